/*
 * Hosts the settings area: one content frame whose fragment is swapped by string ids that
 * fragments pass back through the StringCallback methods. notifyId routes each id either to a
 * fragment replacement or, for feedback, to a separate activity; notifyIds lets a fragment set the
 * title bar text. onCreate sets the content view before initLayout, because initViews looks up
 * views and then loads the first settings page. The activity also hides the soft keyboard on
 * touch-down events that reach it, and reports page start and end to Umeng analytics on resume and
 * pause.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.content.AboutFragment;
import com.m1905.mobile.videopolymerization.content.DisclaimerFragment;
import com.m1905.mobile.videopolymerization.content.LoginFragment;
import com.m1905.mobile.videopolymerization.content.RegisterFragment;
import com.m1905.mobile.videopolymerization.content.ResetPasswordFragment;
import com.m1905.mobile.videopolymerization.content.SettingsFragment;
import com.m1905.mobile.videopolymerization.content.StringCallback;
import com.m1905.mobile.videopolymerization.fb.activity.FeedbackActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingAct extends BaseAct implements View.OnClickListener, StringCallback {

    TextView titleView;
    ImageView backButton;

    private void initViews() {
        titleView = (TextView) findView(this, R.id.tv_title);
        backButton = (ImageView) findView(this, R.id.btn_back);
        backButton.setOnClickListener(this);
        // Loads the settings page at startup without a back stack entry, so pressing back on that
        // page leaves the activity.
        notifyId("Setting");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * onCreate calls this and then initLayout, in that order; initLayout needs the content view to
     * be set first.
     */
    public void setContentLayout() {
        setContentView(R.layout.av_activity_settings);
    }

    public void initLayout() {
        initViews();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initLayout();
    }

    /**
     * The up button behaves like back, popping one settings page or closing the activity on the
     * first page.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //set touch outside of anywhere to close the input keyboard
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down is handled, so each tap hides the keyboard once; hideSoftInputFromWindow
        // needs the focused view's window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override protected void onPause()
    {
        // Page end and page start are reported under the same simple class name, so each visit is
        // paired in analytics.
        MobclickAgent.onPageEnd(SettingAct.class.getSimpleName());
        super.onPause();
    }

    @Override protected void onResume()
    {
        MobclickAgent.onPageStart(SettingAct.class.getSimpleName());
        super.onResume();
    }

    /**
     * Ids are matched exactly and case-sensitively; an unknown id does nothing. Only the "Setting"
     * branch skips the animations and the addToBackStack(null) call that the other pages make.
     */
    @Override public void notifyId(String id) {
        FragmentTransaction ftm = getSupportFragmentManager().beginTransaction();
        if ("Setting".equals(id)) {
            ftm.replace(R.id.fl_setting_content, new SettingsFragment());
            ftm.commit();
        } else if ("FeedBack".equals(id)) {
            // Feedback opens its own activity instead of a fragment, so returning from it shows
            // whichever settings page was visible.
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if ("About".equals(id)) {
            // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
            // reverse slide for every back-stacked page.
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.fl_setting_content, new AboutFragment());
            ftm.addToBackStack(null);
            ftm.commit();
        } else if ("Login".equals(id)) {
            //open login fragment
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.fl_setting_content, LoginFragment.newInstance());
            ftm.addToBackStack(null);
            ftm.commit();
        } else if ("Disclaimer".equals(id)) {
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.fl_setting_content, new DisclaimerFragment());
            ftm.addToBackStack(null);
            ftm.commit();
        } else if ("ForgotPassword".equals(id)) {
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.fl_setting_content, ResetPasswordFragment.newInstance());
            ftm.addToBackStack(null);
            ftm.commit();
        } else if ("Register".equals(id)) {
            ftm.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            ftm.replace(R.id.fl_setting_content, RegisterFragment.newInstance());
            ftm.addToBackStack(null);
            ftm.commit();
        }
    }

    @Override public void notifyIds(String... id) {
        // Expects id[0] as a key and id[1] as its value, and only the "title" key is handled. A
        // "title" call with fewer than two values, or an empty call, throws
        // ArrayIndexOutOfBoundsException.
        if ("title".equals(id[0])) {
            titleView.setText(id[1]);
        }
    }
}
