/*
 * Shows one category of news entries as a paged list under an auto-scrolling image slider, inside
 * a ScholarInfoActivity. The category number is the pager position plus 3; setUserVisibleHint
 * reads it from the arguments, and every request sends it as consultation_type. Each load starts
 * two AsyncTasks: news_list appends page pageindex of size pagesize to totalListCampusNews, which
 * ScholarInfoAdapter shares, and news_img rebuilds the slider from page 1 with size 3. Pulling
 * down clears the list and returns to page 1, and pulling up asks for the next page. Both tasks
 * check the shared Constant.ERROR_TYPE flag, setting it back to 0 when it reports an error or when
 * the fragment has left its activity.
 */
package activity.Fragment;

import activity.ScholarInfoActivity;
import activity.adapter.ScholarInfoAdapter;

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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Community_news_list;
import tradition.chinese.meidicine.activity.Community_news_detail;

import view.PullToRefreshView;

public class ScholarInfoFragment extends Fragment {
    private View mView;
    /**
     * Bundle key under which newInstance stores the category number, which is already shifted by
     * 3.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Category number, assigned only in setUserVisibleHint from the arguments. Requests send it
     * and the adapter receives it as consultation_type.
     */
    private int position;
    /**
     * Each page has its own list. The adapter holds this same list, so whatever is cleared or
     * added here is what the ListView shows after notifyDataSetChanged.
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList();
    private static ArrayList<Campus_news_img_entity> totalListCampusNewsimg = new ArrayList<>();
    private InfiniteIndicatorLayout infiniteIndicatorLayout;
    private ListView listView;
    private Context context;
    private ScholarInfoAdapter scholarInfoAdapter;
    private ProgressDialog progressDialog;
    private TextView tvNoData;
    private PullToRefreshView pullToRefreshView;
    /**
     * One-based page number for news_list. A pull up adds 1, while a pull down or becoming visible
     * sets it back to 1. For example, on page 3 a pull up asks for page 4, and a null reply moves
     * it back to 3.
     */
    private int pageindex = 1;
    /**
     * Rows asked for per page. Pull down and onDestroy set it back to 10.
     */
    private int pagesize = 10;
    /**
     * Host activity, cast in onAttach, so the fragment must sit in a ScholarInfoActivity or the
     * cast throws ClassCastException. It supplies the base URL string, the image loader through
     * the adapter, and starts detail screens.
     */
    private ScholarInfoActivity sActivity;

