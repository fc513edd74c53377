/*
 * Loads a page of the current user's second-hand postings on a background task and shows it in a
 * list inside a pull-to-refresh view. onCreateView wires both pull listeners, builds the progress
 * dialog and starts the first load. Each task reads pageindex and pagesize through data_map only
 * when it runs, so the listeners set those fields first and then start a new task. Each result
 * gets a new adapter, so a pull-up shows the next page in place of the one before.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.medicine_school1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tradition.chinese.medicine.adapter.MyRelease_fleats_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MyRelease_fleats_entity;
import tradition.chinese.medicine.http_download.MyRelease_fleats_post;
import tradition.chinese.meidicine.activity.ReleaseActivity;

import view.PullToRefreshView;

/**
 * Description    自己发布的二手
 */
public class MyFleats extends Fragment {

    /**
     * Host activity, set in onAttach; it is the context for inflating, for the dialog and for each
     * adapter.
     */
    private ReleaseActivity rActivity;
    private ProgressDialog progressDialog;
    private ListView listView;
    //下拉和向上加载更多控件
    private PullToRefreshView pullToRefreshView;

    /**
     * One-based page number, sent as page_index. A pull-down sets it to 1 and each pull-up adds 1;
     * nothing here steps it back.
     */
    private int pageindex = 1;
    private int pagesize = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any other activity type throws a ClassCastException here.
        rActivity = (ReleaseActivity) activity;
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
        // Built before the first task starts below, because onPreExecute shows this dialog.
        progressDialog = new ProgressDialog(rActivity);
        progressDialog.setMessage("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\ufffd\ufffd\u053a\ufffd");


        new MyRelease_post().execute();
        return view;
    }

    /**
     * Builds the request fields from the shared login values and the paging fields. It is called
     * from doInBackground, so it sees the page as it stands when the task runs. After one pull-up
     * it holds page_index "2" and pagesize "10".
     */
    public Map<String, String> data_map() {

        String user_id = Constant.userId;
        String access_token = Constant.access_token;
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        map.put("access_token", access_token);
        map.put("page_index", String.valueOf(pageindex));
        map.put("pagesize", String.valueOf(pagesize));
        return map;
    }

    private class MyRelease_post extends AsyncTask<String, String, ArrayList<MyRelease_fleats_entity>> {

        @Override
        protected ArrayList<MyRelease_fleats_entity> doInBackground(String... params) {
            MyRelease_fleats_post fleats_post = new MyRelease_fleats_post();
            return fleats_post.myrelease_fleats_post(getString(R.string.StrUrl), data_map());
        }

        @Override
        protected void onPostExecute(ArrayList<MyRelease_fleats_entity> entities) {
            super.onPostExecute(entities);
            // The returned list goes as is to a new adapter that replaces the list's contents, so
            // no rows from an earlier page stay on screen.
            progressDialog.dismiss();

            MyRelease_fleats_adapter adapter = new MyRelease_fleats_adapter(rActivity, entities);
            listView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * After a one-second delay on the view's queue, this reloads the first page. The header
     * indicator closes as soon as the task is started, not when its data arrives.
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

    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            //向上滑动加载更多数据
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // From page 1 this gives 2, so the task asks for page_index "2" with pagesize
                    // "10".
                    pageindex = pageindex + 1;
                    pagesize = 10;
                    new MyRelease_post().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    }
}
