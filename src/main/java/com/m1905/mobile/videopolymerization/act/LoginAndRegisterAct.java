/*
 * Runs the sign-in screen, whose pages report back through StringCallback. notifyId swaps the page
 * shown in contentLoginAndRegister, and notifyIds updates the header title. onCreate opens on the
 * login page. The back arrow calls onBackPressed, which first pops a pushed register or reset page
 * and only then leaves the activity.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.content.LoginFragment;
import com.m1905.mobile.videopolymerization.content.RegisterFragment;
import com.m1905.mobile.videopolymerization.content.ResetPasswordFragment;
import com.m1905.mobile.videopolymerization.content.StringCallback;

/**
 * Hosts login in contentLoginAndRegister; "Register" and "ForgotPassword" push their pages on the
 * back stack, as SettingAct does.
 */
public class LoginAndRegisterAct extends BaseAct implements View.OnClickListener, StringCallback {

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_register);
        // Assigned before the first page is added, so a page that calls notifyIds("title", ...)
        // finds the header already set.
        titleView = (TextView) findView(this, R.id.tv_title);
        ((ImageView) findView(this, R.id.btn_back)).setOnClickListener(this);
        notifyId("Login");
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void notifyId(String id) {
        FragmentTransaction ftm = getSupportFragmentManager().beginTransaction();
        // Login replaces the frame without a back-stack entry or animation, so it stays the bottom
        // page that back returns to.
        if ("Login".equals(id)) {
            ftm.replace(R.id.contentLoginAndRegister, LoginFragment.newInstance());
        } else if ("ForgotPassword".equals(id) || "Register".equals(id)) {
            // The last two animations run when the back stack pops, sliding the page out the way
            // it came in.
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.contentLoginAndRegister, "Register".equals(id) ? RegisterFragment.newInstance()
                    : ResetPasswordFragment.newInstance());
            ftm.addToBackStack(null);
        } else {
            // Any other id returns before commit, so the started transaction is dropped and the
            // current page stays.
            return;
        }
        ftm.commit();
    }

    @Override
    public void notifyIds(String... ids) {
        // ids[0] is a key and ids[1] its value: notifyIds("title", "注册") sets the header to 注册. An
        // empty array, or "title" with no second element, throws ArrayIndexOutOfBoundsException.
        if ("title".equals(ids[0])) {
            titleView.setText(ids[1]);
        }
    }
}
