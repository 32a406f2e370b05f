/*
 * Builds a playable item from the launch extras and puts a black full-screen root holding a
 * SohuScreenView on screen. It then wires a ValsaRoPlayer to that view, to the monitor below, and
 * to a controller window chosen by the item's type. The monitor turns player callbacks into the
 * controller's play state, progress, previous/next buttons and message line, and closes the screen
 * on the play-over callback. The controller is shown only once the root is attached, the player is
 * stopped when the screen finishes, and the popup is dismissed before the player is released.
 */
package sohu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsaro.api.SohuPlayerError;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLoadFailure;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;

import sohu.controller.ControllerFactory;
import sohu.controller.SohuControllerWindow;

/**
 * The SDK's player screen: an online video, a file or address, a finished download or a live channel
 * played by ValsaRoPlayer on a SohuScreenView, with
 * the controller window over it.
 */
public class SohuPlayerActivity extends Activity {
    static final String EXTRA_AID = "aid";
    static final String EXTRA_VID = "vid";
    static final String EXTRA_SITE = "site";
    static final String EXTRA_START = "start_position";
    static final String EXTRA_RESERVED = "reserved";
    static final String EXTRA_URI = "uri";
    static final String EXTRA_TASK_ID = "task_id";
    static final String EXTRA_TV_ID = "tv_id";
    static final String EXTRA_TITLE = "title";

    private ValsaRoPlayer player;
    private SohuScreenView screenView;
    private SohuControllerWindow controller;
    private FrameLayout root;

    /**
     * Every callback writes to controller, which onCreate assigns before this monitor is handed to
     * the player.
     */
    private final SohuPlayerMonitor monitor = new SohuPlayerMonitor() {
        @Override
        public void onPlay() {
            controller.setPlaying(true);
            // Passing null hides the message line, clearing the loading text from onStartLoading
            // or an earlier error.
            controller.showMessage(null);
        }

        @Override
        public void onPause() {
            controller.setPlaying(false);
        }

        @Override
        public void onStop() {
            controller.setPlaying(false);
        }

        @Override
        public void onComplete() {
            controller.setPlaying(false);
        }

        @Override
        public void onProgressUpdated(int currentPosition, int duration) {
            controller.setProgress(currentPosition, duration);
        }

        @Override
        public void onPreviousNextStateChange(boolean hasPrevious, boolean hasNext) {
            controller.setPreviousNext(hasPrevious, hasNext);
        }

        @Override
        public void onStartLoading() {
            controller.showMessage("加载中…");
        }

        @Override
        public void onError(SohuPlayerError error) {
            controller.setPlaying(false);
            controller.showMessage("播放出错：" + error);
        }

        @Override
        public void onLoadFail(SohuPlayerLoadFailure failure) {
            controller.setPlaying(false);
            controller.showMessage("无法播放：" + failure);
        }

        @Override
        public void onPlayOver(SohuPlayerItemBuilder builder) {
            // Ending playback closes the screen; onPause then stops the player and onDestroy
            // releases it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        SohuPlayerItemBuilder builder;
        // The branches are checked in order, so a download task id wins over a live tvId, which
        // wins over a bare uri. Only when none is present are aid, vid and site read, and each
        // reads as 0 if missing.
        if (extras.containsKey(EXTRA_TASK_ID)) { // a finished download of the SDK
            builder = new SohuPlayerItemBuilder("", extras.getLong(EXTRA_TASK_ID), this);
        } else if (extras.containsKey(EXTRA_TV_ID)) { // a live channel, or a live address (tvId 0)
            builder = new SohuPlayerItemBuilder(extras.getString(EXTRA_TITLE), extras.getInt(EXTRA_TV_ID),
                    extras.getString(EXTRA_URI));
        } else if (extras.containsKey(EXTRA_URI)) { // a file or an address
            builder = new SohuPlayerItemBuilder("", extras.getString(EXTRA_URI));
        } else {
            builder = new SohuPlayerItemBuilder("", extras.getLong(EXTRA_AID), extras.getLong(EXTRA_VID),
                    extras.getInt(EXTRA_SITE));
        }
        // A missing start extra reads as 0 and a missing reserved bundle as null.
        builder.setStartPosition(extras.getInt(EXTRA_START)).setReserved(extras.getBundle(EXTRA_RESERVED));

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        screenView = new SohuScreenView(this);
        root.addView(screenView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The controller gets the player before playback starts, so its buttons act on this player
        // from the start, and it is told this builder is the item at index 0.
        controller = ControllerFactory.createController(this, builder.getType());
        player = new ValsaRoPlayer();
        controller.setMediaPlayer(player);
        controller.setCurrentPlayingIndex(builder, 0);
        player.setSohuScreenView(screenView);
        player.setSohuPlayerMonitor(monitor);
        player.setDataSource(builder);
        player.play();
        // A PopupWindow needs an attached window token, so showing is deferred until the root has
        // been laid out. The isFinishing check skips it when playback already ended and closed the
        // screen.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    controller.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a real exit stops playback here; a pause for another screen leaves the player as it
        // is.
        if (isFinishing()) {
            player.stop(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity window is torn down; releasing the player
        // frees it for good, so this instance cannot play again.
        controller.dismiss();
        player.release();
        super.onDestroy();
    }

    SohuControllerWindow getController() {
        return controller;
    }
}
