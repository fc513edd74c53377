/*
 * Contract for a page indicator bound to a ViewPager, which receives page-change events itself and
 * can pass them on to a further listener.
 */
package com.belvinia.everyoo.uibase.infiniteindicator.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
  public enum IndicatorType {
    DEFAULT, ANIM_LINE, ANIM_CIRCLE
  }

  void setViewPager(ViewPager view);

  void setViewPager(ViewPager view, int initialPosition);

  void setCurrentItem(int item);

  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  void notifyDataSetChanged();
}
