/*
 * Pages the start guide's views from StartAct.guideViews, adding each view to the pager container
 * when it is needed and removing it when the page is dropped, with the view itself used as the
 * page key.
 */
package com.m1905.mobile.videopolymerization.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class StartPagerAdapter extends PagerAdapter {

    final StartAct startAct;

    StartPagerAdapter(StartAct startact) {
        startAct = startact;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) startAct.guideViews.get(position));
        return startAct.guideViews.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) startAct.guideViews.get(position));
    }

    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

    /**
     * The count comes from guideImageIds, so guideViews needs at least that many entries.
     */
    public int getCount() {
        return startAct.guideImageIds.length;
    }
}
