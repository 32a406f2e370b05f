package com.valsaro.player.playermanager;

import com.valsaro.api.SohuPlayerAdvertCallback;
import com.valsaro.player.playermanager.datasource.PlayInfo;

import java.util.List;

/**
 * <pre>
 * ===================================================
 *
 * 功能描述：PlayerManager继承的接口
 *
 * ===================================================
 * </pre>
 */
public interface PlayerManagerParent {

	/** decode isCurrent */
	public static final int DECODE_IS_CURRENT = 0;
	/** decode is Switching **/
	public static final int DECODE_SWITCHING = 1;
	/** decode need Init **/
	public static final int DECODE_NEED_INIT = 2;
	/** 黑名单中不支持切换硬解 */
	public static final int DECODE_BLACKLIST = 3;
	/** 不支持切换硬解 */
	public static final int DECODE_REJECT_FOR_PREPARE = 4;
	
	/** 硬解码切换行为 */
	public static final int DECODERCHANGE_ACTION_DEFAULT = 0;
	/** 硬解码不支持 */
	public static final int DECODECHANGE_ACTION_NOT_SUPPORT = 1;
	/** 用户主动点击操作硬解码改变 */
	public static final int DECODERCHANGE_ACTION_USER_OPERATE = 2;
	
	/**
	 * 设置play数据源
	 * **/
	public void setDataSource(DataProvider provider);

	/**
	 * 设置播放模式
	 * */
	public void setMode(int mode);

	/**
	 * 是否自动播放
	 */
	public boolean isAutoPlay();

	/**
	 * 停止播放
	 * **/
	public void stop(boolean complete, boolean releaseSurface);

	/**
	 * 设置广告回调
	 * 
	 * @param onAdListener
	 */
	public void setOnAdListener(SohuPlayerAdvertCallback onAdListener);

	/**
	 * 设置VideoView构建回调
	 * 
	 * @param l
	 *            在PlayerManager获取videoView后的回调监听
	 */
	public void setOnVideoViewBuildListener(
			PlayEvent.OnVideoViewBuildListener l);

	/**
	 * 获取当前PlayInfo
	 */
	public PlayInfo getCurrentPlayInfo();

	/**
	 * 播放下一个
	 */
	public void next(boolean isManula);
	/**
	 * 播放上一个
	 */
	public void prev();

	/**
	 * 播放AlbumIndex
	 * 
	 * @param listType
	 *            列表类型（0 输入，1 专辑，2 相关）
	 * @param index
	 *            列表中的位置
	 */
	public void playIndex(int listType, int index);

	/**
	 * 恢复播放
	 */
	public void play();

	/**
	 * 暂停
	 */
	public void pause();
	
	/**
	 * 播放或者暂停
	 */
	public void playOrPause();

	/**
	 * 是否可暂停
	 */
	public boolean canPause();

	/**
	 * 是否可快退
	 */
	public boolean canSeekBackward();

	/**
	 * 是否可快进
	 */
	public boolean canSeekForward();

	/**
	 * 快退
	 */
	public boolean fastBackward(int sec);

	/**
	 * 快进
	 */
	public boolean fastForward(int sec);

	/**
	 * 跳到指定位置
	 */
	public boolean seekTo(int mSec);

	/**
	 * 调整音量
	 */
	public int adjustVolumn(boolean isUp);

	/**
	 * 设置音量
	 * 
	 * @param left
	 *            左声道音量
	 * @param right
	 *            右声道音量
	 */
	public void setVolume(Float left, Float right);

	public int getState();

	public int getDuration();

	public int getCurrentPosition();

	public void changeDefinition(int def);

	public List<Integer> getSupportDefinitions();

	/**
	 * 获取当前码流
	 */
	public int getCurrentDefinition();

	public int getBufferPercentage();

	public boolean isAdvertInPlayback();

	public int getBufferSpeed();

	public void registerPlayEventListener(PlayEvent.OnEventListener l);

	public void registerDisplayEventListener(DisplayEvent.OnEventListener l);

	public int[] getVideoWidthAndHeight();

	public int getAudioSessionId();

	public Object GetMediacodecObj();
}
