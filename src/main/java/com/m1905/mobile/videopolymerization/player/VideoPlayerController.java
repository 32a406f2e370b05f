/*
 * Builds and drives the video overlay inside a caller-supplied ViewGroup: title bar, control bar,
 * tip, seek and volume overlays, error and finish screens, and the quality and episode popups. The
 * constructor creates and adds these views. bindViews then wires the control bar's widgets, and
 * setPlayer supplies the MediaControl that the progress, seek and play/pause logic reads. Timed
 * work runs on two handlers: progressHandler (ProgressHandler) for auto-hide and the progress
 * tick, and uiHandler (PlayerMessageHandler) for the remaining message codes. The small listener
 * classes in this package keep a reference to this controller and read or change its
 * package-private fields directly.
 */
package com.m1905.mobile.videopolymerization.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Episodes.DataEntity;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.Logger;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.widget.DebugLog;
import tv.danmaku.ijk.media.widget.OutlineTextView;

/**
 * Drives the player overlay: title bar, control bar, tips, error and finish
 * views, volume and seek overlays, and the quality and episode menus.
 */
public class VideoPlayerController {

    private static final String TAG = VideoPlayerController.class.getSimpleName();

    private final int FADE_DELAY = 500;//控件隐藏延迟
    /**
     * Codes 1 and 2 are the ones ProgressHandler acts on; the other codes are posted to uiHandler.
     */
    private final int MSG_HIDE_CONTROLLER = 1;//隐藏控件
    private final int MSG_UPDATE_PROGRESS = 2;//更新进度
    private final int MSG_HIDE_FAST_FORWARD = 3;//快进
    private final int MSG_HIDE_VOLUME = 4;//音量
    private final int MSG_TICK = 10;//指示
    private final int MSG_BUFFERING = 11;//缓冲
    private final int MSG_VOLUME_CHANGED = 21;//音量改变
    private final int MSG_HIDE_MENU = 6;//选集窗口
    private final int MSG_HIDE_QUALITY_MENU = 7;//切换源窗口

    MediaControl player;
    Context activityContext;
    private Context appContext;
    ViewGroup container;
    public GestureDetector gestureDetector;

    private OnShowListener showListener;
    private OnHideListener hideListener;

    private ProgressBar progressBar;
    private ImageButton playButton;
    private View lockView;
    private TextView durationText;
    TextView positionText;
    private TextView qualityText;
    private TextView titleText;

    private View anchorView;

    /**
     * Set only by showController and cleared only by hideController; ProgressHandler needs it true
     * to keep ticking.
     */
    boolean controllerShowing;
    /**
     * Read by SeekListener: true seeks and mutes on every drag change, false seeks once on
     * release.
     */
    boolean seekWhileDragging = true;
    private boolean buffering;
    private boolean userHidden;
    /**
     * True while the user holds the seek bar, between SeekListener's start and stop callbacks.
     */
    boolean tracking;


