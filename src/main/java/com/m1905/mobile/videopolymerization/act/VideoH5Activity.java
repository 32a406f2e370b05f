/*
 * Loads the page named by the "url" intent extra into a WebView and observes a WebViewLoader,
 * whose notifications are only printed to standard output. The WebView is torn down in onDestroy,
 * with zoom controls turned off before destroy.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.parser.WebViewLoader;

import java.util.Observable;
import java.util.Observer;

public class VideoH5Activity extends AppCompatActivity implements Observer {

    private String url;
    private WebView webView;

    private WebViewLoader dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_back_play_webview_layout);

        // The page starts loading before the loader is created, so loading does not depend on it.
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
        dataSource = new WebViewLoader(this);
        dataSource.addObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.a_webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed and does nothing; other items get the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        if (webView != null){
            webView.getSettings().setBuiltInZoomControls(false);
            webView.destroy();
            // Clearing the field makes any later pass skip teardown.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be non-null, or toString throws.
        System.out.println("getData----------------->"+data.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
