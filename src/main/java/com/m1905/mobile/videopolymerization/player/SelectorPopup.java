/*
 * Shows a right-aligned popup of three radio options, and the index of the checked one (0, 1 or 2)
 * goes to an OnSourceSwitchListener, after which the popup closes. showAt hides any option whose
 * URL matches the one at index 2, so a video with fewer real qualities shows fewer choices.
 * Touches on the options go to a CountListener through one touch-listener wrapper per option.
 * Build it, set the listeners, then call showAt; selectIndex can preset the checked option.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.listener.CountListener;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.Logger;

import java.util.Map;

/**
 * 画质选择
 */
public class SelectorPopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup optionGroup;
    private RadioButton firstOption;
    private RadioButton secondOption;
    private RadioButton thirdOption;
    private OnSourceSwitchListener onSelectListener;//选中选项回调
    private View dimView;
    private View maskView;
    private CountListener optionTouchCallback;//选项被操作回调
    public SelectorPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_selector_pop, null);//选择窗口展示
        optionGroup = (RadioGroup) view.findViewById(R.id.optionGroup);
        optionGroup.setOnCheckedChangeListener(this);//二级层次监听

        maskView = view.findViewById(R.id.line_mask);
        dimView = view.findViewById(R.id.dimView);
        firstOption = (RadioButton) view.findViewById(R.id.firstOption);
        secondOption = (RadioButton) view.findViewById(R.id.secondOption);
        thirdOption = (RadioButton) view.findViewById(R.id.thirdOption);
        // Checked before any select listener exists, so this default fires no onSwitch callback.
        thirdOption.setChecked(true);//默认画质最高
        setContentView(view);
        // Width is fixed at 180dp and height fills the parent, so the popup forms a full-height
        // strip on the right edge.
        setWidth(CommonUtils.dpToPx(context, 180));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.AnimRightAway);//设置动画
    }

    /**
     * 根据key设置默认的画质
     */
    public void selectIndex(int key) {
        // If called after setOnSelectListener, checking a different option fires onCheckedChanged,
        // which reports the index and dismisses the popup; re-checking the option already checked
        // does nothing.
        Logger.logDebug(key);
        // Keys other than 0, 1 and 2 leave the current choice unchanged.
        switch (key) {
            case 0:
                firstOption.setChecked(true);
                break;
            case 1:
                secondOption.setChecked(true);
                break;
            case 2:
                thirdOption.setChecked(true);
                break;
        }
    }

    /**
     * The map needs non-null values at keys 0, 1 and 2, and they are compared without regard to
     * case. For example, if keys 1 and 2 hold the same URL, the second option is hidden.
     */
    public void showAt(View anchor, Map<Integer,String> urls) {
        //有些视频只有两级品质
        secondOption.setVisibility(urls.get(2).equalsIgnoreCase(urls.get(1)) ? View.GONE : View.VISIBLE);
        firstOption.setVisibility(urls.get(2).equalsIgnoreCase(urls.get(0)) ? View.GONE : View.VISIBLE);
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    public void setOptionTouchCallback(CountListener touchCallback) {
        // Each option gets its own wrapper type, but all three wrap the same callback.
        firstOption.setOnTouchListener(new ScreenTouchListener(this, touchCallback));
        secondOption.setOnTouchListener(new SurfaceTouchListener(this, touchCallback));
        thirdOption.setOnTouchListener(new OverlayTouchListener(this, touchCallback));
        this.optionTouchCallback = touchCallback;
    }

    public void setOnSelectListener(OnSourceSwitchListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no listener set, the checked option still changes, but nothing is reported and the
        // popup stays open.
        if (onSelectListener != null) {
            switch (checkedId) {
                case R.id.firstOption:
                    onSelectListener.onSwitch(0);
                    break;
                case R.id.secondOption:
                    onSelectListener.onSwitch(1);

                    break;
                case R.id.thirdOption:
                    onSelectListener.onSwitch(2);
                    break;
            }
            dismiss();
        }
    }
}
