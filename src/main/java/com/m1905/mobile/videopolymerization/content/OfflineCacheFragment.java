/*
 * A ScrollableFragment page titled 离线缓存 (offline cache). Its layout holds a ScrollView wrapping a
 * LinearListView, which is filled from a NumberListAdapter. onCreateView keeps the ScrollView so
 * that canScrollVertically can answer for the content on screen. initViews and initData do nothing
 * here.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.NumberListAdapter;
import com.m1905.mobile.videopolymerization.ui.LinearListView;

public class OfflineCacheFragment extends ScrollableFragment {

    private ScrollView scrollView;

    /**
     * Creates the page with the given colour stored in its arguments under the key "arg.Color".
     */
    public static OfflineCacheFragment newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt("arg.Color", color);

        OfflineCacheFragment fragment = new OfflineCacheFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitle() {
        return "tag.ScrollViewFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_cache, container, false);
        // Kept in a field because canScrollVertically needs it after inflation.
        scrollView = (ScrollView) findView(view, R.id.sv);
        LinearListView linearListView = (LinearListView) findView(view, R.id.mLinearListView);
        // The adapter is built from the host activity and the count argument 30.
        linearListView.setAdapter(new NumberListAdapter(getActivity(), 30));
        return view;
    }

    @Override
    public CharSequence getPageTitle(Resources res) {
        return "离线缓存";
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Before onCreateView has run the field is null, so the page reports that it cannot scroll
        // in either direction.
        return scrollView != null && scrollView.canScrollVertically(direction);
    }
}
