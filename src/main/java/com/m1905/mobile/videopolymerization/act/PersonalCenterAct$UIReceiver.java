/*
 * Listens for the app's user-changed broadcast. When the network is reachable, it asks the owning
 * PersonalCenterAct to refresh the avatar and nickname from the current user.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

public class PersonalCenterAct$UIReceiver extends BroadcastReceiver {

    final PersonalCenterAct activity;

    public PersonalCenterAct$UIReceiver(PersonalCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions, and user changes that arrive while offline, leave the header as it is.
        if ("com.m1905.mobile.videopolymerization.action.USER_CHANGED".equals(action) 
                && NetworkUtils.isNetworkAvailable()) {
            activity.updateUserInfo();
        }
    }
}
