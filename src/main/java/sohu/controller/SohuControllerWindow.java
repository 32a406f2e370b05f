/*
 * Builds its whole view in code: a translucent vertical panel with a hidden message line above a
 * row of previous, play/pause, time, a stretching seek bar and next. Button clicks and a finished
 * seek-bar drag call straight into the player set with setMediaPlayer, and do nothing while it is
 * unset. The host's monitor feeds state back through setPlaying, setProgress, setPreviousNext and
 * showMessage. The playing flag decides whether the play button pauses or plays, and the tracking
 * flag keeps progress updates from moving the thumb while the user drags it.
 */
package sohu.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.ValsaRoPlayer;

import java.util.Locale;

/**
 * The player controller shown over the video: previous, play/pause, progress with time, next, and
 * a line for messages. Live mode has no progress; the controls act on the player set with
 * setMediaPlayer.
 */
public class SohuControllerWindow extends PopupWindow {
    static final String PLAY = "播放";
    static final String PAUSE = "暂停";
    static final String PREVIOUS = "上一集";
    static final String NEXT = "下一集";

    public enum MODE_TYPE {
        MODE_ONLINE, MODE_LOCAL, MODE_LIVE
    }

    protected Context mContext;
    /** The item playing now. */
    protected SohuPlayerItemBuilder activeItem;
    protected int activeIndex;
    /**
     * Starts as online with progress shown; only setDisplayModeType changes the mode and the
     * progress views' visibility together.
     */
    private MODE_TYPE mode = MODE_TYPE.MODE_ONLINE;
    private ValsaRoPlayer player;
    private boolean playing;
    /**
     * True from touch start to touch end on the seek bar; setProgress ignores updates while it is
     * set.
     */
    private boolean tracking;

    final Button previousButton;
    final Button playButton;
    final Button nextButton;
    final SeekBar seekBar;
    final TextView timeText;
    final TextView messageText;

    public SohuControllerWindow(Context context) {
        // Full width, and only as tall as the panel needs.
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SohuControllerWindow(Context context, int screenWidth, int screenHeight) {
        super(context);
        mContext = context;
        setWidth(screenWidth);
        setHeight(screenHeight);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Black at alpha 0xB0, 176 of 255, so the video shows faintly through.
        panel.setBackgroundColor(0xB0000000);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setVisibility(View.GONE);
        panel.addView(messageText);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = new Button(context);
        previousButton.setText(PREVIOUS);
        // Previous and next stay disabled until the player reports neighbours through
        // setPreviousNext.
        previousButton.setEnabled(false);
        playButton = new Button(context);
        playButton.setText(PLAY);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setText(format(0) + "/" + format(0));
        seekBar = new SeekBar(context);
        nextButton = new Button(context);
        nextButton.setText(NEXT);
        nextButton.setEnabled(false);
        bar.addView(previousButton);
        bar.addView(playButton);
        bar.addView(timeText);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton);
        panel.addView(bar);
        setContentView(panel);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // The choice follows the last state reported through setPlaying, so a click before
                // any report calls play.
                if (playing) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.previous();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.next();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                // The seek bar's max is the duration in ms, so the thumb position is already a
                // position in ms and goes to seekTo unchanged.
                if (player != null) player.seekTo(bar.getProgress());
            }
        });
    }

    public void setDisplayModeType(MODE_TYPE mode) {
        this.mode = mode;
        // Live has no progress, so the seek bar and time leave the layout entirely; any other mode
        // restores them.
        int progressVisibility = mode == MODE_TYPE.MODE_LIVE ? View.GONE : View.VISIBLE;
        seekBar.setVisibility(progressVisibility);
        timeText.setVisibility(progressVisibility);
    }

    public MODE_TYPE getDisplayModeType() {
        return mode;
    }

    /** Records the item playing now and its place in the play list. */
    public void setCurrentPlayingIndex(SohuPlayerItemBuilder currentItem, int index) {
        this.activeItem = currentItem;
        this.activeIndex = index;
    }

    public void setMediaPlayer(ValsaRoPlayer player) {
        this.player = player;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? PAUSE : PLAY);
    }

    /** Position and duration in ms. */
    public void setProgress(int position, int duration) {
        if (tracking) return;
        // Max is set before progress because SeekBar clamps progress to its current max; with a
        // zero duration the bar sits at 0.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeText.setText(format(position) + "/" + format(duration));
    }

    public void setPreviousNext(boolean hasPrevious, boolean hasNext) {
        previousButton.setEnabled(hasPrevious);
        nextButton.setEnabled(hasNext);
    }

    /** A line above the controls; null hides it. */
    public void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    static String format(int ms) {
        // Negative input counts as 0, and minutes are not carried into hours: 3,725,000 ms is 3725
        // s, which gives 62:05.
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
