/*
 * Chooses the indicator color that SlidingTabStrip draws for a tab position.
 */
package com.m1905.mobile.videopolymerization.ui;

public abstract interface TabColorizer
{
  public abstract int getIndicatorColor(int position);
}
