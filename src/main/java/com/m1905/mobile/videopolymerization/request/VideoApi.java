/*
 * Builds the video content requests: episode detail, episode list, movie detail, TV detail and
 * download info. Each is a GET URL with raw query values plus format=json, wired to its own
 * request, listener and error listener. Observers of one VideoApi tell the replies apart by
 * requestType: 1 TV detail, 2 movie detail, 11 episodes, 12 episode detail, 21 download info.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.m1905.mobile.videopolymerization.config.ApiUrls;

import java.net.URLEncoder;

public class VideoApi extends ApiBase {

    public void getEpisodeDetail(String contentId, String moduleType,String episodeId,String thirdId) {
        StringBuffer url = new StringBuffer(ApiUrls.episodeDetailUrl);
		// For contentId 5, moduleType tv, episodeId 9 and thirdId 3 the query is
		// ?id=5&dataType=tv&episodeid=9&thirdid=3&format=json. The values are appended without URL
		// encoding.
		url.append("?id=").append(contentId);
		url.append("&dataType=").append(moduleType);	
		url.append("&episodeid=").append(episodeId);	
		url.append("&thirdid=").append(thirdId);

		url.append("&format=json");

        StringRequest request = new EpisodeDetailRequest(this, Request.Method.GET, url.toString(), new EpisodeDetailListener(this), new EpisodeDetailErrorListener(this));
        // The first four methods share this bare class-name tag, while getDownloadInfo appends
        // 1905 to it.
        String tag = this.getClass().getName();
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void getEpisodes(String contentId, String moduleType, String filmid) {
        StringBuffer url = new StringBuffer(ApiUrls.episodeUrl);
		url.append("?id=").append(contentId);
		url.append("&dataType=").append(moduleType);	
		url.append("&format=json");
		try {
			// The &sourceName= key is appended before encode runs, so if encoding throws, for
			// example on a null filmid, the URL keeps the key with an empty value.
			url.append("&sourceName=").append(URLEncoder.encode(filmid, "utf-8"));
		} catch (Exception e) {
		}
		
        StringRequest request = new ChannelGroupRequest(this, com.android.volley.Request.Method.GET, url.toString(), new EpisodesListener(this), new EpisodesErrorListener(this));
        String tag = this.getClass().getName();
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void getMovieDetail(String contentId, String moduleType) {
        // Uses the same tvDetailUrl as getTvDetail; only the request class, the parser and the
        // requestType (2 here, 1 there) differ.
        StringBuffer url = new StringBuffer(ApiUrls.tvDetailUrl);
		url.append("?id=").append(contentId);
		url.append("&dataType=").append(moduleType);
		url.append("&format=json");


        StringRequest request = new MovieDetailRequest(this, Request.Method.GET, url.toString(), new MovieDetailListener(this), new MovieDetailErrorListener(this));
        String tag = this.getClass().getName();
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void getTvDetail(String contentId, String moduleType) {
        StringBuffer url = new StringBuffer(ApiUrls.tvDetailUrl);
		url.append("?id=").append(contentId);
		url.append("&dataType=").append(moduleType);
		url.append("&format=json");

        StringRequest request = new TvDetailRequest(this, Request.Method.GET, url.toString(), new TvDetailListener(this), new TvDetailErrorListener(this));
        String tag = this.getClass().getName();
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }

    public void getDownloadInfo(String contentId) {
        StringBuffer url = new StringBuffer(ApiUrls.downloadUrl);
		url.append("?id=").append(contentId);
		// The type parameter is fixed at 2 for every download-info call.
		url.append("&type=").append("2");	
		url.append("&format=json");

        StringRequest request = new DownloadInfoRequest(this, Request.Method.GET, url.toString(), new DownloadInfoListener(this), new DownloadInfoErrorListener(this));
        String tag = this.getClass().getName()+"1905";
        cancelRequests(tag);
        request.setTag(tag);
        enqueue(request);
    }
}
