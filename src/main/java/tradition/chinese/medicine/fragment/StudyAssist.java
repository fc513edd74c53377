/*
 * Shows a paged news list under a header of auto-scrolling image slides inside a pull-to-refresh
 * view, with both loaded from the server by AsyncTasks. onAttach prepares the progress dialog, and
 * onCreateView inflates the layout. It then runs init to find the list and hook up the pull
 * listeners, and myAddHeadView to add the slide header and adapter. Becoming visible resets to
 * page 1 and starts both tasks; pulling down clears and reloads page 1, and pulling up asks for
 * the next page. The tasks and listeners share pageindex, pagesize and the adapter's list, and
 * read and reset the static Constant.ERROR_TYPE to tell a server failure from an empty result.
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

public class StudyAssist extends Fragment {
	/**
	 * Cast in onAttach, so a host Activity of any other type throws ClassCastException there.
	 */
	private CommunitiyAcitivity cActivity;
	/**
	 * Application context set in onCreateView; img_get builds its slider views with it.
	 */
	private Context context;
	
	private ListView listview;  
   	private InfiniteIndicatorLayout infiniteIndicatorLayout;
   	private ProgressDialog progressDialog;
   	private PullToRefreshView pullToRefreshView;
   	
   	/**
   	 * Grows through addAll in news_list, so rows from earlier pages stay; page 1 replaces it, and
   	 * the header refresh empties it.
   	 */
   	private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList<Campus_news_list_entity>();  //总的要显示的数据，包括以前和刷新
   	private Community_list_adatper adapterListView; 
   	
   	/**
   	 * One-based page number sent to the server: raised by a footer pull, reset to 1 on visibility
   	 * and header pull, and stepped back when a page comes back null.
   	 */
   	private int pageindex = 1;
   	private int pagesize = 10;
   	private View view;
	
	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);  
        cActivity = (CommunitiyAcitivity) activity;  
        
        progressDialog = new ProgressDialog(cActivity);
    	progressDialog.setMessage(getString(R.string.loading));
    }  
	
	
	/**
	 * Both loads start every time the page becomes visible, not just the first time, and bring
	 * page 1 and the slides in place of those shown.
	 */
	@Override  
    public void setUserVisibleHint(boolean isVisibleToUser) {  
        super.setUserVisibleHint(isVisibleToUser);  
          
        if (isVisibleToUser) {  
        	pageindex = 1;
        	new img_get().execute();
    		new news_list().execute();
        }  
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }	
	
	
    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	//用layout文件布局来设置该fragment的主内容
    	view = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
    	
    	// init must come first, because myAddHeadView adds the header to listview, which init
    	// looks up; in the other order listview would be null.
    	init();
    	myAddHeadView(inflater);
    	
    	context = getActivity().getApplicationContext();
    	
    	return view;
    }
    
    
  //generate head view
    @SuppressLint("InflateParams") private void myAddHeadView(LayoutInflater inflater){
    	// This local view shadows the field; the header layout is inflated apart from the fragment
    	// layout and only attached to the list.
    	View view = inflater.inflate(R.layout.head_campus_information_content, null);  
    	
    	infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
        
    	// The adapter holds the same totalListCampusNews object, so news_list only edits that list
    	// and calls notifyDataSetChanged; assigning a new list would leave the adapter showing the
    	// old one.
    	adapterListView = new Community_list_adatper(cActivity, totalListCampusNews, getString(R.string.consultation_type2), 7);
    	// The header is added before setAdapter, which older Android versions require for
    	// addHeaderView.
    	listview.addHeaderView(view);
    	listview.setAdapter(adapterListView);
    }
    
    private void init(){	
    	pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview1);
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
    	
        listview = (ListView)view.findViewById(R.id.campus_info_child_listView);
    }
    
    
    /**
     * Fetches page pageindex of size pagesize and appends it to the list; page 1 replaces it.
     */
    private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {
		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(String... arg0) {
			Community_news_list cnl = new Community_news_list();
			// pageindex and pagesize are read when the worker runs. For example, after two footer
			// pulls this asks for page 3 of size 10.
			return cnl.community_news_list(getString(R.string.StrUrl), String.valueOf(pageindex), String.valueOf(pagesize), getString(R.string.consultation_type2));
		}
			
		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			// ERROR_TYPE is a static flag that is checked before the result; the failure branch
			// sets it back to 0 so the next task starts clean.
			if (Constant.ERROR_TYPE == 0) {			
				// A null result without an error counts as past the last page, and pageindex steps
				// back: page 4 empty gives 3, so the next footer pull asks for 4 again.
				if (result != null) {
					// Page 1 replaces rather than appends. For example, 20 rows shown, then
					// visibility sets page 1, and a 10-row result leaves 10.
					if (pageindex == 1)
						totalListCampusNews.clear();
					totalListCampusNews.addAll(result);
					adapterListView.notifyDataSetChanged();
				} else {  //result为空了
					//说明已经请求到最后一个页面了
					if (pageindex > 1)
						pageindex = pageindex - 1;
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
			
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown for every run and dismissed in onPostExecute on each path.
			progressDialog.show();
		}
	}
    
    
    private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>> {
		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(String... arg0) {
			Community_news_img campus_news_img = new Community_news_img();
			return campus_news_img.community_news_img(getString(R.string.StrUrl), getString(R.string.consultation_type2));
		}
			
		@Override
		protected void onPostExecute(ArrayList<Campus_news_img_entity> result) {
			super.onPostExecute(result);
			
			if (Constant.ERROR_TYPE == 0) {			
				if (result != null) {
					// Old slides are removed first, so each visibility replaces the slides instead
					// of stacking them.
					infiniteIndicatorLayout.removeAllSliders();
					for (int i = 0; i < result.size(); i++){
						// The image URL is the server base string followed by the entry's relative
						// path.
						String imgurl = getString(R.string.StrUrl)+result.get(i).getConsultation_path();
						// Final local, so each click listener keeps the id of its own slide.
						final String consultation_id=result.get(i).getConsultation_id();
						DefaultSliderView view = new DefaultSliderView(context);
						Log.d("111111111111",imgurl);
						view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop)
						.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							@Override
							public void onSliderClick(BaseSliderView slider) {
								// Opens the detail screen with this slide's id, the same type
								// string used for the fetch, and the same flag 7 the list adapter
								// was given.
								Intent intent = new Intent(cActivity, Community_news_detail.class);
								intent.putExtra("consultation_id", consultation_id);
								intent.putExtra("consultation_type", getString(R.string.consultation_type2));
								intent.putExtra("typeFlag", 7);
								cActivity.startActivity(intent);							
							}
						});
						infiniteIndicatorLayout.addSlider(view);
					}
					
					// Position and auto scroll are set only after all slides are added.
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);  //设置指示点的位置
					infiniteIndicatorLayout.startAutoScroll();
				} else {
					if (pageindex > 1)
						pageindex = pageindex - 1;
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(cActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    
    //刷新
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Runs the refresh 1000 ms later on the UI thread through the view's handler.
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Old rows are cleared and the adapter notified at once, so they vanish before
					// page 1 arrives.
					totalListCampusNews.clear();
					adapterListView.notifyDataSetChanged();
					pageindex = 1;
					pagesize = 10;
					new news_list().execute();  //调用任务来请求数据
					// The pull header is released right after the task starts, not when data
					// arrives; the progress dialog covers the wait.
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}    
    }
    
    //加载
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The page is raised before the fetch; if that page comes back null, news_list
					// steps it back.
					pageindex = pageindex + 1;
					new news_list().execute();  //调用任务来请求数据
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}    
    }

}
