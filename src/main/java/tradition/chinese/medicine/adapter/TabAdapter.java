/*
 * Behaves exactly as TabAdapter1, under a second name.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * ViewPager的适配器：与TabAdapter1相同
 */
public class TabAdapter extends TabAdapter1 {

	public TabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
