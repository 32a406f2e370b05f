/*
 * Title click callback; TitleClickForwarder relays it to TitleView's listener.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

public interface OnTitleClickListener {
    void onTitleClick(View view);
}
