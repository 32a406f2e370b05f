package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.view.View;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.bean.ResEntity;
import com.m1905.mobile.videopolymerization.bean.User;

class PersonalCenterLoginClickListener implements View.OnClickListener {

    final PersonalCenterAct personalCenterAct;

    PersonalCenterLoginClickListener(PersonalCenterAct personalcenteract) {
        personalCenterAct = personalcenteract;
    }

    public void onClick(View view) {
        // Opens the login screen unless a user with result code 0 is signed in, the test that
        // updateUserInfo uses; for such a user the click does nothing.
        User user = BaseApplication.getInstance().getCurrentUser();
        if (user == null || user.getRes().getResult() != ResEntity.RESULT_OK) {
            personalCenterAct.startActivity(
                    new Intent(personalCenterAct, LoginAndRegisterAct.class));
        }
    }
}
