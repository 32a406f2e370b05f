/*
 * Opens the player for a tapped history row. If the device is not on Wi-Fi while the Wi-Fi-only
 * play setting is on, it shows a toast and stops. Otherwise the row's video module chooses the
 * activity. A module equal to TypeCodes.filmType opens MoviePlayActivity with the id and web flag.
 * Any other module opens TelePlayAct, which also receives the module, watch count and recorder
 * type. Ids and web flags are sent as strings.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.base.ItemClickListener;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

class HistoryItemClickListener implements ItemClickListener {
    final HistoryFragment fragment;

    HistoryItemClickListener(HistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (NetworkUtils.getNetworkType(fragment.getActivity()) != ConnectivityManager.TYPE_WIFI && SettingUtils.getWifiPlay()) {
            // "无网络连接" means "no network connection".
            ToastUtils.showToast(fragment.getActivity(),
                    "无网络连接");
            return;
        }
        // position indexes historyList directly. This works because the adapter shows that same
        // list in the same order.
        if (fragment.historyList.get(position).getVideomodule().equals(TypeCodes.filmType)) {
            Intent playVideoIntent = new Intent(fragment.getActivity(),
                    MoviePlayActivity.class);
            playVideoIntent.putExtra("id", ""
                    + fragment.historyList.get(position).getId());
            playVideoIntent
                    .putExtra("isweb", ""
                            + fragment.historyList.get(position)
                            .getIsWeb());
            fragment.startActivity(playVideoIntent);
        } else {
            Intent intent = new Intent(fragment.getActivity(),
                    TelePlayAct.class);
            intent.putExtra("id", ""
                    + fragment.historyList.get(position).getId());
            intent.putExtra("module",
                    fragment.historyList.get(position).getVideomodule());
            intent.putExtra("count",
                    fragment.historyList.get(position).getWatchcount());
            // The record's recorder type is passed under the "source" key to TelePlayAct.
            intent.putExtra("source",
                    fragment.historyList.get(position).getRecordertype());
            intent.putExtra("isweb", ""
                    + fragment.historyList.get(position).getIsWeb());
            fragment.startActivity(intent);
        }
    }
}
