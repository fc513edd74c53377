/*
 * Shows one category of school news as a pull-to-refresh list with an auto-scrolling image slider
 * above it, both fetched from R.string.StrUrl with the category string
 * R.string.consultation_type2. Loading starts once the page is visible and its view exists, from
 * either onCreateView or setUserVisibleHint. news_list fetches page pageindex of pagesize items
 * and appends it to totalListCampusNews, which the adapter shows, while img_get rebuilds the
 * slides. A header pull goes back to page 1 and a footer pull asks for the next page. The tasks
 * share one progress dialog and read server failure from the static Constant.ERROR_TYPE, which
 * each one resets after it reads it.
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

public class Departments_introduce extends Fragment {
	/**
	 * 1-based page of news to request next. It is lowered again when a later page brings nothing,
	 * so it follows the last page actually loaded.
	 */
	private  int pageindex = 1;
	private int pagesize = 10;
	private  SchoolProfileActivity cActivity;
	private ProgressDialog progressDialog;
	private View view;

	private ListView listview;
	private PullToRefreshView pullToRefreshView;
	private SchoolProfile_list_adatper adapterListView;
	/**
	 * Given to the adapter once in myAddHeadView and then cleared and appended in place, never
	 * replaced, so notifyDataSetChanged is enough to refresh the rows.
	 */
	private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<Campus_news_list_entity>();
	private ArrayList<Campus_news_img_entity> list;
	private InfiniteIndicatorLayout infiniteIndicatorLayout;
	private Context context;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cActivity = (SchoolProfileActivity)activity;
		// Created on attach so it exists before any task's onPreExecute shows it.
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
		// Each time the page becomes visible, the list is emptied and both requests run again
		// from page 1. Before the view exists, onCreateView starts them.
		if(isVisibleToUser && listview!=null){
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
		view = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout,null);
		pullToRefreshView =  (PullToRefreshView) view.findViewById(R.id.pullview1);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        listview = (ListView) view.findViewById(R.id.campus_info_child_listView);
		// img_get builds each slide view with this application context.
		context  =getActivity().getApplicationContext();

		// Must run before any task starts, because it creates adapterListView and
		// infiniteIndicatorLayout, which both onPostExecute methods use.
		myAddHeadView(inflater);
		if(getUserVisibleHint()){
			new img_get().execute();
			new news_list().execute();
		}
		return view;
	}
	private void myAddHeadView(LayoutInflater inflater){
		View headerview = inflater.inflate(R.layout.head_campus_information_content, null);
		adapterListView=new SchoolProfile_list_adatper(getActivity(), totalListCampusNews,2);
		infiniteIndicatorLayout =(InfiniteIndicatorLayout) headerview.findViewById(R.id.iil_lifeservice_top); 
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listview.addHeaderView(headerview);
		listview.setAdapter(adapterListView);
	}
	
		private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>>{

			@Override
			protected ArrayList<Campus_news_list_entity> doInBackground(
					String... params) {
				Campus_news_list cnl=new Campus_news_list();

				// pageindex and pagesize are read when the background work runs, so a change made
				// before that point alters the page that is fetched.
				return cnl.campus_news_list(getString(R.string.StrUrl),String.valueOf(pageindex),String.valueOf(pagesize),getString(R.string.consultation_type2));
			}

			@Override
			protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {

				super.onPostExecute(result);
				// Once detached, getString and the dialog would fail. The flag is still cleared so
				// that this response's failure does not carry over to the next one.
				if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
				progressDialog.dismiss();

			// A nonzero Constant.ERROR_TYPE with no result is shown as a server problem. It is reset
			// to 0 so the next response is judged afresh.
			if(Constant.ERROR_TYPE==0 || result!=null){
				if(result!=null){
					totalListCampusNews.addAll(result);
					adapterListView.notifyDataSetChanged();
				}else{
					// Example: a footer pull raised pageindex from 2 to 3 and page 3 came back
					// null, so it drops to 2 and the next pull asks for 3 again.
					if(pageindex>1){
						pageindex=pageindex-1;
					}
					
				}
			}else{
				// A failed footer page steps back too, so the next pull-up retries it.
				if(pageindex>1){
					pageindex=pageindex-1;
				}
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
			}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}
			
		}
	
	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>>{


		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... params) {
			Campus_news_img campus_news_img=new Campus_news_img();
			
			 list =campus_news_img.campus_news_img(getString(R.string.StrUrl), getString(R.string.consultation_type2));
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Campus_news_img_entity> result) {

			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			// Old slides are dropped first, so the reload on each visibility change does not stack
			// slides.
			infiniteIndicatorLayout.removeAllSliders();

			// A task that got a result leaves the shared flag to the task that failed.
			if(Constant.ERROR_TYPE==0 || result!=null){
				if(result!=null){
					for(int i=0;i<result.size();i++){

						// The item's path is appended directly to StrUrl with no separator added
						// between them.
						String imgurl=getString(R.string.StrUrl)+result.get(i).getConsultation_path();
						// Copied into a final local so that the listener made in this iteration
						// opens this slide's own item.
						final String consultation_id=result.get(i).getConsultation_id();
						DefaultSliderView view = new DefaultSliderView(context);
						Log.d("111111111111",imgurl);
						view.image( imgurl)
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
						
						
						@Override
						public void onSliderClick(BaseSliderView slider) {
							Intent intent=new Intent(cActivity, Campus_news_detail.class);
							intent.putExtra("consultation_id", consultation_id);
							// The detail screen gets the clicked id and type flag 2, the same
							// value given to the adapter in myAddHeadView.
							intent.putExtra("typeFlag", 2);
							cActivity.startActivity(intent);
						} 

						});
						infiniteIndicatorLayout.addSlider(view);
					}
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					// Auto-scroll starts for any non-null result, including an empty one that
					// added no slides.
					infiniteIndicatorLayout.startAutoScroll();
				
				}else{
					if(pageindex>1){
						pageindex=pageindex-1;
					}
					Toast.makeText(cActivity, getString(R.string.nodata),Toast.LENGTH_SHORT).show();
				}
			}else{
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
			}
		}
		
	}	
	
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {

			// The reload waits one second on the view's handler. The header is marked complete
			// right after the task starts, not when it finishes.
			Departments_introduce.this.pullToRefreshView.postDelayed(new Runnable(){

				@Override
				public void run() {
				// The rows are emptied before page 1 is fetched, so the new page replaces the old
				// content instead of being appended. Only the news reloads here and the slides
				// stay.
				totalListCampusNews.clear();
				adapterListView.notifyDataSetChanged();

					pageindex=1;
					pagesize=10;
					new news_list().execute();
					Departments_introduce.this.pullToRefreshView.onHeaderRefreshComplete();
				}
				
			}, 1000);
		}
		
	}
	
	private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
			Departments_introduce.this.pullToRefreshView.postDelayed(new Runnable(){

				@Override
				public void run() {
					// The page number is raised before the task starts. news_list appends this
					// page to the existing rows, or lowers the number again if nothing comes back.
					pageindex=pageindex+1;
					new news_list().execute();
					Departments_introduce.this.pullToRefreshView.onFooterRefreshComplete();
				}
				
			}, 1000);
		}
		
	}
}
