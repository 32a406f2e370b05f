/*
 * Hosts two video views, SimVideoView and IjkVideoView, and playerType (1000 or 1001) decides
 * which one each play, pause, stop and query call reaches. A single VideoPlayerController is bound
 * to whichever view is active and receives this layout's key, touch and trackball events. Network
 * playback starts through setUrls or setUrlsAndSeek with a three-entry URL map, and lineIndex
 * picks the entry. Local files go through playLocal and always use the Sim view. Pause and resume
 * share the static savedPosition.
 */
package com.m1905.mobile.videopolymerization.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VPMPlayer extends FrameLayout {
    /**
     * Only 1000 and 1001 are handled. Any other value makes the dispatch methods do nothing and
     * makes isPlaying return false.
     */
    int playerType = 1000;//播放器类型: 1000 SimVideoView, 1001 IjkVideoView
    IjkVideoView ijkView;
    SimVideoView simView;
    /**
     * Key into urlMap that resolveUri reads when building the network URI; it defaults to 2.
     */
    int lineIndex = 2;
    Map<Integer, String> urlMap;
    private Uri videoUri;
    private String currentUrl;
    VideoPlayerController mediaManager;
    /**
     * While true, resolveUri keeps videoUri as the file URI set by playLocal.
     */
    boolean localPlayback = false;//是否播放本地
    private IMediaPlayer.OnCompletionListener completionListener;
    long seekPosition = 0;

    private IMediaPlayer.OnInfoListener infoListener = new NetworkInfoListener(this);

    private OnSourceSwitchListener mediaCallback = new SourceChangeHandler(this);

    private OnTouchListener touchListener = new PlayerTouchListener(this);

    private Episodes.DataEntity episode;
    public VPMPlayer(Context context) {
        this(context, null);
    }

    public VPMPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPMPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Resetting the static field here means creating any new player discards a position saved
        // by another instance.
        savedPosition = 0;
        LayoutInflater.from(getContext()).inflate(R.layout.vmp_layout, this);
        setOnTouchListener(touchListener);
        // The controller is created and configured before the two views are looked up, because the
        // error and info listeners attached next belong to this layout, not to the controller.
        mediaManager = new VideoPlayerController(getContext(), this);
        initMediaManager();
        simView = (SimVideoView) findViewById(R.id.simVideoPlayer);
        ijkView = (IjkVideoView) findViewById(R.id.ijkVideoPlayer);
        simView.setOnErrorListener(new PlayerErrorListener(this));
        ijkView.setOnErrorListener(new PlayerErrorListener(this));
        simView.setOnInfoListener(infoListener);
        ijkView.setOnInfoListener(infoListener);
    }

    private void initMediaManager() {
        mediaManager.setQualityListener(mediaCallback);
        mediaManager.setClickListener(new PlayerClickListener(this));
        mediaManager.initTitle();
    }



    public void setEpisode(int sourceType, Episodes.DataEntity episodeExtra) {
        this.episode = episodeExtra;
        getMediaManager().setEpisode(sourceType, episodeExtra);
        // The controller receives the episode first and is then released.
        getMediaManager().releaseController();
    }

    public void attachActivity(Activity activity) {
        getMediaManager().adjustLayoutWidth(activity);
    }

    //播放本地视频
    public void playLocal(String path, int msg) {
        videoUri = Uri.fromFile(new File(path));
        getMediaManager().suspendController();
        localPlayback = true;
        // Local playback always forces the Sim view.
        playerType = 1000;
        prepareSim(msg);
    }

    public void setUrls(Map<Integer, String> urlMap) {
        // Maps without exactly three entries are ignored and change no state; a valid map always
        // starts the Ijk view from position 0.
        if (urlMap == null || urlMap.size() != 3) return;
        this.urlMap = urlMap;
        localPlayback = false;
        getMediaManager().showTip("正在加载...");
        switchToIjk();
    }

    private void prepareSim(int msg) {
        ijkView.setVisibility(GONE);
        simView.setVisibility(VISIBLE);
        resolveUri();
        simView.setMediaController(mediaManager);
        mediaManager.bindViews(this);
        simView.setVideoURI(videoUri);
        simView.start();
        // A non-zero msg is posted to this player's handler one second after playback starts; 0
        // posts nothing.
        if (msg!=0)
            handler.sendEmptyMessageDelayed(msg,1000);
    }

    private void resolveUri() {
        // For network playback, the URL at lineIndex replaces videoUri only if that URL is
        // non-empty. Otherwise the previous videoUri is played again.
        if (!localPlayback && !FormatUtils.isEmptyOrNull(urlMap.get(lineIndex))) {
            currentUrl = urlMap.get(lineIndex);
            videoUri = Uri.parse(currentUrl);
        }
    }

    private void switchToIjk() {
        playerType = 1001;
        startIjkPlayback(0);
        getMediaManager().hideError();
    }

    private void startIjkPlayback(long position) {
        ijkView.setVisibility(VISIBLE);
        simView.setVisibility(GONE);
        resolveUri();
        ijkView.setMediaController(mediaManager);
        ijkView.setVideoURI(videoUri);
        ijkView.requestFocus();
        mediaManager.bindViews(this);
        // Position 0 means no seek. Any other position is sought before start is called.
        if (position != 0) ijkView.seekTo(position);
        ijkView.start();
    }

    /**
     * Restarts whichever view playerType selects, at seekPos, and then hides the controller's
     * error display. Unlike setUrls, it keeps the current player type.
     */
    void continuePlay(long seekPos) {
        if (playerType == 1000) {
            startSimPlayback(seekPos);
        } else if (playerType == 1001) {
            startIjkPlayback(seekPos);
        }
        getMediaManager().hideError();
    }

    Handler handler =new PlayerHandler(this);
    private void startSimPlayback(long seekPos) {
        ijkView.setVisibility(GONE);
        simView.setVisibility(VISIBLE);
        resolveUri();
        simView.setMediaController(mediaManager);
        mediaManager.bindViews(this);
        simView.setVideoURI(videoUri);
        if (seekPos != 0) simView.seekTo(seekPos);
        simView.start();
    }
    public void releasePlayer() {
        if (playerType == 1000) {
            simView.pause();
            simView.stopPlayback();
            simView.setMediaController(null);//解除绑定监听
        } else if (playerType == 1001) {
            ijkView.pause();
            ijkView.stopPlayback();
            ijkView.setMediaController(null);
        }
    }

    public void stopPlayback() {
        if (playerType == 1000) {
            simView.stopPlayback();
        } else if (playerType == 1001) {
            ijkView.stopPlayback();
        }
    }

    /**
     * Static, so shared by every VPMPlayer; a position is recorded only while this is 0, and
     * resume clears it once it has seeked there, as does a new player.
     */
    public static int savedPosition = 0;

    public void savePositionAndPause() {
        // Any exception while saving or pausing is printed and swallowed, so callers never see it.
        try {
            if (playerType == 1000) {
                savePositionAndPause(simView);
            } else if (playerType == 1001) {
                savePositionAndPause(ijkView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.print("");
    }

    private void savePositionAndPause(MediaControl view) {
        if (view != null) {
            // The first pause records the position and later pauses keep it until resume clears
            // it. For example, pausing at 30000 ms and again at 45000 ms leaves 30000.
            if (savedPosition == 0) savedPosition = view.getCurrentPosition();
            view.pause();
        }
    }

    public void resume() {
        if (playerType == 1000) {
            resumePlayer(simView);
        } else if (playerType == 1001) {
            resumePlayer(ijkView);
        }
    }

    /**
     * Does nothing while already playing; otherwise starts, then seeks to savedPosition and clears it.
     */
    private void resumePlayer(MediaControl view) {
        // Calls start first, then seeks. If nothing was saved, savedPosition is 0 and the view
        // seeks to the start.
        if (view != null && !view.isPlaying()) {
            view.start();
            view.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the controller, and its result is returned. The superclass
        // dispatch is never called, so child views do not receive keys.
        return getMediaManager().handleKeyEvent(event);
    }

    public boolean isPlaying() {
        if (playerType == 1000) {
            return simView.isPlaying();
        } else if (playerType == 1001) {
            return ijkView.isPlaying();
        }
        return false;
    }

    public VideoPlayerController getMediaManager() {
        // The constructor already creates the controller, so this fallback only matters if the
        // field is later set to null.
        if (mediaManager == null) {
            mediaManager = new VideoPlayerController(getContext(), this);
        }
        return mediaManager;
    }

    public IMediaPlayer.OnCompletionListener getOnCompletionListener() {
        return completionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMediaManager().showOnTouch(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return getMediaManager().showOnTouchPassive(event);
    }

    @Override
    public void setEnabled(boolean enable) {
        getMediaManager().setControlsEnabled(enable);
        super.setEnabled(enable);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        // Both views get the listener whatever playerType is, so it survives a switch between
        // them.
        this.completionListener = listener;
        ijkView.setOnCompletionListener(completionListener);
        simView.setOnCompletionListener(completionListener);
    }

    public void setOnDramaChangeListener(OnEpisodeSelectedListener listener) {
        getMediaManager().setChangeListener(listener);
    }

    public void setOnNextListener(OnFinishListener listener) {
        getMediaManager().setLockListener(listener);
    }

    public void setOnRetryListener(RetryCallback listener) {
        getMediaManager().setRetryListener(listener);
    }

    public void setUrlsAndSeek(Map<Integer, String> urls, long position) {
        // Like setUrls, this rejects maps without exactly three entries, but it resumes the
        // current player type at the given position instead of switching to Ijk.
        if (urls == null || urls.size() != 3) return;
        this.urlMap = urls;
        localPlayback = false;
        seekPosition = position;
        continuePlay(seekPosition);
    }
}
