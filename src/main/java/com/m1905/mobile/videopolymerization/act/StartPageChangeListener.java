/*
 * Keeps the start screen's pager controls in step with the selected page by toggling the
 * activity's start button and switching dot drawables on its indicator views.
 */
package com.m1905.mobile.videopolymerization.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.m1905.mobile.videopolymerization.R;

/**
 * Keeps the start button and the page dots in step with the pager. It assumes exactly four pages
 * and an indicators array with at least four views.
 */
class StartPageChangeListener implements ViewPager.OnPageChangeListener{
	final StartAct activity;

	StartPageChangeListener(StartAct activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Scroll progress is ignored, so the dots and the button change only once a page becomes
	 * selected, not during a drag.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// the start button is only shown on the last page
		if (position ==3) {
			 activity.startButton.setVisibility(View.VISIBLE);
		}
		else{
			activity.startButton.setVisibility(View.GONE);
		}
		
		// Each branch sets all four dots, one pressed and three normal, so the previous page's
		// pressed dot is cleared without remembering it. Position 2, for example, gives normal,
		// normal, pressed, normal. A position outside 0 to 3 leaves the dots as they were, while
		// the button is still hidden.
		if (position == 0) {
			activity.indicators[0].setBackgroundResource(R.drawable.dot_pressed);
			activity.indicators[1].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[2].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[3].setBackgroundResource(R.drawable.dot_normal);
		}
		else if (position == 1) {
			activity.indicators[0].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[1].setBackgroundResource(R.drawable.dot_pressed);
			activity.indicators[2].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[3].setBackgroundResource(R.drawable.dot_normal);
			
		}else if (position == 2) { 
			activity.indicators[0].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[1].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[2].setBackgroundResource(R.drawable.dot_pressed);
			activity.indicators[3].setBackgroundResource(R.drawable.dot_normal);
			
		}else if (position == 3) {
			activity.indicators[0].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[1].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[2].setBackgroundResource(R.drawable.dot_normal);
			activity.indicators[3].setBackgroundResource(R.drawable.dot_pressed);
			
		}
		
	}
}
