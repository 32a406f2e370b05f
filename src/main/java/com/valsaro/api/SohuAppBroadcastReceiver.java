/*
 * Receives the play-history reply broadcast by the other video app. It turns the parcelled list of
 * history entries into a map from vid to played time and hands that map to the listener given at
 * construction. A missing or empty list is reported to the listener as a failure with a null map.
 */
package com.valsaro.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.sohuvideo.models.PlayHistoryExtra;
import com.valsaro.player.util.LogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SohuAppBroadcastReceiver extends BroadcastReceiver {
    private OnSohuAppHistoryListener mOnSohuAppHistoryListener;

    public SohuAppBroadcastReceiver(OnSohuAppHistoryListener listener) {
        mOnSohuAppHistoryListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.e("SohuPlayVideoByApp", "SohuAppBroadcastReceiver onReceive");
        List<PlayHistoryExtra> playHistoryList = intent.getParcelableArrayListExtra("playHistoryArray");
        if(playHistoryList == null || playHistoryList.size() == 0) {
            LogManager.e("SohuPlayVideoByApp", "SohuAppBroadcastReceiver onReceive, but got nothing");
            mOnSohuAppHistoryListener.onSohuAppHistory(false, null);
            return;
        }
        // A vid that appears more than once keeps the played time of its last entry, because later
        // puts overwrite earlier ones.
        Map<Long, Integer> historyList = new HashMap<Long, Integer>();
        for (PlayHistoryExtra item : playHistoryList) {
            long vid = item.getVid();
            int playedTime = item.getPlayedTime();
            historyList.put(vid, playedTime);
        }
        mOnSohuAppHistoryListener.onSohuAppHistory(true, historyList);
        // The receiver unregisters itself only on a non-empty reply. After an empty reply it stays
        // registered, so the delayed task in requestSohuAppHistory still unregisters it and calls
        // the listener again.
        context.unregisterReceiver(this);
    }
}
