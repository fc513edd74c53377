/*
 * Shows a paged list of news of one consultation type under a header of clickable image slides.
 * Each time the page becomes visible, it resets to page 1 and starts two background tasks. One
 * rebuilds the slides. The other fetches a page of rows into totalListCampusNews, the list the
 * adapter was built on. A header pull clears the rows and reloads page 1, and a footer pull asks
 * for the next page. Both result handlers read the shared Constant.ERROR_TYPE flag and reset it,
 * showing a server-problem toast when it is nonzero.
 */
package tradition.chinese.medicine.fragment;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.BaseSliderView;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.DefaultSliderView;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Community_list_adatper;
import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Community_news_img;
import tradition.chinese.medicine.http_download.Community_news_list;
import tradition.chinese.meidicine.activity.CommunitiyAcitivity;
import tradition.chinese.meidicine.activity.Community_news_detail;

import view.PullToRefreshView;

/**
 * 就业指导的fragment界面
 */

@SuppressLint("HandlerLeak")
public class JobGuidance  extends Fragment {

    /**
     * Created in onAttach and shared by every news_list run: each run shows it before downloading
     * and dismisses it on the result. The slide task does not use it.
     */
    private ProgressDialog progressDialog;

    private PullToRefreshView pullToRefreshView;
    private ListView listview;
    private Community_list_adatper adapterListView;
    private CommunitiyAcitivity cActivity;

    /**
     * Page number sent with each list request. setUserVisibleHint and a header pull set it to 1, a
     * footer pull adds 1, and a null result on a later page takes that 1 back.
     */
    private int pageindex = 1; //页码
    private int pagesize = 10; //页容量
    /**
     * Later page loads append to this list, page 1 replaces its rows, and a header refresh clears
     * it. The list object itself is never replaced.
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList<>();  //适配器绑定的数据源

    private View view;//填充的视图
    private InfiniteIndicatorLayout infiniteIndicatorLayout; //图片轮播控件
    /**
     * Application context taken in init; the slide views are created with it rather than with the
     * activity.
     */
    private Context context;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be CommunitiyAcitivity; any other activity throws
        // ClassCastException here.
        cActivity=(CommunitiyAcitivity) activity;
        progressDialog=new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the page becomes visible, not just the first time. Page 1 and the slides
        // then take the place of the rows and slides shown.
        if(isVisibleToUser){
            pageindex = 1;
            new img_get().execute();
            new news_list().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run after this inflate because it looks up views inside view, and
        // myAddHeadView then needs the list view that init found.
        view=LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
        init();
        myAddHeadView(inflater);
        return view;
    }
    /**
     * Finds the pull view and the list and hooks up both refresh listeners. The listeners only
     * post delayed work, so nothing loads here.
     */
    private void init(){
        pullToRefreshView=(PullToRefreshView)view.findViewById(R.id.pullview1) ;
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        listview=(ListView)view.findViewById(R.id.campus_info_child_listView);
        context = getActivity().getApplicationContext();
    }
    /**
     * The local view shadows the field of the same name; this header layout holds the slide
     * control that img_get fills. addHeaderView comes before setAdapter because older ListView
     * versions reject a header added after an adapter is set. The adapter is built on
     * totalListCampusNews, and each later clear or addAll on that list is followed by
     * notifyDataSetChanged.
     */
    private void myAddHeadView(LayoutInflater inflater){
        View view= inflater.inflate(R.layout.head_campus_information_content,null);
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);

