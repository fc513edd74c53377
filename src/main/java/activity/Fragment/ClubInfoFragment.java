/*
 * Shows one club news type as a paged list with an image carousel above it, inside a
 * ClubInfoActivity. newInstance stores the type, and setUserVisibleHint copies it into position. A
 * visible page clears its list and starts news_list, which loads page pageindex of pagesize rows,
 * and img_get, which fetches page 1 of size 3 and rebuilds the carousel. news_list replaces the
 * list on page 1 and appends on later pages. The pull-down and pull-up handlers rerun only
 * news_list, after a one-second delay. onAttach must run first, because the tasks use the activity
 * it stores.
 */
package activity.Fragment;

import activity.ClubInfoActivity;
import activity.adapter.ClubInfoAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.BaseSliderView;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.DefaultSliderView;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Community_news_list;
import tradition.chinese.meidicine.activity.Community_news_detail;

import view.PullToRefreshView;

/**
 * 社团资讯
 */

public class ClubInfoFragment extends Fragment {
    /**
     * Set in onAttach by a cast. Any other host activity type throws ClassCastException.
     */
    private ClubInfoActivity cActivity;
    private ListView listView;
    private View mView;
    /**
     * Each page keeps its own page counter.
     */
    private int pageindex=1;
    /**
     * Rows per list page. The carousel request uses a fixed size of 3 instead.
     */
    private int pagesize=10;
    private InfiniteIndicatorLayout infiniteIndicatorLayout;
    /**
     * Each page has its own list, the same object the adapter displays.
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<>();//资讯列表
    private static ArrayList<Campus_news_img_entity> totalListCampusNewsimg=new ArrayList<>();//轮播图Image
    /**
     * Built in myAddHeadView over totalListCampusNews, so notifyDataSetChanged is what makes
     * changes to that list visible.
     */
    private ClubInfoAdapter adapterListView;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * The type sent with every request. Only setUserVisibleHint sets it from the arguments, so it
     * stays 0 until that has run.
     */
    private int position=0;//Fragment_position
    private static final String ARG_POSITION = "position";
    private PullToRefreshView pullToRefreshView;
    private TextView tvNoData;

    //实例化Fragment，并且传递动态参数
    public static ClubInfoFragment newInstance(int position) {
        ClubInfoFragment fm = new ClubInfoFragment();
        Bundle b = new Bundle();
        // The index is stored as given, so page 0 requests type 0.
        b.putInt(ARG_POSITION, position);//设置资讯类型对象
        fm.setArguments(b);
        return fm;
    }

    public ClubInfoFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This activity is later the context for the dialog, for the URL string used in the tasks
        // and for the detail intents.
        cActivity= (ClubInfoActivity) activity;
        progressDialog=new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The type is re-read each time visibility changes, before the reload that depends on it.
        position=getArguments().getInt(ARG_POSITION);
        Log.d("ClubInfoFragment",String.valueOf(position));
        // Only a page whose view exists loads here; onCreateView loads one already visible.
        if(isVisibleToUser && getView()!=null){
            totalListCampusNews.clear();
            adapterListView.notifyDataSetChanged();
            pageindex=1;
            new news_list().execute();
            new img_get().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container layout params reach its root.
        mView=inflater.inflate(R.layout.activity_common_info_content,null);
        initView();
        myAddHeadView(inflater);
        // While getView was null, setUserVisibleHint skipped loading. A page that is already
        // visible at creation is loaded here instead.
        if(getUserVisibleHint()){
            totalListCampusNews.clear();
            adapterListView.notifyDataSetChanged();
            pageindex=1;
            new news_list().execute();
            new img_get().execute();
        }
        return mView;
    }


