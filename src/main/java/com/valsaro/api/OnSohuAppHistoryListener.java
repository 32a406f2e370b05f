package com.valsaro.api;

import java.util.Map;

/** The external app's answer to a play-history request: vid → played time. */
public interface OnSohuAppHistoryListener {
    void onSohuAppHistory(boolean success, Map<Long, Integer> history);
}
