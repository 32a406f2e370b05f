/*
 * Declares the contract for a player data source that resolves the current item, its neighbours
 * and video lists. Callers load data with setDataSource or appendDataSource, then call setCurrent
 * or request with a REQUEST_TYPE_* code and a Bundle keyed by the REQUEST_EXTRA_* strings. Play
 * data is delivered through CallBack. Each load's progress is delivered through
 * LoadingStateListener, tagged with a BizzType. The playlist and item listeners are set
 * separately.
 */
package com.valsaro.player.playermanager;

import android.os.Bundle;

import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.net.entity.Advert;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.PlayItemListener;
import com.valsaro.player.playermanager.datasource.PlaylistListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * ===================================================
 *
 * 功能描述：数据提供的接口，包括播放信息和播放列表的获取
 *
 * ===================================================
 * </pre>
 */
public interface DataProvider {

	public static final String TAG = "DataProvider";
	
	/**request: 查询当前视频**/
	public static final int REQUEST_TYPE_CURRENT = 0;
	/**request: 查询下一个视频**/
	public static final int REQUEST_TYPE_NEXT = 1;
	/**request: 查询上一个视频**/
	public static final int REQUEST_TYPE_PREV = 2;
	/**request: 查询指定index的视频**/
	public static final int REQUEST_TYPE_INDEX = 3;
	/**request: 查询相关视频**/
	public static final int REQUEST_TYPE_RELATIVE = 6;
	
	/**request: 查询播放列表**/
	public static final int REQUEST_TYPE_VIDEOLIST = 4;
	
	/**
	 * Shared -1 sentinel for id values, kept here so implementations and callers compare against
	 * the same number.
	 */
	public static final int INVALID_ID = -1;
	
	/**
	 * Both page sizes are 15 but are separate constants, so album and related-list paging can be
	 * tuned independently.
	 */
	public static final int PAGESIZE = 15;//获取视频列表时，默认的pagesize
	public static final int RELATIVE_PAGESIZE = 15;//获取相关视频列表时，默认的pagesize
	
	/**
	 * Bundle keys for the extras passed to setCurrent and request; both sides must use these
	 * constants, since a mistyped literal key silently reads as absent.
	 */
	public static final String REQUEST_EXTRA_AID = "aid";
	public static final String REQUEST_EXTRA_VID = "vid";
	public static final String REQUEST_EXTRA_CID = "cid";
	public static final String REQUEST_EXTRA_URISTRING = "uri";
	public static final String REQUEST_EXTRA_TITLE = "title";
	public static final String REQUEST_EXTRA_DIRECTORY = "directory";
	public static final String REQUEST_EXTRA_CURRENTPOSITION = "currentposition";
	public static final String REQUEST_EXTRA_STARTPOSITION = "startposition";
	public static final String REQUEST_EXTRA_DEFINITION = "definition";
	public static final String REQUEST_EXTRA_KEYWORD = "keyword";
	public static final String REQUEST_EXTRA_PASSPORT = "passport";
	public static final String REQUEST_EXTRA_LISTTYPE = "listtype";
	public static final String REQUEST_EXTRA_INDEX = "index";
	public static final String REQUEST_EXTRA_TVID = "tvid";
	public static final String REQUEST_EXTRA_REFRESH = "refresh";
	public static final String REQUEST_EXTRA_PAGE = "page";
	public static final String REQUEST_EXTRA_PAGESIZE = "pagesize";
	
	
	/**
	 * Keys for passing a locally supplied list and the position of the starting video in it.
	 */
	public static final String REQUEST_EXTRA_LOCALLIST = "locallist";
	public static final String REQUEST_EXTRA_VIDEO_LIST = "video_list";
	public static final String REQUEST_EXTRA_PROTO_VIDEO_INDEX = "proto_video_index";
	
	
	/**播放信息的回调接口**/
	public interface CallBack{
		
		/**
		 * 播放信息
		 * **/
		public void onPlayInfo(PlayInfo playInfo);
		
		/**
		 * 播放开始
		 * **/
		public void onStart(PlayItem item, int playflowItemType);
		
		/**
		 * 补广
		 * **/
		public void onPadAdvert(List<Advert> advert);
		
	}
	
	/**每次数据加载的回调接口**/
	public interface LoadingStateListener{
		
