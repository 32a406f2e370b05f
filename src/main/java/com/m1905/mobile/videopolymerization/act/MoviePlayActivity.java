/*
 * Plays a film full screen, either in the in-app player, through a third-party helper, or by
 * handing off to a separate web-player activity. Playback can start from a local path or "url"
 * extra in the launching intent, from a serialized film in its "data" extra, or from a detail
 * request by film id. Results arrive through update, which chains the detail request into a
 * sources fetch, the sources fetch into address resolution, and the resolved address into
 * playResource. The fields movie, sourceIndex and webFlag are shared by every stage, and onPause
 * writes them with the current position into the play history.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.VideoResource;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.parser.VideoLoader;
import com.m1905.mobile.videopolymerization.player.VPMPlayer;
import com.m1905.mobile.videopolymerization.request.SourcesTask;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import sohu.PlayVideoHelper;

/**
 * 全屏播放页：获取影片详情与播放源，在播放器中播放，或转到网页播放。
 */
@SuppressWarnings("deprecation")
public class MoviePlayActivity extends AppCompatActivity implements Observer {
    private VPMPlayer player;//自定义视频播放器
    private HistoryDao historyManager;//历史记录管理器
    private VideoApi detailLoader;//视频详细信息获取者
    private SourcesTask sourcesLoader;//视频源地址获取者
    private VideoLoader resourceLoader;//视频地址实例对象获取者
    private long lastBackTime;//上次按返回键时间

    private boolean sourcesReady = false;//是否资源准备就绪
    private boolean detailReady = false;//是否详细信息准备就绪
    /**
     * Holds the intent's "hasDown" extra; when it is non-null, savePlayRecord stores the intent's
     * "url" instead of the selected source's play URL.
     */
    private String hasDownload;//是否已缓存

    /**
     * Being static, one value is shared by every instance of this activity in the process.
     */
    private static long lastPosition;//最后位置
    private DetailMovie movie;//影片详情
    private Sources sources;//资源目标
    /**
     * Index into the third-party source list of the first data entry of movie; it comes from the
     * "source" extra, may be replaced by the history record's recorder type when sources arrive,
     * and is saved back as that recorder type.
     */
    private int sourceIndex;//当前播放源下标
    VideoResource resource;
    /**
     * Keys are quality levels, 2 normal, 1 high and 0 super; playResource fills the map and hands
     * it to the player as a whole.
     */
    Map<Integer, String> qualityUrls;//清晰度URL
    WebView webView;
    /**
     * onBackPressed delegates to the default handling only when this is true; the second back
     * press in onKeyDown finishes the activity directly instead.
     */
    boolean canExit;//是否能退出

    /**
     * Set in onCreate to the "isweb" extra, or to "0" without it; "1" forces web playback in
     * initFromIntent, in update only "0" lets a non-1905 source resolve in-app, and onPause marks
     * the record as web-played for any value but "0".
     */
    private String webFlag = "-1";

    /**
     * Steps run in order: full-screen window setup, player and WebView setup, an optional detail
     * request, webFlag, initFromIntent, then direct playback of a view intent or "url" extra, and
     * finally analytics and a delayed task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏导航栏
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // These flags are replaced by the later setSystemUiVisibility call below, since each call
        // sets the whole visibility value.
        getWindow().getDecorView().setSystemUiVisibility(flag);

        // 隐藏标题栏
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 沉浸式全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE //布局
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//布局隐藏导航栏
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局全屏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN//全屏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activiy_movieplay);

        /** 视频播放器控件 */
        player = (VPMPlayer) findViewById(R.id.vpm_player);
        // Retries from the player's error view go to a listener that holds this activity.
        player.setOnRetryListener(new MoviePlayPlaybackListener(this));
        qualityUrls = new HashMap<>();

