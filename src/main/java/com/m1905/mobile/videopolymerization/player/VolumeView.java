/*
 * Shows a percentage with an icon, sized by screen orientation and centred in a FrameLayout
 * parent. setProgressMax stores a value and its maximum without touching the display; setProgress
 * then shows the value as a percentage of that maximum and selects the icon at zero.
 * onConfigurationChanged reapplies the size whenever the orientation changes.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

public class VolumeView extends LinearLayout{
    private int progress;
    private ImageView icon;
    private int maxProgress;
    private TextView progressText;

    public VolumeView(Context context) {
        this(context,null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_percentage,this);
        icon = (ImageView) findViewById(R.id.volumeIcon);
        progressText = (TextView) findViewById(R.id.progressText);
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void applyOrientation(int orientation) {
        // Orientations other than landscape and portrait leave the view sized 0 by 0.
        int w=0, h = 0;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w = CommonUtils.dpToPx(getContext(), 90);
            h = CommonUtils.dpToPx(getContext(), 80);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            w = CommonUtils.dpToPx(getContext(), 70);
            h = CommonUtils.dpToPx(getContext(), 62);
        }
        // Centre gravity takes effect only inside a FrameLayout parent, since these are
        // FrameLayout parameters.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w,h,Gravity.CENTER);
        setLayoutParams(layoutParams);
    }

    public void setProgressMax(int progress, int progressMax) {
            // Only the fields are updated here; the text and icon keep their old state until
            // setProgress is called.
            this.progress = progress;
            this.maxProgress = progressMax;
    }

    public int getProgress() {
        return progress;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        applyOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Uses integer division and truncates, so progress 7 with max 15 gives 700 / 15 = 46 and
        // shows "46%". maxProgress must be set to a non-zero value through setProgressMax first.
        progressText.setText(progress*100/maxProgress+"%");
        // The icon is selected only while progress is exactly 0.
        icon.setSelected(this.progress == 0);
    }
}
