/*
 * School profile page hosted in SchoolProfileActivity: a header slider of images over a paged
 * list. Each part is filled by an AsyncTask that calls the http_download fetchers Campus_news_img
 * and Campus_news_list with the StrUrl base and consultation_type1. Loads start in onCreateView
 * when the page is visible, or in setUserVisibleHint once the view exists. A header pull reloads
 * page 1 and a footer pull appends the next page. Each UI step reads the static
 * Constant.ERROR_TYPE flag to detect failure, and resets it after reporting or when the fragment
 * has left its activity.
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

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.SchoolProfile_list_adatper;
import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Campus_news_img;
import tradition.chinese.medicine.http_download.Campus_news_list;
import tradition.chinese.meidicine.activity.Campus_news_detail;
import tradition.chinese.meidicine.activity.SchoolProfileActivity;

import view.PullToRefreshView;

public class Campus_screne extends Fragment
{
    private View view;
    private ListView listview;
	private SchoolProfile_list_adatper adapterListView;
    private PullToRefreshView pullToRefreshView;

    /**
     * Page sent to the fetcher. Footer pulls raise it, and a failed or empty page lowers it, never
     * below 1.
     */
    private int pageindex = 1;
    /**
     * Rows per page, set back to 10 by the header refresh.
     */
    private int pagesize = 10;

    /**
     * Created in onAttach, shown by each news_list task and dismissed by its onPostExecute or by
     * onDetach.
     */
    private ProgressDialog progressDialog;
    /** 滚动图片控件 */
    private InfiniteIndicatorLayout infiniteIndicatorLayout;

    /**
     * Application context set in onCreateView and used to build the slider views.
     */
    private Context context;

    /** 滚动图片数据 */
	private ArrayList<Campus_news_img_entity> list;
    /** 列表数据 */
	private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList<Campus_news_list_entity>();

    private SchoolProfileActivity cActivity;

	@Override
	public void onAttach(Activity activity)
    {
		super.onAttach(activity);
		// The host must be a SchoolProfileActivity or this cast throws. Its reference opens the
		// detail screen and shows toasts.
		this.cActivity = (SchoolProfileActivity) activity;
        progressDialog = new ProgressDialog(cActivity);
        progressDialog.setMessage(getString(R.string.loading));
	}

	// The user has left: the dialog goes with the screen, and tasks still running show nothing.
	@Override
	public void onDetach()
    {
		super.onDetach();
        progressDialog.dismiss();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
    {
		super.setUserVisibleHint(isVisibleToUser);

		// Each time the page becomes visible, the list is emptied and both loads restart from
		// page 1. Before the view exists, onCreateView starts them.
		if (isVisibleToUser == true && listview != null)
        {
            totalListCampusNews.clear();
            adapterListView.notifyDataSetChanged();
            pageindex = 1;
            new img_get().execute();// 滚动图片
            new news_list().execute();// 新闻
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		view = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());

		listview = (ListView) view.findViewById(R.id.campus_info_child_listView);
        context = getActivity().getApplicationContext();

        // Must run before the tasks start: it creates the adapter and the slider layout that their
        // onPostExecute steps use.
        myAddHeadView(inflater);
        // True by default, so outside a pager the page loads at once.
        if (getUserVisibleHint())
        {
            new img_get().execute();// 滚动图片
            new news_list().execute();// 新闻
        }

		return view;
	}

    private void myAddHeadView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.head_campus_information_content, null);

        // Adapter mode 1, the same value that slider clicks send as typeFlag.
        adapterListView = new SchoolProfile_list_adatper(getActivity(), totalListCampusNews, 1);

        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);

        // Header added before setAdapter, which older ListView versions require.
        listview.addHeaderView(view);
        listview.setAdapter(adapterListView);
    }

    /**
	 * 从服务器获取数据创建滚动图片
	 * */
	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>> {

		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... params) {
			Campus_news_img campus_news_img = new Campus_news_img();
			// Runs on a background thread; the result is also stored in the list field.
			list = campus_news_img.campus_news_img(
					getString(R.string.StrUrl),
					getString(R.string.consultation_type1));
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Campus_news_img_entity> result)
        {
			super.onPostExecute(result);
			// If the fragment has left its activity, only the shared flag is cleared, since
			// getString and the views need a host.
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
            // Existing sliders are removed so a reload replaces them.
            infiniteIndicatorLayout.removeAllSliders();

            // A task that got a result leaves the shared flag to the task that failed.
            if (Constant.ERROR_TYPE == 0 || result != null)
            {
                // With a list, one clickable slider is built per item; a null result with the flag
                // clear is shown as no data.
                if (result != null)
                {
                    for (int i = 0; i < result.size(); i++)
                    {
                        // Each path is appended as is to the StrUrl base.
                        String imgurl = getString(R.string.StrUrl) + result.get(i).getConsultation_path();
                        // A final copy, so each slider's listener opens its own item.
                        final String consultation_id = result.get(i).getConsultation_id();
                        DefaultSliderView view = new DefaultSliderView(context);
                        Log.d("111111111111", imgurl);
                        view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        Intent intent = new Intent(cActivity, Campus_news_detail.class);
                                        intent.putExtra("consultation_id", consultation_id);
                                        intent.putExtra("typeFlag", 1);
                                        cActivity.startActivity(intent);

                                    }
                                });
                        infiniteIndicatorLayout.addSlider(view);
                    }

                    infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
                    // Scrolling starts after every slider has been added.
                    infiniteIndicatorLayout.startAutoScroll();
                } else {
                    // The slide load also steps the shared page number back when there is no data.
                    if (pageindex > 1)
                    {
                        pageindex = pageindex - 1;
                    }
                    Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else
            {
                // On failure the header stays empty and a server problem toast is shown, after the
                // flag is reset.
                Constant.ERROR_TYPE = 0;
                Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
		}
	}

	// 从服务器获取数据创建新闻列表
	private class news_list extends
			AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {


		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(
				String... params)
        {
			Campus_news_list cnl = new Campus_news_list();
			// pageindex and pagesize are read when this background step runs, not when the task is
			// created.
			return cnl.campus_news_list(
					getString(R.string.StrUrl),
					String.valueOf(pageindex),
					String.valueOf(pagesize),
					getString(R.string.consultation_type1));
		}

		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result)
		{
			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
            // Closed before the branches, so every outcome ends the dialog.
            progressDialog.dismiss();
            // ERROR_TYPE is the shared failure flag; the task that failed reads and resets it.
            if (Constant.ERROR_TYPE == 0 || result != null)
            {
                if (result != null)
                {
                    // Pages are appended in arrival order; only setUserVisibleHint and the header
                    // refresh empty the list.
                    totalListCampusNews.addAll(result);
                    adapterListView.notifyDataSetChanged();
                }
                else
                {
                    // No data for a footer page: e.g. a pull from page 2 to 3 that gets null goes
                    // back to 2, so the next pull asks for 3 again.
                    if (pageindex > 1)
                    {
                        pageindex = pageindex - 1;
                    }
                    Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else
            {
                // A failed footer page steps back too, so the next pull retries it.
                if (pageindex > 1)
                {
                    pageindex = pageindex - 1;
                }
                Constant.ERROR_TYPE = 0;
                Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
		}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown for every load, footer pulls included.
            progressDialog.show();
        }
    }

	// 上拉刷新和下拉刷新的监听事件
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView pullView) {
			// Runs 1000 ms later on the UI thread, where the AsyncTask has to be executed.
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
                    totalListCampusNews.clear();
                    adapterListView.notifyDataSetChanged();
                    pageindex = 1;
                    pagesize = 10;
                    new news_list().execute();
					// The header closes as soon as the task starts; the progress dialog covers the
					// wait.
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
                    // Raised before the task reads it, e.g. from 1 to 2 after the first page.
                    pageindex = pageindex + 1;
					new news_list().execute();

					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	}
}
