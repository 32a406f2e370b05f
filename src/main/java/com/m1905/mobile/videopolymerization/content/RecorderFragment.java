/*
 * Shows saved favorites from HistoryDao.getCollect(null) in a RecyclerView and opens a detail
 * screen for the tapped entry. onCreateView loads the list, builds the view and adapter, and adds
 * HistoryItemClickListener2 for taps and HistoryScrollListener2 for scrolls. onResume reloads the
 * list each time the fragment resumes. Taps reach openDetail, which picks the target screen from
 * the entry's type code. initViews and the scroll listener both tell the parent's
 * ListAtTopListener whether the list is at its top, and set needsScrollReset to match.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.adapter.ImageOnlyHistoryAdapter;
import com.m1905.mobile.videopolymerization.base.RecyclerClickListener;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.ListAtTopListener;

/**
 * 我的收藏 fragment2
 */
public class RecorderFragment extends ScrollableFragment {

    /**
     * Package-private so HistoryItemClickListener2 can index it by click position; the same object
     * is handed to the adapter and refilled in place.
     */
    List<HistoryDetail> historyList;
    private View emptyView;
    private RecyclerView recyclerView;
    private ImageOnlyHistoryAdapter historyAdapter;
    private HistoryDao historyDao;
    /**
     * Read by HistoryScrollListener2 on every scroll.
     */
    ListAtTopListener scrollLayout;

    /**
     * The DAO is created lazily with the activity. The list is cleared and refilled rather than
     * replaced, which keeps the instance handed to the adapter. When called from onCreateView the
     * adapter is still null, so the empty-view step is skipped; emptyView has not been found at
     * that point.
     */
    private void refreshHistory() {
        if (historyList == null) historyList = new ArrayList<>();
        if (historyDao == null) historyDao = new HistoryDao(getActivity());
        if (historyList == null) historyList = new ArrayList<>();
        historyList.clear();
        historyList.addAll(historyDao.getCollect(null));

        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
            if (historyAdapter.getItemCount() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * emptyView is set in onCreateView; refreshHistory reaches this only once the adapter exists,
     * which is after that.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * typeId is compared case-insensitively with five TypeCodes level codes, and the first match
     * wins; an unmatched code starts nothing. Movies go to MovieDetailAct with "id", the three
     * series types share TeleplayDetailAct and differ only by "type", and short videos go to
     * TelePlayAct with "ids" and "module".
     */
    void openDetail(String typeId, String entityId) {
        Intent intent = new Intent();
        if (TypeCodes.levelCode1.equalsIgnoreCase(typeId)) {
            intent.setClass(getActivity(), MovieDetailAct.class);
            intent.putExtra("id", entityId);
            // Every branch sets the same flags: start in a new task and keep the screen out of the
            // recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else if (TypeCodes.levelCode2.equalsIgnoreCase(typeId)) {  //电视剧
            intent.setClass(getActivity(), TeleplayDetailAct.class);
            intent.putExtra("id", entityId);
            intent.putExtra("type", TypeCodes.teleplayType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else if (TypeCodes.levelCode4.equalsIgnoreCase(typeId)) {  //动漫
            intent.setClass(getActivity(), TeleplayDetailAct.class);
            intent.putExtra("id", entityId);
            intent.putExtra("type", TypeCodes.cartoonType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else if (TypeCodes.levelCode3.equalsIgnoreCase(typeId)) {  //综艺
            intent.setClass(getActivity(), TeleplayDetailAct.class);
            intent.putExtra("id", entityId);
            intent.putExtra("type", TypeCodes.varietyType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else if (TypeCodes.levelCode5.equalsIgnoreCase(typeId)) { //短视频
            intent.setClass(getActivity(), TelePlayAct.class);
            intent.putExtra("ids", entityId);
            intent.putExtra("module", TypeCodes.shortType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitle() {
        return "tag.RecorderFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Runs before the adapter is created, so historyList is filled before it is passed in, and
        // the empty-view toggle is skipped.
        refreshHistory();

        emptyView = findView(rootView, R.id.empty_view_view);

        recyclerView = (RecyclerView) findView(rootView, R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new ImageOnlyHistoryAdapter(getActivity(), historyList);
        recyclerView.setAdapter(historyAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getActivity(), new HistoryItemClickListener2(this)));

        // HistoryScrollListener2 reads scrollLayout, so it is set before that listener is added.
        scrollLayout = (ListAtTopListener) getParentFragment();

        recyclerView.addOnScrollListener(new HistoryScrollListener2(this));

        return rootView;
    }


    @Override
    public CharSequence getPageTitle(Resources res) {
        return "我的收藏";
    }

    @Override
    public void initViews() {
        // Does nothing until onCreateView has built the RecyclerView.
        if (recyclerView == null) return;

        // Same logic as HistoryScrollListener2, so the parent can be updated without a scroll
        // event.
        if (scrollLayout != null) {
            if (isAtTop(recyclerView)) {
                System.out.println();
                needsScrollReset = true;
                scrollLayout.setListAtTop(true);
            } else {
                needsScrollReset = false;
                scrollLayout.setListAtTop(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    /**
     * Stores the color in the arguments under "arg.Color".
     */
    public static RecorderFragment newInstance(int color) {
        Bundle arguments = new Bundle();
        arguments.putInt("arg.Color", color);
        RecorderFragment fragment = new RecorderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view exists by the time the fragment resumes, so this run also updates the empty
        // view from the adapter's item count.
        refreshHistory();
    }
}