    /**
     * 创建Fragment实例，position 加 3 后存入参数
     *
     * @param position
     * @return
     */
    public static ScholarInfoFragment newInstance(int position) {
        // Example: pager position 0 is stored as category 3, position 1 as category 4.
        ScholarInfoFragment fm = new ScholarInfoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position + 3);
        fm.setArguments(b);
        return fm;
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        sActivity = (ScholarInfoActivity)activity;
        // One dialog per attach. news_list shows it in onPreExecute and hides it in onPostExecute,
        // and onDestroy hides it as well.
        progressDialog = new ProgressDialog(sActivity);
        progressDialog.setMessage(getString(R.string.loading));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs the arguments that newInstance sets. A fragment created without them gets null
        // from getArguments() and throws here.
        position = getArguments().getInt(ARG_POSITION);
        Log.d("ScholarInfoFragment", String.valueOf(position));
        // Becoming visible empties the list and reloads page 1 and the slider; becoming hidden
        // loads nothing. Only a page whose view exists loads here; onCreateView loads a page that
        // is already visible.
        if (isVisibleToUser && getView() != null) {
            totalListCampusNews.clear();
            scholarInfoAdapter.notifyDataSetChanged();
            pageindex = 1;
            new news_list().execute();
            new news_img().execute();
        }
    }

    /**
     * 装载View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_common_info_content, null);
        // initView must come first because myAddHeadView uses listView. Both must run before the
        // adapter is touched below, since the adapter is created in myAddHeadView.
        initView();
        myAddHeadView(inflater);
        if (getUserVisibleHint()) {
            totalListCampusNews.clear();
            scholarInfoAdapter.notifyDataSetChanged();
            pageindex = 1;
            new news_list().execute();
            new news_img().execute();
        }
        return mView;
    }

    /**
     * 初始化相应主件
     */
    public void initView() {
        pullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        listView = (ListView) mView.findViewById(R.id.club_info_child_listView);
        // The application context is kept to build slider views in news_img, so those views do not
        // depend on the activity's context.
        context = sActivity.getApplicationContext();
        tvNoData = (TextView) mView.findViewById(R.id.tv_nodata);
    }

    /**
     * 构造初始化页面状态
     *
     * @param inflater
     */
    public void myAddHeadView(LayoutInflater inflater) {
        // The header holds the slider. It is added before setAdapter, which ListView requires on
        // platform versions before KitKat.
        View view = inflater.inflate(R.layout.head_campus_information_content, null);
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
        // Gets the page's list itself, so later changes to totalListCampusNews reach it.
        // position is turned into a string at this moment, and 6 is the typeFlag forwarded to the
        // detail screen.
        scholarInfoAdapter = new ScholarInfoAdapter(sActivity, totalListCampusNews, String.valueOf(position),6);
        listView.addHeaderView(view);
        listView.setAdapter(scholarInfoAdapter);
    }

    /**
     * 获取成功与否的信息反馈
     */
    public void NewsList() {
        // Posts pageindex, pagesize and consultation_type as form fields to the communityinfolist
        // path under the base URL. The handler only logs the reply body or the failure and leaves
        // the list and slider untouched. setTimeout takes milliseconds.
        final String url = getString(R.string.StrUrl)+"consultation/communityinfolist";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(100);
        client.setURLEncodingEnabled(true);
        RequestParams params = new RequestParams();
        params.setUseJsonStreamer(false);
        params.setElapsedFieldInJsonStreamer(null);
        params.put("pageindex", String.valueOf(pageindex));
        params.put("pagesize", String.valueOf(pagesize));
        params.put("consultation_type", String.valueOf(position));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.d("success", new String(bytes));
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request may carry no body, so null is logged as an empty string.
                Log.d("onFailure", bytes != null ? new String(bytes) : "");
                throwable.printStackTrace();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // infiniteIndicatorLayout is assigned in myAddHeadView, so this line expects onCreateView
        // to have run.
        totalListCampusNews.clear();
        infiniteIndicatorLayout.removeAllSliders();
        pageindex = 1;
        pagesize = 10;
        progressDialog.dismiss();
    }

    /**
     * 基于AsyncTask实现的新闻图片加载
     */
    private class news_img extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {

        /**
         * Runs off the main thread and always asks for page 1 with size 3 of the current category,
         * whatever pageindex is. It reads position when the task runs, not when it was created.
         */
        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... args) {
            Community_news_list cnl = new Community_news_list();
            return cnl.community_news_list(sActivity.getString(R.string.StrUrl),
                    String.valueOf(1), String.valueOf(3), String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> campus_news_img_entities) {
            super.onPostExecute(campus_news_img_entities);
            // A reply that comes after the user left is dropped, and so is its error flag.
            if (getActivity() == null) { Constant.ERROR_TYPE = 0; return; }

            // Clearing first keeps a reload from stacking a second set of slides on the old ones,
            // including when the reply is an error.
            infiniteIndicatorLayout.removeAllSliders();
            // 0 means no error was flagged. Any other value is set back to 0 after the toast, so
            // the next reply starts with a clear flag.
            if (Constant.ERROR_TYPE == 0) {
                if (campus_news_img_entities != null) {
                    for (int i = 0; i < campus_news_img_entities.size(); i++) {
                        String imgurl = getString(R.string.StrUrl) + campus_news_img_entities.get(i).getConsultation_path();
                        // Copied into a final local for each slide, so each click opens the entry
                        // of its own slide.
                        final String consultation_id = campus_news_img_entities.get(i).getConsultation_id();
                        DefaultSliderView view = new DefaultSliderView(context);
                        view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                Intent intent = new Intent(sActivity, Community_news_detail.class);
                                intent.putExtra("consultation_id", consultation_id);
                                intent.putExtra("consultation_type", String.valueOf(position));
                                // Same typeFlag 6 that the list rows forward, so the detail screen
                                // treats slider and list taps alike.
                                intent.putExtra("typeFlag",6);
                                sActivity.startActivity(intent);
                            }
                        });
                        infiniteIndicatorLayout.addSlider(view);
                    }
                    infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                    // Starts only after all slides are added. An empty reply list still reaches
                    // here and starts scrolling with no slides.
                    infiniteIndicatorLayout.startAutoScroll();
                } else {
                    if (pageindex > 1) {
                        pageindex = pageindex - 1;
                    }
                }
            } else {
                Constant.ERROR_TYPE = 0;
                Toast.makeText(sActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 执行下载新闻列表的任务
     */
    public class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {

        /**
         * Reads pageindex, pagesize and position on the background thread when it runs. A pull
         * that changes pageindex before this point changes which page is fetched.
         */
        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... strings) {
            Community_news_list cnl = new Community_news_list();
            return cnl.community_news_list(sActivity.getString(R.string.StrUrl),
                    String.valueOf(pageindex), String.valueOf(pagesize),
                    String.valueOf(position));
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> campus_news_list_entities) {
            super.onPostExecute(campus_news_list_entities);
            if (getActivity() == null) { Constant.ERROR_TYPE = 0; return; }
            // Hidden before the result is checked, so the dialog closes on data, on a null reply
            // and on an error alike.
            progressDialog.dismiss();
            if (Constant.ERROR_TYPE == 0) {
                if (campus_news_list_entities != null) {
                    // Appends, so page 2 follows page 1 in the same list. Only a pull down or
                    // becoming visible clears it.
                    totalListCampusNews.addAll(campus_news_list_entities);
                    scholarInfoAdapter.notifyDataSetChanged();
                } else {
                    // A null reply after page 1 counts as no more data. Stepping back lets the
                    // next pull up ask for the same page again. For example, pageindex 4 becomes 3
                    // and a toast appears. On page 1 a null reply leaves the list empty and shows
                    // no toast.
                    if (pageindex > 1) {
                        pageindex = pageindex - 1;
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Constant.ERROR_TYPE = 0;
                Toast.makeText(sActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up while the page
            // loads.
            progressDialog.show();
        }
    }

    /**
     * 基于Listview实现的上拉操作
     */
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {

        @Override
        public void onFooterRefresh(final PullToRefreshView refreshView) {
            // Waits 1000 ms, then starts both tasks and ends the footer animation right away,
            // without waiting for the replies.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have left its activity during the delay, and then nothing
                    // is loaded.
                    if (getActivity() == null) return;
                    pageindex = pageindex + 1;
                    new news_list().execute();
                    new news_img().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * 基于listview实现下拉刷新
     */
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {

        @Override
        public void onHeaderRefresh(PullToRefreshView refreshView) {
            // Same 1000 ms delay. The list is emptied on screen before the new page 1 arrives, and
            // pagesize is set back to 10.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    totalListCampusNews.clear();
                    scholarInfoAdapter.notifyDataSetChanged();
                    pageindex = 1;
                    pagesize = 10;
                    new news_list().execute();
                    new news_img().execute();
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }, 1000);
        }
    }

}