    Handler uiHandler;
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);//进度Handler

    public boolean completed;//播放完成
    /**
     * Cached by updateProgress in ms; SeekListener uses it to turn thumb positions into seek
     * targets.
     */
    long duration;//视频总时长
    /**
     * Non-zero while a touch gesture is in progress; handleTouchUp resets it to 0 on ACTION_UP.
     */
    int gestureMode = 0;//手势模式
    long lastTrafficKb = -1;
    private int touchMode;//触摸模式

    private float screenHeight;

    //播放按钮点击事件
    private View.OnClickListener playClickListener;

    //进度条拖动事件
    private SeekBar.OnSeekBarChangeListener seekListener;

    RetryCallback retryListener;//重试点击事件

    //点击事件
    private View.OnClickListener clickListener;

    //底部控制面板
    ControllerView controllerView;

    //提示信息
    private InfoView infoView;

    //快进，快退
    FastForwardView fastForwardView;

    //拖动进度条时显示的文字
    OutlineTextView dragTimeText;

    //错误视图
    ErrorView errorView;

    //播放完成界面
    FinishView finishView;

    //标题view
    TitleView titleView;

    //更改分辨率源
    SelectorPopup qualityMenu;

    //音量view
    VolumeView volumeView;

    //选集
    EpisodeSelectWindow episodeMenu;

    //视频标题
    private String videoTitle;

    //音频管理器
    AudioManager audioManager;

    float screenWidth;//屏幕宽度
    /**
     * -1 means no baseline captured; adjustAudio reads the system volume once per gesture and
     * handleTouchUp resets it.
     */
    private int startVolume = -1;//开始音量

    //源切换监听
    OnSourceSwitchListener qualityListener;
    OnFinishListener lockListener;

    //集数切换监听
    OnEpisodeSelectedListener changeListener;

    /**
     * The listeners are created first, and initContext runs before initViews because
     * createVolumeView reads the stream volumes through audioManager.
     */
    public VideoPlayerController(Context context, ViewGroup container) {
        playClickListener = new PlayClickListener(this);
        seekListener = new SeekListener(this);

        activityContext = context;
        this.container = container;

        initContext(context);
        initViews();
    }

    /**
     * Only ever disables the button; re-enabling is left to setControlsEnabled. If canPause throws
     * IncompatibleClassChangeError, the button is left unchanged.
     */
    private void updatePlayButtonEnabled() {
        try {
            if (playButton != null && !player.canPause()) {
                playButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    /**
     * Pushes the player's state to the seek bar and the time labels and returns the position in
     * ms. It returns 0 without touching the widgets when there is no player or a drag is in
     * progress. Position 30000 of 120000 sets progress 250 on the 0..1000 scale. A buffer
     * percentage of 40 becomes secondary progress 400.
     */
    final long updateProgress() {
        if (player == null || tracking) {
            return 0;
        }

        int position = player.getCurrentPosition();

        int duration;
        if (player.getDuration() > 2000) {
            duration = player.getDuration();
        } else {
            duration = player.getDuration();
        }

        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (completed) {
            progressBar.setProgress(duration);
        }
        // Stored for SeekListener, which has no direct access to the player's duration.
        this.duration = duration;
        if (durationText != null) {
            durationText.setText(formatTime(this.duration));
        }
        if (positionText != null) {
            positionText.setText(formatTime(position));
        }

        if (completed) {
            positionText.setText(formatTime(this.duration));
        }

        return position;
    }

    final void updatePlayPauseIcon() {
        if (container == null || playButton == null || player == null) {
            return;
        }
        if (player.isPlaying()) {
            playButton.setImageResource(R.drawable.player_pause);
        } else {
            playButton.setImageResource(R.drawable.player_play);
        }
    }

    /**
     * yRate is a fraction of the full volume range added to the volume read when the gesture
     * began. With max 15, start 5 and yRate 0.4, the level is 5 + 6 = 11; results are clamped to
     * 0..max. The level goes to the volume overlay and, as arg1 of MSG_VOLUME_CHANGED, to
     * uiHandler.
     */
    void adjustAudio(float yRate) {
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0)
                startVolume = 0;
        }

        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = startVolume + (int) (maxVolume * yRate);

        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
        volumeView.setProgress(currentVolume);

        Message msg = new Message();
        msg.what = MSG_VOLUME_CHANGED;
        msg.arg1 = currentVolume;
        uiHandler.sendMessage(msg);
        showVolumeOverlay(FADE_DELAY);
    }

    /**
     * Truncates to whole seconds and drops the hour field when it is zero: 3725000 ms gives
     * "01:02:05", 65000 ms gives "01:05". Locale.US keeps the digits ASCII.
     */
    static String formatTime(long timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter timeFormatter = new Formatter(formatBuilder, Locale.US);
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? timeFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Also stores the given context as appContext, so the audio service comes from whatever
     * context the constructor received.
     */
    private boolean initContext(Context context) {
        appContext = context;

        /**
         * 音频管理器
         */
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }


    /**
     * The jump is |distance| * 180000 / screenHeight ms, clamped to the duration. An argument
     * equal to screenHeight jumps 3 minutes. Nothing happens when the duration is 0 or less.
     */
    void forward(float distance) {
        if (player != null) {
            long duration = player.getDuration();
            long current = player.getCurrentPosition();
            if (duration > 0) {
                // use long to avoid overflow
                long deltaTime = (long) (Math.abs(distance) * 1000 * 60 * 3 / screenHeight);
                deltaTime += current;
                if (deltaTime > duration)
                    deltaTime = duration;
                player.seekTo((int) deltaTime);//视频进度
                if (isControllerShowing()) {
                    // Scaled to the 0..1000 range the seek bar uses: 60000 of 120000 gives 500.
                    progressBar.setProgress((int) (1000 * deltaTime / duration));//进度条
                }
                fastForwardView.showForward((int) deltaTime);
                showSeekOverlay(FADE_DELAY);
            }
        }
    }

    private void showPlayError(int what, int extra) {
        showErrorView(true, "播放错误（" + what + "，" + extra + "）");
    }

    /**
     * Mirror of forward with the same scale. The result is clamped at position 0.
     */
    void rewind(float distance) {
        if (player != null) {
            long duration = player.getDuration();
            long current = player.getCurrentPosition();
            if (duration > 0) {
                distance = Math.abs(distance);
                Logger.logDebug("current/duration:" + current + "/" + duration);
                // use long to avoid overflow
                long deltaTime = (long) (1000 * distance * 60 * 3 / screenHeight);
                deltaTime = current - deltaTime;
                if (deltaTime < 0) {
                    deltaTime = 0;
                }
                player.seekTo((int) deltaTime);//视频进度
                if (isControllerShowing()) {
                    progressBar.setProgress((int) (1000 * deltaTime / duration));//进度条
                }
                fastForwardView.showRewind((int) deltaTime);
                showSeekOverlay(FADE_DELAY);
            }
        }
    }

    /**
     * Re-arms the delayed hide message when the seek overlay is already visible, instead of
     * queueing a second one. It also hides the volume overlay so only one of the two shows at a
     * time.
     */
    private void showSeekOverlay(int timeout) {

        if (timeout <= 0)
            return;

        if (fastForwardView.isShown()) {
            uiHandler.removeMessages(MSG_HIDE_FAST_FORWARD);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_FAST_FORWARD), timeout);
        } else {
            fastForwardView.setVisibility(View.VISIBLE);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_FAST_FORWARD), timeout);
        }
        if (volumeView.isShown()) {
            volumeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the volume overlay, re-arming a delayed message on uiHandler if it is already visible,
     * and hides the seek overlay.
     */
    private void showVolumeOverlay(int timeout) {
        if (timeout <= 0)
            return;

        if (volumeView.isShown()) {
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_UPDATE_PROGRESS), timeout);
        } else {
            volumeView.setVisibility(View.VISIBLE);
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_UPDATE_PROGRESS), timeout);
        }
        if (fastForwardView.isShown()) {
            fastForwardView.setVisibility(View.GONE);
        }
    }

    private void createControllerView() {
        controllerView = new ControllerView(activityContext);
        container.addView(controllerView);
        controllerView.setVisibility(View.GONE);
    }

    private void createTitleView() {
        titleView = new TitleView(activityContext);
        container.addView(titleView);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Starts hidden; showFinish reveals it when playback completes.
     */
    private void createFinishView() {
        finishView = new FinishView(activityContext);
        finishView.setVisibility(View.GONE);
        finishView.setOnRetryListener(new FinishRetryListener(this));
        container.addView(finishView);
    }

    private void createVolumeView() {
        volumeView = new VolumeView(activityContext);
        volumeView.setVisibility(View.GONE);
        container.addView(volumeView);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeView.setProgressMax(currentVolume, maxVolume);
    }

    /**
     * Starts hidden until showErrorView.
     */
    private void createErrorView() {
        errorView = new ErrorView(activityContext);

        // 重试监听
        errorView.setOnRetryListener(new ErrorRetryListener(this));
        errorView.setVisibility(View.GONE);
        container.addView(errorView);
    }

    private void createFastForwardView() {
        fastForwardView = new FastForwardView(activityContext);
        container.addView(fastForwardView);
        fastForwardView.setVisibility(View.GONE);
    }

    private void createInfoView() {
        infoView = new InfoView(activityContext);
        container.addView(infoView);
        infoView.setVisibility(View.GONE);
    }

    /**
     * The popup reports the chosen source, its dismissal and option touches to three package
     * listeners that act back on this controller.
     */
    private void createQualityMenu() {
        qualityMenu = new SelectorPopup(activityContext);
        qualityMenu.setOnSelectListener(new QualitySwitchListener(this));
        qualityMenu.setOnDismissListener(new QualityMenuDismissListener(this));
        qualityMenu.setOptionTouchCallback(new QualityMenuCallback(this));
    }

    private void createEpisodeMenu() {
        episodeMenu = new EpisodeSelectWindow(activityContext);
        episodeMenu.setOnDismissListener(new EpisodeMenuDismissListener(this));
        episodeMenu.setTouchListener(new ControlsAutoHideListener(this));
    }

    /**
     * Children added later draw above earlier ones, so this order puts the control bar on top and
     * the title bar lowest. initGestureAndHandler creates uiHandler, which every show and hide
     * path posts to.
     */
    private void initViews() {
        createTitleView();
        createInfoView();
        createFastForwardView();
        createFinishView();
        createErrorView();
        createVolumeView();
        createControllerView();
        createQualityMenu();
        createEpisodeMenu();

        initGestureAndHandler();
        initDisplayMetrics();
    }

    private void initGestureAndHandler() {
        gestureDetector = new GestureDetector(activityContext, new GestureListener(this));
        uiHandler = new Handler(new PlayerMessageHandler(this));
    }

    private void initDisplayMetrics() {
        screenWidth = CommonUtils.getScreenWidth(activityContext);

        // The seek gestures divide by the screen height.
        screenHeight = CommonUtils.getScreenHeight(activityContext);
    }

    /**
     * Flips the bars based on controllerShowing; showing uses the default 5 second timeout.
     */
    final void toggleController() {
        if (isControllerShowing()) {
            hideController();
        } else {
            showControllerDefault();
        }
    }

    public void suspendController() {
        if (controllerView != null) {
            userHidden = true;
            controllerView.suspend();
        }
    }

    public void resumeController() {
        if (controllerView != null) {
            controllerView.resume();
            userHidden = false;
        }
    }

    public void setSelectedEpisode(int index) {
        episodeMenu.setSelectedIndex(index);
    }

    /**
     * The menu mode is always set to 0 here; the mode argument goes only to updateData.
     */
    public void setEpisode(int mode, DataEntity data) {
        episodeMenu.setMode(0);
        episodeMenu.updateData(mode, data);
    }

    /**
     * Shows a toast when the network is down. It then shows the bars and the error view with the
     * codes in the tip; showPlayError marks this as a network error, so the network icon is used.
     */
    public void onPlayError(int what, int extra) {
        if (NetworkUtils.isNetworkAvailable() == false) {
            ToastUtils.showLongToast(activityContext, "网络已断开~~");
        }
        showControllerDefault();
        showPlayError(what, extra);
    }

    /**
     * Stretches the control and title bars to the display's pixel width. Both views must already
     * have layout params, which they get when added to the container.
     */
    public void adjustLayoutWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = controllerView.getLayoutParams();
        params.width = dm.widthPixels;
        controllerView.setLayoutParams(params);
        params = titleView.getLayoutParams();
        params.width = dm.widthPixels;
        titleView.setLayoutParams(params);
    }

    /**
     * 手指离开屏幕
     *
     * @param event
     */
    public void handleTouchUp(MotionEvent event) {
        // Masking removes the pointer index, so ACTION_UP is recognised in every form.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Ends the gesture: the next volume gesture reads a new baseline, and buffering is
                // no longer deferred.
                startVolume = -1;
                gestureMode = 0;
                // A buffering start recorded during the gesture is shown now that the finger is
                // up.
                if (buffering) {
                    showTip("正在缓冲..");
                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_BUFFERING));
                }
                break;
            default:
                break;
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    /**
     * Must be called before playback actions; togglePlayPause and updateProgress return early with
     * no player, and the icon is synced at once.
     */
    public void setPlayer(MediaControl player) {
        this.player = player;
        updatePlayPauseIcon();
    }

    public void setQualityListener(OnSourceSwitchListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    public void setLockListener(OnFinishListener lockListener) {
        this.lockListener = lockListener;
    }

    public void setChangeListener(OnEpisodeSelectedListener changeListener) {
        this.changeListener = changeListener;
        // A new forwarding listener is installed on the episode menu each time this is called.
        episodeMenu.setOnEpisodeSelectedListener(new ProgressForwarder(this));
    }

    public void setRetryListener(RetryCallback retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The tip text is always set, but the info view stays hidden while the error view is showing.
     * The title and control bars are hidden either way.
     */
    public void showTip(CharSequence tip) {
        if (!errorView.isShown()) {
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
        infoView.setTip(tip);
        titleView.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
    }

    public void setVideoTitle(String title) {
        this.videoTitle = title;

        if (titleText != null) {
            titleText.setText(videoTitle);
        }
    }

    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first event of a key press toggles, so holding the key does not flip play and
        // pause repeatedly. Repeats fall to the last branch.
        if (event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {// 播放暂停按钮
            togglePlayPause();
            showController(5000);
            if (playButton != null) {
                playButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (player.isPlaying()) {
                player.pause();
                updatePlayPauseIcon();
            }
            return true;
        } else {
            // Other keys just wake the bar for 5 seconds and return false, so the caller can still
            // handle them.
            showController(5000);
            return false;
        }
    }

    /**
     * Hides the bars, re-attaches the current clickListener to the quality label, and shows the
     * popup. Unless touches cancel it, the popup closes itself 5 seconds later.
     */
    public void showQualityMenu(Map<Integer, String> data) {
        hideController();
        qualityText.setOnClickListener(clickListener);
        qualityMenu.showAt(container, data);
        Message msg = new Message();
        msg.what = MSG_HIDE_QUALITY_MENU;
        uiHandler.sendMessageDelayed(msg, 5000L);
    }

    public void setProgressEnabled(boolean enabled) {
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
    }

    /**
     * With netWorkError true, an empty tip, or a network reported as unavailable, shows the
     * default connection message. hideInfo re-enables the controls, so setProgressEnabled(false)
     * must run last to leave the seek bar disabled until playback is toggled again.
     */
    public void showErrorView(boolean netWorkError, CharSequence tip) {
        AnalyticsUtils.trackPlayError();

        fastForwardView.setVisibility(View.GONE);
        volumeView.setVisibility(View.GONE);

        hideInfo();

        errorView.setVisibility(View.VISIBLE);
        if (netWorkError) {
            errorView.setIvSp(R.drawable.ic_network_error);
            errorView.setPlaybackFailed(false);
            tip = FormatUtils.isEmptyOrNull(tip) ? "无法连接到网络，请确认网络连接后重试" : tip;
            tip = NetworkUtils.isNetworkAvailable() ? tip : "无法连接到网络，请确认网络连接后重试";
        } else {
            errorView.setIvSp(R.drawable.ic_play_failed);
            errorView.setPlaybackFailed(true);
            tip = TextUtils.isEmpty(tip) ? "播放失败,点击重试" : "╮(╯▽╰)╭，似乎出了一些问题\n请选择其他播放源或网页观看~";
        }
        hideInfo();
        errorView.setTip(tip);
        setProgressEnabled(false);
    }

    /**
     * Indexes 0, 1 and 2 map to the three quality labels; any other value only moves the popup
     * selection and leaves the label unchanged.
     */
    public void setQuality(int quality) {
        qualityMenu.selectIndex(quality);
        if (quality == 0) {
            qualityText.setText("超清");
        } else if (quality == 1) {
            qualityText.setText("高清");
        } else if (quality == 2) {
            qualityText.setText("标清");
        }
    }

    @SuppressWarnings("ResourceType")
    @SuppressLint("WrongViewCast")
    public void bindViews(View v) {
        // Widgets already found are kept, so a second call with another view rebinds only the
        // quality label, menu and lock.
        if (playButton == null) {
            playButton = (ImageButton) v.findViewById(R.id.player_btn_paused);
        }
        playButton.requestFocus();
        playButton.setOnClickListener(playClickListener);

        if (progressBar == null) {
            progressBar = (ProgressBar) v.findViewById(R.id.progress_vp);
        }
        if (progressBar instanceof SeekBar) {
            SeekBar seeker = (SeekBar) progressBar;
            seeker.setOnSeekBarChangeListener(seekListener);
            seeker.setThumbOffset(1);
            // The seek bar stays disabled until hideInfo, setControlsEnabled or togglePlayPause
            // enables it.
            progressBar.setEnabled(false);
        }
        // Fixes the 0..1000 scale that updateProgress, forward, rewind, showFinish and
        // SeekListener all assume.
        progressBar.setMax(1000);

        if (durationText == null) {
            durationText = (TextView) v.findViewById(R.id.tv_duration);
        }
        if (positionText == null) {
            positionText = (TextView) v.findViewById(R.id.tv_position);
        }
        qualityText = (TextView) v.findViewById(R.id.tv_quality);
        TextView menu = (TextView) v.findViewById(R.id.tv_menu);
        if (clickListener != null) {
            qualityText.setOnClickListener(clickListener);
        }
        menu.setOnClickListener(new MenuClickListener(this));
        lockView = v.findViewById(R.id.iv_lock);
        lockView.setOnClickListener(new LockClickListener(this));
        initTitle();
    }

    public void setControlsEnabled(boolean enabled) {
        if (playButton != null) {
            playButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Enabling can be partly undone straight away: the play button is disabled again when the
        // player cannot pause.
        updatePlayButtonEnabled();
    }

    /**
     * Returns true so the touch is consumed; showOnTouchPassive does the same but returns false to
     * let the event continue.
     */
    public boolean showOnTouch(MotionEvent event) {
        showController(5000);
        return true;
    }

    public void releaseController() {
        controllerView.release();
        userHidden = false;
    }

    public boolean showOnTouchPassive(MotionEvent event) {
        showController(5000);
        return false;
    }

    /**
     * While gestureMode is non-zero, a buffering start is only recorded, and handleTouchUp
     * shows the tip on ACTION_UP. Otherwise MSG_BUFFERING is posted at once.
     */
    public void handleInfoEvent(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 开始缓冲
                if (gestureMode != 0) {
                    buffering = true;
                } else {
                    uiHandler.sendMessage(uiHandler.obtainMessage(MSG_BUFFERING));
                }
                break;
            // gestureMode decides whether the end only clears the deferred flag or whether the tip
            // simply goes.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
                if (gestureMode != 0) {
                    buffering = false;
                }
                hideInfo();
                // The traffic sample is only reset when a pending buffering message was
                // cancelled.
                if (uiHandler.hasMessages(MSG_BUFFERING)) {
                    uiHandler.removeMessages(MSG_BUFFERING);
                    lastTrafficKb = -1;
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                updatePlayPauseIcon();
                break;
        }
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The first-time branch runs only when the bar was hidden and anchorView is attached to a
     * window. It restores system UI, starts MSG_TICK on uiHandler, sets controllerShowing and
     * notifies showListener. Without an attached anchor the bars become visible but
     * controllerShowing stays false, so ProgressHandler updates once and stops.
     */
    public void showController(int timeout) {
        titleView.setVisibility(View.VISIBLE);
        controllerView.setVisibility(View.VISIBLE);
        if (!controllerShowing && anchorView != null && anchorView.getWindowToken() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (playButton != null) {
                playButton.requestFocus();
            }
            updatePlayButtonEnabled();
            updatePlayPauseIcon();
            uiHandler.sendEmptyMessage(MSG_TICK);
            Message msg = uiHandler.obtainMessage(MSG_HIDE_CONTROLLER);
            if (timeout != 0) {
                uiHandler.removeMessages(MSG_HIDE_CONTROLLER);
            }
            controllerShowing = true;
            if (showListener != null) {
                showListener.onShow();
            }
        }
        updatePlayPauseIcon();
        // Kicks the progress loop; ProgressHandler keeps it going while controllerShowing is true.
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        // A timeout of 0 sets no auto-hide, so the bars stay until hideController runs.
        if (timeout != 0) {
            progressHandler.removeMessages(MSG_HIDE_CONTROLLER);
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(MSG_HIDE_CONTROLLER), timeout);//隐藏播放栏
        }
    }

    public void dismissInfo() {
        hideInfo();
    }

    /**
     * Cancels a pending buffering message, clears the deferred flag, hides the tip and re-enables
     * the controls.
     */
    public void hideInfo() {
        if (uiHandler.hasMessages(MSG_BUFFERING)) {
            uiHandler.removeMessages(MSG_BUFFERING);
        }
        buffering = false;
        infoView.setVisibility(View.GONE);
        setControlsEnabled(true);
    }

    /**
     * Called by the video views once prepared: clears the loading tip and redraws bar and button.
     */
    public void refresh() {
        hideInfo();
        updateProgress();
        updatePlayPauseIcon();
    }

    /**
     * completed makes updateProgress pin the position label to the duration, and makes the next
     * togglePlayPause restart from 0.
     */
    public void onCompleted() {
        completed = true;
        showFinish();
    }

    public void showFinish() {
        // 1000 is the end of the seek bar's scale; seeking stays disabled until togglePlayPause
        // enables it.
        progressBar.setProgress(1000);
        progressBar.setEnabled(false);
        finishView.setVisibility(View.VISIBLE);
    }

    public void initTitle() {
        titleText = titleView.getTvTitle();
        if (titleText != null) {
            titleText.setText(videoTitle);
        }

        // The title view's back button closes the activity through BackClickListener.
        titleView.getImgBtnBack().setOnClickListener(new BackClickListener(this));
    }

    public void showControllerDefault() {
        showController(5000);
    }

    public boolean isControllerShowing() {
        return controllerShowing;
    }

    /**
     * Hide the controller from screen.
     */
    public void hideController() {
        // Without an anchor view nothing is hidden and controllerShowing is unchanged.
        if (anchorView == null) {
            return;
        }
        if (controllerShowing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Hiding the bars also hides the system navigation bar; showController restores
                // it.
                anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            try {
                // Stops the once-per-second progress loop along with the tick on uiHandler.
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
                titleView.setVisibility(View.GONE);
                controllerView.setVisibility(View.GONE);
                if (uiHandler.hasMessages(MSG_TICK)) {
                    uiHandler.removeMessages(MSG_TICK);
                }
            } catch (IllegalArgumentException ex) {
                DebugLog.d(TAG, "MediaController already removed");
            }
            controllerShowing = false;
            if (hideListener != null) {
                hideListener.onHide();
            }
        }
    }

    /**
     * Does nothing until setPlayer has run. It always re-enables the seek bar, which showFinish,
     * showErrorView and bindViews leave disabled. After completion it seeks to 0 before starting,
     * so playback restarts rather than resuming at the end.
     */
    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        progressBar.setEnabled(true);
        if (player.isPlaying()) {
            player.pause();
        } else {
            if (completed) {
                completed = false;
                player.seekTo(0L);
            }

            player.start();
        }
        updatePlayPauseIcon();
    }

    /**
     * Returns 0 when no player is set.
     */
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

}
