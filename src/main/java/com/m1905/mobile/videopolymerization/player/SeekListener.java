/*
 * Connects the control bar's seek bar to playback. The bar runs on a 0..1000 scale, set in
 * bindViews, and is mapped to milliseconds with the duration cached by updateProgress. While a
 * drag is active, tracking stops ProgressHandler from hiding the bar or updating it. With
 * seekWhileDragging the player follows the thumb live with the music stream muted; otherwise a
 * single seek happens on release.
 */
package com.m1905.mobile.videopolymerization.player;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerController controller;

    SeekListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        // Changes made by updateProgress calling setProgress arrive here with fromuser false and
        // are ignored.
        if (!fromuser) {
            return;
        }

        // Scales the 0..1000 thumb position to ms: with duration 120000 and progress 250 this
        // gives 30000, shown as "00:30". Until updateProgress has run, duration is 0 and every
        // position maps to 0.
        long newposition = ((controller.duration * progress) / 1000L);
        String timeText = VideoPlayerController.formatTime(newposition);
        if (controller.seekWhileDragging) {
            controller.player.seekTo(newposition);
        }
        if (controller.dragTimeText != null) {
            controller.dragTimeText.setText(timeText);
        }
        if (controller.positionText != null) {
            controller.positionText.setText(timeText);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Setting tracking makes updateProgress return early and stops ProgressHandler's tick and
        // hide.
        controller.tracking = true;
        controller.progressHandler.removeMessages(1);
        // A one-hour timeout keeps the bar up for the whole drag; the pending hide was removed
        // just above.
        controller.showController(3600000);
        if (controller.seekWhileDragging) {
            // Live seeking would produce bursts of sound, so the music stream is muted until the
            // drag ends.
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
        if (controller.dragTimeText != null) {
            controller.dragTimeText.setText("");
            controller.dragTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (!controller.seekWhileDragging) {
            // Without live seeking this is the only seek of the drag, using the thumb's final
            // value.
            controller.player.seekTo((controller.duration * bar.getProgress()) / 1000L);
        }
        if (controller.dragTimeText != null) {
            controller.dragTimeText.setText("");
            controller.dragTimeText.setVisibility(View.GONE);
        }
        // Ensure that progress is properly updated in the future
        controller.showController(5000);
        // Drops the immediate update queued by showController just above, so the next refresh
        // comes from the delayed message below.
        controller.progressHandler.removeMessages(2);
        // Unmuting is unconditional, so it also runs when onStartTrackingTouch never muted.
        controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC,  false);
        // tracking must be cleared before the delayed message runs; otherwise ProgressHandler
        // would not restart its once-per-second loop.
        controller.tracking = false;
        controller.progressHandler.sendEmptyMessageDelayed(2, 1000L);
    }
}
