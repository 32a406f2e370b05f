/*
 * Moves WebFragment's host window into or out of fullscreen when FullscreenListener reports a
 * toggle. Entering sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON, so the screen stays on during
 * video, and dims the system bars with low-profile mode. Leaving clears both flags and makes the
 * bars visible again.
 */
package com.m1905.mobile.videopolymerization.content;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.m1905.mobile.videopolymerization.widget.FullscreenListener;

class WindowFullscreenListener implements FullscreenListener {

	final WebFragment videoPlayer;

	WindowFullscreenListener(WebFragment webFragment) {
		videoPlayer = webFragment;
	}

	@Override
	public void onFullscreenToggled(boolean isFullscreen) {
		if (isFullscreen) {
			WindowManager.LayoutParams attrs = videoPlayer.getActivity().getWindow()
					.getAttributes();
			// The flags are OR-ed into the window's current attributes, so other flags are kept;
			// setAttributes applies the result.
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			videoPlayer.getActivity().getWindow().setAttributes(attrs);
			// SYSTEM_UI_FLAG_LOW_PROFILE exists only from API 14, so older devices get just the
			// window flags.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videoPlayer.getActivity().getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		} else {
			WindowManager.LayoutParams attrs = videoPlayer.getActivity().getWindow()
					.getAttributes();
			// AND-ing with the complement clears only these two bits and leaves the other window
			// flags unchanged.
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			videoPlayer.getActivity().getWindow().setAttributes(attrs);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videoPlayer.getActivity().getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

}
