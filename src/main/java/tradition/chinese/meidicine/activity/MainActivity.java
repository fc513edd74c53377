/*
 * Runs the app's home screen, which links to every feature, plays a banner slideshow of campus
 * news, and reports usage to the school server. onCreate stores the start time, sets up the Umeng
 * update and push agents, wires each feature tile to onClick, and starts HeadImage to fetch the
 * banner items off the main thread. Each tile goes through jump, which sends a click-count report
 * on a separate thread and then opens the target screen. When the screen stops, onStop stamps the
 * end time and, for a signed-in user, StatisticsUser posts the session, using OnlineTime to
 * compute its length.
 */
package tradition.chinese.meidicine.activity;

import activity.CareersGuidanceActivity;
import activity.ClubInfoActivity;
import activity.ScholarInfoActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.belvinia.everyoo.uibase.infiniteindicator.InfiniteIndicatorLayout;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.BaseSliderView;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.DefaultSliderView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

import tradition.chinese.medicine.entity.Campus_news_img_entity;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Campus_news_img;
import tradition.chinese.medicine.http_download.ColumnTimes;

import util.Utils;

/**
 * 首页界面
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Application context, set in init; HeadImage builds its slider views with it.
	 */
	private Context context;
	private InfiniteIndicatorLayout infiniteIndicatorLayout;
	/**
	 * Holds the last banner list fetched by HeadImage.doInBackground; the same list is also passed
	 * on to onPostExecute.
	 */
	private ArrayList<Campus_news_img_entity> list;
	/**
	 * Session bounds as "yyyy-MM-dd HH:mm:ss" strings; OnlineTime parses them back with the same
	 * pattern, so both must keep that format.
	 */
	private String Online_startime, Online_endtime;
	/**
	 * Time of the last Back press that showed the exit hint; 0 means the first press always shows
	 * the hint.
	 */
	private long EXIT_TIME = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		// 获取在线开始的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Online_startime is set only here, so every report sent from onStop counts the time since
		// this screen was created, not since it last came to the foreground.
		Date starttime = new Date(System.currentTimeMillis());
		Online_startime = formatter.format(starttime).toString();

		// 检查更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 友盟自动更新
		UmengUpdateAgent.update(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
		Log.d("device_token", device_token);

		mPushAgent.setDebugMode(true);
		mPushAgent.setMergeNotificaiton(false);

		// Push start-up and Umeng profile sign-in only run once a user id has been filled in.
		if (!Constant.userId.equals("")) {
			PushAgent.getInstance(this).onAppStart();

			if (Constant.userId != null) {
				MobclickAgent.onProfileSignIn(Constant.userId);

			}
		}
		// init must run before HeadImage starts, because onPostExecute uses
		// infiniteIndicatorLayout and context, which init assigns.
		init();
		new HeadImage().execute();
	}

	private void init() {
		findViewById(R.id.move_class).setOnClickListener(this);
		findViewById(R.id.schedule).setOnClickListener(this);
		findViewById(R.id.file_download).setOnClickListener(this);
		findViewById(R.id.online_service).setOnClickListener(this);
		findViewById(R.id.lost_found).setOnClickListener(this);
		findViewById(R.id.address_book).setOnClickListener(this);
		findViewById(R.id.iv_counselor_work).setOnClickListener(this);
		findViewById(R.id.iv_careers_guidance).setOnClickListener(this);
		findViewById(R.id.iv_community_info).setOnClickListener(this);
		findViewById(R.id.iv_teaching_assistance).setOnClickListener(this);
		findViewById(R.id.iv_suggestions_feedback).setOnClickListener(this);
		infiniteIndicatorLayout = (InfiniteIndicatorLayout) findViewById(R.id.iil_lifeservice_top);
		context = getApplicationContext();
	}

	/**
	 * Reports the click for item on a new thread, so the network call does not block navigation,
	 * then starts aimClass right away without waiting for the report to finish.
	 */
	private void jump(final String item, Class aimClass) {
		new Thread() {
			public void run() {
				super.run();
				ColumnTimes columnTimes = new ColumnTimes();
				columnTimes.ClickTimes(getString(R.string.StrUrl), item);
			};
		}.start();
		Intent intent = new Intent(this, aimClass);
		startActivity(intent);
		// Applies the right-in/left-out slide animation to the screen that was just started.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.move_class:
			jump(Constant.MOBILE_CLASS, MobileClassActivity.class);
			break;
		case R.id.schedule:
			jump(Constant.SCHEDULE, ScheduleActivity.class);
			break;
		case R.id.file_download:
			jump(Constant.DATA_LOAD, DataDownLoadActivity1.class);
			break;
		case R.id.online_service:
			jump(Constant.ONLINE_REPAIR, OnlineRepairActivity.class);
			break;
		case R.id.lost_found:
			jump(Constant.LOST_FOUND, LostFoundActivity.class);
			break;
		case R.id.address_book:
			jump(Constant.ADDRESS_BOOK, AddressActivity.class);
			break;
		case R.id.iv_counselor_work:
			
			// Only the "teacher" role can open CounselorWork; for any other role the tap does
			// nothing.
			if(Constant.userRole.equals("teacher")){
				jump(Constant.COUNSELOR_WORK,CounselorWork.class);
			}
			break;
		case R.id.iv_community_info:
			jump(Constant.COMMUNITY_INFO, ClubInfoActivity.class);
			break;
		case R.id.iv_careers_guidance:
			jump(Constant.CAREER_GUIDANCE, CareersGuidanceActivity.class);
			break;
		case R.id.iv_teaching_assistance:
			jump(Constant.HELE_CLASS, ScholarInfoActivity.class);
			break;
		case R.id.iv_suggestions_feedback:
			jump(Constant.FEEDBACK, ComplaintsActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 头部滚动图
	 * 
	 * 
	 */
	private class HeadImage extends
			AsyncTask<String, String, ArrayList<Campus_news_img_entity>> {
		@Override
		protected ArrayList<Campus_news_img_entity> doInBackground(
				String... arg0) {
			Campus_news_img campus_news_img = new Campus_news_img();
			// Runs on a background thread: fetches the banner items for consultation_type1 from
			// the base server URL.
			list = campus_news_img.campus_news_img(getString(R.string.StrUrl),
					getString(R.string.consultation_type1));
			return list;
		}

		@Override
		protected void onPostExecute(
				final ArrayList<Campus_news_img_entity> result) {
			super.onPostExecute(result);
			// A nonzero Constant.ERROR_TYPE means the last request failed; it is reset to 0 in the
			// else branch so the next load starts clean.
			if (Constant.ERROR_TYPE == 0) {
				if (result != null) {
					for (int i = 0; i < result.size(); i++) {
						// Each image URL is the base server URL followed by the item's relative
						// path, so a path such as "/img/a.jpg" is appended directly after StrUrl.
						String imgurl = getString(R.string.StrUrl)
								+ result.get(i).getConsultation_path();
						// Captured as a final local for each item, so every slider opens the
						// article it was built from.
						final String consultation_id = result.get(i)
								.getConsultation_id();
						DefaultSliderView sliderView = new DefaultSliderView(
								context);
						Log.d("111111111111", imgurl);
						sliderView
								.image(imgurl)
								.setScaleType(
										BaseSliderView.ScaleType.CenterCrop)
								.setOnSliderClickListener(
										new BaseSliderView.OnSliderClickListener() {
											@Override
											public void onSliderClick(
													BaseSliderView slider) {
												Intent intent = new Intent(
														MainActivity.this,
														Campus_news_detail.class);
												intent.putExtra(
														"consultation_id",
														consultation_id);
												// typeFlag 1 tells Campus_news_detail that the
												// request came from this banner.
												intent.putExtra("typeFlag", 1);
												startActivity(intent);
											}
										});
						infiniteIndicatorLayout.addSlider(sliderView);
					}
					// Autoscroll starts only after every slide has been added; an empty list still
					// reaches this point and starts it with no slides.
					infiniteIndicatorLayout
							.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
					infiniteIndicatorLayout.startAutoScroll();
				} else {
					Toast.makeText(MainActivity.this,
							getString(R.string.nodata), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(MainActivity.this,
						getString(R.string.server_problem), Toast.LENGTH_SHORT)
						.show();
			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 用于统计用户的使用情况
	 * 用户信息，开始上传的时间，结束时间，在线时长，单位为毫秒，上线平台标识(1表示android)，用户类型
	 */

	@Override
	protected void onStop() {
		super.onStop();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date endtime = new Date(System.currentTimeMillis());
		// onStop also runs when jump opens another screen, so a session report can go out on every
		// navigation, not only when the app exits.
		Online_endtime = formatter.format(endtime);
		if (!Constant.userId.equals("")) {
			StatisticsUser();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Back twice within 2000 ms exits: a press at 10000 ms with EXIT_TIME 0 shows the hint
			// and stores 10000, and a press at 11500 ms (a gap of 1500) finishes.
			if ((System.currentTimeMillis() - EXIT_TIME) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.reclick_back,
						Toast.LENGTH_SHORT).show();
				EXIT_TIME = System.currentTimeMillis();
			} else {

				finish();
			}
			// Returning true consumes Back, so the system never closes the activity itself; only
			// finish() above does.
			flag = true;
		} else {
			// Other keys, and Back key-up events, get the default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void StatisticsUser() {
		String url = getString(R.string.StrUrl) + "/statistics/usernumber";
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(10);
		client.setURLEncodingEnabled(true);
		RequestParams params = new RequestParams();
		// The parameters are sent as a JSON body rather than form fields; the null stops the
		// streamer from adding its own elapsed-time field.
		params.setUseJsonStreamer(true);
		params.setElapsedFieldInJsonStreamer(null);
		params.put("user_id", Constant.userId);
		params.put("access_token", Constant.access_token);
		params.put("platform", "1");
		params.put("deviceid", Utils.getUniqueDeviceid(MainActivity.this));
		params.put("Online_startime", Online_startime);
		params.put("Online_endtime", Online_endtime);
		params.put("Online_time",
				OnlineTime(Online_startime, Online_endtime));
		params.put("type", Constant.userRole);
		// The server's reply is only logged, and a failure is only printed; the report is not
		// retried or stored.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.d("onSuccess", new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable t) {
				t.printStackTrace();
			}
		});
	}

	// 返回在线时长
	public long OnlineTime(String Online_startime, String Online_endtime) {
		// Stays 0 when either string fails to parse, so a bad timestamp is reported as zero time
		// online rather than an error.
		long onlinetime = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date startdate;
		try {
			startdate = simpleDateFormat.parse(Online_startime);
			Date enddate = simpleDateFormat.parse(Online_endtime);
			// The difference is in milliseconds with one-second resolution, because the pattern
			// has no millisecond field: 10:00:00 to 10:05:30 gives 330000.
			onlinetime = enddate.getTime() - startdate.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return onlinetime;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause must stay paired so Umeng can measure time on this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
