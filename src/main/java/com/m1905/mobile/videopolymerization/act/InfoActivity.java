/*
 * Hosts account screens in one container, switching between them when a hosted fragment calls
 * notifyId and setting the title when one calls notifyIds. onCreate sets the container layout,
 * binds the title and back button, and shows AccountSettingsFragment as the root. The password and
 * phone screens slide in over it and go on the back stack, so back returns to the settings screen.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.content.AccountSettingsFragment;
import com.m1905.mobile.videopolymerization.content.ChangePasswordFragment;
import com.m1905.mobile.videopolymerization.content.ChangePhoneFragment;
import com.m1905.mobile.videopolymerization.content.StringCallback;

public class InfoActivity extends BaseAct implements OnClickListener,
        StringCallback {

    TextView titleView;
    ImageView backButton;

    /**
     * titleView is bound before the first fragment is added, so a title sent through notifyIds has
     * a view to land on.
     */
    private void bindViews() {
        titleView = (TextView) findView(this, R.id.titleView);
        backButton = (ImageView) findView(this, R.id.backButton);
        backButton.setOnClickListener(this);
        notifyId("UpdateNick");
    }

    /**
     * The first screen is committed without the back stack, so back from it leaves the activity;
     * the other two are added to it, so back pops them. Custom animations are set before replace
     * because they apply only to operations added after the call. An unknown id begins a
     * transaction that is never committed, so nothing changes.
     */
    @Override
    public void notifyId(String id) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if ("UpdateNick".equals(id)) {
            fragmentManager.replace(R.id.container, new AccountSettingsFragment());
            fragmentManager.commit();
        } else if ("UpdatePassword".equals(id)) {
            fragmentManager.setCustomAnimations(R.anim.fragment_right_in,
                    R.anim.fragment_left_out, R.anim.fragment_left_in,
                    R.anim.fragment_right_out);
            fragmentManager.replace(R.id.container,
                    ChangePasswordFragment.newInstance());
            fragmentManager.addToBackStack(null);
            fragmentManager.commit();

        } else if ("ExChangePhone".equals(id)) {
            fragmentManager.setCustomAnimations(R.anim.fragment_right_in,
                    R.anim.fragment_left_out, R.anim.fragment_left_in,
                    R.anim.fragment_right_out);
            fragmentManager.replace(R.id.container,
                    ChangePhoneFragment.newInstance());
            fragmentManager.addToBackStack(null);
            fragmentManager.commit();
        }

    }

    /**
     * Expects a key and then a value, such as "title" and the text. At least one element is
     * needed, and two when the first is "title".
     */
    @Override
    public void notifyIds(String... ids) {
        if ("title".equals(ids[0])) {
            titleView.setText(ids[1]);
        }
    }

    public void setContentLayout() {
        setContentView(R.layout.fragment_container);
    }

    public void initViews() {
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initViews();
    }

    /**
     * The home button goes back, and the event still passes to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so a press on empty space
     * hides the soft keyboard for the focused view's window; the event still goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击空白位置 隐藏键盘
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

}