		/**错误码 begin**/
		/**未知错误**/
		public static final int ERROR_UNKNOWN = 4000;
		/**App权限错误**/
		public static final int ERROR_APP_PERMISSION = 4001;
		/**信息获取失败**/
		public static final int ERROR_SERVER_FAIL = 4002;
		/**网络未打开**/
		public static final int ERROR_NETWORK = 4003;
		/**IP受限**/
		public static final int ERROR_IPLIMIT = 4004;
		/**移动网络受限,需要询问用户**/
		public static final int ERROR_MOBILELIMIT = 4005;
		/**播放信息为空**/
		public static final int ERROR_PLAYINFO_EMPTY = 4006;
		/**下一个视频不存在**/
		public static final int ERROR_NEXT_NOT_EXIST = 4007;
		/**视频信息出错**/
		public static final int ERROR_VIDEOINFO_ERROR = 4008;
		/**剧集信息为空**/
		public static final int ERROR_ALBUMINFO_EMPTY = 4009;
		/**操作太快**/
		public static final int ERROR_TOO_FAST = 4010;
		/**不支持**/
		public static final int ERROR_NOTSUPPORT = 4011;
		/**上一个视频不存在**/
		public static final int ERROR_PREVIOUSE_NOT_EXIST = 4012;
		/**错误码 end**/
		
		/**业务类型**/
		public enum BizzType{
			/**
			 * Ordinals follow this declaration order and valueOf(int) maps integers through them,
			 * so reordering or inserting entries changes which type an integer means.
			 */
			PLAYINFO, NEXTPREVIOUS, ALBUMVIDEOLIST, VIDEOAT, PADVERT, RELATIVEVIDEOLIST, RECOMMANDVIDEOLIST;
			
			/**
			 * Scans values() for a matching ordinal, so valueOf(2) gives ALBUMVIDEOLIST, while
			 * valueOf(7) or any negative index gives null. Callers must null-check the result.
			 * This overloads, and does not replace, Enum.valueOf(String).
			 */
			public static BizzType valueOf(int index){
				for(BizzType t : values()){
					if(index == t.ordinal()){
						return t;
					}
				}
				return null;
			}
		}
		
		/**
		 * 开始
		 */
		public void onStartLoading(BizzType type);
		/**
		 * 完成
		 * @param type
		 * @param result 成功获取的数据：播放信息或者列表
		 */
		public void onLoadingComplete(BizzType type, Object result);
		/**
		 * 失败
		 * @param type 请求的业务类型
		 * @param code 失败的错误码
		 * @param msg  失败的描述
		 * @param extra 附加数据：失败时可能需要处理的参数信息
		 */
		public void onLoadingFailed(BizzType type, int code, String msg, Object extra);
		
		/**
		 * Reports neighbour availability as a separate callback from the loading results, so
		 * controls can be updated without a load completing.
		 */
		public void notifyNextPreviousState(boolean hasPrevious, boolean hasNext);
	}
	
	/**监听数据加载状态**/
	public void setOnLoadingstateListener(LoadingStateListener onLoadingstateListener);
	
	/**
	 * 监听播放数据
	 * **/
	public void setPlayerCallback(CallBack callBack);
	
	/**
	 * 监听播放列表数据
	 * **/
	public void setPlaylistListener(PlaylistListener listener);
	
	public void setPlayItemlistener(PlayItemListener listener);
	
	/**
	 * listType selects which list is returned; the meaning of each value is defined by the
	 * implementation.
	 */
	public ArrayList<PlayItem> getVideoList(int listType);
	
	public boolean isExpired(int expiredTime);
	
	/**
	 * 根据参数，进入数据提供者
	 * **/
	public void setCurrent(Bundle extra);
	
	/**
	 * Pairs with isPreviousExist; both give the neighbour state that notifyNextPreviousState also
	 * pushes to the listener.
	 */
	public boolean isNextExist();
	
	public boolean isPreviousExist();

	public void setDataSource(SohuPlayerItemBuilder sohuPlayerItemBuilder);
	
	/**
	 * The index picks the starting item within the supplied builders; the single-builder overload
	 * takes no index.
	 */
	public void setDataSource(ArrayList<SohuPlayerItemBuilder> sohuPlayerItemBuilders, int index);
	
	/**
	 * Appends to the list set by setDataSource instead of replacing it.
	 */
	public void appendDataSource(ArrayList<SohuPlayerItemBuilder> data);
	
	public void appendDataSource(SohuPlayerItemBuilder sohuPlayerItemBuilders);
	
	public PlayItem getCurrentItem();
	
	/**
	 * type is one of the REQUEST_TYPE_* codes; these are not contiguous (RELATIVE is 6, VIDEOLIST
	 * is 4), so they must not be treated as a dense range.
	 */
	public void request(int type, Bundle extra);
	
	public void requestVideoList(int listType);
	
	public void pause();
	
	public void release();
	
}
