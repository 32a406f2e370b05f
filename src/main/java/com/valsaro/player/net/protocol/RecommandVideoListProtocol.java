/*
 * Requests a page of videos recommended for a given video and parses the reply into a
 * RecommandVideoList. The constructor fixes the vid, cid, site, page and pageSize that makeRequest
 * appends after the base parameters. handleResponse needs a data object with a videos array; it
 * reads count and recommend_DNA with defaults of 0 and empty string, and copies each key of every
 * video object into a RecommandVideo through the key constants. Any JSON error is logged, and the
 * method then returns null instead of a partial list.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.RecommandVideoList;
import com.valsaro.player.net.entity.RecommandVideoList.RecommandVideo;
import com.valsaro.player.util.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandVideoListProtocol extends BaseProtocol<RecommandVideoList> {

  private static final String TAG = "RecommandVideoListProtocol";

  private static final String URL = "http://open.mb.hd.video.example/v4/search/recommend.json";
  private static final String TEST_URL = "http://dev.app.yule.video.example/open_tv/v4/search/recommend.json";

  private long vid;
  private int site;
  private int cid;
  private int page;
  private int pageSize;

  /**
   * The arguments come in the order vid, cid, site, not the order the fields are declared; cid and
   * site are both int, so a call that swaps them still compiles.
   */
  public RecommandVideoListProtocol(Context context, long vid, int cid, int site, int page, int pageSize) {
    super(context);
    this.vid = vid;
    this.site = site;
    this.cid = cid;
    this.page = page;
    this.pageSize = pageSize;
  }

  /**
   * Left empty, so errors from the base class are not acted on.
   */
  @Override
  protected void handleError(int errorCode) {
  }

  @Override
  public RecommandVideoList handleResponse(String response) {
    LogManager.d(TAG, "response " + response);
    try {
      JSONObject rootObject = new JSONObject(response);
      RecommandVideoList recommandVideoList = new RecommandVideoList();

      // 获取recommend_DNA
      JSONObject dataObject = rootObject.getJSONObject("data");
      // Missing count or recommend_DNA fall back to 0 and empty string, but a missing data object
      // has already thrown and leads to null.
      recommandVideoList.setCount(dataObject.optInt(RecommandVideoList.COUNT, 0));
      recommandVideoList.setRecommend_DNA(dataObject.optString(RecommandVideoList.RECOMMEND_DNA, ""));

      // videos is required; getJSONArray throws when the key is absent or is not an array.
      JSONArray videosObject = dataObject.getJSONArray(RecommandVideoList.VIDEOS);
      List<RecommandVideoList.RecommandVideo> recommandVideos = new ArrayList<RecommandVideoList.RecommandVideo>();

      JSONObject videoObject;
      // Videos keep their array order; one entry that is not an object throws and drops the whole
      // list.
      for (int i = 0; i < videosObject.length(); i++) {
        videoObject = videosObject.getJSONObject(i);
        RecommandVideoList.RecommandVideo video = new RecommandVideoList.RecommandVideo();
        // optString, optInt and optLong give an empty string or 0 for any key a video lacks, so
        // parsing never leaves a field null.
        video.setCate_code(videoObject.optString(RecommandVideoList.RecommandVideo.CATE_CODE));
        video.setCid(videoObject.optInt(RecommandVideoList.RecommandVideo.CID));
        video.setDownload_url(videoObject.optString(RecommandVideoList.RecommandVideo.DOWNLOAD_URL));
        video.setHor_big_pic(videoObject.optString(RecommandVideoList.RecommandVideo.HOR_BIG_PIC));
        video.setPlay_count(videoObject.optLong(RecommandVideoList.RecommandVideo.PLAY_COUNT));
        video.setPublish_time(videoObject.optString(RecommandVideoList.RecommandVideo.PUBLISH_TIME));
        video.setSite(videoObject.optInt(RecommandVideoList.RecommandVideo.SITE));
        video.setTime_length(videoObject.optLong(RecommandVideoList.RecommandVideo.TIME_LENGTH));
        video.setTip(videoObject.optString(RecommandVideoList.RecommandVideo.TIP));
        video.setUrl_high(videoObject.optString(RecommandVideoList.RecommandVideo.URL_HIGH));
        video.setUrl_html5(videoObject.optString(RecommandVideoList.RecommandVideo.URL_HTML5));
        video.setVid(videoObject.optLong(RecommandVideoList.RecommandVideo.VID));
        video.setVideo_name(videoObject.optString(RecommandVideoList.RecommandVideo.VIDEO_NAME));

        recommandVideos.add(video);
      }

      recommandVideoList.setVideos(recommandVideos);
      return recommandVideoList;

    } catch (Exception e) {
      LogManager.d(TAG, "json resolve error" + e.getMessage());
    }

    return null;
  }

  @Override
  public String makeRequest() {
    // Example: page 2, pageSize 10, cid 1, site 3 and vid 123 append
    // &page=2&page_size=10&cid=1&site=3&vid=123 after getBaseParams().
    return URL + getBaseParams() + "&page=" + page + "&page_size=" + pageSize + "&cid=" + cid + "&site=" + site + "&vid=" + vid;
  }

}
