package com.m1905.mobile.videopolymerization.act;

import ru.noties.scrollable.j;

class PersonalCenterScrollListener implements j {
    final PersonalCenterAct personalCenterAct;

    PersonalCenterScrollListener(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    @Override
    public void a(int y, int oldY, int maxY) {
        float translationY;
        // The tab strip stays put until y passes maxY, then shifts by the excess; the header moves
        // at half speed. Example: maxY 300 and y 351 give 51 and 175 (integer halving).
        if (y < maxY)
            translationY = 0.0F;
        else
            translationY = y - maxY;
        personalCenterAct.tabStrip.setTranslationY(translationY);
        personalCenterAct.headerView.setTranslationY(y / 2);
    }
}
