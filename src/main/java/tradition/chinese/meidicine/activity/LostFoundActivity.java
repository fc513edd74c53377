/*
 * Hosts two swipeable pages, Found_Lost and Found_Lost_List, in a ViewPager and keeps it in step
 * with two radio groups. One is a title group the user taps, and the other is a line group that
 * only marks the current tab. Swiping calls onPageSelected, which checks the matching title and
 * line buttons. Tapping a title calls onCheckedChanged, which moves the pager and updates the
 * line. The back image finishes the activity.
 */
package tradition.chinese.meidicine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter;
import tradition.chinese.medicine.fragment.Found_Lost;
import tradition.chinese.medicine.fragment.Found_Lost_List;

/**
 *
 * 功能相似类，显示lost_found_viewpager中两个fragment
 */
public class LostFoundActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {
	
	/**
	 * 显示图片或信息条数
	 */
	private ViewPager viewPager;
	/**
	 * 显示viewpager整体大布局
	 */
	private RadioGroup rgTitle, rgLine;
	/**
	 * 返回按钮
	 */
	private ImageView ivBack;

	/**
	 * 初始化控件
	 * 绑定ViewPager事件
	 * 初始化按钮点击事件
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_service);

		viewPager = (ViewPager) findViewById(R.id.lost_found_viewpager);
		rgTitle = (RadioGroup) findViewById(R.id.lost_found_title_group);
		rgLine = (RadioGroup) findViewById(R.id.lost_found_line);
		// The line group is disabled so it only follows the title group and the pager.
		rgLine.setEnabled(false);
		ivBack = (ImageView) findViewById(R.id.lost_found_img);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LostFoundActivity.this.finish();
			}
		});

		viewPager.setOnPageChangeListener(this);
		rgTitle.setOnCheckedChangeListener(this);
		init();
	}

	/**
	 * 初始化ViewPager
	 */
	protected void init() {
		
		// The list order fixes the page positions: index 0 is Found_Lost and index 1 is
		// Found_Lost_List, matching the cases in both switches below.
		ArrayList<Fragment> fragment = new ArrayList<Fragment>();
		Found_Lost fragment1 = new Found_Lost();
		Found_Lost_List fragment2 = new Found_Lost_List();
		fragment.add(fragment1);
		fragment.add(fragment2);
		
		TabAdapter tAdapter = new TabAdapter(getSupportFragmentManager(),
				fragment);
		viewPager.setAdapter(tAdapter);
	}

	/**
	 * 实现ViewPage滑动监听事件接口
	 * 通过重写OnPageChangeListener里的方法，实现滑动监听
     */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int position) {
		
		// Checking a title button here also fires onCheckedChanged, which asks for the page that
		// is already current, so the two listeners do not call each other endlessly.
		switch (position) {
		case 0:

			rgTitle.check(R.id.wyxw);
			rgLine.check(R.id.wyxw_line1);
			break;
		case 1:

			rgTitle.check(R.id.wyzl);
			rgLine.check(R.id.wyzl_line2);
		default:
			break;

		}
	}

	 // 实现RadioGroup里onChecked接口 RadioGroup点击事件
	@Override
	public void onCheckedChanged(RadioGroup goup, int position) {
		
		// position holds the id of the checked title button, not a page index. Each id is mapped
		// to page 0 or 1.
		switch (position) {
		case R.id.wyxw:
			viewPager.setCurrentItem(0);
			rgLine.check(R.id.wyxw_line1);
			break;
		case R.id.wyzl:
			viewPager.setCurrentItem(1);
			rgLine.check(R.id.wyzl_line2);
			break;
		default:
			break;
		}
	}

	/**
	 * Analytics tracking runs from onResume to the matching onPause.
	 */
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
