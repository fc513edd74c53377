/*
 * Shows one news type as a paged list with an image carousel above it, inside a
 * CareersGuidanceActivity. newInstance stores a type number in the arguments, and
 * setUserVisibleHint copies it into position. Each full reload clears the list, sets pageindex to
 * 1 and starts two AsyncTasks. news_list appends page pageindex of pagesize rows to the list the
 * adapter displays, and news_img fetches page 1 of size 3 for the same type and rebuilds the
 * carousel. Pull-down and pull-up handlers repeat these loads after a one-second delay. onAttach
 * must run first, because the dialog, the URLs and the intents all use the activity it stores.
 */
package activity.Fragment;

import activity.CareersGuidanceActivity;
import activity.adapter.CareersGuidanceAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 就业指导
 */

public class CareersGuidanceFragment extends Fragment {
    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    private CareersGuidanceActivity cActivity;
    private ListView listView;
    private View mView;

    /**
     * The 1-based page number sent with each list request. The footer refresh raises it, every
     * full reload resets it to 1, and a null reply for a later page lowers it by one again.
     */
    private int pageindex=1;
    /**
     * Rows asked for per list page. The carousel request uses its own fixed size of 3 instead.
     */
    private int pagesize=10;
    private InfiniteIndicatorLayout infiniteIndicatorLayout;
    /**
     * Each page has its own list. The adapter holds this same list object, so changes to it show
     * up only after notifyDataSetChanged.
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<>();//资讯列表
    private static ArrayList<Campus_news_img_entity> totalListCampusNewsimg=new ArrayList<>();//轮播图Image
    private CareersGuidanceAdapter careersGuidanceAdapter;
    /**
     * Built in onAttach, shown by news_list before each request, and dismissed when the reply
     * arrives and in onDestroy.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * The type sent with every request and handed to the adapter and the detail screen. Only
     * setUserVisibleHint fills it from the arguments, so it stays 0 until that has run.
     */
    private int position=0;//Fragment_position
    private static final String ARG_POSITION = "position";
    private PullToRefreshView pullToRefreshView;
    private TextView tvNoData;

    /**
     * The stored value is the given index plus 9, so index 0 asks for type 9 and index 2 for type
     * 11.
     */
    public static CareersGuidanceFragment newInstance(int position) {
        CareersGuidanceFragment fm = new CareersGuidanceFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position+9);//设置资讯类型对象
        fm.setArguments(b);
        return fm;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so the type
     * travels in the arguments Bundle rather than in a constructor.
     */
    public CareersGuidanceFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same activity serves as the context for the dialog, for string lookups inside the
        // tasks and for starting the detail screen.
        cActivity= (CareersGuidanceActivity) activity;
        progressDialog=new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        position=getArguments().getInt(ARG_POSITION);
        // Only a page whose view exists loads here; onCreateView loads one already visible.
        if(isVisibleToUser && getView()!=null){
            // The list is cleared first because news_list appends rather than replaces, and page 1
            // is asked for again.
            totalListCampusNews.clear();
            careersGuidanceAdapter.notifyDataSetChanged();
            pageindex=1;
            new news_list().execute();
            new news_img().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container layout params are applied to
        // its root.
        mView=inflater.inflate(R.layout.activity_common_info_content,null);
        // initView has to come before myAddHeadView, because the header and adapter are attached
        // to the listView that initView finds.
        initView();
        myAddHeadView(inflater);
        // setUserVisibleHint skips loading while getView is still null. A page that is already
        // visible when its view is built is therefore loaded here instead.
        if(getUserVisibleHint()){
            totalListCampusNews.clear();
            careersGuidanceAdapter.notifyDataSetChanged();
            pageindex=1;
            new news_list().execute();
            new news_img().execute();
        }
        return mView;
    }

    /**
     * Inflates the carousel header, builds the adapter over the same totalListCampusNews object
     * the tasks fill, and attaches both. The header is added before setAdapter, which older
     * Android versions require.
     */
    public void myAddHeadView(LayoutInflater inflater){
        View view=inflater.inflate(R.layout.head_campus_information_content,null);
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
        // The adapter receives position as it is at this moment, together with the fixed flag 6,
        // the same flag the carousel puts in its detail intent.
        careersGuidanceAdapter=new CareersGuidanceAdapter(cActivity,totalListCampusNews,String.valueOf(position),6);
        listView.addHeaderView(view);
        listView.setAdapter(careersGuidanceAdapter);
    }

