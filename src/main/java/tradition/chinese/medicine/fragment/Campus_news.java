/*
 * Campus news page hosted in the Campus_information activity. It shows a header of auto-scrolling
 * image sliders above a paged news list. Each part is filled by an AsyncTask, img_get or
 * news_list. The task's background step calls a blocking HTTP fetcher, Asp_Campus_news_img or
 * Asp_Campus_news_list, and its UI step updates the slider layout or the adapter-backed list.
 * Loads start from onCreateView or setUserVisibleHint, a header pull reloads page 1 and a footer
 * pull appends the next page. The fetchers mark a failure in the static Constant.ERROR_TYPE flag,
 * which the task's UI step reads and resets.
 */
package tradition.chinese.medicine.fragment;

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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.Campus_news_list_adatper;
import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.meidicine.activity.Asp_Campus_news_detail;
import tradition.chinese.meidicine.activity.Campus_information;

import view.PullToRefreshView;

/**
 * <p>
 * Description:校园新闻
 * </p>
 */
public class Campus_news extends Fragment {

    /**
     * view 变量
     */
    private View view;
    /**
     * 列表
     */
    private ListView listview;
    /**
     * 校园信息adpater
     */
    private Campus_news_list_adatper adapterListView;
    /**
     * Its header pull restarts paging at page 1 and its footer pull asks for the next page; both
     * listeners are set in onCreateView.
     */
    private PullToRefreshView pullToRefreshView;


    /**
     * Page number sent to the server, starting at 1. Footer pulls raise it, and a failed or empty
     * page steps it back, but never below 1. news_list reads it when its background step runs, not
     * when the task is created.
     */
    private int pageindex = 1;
    /**
     * Rows requested per page; the header refresh sets it back to 10.
     */
    private int pagesize = 10;
    /**
     * 加载进度对话框
     */
    private ProgressDialog progressDialog;

    /**
     * 滚动图片控件
     */
    private InfiniteIndicatorLayout infiniteIndicatorLayout;

    /**
     * Application context taken in onCreateView; the slider views are built with it.
     */
    private Context context;

    /**
     * 滚动图片数据
     */
    private ArrayList<Campus_news_img_entity> list;
    /**
     * 列表数据
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList<Campus_news_list_entity>();

    /**
     * 所在的Activity的对象
     */
    private Campus_information cActivity;

