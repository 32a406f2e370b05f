/*
 * Declares the listener a player uses to report video size changes.
 */
package com.valsaro.player.playermanager;

import com.valsaro.player.BasePlayer;

public class DisplayEvent  {
	/**
	 * 显示事件的回调接口
	 */
	public static interface OnEventListener{
		void onVideoSizeChanged(BasePlayer mp, int width, int height);
	}
}
