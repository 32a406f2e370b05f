/*
 * Fetches a video's play addresses and reports the outcome to observers through the status field
 * and an optional VideoResource argument. On the API path, requestByFilmId fetches a detail,
 * DetailListener passes its play-URL entity to requestResourceByUrl, and PlayListener fills the
 * resource. On the page path, loadPlayUrl loads a page in the shared WebView, and up to three
 * quality URLs are then resolved one after another on worker threads, with applyResource chaining
 * the steps. Timeouts are 30-second Timer tasks; when one fires, LoaderHandler stops all work and
 * reports status 0.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Request.Method;
import com.m1905.mobile.videopolymerization.config.ApiUrls;
import com.m1905.mobile.videopolymerization.dao.M1905Detail.DataEntity.PlayUrlEntity;
import com.m1905.mobile.videopolymerization.dao.VideoResource;
import com.m1905.mobile.videopolymerization.request.ApiBase;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.EncryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class VideoLoader extends ApiBase {

	private Activity activity;

	private Thread urlThread;

	private Thread resolveThread;

	private String currentUrl = "";

	/**
	 * DetailListener sets this to "26" as soon as a detail response arrives, before it checks
	 * whether the response is usable.
	 */
	public String statusCode = "0";

	/**
	 * Package-visible so the listeners and the resolve steps can fill it; loadPlayUrl and
	 * requestByFilmId replace it with a new object, so a reference kept from an earlier load no
	 * longer receives updates.
	 */
	VideoResource resource;

	/**
	 * applyResource reads index 1 when starting step 2 and index 2 when starting step 3.
	 */
	String[] playUrls = new String[3];

	/**
	 * Shared with the listeners and LoaderHandler, which cancel it; a cancelled java.util.Timer
	 * cannot schedule again, so each arming creates a new Timer.
	 */
	Timer timeoutTimer;

	private int sourceIndex;

	/**
	 * The site id of the page loadPlayUrl loads; PageWebViewClient fetches the page again as this
	 * type.
	 */
	String typeCode;

	/**
	 * Set true by loadPlayUrl and false by stop; requestByFilmId and requestByVideoId leave it
	 * unchanged.
	 */
	boolean active = true;

	/**
	 * A Handler built with no Looper argument binds to the constructing thread, so the loader must
	 * be created on a thread that has a Looper.
	 */
	Handler timeoutHandler = new LoaderHandler(this);

	Handler resultHandler = new ResultHandler(this);

	HttpClient httpClient;

	HttpGet httpGet;

	HttpResponse httpResponse;

	HttpEntity httpEntity;

	InputStream inputStream;

	String cookie;

	private WebView webView;

	private AsyncTask<String, Void, String> searchTask;

	private AsyncTask<String, Void, String> loadTask;

	private TimerTask timeoutTask;

	/**
	 * Creates the one WebView that every loadPlayUrl call reuses, with JavaScript enabled;
	 * creating a WebView requires the UI thread.
	 */
	public VideoLoader(Activity activity) {
		super();
		this.activity = activity;
		this.resource = new VideoResource();
		webView = new WebView(this.activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this));
	}

	/**
	 * 保存当前清晰度的地址，并继续解析下一个清晰度
	 */
	void applyResource(int step, int refCode, String response) {
		Message msg = new Message();
		// Step 1 stores normal and starts step 2 on playUrls[1]; step 2 stores high and starts
		// step 3 on playUrls[2]; step 3 stores super, cancels the timeout and sends what=1 to
		// resultHandler. Any other step value does nothing.
		if (step == 1) {
			resource.setNormal(response);
			startResolve(playUrls[1], refCode, 2);
		} else if (step == 2) {
			resource.setHight(response);
			startResolve(playUrls[2], refCode, 3);
		} else if (step == 3) {
			cancelTimeout();
			resource.setSuper_(response);
			msg.what = 1;
			resultHandler.sendMessage(msg);
		}
	}

	/**
	 * Each call replaces resolveThread, so stop interrupts only the most recently started resolve
	 * thread.
	 */
	void startResolve(String url, int refCode, int step) {
		resolveThread = new Thread(new UrlFetchTask(this, url, refCode,
				step));
		resolveThread.start();
	}

	/**
	 * interrupt only sets a flag, so the previous page thread keeps running unless its task checks
	 * the flag or is blocked in an interruptible call.
	 */
	final void startLoad(String urlString, String refererId) {
		try {
			if (urlThread != null) {
				Thread.sleep(1);
				urlThread.interrupt();
			}
		} catch (Exception e) {
		}
		urlThread = new Thread(new PageFetchTask(this, urlString, refererId));
		urlThread.start();
	}

	/**
	 * Keeps the text from the first '{' through the last '}'. For example, cb({"a":1}); gives
	 * {"a":1}. Throws an IOException when there is no '{'.
	 */
	final String extractJson(String responseString) throws IOException {
		// The same IOException arises when no '}' follows the first '{': for "x{", startIndex is 1
		// and endIndex is -1, so substring(1, 0) throws.
		int startIndex = responseString.indexOf("{");
		int endIndex = responseString.lastIndexOf("}");
		try {
			return responseString.substring(startIndex, endIndex + 1);
		} catch (IndexOutOfBoundsException e) {
			throw new IOException(e.toString());
		}
	}

	/** Cancels the 30 s timeout, which loadPlayUrl leaves unset without autoCookie. */
	void cancelTimeout() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	/**
	 * cookie is set to null when no cookie is stored for currentUrl, the address that loadPlayUrl
	 * last loaded.
	 */
	final void syncCookies() {
		CookieSyncManager.createInstance(activity).sync();
		cookie = CookieManager.getInstance().getCookie(currentUrl);
	}

	/**
	 * Removes the prefix and suffix by their lengths alone: try{jsonp1({"a":1});}catch(e){}; gives
	 * {"a":1}, and text shorter than both together throws StringIndexOutOfBoundsException.
	 */
	final String stripJsonp(String responseString) {
		return responseString.substring("try{jsonp1(".length(),
				responseString.length() - ");}catch(e){};".length());
	}

	/**
	 * The three URLs are encrypted as one query string and URL-encoded into the request value.
	 * This request uses the plain class-name tag, the same tag as requestByVideoId, so each
	 * cancels the other's pending request but not requestByFilmId's detail request.
	 */
	public void requestResourceByUrl(PlayUrlEntity playUrl) {
		StringBuffer buffer = new StringBuffer(ApiUrls.filmPlayUrl);
		buffer.append("?request=");
		try {
			buffer.append(URLEncoder.encode(EncryptUtils.encrypt("soonUrl="
					+ playUrl.getSoonUrl() + "&hdUrl=" + playUrl.getHdUrl()
					+ "&sdUrl=" + playUrl.getSdUrl()), "UTF-8"));
		} catch (Exception e) {
		}
		buffer.append("&format=json");
		FilmIdRequest request = new FilmIdRequest(this, Method.GET,
				buffer.toString(), new PlayListener(this),
				new DetailErrorListener(this));
		String tag = this.getClass().getName();
		cancelRequests(tag);
		request.setTag(tag);
		enqueue(request);
	}

	/**
	 * Unlike requestByFilmId, this keeps the current resource and requestType, and arms its
	 * 30-second timeout with a TickTask.
	 */
	public void requestByVideoId(String videoId) {
		cancelTimeout();
		timeoutTimer = new Timer();
		timeoutTask = new TickTask(this);
		timeoutTimer.schedule(timeoutTask, 30000);

		StringBuffer buffer = new StringBuffer(ApiUrls.videoDetailUrl);
		buffer.append("?videoid=").append(videoId);
		buffer.append("&format=json");

		VideoIdRequest request = new VideoIdRequest(this, Method.GET,
				buffer.toString(), new VolleyResponseListener(this),
				new VolleyErrorListener(this));

		String tag = this.getClass().getName();
		cancelRequests(tag);
		request.setTag(tag);
		enqueue(request);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void loadPlayUrl(String url, String typeCode, int refCode,
			boolean autoCookie) {
		// active, requestType and a new resource are reset before the page starts loading.
		active = true;
		requestType = 0;
		resource = new VideoResource();
		// Types 11 and 6 get high render priority and no cache, and from Honeycomb onward a
		// software layer.
		if (typeCode.equalsIgnoreCase("11") || typeCode
						.equalsIgnoreCase("6")) {
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		// loadUrl only starts the load; WebView callbacks arrive later on the UI thread, so when
		// this runs there, currentUrl, typeCode and sourceIndex are set below before any callback
		// reads them.
		webView.loadUrl(url);
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		if (this.searchTask != null) {
			this.searchTask.cancel(true);
		}
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		if (autoCookie) {
			timeoutTimer = new Timer();
			timeoutTask = new TimeoutTask(this);
			timeoutTimer.schedule(timeoutTask, 30000);
		}
		currentUrl = url;
		this.typeCode = typeCode;
		sourceIndex = refCode;
	}

	/**
	 * With autoGet, the name that CommonUtils.getNameWithoutSuffix derives from the URL is used as
	 * the film id for the API path; otherwise the page path runs with refCode 1.
	 */
	public void loadVideo(String url, String typeCode, boolean autoGet,
			boolean autoCookie) {
		if (autoGet) {
			requestByFilmId(CommonUtils.getNameWithoutSuffix(url));
		} else {
			loadPlayUrl(url, typeCode, 1, autoCookie);
		}
	}

	/**
	 * LoaderHandler calls this when the timeout fires; an exception in the try block skips the
	 * remaining interrupts but not the cleanup that follows it.
	 */
	public void stop() {
		try {
			if (webView != null) {
				webView.stopLoading();
			}
			if (urlThread != null) {
				Thread.sleep(1);
				urlThread.interrupt();
			}
			if (resolveThread != null) {
				Thread.sleep(1);
				resolveThread.interrupt();
			}
		} catch (Exception e) {
		}
		this.active = false;
		this.cancelAll();
		if (this.timeoutTimer != null) {
			this.timeoutTimer.cancel();
		}
	}

	/**
	 * Its tag adds "1905", so the play request that DetailListener starts afterwards does not
	 * cancel this detail request, and a later film id cancels only an earlier detail request.
	 */
	public void requestByFilmId(String filmId) {
		requestType = 0;
		resource = new VideoResource();
		// The old timer is cancelled before a new one is created, so this path leaves only one
		// timeout pending.
		cancelTimeout();
		timeoutTimer = new Timer();
		timeoutTask = new TimeoutTask(this);
		timeoutTimer.schedule(timeoutTask, 30000);

		StringBuffer buffer = new StringBuffer(ApiUrls.filmDetailUrl);
		buffer.append("?filmid=").append(filmId);
		buffer.append("&format=json");
		FilmIdRequest request = new FilmIdRequest(this, Method.GET,
				buffer.toString(), new DetailListener(this),
				new DetailErrorListener(this));

		String tag = this.getClass().getName() + "1905";
		cancelRequests(tag);
		request.setTag(tag);
		enqueue(request);
	}

}