        /** WebView控件 */
        webView = (WebView) findViewById(R.id.web_play);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MoviePlayWebClient(this));

        /** 视频历史记录DAO */
        historyManager = new HistoryDao(this);

        /** 资源加载者 */
        resourceLoader = new VideoLoader(this);
        // Registering before any request is issued ensures that resolved addresses reach update.
        resourceLoader.addObserver(this);

        /** ID值=获取Intent[id] */
        final String id = this.getIntent().getStringExtra("id");

        /** 若Intent不为空且ID不为空,则请求视频详情,再显示正在加载 */
        if (getIntent() != null && !FormatUtils.isEmptyOrNull(id)) {
            // The detail result comes back through update as a VideoApi notification, and on
            // success it starts the sources fetch.
            detailLoader = new VideoApi();
            detailLoader.addObserver(this);
            detailLoader.getMovieDetail(id, TypeCodes.filmType);
            /** 播放管理器的隐藏图层 */
            player.getMediaManager().hideError();
            player.getMediaManager().showTip("正在加载...");
        }

        /** Web标签[isweb]不为空 */
        if (getIntent()!=null && getIntent().getStringExtra("isweb")!= null) {
            // webFlag must be set here, before initFromIntent, which forces web playback when it
            // is "1".
            webFlag= getIntent().getStringExtra("isweb");
        }else{
            webFlag = "0";
        }

        /** 由意图初始化 */
        initFromIntent();
        if (CommonUtils.isSoftKeyDevice(this)) {
            player.attachActivity(this);
        }

        // A view intent plays its data URI's path from position 0; otherwise a "url" extra plays
        // that address, with the title and start position taken from history when a record exists
        // for "filmId".
        Intent intentscheme = getIntent();
        /** 由外部打开(ACTION_VIEW) */
        if (Intent.ACTION_VIEW.equals(intentscheme.getAction())) {
            /** 由内容URI获取路径 */
            String path = intentscheme.getData().getPath();
            Log.e("info", path);
            /** 播放器:从位置0播放该路径 */
            player.playLocal(path, 0);
            /** 播放器:播放指定URL */
        } else if (intentscheme.getStringExtra("url") != null) {
            String filmId = intentscheme.getStringExtra("filmId");
            String img = intentscheme.getStringExtra("img");
            String title = intentscheme.getStringExtra("title");
            hasDownload = intentscheme.getStringExtra("hasDown");
            // When a record exists, the first one supplies the title and the start position;
            // Integer.parseInt throws NumberFormatException on a non-numeric watch time.
            if (historyManager.getPlaylogMovies(filmId).size() > 0) {
                movie = historyManager.getPlaylogMovies(filmId).get(0);
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                player.playLocal(intentscheme.getStringExtra("url"), Integer.parseInt(movie.getData().get(0).getWatchTime()));
            } else {
                // Without history, a one-entry DetailMovie is built from the extras so
                // savePlayRecord has an id, title and image to store; filmId must parse as an int.
                movie = new DetailMovie();
                List<DetailMovie.DataEntity> list = new ArrayList<DetailMovie.DataEntity>();
                DetailMovie.DataEntity data = new DetailMovie.DataEntity();
                data.setId(Integer.parseInt(filmId));
                data.setTitle(title);
                data.setImg(img);
                list.add(data);
                movie.setData(list);
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                player.playLocal(intentscheme.getStringExtra("url"), 0);
            }
        }

         /**
         *友盟计数类：此app的统计类
         * 页面数据统计
         */
        com.umeng.analytics.MobclickAgent.onPageStart(MoviePlayActivity.class.getSimpleName());
        AnalyticsUtils.trackPlayVideo();
        // The delayed task gets this activity and runs on its own thread, not the UI thread.
        new Thread(new MoviePlayDelayTask(this)).start();
    }

    /** 
     * 由意图初始化：
     * 根据Intent中的影片数据与源类型,选择网页播放或解析播放地址
    */
    private void initFromIntent() {
        // Runs only when a serialized DetailMovie is in the "data" extra, and the "type" extra
        // must then be present. Checks go in order: type "H5", webFlag "1", the named source, and
        // a site type of "h5" each send playback to the web player; otherwise typeId13 loads the
        // play URL into the WebView, other third-party sources resolve through loadVideo, and the
        // source named "1905" resolves by the file name of its play URL.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            movie = (DetailMovie) getIntent().getSerializableExtra("data");
            /** 获取IntExtra("源Index",默认=0)*/
            sourceIndex = getIntent().getIntExtra("source", 0);
            if (getIntent().getStringExtra("type").equalsIgnoreCase("H5")){
                playInWebPlayer();
                return;
            }
            if(webFlag!=null &&webFlag.equalsIgnoreCase("1")){
                playInWebPlayer();
                return;
            }

            if (movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname().equals("华数")){
                /** 
                 * 由网页播放器：Act活动
                 * 意向活动：播放器 */
                playInWebPlayer();
                return;
            }
            if (!movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname().equalsIgnoreCase("1905")) {
                // classifySiteType maps the source id to a site type, and only the result "h5" is
                // acted on here.
                String realType=CommonUtils.classifySiteType(String.valueOf(movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcid()));
                if(realType.equalsIgnoreCase("h5")) {
                    playInWebPlayer();
                }else  if (!getIntent().getStringExtra("type").equalsIgnoreCase("H5")) {
                    if (TypeCodes.typeId13.equalsIgnoreCase(
                            String.valueOf(movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcid()))) {
                        webView.loadUrl(movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl());
                        player.getMediaManager().showTip("正在加载...");
                    } else {
                        resourceLoader.loadVideo(movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl(), String.valueOf(movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcid()), false,true);
                        player.getMediaManager().showTip("正在加载...");
                    }
                }
            } else {
                player.getMediaManager().hideError();
                // The play URL's file name without its suffix is the id passed to requestByFilmId,
                // and the result returns to update as a VideoLoader notification.
                String id = CommonUtils.getNameWithoutSuffix(movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl());
                resourceLoader.requestByFilmId(id);
                player.getMediaManager().showTip("正在加载...");
            }
        }
    }

    /** 
     * 网络可用时转到网页播放器播放当前源并关闭本页,
     * 否则提示网络已断开
    */
    final void playInWebPlayer() {

        // Offline, the page stays open and shows the error view, with the film title when
        // available; online, the current source's play URL and title go to WebPlayerActivity and
        // this activity finishes.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
        if (!networkAvailable) {
            if (movie != null && movie.getData() != null) {
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
            }
            player.getMediaManager().showErrorView(true, "网络已断开");
            return;
        }
        String playurl = movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl();
        StringBuffer url = new StringBuffer(playurl);
        Intent intent = new Intent(MoviePlayActivity.this,
                WebPlayerActivity.class);
        intent.putExtra("playurl", url.toString());
        intent.putExtra("title", movie.getData().get(0).getTitle());
        startActivity(intent);
        // Finishing still runs onPause, so a history record is saved with the web-play mark
        // decided by webFlag.
        finish();
    }
    /**
     * Dispatches a resolved address. The source whose name equals the literal below goes to
     * PlayVideoHelper with its aid, vid, site and saved watch time, and then this page hides its
     * player and finishes. Every other source feeds its normal, high and super URLs to the in-app
     * player, or shows the error view when all three are empty.
     */
    void playResource(VideoResource video) {
        int startTime = 0;
        String srcname = movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname();
        if (srcname.equalsIgnoreCase("搜狐")) {
            int watchtime = 0;
            if (historyManager.hasPlaylog(String.valueOf(movie.getData().get(0).getId()))) {
                watchtime = Integer.parseInt(historyManager.getPlaylogFor(String.valueOf(movie.getData().get(0).getId())).get(0).getWatchtime());
            }
            PlayVideoHelper.playSohuOnlineVideo(MoviePlayActivity.this, video.getAid(), video.getVid(),
                    video.getSite(), watchtime, null);
            player.setVisibility(View.GONE);
            this.finish();
        } else {
            if (TextUtils.isEmpty(video.getNormal())
                    && TextUtils.isEmpty(video.getHight())
                    && TextUtils.isEmpty(video.getSuper_())) {
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                player.getMediaManager().showErrorView(false, "请前往网页播放");
            } else {
                // 清晰度键：2=normal, 1=hight, 0=super；缺少时用normal代替
                if (!TextUtils.isEmpty(video.getNormal())) {
                    qualityUrls.put(2, video.getNormal());
                }
                // Example: normal "n", an empty high URL and super "s" give {2:n, 1:n, 0:s}, so
                // each quality the player offers has a URL whenever normal is set.
                if (!TextUtils.isEmpty(video.getHight())) {
                    qualityUrls.put(1, video.getHight());
                } else {
                    qualityUrls.put(1, video.getNormal());
                }
                if (!TextUtils.isEmpty(video.getSuper_())) {
                    qualityUrls.put(0, video.getSuper_());
                } else {
                    qualityUrls.put(0, video.getNormal());
                }
                // Without a history record startTime stays 0, so playback starts at the beginning.
                if (historyManager.hasPlaylog(String.valueOf(movie.getData().get(0).getId()))) {
                    startTime = Integer.parseInt(historyManager.getPlaylogFor(String.valueOf(movie.getData().get(0).getId())).get(0).getWatchtime());
                }
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                // 按各清晰度地址从历史位置开始播放
                player.setUrlsAndSeek(qualityUrls, startTime);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "LastPosition" and read back in onRestoreInstanceState when the bundle is
        // non-null.
        outState.putLong("LastPosition", lastPosition);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            lastPosition = savedInstanceState.getLong("LastPosition");
        }
    }

    @Override
    protected void onPause() {
        //是否网页播放
        if (webFlag.equalsIgnoreCase("0")){
            savePlayRecord(false);
        }else{
            savePlayRecord(true);
        }
        com.umeng.analytics.MobclickAgent.onPageEnd(MoviePlayActivity.class.getSimpleName());
        // The record is saved above before this pause, so the stored watch time is the position
        // read while the player is still running.
        player.savePositionAndPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart(MoviePlayActivity.class.getSimpleName());
        player.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the loaders and removing this observer keeps late results from reaching update
        // after the player has been stopped.
        if (resourceLoader != null) {
            resourceLoader.stop();
        }
        if (detailLoader != null) {
            detailLoader.cancelAll();
        }
        if (sourcesLoader != null) {
            sourcesLoader.deleteObserver(this);
        }
        player.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (canExit) {
            super.onBackPressed();
        }
    }
    /**
     * Back键两次退出检测
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断时间是否大于1500
            long time = System.currentTimeMillis();
            // Example: presses at 10000 ms and 11000 ms differ by 1000, which is not over 1500, so
            // the second press finishes the activity; at 10000 and 12000 the gap of 2000 shows the
            // toast again and restarts the window.
            if (time - lastBackTime > 1500) {
                ToastUtils.showToast(MoviePlayActivity.this,
                        "再按一次退出播放器");
                lastBackTime = time;
                return true;
            } else {
                this.finish();
            }
        }
        // Other keys, and the back press that finishes, go on to the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Status 100 carries a resolved address, and a null result on 100 is ignored; any other
        // status shows an empty error view titled with the film.
        if (observable instanceof VideoLoader) {
            if (((VideoLoader) observable).status == 100) {
                resource = (VideoResource) data;
                if (resource != null) {
                    playResource(resource);
                }
            } else {
                player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                player.getMediaManager().showErrorView(false,"");
            }
        } else if (observable instanceof SourcesTask) {
            switch (((SourcesTask) observable).status) {
                case 100:
                    // 播放第一源
                    sourcesReady = true;
                    sources = (Sources) data;
                    player.getMediaManager().hideInfo();
                    // A history record for the film overrides the intent's source index with the
                    // recorder type saved last time, so the source used before is resumed.
                    if (historyManager.hasPlaylog(String.valueOf(movie.getData().get(0).getId()))) {
                        sourceIndex = historyManager.getPlaylogFor(String.valueOf(movie.getData().get(0).getId())).get(0).getRecordertype();
                    }
                    if (movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname().equalsIgnoreCase("1905")){
                        String playurl = movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl();
                        // Example: a play URL ending in "/12345.shtml" gives the last segment
                        // "12345.shtml", and dropping its last six characters leaves "12345" as
                        // the film id; a URL without a slash yields one part, so nothing is
                        // requested.
                        String[] params = playurl.split("/");
                        if (params!=null && params.length>1){
                            String endparams = params[params.length-1];
                            endparams = endparams.substring(0,endparams.length() - 6);
                            resourceLoader.requestByFilmId(endparams);
                        }
                    }else {
                        String id = getIntent().getStringExtra("id");
                        if (id.isEmpty()){
                            id = getIntent().getStringExtra("type");
                        }
                        // Only webFlag "0" resolves the address in-app; any other value hands the
                        // source to the web player.
                        if("0".equalsIgnoreCase(webFlag)) {
                            resourceLoader.loadPlayUrl(movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl(
                            ), String.valueOf(movie.getData().get(0).getThirdSrc().get(sourceIndex).getSrcid()), 1, true);
                        }else{
                            playInWebPlayer();
                        }
                    }

                    break;
                // Statuses -1, -2 and 0 all leave sourcesReady false and show the same error; -2
                // also shows a connection-error toast.
                case -1:
                    sourcesReady = false;
                    if (movie != null && movie.getData() != null) {
                        player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                    }
                    player.getMediaManager().showErrorView(false,"获取数据源失败，前往网页播放");
                    break;
                case -2:
                    ToastUtils.showCustomToast(getApplicationContext(), getString(R.string.http_connect_exception));
                    sourcesReady = false;
                    if (movie != null && movie.getData() != null) {
                        player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                    }
                    player.getMediaManager().showErrorView(false,"获取数据源失败，前往网页播放");
                    break;
                case 0:
                    sourcesReady = false;
                    if (movie != null && movie.getData() != null) {
                        player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                    }
                    player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放");
                    break;
            }
        } else if (observable instanceof VideoApi) {
            // 提示用户正在获取详情
            player.getMediaManager().showTip("正在加载...");
            // Only 100 replaces movie with the fetched detail; -1, -2 and 0 clear detailReady and
            // hide the tip, and -2 also toasts a connection error.
            switch (((VideoApi) observable).status) {
                case 100:
                    detailReady = true;
                    movie = (DetailMovie) data;
                    break;
                case -1:
                    detailReady = false;
                    player.getMediaManager().hideInfo();
                    break;
                case -2:
                    ToastUtils.showCustomToast(getApplicationContext(),
                            getString(R.string.http_connect_exception));
                    detailReady = false;
                    player.getMediaManager().hideInfo();
                    break;
                case 0:
                    detailReady = false;
                    player.getMediaManager().hideInfo();
                    break;
            }
            // A fetched detail with at least one data entry starts the sources fetch, whose result
            // returns here as a SourcesTask notification; an empty data list, or any failure,
            // shows the error view instead.
            if (detailReady && movie.getData() != null) {
                if (movie.getData().size()>0) {
                    sourcesLoader = new SourcesTask();
                    sourcesLoader.addObserver(this);
                    sourcesLoader.fetchSources();
                }else{
                    player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放");
                }
            }else{
                if (movie != null && movie.getData() != null) {
                    player.getMediaManager().setVideoTitle(movie.getData().get(0).getTitle());
                }
                player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放");
            }

        }
    }

    /**
     * Keeps one history record per film id: any existing record for the id is removed first, then
     * the updated movie is added, with isWeb stored as a web-play mark of 1 or 0.
     */
    private void savePlayRecord(boolean isWeb) {
        // 保存播放记录
        if (movie != null) {
            // The watch time is the player's current position as a decimal string, which the
            // Integer.parseInt calls in this class read back as a start position.
            movie.getData().get(0).setWatchTime(String.valueOf(player.getMediaManager().getCurrentPosition()));
            // Without the "hasDown" extra and with a source list, the record keeps the selected
            // source's play URL. Otherwise, the record keeps the intent's "url" instead, so a
            // cached film reopens from that address.
            if (hasDownload == null && movie.getData().get(0).getThirdSrc() != null
                    && movie.getData().get(0).getThirdSrc().size() > sourceIndex) {
                movie.getData().get(0).setPlayurl(movie.getData().get(0).getThirdSrc().get(sourceIndex).getPlayurl());
                movie.getData().get(0).setRecordertype(sourceIndex);
            }else{
                movie.getData().get(0).setPlayurl(getIntent().getStringExtra("url"));
                movie.getData().get(0).setRecordertype(sourceIndex);
            }
            if (isWeb){
                movie.getData().get(0).setWebPlay(1);
            }else{
                movie.getData().get(0).setWebPlay(0);
            }
            if (historyManager.hasPlaylog(String.valueOf(movie.getData().get(0).getId()))) {
                historyManager.removePlaylog(String.valueOf(movie.getData().get(0).getId()), true);
            }
            historyManager.addMovieHistory(movie, true);
        }
    }

}
