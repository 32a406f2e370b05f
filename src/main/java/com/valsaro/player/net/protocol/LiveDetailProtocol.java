/*
 * Builds the request URL for one TV channel's live detail and parses the JSON reply into a
 * LiveDetail. handleResponse reads time, count and page from the data object, fills a LiveVideo
 * from the optional tvMsg object, and turns each entry of the menu array into a LiveDetailItem.
 * Any parse failure is logged and gives null, and the tvid passed to the constructor is the only
 * value that changes per request.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.config.Constants;
import com.valsaro.player.net.entity.LiveDetail;
import com.valsaro.player.net.entity.LiveDetail.LiveDetailItem;
import com.valsaro.player.net.entity.LiveVideo;
import com.valsaro.player.util.LogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDetailProtocol extends BaseProtocol<LiveDetail> {

  private static final String TAG = "LiveDetailProtocol";

  /**
   * P is sent as the p parameter; the n parameter in the request is the literal 20.
   */
  private static final int P = 1;
  private static final int N = 100;
  private static final String URL = "http://api.tv.video.example/tv_live/live/LiveDetail.json?";

  private int tvid;

  public LiveDetailProtocol(Context context, int tvid) {
    super(context);
    this.tvid = tvid;
  }

  /**
   * Left empty, so errors reported through the base class are ignored here.
   */
  @Override
  protected void handleError(int errorCode) {

  }

  @Override
  public LiveDetail handleResponse(String response) {
    LogManager.d(TAG, "response " + response);
    try {
      JSONObject rootObject = new JSONObject(response);
      LiveDetail liveDetail = new LiveDetail();
      LiveVideo liveVideo = new LiveVideo();
      // data is required: getJSONObject throws when it is absent, control goes to the catch and
      // the result is null. The fields below use opt getters and fall back to empty string or 0.
      JSONObject dataObject = rootObject.getJSONObject("data");
      liveDetail.setTime(dataObject.optString("time"));
      liveDetail.setCount(dataObject.optInt("count"));
      liveDetail.setPage(dataObject.optInt("page"));

      // tvMsg is optional; without it an empty LiveVideo is still attached to the result.
      JSONObject jsonTvMsg = dataObject.optJSONObject("tvMsg");
      if (jsonTvMsg != null) {
        liveVideo.setIcoBigPic(jsonTvMsg.optString("icoBigPic"));
        liveVideo.setLiveUrl(jsonTvMsg.optString("liveUrl"));
        liveVideo.setLowerUrl(jsonTvMsg.optString("lowerUrl"));
        liveVideo.setName(jsonTvMsg.optString("name"));
        liveVideo.setNow(jsonTvMsg.optString("now"));
        liveVideo.setSoon(jsonTvMsg.optString("soon"));
        liveVideo.setTime(jsonTvMsg.optString("time"));
        liveVideo.setTvId(jsonTvMsg.optInt("tvId"));
      }
      liveDetail.setVideoLive(liveVideo);

      // menu is required as well: getJSONArray throws when it is absent, which makes the whole
      // parse return null.
      JSONArray jArrayMenu = dataObject.getJSONArray("menu");
      ArrayList<LiveDetail.LiveDetailItem> liveDetails = new ArrayList<LiveDetail.LiveDetailItem>();

      if (jArrayMenu != null) {
        JSONObject item;
        // Menu entries keep their array order; one entry that is not an object throws and throws
        // away the whole result.
        for (int i = 0; i < jArrayMenu.length(); i++) {
          item = jArrayMenu.getJSONObject(i);
          LiveDetail.LiveDetailItem detailItem = new LiveDetail.LiveDetailItem();
          detailItem.setId(item.optInt("id"));
          detailItem.setName(item.optString("name"));
          detailItem.setStartDate(item.optString("startDate"));
          liveDetails.add(detailItem);
        }
        liveDetail.setLiveDetails(liveDetails);
      }

      return liveDetail;
    } catch (Exception e) {
      LogManager.d(TAG, "json resolve error" + e.getMessage());
    }

    return null;
  }

  @Override
  public String makeRequest() {
    // Example: tvid 5 ends the URL with tvId=5, then the platform constant, then p=1 and n=20.
    return URL + "api_key=YOUR_API_KEY&tvId=" + tvid
        + "&plat=" + Constants.PLAT + "&p=" + P + "&n=20";
  }

}
