/*
 * Runs the launch screen: a splash image, a guide shown once per app version, and the update check
 * that decides when to move on. onCreate sets up services and the UpdateTask observer in
 * initComponents; initGuide then either shows the guide pager or starts the update fetch.
 * UpdateTask results arrive in update, which stores any update in the static updateInfo and calls
 * navigateNext. navigateNext either runs checkUpdate against the saved download record or posts
 * message 999 to the handler after three seconds. skipGuide sends the same message with no delay,
 * and onPause cancels the pending update work.
 */
package com.m1905.mobile.videopolymerization.act;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.update.UpdatePrefs;
import com.m1905.mobile.videopolymerization.request.UpdateTask;
import com.m1905.mobile.videopolymerization.base.BaseAct;
import com.m1905.mobile.videopolymerization.dao.Update;
import com.m1905.mobile.videopolymerization.ui.UpdateAppDialog;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * ------------------------------------------------------------------------------
 * 应用程序启动界面（引导页、下载升级管理）
 * ------------------------------------------------------------------------------
 */
public class StartAct extends BaseAct implements Observer {

    public static final String TAG = StartAct.class.getSimpleName();

    private ImageView splashImage;
    private TextView skipButton;
    private ViewPager guidePager;
    /**
     * Guide image resource ids, in page order. The count must equal the four indicator views built in
     * initGuide.
     */
    int[] guideImageIds = new int[]{
            R.mipmap.guide_2, R.mipmap.guide_4, R.mipmap.guide_3, R.mipmap.guide_1
    };

    /**
     * One indicator per guide page; initGuide fills this array only on the guide path, so it stays
     * null when the guide is not shown.
     */
    TextView[] indicators;
    TextView startButton;
    private LinearLayout indicatorLayout;
    private RelativeLayout guideLayout;
    private boolean updateAvailable;

    /**
     * One page view per entry of guideImageIds, in the same order, added by buildGuideViews.
     */
    List<ImageView> guideViews = new ArrayList<>();
    private UpdateTask updateChecker;

    private boolean navigating;
    /**
     * Receives message 999, which navigateNext, checkUpdate and skipGuide post.
     */
    private Handler handler = new StartMessageHandler(this);
    /**
     * Static and public, so the last update result outlives this activity; update writes it before
     * navigateNext reads it.
     */
    public static Update updateInfo;

    private void handleUpdate(Update update, boolean mandatory) {
        checkUpdate(update);
    }

