/*
 * Coordinates video download tasks: each task is stored in the download table, live tasks run on
 * the shared TaskExecutor, and state changes are reported to registered observers. An add runs
 * through addTask (validation and duplicate check), a table insert, then startDownload, which
 * picks a single-file or segmented task, records it in currentTasks and submits it. Pause, resume
 * and remove first look for a live task in that map and otherwise work from table records. Add,
 * wait, start and resume callbacks run on the calling thread, the others are posted to the UI
 * thread, and all iterate observers under its lock.
 */
package com.valsaro.player.download;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.sohu.tv.news.ads.sdk.SdkFactory;
import com.sohu.tv.news.ads.sdk.exception.SdkException;
import com.sohu.tv.news.ads.sdk.iterface.ILoader;
import com.valsaro.api.DownloadInfo;
import com.valsaro.api.SohuApkDownloadListener;
import com.valsaro.api.SohuDownloadObserver;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.config.Switch;
import com.valsaro.player.db.DownloadTable;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.solib.PlayerlibManager;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.CdnUtils;
import com.valsaro.player.util.FileUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载管理
 */
public abstract class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Live tasks keyed by table task id, wrapped with Collections.synchronizedMap; iterating its
     * key set still needs an explicit lock on the map, as pauseAllTasks and removeAllTasks take
     * before copying the keys.
     */
    private Map<Long, AbstractDownloadTask> currentTasks;

    /**
     * Assigned in the constructor before the init helpers read it, and set to null by destroy.
     */
    protected Context mContext;

    private SohuApkDownloadListener apkDownloadListener;

    /**
     * Stays null when the ads SDK throws during construction; removeAd checks for that before
     * using it.
     */
    private ILoader loader;

    protected DownloadTable mDownloadTable;

    /**
     * A plain ArrayList, guarded by synchronizing on the list itself in every register, unregister
     * and notify method.
     */
    protected List<SohuDownloadObserver> observers;

    /**
     * mContext is assigned before initTaskExecutor and initAdSkd because both read it;
     * checkRunning runs last, while currentTasks is still empty.
     */
    protected DownloadManager(Context context) {
        mDownloadTable = DownloadTable.getInstatnce(context);
        observers = new ArrayList<SohuDownloadObserver>();
        currentTasks = Collections
                .synchronizedMap(new HashMap<Long, AbstractDownloadTask>());
        mContext = context;

        initTaskExecutor();
        initAdSkd();
        // 当manager初次创建时,根据数据库中任务的记录进行纠错
        checkRunning();
    }

    /**
     * Returns true when the info has either a non-empty download URL or a positive vid: an empty
     * URL with vid 0 gives false and addTask reports code 1, while a null URL with vid 12 passes.
     * A null info throws instead of returning false.
     */
    private boolean checkDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            throw new NullPointerException(
                    "the DownloadInfo added is NULL");
        }
        return !TextUtils.isEmpty(downloadInfo.getDownloadUrl())
                || (downloadInfo.getVid() > 0);
    }

    /**
     * 纠错使用,当每次manager初次创建时,会被调用
     */
    private void checkRunning() {
        // Because the constructor calls this while currentTasks is still empty, every record in
        // WAITING or DOWNLOADING is reset to PAUSED and saved, which makes it eligible for
        // resumeAllTasks.
        List<DownloadInfo> downloadInfoList = mDownloadTable.findAll();
        for (DownloadInfo downloadInfo : downloadInfoList) {
            int downloadState = downloadInfo.getDownloadState();
            if (downloadState == DownloadInfo.STATE_WAITING
                    || downloadState == DownloadInfo.STATE_DOWNLOADING) {
                if (!currentTasks.containsKey(downloadInfo.getTaskId())) {
                    LogManager.d(TAG, "checkRunning got a hit");
                    downloadInfo.setDownloadState(DownloadInfo.STATE_PAUSED);
                    mDownloadTable.updtateDownloadInfo(downloadInfo);
                }
            }
        }
    }

    /**
     * 进行另一apk的下载
     */
    private void downloadApkQuietly() {
        // Submitted to the executor as an unimportant task named "downloadApkQuietly", so it runs
        // off the caller's thread; its callbacks go to DownloadManagerApkListener.
        TaskExecutor.getInstance().executeUnimportantTask(
                new Runnable() {
                    @Override
                    public void run() {

                        SohuApkDownloadUtil.downloadApkQuietly(mContext,
                                new DownloadManagerApkListener());
                    }
                }, "downloadApkQuietly");

    }

    /**
     * 初始化AD SDK
     */
    private void initAdSkd() {

        // On SdkException, loader stays null and construction continues; only a debug log records
        // the failure.
        try {
            loader = SdkFactory.getInstance().createAdsLoader(mContext);
        } catch (SdkException e) {
            LogManager.d(TAG, "init ADSDK ERROR: " + e.getMessage());
        }
    }

    /**
     * 初始化 TaskExecutor
     */
    private void initTaskExecutor() {

        // The pool size persisted by setMaxDownloads is applied to the shared executor each time a
        // manager is constructed.
        int poolSize = PreferencesUtil.getInstance(mContext)
                .getDownloadPoolSize();
        TaskExecutor.getInstance().setDownloadPoolSize(poolSize);
    }

    private void sendAddStatisticsLog(DownloadInfo downloadInfo) {

        StatisticHelper.sendAppendUsersLog();

        // The vid, site and definition are turned into strings; for example, vid 42, site 1 and
        // definition 2 send "42", "1" and {"definition":"2"}.
        StatisticHelper.sendUserActionLog(35012, "" + downloadInfo.getVid(),
                "" + downloadInfo.getSite(), "{\"definition\":\""
                + downloadInfo.getDefinition() + "\"}");
    }

    /**
     * 内部使用,开始下载
     *
     * @param downloadInfo
     * @param isNewTask
     */
    private void startDownload(DownloadInfo downloadInfo, boolean isNewTask) {
        // The record is marked WAITING and saved before any task object exists, so a table read
        // taken while the task is queued shows WAITING rather than its earlier state.
        downloadInfo.setDownloadState(DownloadInfo.STATE_WAITING);
        mDownloadTable.updtateDownloadInfo(downloadInfo);

        // Only addTask passes true; resumes reuse this path with false, so observers get onWait
        // but no second onAdd.
        if (isNewTask) {
            notifyAdd(downloadInfo);
        }
        AbstractDownloadTask task = null;
        // Full-MP4 tasks always use CommonDownloadTask. Other tasks use M3u8DownloadTask, unless
        // the download-with-so setting is on and the player library reports no support, in which
        // case they also use CommonDownloadTask.
        if (downloadInfo.isFullMp4()) {
            LogManager.d(TAG,
                    "this is a url task , url:" + downloadInfo.getDownloadUrl());

            task = new CommonDownloadTask(downloadInfo, this,
                    isNewTask);

        } else {

            if (PlayerSettings.getDownloadWithSo()
                    && !PlayerlibManager.getInstance().isSurportSohuPlayer()) {
                // 专门为不支持搜狐播放器而设定的下载类型:默认不走此支路
                LogManager.d(TAG,
                        "this is a vid task ,but the device does not support sohu player");
                task = new CommonDownloadTask(downloadInfo, this,
                        isNewTask);
            } else {

                LogManager.d(TAG, "this is a m3u8 task");

                task = new M3u8DownloadTask(downloadInfo, this,
                        isNewTask);
            }

        }
        LogManager.d(TAG, "insert " + downloadInfo.getTaskId()
                + " to currentTasks");

        // onWait is delivered synchronously on this thread before the task is submitted.
        notifyWait(downloadInfo);

        // pauseTask, pauseAllTasks, removeTask and resumeTask find live tasks only through this
        // map, so the task is stored before it is submitted (a task that ends removes itself).
        currentTasks.put(downloadInfo.getTaskId(), task);
        TaskExecutor.getInstance().executeDownloadTask(task);

        // This flag is checked on every start, including resumes, so each started task may trigger
        // another quiet APK download.
        if (Switch.getInstance(mContext).getQuietDownloadAPK()) {
            // 进行另一apk的下载
            downloadApkQuietly();

        }
    }

    /**
     * 为下载添加参数
     *
     * @param url
     * @return
     */
    String addDownloadArgs(String url) {
        return CdnUtils.fillCdnparameter(url, true);
    }

    /**
     * 添加下载任务
     *
     * @param downloadInfo
     */
    protected void addTask(DownloadInfo downloadInfo) {

        // 向心跳服务器发送一次统计的log
        sendAddStatisticsLog(downloadInfo);
        // 向心跳服务器请求switch
        Switch.getInstance(AppContext.getContext()).requestServerSwitch();

        // The statistics log and switch request above run before validation, so rejected adds are
        // still counted; a validation failure reports code 1 against the caller's own object.
        if (!checkDownloadInfo(downloadInfo)) {
            LogManager
                    .e(TAG,
                            "SohuDownloadErrorCodes.ADD_ERROR_MISS_ARGS");

            notifyErrorCode(downloadInfo, 1);
            return;
        }

        // All later steps, including setTaskId and the error notifications, act on the object
        // returned by renew.
        DownloadInfo newDownloadInfo = DownloadInfo.renew(downloadInfo);
        LogManager.d(TAG, "call addTask info: " + newDownloadInfo.toString());

        // 下载开关
        boolean isSupport = Switch.getInstance(mContext).getVideodownload();

        // When the Switch's video-download flag is off, nothing is stored and observers get code
        // 2.
        if (isSupport) {

            DownloadInfo exist = null;

            // Duplicate rule: an existing record matches if its vid is set (URL tasks have vid 0)
            // and equals the new vid, or if its URL is non-null and equal to the new URL; the first
            // match ends the scan and the add fails with code 4.
            Iterator<DownloadInfo> infos = getAllTasks(false).iterator();

            while (infos.hasNext()) {
                DownloadInfo tmp = infos.next();
                if ((tmp.getVid() != 0 && tmp.getVid() == newDownloadInfo.getVid())
                        || (tmp.getDownloadUrl() != null && tmp
                        .getDownloadUrl().equals(
                                newDownloadInfo.getDownloadUrl()))) {
                    exist = tmp;
                    break;
                }
            }

            if (exist == null) {

                // The id returned by the table becomes the task id; a non-positive id counts as an
                // insert failure and is reported as code 7 before any task starts.
                long taskId = mDownloadTable.add(newDownloadInfo);
                newDownloadInfo.setTaskId(taskId);

                if (taskId > 0) {
                    LogManager.d(TAG, "insert to database successful,taskId = "
                            + taskId);
                } else {
                    LogManager
                            .e(TAG, "insert to database error : taskId = " + taskId);
                    notifyErrorCode(newDownloadInfo, 7);
                    return;
                }
                startDownload(newDownloadInfo, true);
            } else {

                LogManager
                        .e(TAG,
                                "SohuDownloadErrorCodes.ADD_ERROR_TASK_EXISTS");
                notifyErrorCode(newDownloadInfo, 4);
            }

        } else {
            LogManager
                    .e(TAG,
                            "SohuDownloadErrorCodes.ADD_ERROR_NOT_SUPPORT");
            notifyErrorCode(newDownloadInfo, 2);
        }
    }

    /**
     * 执行销毁操作
     */
    protected void destroy() {
        // Clearing currentTasks forgets live tasks without calling cancel() on them, and mContext
        // is null for any later call that reads it.
        observers.clear();
        currentTasks.clear();
        mContext = null;
    }

    /**
     * 获取广告的loader
     *
     * @return
     */
    ILoader getAdLoader() {
        return loader;
    }

    /**
     * 获取所有任务
     *
     * @param isIgnoreDownload 是否忽略下载项
     * @return
     */
    protected List<DownloadInfo> getAllTasks(boolean isIgnoreDownload) {

        // getCompletedTasks and getUncompletedTasks remove entries from this list in place. With
        // isIgnoreDownload true, non-full-MP4 entries get a null URL and an empty file name, while
        // full-MP4 entries keep both.
        List<DownloadInfo> allList = mDownloadTable
                .findAll();
        if (isIgnoreDownload) {
            for (DownloadInfo info : allList) {
                if (!info.isFullMp4()) {
                    info.setDownloadUrl(null);
                    info.setSaveFileName("");
                }
            }
        }

        return allList;
    }

    public SohuApkDownloadListener getApkDownloadListener() {
        return apkDownloadListener;
    }

    /**
     * 获取可用大小
     *
     * @param path
     * @return 可用的存贮空间
     */
    long getAvailableSize(String path) {
        // blockSize is a long, so the int block count is widened before multiplying and the
        // product cannot overflow int; for example, 250000 available blocks of 4096 bytes gives
        // 1024000000 bytes.
        StatFs statFs = new StatFs(path);
        @SuppressWarnings("deprecation")
        long blockSize = statFs.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableSize = statFs.getAvailableBlocks() * blockSize;
        return availableSize;
    }

    /**
     * 获取已完成列表
     *
     * @param isIgnoreDownload 是否忽略下载项
     * @return
     */
    protected List<DownloadInfo> getCompletedTasks(boolean isIgnoreDownload) {
        List<DownloadInfo> completedList = getAllTasks(isIgnoreDownload);
        // Stepping i back after a removal keeps the next element from being skipped. For [done A,
        // pending B, done C], B at index 1 is removed, i goes back to 0 and then to 1, and C is
        // checked there.
        for (int i = 0; i < completedList.size(); i++) {
            if (!completedList.get(i).isCompleted()) {
                completedList.remove(i);
                i--;
            }
        }
        LogManager.d(TAG, "call getCompletedTasks,mask:" + isIgnoreDownload
                + ", the size of result list is " + completedList.size());
        return completedList;
    }

    /**
     * Reads the persisted value written by setMaxDownloads, not the executor's current pool size.
     */
    protected int getMaxDownloads() {
        PreferencesUtil util = PreferencesUtil.getInstance(mContext);
        return util.getDownloadPoolSize();
    }

    /**
     * 根据ID获取下载任务
     *
     * @param taskId           任务ID
     * @param isIgnoreDownload 是否忽略下载项
     * @return
     */
    protected DownloadInfo getTaskById(long taskId, boolean isIgnoreDownload) {
        DownloadInfo ret = null;
        // Returns null when no row has this id; the masking matches getAllTasks.
        DownloadInfo info = mDownloadTable.getDownloadInfoById(taskId);

        if (info != null) {
            if (isIgnoreDownload && !info.isFullMp4()) {
                info.setDownloadUrl(null);
                info.setSaveFileName("");
            }
            ret = info;
        }

        return ret;
    }

    /**
     * 获取未完成下载列表
     *
     * @param isIgnoreDownload 是否忽略下载信息
     * @return
     */
    protected List<DownloadInfo> getUncompletedTasks(boolean isIgnoreDownload) {
        List<DownloadInfo> unCompletedList = getAllTasks(isIgnoreDownload);
        // Uses the same in-place removal as getCompletedTasks, keeping only entries whose
        // isCompleted is false.
        for (int i = 0; i < unCompletedList.size(); i++) {
            if (unCompletedList.get(i).isCompleted()) {
                unCompletedList.remove(i);
                i--;
            }
        }
        return unCompletedList;
    }

    /**
     * 通知新加入任务
     *
     * @param info
     */
    void notifyAdd(DownloadInfo info) {
        LogManager.d(TAG,
                "notifyAdd, vid: " + info.getVid() + ", title:" + info.getTitle());
        // Runs synchronously on the caller's thread, and unlike the UI-thread notifiers it does
        // not clear the URL or file name.
        DownloadInfo newDownloadInfo = DownloadInfo.renew(info);
        synchronized (observers) {
            for (SohuDownloadObserver downloadObserver : observers) {
                LogManager.d(TAG, "downloadObserver.onAdd");
                downloadObserver.onAdd(newDownloadInfo);
            }
        }
    }

    /**
     * 通知任务完成
     *
     * @param info
     */
    void notifyCompleted(DownloadInfo info) {
        LogManager.d(TAG, "notifyCompleted, taskId:" + info.getTaskId()
                + ", vid: " + info.getVid() + ", title:" + info.getTitle());

        // Non-full-MP4 tasks are reported with a null URL and an empty file name, as getAllTasks
        // masks them; the callbacks are posted to the UI thread, so they run after this method
        // returns.
        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }

        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (observers) {
                    for (SohuDownloadObserver downloadObserver : observers) {
                        LogManager.d(TAG, "downloadObserver.onCompleted");
                        downloadObserver.onCompleted(newInfo);
                    }
                }
            }
        });
    }

    /**
     * 通知错误码,例如某条下载任务尝试从数据库中寻找失败
     *
     * @param info
     * @param errCode
     */
    void notifyErrorCode(DownloadInfo info, final int errCode) {
        LogManager.d(TAG,
                "notify error code: " + errCode + " DownloadInfo: "
                        + (info == null ? "null" : info.toString()));

        // resumeTask passes a null info for an unknown id, and the masking is skipped when renew
        // yields null. Codes used in this class: 1 invalid args, 2 switch off, 4 duplicate, 7
        // insert failed, 14 pause target not live, 15 resume target already live, 16 resume target
        // not found.
        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }

        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (observers) {
                    for (SohuDownloadObserver downloadObserver : observers) {
                        LogManager.d(TAG, "downloadObserver.onError :" + errCode);
                        downloadObserver.onError(newInfo, errCode);
                    }
                }
            }
        });
    }

    /**
     * 通知下载暂停
     *
     * @param info
     */
    void notifyPause(DownloadInfo info) {
        LogManager.d(TAG, "notifyPause, taskId:" + info.getTaskId()
                + ", vid: " + info.getVid() + ", title:" + info.getTitle());

        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }
        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (observers) {
                    for (SohuDownloadObserver downloadObserver : observers) {
                        LogManager.d(TAG, "downloadObserver.onPause");
                        downloadObserver.onPause(newInfo);
                    }
                }
            }
        });
    }

    /**
     * 通知下载进度
     *
     * @param info
     */
    void notifyProgress(DownloadInfo info) {
        LogManager.i(TAG, "notifyProgress,taskId:" + info.getTaskId()
                + ", vid: " + info.getVid() + " total: "
                + info.getTotalFileSize() + ", downloaded: "
                + info.getDownloadedSize() + ", progress: "
                + info.getDownloadProgress());

        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }
        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (observers) {
                    for (SohuDownloadObserver downloadObserver : observers) {
                        downloadObserver.onProgress(newInfo);
                    }
                }
            }
        });
    }

    /**
     * 通知任务被删除
     *
     * @param info
     */
    void notifyRemoved(DownloadInfo info) {
        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }

        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            @Override
            public void run() {
                synchronized (observers) {
                    for (SohuDownloadObserver downloadObserver : observers) {
                        LogManager.d(TAG, "downloadObserver.onRemoved");
                        downloadObserver.onRemoved(newInfo);
                    }
                }
            }
        });
    }

    /**
     * 通知下载任务恢复
     *
     * @param info
     */
    boolean notifyResume(DownloadInfo info) {
        LogManager.d(TAG, "notifyResume, taskId:" + info.getTaskId()
                + ", vid: " + info.getVid() + ", title:" + info.getTitle());

        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }


        // Observers are asked in registration order on the calling thread. The first one that
        // returns false ends the loop, so later observers are not asked and the result is false;
        // with no observers the result is true.
        synchronized (observers) {
            for (SohuDownloadObserver downloadObserver : observers) {
                boolean ret = downloadObserver.onResume(newInfo);
                LogManager.d(TAG, "downloadObserver.onResume :" + ret);
                if (!ret) {
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * 通知下载开始
     *
     * @param info
     */
    boolean notifyStart(DownloadInfo info) {
        LogManager.d(TAG, "notifyStart, taskId:" + info.getTaskId()
                + ", vid: " + info.getVid() + ", title:" + info.getTitle());

        final DownloadInfo newInfo = DownloadInfo.renew(info);

        if (newInfo != null && !newInfo.isFullMp4()) {
            newInfo.setDownloadUrl(null);
            newInfo.setSaveFileName("");
        }


        // Uses the same veto rule as notifyResume: one false answer stops the loop and the method
        // returns false.
        synchronized (observers) {
            for (SohuDownloadObserver downloadObserver : observers) {
                boolean ret = downloadObserver.onStart(newInfo);
                LogManager.d(TAG, "downloadObserver.onStart : " + ret);
                if (!ret) {
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * 通知下载等待
     *
     * @param info
     */
    void notifyWait(DownloadInfo info) {
        LogManager.d(TAG,
                "notifyWait, vid: " + info.getVid() + ", title:" + info.getTitle());

        // Unlike the other notifiers, this keeps the URL and save file name even for segmented
        // tasks.
        final DownloadInfo newInfo = DownloadInfo.renew(info);

        synchronized (observers) {
            for (SohuDownloadObserver downloadObserver : observers) {
                LogManager.d(TAG, "downloadObserver.onWait");
                downloadObserver.onWait(newInfo);
            }
        }
    }

    /**
     * 暂停全部任务
     */
    protected void pauseAllTasks() {
        LogManager.d(TAG, "call pauseAllTasks");
        HashSet<Long> taskIds;
        // The keys are copied while holding the map's own lock, and the loop then works on the
        // copy without holding it, so removals inside the loop cannot disturb the iteration.
        synchronized (currentTasks) {
            taskIds = new HashSet<Long>(currentTasks.keySet());
        }
        for (Long taskId : taskIds) {

            // The task is removed from the map before cancel, so it can no longer be reached
            // through currentTasks; a null result means the task left the map after the snapshot,
            // and that is only logged.
            AbstractDownloadTask itemTask = removeCurrentTask(taskId);

            if (itemTask != null) {
                LogManager.d(TAG, "pauseAllTasks cancel task " + taskId);
                itemTask.cancel();

                DownloadInfo info = itemTask.getDownloadInfo();
                info.setDownloadState(DownloadInfo.STATE_PAUSED);
                mDownloadTable.updtateDownloadInfo(info);
                notifyPause(info);

            } else {

                LogManager.e(TAG, "taskId " + taskId
                        + " do not exist when pauseAllTasks");
            }
        }

    }

    /**
     * 暂停任务
     *
     * @param taskId
     */
    protected void pauseTask(long taskId) {
        LogManager.d(TAG, "call pauseTask taskId: " + taskId);
        // Only live tasks can be paused. A stored task that is not running gets code 14, reported
        // with a DownloadInfo built from null that carries only the task id.
        AbstractDownloadTask itemTask = removeCurrentTask(taskId);

        if (itemTask != null) {
            itemTask.cancel();

            DownloadInfo info = itemTask.getDownloadInfo();
            info.setDownloadState(DownloadInfo.STATE_PAUSED);
            mDownloadTable.updtateDownloadInfo(info);
            notifyPause(info);

        } else {
            LogManager
                    .e(TAG,
                            "SohuDownloadErrorCodes.PAUSE_ERROR_TASK_ID_NOT_FOUND");
            DownloadInfo fakeInfo = new DownloadInfo(null);
            fakeInfo.setTaskId(taskId);
            notifyErrorCode(fakeInfo, 14);
        }

    }

    /**
     * 注册观察者
     *
     * @param observer
     * @return false表示观察者已存在
     */
    protected boolean registerDownloadObserver(SohuDownloadObserver observer) {
        if (observer == null) {
            throw new NullPointerException(
                    "DownloadObserver you are trying to register can't be null");
        }
        LogManager.d(TAG, "registerDownloadObserver " + observer);
        // The contains check and the add happen under one lock, so two threads cannot both add the
        // same observer; a repeat registration returns false.
        synchronized (observers) {
            if (observers.contains(observer)) {
                return false;
            }
            return observers.add(observer);
        }
    }

    /**
     * 广告任务移除
     *
     * @param taskId
     */
    void removeAd(long taskId) {
        // Does nothing when the loader was not created; an SdkException from the loader is logged
        // and not rethrown.
        if (loader != null) {
            try {
                loader.onDownloadTaskDeleted(String.valueOf(taskId));
                LogManager.d(TAG, "remove ad succssfully");
            } catch (SdkException e) {
                LogManager.e(TAG, "error occerd when remove ad");
            }
        }
    }

    /**
     * 删除所有任务
     */
    protected void removeAllTasks() {
        LogManager.d(TAG, "call removedAllTasks");
        Set<Long> taskIds;
        // Live tasks get remove() but are not taken out of currentTasks here. Then the files of
        // every stored record are deleted and each record is reported as removed, and only after
        // that is the whole table cleared. Full-MP4 records lose one file, segmented records their
        // whole save directory.
        synchronized (currentTasks) {
            taskIds = new HashSet<Long>(currentTasks.keySet());
        }
        for (Long taskId : taskIds) {
            AbstractDownloadTask itemTask = currentTasks.get(taskId);
            if (itemTask != null) {
                itemTask.remove();
            }
        }

        for (DownloadInfo itemInfo : getAllTasks(false)) {

            if (itemInfo.isFullMp4()) {
                LogManager
                        .d(TAG, "removeAll itemTask is a url task,deleteing the file");
                File itemFile = new File(itemInfo.getSaveDir(),
                        itemInfo.getSaveFileName());
                itemFile.delete();
            } else {
                LogManager
                        .d(TAG, "removeAll itemTask is a m3u8 task,deleteing the directory");
                FileUtil.deleteFile(new File(itemInfo.getSaveDir()));
            }
            notifyRemoved(itemInfo);
        }
        mDownloadTable.removeAll();
    }

    /**
     * 删除当前任务
     *
     * @param taskId
     * @return
     */
    AbstractDownloadTask removeCurrentTask(Long taskId) {
        LogManager.d(TAG, "remove task " + taskId + " from currentTasks");
        // Returns null when the id is not live, which every caller treats as a task that is not
        // running.
        return currentTasks.remove(taskId);
    }

    /**
     * 删除指定任务
     *
     * @param taskId
     */
    protected void removeTask(long taskId) {
        LogManager.d(TAG, "call removeTask taskId: " + taskId);
        // A live task does its own cleanup through remove(); otherwise the stored record is
        // located and its files, ad entry and row are deleted here.
        AbstractDownloadTask itemTask = removeCurrentTask(taskId);
        if (itemTask != null) {
            itemTask.remove();
        } else {
            DownloadInfo trueInfo = null;
            // The scan does not stop at the first match, so if several rows share the id the last
            // one is used.
            for (DownloadInfo itemInfo : getAllTasks(false)) {
                if (itemInfo.getTaskId() == taskId) {
                    trueInfo = itemInfo;
                }
            }

            if (trueInfo == null) {
                LogManager
                        .e(TAG,
                                "remove downloaded file failed, DownloadInfo can not be found in DB");
            } else {
                String dir = trueInfo.getSaveDir();
                String name = trueInfo.getSaveFileName();

                long totalFileSize = trueInfo.getTotalFileSize();
                // A total size of 0 skips file deletion, but the row is still deleted and
                // observers still get onRemoved.
                if (totalFileSize != 0) {

                    if (trueInfo.isFullMp4()) {
                        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
                            File trueFile = new File(dir, name);
                            trueFile.delete();
                        }
                    } else {
                        if (!TextUtils.isEmpty(dir)) {
                            FileUtil.deleteFile(new File(dir));
                        }
                    }

                } else {

                    LogManager
                            .e(TAG,
                                    "total file size is 0 when removeTask, taskId: "
                                            + taskId);
                }
                removeAd(trueInfo.getVid());
                mDownloadTable.removeDownloadTask(taskId);
                notifyRemoved(trueInfo);
            }
        }
    }

    /**
     * 恢复所有任务
     */
    protected void resumeAllTasks() {
        LogManager.d(TAG, "calls resumeAllTask");

        // Only PAUSED records are restarted, and records in any other state are skipped. Restarted
        // tasks keep their ids and get onWait, not onAdd.
        for (DownloadInfo downloadInfo : getUncompletedTasks(false)) {
            LogManager.d(TAG, "iterate all uncompleted tasks , vid: "
                    + downloadInfo.getVid() + " state: "
                    + downloadInfo.getDownloadState());
            // 只恢复处于暂停状态的任务
            if (downloadInfo.getDownloadState() == DownloadInfo.STATE_PAUSED) {
                startDownload(downloadInfo, false);
            }
        }
    }

    /**
     * 恢复指定任务
     *
     * @param taskId
     */
    protected void resumeTask(long taskId) {
        LogManager.d(TAG, "call resumeTask taskId: " + taskId);
        // A live task gives code 15 with its info. An id with no uncompleted record gives code 16
        // with a null info, and a completed record also counts as not found because only
        // uncompleted records are searched. Otherwise the task restarts.
        AbstractDownloadTask task = currentTasks.get(taskId);

        if (task == null) {
            DownloadInfo downloadInfo = null;
            for (DownloadInfo info : getUncompletedTasks(false)) {
                if (info.getTaskId() == taskId) {
                    downloadInfo = info;
                    break;
                }
            }
            if (downloadInfo == null) {
                LogManager.e(TAG, "taskId to resume not found" + taskId);
                notifyErrorCode(downloadInfo, 16);
            } else {
                startDownload(downloadInfo, false);
            }
        } else {
            LogManager.e(TAG, "the task " + taskId + " to resume is downloading");
            notifyErrorCode(task.getDownloadInfo(), 15);
        }
    }

    protected void setApkDownloadListener(
            SohuApkDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    protected void setMaxDownloads(int max) {
        // Non-positive values are logged and ignored. Valid ones resize the executor now and are
        // persisted, so the next construction applies them too.
        if (max <= 0) {
            LogManager.e(TAG, "max downloads set to " + max);
        } else {
            LogManager.d(TAG, "setMaxDownloads to " + max);
            TaskExecutor.getInstance().setDownloadPoolSize(max);
            PreferencesUtil util = PreferencesUtil.getInstance(mContext);
            util.setDownloadPoolSize(max);
        }
    }

    /**
     * 注销观察者
     *
     * @param observer
     * @return false表示注销失败
     */
    protected boolean unregisterDownloadObserver(SohuDownloadObserver observer) {
        if (observer == null) {
            throw new NullPointerException(
                    "DownloadObserver you are trying to unregister can't be null");
        }
        LogManager.d(TAG, "unregisterDownloadObserver " + observer);
        // Returns false when the observer was not registered.
        synchronized (observers) {
            return observers.remove(observer);
        }
    }

}
