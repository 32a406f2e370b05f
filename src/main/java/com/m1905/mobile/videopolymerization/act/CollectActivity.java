/*
 * Lists the saved favorites from HistoryDao.getCollect and lets the user bulk-select and delete
 * them. onCreate loads the list first, then wires the header and buttons, then builds the
 * RecyclerView around that same historyList instance. Selection is read from the adapter in two
 * forms: a key map used to delete stored records, and a set of row positions used to drop rows
 * from the list. After each change, the empty view is shown whenever the adapter reports no items.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.HistoryAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.ui.DividerItemDecoration;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseAct implements View.OnClickListener {
    private HistoryDao historyDao;
    private List<HistoryDetail> historyList;
    private RecyclerView recyclerView;
    HistoryAdapter adapter;
    private View emptyView;

    private ImageButton backButton;
    private TextView leftText, titleText;
    private ImageButton rightButton;
    private TextView doneText;

    Button selectAllButton, deleteButton;

    /**
     * Must run before initRecyclerView, whose updateEmptyState call uses emptyView.
     */
    private void initViews() {
        backButton = (ImageButton) findView(this, R.id.ib_action_back);
        leftText = (TextView) findView(this, R.id.top_header_tvwAction1);
        titleText = (TextView) findView(this, R.id.top_header_title);
        rightButton = (ImageButton) findView(this, R.id.top_header_ibtnAction1);
        doneText = (TextView) findView(this, R.id.top_header_tvwAction2);
        emptyView = findView(this, R.id.rl_hf);

        selectAllButton = (Button) findView(this, R.id.btn_select_all);
        deleteButton = (Button) findView(this, R.id.btn_delete);

        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        setupHeader();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(this, R.id.recList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built after loadData, so historyList is already filled when the adapter is created.
        adapter = new HistoryAdapter(this, historyList);
        recyclerView.setAdapter(adapter);

        adapter.setSelectionListener(new CollectSelectionHandler(this));

        // loadData could not run this check on its first call because the adapter did not exist
        // yet, so it is done here.
        updateEmptyState();
    }

    private void loadData() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        if (historyDao == null) {
            historyDao = new HistoryDao(this);
        }

        if (historyList == null)
            historyList = new ArrayList<>();

        historyList.clear();
        // Replaces the contents rather than the list object, reloading from the store on each
        // call.
        historyList.addAll(historyDao.getCollect(null));

        // On the first call from onCreate the adapter is still null, so only the list is filled.
        if (adapter != null){
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private void updateEmptyState(){
        if (adapter.getItemCount() > 0){
            hideEmpty();
        }else{
            showEmpty();
        }
    }

    /**
     * Hides the back, left-text and right-button actions and leaves only the done text, whose
     * click closes the screen through onClick.
     */
    private void setupHeader() {
        backButton.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        titleText.setText("我的收藏");
        rightButton.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText("完成");
        doneText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:

                // Does nothing while the list shows no rows. The button's own label acts as the
                // toggle state: while it reads "全选" a press selects everything, otherwise a press
                // clears the selection.
                if (recyclerView.getChildCount() > 0) {
                    if (!selectAllButton.getText().toString().equals("全选")) {
                        adapter.clearSelection();
                        selectAllButton.setText("全选");
                    } else {
                        selectAllButton.setText("取消全选");
                        adapter.selectAll();
                    }

                    // Relabels the delete button with the selected count, for example three
                    // selected rows give "删除(3)". With none selected it reads just "删除".
                    StringBuffer sb = new StringBuffer();
                    sb.append("删除");
                    if (adapter.getSelectedCount() > 0) {
                        sb.append("(").append(adapter.getSelectedCount()).append(")");
                    }
                    deleteButton.setText(sb.toString());
                }
                break;
            case R.id.btn_delete:
                ArrayList<String> remove = new ArrayList<>();

                if (adapter.getSelectedCount() > 0) {
                    // Each key marked true is removed from the store and noted. The keys leave the
                    // map only after the loop, because changing a standard map while iterating its
                    // entrySet throws ConcurrentModificationException.
                    for (Map.Entry<String, Boolean> entry : adapter.getSelectionState().entrySet()) {
                        if (entry.getValue()) {
                            historyDao.removeCollect(entry.getKey(), true);
                            remove.add(entry.getKey());
                        }
                    }

                    for (String s : remove) {
                        adapter.getSelectionState().remove(s);
                    }
                } else {
                    // The toast depends only on the key map. The position step below runs on its
                    // own check.
                    ToastUtils.showToast(this, "没有选中项");
                }

                ArrayList<HistoryDetail> removeList = new ArrayList<>();

                // Selected positions are string indexes into historyList. Rows are collected first
                // and removed with removeAll, so earlier removals do not shift later indexes; the
                // removals are reported highest position first for the same reason.
                if (adapter.getSelectedPositions().size() > 0) {
                    List<Integer> positions = new ArrayList<>();
                    for (String s : adapter.getSelectedPositions()) {
                        positions.add(Integer.parseInt(s));
                    }
                    Collections.sort(positions, Collections.reverseOrder());
                    for (int position : positions) {
                        removeList.add(historyList.get(position));
                        adapter.notifyItemRemoved(position);
                    }

                    // removeAll matches rows with equals, so HistoryDetail's equals decides which
                    // rows are dropped.
                    historyList.removeAll(removeList);
                    adapter.getSelectedPositions().clear();
                    // With rows left, every remaining row is rebound so its position-based binding
                    // matches its new index. An emptied list gets a full refresh instead.
                    if (historyList.size() > 0) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    updateEmptyState();
                }

                // Both labels are reset after any delete press, even when nothing was selected.
                deleteButton.setText("删除");
                selectAllButton.setText("全选");
                break;
            // setupHeader hides this button, so this case only applies if it is shown again.
            case R.id.top_header_ibtnAction1:
                onBackPressed();
                break;
            case R.id.top_header_tvwAction2:
                //完成编辑
                onBackPressed();
                break;
        }
    }

    /**
     * Order matters: loadData creates historyDao and fills the list, initViews finds the widgets,
     * and initRecyclerView needs both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect);
        loadData();
        initViews();
        initRecyclerView();
    }
}
