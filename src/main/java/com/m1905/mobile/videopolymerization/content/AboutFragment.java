/*
 * Shows an about screen: it inflates a layout and, when loadData runs, sets the host's title,
 * shows the app version name and puts a click handler on the contact text. onAttach casts the
 * activity to StringCallback, so the host must implement it. loadData uses rootView, so
 * onCreateView must have run first.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseFragment;
import com.m1905.mobile.videopolymerization.config.TypeCodes;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView versionText;
    private TextView contactText;

    private StringCallback host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when attached to an activity that does not implement
        // StringCallback.
        host = (StringCallback) activity;
    }

    @Override
    public void loadData() {
        host.notifyIds("title", "关于");
        versionText = (TextView) rootView.findViewById(R.id.version_text);
        versionText.setText("V " + TypeCodes.version.getVersionName());
        contactText = (TextView) rootView.findViewById(R.id.contact_text);
        contactText.setOnClickListener(new KeyClickListener(this));
    }

    /**
     * 联系我们-QQ
     */
    public boolean openQqService(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded as the last parameter of the embedded URL, which is
        // already percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void onClick(View v) {

    }
}