    public void initView(){
        pullToRefreshView= (PullToRefreshView) mView.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        listView= (ListView) mView.findViewById(R.id.club_info_child_listView);
        // The application context, used to build the carousel slides.
        context=cActivity.getApplicationContext();
        tvNoData= (TextView) mView.findViewById(R.id.tv_nodata);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list and the slides are emptied and paging goes back to 1 and 10, so nothing from
        // this instance carries into a later load.
        totalListCampusNews.clear();
        infiniteIndicatorLayout.removeAllSliders();
        pageindex=1;
        pagesize=10;
        progressDialog.dismiss();
    }

    //资讯列表数据
    public class news_list extends AsyncTask<String, String,ArrayList<Campus_news_list_entity>>{

        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... strings) {
            // This runs off the main thread and reads pageindex, pagesize and position when it
            // starts, not when the task was created.
            Community_news_list cnl=new Community_news_list();
            return cnl.community_news_list(cActivity.getString(R.string.StrUrl),String.valueOf(pageindex),String.valueOf(pagesize),String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> campus_news_list_entities) {
            super.onPostExecute(campus_news_list_entities);
            // A reply that comes after the user left is dropped, and so is its error flag.
            if(getActivity()==null){ Constant.ERROR_TYPE=0; return; }
            progressDialog.dismiss();
            if(Constant.ERROR_TYPE==0){
                if(campus_news_list_entities!=null){
                    // The rows are appended without clearing. Every caller that restarts from page
                    // 1 clears the list itself before starting this task.
                    totalListCampusNews.addAll(campus_news_list_entities);
                    careersGuidanceAdapter.notifyDataSetChanged();
                }
                else {
                    // On page 1 a null reply simply leaves the list empty with no message. On a
                    // later page the counter steps back, so if pageindex was 3 it returns to 2 and
                    // the next pull-up asks for 3 again.
                    if(pageindex>1){
                        pageindex-=1;
                        Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                // The flag is set back to 0 before the error toast, so the next reply is judged on
                // its own.
                Constant.ERROR_TYPE=0;
                Toast.makeText(cActivity,getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread before doInBackground, so the dialog is showing for the
            // whole request.
            progressDialog.show();
        }
    }

    //轮播图资讯图片
    private class news_img extends AsyncTask<String, String,ArrayList<Campus_news_list_entity>>{

        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... params) {
            Community_news_list cnl=new Community_news_list();
            // The carousel always asks for page 1 with a size of 3 for the current type, whatever
            // pageindex is.
            return cnl.community_news_list(cActivity.getString(R.string.StrUrl),String.valueOf(1),String.valueOf(3),String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> campus_news_img_entities) {
            super.onPostExecute(campus_news_img_entities);
            if(getActivity()==null){ Constant.ERROR_TYPE=0; return; }
            // Old slides are removed before the result is checked, so a failed or null reply
            // leaves the carousel empty.
            infiniteIndicatorLayout.removeAllSliders();
            if(Constant.ERROR_TYPE==0){
                if(campus_news_img_entities!=null){
                    for(int i=0;i<campus_news_img_entities.size();i++){
                        // The image URL is the server base string with the item's path appended.
                        String imgurl=getString(R.string.StrUrl)+campus_news_img_entities.get(i).getConsultation_path();
                        // Each slide captures its own id, so a click opens the item that slide
                        // shows.
                        String consultation_id=campus_news_img_entities.get(i).getConsultation_id();
                        DefaultSliderView view=new DefaultSliderView(context);
                        view.image(imgurl)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The detail screen gets the item id, the type as a string
                                        // and the same flag 6 the list adapter receives.
                                        Intent intent=new Intent(cActivity,Community_news_detail.class);
                                        intent.putExtra("consultation_id",consultation_id);
                                        intent.putExtra("consultation_type",String.valueOf(position));
                                        intent.putExtra("typeFlag",6);
                                        cActivity.startActivity(intent);
                                    }
                                });
                        infiniteIndicatorLayout.addSlider(view);

                    }
                    // The indicator is placed and auto-scroll starts only after every slide from
                    // this reply has been added.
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
            // The reload waits one second on the view's handler. onHeaderRefreshComplete is called
            // right after the tasks start, not when they finish.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the delay, in which case nothing
                    // is touched.
                    if(getActivity()==null) return;
                    totalListCampusNews.clear();
                    careersGuidanceAdapter.notifyDataSetChanged();
                    // pagesize is restored along with the page, so the refresh always asks for the
                    // first ten rows.
                    pageindex=1;
                    pagesize=10;
                    new news_list().execute();
                    new news_img().execute();
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            },1000);
        }
    }

    //上拉加载
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // The view's handler runs this one second later, and onFooterRefreshComplete is called
            // as soon as the requests start.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()==null) return;
                    // Only the page number changes here. news_list then appends that page below
                    // the rows already shown, and the carousel is fetched again as well.
                    pageindex=pageindex+1;
                    new news_list().execute();
                    new news_img().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            },1000);
        }
    }

}
