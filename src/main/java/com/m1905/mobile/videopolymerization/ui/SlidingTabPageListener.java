/*
 * Keeps SlidingTabLayout in step with its ViewPager. Drag progress moves the strip's indicator and
 * scrolls the bar. Selection changes the tabs' selected state. Each callback is then handed to the
 * layout's pageChangeListener, if one is set.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlidingTabPageListener
  implements ViewPager.OnPageChangeListener
{
  /**
   * Remembers the last pager scroll state, so onPageSelected can tell a jump made while idle from
   * one that onPageScrolled is already animating.
   */
  private int scrollState;

  SlidingTabPageListener(SlidingTabLayout slidingTabLayout)
  {
	  tabLayout = slidingTabLayout;
  }

  public void onPageScrollStateChanged(int state)
  {
    this.scrollState = state;
    if (tabLayout.pageChangeListener != null)
    	tabLayout.pageChangeListener.onPageScrollStateChanged(state);
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    int tabCount = tabLayout.tabStrip.getChildCount();
    // Positions outside the built tabs are ignored and are not forwarded to the client listener
    // either.
    if ((tabCount == 0) || (position < 0) || (position >= tabCount))
      return;
    tabLayout.tabStrip.setSelectedPosition(position, positionOffset);
    View selectedTitle = tabLayout.tabStrip.getChildAt(position);
    int extraOffset;
    if (selectedTitle != null)
      extraOffset = (int)(positionOffset * selectedTitle.getWidth());
    else
      extraOffset = 0;
    tabLayout.scrollToTab(position, extraOffset);
    if (tabLayout.pageChangeListener != null)
    	tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  public void onPageSelected(int position)
  {
    // While idle (for example after setCurrentItem) no scroll callbacks follow, so the indicator
    // and scroll are snapped here. During a drag or settle, onPageScrolled moves them.
    if (this.scrollState == ViewPager.SCROLL_STATE_IDLE)
    {
      tabLayout.tabStrip.setSelectedPosition(position, 0.0F);
      tabLayout.scrollToTab(position, 0);
    }
    for (int i = 0; ; i++)
    {
      if (i >= tabLayout.tabStrip.getChildCount())
      {
        if (tabLayout.pageChangeListener != null)
        	tabLayout.pageChangeListener.onPageSelected(position);
        return;
      }
      // Exactly one tab, the one whose index equals the selected page, ends up selected.
      tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
    }
  }
  
  final SlidingTabLayout tabLayout;
}
