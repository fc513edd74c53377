/*
 * Shows a row of BaseSliderView pages in a ViewPager that fills the layout, with a CircleIndicator
 * placed over its bottom right corner. The pager adapter reads the sliders list, and the indicator
 * reads it through the pager. So addSlider and removeAllSliders must notify both after changing
 * the list. startAutoScroll posts a Runnable on the main Handler that moves ahead one page every
 * INTERVAL ms and wraps to the first page, and onDetachedFromWindow cancels it.
 */
package com.belvinia.everyoo.uibase.infiniteindicator;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvinia.everyoo.uibase.infiniteindicator.indicator.CircleIndicator;
import com.belvinia.everyoo.uibase.infiniteindicator.slideview.BaseSliderView;

/**
 * 轮播图：一页一张图片，带页码指示器；startAutoScroll()后按时翻到下一张，到最后一张再从头开始。
 */
public class InfiniteIndicatorLayout extends RelativeLayout {
	public enum IndicatorPosition {
		Right_Bottom
	}

	/**
	 * Delay in milliseconds between automatic page turns, and also before the first turn.
	 */
	private static final long INTERVAL = 4000;

	private final ArrayList<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
	private final ViewPager viewPager;
	private final CircleIndicator indicator;
	private final Handler handler = new Handler();
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With zero or one slider there is no page to turn to, but the runnable still reposts
			// itself, so turning starts once more sliders are added. Example with 3 sliders on
			// page 2: (2 + 1) % 3 = 0, back to the first page.
			if (sliders.size() > 1)
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliders.size());
			handler.postDelayed(this, INTERVAL);
		}
	};

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return sliders.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The slider is asked for its view each time the page is created;
				// DefaultSliderView builds a new ImageView on every call.
				View view = sliders.get(position).getView();
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the ViewPager drop and recreate every page on
				// notifyDataSetChanged, so removed or reordered sliders don't leave stale pages
				// behind.
				return POSITION_NONE;
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new CircleIndicator(context);
		// setViewPager takes the pager's page change listener slot, so other code must listen
		// through indicator.setOnPageChangeListener. It runs after setAdapter so the indicator's
		// count sees the adapter.
		indicator.setViewPager(viewPager);
		setIndicatorPosition(IndicatorPosition.Right_Bottom);
	}

	public void addSlider(BaseSliderView slider) {
		sliders.add(slider);
		viewPager.getAdapter().notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	public void removeAllSliders() {
		sliders.clear();
		viewPager.getAdapter().notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		// removeView comes first because adding a view that already has a parent throws; every
		// call places the indicator at the bottom right.
		removeView(indicator);
		addView(indicator, params);
	}

	public void startAutoScroll() {
		// Removing pending callbacks first keeps repeated calls from stacking several runnables
		// that would turn pages faster than INTERVAL.
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Auto scrolling stays stopped after this until startAutoScroll is called again.
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
