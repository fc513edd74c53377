/*
 * Shows a two-page screen that switches between a repair-request page and a repair-list page,
 * either by swiping a ViewPager or by tapping a title RadioGroup, with a second RadioGroup
 * underneath acting as a selection indicator. onCreate sets the layout, then init() looks up the
 * views and registers listeners, then initFragment() attaches the adapter; init must come first
 * because initFragment uses viewPager. Swiping reaches onPageSelected, which checks the matching
 * title button, and tapping reaches onCheckedChanged, which moves the pager; both also check the
 * matching indicator button.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter;
import tradition.chinese.medicine.fragment.Repair_list_fragment;
import tradition.chinese.medicine.fragment.Want_repair_fragment;

/**
 * 网络报修界面
 * 
 */

public class OnlineRepairActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
	private TextView tvTitle;// 标题
	private RadioGroup rgTitle,rgLine;// 标题布局
	private ViewPager viewPager;// 条目
	private ImageView ivBack;// 返回
	private RadioButton rbWantRepair, rbRepairList;//网络报修、维修列表

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 1.标题栏的布局
		setContentView(R.layout.online_service);
		// 初始化控件
		init();
		// 初始化装载条目界面的数据
		initFragment();
	}

	/**
	 * 控件初始化
	 */
	private void init()
	{
		viewPager = (ViewPager) findViewById(R.id.lost_found_viewpager);
		rgTitle = (RadioGroup) findViewById(R.id.lost_found_title_group);
		rgLine=(RadioGroup) findViewById(R.id.lost_found_line);
		// The indicator row only mirrors the current tab; its buttons are set from code through
		// check() in the two listener methods.
		rgLine.setEnabled(false);
		tvTitle = (TextView) findViewById(R.id.leave_title);
		tvTitle.setText(getString(R.string.online_repair));
		ivBack = (ImageView) findViewById(R.id.lost_found_img);
		rbWantRepair = (RadioButton) findViewById(R.id.wyxw);
		rbRepairList = (RadioButton) findViewById(R.id.wyzl);

		rbWantRepair.setText(getString(R.string.OnlineRepairActivity_want_repair));
		rbRepairList.setText(getString(R.string.OnlineRepairActivity_reapir_list));

		// 給viewpager注册监听器
		viewPager.setOnPageChangeListener(this);
		// 给标题栏注册监听器
		rgTitle.setOnCheckedChangeListener(this);

		ivBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				OnlineRepairActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化Fragment
	 */
	protected void initFragment()
	{
		// 2.条目排列
		ArrayList<Fragment> fragment = new ArrayList<Fragment>();
		Want_repair_fragment fragment1 = new Want_repair_fragment();
		Repair_list_fragment fragment2 = new Repair_list_fragment();
		// The add order fixes the page indices used by both switch statements: 0 is the
		// repair-request page (wyxw tab) and 1 is the repair list (wyzl tab).
		fragment.add(fragment1);
		fragment.add(fragment2);

		// 3.装载
		TabAdapter tAdapter = new TabAdapter(getSupportFragmentManager(), fragment);
		viewPager.setAdapter(tAdapter);
	}

	// 滑动改变标题的监听器
	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Checking the title button here also fires onCheckedChanged, which asks for the page
		// already shown, so both paths end on the same index; indices other than 0 and 1 change
		// nothing.
		switch (arg0) {
		case 0:
			rgTitle.check(R.id.wyxw);
			rgLine.check(R.id.wyxw_line1);
			break;
		case 1:
			rgTitle.check(R.id.wyzl);
			rgLine.check(R.id.wyzl_line2);
			break;
		}
	}

	// 标题事件响应,滑动事件
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The reverse of onPageSelected: a title tap picks the page, for example wyzl goes to
		// index 1 and checks wyzl_line2.
		switch (checkedId) {
		case R.id.wyxw:
			viewPager.setCurrentItem(0);
			rgLine.check(R.id.wyxw_line1);
			break;
		case R.id.wyzl:
			viewPager.setCurrentItem(1);
			rgLine.check(R.id.wyzl_line2);
			break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Umeng analytics needs onResume and onPause paired in every activity to measure page
		// sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
