/*
 * Handles taps on download rows. In select mode a tap toggles the row's film id in the adapter's
 * selection and updates the check icon; otherwise the download's state decides the action.
 * Cancelled or failed downloads are resumed after network and setting checks, finished ones are
 * played, and any other state is cancelled.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.dm.DownloadInfo;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils.WarningMode;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadsFragment fragment;

	DownloadItemClickListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取任务对象
		DownloadInfo downloadInfo = fragment.downloadManager.getDownloadInfo(position);
		if (fragment.adapter.isSelectMode()) {
			if (fragment.adapter.contains(downloadInfo)) {
				// 已经选择
				fragment.adapter.removeIfPresent(downloadInfo);
			} else {
				// 未选择
				fragment.adapter.add(downloadInfo);
			}

			// The clicked view is updated in place rather than waiting for a redraw; rows without
			// the icon are skipped.
			ImageView selectableIcon = (ImageView) view.findViewById(R.id.iv_download_check);
			if (selectableIcon != null)
				selectableIcon.setSelected(fragment.adapter.contains(downloadInfo));

		} else {
			// CANCELLED falls through to FAILURE, so both go through the same resume checks.
			switch (downloadInfo.getState()) {
			// 失败需要重新下载
			case CANCELLED:
				// 失败
			case FAILURE:

				if (NetworkUtils.isNetworkAvailable()) {
					if (NetworkUtils.isWifi(fragment.getActivity())) {
						// 如果wifi
						fragment.downloadManager.resume(downloadInfo,
								new DownloadCallback(fragment));
						fragment.adapter.notifyDataSetChanged();
					} else {
						// On mobile data a resume needs the mobile-download setting on; the
						// warning mode then decides whether to ask first.
						if (SettingUtils.getMobileDown()) {
							// 移动网络下载开
							WarningMode netWarningMode = SettingUtils.getNetWarningMode();
							switch (netWarningMode) {
							// Any mode other than ONCE or NONE warns on every tap; default may sit
							// first because case order does not affect matching.
							default:
								// 每次提示
								fragment.showMobileWarning(downloadInfo);
								break;
							case ONCE:
								// 只提示一次
								boolean netWarning = SettingUtils.getNetWarning();
								// In ONCE mode the first tap shows the warning and records the
								// flag, and later taps resume without asking.
								if (netWarning) {
									fragment.downloadManager.resume(downloadInfo,
											new DownloadCallback(fragment));
									fragment.adapter.notifyDataSetChanged();
								} else {
									fragment.showMobileWarning(downloadInfo);
									SettingUtils.saveNetWarning(true);
								}

								break;
							case NONE:
								// 不提示
								fragment.downloadManager.resume(downloadInfo,
										new DownloadCallback(fragment));
								fragment.adapter.notifyDataSetChanged();
								break;
							}
						} else {
							CommonUtils.showToast(fragment.getActivity(), "允许移动网络下载功能已关闭，请前往设置中打开");
						}
					}
				} else {
					CommonUtils.showToast(fragment.getActivity(), "请检查网络是否连接正常");
				}

				break;
			case SUCCESS:
				String localFile = downloadInfo.getPath();
				// Plays the local file, passing film id, path, image, title and hasDown set to
				// "1".
				fragment.startActivity(new Intent(fragment.getActivity(), MoviePlayActivity.class)
						.putExtra("filmId", downloadInfo.getFilmId())
						.putExtra("url", localFile).putExtra("img", downloadInfo.getImg())
						.putExtra("hasDown", "1")
						.putExtra("title", downloadInfo.getTitle()));
				break;
			// 停止其他状态
			default:
				// Any state not handled above is cancelled through the manager.
				fragment.downloadManager.cancel(downloadInfo);
				break;
			}
		}
	}
}
