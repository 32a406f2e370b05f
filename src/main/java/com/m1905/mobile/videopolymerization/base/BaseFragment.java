/*
 * Fragment version of the activity's scrim and error helpers: the same view ids are looked up
 * under a root view the caller passes, normally the fragment's own layout. Subclasses supply
 * loadData, started from onActivityCreated, and reload, which a tap on the scrim in its retry
 * state reaches through FragmentRetryListener. showError does not display the string it is given;
 * it parses it as a numeric code and picks the message from that.
 */
package com.m1905.mobile.videopolymerization.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Empty until the String constructor or setTag assigns it.
     */
    protected String tag = "";

    public BaseFragment() {

    }

    public BaseFragment(String tag) {
        this.tag = tag;
    }

    /**
     * Runs from onActivityCreated, right after super.onActivityCreated, each time it is called.
     */
    public abstract void loadData();

    /**
     * Unchecked cast, as in BaseAct.findView; null when the id is not under parent.
     */
    protected <V> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    /**
     * 数据正在加载的时候显示loading
     *
     * @param parent loading所在的布局 fragment中的布局
     */
    public void showLoading(View parent) {

        if (parent != null) {
            parent.findViewById(R.id.scrim).setVisibility(View.VISIBLE);
            // Removes a retry listener left by showRetry, so tapping the scrim while loading does
            // nothing.
            parent.findViewById(R.id.scrim).setOnClickListener(null);
            ((TextView) parent.findViewById(R.id.scrim_msg)).setText(R.string.loading_text);
            parent.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            parent.findViewById(R.id.retry).setVisibility(View.GONE);
        }
    }

    public void showError(View parent, String reason) {
        if (parent != null) {
            parent.findViewById(R.id.error).setVisibility(View.VISIBLE);
            TextView msgTv = (TextView) parent.findViewById(R.id.tip);
            // reason must be a decimal integer string, or parseInt throws NumberFormatException,
            // null included. Codes 11, 16, 19 and 6 fill the empty_error format with the topic,
            // video, favorite or attention label; for example "19" gives empty_error formatted
            // with favorite_found. Any other code shows the panel but leaves the tip text
            // unchanged. getString needs the fragment to be attached to a context.
            switch (Integer.parseInt(reason)) {
                case 11:
                    msgTv.setText(String.format(getString(R.string.empty_error), getString(R.string.relate_topic)));
                    break;
                case 16:
                    msgTv.setText(String.format(getString(R.string.empty_error), getString(R.string.relate_video)));
                    break;
                case 19:
                    msgTv.setText(String.format(getString(R.string.empty_error), getString(R.string.favorite_found)));
                    break;
                case 6:
                    msgTv.setText(String.format(getString(R.string.empty_error), getString(R.string.attention_found)));
                    break;
            }
        }
    }

    /**
     * 設置fragment TAG
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Called by FragmentRetryListener when the scrim is tapped in its retry state.
     */
    public abstract void reload();

    /**
     * 隐藏loading
     */
    public void hideLoading(View parent) {
        // Hides the scrim only when it is visible and does not clear its click listener.
        if (parent != null && parent.findViewById(R.id.scrim).getVisibility() == View.VISIBLE) {
            parent.findViewById(R.id.scrim).setVisibility(View.GONE);
        }
    }

    /**
     * 显示重试提示信息
     */
    public void showRetry(View parent) {
        if (parent != null) {
            parent.findViewById(R.id.scrim).setVisibility(View.VISIBLE);
            // The listener stays attached after hideLoading, until showLoading clears it.
            parent.findViewById(R.id.scrim).setOnClickListener(new FragmentRetryListener(this));
            parent.findViewById(R.id.loading).setVisibility(View.GONE);
            parent.findViewById(R.id.retry).setVisibility(View.VISIBLE);

            ((TextView) parent.findViewById(R.id.scrim_msg)).setText(R.string.load_fail_retry);
        }
    }

    /**
     * Unlike BaseAct, no flag records whether the error panel is showing.
     */
    public void hideError(View parent) {
        if (parent != null && parent.findViewById(R.id.error).getVisibility() == View.VISIBLE)
            parent.findViewById(R.id.error).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
