/*
 * Lists offline downloads in a ListView and, when created in edit mode, shows a bottom bar for
 * selecting and deleting them. newInstance stores the mode in the arguments and onCreate reads it
 * back. onCreateView injects the annotated views, takes the download manager from DownloadService,
 * builds the adapter with that mode, and attaches the list, scroll and button listeners. The
 * package-private fields and methods are used by listener classes in this package, which update
 * the buttons, resume downloads and toggle the empty view. onResume re-syncs the list and empty
 * view, and onDestroyView saves download state and closes any dialog still showing.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.dm.DownloadInfo;
import com.m1905.mobile.videopolymerization.dm.DownloadManager2;
import com.m1905.mobile.videopolymerization.dm.DownloadService;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import ru.noties.scrollable.ListAtTopListener;

public class DownloadsFragment extends ScrollableFragment {

    /**
     * Set only in onCreate; onCreateView reads it once to build the adapter and pick the bottom
     * bar's visibility.
     */
    private boolean editMode;

    @ViewInject(R.id.empty_view)
    View emptyView;

    @ViewInject(R.id.download_list)
    ListView listView;

    @ViewInject(R.id.bottom_bar)
    private View bottomBar;

    @ViewInject(R.id.select_all_button)
    Button selectAllButton;

    @ViewInject(R.id.delete_button)
    Button deleteButton;

    /**
     * The parent fragment cast in onCreateView; it is null when this fragment has no parent.
     */
    ListAtTopListener scrollLayout;
    ProgressDialog progressDialog;
    DownloadManager2 downloadManager;
    DownloadAdapter adapter;

    private AlertDialog mobileWarningDialog;
    private AlertDialog deleteConfirmDialog;
    private Context context;


    public static DownloadsFragment newInstance(boolean editMode) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("arg.MODE", editMode);

        DownloadsFragment fragment = new DownloadsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(Resources res) {
        return "离线缓存";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);
        // Must run before any annotated view below is touched.
        ViewUtils.inject(this, rootView);

        // The application context is what goes to the manager and adapter, so the activity itself
        // is not passed to them.
        context = inflater.getContext().getApplicationContext();
        downloadManager = DownloadService.getDownloadManager(context);
        // editMode is already set here, because onCreate runs before onCreateView.
        adapter = new DownloadAdapter(this, context, this.editMode);
        adapter.setCountListener(new DownloadSelectionListener(this));
        listView.setAdapter(adapter);

        // A parent that does not implement ListAtTopListener makes this cast throw
        // ClassCastException.
        this.scrollLayout = (ListAtTopListener) getParentFragment();
        this.listView.setOnScrollListener(new FragmentScrollListener(this));

        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);

        selectAllButton.setOnClickListener(new SecondaryClickListener(this));
        deleteButton.setOnClickListener(new PrimaryClickListener(this));

        return rootView;
    }

    private void showDeleteConfirm() {
        // Built once and kept; later calls only show the same dialog again.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除选中电影？")
                    .setPositiveButton("确定", new ConfirmDialogListener(this))
                    .setNegativeButton("取消", new NoOpDialogListener(this)).create();
            deleteConfirmDialog.show();
        } else {
            deleteConfirmDialog.show();
        }
    }

    /**
     * The progress dialog is created and made non-cancelable on the first call only. removeAll
     * receives adapter.getDownloads(), the same list onDeleteClick checks for emptiness.
     */
    final void deleteSelected() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("删除");
            progressDialog.setMessage("正在删除中...");
            progressDialog.setCancelable(false);
        }
        downloadManager.removeAll(adapter.getDownloads(), new DownloadProgressListener(this));
    }


    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public String getTitle() {
        return "tag.DownloadsFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onDeleteClick(View view) {
        // With nothing selected a toast is shown instead, so the confirm dialog appears only when
        // there is something to delete.
        if (adapter.getDownloads().isEmpty()) {
            CommonUtils.showToast(getActivity(), "您还未选中任何电影哦~");
        } else {
            showDeleteConfirm();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // False until the view, and with it listView, exists.
        return listView != null && listView.canScrollVertically(direction);
    }

    /**
     * The button label doubles as the selection state: DownloadSelectionListener sets "取消全选" once
     * all rows are selected, so clicking then clears the selection. Any other label than "全选"
     * clears; "全选" calls adapter.reload.
     */
    public void onSelectAllClick(View view) {
        String txt = selectAllButton.getText().toString();
        if (!txt.equals("全选")) {
            adapter.clear();
        } else {
            adapter.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key, or no arguments at all, leaves editMode false.
            editMode = getArguments().getBoolean("arg.MODE", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty list calls hideEmptyView, an empty one showEmptyView; both only set
        // emptyView's visibility.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (downloadManager != null) {
            // downloadManager is null only if onCreateView never ran.
            downloadManager.saveAll();
        }

        // Each dialog still showing is dismissed so that none stays up after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
            deleteConfirmDialog.dismiss();
        }

        if (mobileWarningDialog != null && mobileWarningDialog.isShowing()) {
            mobileWarningDialog.dismiss();
        }
    }

    final void showEmptyView() {
        setEmptyViewVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        setEmptyViewVisibility(View.GONE);
    }

    private void setEmptyViewVisibility(int visibility) {
        // setVisibility is skipped when the value is unchanged.
        if (emptyView.getVisibility() != visibility) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * An empty list counts as at the top. Otherwise the first visible position must be 0 and its
     * top must not be above the list's top padding: with padding 8, a top of 8 is true and a top
     * of 5 after a 3 px scroll is false.
     */
    final boolean isListAtTop() {
        View firstChild = listView.getChildAt(0);
        return firstChild == null || (listView.getFirstVisiblePosition() == 0
                && firstChild.getTop() >= listView.getPaddingTop());
    }

    /**
     * The dialog's "是" button runs DeleteConfirmListener, which resumes this info's download. Any
     * previous warning still showing is dismissed before the field is overwritten, so no open
     * dialog is left unreferenced.
     */
    void showMobileWarning(DownloadInfo info) {
        // Created on every call, so its "是" listener keeps the DownloadInfo from the current
        // call.
        if (mobileWarningDialog != null && mobileWarningDialog.isShowing()) {
            mobileWarningDialog.dismiss();
        }
        mobileWarningDialog = new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("当前为手机网络连接，是否确认继续离线?")
                .setPositiveButton("是", new DeleteConfirmListener(this, info))
                .setNegativeButton("否", new DisableWarningDialogListener(this)).create();
        mobileWarningDialog.show();
    }

}
