/*
 * Collects the integer codes a player sends through OnEventListener.onNotify and onError, together
 * with listener interfaces for those events, video view creation and pause-time adverts.
 */
package com.valsaro.player.playermanager;

import com.valsaro.player.net.entity.Advert;
import com.valsaro.player.widget.VideoView;

import java.util.List;

/**
 * 播放事件
 */
public class PlayEvent {

	/**
	 * State codes are consecutive decimal values, 8912896 through 8912900, held apart from the hex
	 * message codes below.
	 */
	public static final int PE_STATE_PREPARING = 8912896;
	public static final int PE_STATE_PREPARED = 8912897;
	public static final int PE_STATE_PLAYING = 8912898;
	public static final int PE_STATE_PAUSED = 8912899;
	public static final int PE_STATE_STOPED = 8912900;
	
	/**
	 * Message codes are hex in the 0x0080xxxx range. 0x00800010 is not ten above 0x00800009, and
	 * 0x0080000A to 0x0080000F are unused, so new codes must be checked against the hex values
	 * already written.
	 */
	public static final int PE_MSG_NEXT = 0x00800007;
	public static final int PE_MSG_PREV = 0x00800008;
	
	public static final int PE_MSG_INDEX = 0x00800009;// 播放某个index的视频

	public static final int PE_MSG_CHANGE_DEFINITION = 0x00800010;// 切换码流

	public static final int PE_MSG_AD_COMPLETE = 0x00800013;// 广告播放完毕
	public static final int PE_MSG_COMPLETE = 0x00800014;// 视频播放完毕
	public static final int PE_MSG_OVER = 0x00800015;// 视频播放完毕并且消失
	public static final int PE_MSG_AD_ERROR = 0x00800016;// 广告播放出错
	public static final int PE_MSG_AD_TIMEOUT = 0x00800017;// 广告播放超时
	public static final int PE_MSG_MOBILE_LIMIT = 0x00800019;// 移动网络提示信息

	public static final int PE_MSG_PLAYSERVERAD = 0x00800018;// 播出广告
	
	public static final int PE_MSG_PLAYSERVERAD_PREPARING = 0x00800023;// for 网络模块加载広告事件
	
	public static final int PE_MSG_UPDATE_VOLUME_PROGRESS = 0x00800110;// 更新音量量滚动条

	// 获取到原画、清晰、高清、超清的进度条插件产生一个进度条
	public static final int PE_MSG_DEFINITION_INFO = 0x00800107;

	
	/**
	 * A second message block: 0x00800101 to 0x00800107, plus 0x00800110 defined above.
	 */
	public static final int PE_MSG_STATE_CHANGED = 0x00800101;
	public static final int PE_MSG_PREPARED = 0x00800102;
	public static final int PE_MSG_SKIP_HEADER = 0x00800103;// 跳过片头提示信息
	public static final int PE_MSG_SKIP_TAIL = 0x00800104;// 跳过片尾提示信息
	public static final int PE_MSG_UPDATE_PROGRESS = 0x00800105;
	public static final int PE_MSG_URIS_READY = 0x00800106;// 准备播放视频

	
	public static final int PE_MSG_INSTALL_FAILED = 0x00800020;// SohuPlayer
																// 安装失败
	public static final int PE_MSG_APP_PLAY_START = 0x00800021;
	public static final int PE_MSG_APP_PLAY_OVER = 0x00800022;
	public static final int PE_MSG_DOWNLOAD_BACKGROUND = 0x00800024;


	/**
	 * Error types use the 0x0081xxxx range, so they cannot collide with the 0x0080xxxx message
	 * codes; ERROR_PARAM_UNKNOWN sits apart at 0x00810100.
	 */
	public static final int ERROR_TYPE_UNKNOWN = 0x00810000;
	public static final int ERROR_TYPE_PLAYER = 0x00810001;
	public static final int ERROR_TYPE_NETWORK = 0x00810002;
	public static final int ERROR_TYPE_FILESYSTEM = 0x00810003;
	public static final int ERROR_TYPE_NOTSURPORT = 0x00810004;
	public static final int ERROR_PARAM_UNKNOWN = 0x00810100;

	
	/**
	 * Plain 0 and 1 values; they overlap ordinary small integers, so they only mean something
	 * within the message they accompany.
	 */
	public static final int PE_RET_DEFINITION_INFO_SUCCESS = 0;
	public static final int PE_RET_DEFINITION_INFO_FAIL = 1;

	/**
	 * 播放器的回调接口
	 */
	public interface OnEventListener {
		/**
		 * 播放通知
		 * 
		 * @param what
		 * @param extra
		 */
		void onNotify(int what, int extra);

		/**
		 * 出错通知
		 * 
		 * @param what
		 * @param extra
		 */
		void onError(int what, int extra);

		void onBuffering(int s);
		/** 解码改变状态 **/
		void onDecodeTypeChanged(boolean decode, int action, int err);
	}

	/**
	 * 通知从PlayerManager构建一个VideoView
	 * 
	 * 
	 */
	public interface OnVideoViewBuildListener {
		/**
		 * Receives the VideoView once it has been built.
		 */
		void onBuild(VideoView videoView);
	}

	/** 广告消息 */
	public interface OnAdListener{
		/** 播放暂停时显示广告 */
		void onPausedAdvertShow(List<Advert> hasImgAdList);
	}
}
