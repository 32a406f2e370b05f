/*
 * Builds the request URL for one channel's video listing and turns the JSON reply into a
 * VideoList. makeRequest joins the base URL, the channel id and the api key given to the
 * constructor, with fixed paging of page 1 and 20 items. handleResponse reads data.count and then
 * each entry of data.videos into a Video. Parsing failures are logged, not thrown, so the caller
 * may get a partly filled VideoList.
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

/*
http://open.mb.hd.sohu.com/v4/category/channel/10.json?cat=&o=&area=&year=&page=1&page_size=20&api_key=YOUR_API_KEY
 */
public class VideoListProtocol extends BaseProtocol<VideoList> {

	private final static String TAG="VideoListProtocol";
	private int channelId;
	private String apikey;
	private final static String URL="http://open.mb.hd.sohu.com/v4/category/channel/";
	
	public VideoListProtocol(Context context,int channelId,String apikey) {
		super(context);
		this.channelId=channelId;
		this.apikey=apikey;
	}

	@Override
	protected void handleError(int error_code) {
	}

	@Override
	public VideoList handleResponse(String response) {
		Log.d(TAG, "response "+response);
		// Created before the try block so that a VideoList is returned even when the reply cannot
		// be parsed.
		VideoList videoList=new VideoList();
		try {
			JSONObject objContent=new JSONObject(response);
			JSONObject objData=objContent.getJSONObject("data");
			// getInt throws when count is missing or not numeric, and the catch then skips the
			// whole video list, not just the count.
			videoList.setCount(objData.getInt("count"));
			JSONArray videos=objData.getJSONArray("videos");
			ArrayList<Video> mlistVideo=new ArrayList<Video>();
			for (int i = 0; i < videos.length(); i++) {
				JSONObject obVideo=videos.getJSONObject(i);
				Video video=new Video();
				// The opt getters give a default value for a missing key instead of throwing, so a
				// video with absent fields is still added.
				video.setAid(obVideo.optLong("aid"));
				video.setAlbum_desc(obVideo.optString("album_desc"));
				video.setAlbum_name(obVideo.optString("album_name"));
				video.setArea(obVideo.optString("area"));
				video.setArea_id(obVideo.optInt("area_id"));
				video.setCate_code(obVideo.optString("cate_code"));
				video.setCid(obVideo.optInt("cid"));
				video.setDirector(obVideo.optString("director"));
				video.setHor_high_pic(obVideo.optString("hor_high_pic"));
				video.setHor_pic(obVideo.optString("hor_pic"));
				video.setIs_album(obVideo.optInt("is_album"));
				video.setIs_download(obVideo.optInt("is_download"));
				video.setIs_original_code(obVideo.optInt("is_original_code"));
				video.setIs_sohuown(obVideo.optInt("is_sohuown"));
				video.setIs_super_code(obVideo.optInt("is_super_code"));
				video.setIs_trailer(obVideo.optInt("is_trailer"));
				video.setLanguage(obVideo.optString("language"));
				video.setLanguage_id(obVideo.optInt("language_id"));
				video.setLatest_video_count(obVideo.optInt("latest_video_count"));
				video.setMain_actor(obVideo.optString("main_actor"));
				video.setPlay_count(obVideo.optLong("play_count"));
				video.setScore(obVideo.optString("score"));
				video.setSearch_name(obVideo.optString("search_name"));
				video.setSite(obVideo.optInt("site"));
				video.setTime_length(obVideo.optLong("time_length"));
				video.setTip(obVideo.optString("tip"));
				video.setTotal_video_count(obVideo.optInt("total_video_count"));
				video.setUpdate_status(obVideo.optInt("update_status"));
				video.setUpdate_time(obVideo.optString("update_time"));
				video.setUpdateNotification(obVideo.optString("updateNotification"));
				video.setVer_high_pic(obVideo.optString("ver_high_pic"));
				video.setVer_pic(obVideo.optString("ver_pic"));
				video.setVid(obVideo.optLong("vid"));
				video.setVideo_desc(obVideo.optString("video_desc"));
				video.setVideo_name(obVideo.optString("video_name"));
				video.setYear(obVideo.optInt("year"));
				mlistVideo.add(video);
			}
			// Set only after every entry has been read; an entry that is not a JSON object throws,
			// and videos then stays unset.
			videoList.setVideos(mlistVideo);
		} catch (Exception e) {
			Log.d(TAG, "json resolve error"+e.getMessage());
		}
		return videoList;
	}

	@Override
	public String makeRequest() {
		// For channelId 10 the path ends in 10.json, followed by empty cat, o, area and year
		// filters, page 1, page_size 20 and the stored api key.
		return URL+channelId+".json?cat=&o=&area=&year=&page=1&page_size=20&api_key="+apikey;
	}

}
