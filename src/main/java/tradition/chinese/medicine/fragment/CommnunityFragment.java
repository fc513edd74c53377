/*
 * Shows a paged community news list under a header of auto-scrolling image slides, inside a
 * CommunitiyAcitivity host. Two AsyncTasks fetch a page of items and the slide entries through
 * download helpers off the main thread. Their onPostExecute runs on the UI thread to append rows
 * or rebuild the slides. The fields pageindex, pagesize and totalListCampusNews are shared between
 * the tasks and the pull-to-refresh listeners: a header pull restarts at page 1 and a footer pull
 * advances one page. Loading starts in onCreateView when the page is already visible, otherwise in
 * setUserVisibleHint once the view exists.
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

import tradition.chinese.medicine.adapter.Community_list_adatper;
import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Community_news_img;
import tradition.chinese.medicine.http_download.Community_news_list;
import tradition.chinese.meidicine.activity.CommunitiyAcitivity;
import tradition.chinese.meidicine.activity.Community_news_detail;

import view.PullToRefreshView;

public class CommnunityFragment extends Fragment {


	private View view;
	private ProgressDialog progressDialog;
	private CommunitiyAcitivity cActivity;
	private Context context;
	/**
	 * One-based page number sent with each list request. A footer pull raises it, and an empty or
	 * failed page lowers it again, but never below 1.
	 */
	private int pageindex=1;
	/**
	 * Rows per request; a header refresh sets it back to 10.
	 */
	private int pagesize=10;
	private PullToRefreshView pullToRefreshView;
	private InfiniteIndicatorLayout infiniteIndicatorLayout;
	/**
	 * The adapter is built over this list, which is only cleared or appended to and never
	 * replaced; each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<Campus_news_list_entity>();
	private Community_list_adatper adapterListView;
	private ListView listview;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity. The dialog is
		// built here because it needs the activity, and onDetach dismisses it.
		cActivity=(CommunitiyAcitivity) activity;
		progressDialog = new ProgressDialog(cActivity);
		progressDialog.setMessage(getString(R.string.loading));
	}
	// The user has left: the dialog goes with the screen, and tasks still running show nothing.
	@Override
	public void onDetach() {
		super.onDetach();
		progressDialog.dismiss();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, the list is emptied and page 1 and the images are
		// fetched again. Before the view exists, onCreateView starts the loads.
		if (isVisibleToUser && listview!=null) {
			totalListCampusNews.clear();
			adapterListView.notifyDataSetChanged();
			pageindex=1;
			new img_get().execute();
			new news_list().execute();
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view=LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
		init();
		myAddHeadView(inflater);
		// True for a page visible from the start, or when setUserVisibleHint ran before the view
		// existed and skipped its reload because listview was still null.
		if (getUserVisibleHint()) {
			new img_get().execute();
			new news_list().execute();
		}
		return view;
	}
	private void init() {
		pullToRefreshView=(PullToRefreshView) view.findViewById(R.id.pullview1);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		listview=(ListView) view.findViewById(R.id.campus_info_child_listView);
		// The slide views built in img_get use this application context.
		context=this.getActivity().getApplicationContext();
	}
	private void myAddHeadView(LayoutInflater inflater) {
	    View view=inflater.inflate(R.layout.head_campus_information_content, null);
		infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
		// The flag 6 given to the adapter is the same typeFlag that a slide click puts in its
		// intent.
		adapterListView=new Community_list_adatper(cActivity,totalListCampusNews,getString(R.string.consultation_type0),6);
		// The header is added before setAdapter, which older ListView versions require.
		listview.addHeaderView(view);
		listview.setAdapter(adapterListView);
	}
	
	// 获取新闻列表
	private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>>{

		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(
				String... arg0) {
			Community_news_list cnl=new Community_news_list();
			// pageindex is read when the task runs, so after two footer pulls it requests page 3
			// with 10 rows.
			return  cnl.community_news_list(getString(R.string.StrUrl),String.valueOf(pageindex), String.valueOf(pagesize),getString(R.string.consultation_type0));
		}
		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			
			progressDialog.dismiss();
			// A non-zero shared Constant.ERROR_TYPE with no result is treated as a server failure.
			// It is reset to 0 before the toast so the next request is not misread as failed.
			if (Constant.ERROR_TYPE==0 || result!=null) {
				if (result!=null) {
					totalListCampusNews.addAll(result);
					adapterListView.notifyDataSetChanged();
				}else {
					// A null result with no error flag is an empty page. Stepping back means the
					// next pull-up asks for the same page again, e.g. page 3 comes back empty,
					// pageindex returns to 2, and the next pull asks for 3 again.
					if (pageindex>1) {
						pageindex--;
					}
				}
				
			}else {
				// A failed footer page steps back too, so the next pull-up retries it.
				if (pageindex>1) {
					pageindex--;
				}
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
	}
	// 获取新闻图片
	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>>{
		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... params) {
			Community_news_img campus_news_img=new Community_news_img();
			return campus_news_img.community_news_img(getString(R.string.StrUrl),getString(R.string.consultation_type0));
		}
		@Override
		protected void onPostExecute(ArrayList<Campus_news_img_entity> result) {
			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			// Old slides are removed first, so becoming visible again does not stack them.
			infiniteIndicatorLayout.removeAllSliders();
			
			if (Constant.ERROR_TYPE==0 || result!=null) {
				if (result!=null) {
					for(int i=0;i<result.size();i++){
						// Each image URL is the server base string plus the relative path of that
						// entry.
						String imgurl=getString(R.string.StrUrl)+result.get(i).getConsultation_path();
						// The final copy is captured by this slide's click listener, so each slide
						// opens its own item.
						final String consultation_id=result.get(i).getConsultation_id();
						DefaultSliderView view=new DefaultSliderView(context);
						Log.d("111111111111", imgurl);
						view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							
							@Override
							public void onSliderClick(BaseSliderView slider) {
								Intent intent=new Intent(cActivity,Community_news_detail.class);
								intent.putExtra("consultation_id", consultation_id);
								intent.putExtra("consultation_type", getString(R.string.consultation_type0));
								intent.putExtra("typeFlag", 6);
								cActivity.startActivity(intent);
							}
						});
						
						infiniteIndicatorLayout.addSlider(view);
					}
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					// Auto-scroll starts only after every slide has been added.
					infiniteIndicatorLayout.startAutoScroll();
				}else {
					if (pageindex>1) {
						pageindex--;
					}
				}
				
			}else {
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// 下拉刷新
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// The reload runs after a 1000 ms delay. onHeaderRefreshComplete is called right after
			// execute, so the pull header closes before data arrives, while the progress dialog
			// stays up until the task finishes.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Only the list is reloaded here; the slides keep their current images.
					totalListCampusNews.clear();
					adapterListView.notifyDataSetChanged();
					pageindex=1;
					pagesize=10;
					new news_list().execute();
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
			
		}
		
	}
	// 上拉加载更多
		private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				pullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The page is raised before the task reads it; if that page fails or is
						// empty, onPostExecute lowers it again.
						pageindex++;
						new news_list().execute();
						pullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
			
		}

}
