/*
 * Controller window for local playback. Only the one-argument constructor sets the display mode to
 * local.
 */
package sohu.controller;

import android.content.Context;

/**
 * 本地播放器的控制器
 *
 */
public class LocalControllerPopWindow extends SohuControllerWindow {

	public LocalControllerPopWindow(Context context, int screenWidth,
			int screenHeight) {
		// No display mode is set here.
		super(context, screenWidth, screenHeight);

	}

	public LocalControllerPopWindow(Context context) {
		super(context);
		this.setDisplayModeType(MODE_TYPE.MODE_LOCAL);
	}

	
}