    //初始化View
    public void initView(){
        pullToRefreshView= (PullToRefreshView) mView.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        listView= (ListView) mView.findViewById(R.id.club_info_child_listView);
        // The application context, used only to build carousel slides.
        context=cActivity.getApplicationContext();
        tvNoData= (TextView) mView.findViewById(R.id.tv_nodata);
    }
    //添加顶部轮播图
    private void myAddHeadView(LayoutInflater inflater){
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        View headview=inflater.inflate(R.layout.head_campus_information_content, null);
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) headview.findViewById(R.id.iil_lifeservice_top);
        // The adapter gets position as a string, fixed at this call, plus the flag 6, which is
        // also sent with carousel clicks.
        adapterListView=new ClubInfoAdapter(cActivity,totalListCampusNews,String.valueOf(position),6);
        listView.addHeaderView(headview);
        listView.setAdapter(adapterListView);
    }

    //获取资讯列表
    private class news_list extends AsyncTask<String,String,ArrayList<Campus_news_list_entity>>{
        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... params) {
            Community_news_list cnl=new Community_news_list();
            // Runs off the main thread and reads pageindex, pagesize and position when it starts.
            return cnl.community_news_list(cActivity.getString(R.string.StrUrl),String.valueOf(pageindex),String.valueOf(pagesize),String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
            super.onPostExecute(result);
            // A reply that comes after the user left is dropped, and so is its error flag.
            if(getActivity()==null){ Constant.ERROR_TYPE=0; return; }
            progressDialog.dismiss();
            if(Constant.ERROR_TYPE==0){
                if(result!=null){
                    // Page 1 replaces the whole list; a later page is added below the rows shown.
                    if(pageindex==1) totalListCampusNews.clear();
                    // Since the list is cleared whenever pageindex is still 1 as the reply
                    // arrives, two overlapping page-1 replies leave one copy of the rows rather
                    // than two.
                    totalListCampusNews.addAll(result);
                    adapterListView.notifyDataSetChanged();
                }else {
                    // A null page 1 leaves the list empty with no message. For a later page the
                    // counter steps back, so if pageindex was 4 it becomes 3 and the next pull-up
                    // retries 4.
                    if(pageindex>1){
                        pageindex-=1;
                        Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                // The flag is cleared before the toast so the next reply is judged on its own.
                Constant.ERROR_TYPE=0;
                Toast.makeText(cActivity,getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the main thread before the request and dismissed in
            // onPostExecute.
            progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list and slides are emptied and paging goes back to 1 and 10.
        totalListCampusNews.clear();
        infiniteIndicatorLayout.removeAllSliders();
        pageindex=1;
        pagesize=10;
        progressDialog.dismiss();
    }

    //资讯轮播图
    private class img_get extends AsyncTask<String, String,ArrayList<Campus_news_list_entity>>{

        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... params) {
            Community_news_list cnl=new Community_news_list();
            // Page 1 with size 3 for the current type, whatever page the list is on.
            return cnl.community_news_list(cActivity.getString(R.string.StrUrl),String.valueOf(1),String.valueOf(3),String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
            super.onPostExecute(result);
            if(getActivity()==null){ Constant.ERROR_TYPE=0; return; }
            // Old slides go first, so a failed or null reply leaves the carousel empty.
            infiniteIndicatorLayout.removeAllSliders();
            if(Constant.ERROR_TYPE==0){
                if(result!=null){
                    for(int i=0;i<result.size();i++){
                        // Each image URL is the server base string followed by that item's path.
                        String imgurl=getString(R.string.StrUrl)+result.get(i).getConsultation_path();
                        // Captured per slide, so each click opens the item its slide shows.
                        String consultation_id=result.get(i).getConsultation_id();
                        DefaultSliderView view=new DefaultSliderView(context);
                        view.image(imgurl)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The detail screen receives the item id, the type as a
                                        // string and flag 6.
                                        Intent intent=new Intent(cActivity,Community_news_detail.class);
                                        intent.putExtra("consultation_id",consultation_id);
                                        intent.putExtra("consultation_type",String.valueOf(position));
                                        intent.putExtra("typeFlag",6);
                                        cActivity.startActivity(intent);
                                    }
                                });
                        infiniteIndicatorLayout.addSlider(view);
                    }
                    // The indicator is placed and scrolling starts only once every slide in this
                    // reply has been added.
                    infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                    infiniteIndicatorLayout.startAutoScroll();
                }else {
                    if(pageindex>1){
                        pageindex-=1;
                    }
                }
            }else {
                Constant.ERROR_TYPE=0;
                Toast.makeText(cActivity,getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
            }
        }
    }
    //下拉刷新
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // One second later the list restarts from page 1. Only the list is reloaded, and
            // onHeaderRefreshComplete runs as soon as the task starts.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment was detached during the delay, nothing is done.
                    if(getActivity()==null) return;
                    totalListCampusNews.clear();
                    adapterListView.notifyDataSetChanged();
                    pageindex=1;
                    // pagesize is reset with the page, so the first ten rows are requested.
                    pagesize=10;
                    new news_list().execute();
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            },1000);
        }
    }

    //上拉加载
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // After a one-second delay the next page is requested, and onFooterRefreshComplete
            // runs without waiting for the reply.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()==null) return;
                    // With pageindex above 1, news_list appends this page below the rows already
                    // shown rather than clearing them.
                    pageindex=pageindex+1;
                    new news_list().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            },1000);
        }
    }
}
