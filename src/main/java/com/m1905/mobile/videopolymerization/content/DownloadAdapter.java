/*
 * Backs the downloads list view. Rows and the row count come from the fragment's downloadManager
 * by position, while the downloads list holds the user's selection, matched by film id. Selection
 * changes from add, removeIfPresent, reload and clear report the selection size through a
 * CountForwarder to whatever countListener is set. notifyDataSetChanged is redirected to
 * refresh(true), which redraws, prunes selected entries the manager no longer has, and switches
 * between the empty view and the list. getView also rebinds any running download's callback to the
 * row being shown.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.http.HttpHandler;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.dm.DownloadInfo;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DownloadAdapter extends BaseAdapter {
	final DownloadsFragment fragment;
	private final Context context;
	/**
	 * Selected entries, not the rows shown; membership is by film id, so two objects with the same
	 * id count as one.
	 */
	private List<DownloadInfo> downloads;
	private HistoryDao historyDao;
	/**
	 * Fixed at construction; decides whether rows show check marks and whether refresh reports a
	 * count.
	 */
	private boolean selectMode;
	private final LayoutInflater inflater;
	/**
	 * Wraps countListener so the methods here can report counts without a null check.
	 */
	private ProgressListener forwarder;
	ProgressListener countListener;

	public DownloadAdapter(DownloadsFragment fragment, final Context context, boolean selectMode) {
		this.fragment = fragment;
		this.context = context;
		this.selectMode = selectMode;
		this.inflater = LayoutInflater.from(context);
		this.downloads = new ArrayList<DownloadInfo>();
		this.historyDao = new HistoryDao(context);
		this.forwarder = new CountForwarder(this, fragment);
	}

	/**
	 * Reads by position from the manager, not from the selection, so row positions follow the
	 * manager's order.
	 */
	public DownloadInfo getDownload(final int position) {
		return fragment.downloadManager.getDownloadInfo(position);
	}

	/**
	 * Drops selected entries that are null, have an empty film id, or whose film id no manager
	 * entry still has; for example, selection {A, B} with manager {A} leaves {A}. Stale items are
	 * gathered first and removed afterwards, because removing from downloads while the for-each
	 * walks it would throw ConcurrentModificationException.
	 */
	protected void removeStaleDownloads() {
		List<DownloadInfo> stale = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloads) {
			if (info == null || TextUtils.isEmpty(info.getFilmId())) {
				stale.add(info);
				continue;
			}

			boolean exists = false;
			for (DownloadInfo download : fragment.downloadManager.getDownloadInfos()) {
				if (download != null && info.getFilmId().equals(download.getFilmId())) {
					exists = true;
					break;
				}
			}
			if (!exists)
				stale.add(info);
		}

		downloads.removeAll(stale);
		stale.clear();
	}

	public void setCountListener(final ProgressListener downloadCountListener) {
		this.countListener = downloadCountListener;
	}

	public void refresh(boolean fullRefresh) {
		// Calls the base class directly; this.notifyDataSetChanged is overridden to call
		// refresh(true) and would recurse without end.
		super.notifyDataSetChanged();
		if (fullRefresh)
			removeStaleDownloads();

		// Reported after any pruning, so the shown selection total matches what remains.
		if (isSelectMode())
			forwarder.onProgress(downloads.size());

		// Emptiness is judged by the manager's list, not by the selection.
		if (fragment.downloadManager.getDownloadInfos().isEmpty()) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null or empty-id input is never contained; otherwise any selected entry with an equal film
	 * id matches.
	 */
	public boolean contains(DownloadInfo downloadInfo) {
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFilmId()))
			return false;

		for (DownloadInfo download : downloads) {
			if (downloadInfo.getFilmId().equals(download.getFilmId()))
				return true;
		}

		return false;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Adds only if no entry with the same film id is selected; a repeat still returns true and
	 * reports the unchanged count, while null or empty-id input returns false and reports nothing.
	 */
	public boolean add(DownloadInfo downloadInfo) {
		final boolean added;
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFilmId())) {
			added = false;
		} else {
			if (!contains(downloadInfo))
				added = downloads.add(downloadInfo);
			else
				added = true;

			if (added) {
				forwarder.onProgress(downloads.size());
			}
		}
		return added;
	}

	/**
	 * Selects every manager entry and redraws without pruning; entries with empty ids stay until a
	 * later full refresh drops them.
	 */
	public void reload() {
		downloads.clear();
		downloads.addAll(fragment.downloadManager.getDownloadInfos());
		refresh(false);
	}

	/**
	 * Removes by film id; input that is not selected still returns true and reports the count,
	 * while null or empty-id input returns false and reports nothing.
	 */
	public boolean removeIfPresent(DownloadInfo downloadInfo) {
		boolean removed;
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFilmId())) {
			removed = false;
		} else {
			if (contains(downloadInfo))
				removed = removeDownload(downloadInfo);
			else
				removed = true;

			if (removed) {
				forwarder.onProgress(downloads.size());
			}
		}
		return removed;
	}

	/**
	 * Empties the selection and redraws without pruning, which in select mode reports a count of
	 * zero.
	 */
	public void clear() {
		downloads.clear();
		refresh(false);
	}

	/**
	 * Null or empty-id input is removed by equals; otherwise the first entry with the same film id
	 * is removed, and returning at once stops the for-each from going on over the changed list.
	 */
	protected boolean removeDownload(DownloadInfo downloadInfo) {
		if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFilmId()))
			return downloads.remove(downloadInfo);

		for (DownloadInfo download : downloads) {
			if (downloadInfo.getFilmId().equals(download.getFilmId()))
				return downloads.remove(download);
		}
		return false;
	}

	/**
	 * Returns the live list, so a caller's changes alter the selection directly.
	 */
	public List<DownloadInfo> getDownloads() {
		return downloads;
	}

	/**
	 * The row count comes from the manager, matching the positions getDownload reads.
	 */
	@Override
	public int getCount() {
		return fragment.downloadManager.size();
	}

	@Override
	public Object getItem(int position) {
		return getDownload(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DownloadInfo downloadInfo = getDownload(position);
		DownloadItemHolder downloadItemHolder;
		// Only a fresh view is inflated and given a new holder; a recycled view reuses the holder
		// stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.videopolymerization_download_item, null);
			downloadItemHolder = new DownloadItemHolder(fragment,context, historyDao);
			com.lidroid.xutils.ViewUtils.inject(downloadItemHolder, view);
			view.setTag(downloadItemHolder);
		} else {
			downloadItemHolder = (DownloadItemHolder) view.getTag();
		}

		// Set on every bind, because a recycled view may still show another row's check state.
		downloadItemHolder.setCheckMode(isSelectMode(), contains(downloadInfo));
		BaseApplication
				.getInstance()
				.getImageLoader()
				.displayImage(CommonUtils.buildThumbUrlForScreen(downloadInfo.getImg(), 0, context,1),
						downloadItemHolder.coverImage,
						new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageForEmptyUri(
								R.drawable.search_list_default_bg)
								.showImageOnFail(R.drawable.search_list_default_bg).build());
		downloadItemHolder.setDownloadInfo(downloadInfo);
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			// hand the running request's callback to this row so it shows the progress
			com.lidroid.xutils.http.callback.RequestCallBack<File> callback = handler.getRequestCallBack();
			if (callback instanceof com.m1905.mobile.videopolymerization.dm.DownloadCallback) {
				com.m1905.mobile.videopolymerization.dm.DownloadCallback delegatingCallBack = (com.m1905.mobile.videopolymerization.dm.DownloadCallback) callback;
				// A delegate is attached only when none is set, so one already in place is kept.
				if (delegatingCallBack.getDelegate() == null)
					delegatingCallBack.setDelegate(new DownloadCallback(fragment));
			}
			// Reset on every bind, so after recycling the progress goes to the row now showing
			// this download.
			callback.setUserTag(downloadItemHolder);
		}
		return view;
	}

	/**
	 * Any outside notify triggers a full refresh, which includes pruning stale selections.
	 */
	@Override
	public void notifyDataSetChanged() {
		this.refresh(true);
	}

}
