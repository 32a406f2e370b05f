/*
 * Plays a video by loading a page URL from the intent extras into a VideoEnabledWebView. onCreate
 * sets fullscreen window flags and inflates the layout, then reads the extras, binds the toolbar
 * views and configures the WebView with its page client, fullscreen chrome client, scroll and
 * download listeners, and only then loads the URL. The helper listeners reach back into the
 * package-visible progressBar and isFullscreen fields and into showToolbar and hideToolbar. The
 * lifecycle callbacks pause, resume and destroy the WebView together with the activity.
 */
package com.m1905.mobile.videopolymerization.act;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.widget.FullscreenChromeClient;
import com.m1905.mobile.videopolymerization.widget.VideoEnabledWebView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 使用WebView的播放器
 */
public class WebPlayerActivity extends AppCompatActivity {
    private VideoEnabledWebView webView;
    /**
     * Kept as a field so onBackPressed can leave fullscreen through it; the same object is the
     * WebView's chrome client.
     */
    private FullscreenChromeClient chromeClient;
    private View loadingView;
    private ProgressWheel progressWheel;
    private ImageView loadingImage;
    private TextView loadingText;
    private View toolbar;
    private View backButton;
    private TextView titleView;
    private TextView infoView;
    private String title;
    /**
     * Read from the playurl extra and loaded once, at the end of onCreate.
     */
    private String playUrl;

    private void initialize() {
        // Extras come first because bindViews writes title into the title view; setupWebView must
        // run before loadPlayUrl so every client and listener is attached for the first load.
        readIntentExtras();
        bindViews();
        setupWebView();
    }

    private void readIntentExtras() {
        this.title = getIntent().getStringExtra("title");
        this.playUrl = getIntent().getStringExtra("playurl");
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        // Fills the package-visible progressBar field that WebPlayerChromeClient updates on each
        // progress callback.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        backButton = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        infoView = (TextView) findViewById(R.id.info);
        titleView.setText(title);
        backButton.setOnClickListener(new WebPlayerBackClickListener(this));
    }

    private void setupWebView() {
        webView = (VideoEnabledWebView) super.findViewById(R.id.webView);
        loadingView = findViewById(R.id.video_animation);
        // The loading panel starts hidden, with its progress wheel hidden and its image shown.
        loadingView.setVisibility(View.GONE);
        progressWheel = (ProgressWheel) loadingView.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.GONE);
        loadingImage = (ImageView) loadingView.findViewById(R.id.vImage);
        loadingImage.setVisibility(View.VISIBLE);
        loadingText = (TextView) loadingView.findViewById(R.id.vText);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated with no parent and passed to the chrome client as its loading view.
        View videoLoadingProgress = LayoutInflater.from(this).inflate(R.layout.mvideo_loading, null);

        webView.setWebViewClient(new WebPlayerWebViewClient(this));
        chromeClient = new WebPlayerChromeClient(this, nonVideoLayout, videoLayout,
                videoLoadingProgress, webView);
        // This listener sets isFullscreen, the flag onBackPressed checks.
        chromeClient.setFullscreenListener(new WebPlayerFullscreenListener(this));
        webView.setWebChromeClient(chromeClient);

        webView.setOnScrollChangedListener(new WebPlayerScrollListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        // Overview mode together with the wide viewport fits the page to the screen width when it
        // loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setDisplayZoomControls exists only from API 11, hence the guard; with built-in zoom on,
        // pinch zoom works without on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDownloadListener(new WebPlayerDownloadListener(this));
    }

    private void loadPlayUrl() {
        webView.loadUrl(playUrl);
    }

    public void showToolbar() {
        // Both toolbar helpers call setVisibility only when the state changes, since the scroll
        // and fullscreen listeners call them repeatedly.
        if (toolbar.getVisibility() != View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (toolbar.getVisibility() != View.GONE) {
            toolbar.setVisibility(View.GONE);
        }
    }

    ProgressBar progressBar;

    /**
     * True while fullscreen is on; only WebPlayerFullscreenListener sets it.
     */
    boolean isFullscreen;

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen instead of closing the activity.
        if (isFullscreen) {
            chromeClient.exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the first layout
        // already has the status bar hidden.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);
        initialize();
        loadPlayUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base call and must not be used after this point.
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume undoes it with resumeTimers.
        webView.pauseTimers();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }
}
