/*
 * A campus-news page with an auto-scrolling image banner above a list of text items paged ten at a
 * time, hosted only by a SchoolProfileActivity. Both img_get and news_list fetch the category
 * named by the consultation_type0 resource. They run when the view is created while visible, or
 * when the page becomes visible after its view exists; text pages are appended to
 * totalListCampusNews, which the adapter shows directly. A header pull clears the list and reloads
 * page 1 of the text only, and a footer pull appends the next page. Tapping a banner image opens
 * Campus_news_detail with that item's id, and the shared Constant.ERROR_TYPE flag is reset to 0
 * after its error toast.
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

public class Schoolprofile extends Fragment{
	
	private SchoolProfileActivity cActivity;
	 /**
	  * Being non-null is taken as the sign that onCreateView has run, and setUserVisibleHint
	  * checks it before reloading.
	  */
	 private ListView listview;// 用来在学院简介下显示校园动态的list
	 private Context context;
	 private SchoolProfile_list_adatper adapterListView;// listit适配器
	 private PullToRefreshView pullToRefreshView;
	 private int pageindex=1;
	 private int pagesize=10;
	 //热点资讯图片链接列表实体类
	 private ArrayList<Campus_news_img_entity> list;
	 //热点资讯文字列表实体类
	 private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<Campus_news_list_entity>();
	  /**
	   * Built in onAttach; only news_list shows and dismisses it, so the banner load runs without
	   * a dialog.
	   */
	  private ProgressDialog progressDialog=null;
	   private InfiniteIndicatorLayout infiniteIndicatorLayout;// 导航栏下的无限轮播图片
	   private View view;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.cActivity=(SchoolProfileActivity) activity;
		progressDialog=new ProgressDialog(cActivity);
		progressDialog.setMessage(getString(R.string.loading));	
	}
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Shown again, the page reloads from page 1. A page marked visible before its view exists
		// loads at the end of onCreateView instead.
		if (isVisibleToUser && listview != null) {
			// Clearing the list the adapter holds and notifying it empties the screen before page
			// 1 is fetched again.
			totalListCampusNews.clear();
			adapterListView.notifyDataSetChanged();
			pageindex=1;
			// The two tasks are independent, so the banner and the text list may finish in either
			// order.
			new img_get().execute();
			new news_list().execute();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		   view=LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
		   pullToRefreshView=(PullToRefreshView) view.findViewById(R.id.pullview1);
		   pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		   pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());	   
		   listview=(ListView) view.findViewById(R.id.campus_info_child_listView);		    			   			
		    // The application context is kept for building banner slider views.
		    context=getActivity().getApplicationContext() ;
		    myAddHeadView(inflater);
		    // Covers a first showing where the page was marked visible before its view existed, as
		    // setUserVisibleHint skips loading while listview is null.
		    if (getUserVisibleHint()) {
		    	new img_get().execute();
		    	new news_list().execute();
		    }
		    return view;
	}
	
	private void  myAddHeadView(LayoutInflater inflater){
		// This local view shadows the field of the same name; it holds only the banner header.
		View   view=inflater.inflate(R.layout.head_campus_information_content, null);
	    // The adapter wraps totalListCampusNews itself, so later addAll or clear plus
	    // notifyDataSetChanged update what is shown.
	    adapterListView = new SchoolProfile_list_adatper(getActivity(),totalListCampusNews,0);					
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
	    // The header is added before setAdapter, which older ListView versions require.
	    listview.addHeaderView(view);
	    listview.setAdapter(adapterListView);
	}

	/**
	 * 
	 * 取得此网站图片链接
	 *
	 */
	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>>{
		
		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(String... arg0) {
		     Campus_news_img campus_news_img=new Campus_news_img();
		     // The result is also kept in the list field besides being returned.
		     list=campus_news_img.campus_news_img(getString(R.string.StrUrl), getString(R.string.consultation_type0));
			return list;
		  }

		@Override
		protected void onPostExecute(ArrayList<Campus_news_img_entity> result) {						
			super.onPostExecute(result);
			// Old sliders are removed first, so reloading the banner does not duplicate its
			// images.
			infiniteIndicatorLayout.removeAllSliders();
			if (Constant.ERROR_TYPE==0) {
				if (result!=null) {
					for (int i = 0; i < result.size(); i++) {
						String imgurl="";
						// Each image URL is the StrUrl resource followed by the item's relative
						// consultation path.
						imgurl=getString(R.string.StrUrl) + result.get(i).getConsultation_path();
						// A final copy per item, so each slider's click listener opens its own
						// item rather than the last one.
						final String consultation_id=result.get(i).getConsultation_id();
						DefaultSliderView view = new DefaultSliderView(context);
						Log.d("111111111111", imgurl);
						view.image(imgurl)
						.setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							
							@Override
							public void onSliderClick(BaseSliderView slider) {
								Intent intent=new Intent(cActivity, Campus_news_detail.class);
								intent.putExtra("consultation_id", consultation_id);
								intent.putExtra("typeFlag", 0);
								cActivity.startActivity(intent);
							}
						});			
						infiniteIndicatorLayout.addSlider(view);			
					}
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					infiniteIndicatorLayout.startAutoScroll();
				}else {
					// pageindex is shared with news_list, so a null banner result on a later page
					// also steps the text page back by one.
					if (pageindex>1) {
						pageindex=pageindex-1;
					}
					Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}else {
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/***
	 * 热点文字
	 *
	 */
	private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>>{

		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(String... arg0) {
			Campus_news_list cnl=new Campus_news_list();
			// Page index and size are passed as decimal strings, e.g. "2" and "10" for the second
			// page.
			return cnl.campus_news_list(getString(R.string.StrUrl), String.valueOf(pageindex), String.valueOf(pagesize), 
					getString(R.string.consultation_type0));
		  }

		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (Constant.ERROR_TYPE==0) {
				if (result!=null) {
					// Appends to the current rows; a page-1 reload relies on the clear done
					// beforehand.
					totalListCampusNews.addAll(result);
					adapterListView.notifyDataSetChanged();
				}else {
					// Steps back so the next footer pull retries the page that returned nothing.
					if (pageindex>1) {
						pageindex=pageindex-1;
					}
					Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}else {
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
	

	/***
	 * 下拉刷新
	 *
	 */
	private	class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {	
				@Override
				public void run() {
					// Only the text list is reset and reloaded here; the banner keeps its images.
					totalListCampusNews.clear();
					pageindex=1;
					pagesize=10;
					new news_list().execute();
					// The header is marked complete as soon as the task starts, not when its
					// result arrives.
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}
	}
	private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// For example, with page 1 shown this requests page 2, whose rows are appended
					// below page 1.
					pageindex+=1;
					new news_list().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
		
	}
}
