/*
 * Draws one dot per page of a ViewPager, with the current page filled white, and sizes itself from
 * the page count. setViewPager must be called before notifyDataSetChanged, because that method
 * reads the pager's current item. It takes the pager's page change listener slot and keeps current
 * in step through onPageSelected. It also forwards every page event to the listener set with
 * setOnPageChangeListener.
 */
package com.belvinia.everyoo.uibase.infiniteindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 圆点页码指示器：每页一个点，当前页为白色实心，其余半透明。
 */
public class CircleIndicator extends View implements PageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CircleIndicator(Context context) {
		super(context);
		// Dot radius is 3 dp converted to pixels; at density 2 it is 6 px.
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		setViewPager(view, 0);
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		current = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// requestLayout as well as invalidate, because the measured width depends on the page
		// count.
		current = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int count() {
		// Zero before a pager or adapter is attached, so measuring then gives a width of 2r and
		// drawing shows no dots.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is 4r per dot plus 2r, height is 6r, and the parent's measure specs are not
		// consulted. Example with r = 6 and 5 pages: 132 by 36.
		setMeasuredDimension((int) (count() * radius * 4 + radius * 2), (int) (radius * 6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count(); i++) {
			paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
			// Centers sit at 3r + 4r·i on the middle line, which leaves 2r margins at both ends;
			// with r = 6 and 5 pages the centers are 18, 42, 66, 90 and 114, and the last dot ends
			// at 120 of 132.
			canvas.drawCircle(radius * 3 + i * radius * 4, radius * 3, radius, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
