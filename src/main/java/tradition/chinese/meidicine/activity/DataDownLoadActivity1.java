/*
 * Shows a grid of departments fetched from the server, with pull-down and pull-up refresh and a
 * back button. onCreate wires the views in init, then starts a department_gridView task. That
 * task's onPreExecute shows the shared progress dialog, its doInBackground fetches the list, and
 * its onPostExecute dismisses the dialog and puts the list in the grid. Both refresh listeners
 * wait one second, adjust pageindex and start a fresh task. The activity also hands out the
 * application-wide Volley queue and image loader.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.DataDownload_department_adapter;
import tradition.chinese.medicine.entity.Mobile_department_entity;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Mobile_department_get;

import view.PullToRefreshView;

public class DataDownLoadActivity1 extends Activity{
	private PullToRefreshView pullToRefreshView;
	private TextView tvTitle;
	private GridView gridView;
	private RelativeLayout layout;
	private ImageView return_img;
	private int pageindex=1;
	private ProgressDialog progressDialog;
	/**
	 * Returns the Volley queue held by MyApplication; the cast throws ClassCastException unless
	 * the application object is a MyApplication.
	 */
	public RequestQueue getmRequestQueue() {
		MyApplication app = (MyApplication) getApplication();
		return app.getmRequestQueue();
	}
	public ImageLoader getImageLoader() {
		MyApplication app = (MyApplication) getApplication();
		return app.getImageLoader();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_class_fresh);
		init();
		new department_gridView().execute();
	}
	private void init() {
		layout=(RelativeLayout) findViewById(R.id.repair_search1);
		// The layout mobile_class_fresh is shared with the department lesson screen, and its
		// search bar is hidden here.
		layout.setVisibility(View.GONE);
		gridView=(GridView)findViewById(R.id.fresh_gridview);
		return_img=(ImageView) findViewById(R.id.return_img);
		tvTitle=(TextView) findViewById(R.id.repair_detail_top_name);
		tvTitle.setText(getString(R.string.date_download));
		pullToRefreshView=(PullToRefreshView) findViewById(R.id.fresh_view);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		return_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		
		
	}
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// The reload runs one second after the pull, and completion is signalled as soon as
			// the task starts, so the indicator closes before the data arrives.
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pageindex=1;
					new department_gridView().execute();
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
					// Moves to the next page; onPostExecute steps back one page if the fetch
					// yields null.
					pageindex+=1;
					new department_gridView().execute();
			        pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
		
	}
	private class department_gridView extends AsyncTask<String, String, ArrayList<Mobile_department_entity>>{

		@Override
		protected ArrayList<Mobile_department_entity> doInBackground(
				String... params) {
			Mobile_department_get department_get=new Mobile_department_get();
			ArrayList<Mobile_department_entity> list=department_get.department_get(getString(R.string.StrUrl));
			return list;
		}
		@Override
		protected void onPostExecute(ArrayList<Mobile_department_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A non-null list replaces the grid's contents with a new adapter. On null, pageindex
			// goes back one page but never below 1: a failed pull-up from 2 to 3 leaves it at 2,
			// while at 1 it stays 1.
			if(result!=null){
				DataDownload_department_adapter adapter=new  DataDownload_department_adapter(DataDownLoadActivity1.this,result);
				gridView.setAdapter(adapter);
			}else{
				if(pageindex>1)
					pageindex=pageindex-1;
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		
	}
	@Override
	public void onResume() {
		//友盟统计统计页面时间
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
