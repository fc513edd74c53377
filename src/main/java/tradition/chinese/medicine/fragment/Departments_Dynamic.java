/*
 * Shows a paged campus news list with a header of image slides, inside a Campus_information host,
 * and uses the AspStrUrl server base with consultation_type1. Two inner helper classes run the
 * HTTP GETs and read the whole body. A short body containing "false" is returned as null with no
 * error flag, and a JSON array is parsed into entities. Any exception sets the static
 * Constant.ERROR_TYPE to 1 and returns null. The news_list and img_get tasks use a null result
 * plus that flag to tell "no data" (nodata toast) from "failure". For the slides, a failure shows
 * a single crest image instead of a toast. The pull-to-refresh listeners change pageindex and the
 * shared list in the same way as for the list task.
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
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.Campus_news_list_adatper;
import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.meidicine.activity.Asp_Campus_news_detail;
import tradition.chinese.meidicine.activity.Campus_information;

import view.PullToRefreshView;

public class Departments_Dynamic extends Fragment {


	private View view;
	private ProgressDialog progressDialog;
	private Campus_information cActivity;
	private Context context;
	private int pageindex=1;
	private int pagesize=10;
	private PullToRefreshView pullToRefreshView;
	private InfiniteIndicatorLayout infiniteIndicatorLayout;
	private ArrayList<Campus_news_list_entity> totalListCampusNews=new ArrayList<Campus_news_list_entity>();
	/**
	 * Holds the latest slide entries and is assigned on the background thread in
	 * img_get.doInBackground.
	 */
	private ArrayList<Campus_news_img_entity> list;
	private Campus_news_list_adatper adapterListView;
	private ListView listview;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cActivity=(Campus_information) activity;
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
		// Before the view exists, onCreateView starts the loads.
		if (isVisibleToUser && listview!=null) {
			// The list is cleared and the reload starts again from page 1.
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
		
		// Views and listeners are set up before myAddHeadView, which needs listview, and before
		// any task starts, since onPostExecute uses the adapter and the slide layout.
		pullToRefreshView=(PullToRefreshView) view.findViewById(R.id.pullview1);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		listview=(ListView) view.findViewById(R.id.campus_info_child_listView);
		context=this.getActivity().getApplicationContext();
		
		myAddHeadView(inflater);
		if (getUserVisibleHint()) {
			new img_get().execute();
			new news_list().execute();
		}
		return view;
	}
	private void myAddHeadView(LayoutInflater inflater) {
	    View view=inflater.inflate(R.layout.head_campus_information_content, null);
	    // Flag 4 matches the typeFlag put in the intent when a slide is clicked.
	    adapterListView=new Campus_news_list_adatper(cActivity,totalListCampusNews,4);
		infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
		listview.addHeaderView(view);
		listview.setAdapter(adapterListView);
	}
	
	// 校园新闻
	public class Asp_Campus_news_list {

	    private static final String TAG = "Campus_news_list";
	   
	    /**
	     * Builds a path such as base +
	     * "/consultation/consultationlist.asp?pageindex=2&pagesize=10&consultation_type=" + type,
	     * with the values appended as given. There are three outcomes: a list, which may be empty;
	     * null with the flag untouched for a short "false" reply; and null with the flag set to 1
	     * on any exception.
	     */
	    public ArrayList<Campus_news_list_entity> campus_news_list(String StrUrl,String pageindex,String pagesize,String type) {
	    	String path =StrUrl+ "/consultation/consultationlist.asp?pageindex="+pageindex+"&pagesize="+pagesize+"&consultation_type="+type;
	    	Log.i(TAG, "path-->" + path);
	    	ArrayList<Campus_news_list_entity> list=new ArrayList<Campus_news_list_entity>();
	        HttpClient httpClient = new DefaultHttpClient();
	        // Read and connect timeouts are both 10 seconds. A timeout throws, so it lands in the
	        // catch below like any other failure.
	        httpClient.getParams().setIntParameter(
	                HttpConnectionParams.SO_TIMEOUT, 10000);
	        httpClient.getParams().setIntParameter(
	                HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
	        

	        HttpGet request = new HttpGet(path);
	        try {
	            HttpResponse response = httpClient.execute(request);
	            // 获得响应的消息实体
	            HttpEntity entity = response.getEntity();
	            // 获取一个输入流
	            BufferedReader br = new BufferedReader(new InputStreamReader(
	                    entity.getContent()));
	            StringBuffer sb = new StringBuffer();
	            String line = null;
	            while ((line = br.readLine()) != null) {
	                // readLine drops line ends, so a newline is added back after each line before
	                // parsing.
	                sb.append(line + "\n");
	            }
			
	            
	            br.close();
	            String content=sb.toString().trim();
	            // A reply such as "false" (5 characters after trimming) means no data and returns
	            // null. A reply of "[]" goes on to parsing and yields an empty list instead.
	            if(content.contains("false") && content.length()<10)
	            {
	            	return null;
	            }
	            else
	            {
	            JSONArray array = new JSONArray(sb.toString());
	           
	            for (int i = 0; i < array.length(); i++) {
	            	// 定义对象实体
	            	Campus_news_list_entity campus_news_entity = new Campus_news_list_entity();
	                // Each element must be a JSON object with all four string keys. A missing key
	                // throws JSONException, which is caught below, so the whole page becomes null.
	                JSONObject jobj = (JSONObject) array.get(i);
	                
	            	campus_news_entity.setConsultation_id(jobj.getString("consultation_id"));
	                campus_news_entity.setConsultation_title(jobj.getString("consultation_title"));
	                campus_news_entity.setConsultation_description(jobj.getString("consultation_description"));
	                campus_news_entity.setConsultation_path(jobj.getString("consultation_path"));

	                list.add(campus_news_entity);
	            }
	            return list;
	            }
	        } catch (Exception e) {
		    	// Constant.ERROR_TYPE is one static shared by every request. It is set to 1 here
		    	// and reset to 0 by the onPostExecute of a task that got no result.
		    	e.printStackTrace();
		        Constant.ERROR_TYPE=1;
		        // Setting list to null makes the final return give null after a failure.
		        list=null;
		    }
	        return list;
	    }
	   }
	
	// 校园新闻图片
	 public class Asp_Campus_news_img {

	    private static final String TAG = "Campus_news_img";
	   
	    public ArrayList<Campus_news_img_entity> campus_news_img(String StrUrl,String consultation_type ) {
	    	 // The slide request carries only the type, with no paging values.
	    	 String path =StrUrl+ "/consultation/topthreeconsultation.asp?consultation_type="+consultation_type;
	    	Log.i(TAG, "path-->" + path);
	    	ArrayList<Campus_news_img_entity> list=new ArrayList<Campus_news_img_entity>();
	        HttpClient httpClient = new DefaultHttpClient();
	        httpClient.getParams().setIntParameter(
	                HttpConnectionParams.SO_TIMEOUT, 10000);
	        httpClient.getParams().setIntParameter(
	                HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
	        HttpGet request = new HttpGet(path);
	        try {
	            HttpResponse response = httpClient.execute(request);
	            // 获得响应的消息实体
	            HttpEntity httpEntity = response.getEntity();
	            // 获取一个输入流
	            BufferedReader br = new BufferedReader(new InputStreamReader(
	                    httpEntity.getContent()));
	            StringBuffer sb = new StringBuffer();
	            String line = null;
	            while ((line = br.readLine()) != null) {
	                sb.append(line + "\n");
	            }
			
	            
	            br.close();
	            String content=sb.toString().trim();
	            if(content.contains("false") && content.length()<10)
	            {
	            	return null;
	            }
	            else
	            {
	            JSONArray array = new JSONArray(sb.toString());
	           
	            for (int i = 0; i < array.length(); i++) {
	            	// 定义对象实体
	            	Campus_news_img_entity campus_news_entity = new Campus_news_img_entity();
	                JSONObject jobj = (JSONObject) array.get(i);
	                
	            	// Slide entries read three keys and have no description.
	            	campus_news_entity.setConsultation_id(jobj.getString("consultation_id"));
	                campus_news_entity.setConsultation_title(jobj.getString("consultation_title"));
	                campus_news_entity.setConsultation_path(jobj.getString("consultation_path"));

	                list.add(campus_news_entity);
	            }
	            return list;
	            }
	        } catch (Exception e) {
	        	// The same failure marker as the list helper, which the tasks read and reset.
	        	Constant.ERROR_TYPE=1;
		    	e.printStackTrace();
		        list=null;
		    }
	        return list;
	    
	}
	}
	
	// 获取校园新闻列表
	private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>>{

		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(
				String... arg0) {
			Asp_Campus_news_list cnl=new Asp_Campus_news_list();
			// Uses the AspStrUrl base rather than StrUrl, with consultation_type1.
			return  cnl.campus_news_list(getString(R.string.AspStrUrl),String.valueOf(pageindex), String.valueOf(pagesize),getString(R.string.consultation_type1) );
		}
		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			
			progressDialog.dismiss();
			// A result, or no error flag, means the request itself succeeded; only null with the
			// flag set counts as a server failure.
			if (Constant.ERROR_TYPE==0 || result!=null) {
				if (result!=null) {
					totalListCampusNews.addAll(result);
					adapterListView.notifyDataSetChanged();
				}else {
					if (pageindex>1) {
						pageindex--;
					}
					// A null result without the flag is the server's "false" reply, i.e. no more
					// items. For example, with pages 1–2 loaded, a pull-up asks for 3, pageindex
					// returns to 2 and the nodata toast shows.
					Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
				
			}else {
				// A failed footer page steps back too, so the next pull retries it.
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
	// 获取校园新闻图片
	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>>{
		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... params) {
			Asp_Campus_news_img campus_news_img=new Asp_Campus_news_img();
			list=campus_news_img.campus_news_img(getString(R.string.AspStrUrl),getString(R.string.consultation_type1) );
			return list;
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
						// Each URL is the AspStrUrl base plus the entry's relative path.
						String imgurl=getString(R.string.AspStrUrl)+result.get(i).getConsultation_path();
						// The final copy is captured by this slide's click listener, so each slide
						// opens its own item.
						final String consultation_id=result.get(i).getConsultation_id();
						DefaultSliderView view=new DefaultSliderView(context);
						if (imgurl!="") {
							view.image(imgurl).setScaleType(BaseSliderView.ScaleType.CenterCrop)
							.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
								@Override
								public void onSliderClick(BaseSliderView slider) {
									Intent intent=new Intent(cActivity,Asp_Campus_news_detail.class);
									intent.putExtra("consultation_id", consultation_id);
									intent.putExtra("typeFlag", 4);
									cActivity.startActivity(intent);
								}
							});
						}else {
							view.image(R.drawable.crest).setScaleType(BaseSliderView.ScaleType.CenterCrop);
						}
						
						infiniteIndicatorLayout.addSlider(view);
					}
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					infiniteIndicatorLayout.startAutoScroll();
				}else {
					if (pageindex>1) {
						pageindex--;
					}
					Toast.makeText(cActivity, getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
				
			}else {
				// On a failed slide request a single crest image with no click action takes the
				// place of the slides. The flag is reset and no toast is shown.
				DefaultSliderView view=new DefaultSliderView(context);
				view.image(R.drawable.crest).setScaleType(BaseSliderView.ScaleType.CenterCrop);
				infiniteIndicatorLayout.addSlider(view);
				infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
				infiniteIndicatorLayout.startAutoScroll();
				Constant.ERROR_TYPE=0;
			}
		}
	}
	
	// 下拉刷新
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// After a 1000 ms delay the list restarts at page 1. The pull header closes right
			// after execute, while the progress dialog covers the load.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Only the list is reloaded; the slides keep their current images.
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
						// The page is raised before the task reads it; news_list lowers it again
						// if that page comes back null.
						pageindex++;
						new news_list().execute();
						pullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
			
		}

}
