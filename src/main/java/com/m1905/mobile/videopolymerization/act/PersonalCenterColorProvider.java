/*
 * Supplies the tab indicator color, ignoring position so every tab gets personal_center_indicator,
 * read from resources on each call.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.ui.TabColorizer;

class PersonalCenterColorProvider implements TabColorizer {

    final PersonalCenterAct personalCenterAct;

    PersonalCenterColorProvider(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    public int getIndicatorColor(int position) {
        return personalCenterAct.getResources().getColor(R.color.personal_center_indicator);
    }
}
