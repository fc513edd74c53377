/*
 * FragmentPagerAdapter that pages through the caller's fragment list, keeping that list itself
 * rather than a copy.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的适配器：按顺序显示给定的Fragment
 */
public class TabAdapter1 extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public TabAdapter1(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
		// position, so each listed fragment is added once and reattached after that.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
