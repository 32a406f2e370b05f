package com.valsaro.player.widget;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface a player draws on, sized by the screen view that holds it.
 */
public class VideoView extends SurfaceView {
    private int layoutWidth;
    private int layoutHeight;

    public VideoView(Context context) {
        super(context);
    }

    /** The size to take; 0 keeps the size the parent offers. */
    public void setLayoutSize(int width, int height) {
        if (width != layoutWidth || height != layoutHeight) {
            layoutWidth = width;
            layoutHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutWidth > 0 && layoutHeight > 0) {
            setMeasuredDimension(layoutWidth, layoutHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
