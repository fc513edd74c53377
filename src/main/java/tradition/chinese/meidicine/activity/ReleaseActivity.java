/*
 * Lists what the signed-in user has posted, on three pages of a ViewPager driven by a title
 * RadioGroup, with an indicator RadioGroup kept in step. onCreate wires up the views and
 * listeners, then reads "user_id" from the "auto_login" preferences; the pages are built in init()
 * only when that id is non-empty, otherwise a toast is shown and the pager gets no adapter. Title
 * taps go through onCheckedChanged to move the pager, and swipes go through onPageSelected to
 * check the matching title; both also update the indicator group.
 */
package tradition.chinese.meidicine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.TabAdapter;
import tradition.chinese.medicine.fragment.MyFleats;
import tradition.chinese.medicine.fragment.MyFound;
import tradition.chinese.medicine.fragment.MyRepair;

// 自己发布的资料

public class ReleaseActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
	private ViewPager viewPager;
	private RadioGroup rgTitle,rgLine;
	private ImageView ivBack;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myrelease);

		rgTitle = (RadioGroup) findViewById(R.id.release_title_group);
		rgLine=(RadioGroup) findViewById(R.id.release_line);
		rgLine.setEnabled(false);
		viewPager = (ViewPager) findViewById(R.id.release_viewpager);
		ivBack = (ImageView) findViewById(R.id.release_return_img);
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ReleaseActivity.this.finish();
			}
		});
		// 预加载数设置
		viewPager.setOffscreenPageLimit(2);
		// With three pages, the limit of 2 set above keeps every page alive from any position: on
		// page 0, pages 1 and 2 are both held.
		viewPager.setOnPageChangeListener(this);
		rgTitle.setOnCheckedChangeListener(this);

		// 判断登录状态
		sp = getSharedPreferences("auto_login", Context.MODE_PRIVATE);

		// A missing key falls back to "", so it counts the same as being signed out.
		String userId = sp.getString("user_id", "");
		if (!userId.equals(""))
		{
			init();
		} else
		{
			// 没有登录
			Toast.makeText(this, getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
		}

	}

	public void init()
	{
		ArrayList<Fragment> fragment = new ArrayList<Fragment>();
		MyFound fragment1 = new MyFound();
		MyRepair fragment2 = new MyRepair();
		MyFleats fragment3 = new MyFleats();

		// The add order fixes page indices: 0 is MyFound (swzl tab), 1 is MyRepair (wsbx tab) and
		// 2 is MyFleats (tzsc tab).
		fragment.add(fragment1);
		fragment.add(fragment2);
		fragment.add(fragment3);
		TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragment);
		viewPager.setAdapter(adapter);
	}

	// 标题事件响应
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Indices must match the add order in init(): swzl is 0, wsbx is 1, tzsc is 2.
		switch (checkedId) {
		case R.id.swzl:
			viewPager.setCurrentItem(0);
			rgLine.check(R.id.swzl_line1);
			break;
		case R.id.wsbx:
			viewPager.setCurrentItem(1);
			rgLine.check(R.id.wsbx_line2);
			break;
		case R.id.tzsc:
			viewPager.setCurrentItem(2);
			rgLine.check(R.id.tzsc_line3);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	// 页面切换事件响应，改变标题的状态
	@Override
	public void onPageSelected(int arg0)
	{
		// Mirrors onCheckedChanged, so a swipe to page 2 checks tzsc and tzsc_line3; any other
		// index changes nothing.
		switch (arg0) {
		case 0:
			rgTitle.check(R.id.swzl);
			rgLine.check(R.id.swzl_line1);
			break;
		case 1:
			rgTitle.check(R.id.wsbx);
			rgLine.check(R.id.wsbx_line2);
			break;
		case 2:
			rgTitle.check(R.id.tzsc);
			rgLine.check(R.id.tzsc_line3);
			break;
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Umeng session tracking needs this call paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
