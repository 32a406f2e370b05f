/*
 * Fills one row of the download list from a DownloadInfo. It shows the title, state text and
 * colour, and, depending on the state, a progress bar, a size text or how far the film was
 * watched. The caller binds a DownloadInfo with setDownloadInfo and calls refresh() again when its
 * state changes. refresh() picks one of two layouts by checkMode. One is a compact view with no
 * progress bar or size text, used while rows are selectable. The other is the full download view.
 * lastProgress carries the byte count from one refresh to the next, so the full view can show a
 * per-refresh download speed.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.dm.DownloadInfo;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;

import java.util.List;

/**
 * 描述：缓存列表项
 */
public class DownloadItemHolder {
    final DownloadsFragment owner;

    /**
     * xUtils view injection fills these views from the row layout. refresh() and setCheckMode()
     * use them directly, so injection must run before either is called.
     */
    @ViewInject(R.id.tv_download_name)
    TextView titleView;

    @ViewInject(R.id.tv_download_recall)
    TextView watchedView;

    @ViewInject(R.id.iv_download)
    ImageView coverImage;

    @ViewInject(R.id.pb_download)
    ProgressBar progressBar;

    @ViewInject(R.id.tv_download_progress)
    TextView sizeView;

    @ViewInject(R.id.tv_download_status)
    TextView statusView;

    @ViewInject(R.id.iv_download_check)
    ImageView selectIcon;

    /**
     * Chooses the layout that refresh() uses. setCheckMode() stores it but does not redraw the
     * row; the new layout appears at the next refresh().
     */
    private boolean checkMode;

    private DownloadInfo downloadInfo;

    /**
     * Byte count seen at the previous refresh, kept as the baseline for the speed text. 0 means
     * there is no baseline yet.
     */
    private long lastProgress;

    private Context context;

    private HistoryDao historyDao;

    public DownloadItemHolder(DownloadsFragment owner, Context context, HistoryDao historyDao) {
        this.owner = owner;
        this.lastProgress = 0;
        this.context = context;
        this.historyDao = historyDao;
    }

    /**
     * Compact layout used in check mode. The progress bar and size text are always hidden here,
     * and only the state text and the watched text change. A finished download with a play log
     * shows where viewing stopped; any other state shows a short status phrase.
     */
    private void bindHistoryState() {
        progressBar.setVisibility(View.INVISIBLE);
        sizeView.setVisibility(View.GONE);

        switch (downloadInfo.getState()) {
            case SUCCESS:
                // Only the first entry of the film's play log is read. An empty log shows the
                // plain "已完成" (completed) text instead of watch progress.
                List<HistoryDetail> historyDetails = historyDao.getPlaylogFor(downloadInfo.getFilmId());
                if (historyDetails.isEmpty()) {
                    watchedView.setVisibility(View.INVISIBLE);
                    statusView.setText("已完成");
                    statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    watchedView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                    int time;
                    long lastTime;
                    try {
                        // A watch time that cannot be parsed falls back to 1. A value of 0 or
                        // below is also raised to 1 further on, so formatDuration always gets at
                        // least 1.
                        time = Integer.parseInt(historyDetails.get(0).getWatchtime());
                    } catch (Exception ignored) {
                        time = 1;
                    }
                    try {
                        // The add time is read as seconds and multiplied by 1000 to get
                        // milliseconds, for example 1500 becomes 1500000. A value that cannot be
                        // parsed becomes 0 before it reaches getRelativeDate.
                        lastTime = Long.parseLong(historyDetails.get(0).getAddtime()) * 1000L;
                    } catch (Exception ignored) {
                        lastTime = 0;
                    }
                    watchedView.setText("观看至" + FormatUtils.formatDuration(time <= 0 ? 1 : time));
                    statusView.setText(FormatUtils.getRelativeDate(lastTime));
                }
                break;
            default:
                watchedView.setVisibility(View.INVISIBLE);
                switch (downloadInfo.getState()) {
                    case WAITING:
                        statusView.setText("等待缓存");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        break;
                    case STARTED:
                        // The baseline is updated here even though this layout shows no speed.
                        // After switching back to the full layout, the first LOADING refresh then
                        // measures from a recent value.
                        lastProgress = downloadInfo.getProgress();
                        statusView.setText("正在缓存");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        break;
                    case LOADING:
                        lastProgress = downloadInfo.getProgress();
                        statusView.setText("正在缓存");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        break;
                    case CANCELLED:
                        statusView.setText("暂停缓存");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        break;
                    case SUCCESS:
                        // never goes here
                        break;
                    default:
                        // Only error code 600 gets its own "switch network" message. Every other
                        // code, and every state not listed above, shows the generic error text in
                        // the removal colour.
                        switch (downloadInfo.getErrorCode()) {
                            case 600:
                                statusView.setText("请切换网络重试");
                                break;
                            default:
                                statusView.setText("缓存出错");
                                break;
                        }
                        statusView.setTextColor(context.getResources().getColor(R.color.single_remove));
                        break;
                }
                break;
        }
    }

