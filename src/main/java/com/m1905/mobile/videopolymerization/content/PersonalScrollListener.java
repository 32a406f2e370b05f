/*
 * Reacts to scrolling of the personal page. The tab layout is offset by how far y has passed minY,
 * the user panel moves at half the scroll, and the nickname and avatar stop taking taps once y
 * reaches minY.
 */
package com.m1905.mobile.videopolymerization.content;

import ru.noties.scrollable.OnScrollChangedListener;

class PersonalScrollListener implements OnScrollChangedListener {

    final PersonalFragment fragment;

    PersonalScrollListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int y, int maxY, int minY) {

        // For example, y = 300 and minY = 200 give an offset of 100, while y = 150 gives 0.
        float tabs = y < minY ? 0F : y - minY;
        fragment.tabLayout.setTranslationY(tabs);
        // This is integer division, so y = 301 moves the panel by 150.
        fragment.userPanel.setTranslationY(y / 2);

        if(y >= minY) {
            fragment.nicknameView.setClickable(false);
            fragment.avatarView.setClickable(false);
        } else {
            fragment.nicknameView.setClickable(true);
            fragment.avatarView.setClickable(true);
        }

    }
}
