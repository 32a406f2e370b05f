/*
 * Builds a paged album-videos request URL from constructor arguments and turns the JSON reply into
 * a VideoList. The constructor stores the album id, page, page size and key; makeRequest
 * concatenates them, and handleResponse reads data.count and each entry of data.videos into Video
 * objects.
 */
package sohu.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valsaro.player.net.protocol.BaseProtocol;

import sohu.entity.Video;
import sohu.entity.VideoList;

public class AlbumListProtocol extends BaseProtocol<VideoList> {
	private static final String URL = "http://open.mb.hd.sohu.com/v4/album/videos/";
	private long aid;
	private String apikey;
	private long pageSize;
	private int page;
	private final static String TAG = "VideoListProtocol";
	public AlbumListProtocol(Context context,long aid,long pageSize,String apikey,int page) {
		super(context);
		this.aid = aid;
		this.apikey = apikey;
		this.pageSize = pageSize;
		this.page = page;
	}

	@Override
	public String makeRequest() {
		// For aid 123, page 2 and pageSize 20 this yields ".../videos/123.json?page=2&api_key="
		// plus the key as given, then "&page_size=20".
		return URL+aid+".json?page="+page+"&api_key="+apikey+"&page_size="+pageSize;
	}

	@Override
	protected void handleError(int errorCode) {
		
	}

	@Override
	public VideoList handleResponse(String response) {
		Log.d(TAG,"response "+response);
		// Created before the try so a VideoList is returned even when parsing fails; it then
		// carries only what was set before the failure.
		VideoList videoList = new VideoList();

		try {
			JSONObject soJson = new JSONObject(response);
			// getJSONObject, getInt and getJSONArray throw when "data", "count" or "videos" is
			// absent or mistyped, jumping straight to the catch.
			JSONObject soData = soJson.getJSONObject("data");
			videoList.setCount(soData.getInt("count"));
			JSONArray soArray = soData.getJSONArray("videos");				
			ArrayList<Video> soList = new ArrayList<Video>();
			for(int i=0;i<soArray.length();i++){
				JSONObject soVideo = soArray.getJSONObject(i);
				Video video = new Video();
				// The opt* readers fall back to 0 or an empty string for missing keys, so an entry
				// with absent fields still produces a Video.
				video.setAid(soVideo.optLong("aid"));
				video.setAlbum_desc(soVideo.optString("album_desc"));
				video.setAlbum_name(soVideo.optString("album_name"));
				video.setArea(soVideo.optString("area"));
				video.setArea_id(soVideo.optInt("area_id"));
				video.setCate_code(soVideo.optString("cate_code"));
				video.setCid(soVideo.optInt("cid"));
				video.setDirector(soVideo.optString("director"));
				video.setHor_high_pic(soVideo.optString("hor_high_pic"));
				video.setHor_pic(soVideo.optString("hor_pic"));
				video.setIs_album(soVideo.optInt("is_album"));
				video.setIs_download(soVideo.optInt("is_download"));
				video.setIs_original_code(soVideo.optInt("is_original_code"));
				video.setIs_sohuown(soVideo.optInt("is_sohuown"));
				video.setIs_super_code(soVideo.optInt("is_super_code"));
				video.setIs_trailer(soVideo.optInt("is_trailer"));
				video.setLanguage(soVideo.optString("language"));
				video.setLanguage_id(soVideo.optInt("language_id"));
				video.setLatest_video_count(soVideo.optInt("latest_video_count"));
				video.setMain_actor(soVideo.optString("main_actor"));
				video.setPlay_count(soVideo.optLong("play_count"));
				video.setScore(soVideo.optString("score"));
				video.setSearch_name(soVideo.optString("search_name"));
				video.setSite(soVideo.optInt("site"));
				video.setTime_length(soVideo.optLong("time_length"));
				video.setTip(soVideo.optString("tip"));
				video.setTotal_video_count(soVideo.optInt("total_video_count"));
				video.setUpdate_status(soVideo.optInt("update_status"));
				video.setUpdate_time(soVideo.optString("update_time"));
				video.setUpdateNotification(soVideo.optString("updateNotification"));
				video.setVer_high_pic(soVideo.optString("ver_high_pic"));
				video.setVer_pic(soVideo.optString("ver_pic"));
				video.setVid(soVideo.optLong("vid"));
				video.setVideo_desc(soVideo.optString("video_desc"));
				video.setVideo_name(soVideo.optString("video_name"));
				video.setVideo_order(soVideo.optInt("video_order"));
				soList.add(video);
			}
			// Videos are attached only after every entry parsed; an exception mid-loop leaves the
			// count set but no video list.
			videoList.setVideos(soList);
		} catch (Exception e) {
			// Any exception is logged and swallowed here, so callers cannot tell a failed parse
			// from an empty result except by the missing videos.
			Log.d(TAG,"json resolve error"+e.getMessage());
		}
		return videoList;
	}

}
