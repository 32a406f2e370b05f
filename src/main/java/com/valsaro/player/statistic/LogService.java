/*
 * Collects statistic log items delivered by intents, sends them as HTTP GET requests, and caches
 * the ones that cannot be sent into per-type files that a background thread drains later.
 * onStartCommand routes intents with a nonzero notify type to NotifyManager; others go through
 * handleIntent to onReceived or onSaved, which hand items to a Storage chosen by item type. A
 * successful realtime-path save calls doSchedule, which sets mServiceOn and posts MSG_SEND; the
 * handler then starts a SendThread and reposts itself every two minutes. SendThread sends the
 * oldest file's lines, writes failed lines back, and ends on no network, no files, or repeated
 * failures. mServiceOn (under mLock), mStorages and the LogStatistic counters are shared across
 * the main thread, executor tasks and the send thread.
 */
package com.valsaro.player.statistic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.NotificationDetail;
import com.valsaro.player.sohuvideoapp.NotifyManager;
import com.valsaro.player.statistic.storage.AppendUserStorage;
import com.valsaro.player.statistic.storage.PlayQualityStorage;
import com.valsaro.player.statistic.storage.Storage;
import com.valsaro.player.statistic.storage.UserActionStorage;
import com.valsaro.player.statistic.storage.VideoPlayStorage;
import com.valsaro.player.util.HttpUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.NetworkUtil;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogService extends Service {

    /**
     * Holds the value passed to each storage constructor in initStorages; every one is 1. The
     * private constructor keeps the holder from being instantiated.
     */
    static class CacheLogItemCount {
        private static final int APPEND_USER = 1;

        private static final int PLAY_QUALITY = 1;

        private static final int USER_ACTION = 1;

        private static final int VIDEO_PLAY = 1;

        private CacheLogItemCount() {
        }

    }

    /**
     * Counts received, realtime-sent, saved, sent and failed-save items, each incremented under
     * its own lock because executor tasks, the main thread and the send thread all update them.
     */
    static class LogStatistic {
        final LogService logService;

        private final Object sReceivedLock;

        private int sReceivedLogNum;

        private final Object sSavedLock;

        private int sSavedLogNum;

        private final Object sSendLock;

        private int sSendLogNum;

        private final Object sSavedFailLogLock;

        private int sSavedFailLogNum;

        private final Object sRealtimeSendLock;

        private int sRealtimeSendNum;

        LogStatistic(LogService logService) {
            this.logService = logService;
            sReceivedLock = new Object();
            sReceivedLogNum = 0;

            sSavedLock = new Object();
            sSavedLogNum = 0;

            sSendLock = new Object();
            sSendLogNum = 0;

            sSavedFailLogLock = new Object();
            sSavedFailLogNum = 0;

            sRealtimeSendLock = new Object();
            sRealtimeSendNum = 0;
        }

        /**
         * A missing log directory makes list() return null, which is reported as 0 files.
         */
        private int getLogFileNum() {
            File file = new File(logService.getLogDir());
            String[] fileNames = file.list();
            return fileNames == null ? 0 : fileNames.length;
        }

        /**
         * Writes the counters to the log and broadcasts them as a StatisticsResult; cause is a
         * short label supplied by SendThread or another caller.
         */
        final void print(String cause) {
            LogManager.i(LogService.TAG, "cause:" + cause + ", received:" + sReceivedLogNum
                    + ", realtime send:" + sRealtimeSendNum + ", saved:" + sSavedLogNum + ", savedFailLogNum:"
                    + sSavedFailLogNum + ", logFileNum:" + getLogFileNum());
            Intent intent = new Intent();
            intent.setAction(BROADCAST_LOG_STATISTICS);
            intent.putExtra(PARAM_LOG_STATISTICS_RESULT, new StatisticsResult(cause, sReceivedLogNum,
                    sRealtimeSendNum, sSavedLogNum, sSendLogNum, sSavedFailLogNum, getLogFileNum()));
            logService.sendBroadcast(intent);
        }

        /**
         * Clears only the received, saved and sent counts; the realtime-sent and failed-save
         * counts keep their values. onCreate calls it once.
         */
        final void reset() {
            this.sReceivedLogNum = 0;
            this.sSavedLogNum = 0;
            this.sSendLogNum = 0;
        }

        final void updateRealtimeSendNum() {
            synchronized (sRealtimeSendLock) {
                sRealtimeSendNum++;
            }
        }

        final void updateRecevicedNum() {
            synchronized (sReceivedLock) {
                sReceivedLogNum++;
            }
        }

        final void updateSavedFailLogNum() {
            synchronized (sSavedFailLogLock) {
                sSavedFailLogNum++;
            }
        }

        final void updateSavedLogNum() {
            synchronized (sSavedLock) {
                sSavedLogNum++;
            }
        }

        final void updateSendLogNum() {
            synchronized (sSendLock) {
                sSendLogNum++;
            }
        }

    }

    /**
     * Drains cached log files one at a time, oldest first, until a stop condition breaks the loop;
     * checkAndSend keeps at most one live instance.
     */
    static class SendThread extends Thread {

        final LogService logService;

        public SendThread(LogService service) {
            super();
            this.logService = service;
        }

        @Override
        public void run() {
            final long startTime = System.currentTimeMillis();
            int failures = 0;
            while (true) {
                // The network check can block for about four seconds before giving up. Leaving
                // here skips onDone, so mServiceOn stays true and the queued MSG_SEND retries the
                // drain two minutes later.
                if (!logService.checkIfNetworkAvailable()) {
                    logService.mLogStatistic.print("无网");
                    break;
                }

                // getFileToSend also deletes files whose names do not parse, so this call can
                // shrink the directory.
                File file = logService.getFileToSend();
                if (file == null) {
                    onDone();
                    break; // 只有在这种情况下，才认为是正常结束
                }
                Storage storage = logService.getStorageByFile(file);

                // A file whose suffix matches no storage ends the whole run and is left on disk.
                if (storage == null) {
                    break;
                }

                List<String> items = null;
                try {
                    items = storage.readLogItemsFromFile(file);
                } catch (Exception e) {
                    LogManager.printStackTrace(e);
                }

                if ((items == null) || items.isEmpty()) { // 解析出错，删除文件，继续处理
                    boolean result = file.delete();
                    LogManager.d(LogService.TAG, "read null items, and delete file " + (result ? "success" : "fail"));
                    continue;
                }

                // Lines that fail are kept so they can be written back after the file is deleted.
                List<String> failedItems = new ArrayList<String>();
                for (String item : items) {
                    if (logService.onSend(item)) {
                        // failures counts consecutive failures across all files, and one success anywhere
                        // resets it to 0.
                        failures = 0;
                        logService.mLogStatistic.updateSendLogNum();
                    } else {
                        failedItems.add(item);
                        failures++;
                    }
                }

                // send后，删除文件，将发送失败的日志，再次写入文件中
                boolean result = file.delete();
                LogManager.d(
                        LogService.TAG,
                        "after sending, delete file:" + file.getAbsolutePath() + ", result:"
                                + (result ? "success" : "fail"));

                // Failed lines are handed back to the same storage together with the original
                // file, so they are retried on a later pass.
                if (!failedItems.isEmpty()) {
                    try {
                        storage.saveLogItemsToFile(failedItems, file);
                    } catch (Exception e) { // 处理失败不用再重试了。
                        LogManager.printStackTrace(e);
                    }
                }

                // 若失败次数超过限制，则退出发送过程
                if (failures >= RETRY_TIME) {
                    logService.mLogStatistic.print("有网，但连续失败：" + failures + "次");
                    break;
                }

                // Short pause between files.
                try {
                    sleep(10);
                } catch (Exception e) {
                    // just ignore
                }
            }
            LogManager.d(LogService.TAG, "Send process elapsed " + (System.currentTimeMillis() - startTime) + " ms");
        }

        private boolean onDone() {
            // Clears any queued periodic send because no files are left, and marks the chain
            // stopped so that the next saved log starts it again. run() ignores the return value.
            logService.mLogStatistic.print("完成");
            logService.mHandler.removeMessages(MSG_SEND);
            logService.stopSchedule();
            return false;
        }
    }

    private static final String TAG = "LogService";

    public static final String PARAM_LOG_ENV = "com.sohu.app.logsystem.param.log_env";

    public static final String PARAM_LOG_ITEM = "com.sohu.app.logsystem.param.log_item";

    public static final String PARA_PATH_SEC = "com.sohu.app.logsystem.param.log_secpath";

    public static final String BROADCAST_LOG_STATISTICS = "com.sohu.app.logsystem.broadcast.log_statistics";

    public static final String PARAM_LOG_STATISTICS_RESULT = "com.sohu.app.logsystem.param.log_statistics_result";

    public static final String CMD_LOG_RECEIVED = "com.sohu.app.logsystem.cmd.log_received";

    public static final String CMD_LOG_SAVED = "com.sohu.app.logsystem.cmd.log_saved";

    /**
     * Delay of 120000 ms, two minutes, between periodic send passes.
     */
    private static final int INTEVAL = 2 * 60 * 1000;

    /**
     * Wait of one second between network checks.
     */
    private static final int RETRY_INTEVAL = 1 * 1000;

    /**
     * Used three ways: the network check makes RETRY_TIME + 1 = 4 attempts, a send pass stops
     * after this many consecutive failures, and a realtime item gets this many send attempts.
     */
    private static final int RETRY_TIME = 3;

    private static final int MSG_SEND = 0;

    /**
     * Overwritten by every non-notification intent that has an action; it becomes null when the
     * extra is absent.
     */
    public static String PATH_SECSO = "";
    
    /**
     * An int extra; any nonzero value makes onStartCommand treat the intent as a notification
     * request instead of a log command.
     */
    public static final String EXTRA_NOTIFY_TYPE = "NOTIFY_TYPE";
    
    /**
     * intent extra , value = Integer
     * 播放通知
     */
    public static final int EXTRA_NOTIFY_TYPE_PLAY = 1;
    
    /**
     * intent extra, value = Integer
     * 显示通知
     */
    public static final int EXTRA_NOTIFY_TYPE_NOTIFY = 2;

    public static final String EXTRA_AID = "EXTRA_AID";

    public static final String EXTRA_NOTIFICATION_DETAIL = "ExTRA_NOTIFICATION_DETAIL";

    final LogStatistic mLogStatistic = new LogStatistic(this);

    private final Object mLock = new Object();

    /**
     * True while the MSG_SEND chain is meant to be running; read and written only under mLock.
     */
    private boolean mServiceOn = false;

    private SendThread mSendThread;

    /**
     * Created with the no-arg constructor, so it runs on the looper of the thread that builds the
     * service, normally the main thread. handleMessage only starts a thread, which keeps network
     * work off that looper. An exception skips the repost and clears the flag, ending the chain
     * until the next doSchedule.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND:
                    LogManager.i(TAG,"get msg msg = " + msg);
                    try {
                        checkAndSend();
                        sendEmptyMessageDelayed(MSG_SEND, INTEVAL);
                    } catch (Exception e) {
                        stopSchedule();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Lookup list for getStorageByFile, filled once by initStorages; its insertion order is the
     * search order.
     */
    private final List<Storage> mStorages = new ArrayList<Storage>();

    private VideoPlayStorage mVideoPlayStorage;

    private UserActionStorage mUserActionStorage;

    private PlayQualityStorage mPlayQualityStorage;

    private AppendUserStorage mAppendUserStorage;

    /**
     * Shared listener for the realtime path: it counts the save and, if no chain is running,
     * starts one.
     */
    final Storage.OnLogSavedListener mOnLogSavedListener = new Storage.OnLogSavedListener() {
        @Override
        public void onSaved() {
            mLogStatistic.updateSavedLogNum();
            doSchedule();
        }
    };

    final Storage.OnFailLogSavedListener mOnFailLogSavedListener = new Storage.OnFailLogSavedListener() {
        @Override
        public void onFailLogSaved() {
            mLogStatistic.updateSavedFailLogNum();
        }
    };

    Context mContext;

    /**
     * Starts a new drain only when none is alive, so overlapping passes never read the same files.
     */
    final void checkAndSend() {
        if (mSendThread == null || !mSendThread.isAlive()) {
            mSendThread = new SendThread(this);
            mSendThread.setName("send_thread");
            mSendThread.start();
        }
    }

    /**
     * Checks up to four times and sleeps a second after each failure, including the last, so a
     * missing network costs about four seconds of blocking.
     */
    final boolean checkIfNetworkAvailable() {
        boolean available = false;
        for (int i = 0; i <= RETRY_TIME; i++) {
            available = NetworkUtil.hasAvailableNetwork(getApplicationContext());
            if (available) {
                break;
            }
            try {
                Thread.sleep(RETRY_INTEVAL);
            } catch (Exception e) {
                LogManager.e(TAG, e.toString());
            }
        }

        return available;
    }

    private void stopSchedule() {
        setServiceOn(false);
    }

    /**
     * Does nothing while the chain is on; otherwise sets the flag and posts MSG_SEND with no
     * delay, so a send pass starts right away.
     */
    final void doSchedule() {
        if (this.isServiceOn()) {
            return;
        }

        this.setServiceOn(true);
        this.mHandler.sendEmptyMessage(MSG_SEND);
    }

    /**
     * Returns the text from the last dot of the absolute path, dot included, for example
     * "/a/123.log" gives ".log"; null when there is no dot, which then matches no storage.
     */
    private String getFileSuffix(File file) {
        String suffix = null;
        if (file != null) {
            String filename = file.getAbsolutePath();
            if (!TextUtils.isEmpty(filename)) {
                int pos = filename.lastIndexOf(".");
                if (pos != -1) {
                    suffix = filename.substring(pos);
                }
            }
        }

        return suffix;
    }

    /**
     * Expects names of the form number.suffix and returns the one with the smallest number; for
     * "1500.a" and "1200.b" it returns "1200.b". Names like ".x", "abc.x" or "1.2.x" fail the
     * checks or the parse and are deleted. Returns null when the directory is missing or empty.
     */
    final File getFileToSend() {
        File minFile = null;

        File logDir = new File(getLogDir());
        if (logDir.exists()) {
            File[] logFiles = logDir.listFiles();

            if ((logFiles != null) && (logFiles.length != 0)) {
                // Never compared before it is set, since minFile is null for the first valid file.
                long minTimestamp = 0;

                for (File logFile : logFiles) {
                    try {
                        String filename = logFile.getName();
                        if (TextUtils.isEmpty(filename)) {
                            throw new RuntimeException("unexpected empty filename");
                        }

                        int pos = filename.lastIndexOf(".");
                        if (pos <= 0) {
                            throw new RuntimeException("unexpected filename, no suffix");
                        }

                        String baseName = filename.substring(0, pos);

                        long timestamp = Long.parseLong(baseName);

                        // Keeps the file whose base name parses to the smallest number, so the
                        // oldest cached file is sent first.
                        if ((minFile == null) || (timestamp < minTimestamp)) {
                            minFile = logFile;
                            minTimestamp = timestamp;
                        }
                    } catch (Exception e) {
                        LogManager.e(TAG, "getFileToSend e:" + e.toString());
                        logFile.delete();
                    }
                }
            }
        }

        return minFile;
    }

    /**
     * Builds the path under the app's internal files directory without creating the directory.
     */
    final String getLogDir() {
        String logDir = getFilesDir() + File.separator + "logger";
        LogManager.i(TAG, "getLogDir:" + logDir);
        return logDir;
    }

    /**
     * Matches the suffix case-insensitively. It does not call initStorages, so it relies on
     * onCreate having filled mStorages; a null or unmatched suffix returns null.
     */
    final Storage getStorageByFile(File file) {
        Storage storage = null;
        String fileSuffix = getFileSuffix(file);
        for (Storage s : mStorages) {
            if (s.getFileSuffix().equalsIgnoreCase(fileSuffix)) {
                storage = s;
                break;
            }
        }

        return storage;
    }

    /**
     * Synchronized because executor tasks in onReceived and the main thread in onSaved can both
     * trigger the lazy initStorages. Any type other than 0 to 3 returns null.
     */
    final synchronized Storage getStorageByType(int type) {
        Storage storage = null;

        initStorages();
        
        // type: 0 user action, 1 video play, 2 play quality, 3 append user
        switch (type) {
            case 0:
                storage = mUserActionStorage;
                break;

            case 2:
                storage = mPlayQualityStorage;
                break;

            case 1:
                storage = mVideoPlayStorage;
                break;

            case 3:
                storage = mAppendUserStorage;
                break;
            default:
                break;
        }

        return storage;
    }

    /**
     * Ignores null intents and intents without an action; unknown actions only update PATH_SECSO.
     */
    private void handleIntent(Intent intent) {
        if ((intent == null) || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        PATH_SECSO = intent.getStringExtra(LogService.PARA_PATH_SEC);
        LogManager.d(TAG, "PATH_SECSO= "+PATH_SECSO);
        String action = intent.getAction();
        
        if (CMD_LOG_SAVED.equals(action)) {
            StatisticAble logItem = (StatisticAble) intent.getSerializableExtra(PARAM_LOG_ITEM);
            if (logItem != null) {
                onSaved(logItem);
            }
        } else if (CMD_LOG_RECEIVED.equals(action)) {
            StatisticAble logItem = (StatisticAble) intent.getSerializableExtra(PARAM_LOG_ITEM);
            if (logItem != null) {
                onReceived(logItem);
            }
        } 
    }
    
    /**
     * PLAY passes the EXTRA_AID string to NotifyManager.play; NOTIFY passes the parcelable
     * NotificationDetail to notify.
     */
    private void handleNotification(int type, Intent data){
        LogManager.d("NotifyManager", "handleNotification type: " + type);
        switch (type) {
        case EXTRA_NOTIFY_TYPE_PLAY:
            String aid = data.getStringExtra(EXTRA_AID);
            NotifyManager.getInstance(LogService.this).play(aid);
            break;
        case EXTRA_NOTIFY_TYPE_NOTIFY:
            NotificationDetail notification = data.getParcelableExtra(EXTRA_NOTIFICATION_DETAIL);
            NotifyManager.getInstance(LogService.this).notify(notification);
            break;
        default:
            break;
        }
    }

    /**
     * Becomes a no-op once the list has entries, so the four storages are built once and all share
     * the log directory.
     */
    private void initStorages() {
    	if (!mStorages.isEmpty()) {
			return;
		}
    	
    	if (mVideoPlayStorage == null) {
			mVideoPlayStorage = new VideoPlayStorage(CacheLogItemCount.VIDEO_PLAY);
			mVideoPlayStorage.setBaseDir(getLogDir());
			mStorages.add(mVideoPlayStorage);
		}

		if (mUserActionStorage == null) {
			mUserActionStorage = new UserActionStorage(CacheLogItemCount.USER_ACTION);
			mUserActionStorage.setBaseDir(getLogDir());
			mStorages.add(mUserActionStorage);
		}

		if (mPlayQualityStorage == null) {
			mPlayQualityStorage = new PlayQualityStorage(CacheLogItemCount.PLAY_QUALITY);
			mPlayQualityStorage.setBaseDir(getLogDir());
			mStorages.add(mPlayQualityStorage);
		}

		if (mAppendUserStorage == null) {
			mAppendUserStorage = new AppendUserStorage(CacheLogItemCount.APPEND_USER);
			mAppendUserStorage.setBaseDir(getLogDir());
			mStorages.add(mAppendUserStorage);
		}
    }

    /**
     * Counts 2xx and 3xx as success, so 302 gives true and 404 gives false.
     */
    private boolean isRespondCodeStandForSuccess(int respCode) {
        return (respCode >= 200) && (respCode < 400);

    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * The final doSchedule starts a send pass at once, so files cached before the service started
     * are drained without waiting for a new log.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

		AppContext.init(mContext);

        mLogStatistic.reset();

        initStorages();

        doSchedule();
    }

    @Override
    public void onDestroy() {
        // Clears the scheduling flag and any queued periodic send. A running SendThread is not stopped.
        mHandler.removeMessages(MSG_SEND);
        stopSchedule();
        super.onDestroy();
    }

    final boolean isServiceOn() {
        synchronized (mLock) {
            return mServiceOn;
        }
    }

    /**
     * The count is taken on the calling thread; the send attempt runs on the executor because the
     * network check and HTTP request block. The storage is shared, so its listeners are set before
     * every store, and the scheduling listener is the one that starts the drain.
     */
    private void onReceived(final StatisticAble logItem) {
        LogManager.d(TAG, "onReceived, item type:" + logItem.getItemType());
        mLogStatistic.updateRecevicedNum();

        TaskExecutor.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (tryToSendRealtime(logItem)) {
                    mLogStatistic.updateRealtimeSendNum();
                } else {
                    // 实时发送没成功，则cache到文件中
                    Storage storage = getStorageByType(logItem.getItemType());
                    storage.setOnLogSavedListener(mOnLogSavedListener);
                    storage.setOnFailLogSavedListener(mOnFailLogSavedListener);
                    storage.store(logItem);
                }
            }
        });
    }

    /**
     * Runs on the calling thread. Its listener only counts and does not call doSchedule, so these
     * items wait for a chain that is already running or for the next doSchedule.
     */
    private void onSaved(StatisticAble item) {
        Storage storage = getStorageByType(item.getItemType());
        storage.setOnLogSavedListener(new Storage.OnLogSavedListener() {
            @Override
            public void onSaved() {
                mLogStatistic.updateSavedLogNum();
            }
        });
        storage.setOnFailLogSavedListener(mOnFailLogSavedListener);
        storage.store(item);
    }

    /**
     * Sends one cached line or item URL as a GET; besides 2xx and 3xx, a return value of 0 also
     * counts as success.
     */
    final boolean onSend(String url) {

        long start = System.currentTimeMillis();
        int ret = HttpUtil.doGet(url, -1, false);
        LogManager.d(TAG,
                "onSend, ret:" + ret + ",url:" + url + ", elapsed:" + (System.currentTimeMillis() - start));

        return (ret == 0 || isRespondCodeStandForSuccess(ret));
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after it is killed unless
     * start intents are still pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
    
        if (intent != null) {
            int type = intent.getIntExtra(EXTRA_NOTIFY_TYPE, 0);
            if (type != 0) {
                handleNotification(type, intent);
                return START_NOT_STICKY;
            }
        }

        handleIntent(intent);
        return START_NOT_STICKY;
    }

    private void setServiceOn(boolean sOn) {
        synchronized (mLock) {
            mServiceOn = sOn;
        }
    }

    /**
     * Items not flagged for realtime return false at once and go straight to storage. Type 2 gets
     * one attempt; others get up to three back-to-back attempts with no delay. Without a network,
     * it returns false after the check's roughly four-second wait.
     */
    final boolean tryToSendRealtime(StatisticAble item) {
        boolean result = false;

        if (!item.needSendRealtime()) {
            return false;
        }

        if (checkIfNetworkAvailable()) {
            String url = item.toUrl();
            LogManager.d(TAG, "url=" + url);
            // play quality items are sent only once
            if (item.getItemType() == 2) {
                result = onSend(url);
            } else {
                for (int j = 0; j < RETRY_TIME; j++) {
                    if (onSend(url)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

}
