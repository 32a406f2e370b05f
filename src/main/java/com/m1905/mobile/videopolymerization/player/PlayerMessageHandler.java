/*
 * Runs the controller's delayed UI work keyed by message code: hiding the controls, volume and
 * seek overlays, refreshing progress, showing buffering speed, dismissing menus and setting music
 * volume.
 */
package com.m1905.mobile.videopolymerization.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.mobile.videopolymerization.utils.CommonUtils;

class PlayerMessageHandler implements Handler.Callback {
	final VideoPlayerController player;

	PlayerMessageHandler(VideoPlayerController player) {
		this.player = player;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				player.hideController();
				break;
			case 2:
				player.volumeView.setVisibility(View.GONE);
				break;
			case 3:
				player.fastForwardView.setVisibility(View.GONE);
				break;
			// Refreshes line up with the next whole second: at 3250 ms the next run comes 750 ms
			// later. Rescheduling stops once the controls hide or playback pauses.
			case 10:
				if (player.player != null) {
					long pos = player.updateProgress();
					if (player.isControllerShowing() && player.player.isPlaying()) {
						Message message = player.uiHandler.obtainMessage(10);
						player.uiHandler.sendMessageDelayed(message, 1000 - (pos % 1000));
					}
				}
				break;
			// Shows kilobytes gained since the previous run; with no earlier reading (-1) it shows
			// a random 10 to 49. Only removing message 11 stops this loop.
			case 11:
				long traffic = CommonUtils.getTrafficKb(player.activityContext);
				if (player.lastTrafficKb != -1) {
					player.showTip("正在缓冲.." + (traffic - player.lastTrafficKb) + "kb/s");
				} else {
					player.showTip("正在缓冲.." + (10 + (int) (Math.random() * 40)) + "kb/s");
				}
				player.lastTrafficKb = traffic;
				Message message = player.uiHandler.obtainMessage(11);
				player.uiHandler.sendMessageDelayed(message, 1000);
				break;
			case 6:
				player.episodeMenu.dismiss();
				break;
			case 7:
				player.qualityMenu.dismiss();
				break;
			case 21:
				player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, msg.arg1, 0);
				break;
			default:
				break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