        adapterListView=new Community_list_adatper(cActivity, totalListCampusNews, getString(R.string.consultation_type1), 8);
        listview.addHeaderView(view);
        listview.setAdapter(adapterListView);
    }
    //设置就业指导
    private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {
        /**
         * Runs off the main thread and reads pageindex and pagesize as they stand when it runs.
         * The type string selects the news category shown on this page.
         */
        protected ArrayList<Campus_news_list_entity> doInBackground(String... path) {
            Community_news_list cnl  = new Community_news_list();
            return cnl.community_news_list(getString(R.string.StrUrl),
                    String.valueOf(pageindex), String.valueOf(pagesize), getString(R.string.consultation_type1));
        }
        protected void onPostExecute(ArrayList<Campus_news_list_entity> list) {
            super.onPostExecute(list);
            progressDialog.dismiss();
            // A nonzero shared error flag marks a failed request. It is reset to 0 in the else
            // branch so the next task starts from a clean flag, and the rows already shown are
            // left as they were.
            if (Constant.ERROR_TYPE == 0) {
                if (list != null) {
                    // Page 1 replaces the rows rather than appending to them, so a reload on each
                    // visibility change does not duplicate them.
                    if (pageindex == 1) {
                        totalListCampusNews.clear();
                    }
                    totalListCampusNews.addAll(list);
                    adapterListView.notifyDataSetChanged();
                } else {
                    // No list for a later page steps pageindex back, so the next footer pull asks
                    // for the same page again. At page 3, a null result sets it to 2, and the next
                    // pull requests page 3 again.
                    if (pageindex > 1) {
                        pageindex -- ;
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
    //设置轮播图
    private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>>{
        @Override
        protected ArrayList<Campus_news_img_entity> doInBackground(String... strings) {
            Community_news_img campus_news_img = new Community_news_img();
            return campus_news_img.community_news_img(getString(R.string.StrUrl),
                    getString(R.string.consultation_type1));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_img_entity> list) {
            super.onPostExecute(list);
            // Same flag handling as in news_list; a failure leaves the old slides in place.
            if (Constant.ERROR_TYPE == 0) {
                if (list != null) {
                    // Clearing first keeps slides from piling up, since this task runs on every
                    // visibility change.
                    infiniteIndicatorLayout.removeAllSliders();
                    for (int i = 0; i < list.size(); i++) {
                        // The slide image address is the base URL string followed by the path from
                        // the entity.
                        String imgurl = getString(R.string.StrUrl) +list.get(i).getConsultation_path();
                        // Copied into a final local so the click listener of this slide keeps its
                        // own id after the loop moves on.
                        final String consultation_id = list.get(i).getConsultation_id();
                        DefaultSliderView view = new DefaultSliderView(context);
                        Log.d("111111111111",imgurl);
                        view
                                .image(imgurl)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        Intent news_detail = new Intent(cActivity, Community_news_detail.class);
                                        news_detail.putExtra("consultation_id", consultation_id);
                                        news_detail.putExtra("consultation_type",
                                                getString(R.string.consultation_type1));
                                        // 8 is the same number given to the list adapter in
                                        // myAddHeadView.
                                        news_detail.putExtra("typeFlag", 8);
                                        cActivity.startActivity(news_detail);
                                    }
                                });

                        infiniteIndicatorLayout.addSlider(view);
                    }
                    infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                    infiniteIndicatorLayout.startAutoScroll();
                } else {
                    if (pageindex > 1) {
                        pageindex -- ;
                    }
                }
            } else {
                Constant.ERROR_TYPE = 0;
                Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }
    }
    // 头部刷新
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
        /**
         * The work runs after a one-second delay on the main thread, through the view's message
         * queue.
         */
        public void onHeaderRefresh(PullToRefreshView view) {
            pullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 设定参数
                            totalListCampusNews.clear();
                            // Clearing and notifying right away empties the list on screen before
                            // the new page arrives. This pull does not reload the slides.
                            adapterListView.notifyDataSetChanged();
                            pageindex = 1;
                            pagesize = 10;
                            new news_list().execute();
                            // Marked complete as soon as the task is started, not when its result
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
                            // pageindex has already been raised before this request, and news_list
                            // takes it back if the result is null.
                            new news_list().execute();
                            pullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000);

        }
    }


}
