/*
 * Turns a tab click into a page change. It finds the clicked view's index among the strip's
 * children and sets the pager to that page. Views that aren't in the strip are ignored.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.view.View;

class TabClickListener
  implements View.OnClickListener
{
  TabClickListener(SlidingTabLayout slidingTabLayout)
  {
    tabLayout = slidingTabLayout;
  }

  public void onClick(View view)
  {
    for (int i = 0; ; i++)
    {
      if (i >= tabLayout.tabStrip.getChildCount())
        return;
      if (view == tabLayout.tabStrip.getChildAt(i))
      {
    	  tabLayout.viewPager.setCurrentItem(i);
        return;
      }
    }
  }
  
  final SlidingTabLayout tabLayout;
}
