/*
 * Passes a tap on a fragment's retry scrim to that fragment's reload; BaseFragment.showRetry
 * attaches it.
 */
package com.m1905.mobile.videopolymerization.base;

import android.view.View;

class FragmentRetryListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentRetryListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
