package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments (its child views, one per page); exactly one is selected. A tap selects the
 * segment and tells the listener its index.
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {

    private OnTabSelectedListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        setSelectedIndex(0);
    }

    public void setOnSegmentControlClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        setSelectedIndex(index);
        if (listener != null) {
            listener.onSelected(index);
        }
    }
}
