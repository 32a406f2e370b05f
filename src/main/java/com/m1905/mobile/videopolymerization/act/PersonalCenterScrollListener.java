/*
 * Moves the personal center tab bar down by however far the scroll passes maxY, and the header by
 * half the scroll.
 */
package com.m1905.mobile.videopolymerization.act;

import ru.noties.scrollable.OnScrollChangedListener;

class PersonalCenterScrollListener implements OnScrollChangedListener {
    final PersonalCenterAct personalCenterAct;

    PersonalCenterScrollListener(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    @Override
    public void onScrollChanged(int y, int oldY, int maxY) {
        float translationY;
        // Example: maxY 300 and y 351 give tab translation 51 and header translation 175, since y
        // / 2 is integer division.
        if (y < maxY)
            translationY = 0.0F;
        else
            translationY = y - maxY;
        personalCenterAct.tabLayout.setTranslationY(translationY);
        personalCenterAct.headerLayout.setTranslationY(y / 2);
    }
}
