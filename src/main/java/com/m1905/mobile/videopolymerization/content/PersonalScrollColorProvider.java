/*
 * Gives the tab indicator the same app color resource at every position and ignores the position.
 * The fragment must be attached, or getResources cannot be used.
 */
package com.m1905.mobile.videopolymerization.content;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.ui.TabColorizer;

class PersonalScrollColorProvider implements TabColorizer {

    final PersonalFragment fragment;

    PersonalScrollColorProvider(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return fragment.getResources().getColor(R.color.app_color);
    }
}
