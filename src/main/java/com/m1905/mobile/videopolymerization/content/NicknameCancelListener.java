/*
 * Closes the nickname dialog when its cancel button is tapped. It reads the fragment's dialog
 * field at click time and sends no request.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;

class NicknameCancelListener implements View.OnClickListener {

    final AccountSettingsFragment fragment;

    NicknameCancelListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nicknameDialog.dismiss();
    }
}
