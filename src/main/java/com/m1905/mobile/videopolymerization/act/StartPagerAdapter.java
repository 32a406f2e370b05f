package com.m1905.mobile.videopolymerization.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class StartPagerAdapter extends PagerAdapter {

    final StartAct startAct;

    StartPagerAdapter(StartAct startact) {
        startAct = startact;
    }

    /**
     * The page view is also the key object, which is why isViewFromObject compares by identity.
     */
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View) startAct.guideViews.get(i));
        return startAct.guideViews.get(i);
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) startAct.guideViews.get(i));
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * The count comes from guideImageIds, so guideViews needs at least that many entries.
     */
    public int getCount() {
        return startAct.guideImageIds.length;
    }
}
