/*
 * Deferred task that scrolls the personal center's scrollable layout to the vertical offset fixed
 * at construction, keeping x at 0.
 */
package com.m1905.mobile.videopolymerization.act;

class PersonalCenterScrollTask implements Runnable {
    final int scrollY;
    final PersonalCenterAct personalCenterAct;

    PersonalCenterScrollTask(
            PersonalCenterAct personalcenteract, int scrollY) {
        personalCenterAct = personalcenteract;
        this.scrollY = scrollY;
    }

    public void run() {
        personalCenterAct.scrollableLayout.scrollTo(0, scrollY);
    }
}
