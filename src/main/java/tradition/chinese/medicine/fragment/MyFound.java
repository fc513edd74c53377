/*
 * Shows the current user's lost-and-found postings page by page in a pull-to-refresh list. It
 * loads only once the page is visible and its view exists. setUserVisibleHint and onCreateView
 * each start a background task when both hold, and the pull listeners set pageindex and then start
 * one too; the task reads the paging fields through data_map when it runs. onPostExecute checks
 * the shared Constant.ERROR_TYPE flag, then either replaces rows with page 1 or appends a later
 * page, and on a null result steps pageindex back. GetMyFoundList sends the same fields through
 * AsyncHttpClient and only logs the reply.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.Found_lost_adater;
import tradition.chinese.medicine.adapter.MyRelease_lost_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_lost_list_entity;
import tradition.chinese.medicine.http_download.MyRelease_lost_post;
import tradition.chinese.meidicine.activity.ReleaseActivity;

import view.PullToRefreshView;

/**
 * 发布页 寻物-寻找页面
 */
public class MyFound extends Fragment {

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
    /**
     * Stays 10 here; only a pull-down writes it, and it writes the same value.
     */
    private int pagesize = 10;
    private boolean isLoaded = false;
    Found_lost_adater adapter;
    /**
     * Null until the first non-null result arrives. It holds the list the current adapter was
     * built with, and later pages are appended into it.
     */
    private ArrayList<Found_lost_list_entity> rows; //已显示的行

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        rActivity = (ReleaseActivity) activity;

        //初始化进度条
        progressDialog = new ProgressDialog(rActivity);
        // Built at attach time so it exists before any load path starts a task. getString already
        // works here because the fragment is attached.
        progressDialog.setMessage(getString(R.string.loading));
    }

    /**
     * 懒加载方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every switch to visible reloads page 1. The result is written to listView, which is only
        // set in onCreateView, so a page marked visible before that loads from onCreateView.
        if (isVisibleToUser && listView != null) {
            //获取所有信息

            pageindex = 1;
            new MyRelease_post().execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(rActivity).inflate(R.layout.myrelease_layout, null);

        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview4);
        listView = (ListView) view.findViewById(R.id.date_listView4);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        // Loads here only when the page is already marked visible; otherwise the load waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            new MyRelease_post().execute();
        }

        return view;
    }

    /**
     * Builds the JSON request body with the login fields and the paging values as strings. After
     * two pull-ups it holds "pageindex":"3" and "pagesize":"10". If put throws, the trace is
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


    private class MyRelease_post extends AsyncTask<String, String, ArrayList<Found_lost_list_entity>> {

        @Override
        protected ArrayList<Found_lost_list_entity> doInBackground(String... params) {
            //本页的数据  根据分页pageindex来增加  用2代表第二页
            MyRelease_lost_post lost_post = new MyRelease_lost_post();
            return lost_post.myrelease_lost_post(getString(R.string.StrUrl), data_map());
        }

        @Override
        protected void onPostExecute(ArrayList<Found_lost_list_entity> entities) {
            super.onPostExecute(entities);
            progressDialog.dismiss();
            // A nonzero shared error flag causes the result to be ignored; the else branch below
            // clears the flag and shows a toast.
            if (Constant.ERROR_TYPE == 0) {
                if (entities != null) {
                    // Page 1 gets a new adapter; a footer pull appends its page to the rows shown.
                    if (pageindex > 1 && rows != null) {
                        // The list's adapter can only be the MyRelease_lost_adapter set in the
                        // branch below, built with the list rows holds, and the cast relies on
                        // that.
                        rows.addAll(entities);
                        ((MyRelease_lost_adapter) listView.getAdapter()).notifyDataSetChanged();
                    } else {
                        rows = entities;
                        MyRelease_lost_adapter adapter = new MyRelease_lost_adapter(rActivity, entities);
                        listView.setAdapter(adapter);
                    }
                } else {
                    //判断当前页，如果大于第一页-1
                    if (pageindex > 1) {
                        // After pulling up from page 2 to 3 with a null result, pageindex goes
                        // back to 2, so the next pull-up asks for page 3 again.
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

    /**
     * Posts the user, token and paging fields to the lost-list path under StrUrl. It only logs the
     * reply body or prints the failure, and changes neither the list nor the paging state.
     */
    public void GetMyFoundList() {
        String url = getString(R.string.StrUrl) + "/publish/mylostlist?";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10);
        client.setURLEncodingEnabled(true);
        RequestParams params = new RequestParams();
        // Sends the parameters as a JSON body; the null elapsed field keeps the streamer from
        // adding its timing entry.
        params.setUseJsonStreamer(true);
        params.setElapsedFieldInJsonStreamer(null);
        params.put("user_id", Constant.userId);
        params.put("access_token", Constant.access_token);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset.
                Log.d("onSuccess", new String(bytes));
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
