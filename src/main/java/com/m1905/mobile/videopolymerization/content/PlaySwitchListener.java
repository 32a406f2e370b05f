/*
 * Saves the Wi-Fi autoplay switch state through SettingUtils each time the user toggles it.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.CompoundButton;

import com.m1905.mobile.videopolymerization.utils.SettingUtils;

class PlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settings;

    PlaySwitchListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store isChecked unchanged, so the saved value always mirrors the switch.
        if (isChecked) {
            SettingUtils.saveWifiPlay(true);
        } else {
            SettingUtils.saveWifiPlay(false);
        }
    }
}
