/*
 * Shows the current user's complaint messages in pages inside a pull-to-refresh list. Page 1 loads
 * on becoming visible or at view creation. Header pulls reload page 1 after a one-second delay,
 * and footer pulls ask for the next page. The background task sends the user id, access token,
 * page and size, and its result either replaces the adapter or is appended to rows. A nonzero
 * shared Constant.ERROR_TYPE is shown as a server-problem toast and then reset.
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
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Message_list_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Message_list_enitty;
import tradition.chinese.medicine.http_download.Message_list_post;
import tradition.chinese.meidicine.activity.ComplaintsActivity;

import view.PullToRefreshView;

/**
 * 吐槽列表的fragment
 */

public class Message_List_Fragment extends Fragment {
    private ListView listView;
    private ComplaintsActivity cActivity;
    /**
     * Created in onAttach, before any load can start, and shown and dismissed by every
     * Message_List run.
     */
    private ProgressDialog progressDialog;

    private PullToRefreshView pullToRefreshView;
    /**
     * Set to 1 on visibility and on header pulls, and raised by 1 on each footer pull. A null
     * result does not step it back.
     */
    private int pageindex = 1; //页码
    private int pagesize = 10; //页容量
    /**
     * The list handed to the adapter when page 1 loaded; later pages are added to this same
     * object.
     */
    private ArrayList<Message_list_enitty> rows; //已显示的行

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ComplaintsActivity, or this cast throws.
        cActivity=(ComplaintsActivity) activity;
        progressDialog=new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading starts when the page becomes visible and reloads page 1 on every switch back. A
        // page marked visible before its view exists loads at the end of onCreateView instead.
        if (isVisibleToUser && listView != null) {
            pageindex = 1;
            new Message_List(). execute();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views and listeners. The first page comes from setUserVisibleHint, or from
        // here when the page was marked visible before its view existed.
        View views= LayoutInflater.from(cActivity).inflate(R.layout.complaint_list,null);
        listView=(ListView)views.findViewById(R.id.complaint_list);
        pullToRefreshView=(PullToRefreshView)views.findViewById(R.id.freshview) ;
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        if (getUserVisibleHint()) {
            new Message_List(). execute();
        }
        return views;
    }
    private class Message_List extends AsyncTask<String, String, ArrayList<Message_list_enitty>>{
        @Override
        protected ArrayList<Message_list_enitty> doInBackground(String... strings) {
            Message_list_post list_post=new Message_list_post();
            // The request carries the shared login values from Constant together with the page
            // number and size.
            return list_post.message_list_post(getString(R.string.StrUrl),
                    Constant.userId, Constant.access_token, String.valueOf(pageindex),
                    String.valueOf(pagesize), Constant.userRole);
        }

        @Override
        protected void onPostExecute(ArrayList<Message_list_enitty> list) {
            super.onPostExecute(list);
            progressDialog.dismiss();
            // A nonzero shared flag marks a failed request. The flag is reset in the else branch
            // so the next task starts clean, and the rows on screen stay.
            if (Constant.ERROR_TYPE == 0) {
                // A null list with a zero flag changes nothing on screen.
                if (list != null) {
                    // Page 1 gets a new adapter; a footer pull appends its page to the rows shown.
                    if (pageindex > 1 && rows != null) {
                        rows.addAll(list);
                        ((Message_list_adapter) listView.getAdapter()).notifyDataSetChanged();
                    } else {
                        // rows and the new adapter get the same list object. With 10 rows shown, a
                        // second page of 10 leaves rows holding 20 before notifyDataSetChanged.
                        rows = list;
                        Message_list_adapter adapter = new Message_list_adapter(cActivity, list);
                        listView.setAdapter(adapter);
                    }
                }
            } else {
                 Constant.ERROR_TYPE = 0;
                Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }

        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
    // 头部刷新
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view) {
            // Runs after one second on the main thread, and pagesize is reset to 10 along with the
            // page.
            pullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设定参数
                            pageindex = 1;
                            pagesize = 10;
                            new Message_List().execute();
                            // Completion is marked when the task is started, before its result
                            // arrives.
                            pullToRefreshView.onHeaderRefreshComplete();
                        }
                    }, 1000);

        }
    }

    // 底部刷新
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view) {
            pullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设定参数
                            pageindex += 1;
                            // With pageindex at 1, the first footer pull requests page 2; a later
                            // header pull sets it back to 1.
                            new Message_List().execute();
                            pullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000);

        }
    }
}
