/*
 * A Scroller that ignores any duration a caller asks for and always animates over its own setting,
 * 2000 ms unless changed. attachToPager puts it into a ViewPager, so page changes from
 * setCurrentItem animate at that fixed speed.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class DurationScroller extends Scroller {
	private int duration = 2000;

	public DurationScroller(Context context) {
		super(context);
	}

	public void setDuration(int duration) {
		// This only affects scrolls started after the call; a scroll already in progress keeps its
		// duration.
		this.duration = duration;
	}

	// Replaces the pager's private scroller field with this instance
	public void attachToPager(ViewPager viewPager) {

		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			scrollerField.set(viewPager, this);
		} catch (Exception e) {
			// If the field can't be found or set, the error is only printed and the pager keeps
			// its own scroller.
			e.printStackTrace();
		}
	}

	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * ViewPager passes its own computed duration here; replacing it with the fixed value is what
	 * sets the page-change speed.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {

		super.startScroll(startX, startY, dx, dy, duration);
	}
}
