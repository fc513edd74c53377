/*
 * Shows three fragment pages in a ViewPager, with a row of radio-button tabs and a second radio
 * group of underline markers, and keeps all three in step. Swiping calls onPageSelected, which
 * checks the matching tab and marker. Tapping a tab calls onCheckedChanged, which moves the pager
 * and checks the marker. The back key needs two presses within two seconds to close the screen,
 * and the analytics agent is told of each resume and pause.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter1;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.fragment.Announcements;
import tradition.chinese.medicine.fragment.Campus_news;
import tradition.chinese.medicine.fragment.Departments_Dynamic;

public class Campus_information extends FragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private RadioGroup radioGroup1;
	/**
	 * Time in milliseconds of the last back press that showed the reminder toast; 0 means no press
	 * yet.
	 */
	private long EXIT_TIME = 0;

	public RequestQueue getmRequestQueue() {
		MyApplication muMyApplication = (MyApplication) getApplication();
		return muMyApplication.getmRequestQueue();
	}

	public ImageLoader getImageLoader() {
		MyApplication muMyApplication = (MyApplication) getApplication();
		return muMyApplication.getImageLoader();
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.school_info);
		viewPager = (ViewPager) findViewById(R.id.info_view);
		viewPager.setOnPageChangeListener(this);
		// A limit of 3 covers both neighbours of any of the three pages, so switching tabs does
		// not rebuild a fragment.
		viewPager.setOffscreenPageLimit(3);

		radioGroup = (RadioGroup) findViewById(R.id.group);
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup1 = (RadioGroup) findViewById(R.id.group_line);
		// This group only mirrors the selected tab and is checked from code.
		radioGroup1.setEnabled(false);

		init();

	}

	/**
	 * The list order fixes the page indices 0 to 2 used by both switch handlers.
	 */
	public void init() {

		ArrayList<Fragment> fragment = new ArrayList<Fragment>();

		Campus_news campus_news = new Campus_news();
		Departments_Dynamic departments_Dynamic = new Departments_Dynamic();
		Announcements announcements = new Announcements();
		fragment.add(campus_news);
		fragment.add(departments_Dynamic);
		fragment.add(announcements);

		TabAdapter1 tabAdapter = new TabAdapter1(
				getSupportFragmentManager(), fragment);
		viewPager.setAdapter(tabAdapter);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Checking the tab calls onCheckedChanged, which sets the pager to the page already shown,
		// so the round trip ends there.
		switch (arg0) {
		case 0:
			radioGroup.check(R.id.xxyw);
			radioGroup1.check(R.id.line1);
			break;
		case 1:
			radioGroup.check(R.id.yxdt);
			radioGroup1.check(R.id.line2);
			break;
		case 2:
			radioGroup.check(R.id.tzgg);
			radioGroup1.check(R.id.line3);
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

		switch (arg1) {
		case R.id.xxyw:
			viewPager.setCurrentItem(0);
			radioGroup1.check(R.id.line1);
			break;
		case R.id.yxdt:
			viewPager.setCurrentItem(1);
			radioGroup1.check(R.id.line2);
			break;
		case R.id.tzgg:
			viewPager.setCurrentItem(2);
			radioGroup1.check(R.id.line3);
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at 5000 ms after one at 4000 ms differs by 1000, not over 2000, so
			// the activity finishes; the first press compares against 0 and shows the toast.
			if ((currentTime - EXIT_TIME) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.reclick_back,
						Toast.LENGTH_SHORT).show();
				EXIT_TIME = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
