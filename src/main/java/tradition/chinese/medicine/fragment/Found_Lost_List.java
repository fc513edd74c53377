/*
 * Shows the lost-and-found list with a search box and pull-to-refresh. The Found_lost_list task
 * fetches page pageindex of pagesize entries matching searchText and puts that result in a new
 * adapter, replacing what was shown. It runs on every onResume, when the page becomes visible
 * while Constant.userId is non-empty, on a tap of the search icon, and on header and footer pulls.
 * Server failure is read from the static Constant.ERROR_TYPE and reset there.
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

import tradition.chinese.medicine.adapter.Found_lost_adater;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_lost_list_entity;
import tradition.chinese.medicine.http_download.Found_Lost_post;
import tradition.chinese.meidicine.activity.LostFoundActivity;

import view.PullToRefreshView;

public class Found_Lost_List extends Fragment {
	private  int pageindex = 1;
	private int pagesize = 10;
	private LostFoundActivity fActivity;
	private ProgressDialog progressDialog;
	private View view;
	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	Found_lost_adater adapter;
	private EditText data_box;
	private ImageView img_search;
	private String searchText;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fActivity = (LostFoundActivity) activity;
		// Created on attach so it exists before any task's onPreExecute shows it.
		progressDialog = new ProgressDialog(fActivity);
		progressDialog.setMessage(getString(R.string.loading));
		
		
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// equals is called on Constant.userId, so it must be non-null here.
			if(!Constant.userId.equals(""))
			new Found_lost_list().execute();
		}
			
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(fActivity).inflate(R.layout.date_download_list,null);
		init();
		return view;
	}
	private void init(){
		data_box=(EditText) view.findViewById(R.id.data_box);
		// Takes the box text at creation. Later loads use it until the search icon reads the box
		// again.
		searchText=data_box.getText().toString();
		img_search=(ImageView) view.findViewById(R.id.date_img);
		img_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A search starts from page 1 with the box's current text, and later header and
				// footer pulls keep that searchText.
				pageindex=1;
				searchText=data_box.getText().toString();
				new Found_lost_list().execute();
			}
		});
		listView=(ListView) view.findViewById(R.id.date_listView);
		pullToRefreshView =  (PullToRefreshView) view.findViewById(R.id.pullview);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume whether or not a user is logged in, besides any load started by
		// setUserVisibleHint.
		new Found_lost_list().execute();
	}

	private class Found_lost_list extends AsyncTask<String, String, ArrayList<Found_lost_list_entity>>{

		@Override
		protected ArrayList<Found_lost_list_entity> doInBackground(
				String... params) {
			Found_Lost_post post=new Found_Lost_post();
			return post.found_lost(getString(R.string.StrUrl),String.valueOf(pageindex),String.valueOf(pagesize),searchText);
		}

		@Override
		protected void onPostExecute(ArrayList<Found_lost_list_entity> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			

			if(Constant.ERROR_TYPE==0){
				if(result!=null){
					// Each result gets its own adapter, so the list shows only the latest page.
					// After a footer pull, page 2 replaces page 1 rather than extending it.
					Found_lost_adater adapter=new Found_lost_adater(fActivity, result);
					listView.setAdapter(adapter);
					
				}else{
					// A null page undoes the footer's increment, from 3 back to 2 for example, so
					// the next pull retries page 3.
					if(pageindex>1){
						pageindex=pageindex-1;
					}
				}
			}else{
				Constant.ERROR_TYPE=0;
				Toast.makeText(fActivity, getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
			}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog.show();
			}
			
		
		
	}
	
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {

			Found_Lost_List.this.pullToRefreshView.postDelayed(new Runnable(){

				@Override
				public void run() {

					// Reloads page 1 with the current searchText one second after the pull. The
					// header is marked complete as soon as the task starts.
					pageindex=1;
					pagesize=10;
					new Found_lost_list().execute();
					Found_Lost_List.this.pullToRefreshView.onHeaderRefreshComplete();
				}
				
			}, 1000);
		}
		
	}
	
	private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener{

		@Override
		public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
			Found_Lost_List.this.pullToRefreshView.postDelayed(new Runnable(){

				@Override
				public void run() {
					// The page number is raised before the task starts and is lowered again if
					// that page comes back null.
					pageindex=pageindex+1;
					new Found_lost_list().execute();
					Found_Lost_List.this.pullToRefreshView.onFooterRefreshComplete();
				}
				
			}, 1000);
		}
		
	}
}
