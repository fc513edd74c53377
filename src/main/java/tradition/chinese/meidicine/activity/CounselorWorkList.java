/*
 * Shows a paged, pull-to-refresh list of counselor work items, filtered by a type from the
 * launching intent and by optional search text. Each load runs a news_list task that fetches one
 * page in the background and then shows or extends the list on the UI thread. The header pull and
 * the search button reset to page 1, while the footer pull moves to the next page. All three share
 * the page and search fields that the background fetch reads. A nonzero Constant.ERROR_TYPE after
 * a load shows a server-problem toast and resets that flag.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Counselor_list_adapter;
import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.http_download.Counselor_news_list;

import view.PullToRefreshView;

/**
 * 辅导员工作列表
 *
 */
public class CounselorWorkList extends Activity {

	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Page numbers start at 1. A footer pull raises this value, and a null result for a later page
	 * lowers it again.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	private ProgressDialog progressDialog;
	private ImageView ivBack;  //返回
	private Intent intent;
	private String consultation_type;

	private RelativeLayout rlTop;

	private EditText etSearch; // 搜索输入框
	private ImageView ivSearch; // 搜索按钮
	private String searchText;
	/**
	 * This list is handed to the adapter once and then changed in place, so notifyDataSetChanged
	 * can refresh the same adapter.
	 */
	private ArrayList<Campus_news_list_entity> rows = new ArrayList<Campus_news_list_entity>();
	/**
	 * Both getters cast getApplication() to MyApplication, so a different Application class in the
	 * manifest would throw ClassCastException.
	 */
	public RequestQueue getmRequestQueue() {
        MyApplication application = (MyApplication) getApplication();
        return application.getmRequestQueue();
    }
    public ImageLoader getImageLoader() {
        MyApplication application = (MyApplication) getApplication();
        return application.getImageLoader();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lost_and_find_list);
		init();
		PushAgent.getInstance(CounselorWorkList.this).onAppStart();
        // The first load runs after init, because it needs consultation_type and searchText to be
        // read first.
        new news_list().execute();
	}
	
	public void init() {
		listView = (ListView) findViewById(R.id.repair_list);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullview5);
		rlTop = (RelativeLayout) findViewById(R.id.rl_top);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		rlTop.setVisibility(View.VISIBLE);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		
		progressDialog = new ProgressDialog(CounselorWorkList.this);
        progressDialog.setMessage(getString(R.string.loading));
		
		intent = getIntent();
		consultation_type = intent.getStringExtra("consultation_type");
		etSearch = (EditText) findViewById(R.id.et_search);//输入框
		ivSearch = (ImageView) findViewById(R.id.search_img);//搜索
		
		// Captures whatever text is present at creation, so the first load sends it as the search
		// filter.
		searchText = etSearch.getText().toString();


		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CounselorWorkList.this.finish();
			}
		});

		ivSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search text is read only on this click; the pull listeners reuse the last
				// value. A search starts from the first page.
				pageindex = 1;
				searchText = etSearch.getText().toString();
				new news_list().execute();
			}
		});
	}
	
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(final PullToRefreshView view) {
			// The reload is delayed by 1000 ms. onHeaderRefreshComplete runs as soon as the task
			// starts, not when its data arrives.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pageindex = 1;
					pagesize = 10;
					new news_list().execute();
					pullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}

	}

	private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(final PullToRefreshView view) {
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// After pages 1 and 2 are shown, a footer pull asks for page 3. If that
					// returns null, onPostExecute sets pageindex back to 2, so the next pull asks
					// for page 3 again.
					pageindex = pageindex + 1;
					new news_list().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}

	}
	private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {

		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(String... arg0) {
			ArrayList<Campus_news_list_entity> CnewsList = new ArrayList<Campus_news_list_entity>();
			
			Counselor_news_list clnl = new Counselor_news_list();
			// The URL comes from a string resource. The field values are read when this line runs
			// in the background, not when execute was called.
			CnewsList = clnl.counselor_news_list(CounselorWorkList.this.getString(R.string.StrUrl), String.valueOf(pageindex), String.valueOf(pagesize),consultation_type,searchText);
			return CnewsList;
		}

		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// ERROR_TYPE is a static flag shared with the download code, and it is checked before
			// the result is used.
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					// Page 1 replaces the rows shown; a footer pull adds its page below them.
					if (pageindex == 1)
						rows.clear();
					rows.addAll(result);
					if (listView.getAdapter() == null) {
						// The adapter is created on the first non-null result, and later loads
						// reuse it.
						Counselor_list_adapter counselorListAdapter = new Counselor_list_adapter(CounselorWorkList.this, rows,getString(R.string.consultation_type0));
						listView.setAdapter(counselorListAdapter);
					} else
						((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
				} else {
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}
				}
			} else {
				// Resetting the flag keeps the next load from being treated as failed. The rows
				// shown stay as they were.
				Constant.ERROR_TYPE = 0;
				Toast.makeText(CounselorWorkList.this, CounselorWorkList.this.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the UI thread before the fetch, and onPostExecute dismisses it
            // on every outcome.
            progressDialog.show();
        }

	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(CounselorWorkList.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(CounselorWorkList.this);
	}

}