    /**
     * Fragment关联到Activity时调用
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws a ClassCastException unless the host is a Campus_information, whose
        // reference is later used to start the detail screen and show toasts.
        this.cActivity = (Campus_information) activity;
        // The dialog is made here, before onCreateView can start a news_list task whose
        // onPreExecute shows it.
        progressDialog = new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
    }

    /**
     * The user has left: the dialog goes with the screen, and tasks still running show nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        progressDialog.dismiss();
    }

    /**
     * 当Fragment对用户可见时，进行网络操作
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, the list is emptied and both loads restart from
        // page 1. Before the view exists, onCreateView starts them.
        if (isVisibleToUser == true && listview != null) {//进行网络操作
            totalListCampusNews.clear();
            adapterListView.notifyDataSetChanged();
            pageindex = 1;
            new img_get().execute();// 滚动图片
            new news_list().execute();// 新闻
        }
    }

    /**
     * 获取 campus_information_content_layout对应的view对象
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container passed in is not used.
        view = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());

        listview = (ListView) view.findViewById(R.id.campus_info_child_listView);
        context = getActivity().getApplicationContext();

        // Must run before the tasks start: it creates the adapter and finds the slider layout that
        // both onPostExecute steps use.
        myAddHeadView(inflater);
        // getUserVisibleHint is true by default, so a fragment outside a pager loads at once. A
        // pager page that isn't visible yet waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            new img_get().execute();// 滚动图片
            new news_list().execute();// 新闻
        }
        return view;
    }

    /**
     * 获取 head_campus_information_content对应的view对象，并进行参数初始化
     *
     * @param inflater
     */
    private void myAddHeadView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.head_campus_information_content, null);
        adapterListView = new Campus_news_list_adatper(cActivity, totalListCampusNews, 3);
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);

        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(view);
        listview.setAdapter(adapterListView);
    }

    /**
     * 从服务器获取数据创建滚动图片
     */
    private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>> {

        @Override
        protected ArrayList<Campus_news_img_entity> doInBackground(String... params) {
            // Runs on the background thread; the result is also kept in the list field.
            Asp_Campus_news_img campus_news_img = new Asp_Campus_news_img();
            list = campus_news_img.campus_news_img(getString(R.string.AspStrUrl),
                    getString(R.string.consultation_type0));
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<Campus_news_img_entity> result) {
            super.onPostExecute(result);
            // A task that finishes after the fragment has left its activity only clears the shared
            // flag, since getString and the views need a host.
            if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
            // Old sliders are dropped first, so each reload replaces them rather than adding to
            // them.
            infiniteIndicatorLayout.removeAllSliders();

            // ERROR_TYPE is a shared static flag that the fetchers set to 1 on any exception.
            // A task that got a result leaves it to the task that failed, which resets it to 0.
            if (Constant.ERROR_TYPE == 0 || result != null) {
                // With a list, one clickable slider is built per item. A null result with the flag
                // clear means the server sent its short false reply, which is shown as no data.
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        // Each item's path is appended as is to the same base URL string that the
                        // fetcher used.
                        String imgurl = getString(R.string.AspStrUrl) + result.get(i).getConsultation_path();
                        // Copied into a final local so each slider's click listener keeps its own
                        // id.
                        final String consultation_id = result.get(i).getConsultation_id();
                        DefaultSliderView view = new DefaultSliderView(context);
                        if (imgurl != "") {
                            view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(
                                    new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                            Intent intent = new Intent(cActivity, Asp_Campus_news_detail.class);
                                            intent.putExtra("consultation_id", consultation_id);
                                            // The detail screen gets typeFlag 3, the same value
                                            // the list adapter was built with.
                                            intent.putExtra("typeFlag", 3);
                                            cActivity.startActivity(intent);

                                        }
                                    });
                        } else {
                            // Fallback image for an item whose URL compares as empty; this slider
                            // gets no click listener.
                            view.image(R.drawable.crest).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        }

                        infiniteIndicatorLayout.addSlider(view);
                    }

                    infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                    // Scrolling starts only after every slider has been added.
                    infiniteIndicatorLayout.startAutoScroll();
                } else {
                    // The image load also steps the shared page number back when the server
                    // reports no slides.
                    if (pageindex > 1) {
                        pageindex = pageindex - 1;
                    }
                    Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // Reached only when the fetch failed. The header shows a single crest image
                // instead of staying empty, and the flag is reset so the next task starts clear.
                DefaultSliderView view = new DefaultSliderView(context);

                view.image(R.drawable.crest).setScaleType(BaseSliderView.ScaleType.CenterCrop);

                infiniteIndicatorLayout.addSlider(view);
                infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                infiniteIndicatorLayout.startAutoScroll();
                Constant.ERROR_TYPE = 0;
            }
        }
    }

    /**
     * 从服务器获取数据创建新闻列表
     */
    private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown for every page load, footer pulls included; onPostExecute or onDetach
            // dismisses it.
            progressDialog.show();
        }

        @Override
        protected ArrayList<Campus_news_list_entity> doInBackground(String... params) {
            Asp_Campus_news_list cnl = new Asp_Campus_news_list();
            // pageindex and pagesize are read here on the background thread, so their values at
            // this moment decide which page is fetched.
            return cnl.campus_news_list(getString(R.string.AspStrUrl), String.valueOf(pageindex),
                    String.valueOf(pagesize), getString(R.string.consultation_type0));
        }

        /**
         * 将获取的新闻加入列表
         */
        @Override
        protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
            super.onPostExecute(result);
            if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
            // Dismissed before the branches, so every outcome closes the dialog.
            progressDialog.dismiss();
            if (Constant.ERROR_TYPE == 0 || result != null) {
                if (result != null) {
                    // Pages are appended in arrival order; only setUserVisibleHint and the header
                    // refresh empty the list.
                    totalListCampusNews.addAll(result);
                    adapterListView.notifyDataSetChanged();
                } else {
                    // The server's short false reply means no more rows. A footer pull from page 2
                    // to 3 that gets it sets pageindex back to 2, so the next pull asks for page 3
                    // again.
                    if (pageindex > 1) {
                        pageindex = pageindex - 1;
                    }
                    Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // A failed footer page steps back too, so the next pull asks for it again.
                if (pageindex > 1) {
                    pageindex = pageindex - 1;
                }
                Constant.ERROR_TYPE = 0;
                Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 上拉刷新和下拉刷新的监听事件
     *
     */
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView pullView) {
            // The reload is posted 1000 ms later on the view's UI thread, where an AsyncTask has
            // to be executed.
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    totalListCampusNews.clear();
                    adapterListView.notifyDataSetChanged();
                    pageindex = 1;
                    pagesize = 10;
                    new news_list().execute();
                    // The header is closed as soon as the task starts; the progress dialog covers
                    // the wait for data.
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }, 1000);
        }
    }

    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView pullView) {
            pullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the task runs, e.g. from 1 to 2 after the first page.
                    // news_list lowers it again if page 2 fails or is empty.
                    pageindex = pageindex + 1;
                    new news_list().execute();

                    pullToRefreshView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * 校园新闻的内容
     *
     */
    public class Asp_Campus_news_list {
        private static final String TAG = "Campus_news_list";

        public ArrayList<Campus_news_list_entity> campus_news_list(String StrUrl, String pageindex,
                                                                   String pagesize, String type) {
            // Page, size and type are appended as query parameters exactly as passed in.
            String path = StrUrl + "/consultation/consultationlist.asp?pageindex=" + pageindex + "&pagesize="
                    + pagesize + "&consultation_type=" + type;
            Log.i(TAG, "path-->" + path);
            ArrayList<Campus_news_list_entity> list = new ArrayList<Campus_news_list_entity>();
            HttpClient httpClient = new DefaultHttpClient();
            // Socket and connection timeouts are both 10000 ms, so a server that doesn't answer
            // ends in the catch after about 10 s.
            httpClient.getParams().setIntParameter("http.socket.timeout",
                    10000);
            httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
            HttpGet request = new HttpGet(path);
            try {
                // Blocking network call that must stay off the main thread; only doInBackground
                // calls it.
                HttpResponse response = httpClient.execute(request);
                HttpEntity httpEntity = response.getEntity();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        httpEntity.getContent()));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Line breaks are put back as \n; the JSON parser ignores them.
                    sb.append(line + "\n");
                }
                reader.close();
                String result = sb.toString().trim();
                // A trimmed body shorter than 10 characters that contains false is treated as no
                // data. It returns null with the flag untouched, so the task shows no data rather
                // than a server problem.
                if (result.contains("false") && result.length() < 10)
                    return null;
                // A body that isn't a JSON array of objects with all four string keys throws, and
                // the catch turns that into null with ERROR_TYPE set to 1. An empty array gives an
                // empty, non-null list, so the task adds nothing and shows no message.
                JSONArray array = new JSONArray(sb.toString());
                for (int i = 0; i < array.length(); i++) {
                    Campus_news_list_entity campus_news_entity = new Campus_news_list_entity();
                    JSONObject jobj = (JSONObject) array.get(i);
                    campus_news_entity.setConsultation_id(jobj.getString("consultation_id"));
                    campus_news_entity.setConsultation_title(jobj
                            .getString("consultation_title"));
                    campus_news_entity.setConsultation_description(jobj
                            .getString("consultation_description"));
                    campus_news_entity.setConsultation_path(jobj
                            .getString("consultation_path"));
                    list.add(campus_news_entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Sets the shared flag so news_list's onPostExecute can tell a failure from the
                // no-data reply.
                Constant.ERROR_TYPE = 1;
                list = null;
            }
            return list;
        }

    }

    /**
     * 滚动图片的内容
     *
     */
    public class Asp_Campus_news_img {
        private static final String TAG = "Campus_news_img";

        public ArrayList<Campus_news_img_entity> campus_news_img(String StrUrl, String consultation_type) {
            // Only the consultation type is sent. The reply is parsed the same way as the list
            // endpoint's, but with three keys.
            String path = StrUrl + "/consultation/topthreeconsultation.asp?consultation_type=" + consultation_type;
            Log.i(TAG, "path-->" + path);
            ArrayList<Campus_news_img_entity> list = new ArrayList<Campus_news_img_entity>();
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setIntParameter("http.socket.timeout", 10000);
            httpClient.getParams().setIntParameter("http.connection.timeout", 10000);
            HttpGet request = new HttpGet(path);
            try {
                HttpResponse response = httpClient.execute(request);
                HttpEntity httpEntity = response.getEntity();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        httpEntity.getContent()));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                String result = sb.toString().trim();
                // Same short false check as the list fetcher: null is returned without touching
                // the flag.
                if (result.contains("false") && result.length() < 10) {
                    return null;
                }
                JSONArray array = new JSONArray(sb.toString());
                for (int i = 0; i < array.length(); i++) {
                    Campus_news_img_entity entity = new Campus_news_img_entity();
                    JSONObject jobj = (JSONObject) array.get(i);
                    entity.setConsultation_id(jobj.getString("consultation_id"));
                    entity.setConsultation_title(jobj
                            .getString("consultation_title"));
                    entity.setConsultation_path(jobj
                            .getString("consultation_path"));
                    list.add(entity);
                }
            } catch (Exception e) {
                // The flag is set before null is returned, so img_get's UI step takes its
                // crest-image branch.
                Constant.ERROR_TYPE = 1;
                e.printStackTrace();
                list = null;
            }
            return list;
        }

    }
}
