/*
 * Shows the current user's repair postings page by page in a pull-to-refresh list. The first load
 * starts once the page is visible and its view exists. Whichever of onCreateView or
 * setUserVisibleHint starts that load sets isLoaded, so later visibility changes do not reload.
 * After that, only the pull listeners fetch; they move pageindex before starting the task, which
 * reads it through data_map. onPostExecute checks the shared Constant.ERROR_TYPE flag, starts rows
 * afresh on page 1 or appends later pages, and steps pageindex back when a later page comes back
 * null.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.MyRelease_repair_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Online_service_content;
import tradition.chinese.medicine.http_download.MyRelease_repair_post;
import tradition.chinese.meidicine.activity.ReleaseActivity;

import view.PullToRefreshView;

public class MyRepair extends Fragment {

    private ReleaseActivity rActivity;
    private ProgressDialog progressDialog;
    private ListView listView;
    //下拉和向上加载更多控件
    private PullToRefreshView pullToRefreshView;

    /**
     * One-based page number. A pull-down sets it to 1, a pull-up adds 1, and a null result on a
     * later page takes that 1 back off.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private SharedPreferences sp;
    /**
     * Set when either first-load path starts a task, and setUserVisibleHint loads only while it is
     * false. Nothing here resets it.
     */
    private boolean isLoaded = false;
    /**
     * Null until the first non-null result arrives. It holds the list the current adapter was
     * built with, and later pages are appended into it.
     */
    private ArrayList<Online_service_content> rows; //已显示的行

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        rActivity = (ReleaseActivity) activity;

        //初始化进度条
        progressDialog = new ProgressDialog(rActivity);
        // Built at attach time so the dialog exists before either load path starts a task.
        progressDialog.setMessage(getString(R.string.loading));
    }

    /**
     * 懒加载方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The first switch to this page starts the load and sets isLoaded. Its result goes to
        // listView, which is only set in onCreateView, so a page marked visible before that loads
        // from onCreateView.
        if (isVisibleToUser && isLoaded == false && listView != null) {
            //获取所有信息

            new MyRelease_post().execute();
            isLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(rActivity).inflate(R.layout.myrelease_layout, null);

        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview4);
        listView = (ListView) view.findViewById(R.id.date_listView4);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        // If the page is already visible, loads now and sets isLoaded so a later visible hint does
        // not load a second time.
        if (getUserVisibleHint()) {
            new MyRelease_post().execute();
            isLoaded = true;
        }


        return view;
    }

    /**
     * Builds the JSON request body with the login fields and the paging values as strings. After
     * one pull-up it holds "pageindex":"2" and "pagesize":"10". If put throws, the trace is
     * printed and the fields added so far are returned.
     */
    public JSONObject data_map() {
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("user_id", Constant.userId);
            jobj.put("access_token", Constant.access_token);
            jobj.put("pageindex", String.valueOf(pageindex));
            jobj.put("pagesize", String.valueOf(pagesize));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jobj;
    }

    private class MyRelease_post extends AsyncTask<String, String, ArrayList<Online_service_content>> {

        @Override
        protected ArrayList<Online_service_content> doInBackground(String... params) {
            MyRelease_repair_post repair_post = new MyRelease_repair_post();
            return repair_post.repair_post(getString(R.string.StrUrl), data_map());
        }

        @Override
        protected void onPostExecute(ArrayList<Online_service_content> onlineServiceContents) {
            super.onPostExecute(onlineServiceContents);
            progressDialog.dismiss();
            // A nonzero shared error flag causes the result to be ignored; the else branch below
            // clears the flag and shows a toast.
            if (Constant.ERROR_TYPE == 0) {
                if (onlineServiceContents != null) {
                    // Page 1 gets a new adapter; a footer pull appends its page to the rows shown.
                    if (pageindex > 1 && rows != null) {
                        // The list's adapter can only be the MyRelease_repair_adapter set in the
                        // branch below, built with the list rows holds, and the cast relies on
                        // that.
                        rows.addAll(onlineServiceContents);
                        ((MyRelease_repair_adapter) listView.getAdapter()).notifyDataSetChanged();
                    } else {
                        rows = onlineServiceContents;
                        MyRelease_repair_adapter adapter = new MyRelease_repair_adapter(rActivity, onlineServiceContents);
                        listView.setAdapter(adapter);
                    }
                } else {
                    //判断当前页，如果大于第一页-1
                    if (pageindex > 1) {
                        // Pulling up from 2 to 3 with a null result puts pageindex back to 2, so
                        // the next pull-up requests page 3 again.
                        pageindex = pageindex - 1;
                    }
                    Toast.makeText(rActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Cleared here so the next result is judged afresh.
                Constant.ERROR_TYPE = 0;
                Toast.makeText(rActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }


    /**
     * After a one-second delay, resets to page 1 so the result replaces rows and gets a new
     * adapter. The header indicator closes as soon as the task starts.
     */
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            //下拉刷新显示数据
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageindex = 1;
                    pagesize = 10;
                    new MyRelease_post().execute();
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * pagesize is left as it is; data_map reads the raised pageindex when the new task runs.
     */
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            //上拉刷新，延迟1秒 增加数据即可
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageindex = pageindex + 1;
                    new MyRelease_post().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    }
}
