/*
 * A horizontal scroll view holding one LinearLayout row of CheckedTextView titles built from a
 * ViewPager's adapter. setViewPager must be called after the adapter is set. It rebuilds the row,
 * links each title's click to its page and registers a page listener that calls mark. mark checks
 * the current title and scrolls it towards the centre.
 */
package view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.example.medicine_school1.R;

/**
 * 可横向滚动的分类标签：一行ViewPager各页的标题，当前页的标题高亮；点标题切换到那一页，
 * 滑动翻页时高亮跟着移动，并把它滚到可见处。
 */
public class CategoryTabStrip extends HorizontalScrollView {
	private final LinearLayout tabs;
	private ViewPager pager;

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** 按pager已设好的adapter生成标题 */
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		PagerAdapter adapter = pager.getAdapter();
		// Side padding of 16 dp, e.g. 32 px on a density 2.0 screen.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			CheckedTextView tab = new CheckedTextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextSize(16);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// setOnPageChangeListener replaces any listener set on the pager the same way, so other
		// code using that pager loses its own.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
			}
		});
		// Marks the starting page, because onPageSelected is not called for it.
		mark(pager.getCurrentItem());
	}

	private void mark(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++)
			((CheckedTextView) tabs.getChildAt(i)).setChecked(i == position);
		View tab = tabs.getChildAt(position);
		// Centres the tab. For example, a 100 px tab at left 400 in a 300 px strip scrolls to 400
		// - (300 - 100) / 2 = 300. Negative or too large values are clamped by the scroll view.
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
	}
}
