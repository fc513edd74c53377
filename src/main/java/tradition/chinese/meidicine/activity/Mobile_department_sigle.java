/*
 * Shows one department's lessons as a paged grid, with optional search text, pages of 10 at a
 * time. The department id arrives in the "department_id" intent extra; DepartmengGet posts the id,
 * page, page size and search text off the main thread and merges the result into rows. The first
 * page replaces the grid's contents and later pages are appended; the adapter is created once and
 * only notified after that. Header pulls, footer pulls and the search button all change pageindex
 * or searchText and then run a new DepartmengGet.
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Department_sigle_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Department_sigle_entity;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Department_sigle_post;

import view.PullToRefreshView;

public class Mobile_department_sigle extends Activity {
	/**
	 * Read from the intent in onCreate; if the extra is missing, null is sent with every request.
	 */
	private String department_id;
	private int pageindex = 1;
	private int pagesize = 10;
	private ProgressDialog progressDialog;
	private GridView gridView;
	private PullToRefreshView pullToRefreshView;
	private ImageView return_img, search_img;
	private String searchText;// 查询字段
	private EditText etSearch;
	/**
	 * Backing list for the grid's adapter; it is cleared and refilled in place, never replaced, so
	 * the adapter built on it stays in use.
	 */
	private ArrayList<Department_sigle_entity> rows = new ArrayList<Department_sigle_entity>();

	/**
	 * Both getters hand out the shared Volley objects held by the application, which must be a
	 * MyApplication or the cast fails.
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
		// init runs before the click listeners are set, because it assigns return_img and
		// search_img.
		init();
		department_id = getIntent().getStringExtra("department_id");
		new DepartmengGet().execute();
		return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search starts from the first page.
				pageindex = 1;
				// The text is read only when the search icon is tapped; later header or footer
				// pulls reuse this value, so they stay within the same search.
				searchText = etSearch.getText().toString();
				new DepartmengGet().execute();
			}
		});
	}

	private void init() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.fresh_view);
		gridView = (GridView) findViewById(R.id.fresh_gridview);
		return_img = (ImageView) findViewById(R.id.return_img);
		search_img = (ImageView) findViewById(R.id.search_img4);
		etSearch = (EditText) findViewById(R.id.search_box4);
		pullToRefreshView.setOnFooterRefreshListener(new footer_refsh());
		pullToRefreshView.setOnHeaderRefreshListener(new header_refsh());
		progressDialog = new ProgressDialog(Mobile_department_sigle.this);
		progressDialog.setMessage(getString(R.string.loading));
		// Takes the box's starting text, so the first load and any pull before a search use that
		// value.
		searchText = etSearch.getText().toString();
	}

	private class DepartmengGet extends
			AsyncTask<String, String, ArrayList<Department_sigle_entity>> {

		@Override
		protected ArrayList<Department_sigle_entity> doInBackground(
				String... arg0) {
			Department_sigle_post department_post = new Department_sigle_post();
			// pageindex and searchText are read on the background thread when the task runs, so
			// they hold whatever value the caller set just before execute().
			ArrayList<Department_sigle_entity> list = department_post
					.department_post(getString(R.string.StrUrl), department_id,
							String.valueOf(pageindex),
							String.valueOf(pagesize), searchText);
			return list;
		}

		protected void onPostExecute(ArrayList<Department_sigle_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					// Page 1 replaces the grid's lessons; a footer pull adds its page below them.
					if (pageindex == 1)
						rows.clear();
					rows.addAll(result);
					// The first successful load creates the adapter; each later one only notifies
					// it. For example, page 1 with 10 items followed by page 2 with 4 leaves 14 in
					// the grid.
					if (gridView.getAdapter() == null) {
						Department_sigle_adapter adpater = new Department_sigle_adapter(
								Mobile_department_sigle.this, rows);
						gridView.setAdapter(adpater);
					} else
						((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();

				} else {
					Toast.makeText(Mobile_department_sigle.this,
							getString(R.string.nodata), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// The global error flag is cleared here so the next request does not report a
				// stale server failure.
				Constant.ERROR_TYPE = 0;
				Toast.makeText(Mobile_department_sigle.this,
						getString(R.string.server_problem), Toast.LENGTH_SHORT)
						.show();

			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	private class header_refsh implements PullToRefreshView.OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view) {
			// After 1000 ms the first page reloads with the current searchText, and the refresh
			// animation ends without waiting for the result.
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					pageindex = 1;
					new DepartmengGet().execute();
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}
	}

	private class footer_refsh implements PullToRefreshView.OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Moves to the next page; with pagesize 10, page 3 asks for items 21 to 30,
					// which are appended below the existing rows.
					pageindex = pageindex + 1;
					new DepartmengGet().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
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
