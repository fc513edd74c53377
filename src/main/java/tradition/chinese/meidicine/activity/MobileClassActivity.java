/*
 * Shows the list of mobile-class departments, fetched off the main thread by department_gridView
 * and displayed through MobileClassAdapter. A progress dialog is shown while the load runs.
 * Pulling the list header or footer re-runs the same load after a one-second delay; pageindex
 * changes, but the fetch takes only the base URL, so each load builds a new adapter over the full
 * result.
 */
package tradition.chinese.meidicine.activity;

import activity.adapter.MobileClassAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Mobile_department_entity;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Mobile_department_get;

import view.PullToRefreshView;

/**
 * 移动课堂的界面
 * 
 */
public class MobileClassActivity extends Activity {

	private ProgressDialog progressDialog;
	private ListView listView;
	/**
	 * Page counter moved by the pull handlers: reset to 1 by a header pull, raised by a footer
	 * pull, and lowered again when a load returns nothing.
	 */
	private int pageindex = 1;
	private PullToRefreshView pullToRefreshView;
	private ImageView return_img;
	private RelativeLayout layout;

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
		setContentView(R.layout.mobile_class_list);
		init();
		new department_gridView().execute();
	}

	private void init() {
		layout = (RelativeLayout) findViewById(R.id.repair_search1);
		// The search bar from the shared layout is hidden, because this list has no search.
		layout.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.fresh_listview);
		return_img = (ImageView) findViewById(R.id.return_img);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.fresh_view);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		progressDialog = new ProgressDialog(MobileClassActivity.this);
		progressDialog.setMessage(getString(R.string.loading));

		return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private class department_gridView extends
			AsyncTask<String, String, ArrayList<Mobile_department_entity>> {
		@Override
		protected ArrayList<Mobile_department_entity> doInBackground(
				String... arg0) {
			Mobile_department_get department_get = new Mobile_department_get();
			ArrayList<Mobile_department_entity> list = new ArrayList<Mobile_department_entity>();
			list = department_get.department_get(getString(R.string.StrUrl));
			return list;
		}

		@Override
		protected void onPostExecute(
				final ArrayList<Mobile_department_entity> result) {
			super.onPostExecute(result);
			// Dismissed first, so the dialog closes on success, on empty data and on server error
			// alike.
			progressDialog.dismiss();
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					MobileClassAdapter adapter = new MobileClassAdapter(
							MobileClassActivity.this, result);
					listView.setAdapter(adapter);

				} else {
					Toast.makeText(MobileClassActivity.this,
							getString(R.string.nodata), Toast.LENGTH_SHORT)
							.show();
					// Undoes the footer's increment when a load brings nothing back, e.g. 2 goes
					// back to 1; it never drops below 1.
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}

				}
			} else {
				// The global error flag is cleared here so the next screen's request starts clean.
				Constant.ERROR_TYPE = 0;
				Toast.makeText(MobileClassActivity.this,
						getString(R.string.server_problem), Toast.LENGTH_SHORT)
						.show();

			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// After 1000 ms the load starts and the refresh animation is ended at once, without
			// waiting for the request to finish.
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					pageindex = 1;
					new department_gridView().execute();
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);

		}
	}

	private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pageindex = pageindex + 1;
					new department_gridView().execute();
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
