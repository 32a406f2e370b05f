/*
 * A full-height popup at the right edge lets the user pick an episode from either a grid or a
 * list; both views are built over the same shared data field. Callers give it episodes and a mode
 * through updateData or setMode, then call showCurrentView to make one view visible and set the
 * width, then call showAtRight. The adapters and click listeners read data, selectedIndex, context
 * and selectListener straight from the package-private fields. A tap stores the new index, tells
 * selectListener and dismisses the popup.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.listener.CountListener;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.util.ArrayList;

public class EpisodeSelectWindow extends PopupWindow {

    Context context;
    private View contentView;
    private GridView gridView;
    private ListView listView;
    private CountListener touchListener;

    /**
     * A value of 1 picks the grid at 130dp wide; any other value picks the list at 180dp. It only
     * takes effect when showCurrentView runs.
     */
    private int viewMode = 1;
    /**
     * This is a zero-based position into data's episode list, and both adapters compare each row
     * against it to set the highlight.
     */
    int selectedIndex = 0;

    private EpisodeGridAdapter gridAdapter;
    private EpisodeListAdapter listAdapter;

    OnEpisodeSelectedListener selectListener;

    /**
     * The popup starts with an empty episode list, so both adapters report zero items until
     * updateData supplies real data.
     */
    Episodes.DataEntity data = new Episodes.DataEntity();

    public EpisodeSelectWindow(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.episode_select, null);

        data.setEpiscode(new ArrayList<>());

        gridView = (GridView) contentView.findViewById(R.id.episode_select_grid_view);
        gridAdapter = new EpisodeGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        // Both views start hidden; showCurrentView later makes exactly one of them visible.
        gridView.setVisibility(View.GONE);

        listView = (ListView) contentView.findViewById(R.id.episode_select_list_view);
        listAdapter = new EpisodeListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setVisibility(View.GONE);

        setContentView(contentView);
        // The starting width matches grid mode, which is also the default viewMode.
        setWidth(CommonUtils.dpToPx(context, 130.0F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with focusable lets the popup take focus, so touches
        // outside it and the back key can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowRightAnimFadeinFadeout);
    }

    /**
     * The width is changed here, and PopupWindow applies a new width when the popup is next shown,
     * so call this before showAtRight. setSelection scrolls the chosen episode into view, for
     * example index 12 in a long list.
     */
    public void showCurrentView() {
        if (viewMode == 1) {
            setWidth(CommonUtils.dpToPx(context, 130.0F));
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            gridAdapter.notifyDataSetChanged();
            gridView.setSelection(selectedIndex);
        } else {
            setWidth(CommonUtils.dpToPx(context, 180.0F));
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
            listView.setSelection(selectedIndex);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Only the reference is replaced; the adapters read popup.data on each call, so telling both
     * of them to refresh is enough. The view on screen does not change until showCurrentView runs.
     */
    public void updateData(int mode, Episodes.DataEntity data) {
        viewMode = mode;
        this.data = data;

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void showAtRight(View anchor) {
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    public void setTouchListener(CountListener listener) {
        // Only the grid reports touches; the list view gets no touch listener.
        gridView.setOnTouchListener(new PopupTouchListener(this, listener));
        touchListener = listener;
    }

    public void setOnEpisodeSelectedListener(OnEpisodeSelectedListener listener) {
        selectListener = listener;
    }

    /**
     * This changes nothing on screen until showCurrentView is called.
     */
    public void setMode(int mode) {
        viewMode = mode;
    }
}