    /**
     * Full layout. A finished download shows either its total size or, if it has a play log, the
     * watch progress. Every other state shows the progress bar, a "done/total" size text and a
     * status line. While loading, the status line is the number of bytes added since the previous
     * refresh, followed by "/s".
     */
    private void bindDownloadState() {
        switch (downloadInfo.getState()) {
            case SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                List<HistoryDetail> historyDetails = historyDao.getPlaylogFor(downloadInfo.getFilmId());
                if (historyDetails.isEmpty()) {
                    watchedView.setVisibility(View.INVISIBLE);
                    // Without a play log, the finished row shows the total file size in the
                    // check_all colour. With a play log it shows the watch text in the main
                    // colour, as in the compact layout.
                    sizeView.setVisibility(View.VISIBLE);
                    statusView.setText("已完成");
                    statusView.setTextColor(context.getResources().getColor(R.color.check_all));
                    sizeView.setText(FormatUtils.formatFileSize(downloadInfo.getLength()));
                } else {
                    sizeView.setVisibility(View.GONE);
                    watchedView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                    int time;
                    long lastTime;
                    try {
                        time = Integer.parseInt(historyDetails.get(0).getWatchtime());
                    } catch (Exception ignored) {
                        time = 1;
                    }
                    try {
                        lastTime = Long.parseLong(historyDetails.get(0).getAddtime()) * 1000L;
                    } catch (Exception ignored) {
                        lastTime = 0;
                    }
                    watchedView.setText("观看至" + FormatUtils.formatDuration(time <= 0 ? 1 : time));
                    statusView.setText(FormatUtils.getRelativeDate(lastTime));
                }
                break;
            default:
                watchedView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.VISIBLE);
                switch (downloadInfo.getState()) {
                    case WAITING:
                        statusView.setText("等待缓存");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        break;
                    case STARTED:
                        // STARTED only records a baseline and leaves the status text as it was, so
                        // the first LOADING refresh has a value to subtract from.
                        lastProgress = downloadInfo.getProgress();
                        break;
                    case LOADING:
                        // Speed is the current progress minus lastProgress. For example, a
                        // baseline of 1,000,000 and progress of 1,250,000 gives
                        // formatFileSize(250000)+"/s". With no baseline (0), it shows
                        // formatFileSize(0)+"/s" rather than the whole byte count.
                        statusView.setText(FormatUtils.formatFileSize(lastProgress == 0 ? 0 : downloadInfo.getProgress() - lastProgress) + "/s");
                        statusView.setTextColor(context.getResources().getColor(R.color.main_color));
                        lastProgress = downloadInfo.getProgress();
                        break;
                    case CANCELLED:
                        statusView.setText("已暂停");
                        statusView.setTextColor(context.getResources().getColor(R.color.check_all));
                        break;
                    case SUCCESS:
                        // never goes here
                        break;
                    default:
                        // The error code is grouped by its hundreds digit, so 404 gives 4 and 503
                        // gives 5. Codes outside 400–699 fall to the default, which checks
                        // connectivity and chooses between a generic error and a "check your
                        // network" message.
                        switch (downloadInfo.getErrorCode() / 100) {
                            case 4:
                                statusView.setText("目标地址可能已失效");
                                break;
                            case 5:
                                statusView.setText("请稍后重试");
                                break;
                            case 6:
                                statusView.setText("请切换网络重试");
                                break;
                            default:
                                statusView.setText(NetworkUtils.isNetworkAvailable() ? "缓存出错" : "请检查网络是否连接正常");
                                break;
                        }
                        statusView.setTextColor(context.getResources().getColor(R.color.single_remove));
                        break;
                }

                // A length of 0 or below means the total size is unknown. This guard keeps the
                // division below from running with a zero divisor, and the row shows placeholders
                // instead.
                if (downloadInfo.getLength() > 0) {
                    // Progress is scaled to the bar's max before it is divided. For example,
                    // 25,000 of 100,000 bytes with max 100 gives 25.
                    progressBar.setProgress((int) (downloadInfo.getProgress() * progressBar.getMax() / downloadInfo.getLength()));
                    sizeView.setText(FormatUtils.formatFileSize(downloadInfo.getProgress()) + "/" + FormatUtils.formatFileSize(downloadInfo.getLength()));
                } else {
                    progressBar.setProgress(0);
                    sizeView.setText("——/——");
                }
                break;
        }
    }

    /**
     * Sets the title, then redraws the rest of the row for the current DownloadInfo in whichever
     * layout checkMode selects. downloadInfo must already be set.
     */
    public void refresh() {
        titleView.setText(downloadInfo.getTitle());
        if (checkMode) {
            bindHistoryState();
        } else {
            bindDownloadState();
        }
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        // The speed baseline is cleared only when a different DownloadInfo object is bound. A
        // reused row then does not compute a speed from another item's byte count, while rebinding
        // the same object keeps its baseline.
        if (this.downloadInfo != downloadInfo) {
            lastProgress = 0;
        }
        this.downloadInfo = downloadInfo;
        refresh();
    }

    /**
     * Shows the selection icon only in check mode and sets its selected state either way.
     */
    public void setCheckMode(boolean checkMode, boolean selected) {
        this.checkMode = checkMode;
        if (this.checkMode) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        selectIcon.setSelected(selected);
    }
}
