/*
 * Plays web content full screen. It hides the action bar and system bars, reads the "playurl" and
 * "title" extras, and places a WebFragment in the content frame through notifyId. The page is set
 * up only when playurl is non-empty; otherwise just the layout is shown.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.content.StringCallback;
import com.m1905.mobile.videopolymerization.content.WebFragment;

public class WebPlayActivity extends BaseAct implements View.OnClickListener, StringCallback {
    /**
     * Empty until onCreate copies the extra, which can set it to null.
     */
    public String playUrl = "";
    TextView titleView;
    ImageView backButton;

    private void initViews() {
        titleView = (TextView) findView(this, R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        backButton = (ImageView) findView(this, R.id.btn_back_online_play);
        titleView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // Uses the same callback that fragments call; "Webplay" is the only id handled.
        notifyId("Webplay");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_online_play:
                onBackPressed();
                // finish closes the activity even if onBackPressed only popped a back-stack entry.
                finish();
                break;
            default:
                break;
        }
    }

    public void setContentLayout() {
        setContentView(R.layout.av_activity_webplay);
    }

    public void initLayout() {
        initViews();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Requires an action bar from the theme, since getSupportActionBar is used without a null
        // check.
        this.getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Each setSystemUiVisibility call replaces the whole flag set rather than adding to it. On
        // ICE_CREAM_SANDWICH and later, only HIDE_NAVIGATION is left in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        playUrl = getIntent().getStringExtra("playurl");
        setContentLayout();
        // Without a play URL, the title, back button and web fragment are never set up, so the
        // back button has no listener.
        if (!TextUtils.isEmpty(playUrl)) {
            initLayout();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    public void notifyId(String id)
    {
        FragmentTransaction ftm = getSupportFragmentManager().beginTransaction();
        if ("Webplay".equals(id))
        {
            // Replaced without a back stack entry, so back leaves the activity instead of removing
            // the fragment.
            ftm.replace(R.id.fl_setting_content, new WebFragment());
            ftm.commit();
        }
    }


    @Override
    public void notifyIds(String... id) {

    }

    //set touch outside of anywhere to close the input keyboard
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // As in the settings screen, a touch-down that reaches the activity hides the keyboard of
        // the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
}
