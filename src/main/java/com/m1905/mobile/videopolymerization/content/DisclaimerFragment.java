/*
 * Shows the disclaimer: a bundled HTML asset loaded in a WebView, with the host activity told the
 * page title through StringCallback.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseFragment;

//免责声明
public class DisclaimerFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private WebView webView;
    private StringCallback callback;

    @Override
    public void loadData() {
        // Needs onAttach to have run, since callback is set only there.
        callback.notifyIds("title", "免责声明");

        // getView() is null until onCreateView has returned, so loadData must be called after the
        // view exists.
        webView = (WebView) getView().findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/url_law.html");
    }

    @Override
    public void reload() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement StringCallback or this cast throws ClassCastException.
        callback = (StringCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_law, container, false);


        return rootView;
    }

    @Override
    public void onClick(View v) {

    }
}
