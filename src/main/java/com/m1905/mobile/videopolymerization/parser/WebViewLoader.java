/*
 * A loader that reports through the ApiBase observer calls and owns a WebView, a timer and a
 * TimeoutHandler bound to itself. Its setChanged override tears down and drops the web view, so
 * any status report, including the timeout's, ends the page first.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.request.ApiBase;

import java.util.Timer;

public class WebViewLoader extends ApiBase {
	private Activity activity;
	private String label = "";
	private WebView webView;
    public String status2 = "0";
    Timer timer;
    /**
     * Created as a field initializer, so a WebViewLoader must be built on a thread with a Looper,
     * as the no-argument Handler constructor requires.
     */
    private Handler timeoutHandler = new TimeoutHandler(this);

	
    public WebViewLoader(Activity activity)
    {
        super();
        label = "";
        this.activity = activity;
    }

    @Override
    public void setChanged()
    {
      super.setChanged();
      // Release the web view once observers are about to be notified
      if(this.webView != null)
      {
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.stopLoading();
        this.webView.removeAllViews();
        this.webView.clearCache(true);
        this.webView.destroyDrawingCache();
        this.webView.destroy();
        // Nulling the field makes later setChanged calls skip the teardown, so destroy runs at
        // most once per web view.
        this.webView = null;
      }
    }
}
