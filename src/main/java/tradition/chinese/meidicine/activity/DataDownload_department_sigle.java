/*
 * Shows the lessons of one department in a paged grid that can be searched and refreshed. The
 * department id comes from the "department_id" intent extra. Every fetch runs a department_sigle
 * task that sends the department, pageindex, a page size of 10 and searchText, then merges the
 * page into rows. The grid's single adapter is built once over rows, so later pages only need
 * notifyDataSetChanged. Search, pull-down and pull-up all set pageindex before starting a task,
 * and each task reads pageindex and searchText when it runs.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.DataDownload_Department_sigle_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Department_sigle_entity;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Department_sigle_post;

import view.PullToRefreshView;

public class DataDownload_department_sigle extends Activity{
	private PullToRefreshView pullToRefreshView;
	private TextView tvTitle;
	private GridView gridView;
	private ProgressDialog progressDialog;
	private ImageView return_img;
	private int pageindex=1;
	private int pagesize=10;
	private String department_id;
	private ImageView search_img;
	private EditText etSearch;
	private String searchText;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing the current rows.
	 */
	private ArrayList<Department_sigle_entity> rows = new ArrayList<Department_sigle_entity>();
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
		new department_sigle().execute();
		
	}
	private void init() {
		pullToRefreshView=(PullToRefreshView) findViewById(R.id.fresh_view);
		gridView=(GridView)findViewById(R.id.fresh_gridview);
		return_img=(ImageView)findViewById(R.id.return_img);
		search_img = (ImageView) findViewById(R.id.search_img4);
		etSearch = (EditText) findViewById(R.id.search_box4);
		tvTitle=(TextView)findViewById(R.id.repair_detail_top_name);
		tvTitle.setText(getString(R.string.date_download));
		// The first request uses the box's text as it is at start-up; later requests use the text
		// captured when the search icon is tapped.
		searchText = etSearch.getText().toString();
		pullToRefreshView.setOnFooterRefreshListener(new footer_refsh());
		pullToRefreshView.setOnHeaderRefreshListener(new header_refsh());
		department_id = getIntent().getStringExtra("department_id");
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		
		return_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		search_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new search starts from page 1, so its results replace the rows shown instead
				// of being appended.
				pageindex=1;
				searchText = etSearch.getText().toString();
				new department_sigle().execute();
			}
		});
	}
	private class header_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Completion is signalled as soon as the task starts, so the indicator closes
					// before the page arrives.
					pageindex=1;
					new department_sigle().execute();
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}
		
	}
	private class footer_refsh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Requests the next page, which onPostExecute appends; pageindex is not
					// stepped back if that page comes back null.
					pageindex++;
					new department_sigle().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
		
	}
	private class department_sigle extends AsyncTask<String, String, ArrayList<Department_sigle_entity>>{

		@Override
		protected ArrayList<Department_sigle_entity> doInBackground(
				String... params) {
			Department_sigle_post department_post=new Department_sigle_post();
			// All numbers are sent as strings, and pageindex is read here on the background thread
			// at the moment the task runs.
			ArrayList<Department_sigle_entity> list=department_post.department_post(getString(R.string.StrUrl),department_id,String.valueOf(pageindex),String.valueOf(pagesize),searchText);
			return list;
		}

		@Override
		protected void onPostExecute(
				ArrayList<Department_sigle_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A nonzero static error flag is cleared and shown as a server problem, and rows is
			// left untouched.
			if(Constant.ERROR_TYPE == 0){
				if(result != null){
					// Page 1 replaces the lessons shown; a later page is added below them.
					if(pageindex == 1)
						rows.clear();
					rows.addAll(result);
					// Trace: page 1 brings 10 rows and creates the adapter. A pull-up brings 10
					// more, so rows holds 20 and the existing adapter is notified. A pull-down
					// clears the list back to the new first 10.
					if(gridView.getAdapter() == null){
						DataDownload_Department_sigle_adapter adpater= new DataDownload_Department_sigle_adapter(DataDownload_department_sigle.this,rows);
						gridView.setAdapter(adpater);
					}else
						((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
				}else{
					// Null with the error flag at 0 means no data, and the rows already shown
					// stay.
					Toast.makeText(DataDownload_department_sigle.this,DataDownload_department_sigle.this.getString(R.string.nodata), Toast.LENGTH_SHORT).show();
				}
			}
			else{
				Constant.ERROR_TYPE = 0;
				Toast.makeText(DataDownload_department_sigle.this,DataDownload_department_sigle.this.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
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
	
		super.onResume();
		MobclickAgent.onResume(this);	
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
