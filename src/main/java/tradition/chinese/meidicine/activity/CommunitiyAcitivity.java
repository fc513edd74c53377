/*
 * Hosts three fragment pages in a ViewPager, with a tab radio group and an underline group kept in
 * step, and opens on the page the caller asks for. onCreate reads the int extra "flag" (default
 * 0), moves the pager to it and calls onPageSelected directly so the tab and underline match.
 * Swipes go through onPageSelected and tab taps through onCheckedChanged. The back image closes
 * the screen, and the analytics agent gets resume and pause events.
 */
package tradition.chinese.meidicine.activity;

import android.content.Intent;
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
import tradition.chinese.medicine.fragment.CommnunityFragment;
import tradition.chinese.medicine.fragment.JobGuidance;
import tradition.chinese.medicine.fragment.StudyAssist;

public class CommunitiyAcitivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private RadioGroup radioGroup1;
	private ImageView ivBack;

	/**
	 * 获得mRequestQueue
	 */
	public RequestQueue getmRequestQueue() {
		MyApplication muMyApplication = (MyApplication) getApplication();
		return muMyApplication.getmRequestQueue();
	}

	/**
	 * 获得ImageLoader
	 */
	public ImageLoader getImageLoader() {
		MyApplication muMyApplication = (MyApplication) getApplication();
		return muMyApplication.getImageLoader();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.community);
		viewPager = (ViewPager) findViewById(R.id.vp_community);
		viewPager.setOnPageChangeListener(this);
		// A limit of 3 keeps all three pages alive, whichever one is shown.
		viewPager.setOffscreenPageLimit(3);
		// The pages are set before the flag's tab is chosen; a pager with no adapter ignores it.
		init();

		radioGroup = (RadioGroup) findViewById(R.id.rg_selections);
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup1 = (RadioGroup) findViewById(R.id.rg_baseline);
		radioGroup1.setEnabled(false);
		ivBack = (ImageView) findViewById(R.id.iv_back_community);
		// 获得传过来的flag判断高亮状态
		Intent from_home = getIntent();
		// A flag outside 0 to 2 matches no case in the direct onPageSelected call below, so that
		// call highlights nothing.
		int flag = from_home.getIntExtra("flag", 0);
		viewPager.setCurrentItem(flag);
		// This direct call checks the tab, and because the radio listener is already set, that
		// fires onCheckedChanged, which sets the pager to the same page again.
		onPageSelected(flag);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化各部分
	 */
	public void init() {
		// The list order sets the page indices that the flag and both switch handlers use.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		CommnunityFragment commnunityFragment = new CommnunityFragment();
		StudyAssist studyAssist = new StudyAssist();
		JobGuidance jobGuidance = new JobGuidance();

		fragments.add(commnunityFragment);
		fragments.add(studyAssist);
		fragments.add(jobGuidance);
		TabAdapter1 tabAdapter = new TabAdapter1(getSupportFragmentManager(),
				fragments);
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
		// 高亮显示对应标签
		switch (arg0) {
		case 0:
			radioGroup.check(R.id.rb_community_info);
			radioGroup1.check(R.id.rb_community_info_line);
			break;
		case 1:
			radioGroup.check(R.id.rb_study_assist);
			radioGroup1.check(R.id.rb_study_assist_line);
			break;
		case 2:
			radioGroup.check(R.id.rb_job_assist);
			radioGroup1.check(R.id.rb_job_guidance_line);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Each tab moves the pager and checks the underline with the same index. The pager move
		// then calls onPageSelected, which checks the tab again. RadioGroup ignores a check of the
		// id already checked, so this does not loop.
		switch (arg1) {
		case R.id.rb_community_info:
			viewPager.setCurrentItem(0);
			radioGroup1.check(R.id.rb_community_info_line);
			break;
		case R.id.rb_study_assist:
			viewPager.setCurrentItem(1);
			radioGroup1.check(R.id.rb_study_assist_line);
			break;
		case R.id.rb_job_assist:
			viewPager.setCurrentItem(2);
			radioGroup1.check(R.id.rb_job_guidance_line);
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
