/*
 * Hosts a two-page ViewPager (the goods list and the goods release form) with a row of title radio
 * buttons and a separate row of indicator lines kept in step with the current page. Swiping checks
 * the matching title through onPageSelected. Checking a title moves the pager and the line through
 * onCheckedChanged. The two listeners stop calling each other once the page and the checked id
 * already agree.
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

import tradition.chinese.medicine.adapter.TabAdapter1;
import tradition.chinese.medicine.fragment.Goods_List;
import tradition.chinese.medicine.fragment.Release_goods;

/**
 * 跳蚤市场：第0页商品列表，第1页发布商品；发布页选取的图片经本界面的onActivityResult交给Release_goods
 */
public class FleasMarketActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioGroup rgTitle, rgLine;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fleas_market);
		ivBack = (ImageView) findViewById(R.id.fleas_back_img);
		viewPager = (ViewPager) findViewById(R.id.fleas_viewpager);
		viewPager.setOnPageChangeListener(this);
		// An offscreen limit of 2 keeps both fragments alive, so the release form keeps its input
		// when the user swipes to the list and back.
		viewPager.setOffscreenPageLimit(2);
		rgTitle = (RadioGroup) findViewById(R.id.fleas_title_group);
		rgTitle.setOnCheckedChangeListener(this);
		rgLine = (RadioGroup) findViewById(R.id.fleas_line_group);
		rgLine.setEnabled(false);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ArrayList<Fragment> fragment = new ArrayList<Fragment>();
		fragment.add(new Goods_List());
		// Page order matters: indexes 0 and 1 must match the ids handled in onPageSelected and
		// onCheckedChanged.
		fragment.add(new Release_goods());
		viewPager.setAdapter(new TabAdapter1(getSupportFragmentManager(), fragment));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Any page other than 0 is treated as the release page, which holds while the adapter has
		// exactly two fragments.
		rgTitle.check(arg0 == 0 ? R.id.goods_list : R.id.release_goods);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// 点击标签时翻页并移动指示线
		if (arg1 == R.id.goods_list) {
			viewPager.setCurrentItem(0);
			rgLine.check(R.id.goods_list_line);
		} else if (arg1 == R.id.release_goods) {
			viewPager.setCurrentItem(1);
			rgLine.check(R.id.release_goods_line);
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
