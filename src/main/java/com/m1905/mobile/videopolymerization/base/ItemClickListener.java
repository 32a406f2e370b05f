/*
 * Callback that receives a tapped RecyclerView child view and its adapter position.
 */
package com.m1905.mobile.videopolymerization.base;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
