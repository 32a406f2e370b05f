/*
 * Lists the saved watch history from HistoryDao in a selectable RecyclerView and lets the user
 * select all, clear the selection and delete the selected entries. onCreate loads the list before
 * the views exist, then binds the toolbar and bottom buttons, then builds the adapter over the
 * same histories list. initList comes last because updateEmptyState needs both the adapter and the
 * empty view. Deleting removes records through HistoryDao, drops them from histories by position,
 * tells the adapter which rows went away and resets both button labels.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.adapter.SelectableHistoryAdapter;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.ui.DividerItemDecoration;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistroyActivity extends BaseAct implements OnClickListener {

    private ImageButton leftButton, rightButton;
    private TextView titleText, titleLabel;
    private TextView doneText;
    private RecyclerView recyclerView;
    private View emptyView;

    Button selectAllButton;
    Button deleteButton;

    /**
     * Shared with the adapter. loadHistories refills this same object rather than assigning a new
     * one once it exists.
     */
    private List<HistoryDetail> histories;
    private HistoryDao historyDao;

    SelectableHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_history);

        loadHistories();
        initToolbar();
        initList();
    }

    private void initToolbar() {
        leftButton = (ImageButton) findView(this, R.id.leftButton);
        titleLabel = (TextView) findView(this, R.id.titleLable);
        titleText = (TextView) findView(this, R.id.titleText);
        rightButton = (ImageButton) findView(this, R.id.rightButton);
        doneText = (TextView) findView(this, R.id.doneText);
        selectAllButton = (Button) findView(this, R.id.bottom_select_all_button);
        deleteButton = (Button) findView(this, R.id.bottom_delete_button);
        emptyView = findView(this, R.id.emptyView);

        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        setupToolbarButtons();
    }

    /**
     * setHasFixedSize tells RecyclerView that changes to its items do not change its own size.
     * updateEmptyState runs last, when emptyView from initToolbar and the adapter both exist.
     */
    private void initList() {
        recyclerView = (RecyclerView) findView(this, R.id.play_history_listView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectableHistoryAdapter(this, histories);
        recyclerView.setAdapter(adapter);
        // 设置选中回调
        adapter
                .setSelectionListener(new HistorySelectionHandler(this));
        updateEmptyState();
    }

    /**
     * Replaces the contents of histories with what getPlaylog returns. On the first call from
     * onCreate the adapter is still null, so the notify and empty-state steps are skipped and left
     * to initList.
     */
    private void loadHistories() {
        // 获取观看记录
        if (histories == null)
            histories = new ArrayList<HistoryDetail>();
        if (historyDao == null) {
            historyDao = new HistoryDao(this);
        }
        if (histories == null) {
            histories = new ArrayList<HistoryDetail>();
        }
        histories.clear();
        histories.addAll(historyDao.getPlaylog());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    /**
     * Decides by the adapter's count, so it must run after the adapter has been told about the
     * latest histories.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }

    /**
     * Only the done text is shown; rightButton gets a listener even though it is hidden here.
     */
    private void setupToolbarButtons() {
        leftButton.setVisibility(View.GONE);
        titleLabel.setVisibility(View.GONE);
        titleText.setText("观看记录");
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
            // Acts only while the list has attached rows. The button's own label records the mode:
            // the select-all label selects every row and switches to the cancel label, and the
            // cancel label clears the selection and switches back.
            case R.id.bottom_select_all_button:
                // 选择所有
                if (recyclerView.getChildCount() > 0) {

                    if (selectAllButton.getText().toString().equals("全选")) {
                        selectAllButton.setText("取消全选");
                        adapter.selectAll();
                    } else {
                        selectAllButton.setText("全选");
                        adapter.clearSelection();
                    }
                    // 更新是否有选择的状态
                    StringBuffer deleteStr = new StringBuffer("删除");
                    // The delete label shows the count: 3 selected gives 删除(3), and none gives
                    // plain 删除.
                    if (adapter.getSelectedCount() > 0)
                        deleteStr.append("(").append(adapter.getSelectedCount()).append(")");
                    deleteButton.setText(deleteStr.toString());
                }
                break;
            case R.id.bottom_delete_button:
                // 选择删除
                if (adapter.getSelectedCount() > 0) {
                    // Deleted keys are collected and removed from the selection map after the
                    // loop, because removing them while iterating its entry set would break that
                    // iteration.
                    ArrayList<String> keys = new ArrayList<String>();
                    // 删除选中的记录
                    for (Map.Entry<String, Boolean> info : adapter.getSelectionMap().entrySet()) {
                        if (info.getValue()) {
                            historyDao.removePlaylog(info.getKey(), true);
                            keys.add(info.getKey());
                        }
                    }
                    // 清除已删除项的选中状态
                    Iterator<String> iter = keys.iterator();
                    while (iter.hasNext()) {
                        adapter.getSelectionMap().remove(iter.next());
                    }
                } else {
                    ToastUtils.showToast(this, "没有选中项");
                }

                // The list update is driven by getSelectedKeys, whose keys are parsed as row
                // positions. It also runs after the no-selection toast and does nothing when that
                // set is empty.
                ArrayList<HistoryDetail> data = new ArrayList<HistoryDetail>();
                // 更新数据
                if (adapter.getSelectedKeys().size() > 0) {
                    List<Integer> positions = new ArrayList<Integer>();
                    for (String key : adapter.getSelectedKeys()) {
                        positions.add(Integer.parseInt(key));
                    }
                    // Highest positions first, so each reported removal stays valid.
                    Collections.sort(positions, Collections.reverseOrder());
                    for (int position : positions) {
                        // histories is not changed inside this loop, so each get(position) uses
                        // the original index; the collected items are removed together afterwards.
                        data.add(histories.get(position));
                        adapter.notifyItemRemoved(position);
                    }
                    histories.removeAll(data);
                    adapter.getSelectedKeys().clear();
                    // Rebinds the remaining rows so they pick up their shifted positions; an empty
                    // list is refreshed in full instead.
                    if (histories.size() > 0) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // 更新空列表状态
                    updateEmptyState();
                }
                // Both labels are reset after every delete click.
                deleteButton.setText("删除");
                selectAllButton.setText("全选");
                break;
            // The done text and the right button both act as back.
            case R.id.doneText:
                onBackPressed();
                break;
            case R.id.rightButton:
                onBackPressed();
                break;
        }
    }
}
