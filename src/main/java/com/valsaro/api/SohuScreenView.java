/*
 * A layout container that holds a single video view, filling it and centred, and keeps that view's
 * layout size matched to its own. Each constructor creates a ValsaRoView, attaches a surface
 * callback and places the view through onBuild. onBuild is also the OnVideoViewBuildListener hook
 * that can swap in another VideoView later.
 */
package com.valsaro.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valsaro.player.playermanager.PlayEvent.OnVideoViewBuildListener;
import com.valsaro.player.widget.ValsaRoView;
import com.valsaro.player.widget.VideoView;

/**
 * 搜狐视频专用的播放显示屏幕.使用在布局里面，作为播放的显示界面容器 
 */
public final class SohuScreenView extends RelativeLayout implements
		OnVideoViewBuildListener {

	private static final String TAG = "SohuScreenView";

	/** 当前使用的VideoView */
	private VideoView mCurrentVideoView = null;

	public SohuScreenView(Context context) {
		super(context);
		addValsaRoView();
	}

	public SohuScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addValsaRoView();
	}

	public SohuScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addValsaRoView();
	}

	/**
	 * Each constructor builds one ValsaRoView. The surface callback is added before onBuild
	 * places it.
	 */
	private void addValsaRoView() {
		ValsaRoView videoView = null;
		videoView = new ValsaRoView(getContext());

		videoView.getHolder().addCallback(
				new SohuScreenSurfaceCallback(this, videoView));
		onBuild(videoView);
	}

	@Override
	public void onBuild(VideoView videoView) {

		// Removing all children first makes a newly built view replace the previous one instead of
		// stacking on it.
		removeAllViews();
		LayoutParams params = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, params);

		if (videoView != null) {
			// During construction the width and height are still 0 because layout has not run;
			// onSizeChanged passes the real size later.
			videoView.setLayoutSize(getWidth(), getHeight());
		}
		this.mCurrentVideoView = videoView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// When a video view exists, the new size goes only to it and super.onSizeChanged is not
		// called.
		if (mCurrentVideoView != null) {
			mCurrentVideoView.setLayoutSize(w, h);
		} else {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * 设置播放快背景色
	 * 
	 * @param color
	 */
	public void setValsaRoBackgroundColor(int color) {
		// This and the two methods below only forward to the view's own background setters.
		super.setBackgroundColor(color);
	}

	/**
	 * 设置播放快背景色
	 * 
	 * @param drawable
	 */
	public void setValsaRoBackgroundDrawable(Drawable drawable) {
		super.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置播放快背景色
	 * 
	 * @param resid
	 */
	public void setValsaRoBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}
}
