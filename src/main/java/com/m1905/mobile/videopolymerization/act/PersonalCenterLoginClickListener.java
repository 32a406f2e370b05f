package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.view.View;

import com.m1905.mobile.videopolymerization.BaseApplication;

class PersonalCenterLoginClickListener implements View.OnClickListener {

    final PersonalCenterAct personalCenterAct;

    PersonalCenterLoginClickListener(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    public void onClick(View view) {
        // Opens the login screen only when no user is signed in; for a signed-in user the click
        // does nothing.
        if (BaseApplication.getInstance().getCurrentUser() == null) {
            personalCenterAct.startActivity(
                    new Intent(personalCenterAct, LoginAndRegisterAct.class));
        }
    }
}
