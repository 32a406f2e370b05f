/*
 * Controller window for live playback. The one-argument constructor switches the display mode to
 * live, and the playing-item override keeps only the item.
 */
package sohu.controller;

import android.content.Context;

import com.valsaro.api.SohuPlayerItemBuilder;

/**
 * 视频直播页展现的播放控制
 */
public class LiveControllerPopWindow extends SohuControllerWindow {
	public LiveControllerPopWindow(Context context, int screenWidth,
			int screenHeight) {
		// Unlike the one-argument constructor, this does not set live mode.
		super(context, screenWidth, screenHeight);

	}

	public LiveControllerPopWindow(Context context) {
		super(context);
		mContext = context;
		setDisplayModeType(MODE_TYPE.MODE_LIVE);
	}

	/**
	 * 记录当前播放的条目
	 */
	@Override
	public void setCurrentPlayingIndex(SohuPlayerItemBuilder currentItem,
			int index) {
		// The index is ignored.
		this.activeItem = currentItem;
	}
	
	
}
