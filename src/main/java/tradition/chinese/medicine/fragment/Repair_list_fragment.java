/*
 * A paged list of the current user's repair records with a search box, ten rows per page. A load
 * starts when the fragment becomes visible with a non-empty Constant.userId, when the search icon
 * is tapped, or one second after a header pull (page 1) or a footer pull (next page). Each load
 * sends user id, page index, page size and search text as JSON through Online_service_download.
 * Page 1 installs a new adapter, while later pages are appended to rows. The shared
 * Constant.ERROR_TYPE flag marks a server problem and is reset to 0 after its toast.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.adapter.Online_service_adpater;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Online_service_content;
import tradition.chinese.medicine.http_download.Online_service_download;
import tradition.chinese.meidicine.activity.OnlineRepairActivity;

import view.PullToRefreshView;

public class Repair_list_fragment extends Fragment{
	private OnlineRepairActivity oActivity;
	/**
	 * Built in onAttach because getString needs the fragment to be attached; it is shown before
	 * each load and dismissed when the load ends.
	 */
	private ProgressDialog progressDialog=null;
	private View view;
	private ListView listView;
	private Online_service_adpater oAdapter;
	private ImageView search_img;
	private EditText data_box;
	/**
	 * A 1-based page number that is raised before a footer load and lowered again if that page
	 * comes back null, so the next pull asks for the same page.
	 */
	private int pageindex=1;
	private int pagesize=10;
	/**
	 * The same list the current adapter was built with, so appending to it and notifying the
	 * adapter shows the new rows; it is null until the first page loads.
	 */
	private ArrayList<Online_service_content> rows;//已显示的行
	private PullToRefreshView pullToRefreshView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.oActivity=(OnlineRepairActivity) activity;
		progressDialog=new ProgressDialog(oActivity);
		progressDialog.setMessage(getString(R.string.loading));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// An empty user id skips the load, leaving the list as it is.
			if (!Constant.userId.equals("")) {
				pageindex=1;
				new data_download().execute();
			}
		}
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=LayoutInflater.from(oActivity).inflate(R.layout.date_download_list, null);
		init();
		return view;
	}
	
	private void init(){
		data_box=(EditText) view.findViewById(R.id.data_box);
		search_img=(ImageView) view.findViewById(R.id.date_img);
		listView=(ListView) view.findViewById(R.id.date_listView);
		pullToRefreshView=(PullToRefreshView) view.findViewById(R.id.pullview);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		search_img.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// A search starts again from page 1, so its results replace the list; the search
				// text is read inside params().
				pageindex=1;
				new data_download().execute();
			}
		});	
	}
	/***
	 * 下拉刷新
	 *
	 */
	private	class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Waits 1000 ms before loading; the header is marked complete as soon as the task
			// starts, not when it finishes.
			pullToRefreshView.postDelayed(new Runnable() {	
				@Override
				public void run() {
					pageindex=1;
					// Restores the page size to 10; nothing in this file sets any other value.
					pagesize=10;
					new data_download().execute();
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
					// After page 1, the first footer pull asks for page 2; if page 2 returns null,
					// onPostExecute steps pageindex back to 1.
					pageindex+=1;
					new data_download().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	}

	/**
	 * Collects the query fields into JSON; a JSONException is printed and whatever was already put
	 * is still returned.
	 */
	public JSONObject params(){
		JSONObject param=new JSONObject();
		try {
			param.put("user_id", Constant.userId);
			param.put("pageindex", pageindex);
			param.put("pagesize", pagesize);		
		    param.put("search", data_box.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return param;
	}
	private class data_download extends AsyncTask<String, Integer, ArrayList<Online_service_content>>{
		
		@Override
		protected ArrayList<Online_service_content> doInBackground(String... arg0) {
			Online_service_download od=new Online_service_download();
			// params() runs here on the background thread and reads the search box text at that
			// moment.
			return od.online_data_download(getString(R.string.StrUrl), params());
		}

		@Override
		protected void onPostExecute(ArrayList<Online_service_content> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A non-zero ERROR_TYPE skips the result, shows the server toast and is reset to 0 so
			// the next load starts clear.
			if (Constant.ERROR_TYPE==0) {
				if (result!=null) {
					// Page 1 gets a new adapter; a footer pull appends its page to the rows shown.
					if (pageindex>1&&rows!=null) {
						// For example, 10 rows shown plus a 10-row page 2 gives 20 rows in the
						// same adapter.
						rows.addAll(result);
						oAdapter.notifyDataSetChanged();
					}else {
						rows=result;
						oAdapter=new Online_service_adpater(oActivity, result);
						listView.setAdapter(oAdapter);
					}
				}else {
					// A null page 1 leaves the current list on screen; only later pages step the
					// index back.
					if (pageindex>1) {
						pageindex=pageindex-1;
					}
				}
			}else {
				Constant.ERROR_TYPE=0;
				Toast.makeText(oActivity, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}
}