    private void initComponents() {
        // This activity is added as an observer of the app service here, so onDestroy must remove
        // it.
        CommonUtils.checkAppVersion(getApplicationContext());
        BaseApplication.getInstance().getAppService().addObserver(this);
        BaseApplication.getInstance().getAppService().startLocating(getApplicationContext());

        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide_layout);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator_layout);

        // Each activity gets its own UpdateTask; initGuide calls fetchUpdate on it only on the
        // non-guide path.
        updateChecker = new UpdateTask();
        updateChecker.addObserver(this);
    }

    private void initAnalytics()
    {
        // Turns off Umeng's automatic activity duration tracking; SettingAct reports its page by
        // name with onPageStart and onPageEnd instead.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Offers the update only when forbidden is 1 or needupdate is 2, and the user has not ignored
     * that version label. Every other case, including no update info, posts message 999 after 3000
     * ms. Example: forbidden 0 with needupdate 1 goes straight to the delayed message.
     */
    private void navigateNext() {
        navigating = false;
        boolean ignored = false;
        if (updateInfo != null) {
            if ((updateInfo.getData().getForbidden() == 1)|| updateInfo.getData().getNeedupdate() == 2) {
                // An exact string match between the stored ignored label and this update's version
                // label suppresses the prompt.
                ignored = UpdatePrefs.getIgnoredVersion(this).equals(updateInfo.getData().getVersionlab());
                if (!ignored) {
                    handleUpdate(updateInfo, false);
                } else {
                    handler.sendEmptyMessageDelayed(999, 3000);
                }
            } else {
                handler.sendEmptyMessageDelayed(999, 3000);
            }
        } else {
           handler.sendEmptyMessageDelayed(999, 3000);
        }
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getData().getVersionpicx())) {
        }
    }



    /**
     * The guide shows once per version code. A stored 0 (fresh install) or an older code stores
     * the current one and shows the guide. Otherwise the guide is hidden and an update check
     * starts, which never happens on the guide path here: skip and start lead to MainAct.
     */
    final void initGuide() {
        SharedPreferences sharedPreferences = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        if(sharedPreferences.getInt("VersionCode", 0) != TypeCodes.version.getVersionCode()){//第一次使用
            sharedPreferences.edit().putInt("VersionCode",TypeCodes.version.getVersionCode()).apply();
            buildGuideViews();
            guideLayout.setVisibility(View.VISIBLE);
            guidePager = (ViewPager) findViewById(R.id.vp_guide_pager);
            guidePager.setAdapter(new StartPagerAdapter(this));
            skipButton = (TextView) findViewById(R.id.tv_skip_button);
            skipButton.setOnClickListener(new StartSkipClickListener(this));
            startButton = (TextView) findViewById(R.id.tv_start_button);
            startButton.setOnClickListener(new StartSkipClickListener(this));
            guidePager.addOnPageChangeListener(new StartPageChangeListener(this));

            TextView indicator0 = (TextView) findViewById(R.id.tv_indicator_0);
            TextView indicator1 = (TextView) findViewById(R.id.tv_indicator_1);
            TextView indicator2 = (TextView) findViewById(R.id.tv_indicator_2);
            TextView indicator3 = (TextView) findViewById(R.id.tv_indicator_3);

            // Only the first dot starts pressed, to match page 0.
            indicator0.setBackgroundResource(R.drawable.dot_pressed);

            indicators = new TextView[]{
                    indicator0, indicator1, indicator2, indicator3
            };
        }else{
            guideLayout.setVisibility(View.GONE);
            // On this path the splash is left only once this fetch notifies update.
            updateChecker.fetchUpdate();
        }
    }

    /**
     * Leaves the guide for the main screen, the way the splash does.
     */
    void skipGuide() {
        // Sent with no delay, unlike the 3000 ms wait used after the splash.
        handler.sendEmptyMessage(999);
    }

    private void buildGuideViews() {
        for (int id : guideImageIds) {
            // Each page view is built on the application context and centre-cropped to fill its
            // page.
            ImageView v = new ImageView(getApplicationContext());
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setImageResource(id);
            guideViews.add(v);
        }
    }

    /**
     * 取消下载
     * @param id
     */
    protected void cancelDownload(Context context ,long id) {
        // An id of 0 or below means there is no recorded download, and the call does nothing. For
        // a valid id, the saved download info is cleared whether or not DownloadManager is
        // available.
        if (context != null && id > 0) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadManager.remove(id);
            }
            SettingUtils.saveAppDownloadInfo(context, "");
        }
    }
    /**
     * 检查当前版本（处理升级）
     * @param update
     */
    protected void checkUpdate(Update update) {
        // The saved record has the form "id,versionCode". Example: "42,310" gives id 42 and
        // versionCode 310. A record such as "42" throws on info[1], so the catch resets id to 0
        // and the record is treated as absent.
        if (update == null) return;
        String downloadInfo = SettingUtils.getAppDownloadInfo(this);
        String[] info = TextUtils.isEmpty(downloadInfo) ? null : downloadInfo.split(",");
        long id = 0;
        int versionCode = 0;
        if (info != null) {
            try {
                id = Integer.parseInt(info[0]);
                versionCode = Integer.parseInt(info[1]);
            } catch (Exception ignored) {
                id = 0;
            }
        }
        // Without a valid record, the else branch opens MainAct and shows the update dialog.
        if (id > 0) {
            int[] bytesAndStatus = queryDownloadStatus(id);
            // getVersioncode must parse as an int. A server code above the recorded one means the
            // stored file is outdated, so the download is removed and the dialog is shown.
            // Example: with a record of 310, server 311 cancels the download, while server 310
            // falls to the status switch.
            if (Integer.parseInt(update.getData().getVersioncode()) > versionCode ){
                //有新的版本出现 ,需要升级
                cancelDownload(this,id);
                startActivity(new Intent(this, MainAct.class));
                // MainAct starts before the dialog, so the dialog opens above it; finish then
                // removes the launch screen from the stack.
                startActivityForResult(new Intent(this, UpdateAppDialog.class),300);
                finish();
            } else {
                // Pending, running, paused, or 0 (no row found) fall to default and go on to the
                // main screen, as the finished one does after re-sending its completion.
                switch (bytesAndStatus[2]) {
                    default:
                        handler.sendEmptyMessageDelayed(999, 3000);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        //删除无效的文件
                        cancelDownload(this, id);

                        startActivity(new Intent(this, MainAct.class));
                        startActivityForResult(new Intent(this, UpdateAppDialog.class),300);
                        finish();
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //升级文件重复下载的再次提示
                        if (versionCode > TypeCodes.version.getVersionCode()) {
                            sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                        } else {
                            cancelDownload(this, id);
                        }
                        handler.sendEmptyMessageDelayed(999, 3000);
                        break;
                }
            }
        } else {
            //进行首次是更新提示
            startActivity(new Intent(this, MainAct.class));
            startActivityForResult(new Intent(this, UpdateAppDialog.class),300);
            finish();
        }
    }
    /**
     * 查看当前下载状态
     * @param id
     * @return
     */
    public int[] queryDownloadStatus(long id) {
        // Returns {bytes so far, total bytes, status}. The values -1, -1 and 0 remain when
        // DownloadManager is missing or no row matches the id. Since 0 is not a DownloadManager
        // status, callers take their default path.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
            Cursor c = null;
            try {
                c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally, so the cursor is released even when getColumnIndexOrThrow throws.
            if (c != null) {
                c.close();
            }
        }
        }
        return bytesAndStatus;
    }

    /**
     * Only UpdateTask notifications count. Statuses -2, -1 and 0 go to navigateNext; 100 stores
     * the update, loads its image into the splash, then goes to navigateNext.
     */
    @Override public void update(Observable observable, Object data) {
        // Notifications from any other observable are ignored.
        if (observable instanceof UpdateTask) {
            switch (((UpdateTask) observable).status) {
                case -2:
                case -1:
                case 0:
                    updateAvailable = false;
                    navigateNext();
                    break;
                case 100://当有升级发生时
                    updateAvailable = true;
                    // For status 100, data must be an Update; any other type throws
                    // ClassCastException.
                    updateInfo = (Update) data;
                    // The update's picture replaces the default splash once it loads, but
                    // navigateNext runs right away without waiting for the image.
                    Glide.with(StartAct.this).load(updateInfo.getData().getVersionpicy()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.splash_default).centerCrop().into(splashImage);
                    navigateNext();
                    break;
                default:
                    break;
            }
        }
    }


    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.av_activity_start);
        // Looked up before initComponents, because an update notification loads an image into it.
        splashImage = (ImageView) findViewById(R.id.iv_splash_image);
        initComponents();
        // initGuide uses guideLayout and updateChecker from initComponents, so this order is
        // required.
        initGuide();
        initAnalytics();
    }

    @Override protected void onPause()
    {
        super.onPause();
        // Cancels the UpdateTask's pending work every time the screen pauses.
        updateChecker.cancelAll();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Removes the app-service observer added in initComponents.
        BaseApplication.getInstance().getAppService().deleteObserver(this);
        super.onDestroy();
    }
}
