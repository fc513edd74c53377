/*
 * Shows a news tab of the Campus_information host: an auto-scrolling image slider sits in the
 * header of a list of news items, and both are loaded from the server. Two request classes each
 * build an .asp URL, read the whole response and parse a JSON array into entities. Each returns
 * null for a short "false" body, and also for any exception, which additionally sets
 * Constant.ERROR_TYPE to 1. img_get fills the slider and news_list appends a page to
 * totalListCampusNews. Both start when the tab is visible, and the pull view reloads page 1 or
 * fetches the next page. The tasks share pageindex, the host and the error flag.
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

public class Announcements extends Fragment  {
	private Context context;
	private View view;
	private ListView listview;
	private InfiniteIndicatorLayout infiniteIndicatorLayout;
	private ArrayList<Campus_news_img_entity> list;
	private ProgressDialog progressDialog; 
	private Campus_information cActivity;	
	/**
	 * pageindex is 1-based and does not drop below 1; pagesize stays at 10 here.
	 */
	private int pageindex = 1, pagesize = 10;
	private Campus_news_list_adatper adapterListView;	
	private PullToRefreshView pullToRefreshView;
    /**
     * Backs the list adapter: it is cleared on a header refresh or when the tab becomes visible,
     * extended by each news page, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<Campus_news_list_entity> totalListCampusNews = new ArrayList<Campus_news_list_entity>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a Campus_information. The dialog exists from attach on, so the tasks
		// started in setUserVisibleHint or onCreateView can show it.
		cActivity=(Campus_information)activity;
		progressDialog=new ProgressDialog(cActivity);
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
		// Each time the tab becomes visible, the list is emptied and both requests start again
		// from page 1. Before the view exists, onCreateView starts them.
		if (isVisibleToUser && listview != null) {
			totalListCampusNews.clear();
			adapterListView.notifyDataSetChanged();
			pageindex = 1;
			new img_get().execute();
			new news_list().execute();
		} 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_layout, null);
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview1);
		pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());
		pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
		listview=(ListView) view.findViewById(R.id.campus_info_child_listView);
		// The application context is kept for building slider views in img_get.
		context = getActivity().getApplicationContext();
		
		myAddHeadView(inflater);
		// Loads only if the tab is visible when its view is created; a hidden tab waits for
		// setUserVisibleHint(true).
		if (getUserVisibleHint()) {
			new img_get().execute();
			new news_list().execute();
		}
		
		return view;
	}
    /**
     * Adds the slider header before binding the adapter, which older ListView versions require.
     * The adapter is built over totalListCampusNews with the type value 5.
     */
    private void myAddHeadView(LayoutInflater inflater){
    	View view=inflater.inflate(R.layout.head_campus_information_content,null);
    		adapterListView = new Campus_news_list_adatper(cActivity,totalListCampusNews,5);
            infiniteIndicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.iil_lifeservice_top);
            listview.addHeaderView(view);
            listview.setAdapter(adapterListView);
    }

	// 获取顶部照片接口
	public class Asp_Campus_news_img {
		private static final String TAG = "Campus_news_img";

		public ArrayList<Campus_news_img_entity> campus_news_img(String StrUrl,
				String consultation_type) {
			// Example: a type T gives StrUrl +
			// "/consultation/topthreeconsultation.asp?consultation_type=T".
			String path = StrUrl + "/consultation/topthreeconsultation.asp?consultation_type="
					+ consultation_type;
			Log.i(TAG, "path-->" + path);
			ArrayList<Campus_news_img_entity> list = new ArrayList<Campus_news_img_entity>();
			// Both the read timeout (SO_TIMEOUT) and the connect timeout are 10000 ms.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			httpClient.getParams().setIntParameter("http.connection.timeout",
					10000);
			HttpGet request = new HttpGet(path);

			HttpResponse response;
			try {
				// The call blocks until a response arrives or a timeout fires, so it is made only
				// from a task's doInBackground.
				response = httpClient.execute(request);
				HttpEntity httpEntity = response.getEntity();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpEntity.getContent()));

				StringBuffer sb = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				String result = sb.toString();
				result=result.trim();
				// A trimmed body under 10 characters that contains "false" is taken as a no-data
				// answer: it returns null without setting the error flag. For example, "false"
				// plus a newline trims to 5 characters.
				if (result.contains("false")&&result.length()<10) {
					return null;
				}				
				JSONArray array = new JSONArray(sb.toString());
				// Each element must be an object holding all three keys; a missing key makes
				// getString throw, and the catch below turns the whole response into null.
				for (int i = 0; i < array.length(); i++) {
					Campus_news_img_entity campus_news_entity = new Campus_news_img_entity();
					JSONObject jobj = (JSONObject) array.get(i);
					campus_news_entity.setConsultation_id(jobj
							.getString("consultation_id"));
					campus_news_entity.setConsultation_title(jobj
							.getString("consultation_title"));
					campus_news_entity.setConsultation_path(jobj
							.getString("consultation_path"));
					list.add(campus_news_entity);
				}
				return list;
			} catch (Exception e) {
				// Any network, read or parse failure sets the shared flag and yields null, which
				// the tasks report as a server problem.
				Constant.ERROR_TYPE=1;
				e.printStackTrace();
				list = null;
			}
			return list;
		}
	}

	// 获取咨询列表接口
	public class Asp_Campus_news_list {
		private static final String TAG = "Campus_news_list";

		public ArrayList<Campus_news_list_entity> campus_news_list(
				String StrUrl, String pageindex, String pagesize, String type) {
			// Example: page 2 of 10 with type T requests
			// "/consultation/consultationlist.asp?pageindex=2&pagesize=10&consultation_type=T".
			String path = StrUrl + "/consultation/consultationlist.asp?pageindex=" + pageindex
					+ "&pagesize=" + pagesize + "&consultation_type="
					+ type;
			Log.i(TAG, "path-->" + path);
			ArrayList<Campus_news_list_entity> list = new ArrayList<Campus_news_list_entity>();
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			httpClient.getParams().setIntParameter("http.connection.timeout",
					10000);
			HttpGet request = new HttpGet(path);

			HttpResponse response;
			try {
				response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));

				StringBuffer sb = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				String result = sb.toString();
				result=result.trim();
				if (result.contains("false")&&result.length()<10) {
					return null;
				}
				JSONArray array = new JSONArray(sb.toString());
				// Each element needs four keys, so a single incomplete item fails the whole page.
				for (int i = 0; i < array.length(); i++) {
					Campus_news_list_entity campus_news_entity = new Campus_news_list_entity();
					JSONObject jobj = (JSONObject) array.get(i);
					campus_news_entity.setConsultation_id(jobj
							.getString("consultation_id"));
					campus_news_entity.setConsultation_title(jobj
							.getString("consultation_title"));
					campus_news_entity.setConsultation_description(jobj
							.getString("consultation_description"));
					campus_news_entity.setConsultation_path(jobj
							.getString("consultation_path"));
					list.add(campus_news_entity);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				Constant.ERROR_TYPE=1;
				list = null;
			}
			return list;
		}
	}
     
	private class news_list extends AsyncTask<String, String, ArrayList<Campus_news_list_entity>> {

		@Override
		protected ArrayList<Campus_news_list_entity> doInBackground(String... params) {
			Asp_Campus_news_list cnl = new Asp_Campus_news_list();
			// pageindex and pagesize are read when this background call runs; the type comes
			// unchanged from a string resource.
			return cnl.campus_news_list(getString(R.string.AspStrUrl),
					String.valueOf(pageindex), String.valueOf(pagesize),
					getString(R.string.consultation_type2));
		}

		@Override
		protected void onPostExecute(ArrayList<Campus_news_list_entity> result) {
			super.onPostExecute(result);
			// Once the fragment is detached there is nothing to update, but the flag is still
			// cleared so the next request starts from 0.
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			// Only news_list shows and dismisses the dialog, and img_get runs without it.
			progressDialog.dismiss();
			// A task that got a result leaves the shared flag to the task that failed.
			if (Constant.ERROR_TYPE == 0 || result != null) {
				if (result != null) {
                    totalListCampusNews.addAll(result);
                    adapterListView.notifyDataSetChanged();
				} else {
					// Example: a footer pull to page 3 that returns no data moves pageindex back
					// to 2.
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}
					Toast.makeText(cActivity, getString(R.string.nodata),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A failed footer page steps back too, so the next pull retries it.
				if (pageindex > 1) {
					pageindex = pageindex - 1;
				}
				Constant.ERROR_TYPE=0;
				Toast.makeText(cActivity, getString(R.string.server_problem),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}

	private class img_get extends AsyncTask<String, String, ArrayList<Campus_news_img_entity>> {

		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... params) {
			Asp_Campus_news_img campus_news_img = new Asp_Campus_news_img();
			// The result is also stored in the list field, which becomes null when the request
			// fails.
			list = campus_news_img.campus_news_img(
					getString(R.string.AspStrUrl),
					getString(R.string.consultation_type2));
			return list;
		}

		@Override
		protected void onPostExecute(
				ArrayList<Campus_news_img_entity> result) {
			super.onPostExecute(result);
			if (!isAdded()) { Constant.ERROR_TYPE = 0; return; }
			// Old slides are removed first, so a reload replaces the slider's content instead of
			// adding to it.
			infiniteIndicatorLayout.removeAllSliders();
			if (Constant.ERROR_TYPE == 0 || result != null) {
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						// The image URL is the server base followed by the item's relative path;
						// tapping the slide opens the detail screen with its consultation_id and
						// typeFlag 5.
						String imgurl = getString(R.string.AspStrUrl)
								+ result.get(i).getConsultation_path();
						// Copied to a final local so that each click listener keeps the id of its
						// own slide.
						final String consultation_id = result.get(i).getConsultation_id();
						DefaultSliderView view=new DefaultSliderView(context);
						if (imgurl != "") {
							view.image(imgurl)
									.setScaleType(BaseSliderView.ScaleType.CenterCrop)
									.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {										
										@Override
										public void onSliderClick(BaseSliderView slider) {
											Intent intent=new Intent(cActivity,Asp_Campus_news_detail.class);
											intent.putExtra("consultation_id", consultation_id);
											intent.putExtra("typeFlag", 5);
											cActivity.startActivity(intent);										
										}
									});
						} else {
							view.image(R.drawable.crest)
							.setScaleType(BaseSliderView.ScaleType.CenterCrop);
						}
						infiniteIndicatorLayout.addSlider(view);
	            }
					// Auto-scroll starts only after every slide has been added.
					infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					infiniteIndicatorLayout.startAutoScroll();
				} else {
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}
					Toast.makeText(cActivity, getString(R.string.nodata),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// On a server failure with no result, a single crest placeholder slide is shown
				// and scrolled so the header is not left empty.
				DefaultSliderView view=new DefaultSliderView(context);
				view.image(R.drawable.crest)
				.setScaleType(BaseSliderView.ScaleType.CenterCrop);
				infiniteIndicatorLayout.addSlider(view);
				infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
				infiniteIndicatorLayout.startAutoScroll();
				Constant.ERROR_TYPE=0;
			}
		}
	}
	
	private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// A header refresh reloads only the news list; the slider keeps its current slides.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Clearing first leaves the list empty until page 1 arrives, which news_list
					// then appends.
					totalListCampusNews.clear();
					adapterListView.notifyDataSetChanged();
					pageindex = 1;
					pagesize = 10;
					new news_list().execute();
					// The pull view is released right away while the task is still running.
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
					// The next page is appended to what is shown; news_list steps pageindex back
					// if that page is empty or fails.
					pageindex = pageindex + 1;
					new news_list().execute();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}
	}
}
