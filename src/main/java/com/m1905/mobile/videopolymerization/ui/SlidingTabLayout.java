/*
 * A horizontally scrolling tab bar tied to a ViewPager. setViewPager clears the inner
 * SlidingTabStrip, installs a SlidingTabPageListener on the pager and builds one tab per adapter
 * page. Tab clicks go through a shared TabClickListener, which changes the pager page. The page
 * listener moves the strip's indicator, calls scrollToTab, and forwards every callback to the
 * listener stored by setOnPageChangeListener. viewPager, tabStrip and pageChangeListener are
 * package-private because both listener classes read them. Settings read in populateTabs, such as
 * distributeEvenly, must be set before setViewPager.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

public class SlidingTabLayout extends HorizontalScrollView
{
  private int tabLayoutResId;
  private int tabTextViewId;
  private boolean distributeEvenly;
  private SparseArray<String> tabContentDescriptions;
  /**
   * Read by TabClickListener to change pages; it is null until setViewPager is called with a
   * pager.
   */
  ViewPager viewPager;
  /**
   * Distance in pixels kept to the left of a scrolled-to tab, 24dp. At density 3 this is 72
   * pixels.
   */
  private int scrollOffset;
  final SlidingTabStrip tabStrip;
  /**
   * The client's pager listener. The layout takes the pager's single listener slot for itself, so
   * clients register here and SlidingTabPageListener passes every callback on.
   */
  ViewPager.OnPageChangeListener pageChangeListener;

  public SlidingTabLayout(Context context)
  {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    tabContentDescriptions = new SparseArray<String>();
    setHorizontalScrollBarEnabled(false);
    // Fill-viewport stretches the strip to at least the scroll view's width when the tabs are
    // narrower than it.
    setFillViewport(true);
    this.scrollOffset = ((int)(24.0F * getResources().getDisplayMetrics().density));
    this.tabStrip = new SlidingTabStrip(context);
    addView(this.tabStrip, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Builds one tab for each adapter page, in order, so the child index in the strip equals the
   * page index. TabClickListener and the page listener both rely on that. A nonzero tabLayoutResId
   * inflates that layout and looks up the title by tabTextViewId. Otherwise, or if inflation
   * yields no view, a default TextView is created. A tab view that is itself a TextView serves as
   * its own title.
   */
  private void populateTabs()
  {
    PagerAdapter adapter = this.viewPager.getAdapter();
    TabClickListener tabClickListener = new TabClickListener(this);
    for (int i = 0; ; i++)
    {
      if (i >= adapter.getCount())
        return;
      TextView tabTitleView = null;
      View tabView = null;
      if (this.tabLayoutResId != 0)
      {
        tabView = LayoutInflater.from(getContext()).inflate(this.tabLayoutResId, this.tabStrip, false);
        tabTitleView = (TextView)tabView.findViewById(this.tabTextViewId);
      }
      if (tabView == null)
        tabView = createDefaultTabView(getContext());
      if ((tabTitleView == null) && (TextView.class.isInstance(tabView)))
        tabTitleView = (TextView)tabView;
      if (this.distributeEvenly)
      {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tabView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1.0F;
      }
      // Each title shows the adapter's page title in the fixed c_red color resource.
      tabTitleView.setText(adapter.getPageTitle(i));
      tabTitleView.setTextColor(getContext().getResources().getColor(R.color.c_red));
      tabView.setOnClickListener(tabClickListener);
      // A content description is applied only when one was stored for this exact index.
      String description = this.tabContentDescriptions.get(i, null);
      if (description != null)
        tabView.setContentDescription(description);
      // Every tab is added at a third of the screen width minus 9 pixels. On a 1080-pixel screen
      // that is 360 - 9 = 351 pixels, so about three tabs fit across.
      this.tabStrip.addView(tabView, CommonUtils.getScreenWidth(getContext()) / 3 - 9, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Only the pager's current page starts selected; SlidingTabPageListener updates the
      // selection after that.
      if (i == viewPager.getCurrentItem())
        tabView.setSelected(true);
    }
  }

  /**
   * Scrolls the bar so tab tabIndex, shifted by positionOffset pixels, sits scrollOffset pixels
   * from the left edge. Empty strips and out-of-range indexes are ignored.
   */
  final void scrollToTab(int tabIndex, int positionOffset)
  {
    int tabCount = this.tabStrip.getChildCount();
    if ((tabCount == 0) || (tabIndex < 0) || (tabIndex >= tabCount))
      return;
    View selectedChild = this.tabStrip.getChildAt(tabIndex);
    if (selectedChild == null)
      return;
    int targetScrollX = selectedChild.getLeft() + positionOffset;
    // Only the first tab with no offset skips the margin, so the bar can rest at 0. For example,
    // with scrollOffset 72, tab 2 at left 702 and offset 0, the bar scrolls to 630.
    if ((tabIndex > 0) || (positionOffset > 0))
      targetScrollX -= this.scrollOffset;
    scrollTo(targetScrollX, 0);
  }

  /**
   * The default tab: a centered, bold, all-caps 14sp label with the theme's selectable background
   * and 16dp padding on every side (32 pixels at density 2).
   */
  protected TextView createDefaultTabView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    TypedValue outValue = new TypedValue();
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    textView.setBackgroundResource(outValue.resourceId);
    textView.setAllCaps(true);
    int padding = (int)(16.0F * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);
    return textView;
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // If the pager was attached before the view reached a window, this lines the bar up with the
    // page already showing.
    if (this.viewPager != null)
      scrollToTab(this.viewPager.getCurrentItem(), 0);
  }

  public void setCustomTabColorizer(TabColorizer tabColorizer)
  {
    // Takes precedence over the indicator colors until setSelectedIndicatorColors is called again.
    this.tabStrip.setCustomTabColorizer(tabColorizer);
  }

  public void setDistributeEvenly(boolean distributeEvenly)
  {
    this.distributeEvenly = distributeEvenly;
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
  {
    this.pageChangeListener = listener;
  }

  public void setSelectedIndicatorColors(int... colors)
  {
    // Clears any custom colorizer inside the strip, so these colors take effect.
    this.tabStrip.setSelectedIndicatorColors(colors);
  }

  public void setViewPager(ViewPager viewPager)
  {
    // Old tabs are removed even when the new pager is null. With null, the bar is simply left
    // empty.
    this.tabStrip.removeAllViews();
    this.viewPager = viewPager;
    if (viewPager != null)
    {
      // This replaces any listener set directly on the pager with setOnPageChangeListener; use
      // this class's setOnPageChangeListener instead.
      viewPager.setOnPageChangeListener(new SlidingTabPageListener(this));
      populateTabs();
    }
  }
}
