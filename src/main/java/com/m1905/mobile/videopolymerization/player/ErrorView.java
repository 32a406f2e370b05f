package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;

/**
 * Error overlay: an image for the kind of error, the tip and a retry button; the image and the
 * tip retry too.
 */
public class ErrorView extends FrameLayout {
    RetryCallback retryCallback;
    final RetryCallback retryAction = new ErrorViewCallback(this);
    private final ImageView image;
    private final TextView tip;
    private final TextView retry;

    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_error, this);
        image = (ImageView) findViewById(R.id.ivSp);
        tip = (TextView) findViewById(R.id.tvwErrorTip);
        retry = (TextView) findViewById(R.id.btnwRetry);
        retry.setOnClickListener(new ErrorRetryClickListener(this));
        image.setOnClickListener(new ErrorRefreshClickListener(this));
        tip.setOnClickListener(new ErrorReloadClickListener(this));
    }

    public void setOnRetryListener(RetryCallback callback) {
        retryCallback = callback;
    }

    public void setIvSp(int drawable) {
        image.setImageResource(drawable);
    }

    /**
     * A failed playback offers the web page; a network error offers a plain retry.
     */
    public void setPlaybackFailed(boolean failed) {
        retry.setText(failed ? "网页观看" : "重试");
    }

    public void setTip(CharSequence text) {
        tip.setText(text);
    }
}
