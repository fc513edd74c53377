/*
 * Presents two fragment pages in a ViewPager, with a tab radio group and an underline group that
 * track each other. Swiping reaches onPageSelected, which checks the matching tab and underline.
 * Tapping a tab reaches onCheckedChanged, which moves the pager and checks the underline. The back
 * image closes the screen, and analytics hears of every resume and pause.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter1;
import tradition.chinese.medicine.entity.MyApplication;
import tradition.chinese.medicine.fragment.Leave_Message_Fragment;
import tradition.chinese.medicine.fragment.Message_List_Fragment;

/**
 * 投诉与建议*/
public class ComplaintsActivity  extends FragmentActivity  implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private RadioGroup radioGroup1;
	private ImageView ivBack;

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
		setContentView(R.layout.complaint);
		ivBack = (ImageView) findViewById(R.id.leave_info_home_img);

		viewPager = (ViewPager) findViewById(R.id.info_view2);
		viewPager.setOnPageChangeListener(this);
		// With two pages, a limit of 2 keeps both fragments alive while either is shown.
		viewPager.setOffscreenPageLimit(2);

		radioGroup = (RadioGroup) findViewById(R.id.camplaint_title_group);
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup1 = (RadioGroup) findViewById(R.id.compalint_group_line);
		// Checked only from code, to follow the tabs.
		radioGroup1.setEnabled(false);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}

	/**
	 * The list order sets page indices 0 and 1 used by both switch handlers; adding a page needs a
	 * new case in each and a matching tab and underline id.
	 */
	public void init() {

		ArrayList<Fragment> fragment = new ArrayList<Fragment>();

		Leave_Message_Fragment leave_Message_Fragment = new Leave_Message_Fragment();
		Message_List_Fragment message_List_Fragment = new Message_List_Fragment();
		fragment.add(leave_Message_Fragment);
		fragment.add(message_List_Fragment);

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
		switch (arg0) {
		case 0:
			radioGroup.check(R.id.wyly);
			radioGroup1.check(R.id.wyly_line1);
			break;
		case 1:
			radioGroup.check(R.id.lylb);
			radioGroup1.check(R.id.lylb_line2);
			break;

		}
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

		switch (arg1) {
		// Checking a tab moves the pager, whose onPageSelected then checks the same tab again;
		// RadioGroup ignores a check of the id already checked, so the loop stops.
		case R.id.wyly:
			viewPager.setCurrentItem(0);
			radioGroup1.check(R.id.wyly_line1);
			break;
		case R.id.lylb:
			viewPager.setCurrentItem(1);
			radioGroup1.check(R.id.lylb_line2);
			break;

		}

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
