/*
 * Persists the mobile-network download switch and, when that setting ends up off, cancels every
 * download in the download manager reached through the settings fragment's application context.
 */
package com.m1905.mobile.videopolymerization.content;

import android.widget.CompoundButton;

import com.m1905.mobile.videopolymerization.dm.DownloadService;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

/**
 * 手机网络开关的监听器
 */
class DownloadSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settings;

    DownloadSwitchListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingUtils.saveMobileDown(isChecked);
        // Reads the saved value back instead of using isChecked, so cancelAll runs only when the
        // stored setting is off.
        if (!SettingUtils.getMobileDown()) {
            DownloadService.getDownloadManager(settings.getActivity().getApplicationContext()).cancelAll();
        }
    }
}
