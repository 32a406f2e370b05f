/*
 * Caches the single keyword label of a history row so a recycled view can be rebound.
 */
package com.m1905.mobile.videopolymerization.adapter;

import android.widget.TextView;

class HistoryHolder {
    /** 关键字 */
    public TextView label;
}
