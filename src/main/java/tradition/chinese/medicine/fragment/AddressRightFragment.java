/*
 * Shows a paged, searchable contact list for one department inside AddressActivity.
 * onActivityCreated reads the department from the arguments and starts the first load. The search
 * button, pull-down and pull-up each set pageindex and start an address_book task, which fetches
 * one page using the current search text and department. The task's onPostExecute either merges
 * that page into rows and rebinds the list, or steps pageindex back and shows a toast.
 * Constant.ERROR_TYPE signals failure and is reset to 0 once handled.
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

import tradition.chinese.medicine.adapter.Address_book_content_adapter;
import tradition.chinese.medicine.entity.Address_book_content_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Address_book_content;
import tradition.chinese.meidicine.activity.AddressActivity;

import view.PullToRefreshView;

public class AddressRightFragment extends Fragment {
	private ListView mlist;
	private View view;
	private AddressActivity aActivity;
	private ProgressDialog progressDialog;
	private EditText etSearch;
	private ImageView ivSearch;
	/**
	 * pageindex is 1-based and stays at least 1: footer pulls add 1, search and header refresh set
	 * it to 1, and failed or empty pages subtract 1 only while it is above 1.
	 */
	private int pageindex = 1, pagesize = 10;
	private PullToRefreshView pullToRefreshView;
	/**
	 * departmentId starts as "1" and is replaced by the "department_id" argument; searchText goes
	 * with every request.
	 */
	private String searchText, departmentId = "1";
	/**
	 * The contacts shown: page 1 replaces them, a footer page is appended to them.
	 */
	private ArrayList<Address_book_content_entity> rows = new ArrayList<Address_book_content_entity>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aActivity = (AddressActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(aActivity).inflate(R.layout.address_book,
				null);
		init();
		return view;
	}

	/**
	 * Runs only after view is inflated, since every lookup goes through it; the dialog is created
	 * here so every task can show it.
	 */
	private void init() {
		
		mlist = (ListView)view.findViewById(R.id.date_listView3);
		etSearch = (EditText) view.findViewById(R.id.contacker_search_box);
		ivSearch = (ImageView) view.findViewById(R.id.contacker_search_img);
		ivSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search starts from the first page.
				pageindex = 1;
				searchText = etSearch.getText().toString();
				 new address_book().execute();
			}
		});
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview3);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		progressDialog = new ProgressDialog(aActivity);
		progressDialog.setMessage(getString(R.string.loading));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the box so the first load sends its current text rather than null.
		searchText=etSearch.getText().toString();
		Bundle mBundle=getArguments();
		// Without arguments no load starts, and the list stays empty until a search or a pull.
		if(mBundle!=null){
			if(mBundle.getString("department_id")!=null){
				departmentId=mBundle.getString("department_id");
			}else{
				departmentId="1";
			}
			 new address_book().execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
	}

	private class address_book extends
			AsyncTask<String, String, ArrayList<Address_book_content_entity>> {

		@Override
		protected ArrayList<Address_book_content_entity> doInBackground(
				String... params) {
			// pageindex, pagesize, searchText and departmentId are read when this background call
			// runs, not when the task was created.
			Address_book_content abc = new Address_book_content();
			return abc.address_book(getString(R.string.StrUrl),
					String.valueOf(pageindex),
					String.valueOf(pagesize), searchText,
					departmentId);
		}

		@Override
		protected void onPostExecute(
				ArrayList<Address_book_content_entity> result) {
			super.onPostExecute(result);
			// Nothing to show once the user has left, and its error is dropped; onDestroy dismissed
			// the dialog.
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			progressDialog.dismiss();
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					// Example: a search sets pageindex to 1, so rows is cleared and replaced; a
					// footer pull then asks for page 2, whose rows are appended after the first
					// ten.
					if (pageindex == 1) {
						rows.clear();
					}
					rows.addAll(result);
					// Each load binds a new adapter over the same rows list.
					Address_book_content_adapter adapter = new Address_book_content_adapter(
							aActivity, rows);
					mlist.setAdapter(adapter);
				} else {
					// Example: a pull to page 3 that returns no data puts pageindex back to 2, so
					// the next pull asks for page 3 again.
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}
					Toast.makeText(aActivity, getString(R.string.nodata),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A failed footer page steps back too, so the next pull asks for it again.
				if (pageindex > 1) {
					pageindex = pageindex - 1;
				}
				Constant.ERROR_TYPE = 0;
				Toast.makeText(aActivity,
						getString(R.string.server_problem),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// The reload runs 1000 ms after the pull, and the header is released right after the
			// task starts rather than when its data arrives.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Paging restarts at page 1 with 10 rows, so the result replaces rows;
					// searchText is unchanged, so a refresh repeats the last search.
					pageindex = 1;
					pagesize = 10;
					new address_book().execute();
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
					// Asks for the next page; onPostExecute undoes this step if the page comes
					// back empty or fails.
					pageindex = pageindex + 1;
					new address_book().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	}

}
