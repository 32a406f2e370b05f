/*
 * Click handler for the favorites list: it opens the detail screen for the tapped entry through
 * RecorderFragment.openDetail, unless the network and play-setting check stops it with a toast.
 */
package com.m1905.mobile.videopolymerization.content;

import android.net.ConnectivityManager;
import android.view.View;

import com.m1905.mobile.videopolymerization.base.ItemClickListener;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

class HistoryItemClickListener2 implements ItemClickListener {
    final RecorderFragment fragment;

    HistoryItemClickListener2(RecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View childView, int position) {
        // Blocked with a toast only when the network is not Wi-Fi and the getWifiPlay setting is
        // on.
        if (NetworkUtils.getNetworkType(fragment.getActivity()) != ConnectivityManager.TYPE_WIFI) {
            if (SettingUtils.getWifiPlay()) {
                ToastUtils.showToast(fragment.getActivity(), "无网络连接");
                return;
            }
        }
        // The entry's type is turned into a string by concatenation so it can be compared with the
        // TypeCodes strings in openDetail. position indexes historyList directly, the list the
        // adapter was built from.
        fragment.openDetail(fragment.historyList.get(position).getType() + "", fragment.historyList.get(position).getId());
    }
}
