/*
 * Lets the scrollable layout ask whether the visible pager page can scroll in a direction, passing
 * ViewPager's current item to ContentPagerAdapter.canScrollAt.
 */
package com.m1905.mobile.videopolymerization.act;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

class PersonalCenterCanScrollListener implements CanScrollVerticallyDelegate {
    final PersonalCenterAct personalCenterAct;

    PersonalCenterCanScrollListener(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return personalCenterAct.pagerAdapter.canScrollAt(personalCenterAct.viewPager.getCurrentItem(), direction);
    }
}
