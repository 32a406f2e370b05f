/*
 * When run, scrolls the fragment's scrollableLayout to a vertical offset fixed at construction,
 * with x held at 0.
 */
package com.m1905.mobile.videopolymerization.content;

class PersonalScrollRunnable implements Runnable {

    final PersonalFragment fragment;

    final int scrollY;

    PersonalScrollRunnable(PersonalFragment fragment, int scrollY) {
        this.fragment = fragment;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        fragment.scrollableLayout.scrollTo(0, scrollY);
    }
}
