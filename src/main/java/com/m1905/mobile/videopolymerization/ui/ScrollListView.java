package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling body of the detail screens. Any scroll tells the dismiss listener (the source popup
 * closes); reaching the bottom of the content tells the bottom listener (the next comment page).
 */
public class ScrollListView extends ScrollView {
	private VoidCallback bottomListener;
	private ActionCallback dismissListener;

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollBottomListener(VoidCallback listener) {
		bottomListener = listener;
	}

	public void setOnDismissListener(ActionCallback listener) {
		dismissListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
		View content = getChildAt(0);
		if (bottomListener != null && content != null && t + getHeight() >= content.getHeight()) {
			bottomListener.onComplete();
		}
	}
}
