/*
 * Plays one episode of a series in a VPMPlayer view, or hands it to a web player page, the
 * embedded WebView or the Sohu player when no direct stream can be used. Launch extras choose the
 * route. Ready-made detail and episode objects are used as they are. An id instead starts a
 * VideoApi chain: the detail response (requestType 1) asks for episodes (11), the episode list
 * asks for one episode's detail (12), and that detail asks the VideoLoader for stream URLs. Every
 * response returns through update, which keeps the current episode, its list position, its number
 * and the source index in step and fills playUrlMap by quality. HistoryDao gives the resume point
 * per show id and takes the progress written in onPause.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.bean.HistoryDetail;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.dao.ShortVideo;
import com.m1905.mobile.videopolymerization.dao.VideoResource;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.player.OnEpisodeSelectedListener;
import com.m1905.mobile.videopolymerization.player.OnFinishListener;
import com.m1905.mobile.videopolymerization.player.VPMPlayer;
import com.m1905.mobile.videopolymerization.request.SourcesTask;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.m1905.mobile.videopolymerization.utils.FormatUtils;
import com.m1905.mobile.videopolymerization.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import sohu.PlayVideoHelper;

/**
 * 电视剧等定制播放器页面
 */
public class TelePlayAct extends AppCompatActivity implements Observer {
    /**
     * Static, so the value outlives this activity and is shared by every instance in the process.
     * It is written only while it is still 0; onCreate clears it, and onResume seeks there once and clears it.
     */
    private static long lastWatchPosition; // 自动保存的播放位置

    /**
     * Set true when a SourcesTask reports status 100, and false on its failure statuses 0, -1 and
     * -2.
     */
    private boolean dataSourceReady = false;
    /**
     * Set true once a detail response (requestType 1) with data arrives, and reset to false on any
     * VideoApi failure status.
     */
    private boolean detailLoaded = false;
    private boolean episodesLoaded = false;
    private boolean episodeDetailLoaded = false;
    private List<Episodes.DataEntity.EpiscodeEntity> episodeList = new ArrayList<>();
    /**
     * Position in episodesEntity.getEpiscode(), not the episode number. It is passed to
     * setSelectedEpisode and loadPlayUrl, and stays 0 when no list entry matches the selected
     * number.
     */
    int episodeIndex = 0; // 当前选中的剧集序号

    VPMPlayer player;

    private Sources sources;

    private HistoryDao historyStore;

    /**
     * Only the first entry of getData() is read; its H5Url and Srcid decide between the WebView,
     * the URL resolver and the web player.
     */
    private EpisodeDetail episodeDetail;
    /**
     * Comes from the "data" extra or a requestType 1 response. Every use reads only
     * getData().get(0).
     */
    DetailTv detailTv;

    /**
     * Observed by this activity, so results for requestType 1, 11 and 12 arrive in update.
     */
    VideoApi episodeFetcher; // 远程获取数据

    /**
     * Used only when an episode's source id equals TypeCodes.typeId13; it then loads the episode
     * page directly.
     */
    WebView webView;

    VideoResource videoResource;

    /**
     * Kept as text and compared with getEpisodeNumber(). playNextEpisode parses it with
     * Long.parseLong and saveWatchProgress with Integer.valueOf, so it must hold digits. A missing
     * "count" extra gives "0".
     */
    private String selectedEpisodeNumber; // 用户选中的剧集的序号
    /**
     * Index into both getThirdSrc() and Episodes.getData(). It is overwritten by a stored history
     * record's recordertype whenever one exists.
     */
    private int sourceIndex; // 数据源索引
    /**
     * Keys set by loadVideoResource: 0 super, 1 high, 2 normal. The map is reused across calls, so
     * a key that is not written again keeps its earlier URL.
     */
    Map<Integer, String> playUrlMap; // 播放地址（分画质）
    private com.m1905.mobile.videopolymerization.parser.VideoLoader h5Resolver; // H5地址解析器
    /**
     * Compared against the TypeCodes constants to choose titles, episode mode and the short-video
     * path.
     */
    String moduleName; // 频道分类
    Episodes.DataEntity episodesEntity; // 剧集信息
    Episodes.DataEntity.EpiscodeEntity currentEpisode; // 当前播放到的剧集
    private long lastBackPressTime; // 上次按下返回键的时间
    private int isFinish = 0; // 是否完结
    /**
     * onCreate replaces the initial "-1" with the "isweb" extra or "0". Only "0" counts as native
     * playback in onPause and in the requestType 12 handling; any other value routes to the web
     * player there.
     */
    private String isWeb = "-1";// 是否需要网页播放

    /**
     * Registered on the player only after an episode list is known, in onCreate's prepared-data
     * path or the requestType 11 response.
     */
    private OnEpisodeSelectedListener dramaChangeListener = new EpisodeSelectHandler(
            this);

    private OnFinishListener nextListener = new PlayEventListener(this);

    /**
     * 跳转到原网页播放器
     */
    final void openH5Player() {
        // With a network connection and both details loaded, opens WebPlayerActivity with the
        // first episode's H5 URL and the show title. With a network but missing data it does
        // nothing. Without a network it shows an error inside the player.
        if (NetworkUtils.isNetworkAvailable()) { // 当前有可用的网络连接
            if (detailTv != null && episodeDetail != null
                    && episodeDetail.getData() != null && !episodeDetail.getData().isEmpty()) {
                String h5Url = episodeDetail.getData().get(0).getH5Url();


                StringBuffer tempUrl = new StringBuffer(h5Url);

                Intent intent = new Intent(this, WebPlayerActivity.class);
                intent.putExtra("playurl", h5Url);
                intent.putExtra("title",detailTv.getData().get(0).getTitle());
                startActivity(intent);

                // Closing this screen keeps the player from running behind the web page, and back
                // then returns past it.
                finish();
            }
        } else {
            if (detailTv != null) {
                player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
            }

            player.getMediaManager().showErrorView(true, "网络已断开"); // 设置出错界面
        }
    }

    /**
     * 播放下一集或者下一期
     */
    final void playNextEpisode() {
        // Continues when on Wi-Fi, or on any network when the Wi-Fi-only setting is off.
        if (NetworkUtils.getNetworkType(TelePlayAct.this) == ConnectivityManager.TYPE_WIFI || !SettingUtils.getWifiPlay()) {
            AnalyticsUtils.trackEpisodeChange();

            // An episodeIndex of 0 is treated as having no next entry, so the "no more" toast
            // shows instead.
            if (episodeIndex > 0) {
                for (int i = 0; i < episodesEntity.getEpiscode().size(); i++) {
                    if (selectedEpisodeNumber.equalsIgnoreCase(episodesEntity.getEpiscode().get(i).getEpisodeNumber())) {
                        // The branch after this check depends on list order. When the entry at i-1
                        // has a larger number than the current one, the list runs high-to-low and
                        // i-1 is taken. Otherwise i+1 is taken. In the last position i-1 is
                        // always chosen. The loop has no break, so the assignments here move the
                        // index it compares against on later iterations.
                        if (i + 1 < episodesEntity.getEpiscode().size()) {
                            // Example: numbers [3,2,1] with "2" matched at i=1, entry 0 is 3 > 2,
                            // so index 0 (episode 3) is chosen. With [1,2,3], entry 0 is 1, so
                            // index 2 (episode 3) is chosen. Both numbers must parse as long.
                            if (Long.parseLong(selectedEpisodeNumber) < Long.parseLong(episodesEntity.getEpiscode().get(i - 1).getEpisodeNumber())) {
                                currentEpisode = episodesEntity.getEpiscode().get(i - 1);
                                episodeIndex = i - 1;

                            } else {
                                currentEpisode = episodesEntity.getEpiscode().get(i + 1);
                                episodeIndex = i + 1;
                            }
                        } else {
                            currentEpisode = episodesEntity.getEpiscode().get(i - 1);
                            episodeIndex = i - 1;
                        }
                    }
                }
                // Asks for the chosen episode's detail. The reply arrives in update as requestType
                // 12, which starts URL resolution. Playback here only begins from that reply.
                episodeFetcher.getEpisodeDetail(String.valueOf(detailTv.getData().get(0).getId()), moduleName, currentEpisode.getId(), episodesEntity.getSrcid());
            } else {
                ToastUtils.showToast(this, "没有更多了");
            }
        } else {
            ToastUtils.showToast(this, "无网络连接");
        }
    }

    /**
     * 加载视频资源
     */
    void loadVideoResource(VideoResource video) {
        // Stays 0, playing from the start, unless a history record for this show names the same
        // episode.
        int stopPosition = 0;

        // When the current source is named "搜狐", playback is handed to PlayVideoHelper with the
        // resource's aid, vid and site, and this activity closes.
        if (detailTv.getData().get(0).getThirdSrc()
                .get(sourceIndex).getSrcname().equalsIgnoreCase("搜狐")) {
            // Only the first stored record for the show id is used. Its recordertype replaces
            // sourceIndex even though the source was already chosen above.
            if (historyStore.hasPlaylog(String.valueOf(detailTv.getData().get(0).getId()))) {
                HistoryDetail historicalRecordDetail = historyStore.getPlaylogFor(
                        String.valueOf(detailTv.getData().get(0).getId())).get(0);
                sourceIndex = historicalRecordDetail.getRecordertype();

                // Example: a stored watchcount of 5, current episode "5" and watchtime "120000"
                // resume at 120000. Watchtime must parse as int.
                if (currentEpisode != null && currentEpisode.getEpisodeNumber()
                        .equals(String.valueOf(historicalRecordDetail.getWatchcount()))) {
                    stopPosition = Integer.parseInt(historicalRecordDetail.getWatchtime());
                }
            }

            PlayVideoHelper.playSohuOnlineVideo(this,
                    video.getAid(), video.getVid(), video.getSite(),
                    stopPosition, null);
            player.setVisibility(View.GONE);
            finish();
        } else if (TextUtils.isEmpty(video.getNormal()) && TextUtils.isEmpty(video.getHight())
                && TextUtils.isEmpty(video.getSuper_())) { // 没有可以播放的播放地址
            // None of the three qualities has a URL, so the player shows the web-play hint instead
            // of trying to play.
            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
            player.getMediaManager().showErrorView(false, "请前往网页播放");
        } else {
            // 标清
            if (!TextUtils.isEmpty(video.getNormal())) {
                playUrlMap.put(2, video.getNormal());
            }

            // Missing high or super quality falls back to the normal URL, so keys 1 and 0 are
            // always written. Key 2 is written only when a normal URL exists.
            if (!TextUtils.isEmpty(video.getHight())) {
                playUrlMap.put(1, video.getHight());
            } else { // 如果没有高清就用标清代替
                playUrlMap.put(1, video.getNormal());
            }

            if (!TextUtils.isEmpty(video.getSuper_())) {
                playUrlMap.put(0, video.getSuper_());
            } else { // 如果没有超清就用标清代替
                playUrlMap.put(0, video.getNormal());
            }

            if (historyStore.hasPlaylog(String.valueOf(detailTv.getData().get(0).getId()))) {
                HistoryDetail historicalRecordDetail = historyStore.getPlaylogFor(
                        String.valueOf(detailTv.getData().get(0).getId())).get(0);
                sourceIndex = historicalRecordDetail.getRecordertype();

                if (currentEpisode != null && currentEpisode.getEpisodeNumber()
                        .equals(String.valueOf(historicalRecordDetail.getWatchcount()))) {
                    stopPosition = Integer.parseInt(historicalRecordDetail.getWatchtime());
                }
            }

            // Starts playback with every quality URL and the resume point found above.
            player.setUrlsAndSeek(playUrlMap, stopPosition);

        }
    }

    /**
     * 保存播放进度到历史资源库
     */
    private void saveWatchProgress(boolean isWebPlay) {
        // Skipped entirely when detailTv is null. Otherwise the player's current position,
        // super-quality URL, source index, episode number, module and web flag are copied into the
        // first detail entry before it is stored.
        if (detailTv != null) {
            // The static position is filled only once per pause-resume cycle, because onResume
            // clears it after re-seeking.
            if (lastWatchPosition == 0) {
                lastWatchPosition = player.getMediaManager().getCurrentPosition();
            }

            detailTv.getData().get(0).setWatchTime(String.valueOf(player.getMediaManager().getCurrentPosition()));
            // Key 0 holds the super URL or its normal-quality fallback.
            detailTv.getData().get(0).setPlayurl(playUrlMap.get(0));
            detailTv.getData().get(0).setRecordertype(sourceIndex);
            // Throws NumberFormatException if the selected number is not an integer string.
            detailTv.getData().get(0).setWatchCount(Integer
                    .valueOf(selectedEpisodeNumber));
            detailTv.getData().get(0).setVideomodule(moduleName);

            if (isWebPlay) {
                detailTv.getData().get(0).setWebPlay(1);
            } else {
                detailTv.getData().get(0).setWebPlay(0);
            }

            // Any existing record for this show id is removed before addTvHistory writes the
            // updated detail.
            if (historyStore.hasPlaylog(String.valueOf(detailTv.getData().get(0).getId()))) {
                historyStore.removePlaylog(String.valueOf(detailTv.getData().get(0).getId()), true);
            }
        }
        //友盟视频统计
        com.umeng.analytics.MobclickAgent.onPageEnd(TelePlayAct.class.getSimpleName());
        historyStore.addTvHistory(detailTv, true);
    }

    /**
     * Sets up an immersive full-screen player, then picks a path from the extras. The
     * prepared-data path uses passed-in objects. The id path fetches the detail chain. The
     * short-video path resolves a video id. Each path shows a loading tip until update delivers a
     * result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        getSupportActionBar().hide();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Replaces the flags set a few lines above. Immersive mode keeps the system bars hidden
        // until the user swipes them in.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_tele_play);

        player = (VPMPlayer) findViewById(R.id.vpMediaPlayer);
        player.getMediaManager();
        player.setOnRetryListener(new PlayFailListener(this));

        player.setOnCompletionListener(new CompletionListener(this));

        // Created before any path can reach loadVideoResource or update, both of which write into
        // it.
        playUrlMap = new HashMap<>();
        // Clears a position left in the static field by an earlier instance of this screen, so it
        // is not used to seek this video.
        lastWatchPosition = 0;

        webView = (WebView) findViewById(R.id.webView);
        // Needed for the source pages loaded in the WebView when an episode's source id is
        // TypeCodes.typeId13.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TelePlayWebClient(this));

        historyStore = new HistoryDao(this);
        h5Resolver = new com.m1905.mobile.videopolymerization.parser.VideoLoader(this);
        // Both loaders notify this activity, so every network result is handled in update on this
        // same object.
        h5Resolver.addObserver(this);

        String mId = getIntent().getStringExtra("id");// 影片id

        episodeFetcher = new VideoApi();
        episodeFetcher.addObserver(this);

        // With an "id" extra the detail request starts here. Later steps follow from update in the
        // order detail, episodes, episode detail, URL.
        if (getIntent() != null && !FormatUtils.isEmptyOrNull(mId)) {
            moduleName = getIntent().getStringExtra("module");
            episodeFetcher.getTvDetail(mId, moduleName); // 检索影片详情
            // The "count" extra is an int turned into text, e.g. 7 becomes "7". The prepared-data
            // path below may overwrite it with "select".
            selectedEpisodeNumber = String.valueOf(getIntent().getIntExtra(
                    "count", 0));
            sourceIndex = getIntent().getIntExtra("source", 0);
            player.getMediaManager().hideError(); // 隐藏旧的出错界面
            player.getMediaManager().showTip("正在加载..."); // 显示加载提示
        }
        if (getIntent() != null && null != getIntent().getStringExtra("isweb")) {// 是否需要网页播放
            isWeb = getIntent().getStringExtra("isweb");
        }else{
            isWeb = "0";
        }

        // A missing "module" extra compares unequal, so it takes the series path, not the
        // short-video path.
        if (getIntent() != null && !TypeCodes.shortType.equalsIgnoreCase(getIntent().getStringExtra("module"))) {
            // The "data" extra only gates this block; the detail, list and show objects are read
            // from the "detail", "list" and "data" extras.
            if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
                episodeDetail = (EpisodeDetail) getIntent().getSerializableExtra("detail");
                episodesEntity = (Episodes.DataEntity) getIntent().getSerializableExtra("list");

                sourceIndex = getIntent().getIntExtra("source", 0);

                moduleName = getIntent().getStringExtra("module");

                // 取得选中的是第几集
                selectedEpisodeNumber = getIntent().getStringExtra("select");
                // Takes the first entry whose number equals the selection. Without a match,
                // currentEpisode stays null and episodeIndex keeps 0.
                for (int i = 0; i < episodesEntity.getEpiscode().size(); i++) {
                    if (episodesEntity.getEpiscode().get(i).getEpisodeNumber().equals(selectedEpisodeNumber)) {
                        episodeIndex = i; // 更新当前的剧集序号
                        currentEpisode = episodesEntity.getEpiscode().get(episodeIndex);
                        break;
                    }
                }
                detailTv = (DetailTv) getIntent().getSerializableExtra("data");//先前页面传递过来的
                isFinish = detailTv.getData().get(0).getIsfinish();
                // The "type" extra must be present on this path, since equalsIgnoreCase is called
                // on it directly.
                if (getIntent().getStringExtra("type").equalsIgnoreCase("H5")) {// 需要网页播放
                    openH5Player();
                }
                if (episodesEntity != null && episodesEntity.getEpiscode() != null) {
                    // Variety shows get mode 0 and every other module mode 1.
                    if (moduleName.equals(TypeCodes.varietyType)) {//综艺
                        player.setEpisode(0, episodesEntity);//给播放器设置播放数据
                    } else {
                        player.setEpisode(1, episodesEntity);//给播放器设置播放数据
                    }

                }

                if (moduleName.equals(TypeCodes.teleplayType) || moduleName.equals(TypeCodes.cartoonType)) {
                    if (currentEpisode != null) {
                        if (!FormatUtils.isEmptyOrNull(mId)) {
                            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + " 第" + currentEpisode.getEpisodeNumber() + "集");
                            player.getMediaManager().setSelectedEpisode(episodeIndex);
                        } else {
                            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + " 第" + currentEpisode.getEpisodeNumber() + "集");
                            player.getMediaManager().setSelectedEpisode(episodeIndex);
                        }
                    }
                } else if (moduleName.equals(TypeCodes.varietyType)) {//综艺
                    // The number is parsed as an int, so leading zeros drop. Title "X" with
                    // episode "05" becomes "X5期".
                    player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + Integer.parseInt(currentEpisode.getEpisodeNumber()) + "期");
                    player.getMediaManager().setSelectedEpisode(episodeIndex);
                }

                player.getMediaManager().hideError(); // 隐藏旧的出错界面
                player.setOnDramaChangeListener(dramaChangeListener); // 设置剧集切换的监听器
                player.setOnNextListener(nextListener); // 设置下一集的监听器
            }
            // An "isweb" value of "1" sends playback to the web player even after the setup above.
            if (null != isWeb && isWeb.equalsIgnoreCase("1")) {// 需要网页播放
                openH5Player();
            }
            // Native playback needs an episode list whose source is not classed "h5" and a first
            // episode-detail entry. Without a list, the else branch runs.
            if (episodesEntity != null
                    && !CommonUtils.classifySiteType(String.valueOf(episodesEntity.getSrcid())).equalsIgnoreCase("h5")// 剧集信息表的数据源
                    && null != episodeDetail.getData()
                    && null != episodeDetail.getData().get(0)) {
                if (!getIntent().getStringExtra("type").equalsIgnoreCase("H5")) {
                    // A resource passed in the "video" extra plays at once; otherwise the page is
                    // loaded in the WebView or its URL is resolved.
                    if (null != getIntent().getSerializableExtra("video")) {
                        videoResource = (VideoResource) getIntent()
                                .getSerializableExtra("video");
                        loadVideoResource(videoResource);
                    } else {
                        if (TypeCodes.typeId13.equalsIgnoreCase(episodeDetail.getData().get(0).getSrcid())) { // 网页播放模式
                            webView.loadUrl(episodeDetail.getData().get(0).getH5Url());
                        } else {
                            h5Resolver.loadPlayUrl(episodeDetail.getData().get(0).getH5Url(), episodeDetail.getData().get(0).getSrcid(), episodeIndex, true);
                        }
                    }

                    player.getMediaManager().showTip("正在加载..."); // 显示加载提示
                }
            } else {
                // Without an "id" nothing will be fetched, so the web player is the only route
                // left.
                if (getIntent().getStringExtra("id") == null) { // 需要网页播放
                    openH5Player();
                }
            }
        } else {
            // The short-video path resolves the "ids" extra through the loader. Its result is read
            // as a ShortVideo in update.
            if (NetworkUtils.isNetworkAvailable()) {
                if (!FormatUtils.isEmptyOrNull(getIntent().getStringExtra("ids"))) {
                    h5Resolver.requestByVideoId(getIntent().getStringExtra("ids"));
                    moduleName = getIntent().getStringExtra("module");

                    player.getMediaManager().showTip("正在加载..."); // 显示加载提示
                }
            } else {
                ToastUtils.showToast(this, "无网络连接");
                player.getMediaManager().showErrorView(true, "无网络连接"); // 设置出错界面
            }
        }

        // The player gets the activity only on devices that CommonUtils reports as having soft
        // keys.
        if (CommonUtils.isSoftKeyDevice(this)) {
            player.attachActivity(this);
        }

        //友盟视频统计
        com.umeng.analytics.MobclickAgent.onPageStart(TelePlayAct.class.getSimpleName());

        AnalyticsUtils.trackPlayVideo();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        player.releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 1500 ms exit. A first press at 10000 shows the toast. A second
        // at 11200 (1200 ms later) finishes. One at 12000 (2000 ms later) only shows the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 1500L) {
                ToastUtils.showToast(this, "再按一次退出播放器");
                lastBackPressTime = currentTime;
                return true;
            } else {
                // After finish, the key still falls through to the default handling below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only an isWeb of "0" records native playback; any other value stores the web-play flag
        // as 1.
        if (isWeb.equalsIgnoreCase("0")) {
            saveWatchProgress(false);
        } else {
            saveWatchProgress(true);
        }
        // Pausing comes after saving, so the saved position is read while the stream is still at
        // its current point.
        player.savePositionAndPause();
    }

    @Override
    protected void onResume() {
        //友盟视频统计
        com.umeng.analytics.MobclickAgent.onPageStart(TelePlayAct.class.getSimpleName());

        // Re-seeks once to the position captured by saveWatchProgress with the current URLs, then
        // clears it so the next pause can capture anew.
        if (lastWatchPosition != 0 && playUrlMap != null) { // 开始时有保存的播放位置
            player.setUrlsAndSeek(playUrlMap, lastWatchPosition);
            lastWatchPosition = 0;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops URL parsing and pending API requests while hidden. onResume does not restart them;
        // it only re-seeks.
        if (h5Resolver != null) {
            h5Resolver.stop(); // 停止解析操作
        }

        if (episodeFetcher != null) {
            episodeFetcher.cancelAll(); // 停止请求操作
        }
        super.onStop();
    }

    /**
     * Sorts results by their source: the URL loader, a SourcesTask or VideoApi. Status 100 means
     * success; 0, -1 and -2 are failures, and -2 also shows the network-disconnected toast.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof com.m1905.mobile.videopolymerization.parser.VideoLoader) {
            com.m1905.mobile.videopolymerization.parser.VideoLoader loader = (com.m1905.mobile.videopolymerization.parser.VideoLoader) observable;
            if (loader.status == 100) {
                ShortVideo shortVideo = null;
                // A loader result of requestType 11 is read as a ShortVideo; every other type as a
                // VideoResource.
                if (loader.requestType != 11) {
                    videoResource = (VideoResource) data;

                    if (null != videoResource) {
                        loadVideoResource(videoResource);
                    }
                } else {
                    shortVideo = (ShortVideo) data;

                    // With no third-party source or an empty m3u8 URL, an idle player shows the
                    // web-play hint, while a playing one only gets a toast.
                    if (shortVideo.getData().getThirdSrc() == null
                            || "".equalsIgnoreCase(shortVideo.getData().getThirdSrc().getM3u8iphone())) {
                        if (detailTv != null && !player.isPlaying()) {
                            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                            player.getMediaManager().showErrorView(false, "请前往网页播放"); // 设置出错界面
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!");
                        }
                    } else {
                        // The one m3u8 URL fills all three quality keys, so any quality choice
                        // plays the same stream.
                        playUrlMap.put(2, shortVideo.getData().getThirdSrc().getM3u8iphone());
                        playUrlMap.put(1, shortVideo.getData().getThirdSrc().getM3u8iphone());
                        playUrlMap.put(0, shortVideo.getData().getThirdSrc().getM3u8iphone());

                        // Short videos start with setUrls and no seek; other modules seek to 0.
                        if (moduleName.equals(TypeCodes.shortType)) {
                            player.setUrls(playUrlMap);
                        } else {
                            player.setUrlsAndSeek(playUrlMap, 0);
                        }
                    }
                }

                String mId = getIntent().getStringExtra("id");

                if (moduleName.equals(TypeCodes.teleplayType) || moduleName.equals(TypeCodes.cartoonType)) {
                    if (currentEpisode != null) {
                        // Syncing the selected number to the episode actually loaded keeps
                        // saveWatchProgress and playNextEpisode working on that episode.
                        selectedEpisodeNumber = currentEpisode.getEpisodeNumber();
                        if (!FormatUtils.isEmptyOrNull(mId)) {
                            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + " 第" + currentEpisode.getEpisodeNumber() + "集");
                            player.getMediaManager().setSelectedEpisode(episodeIndex);
                        } else {
                            player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + " 第" + currentEpisode.getEpisodeNumber() + "集");
                            player.getMediaManager().setSelectedEpisode(episodeIndex);
                        }
                    }
                } else if (moduleName.equals(TypeCodes.shortType)) {
                    player.getMediaManager().setVideoTitle(shortVideo.getData().getTitle());
                } else if (moduleName.equals(TypeCodes.varietyType)) {
                    selectedEpisodeNumber = currentEpisode.getEpisodeNumber();
                    player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle() + Integer.parseInt(currentEpisode.getEpisodeNumber()) + "期");
                    player.getMediaManager().setSelectedEpisode(episodeIndex);
                }
            } else {
                // A failed resolution on the series path shows the web-play hint if nothing is
                // playing. On the short-video path it reports poor network.
                if (getIntent() != null && !TypeCodes.shortType.equalsIgnoreCase(getIntent().getStringExtra("module"))) {
                    if (!player.isPlaying()) {
                        player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                        player.getMediaManager().showErrorView(false, "请前往网页播放"); // 设置出错界面
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!");
                    }
                } else {
                    if (detailTv != null) {
                        player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    }

                    player.getMediaManager().showErrorView(true, "当前网络状态不佳"); // 设置出错界面
                }
            }
        } else if (observable instanceof SourcesTask) {
            switch (((SourcesTask) observable).status) {
                case 100: {
                    dataSourceReady = true;
                    sources = (Sources) data;

                    player.getMediaManager().hideInfo();

                    // The stored record's source index takes over before the episode URL is
                    // resolved.
                    if (historyStore.hasPlaylog(String.valueOf(detailTv.getData().get(0).getId()))) {
                        HistoryDetail historicalRecordDetail = historyStore.getPlaylogFor(
                                String.valueOf(detailTv.getData().get(0).getId())).get(0);
                        sourceIndex = historicalRecordDetail.getRecordertype();
                    }

                    String mId = getIntent().getStringExtra("id");
                    // The "type" extra matters only when "id" is empty. With a non-empty id the
                    // name is "" and the URL is always resolved.
                    String srcName = mId.isEmpty() ? getIntent().getStringExtra("type") : "";
                    if (!srcName.equalsIgnoreCase("H5")) {
                        h5Resolver.loadPlayUrl(episodeDetail.getData()
                                        .get(0).getH5Url(),
                                episodeDetail.getData().get(0).getSrcid(),
                                episodeIndex,
                                true);
                    } else {
                        openH5Player();
                    }

                    break;
                }

                // Failure statuses 0, -1 and -2 all show the same error view; -2 also shows a
                // toast.
                case 0: {
                    dataSourceReady = false;

                    player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放"); // 设置出错界面

                    break;
                }

                case -1: {
                    dataSourceReady = false;

                    player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放"); // 设置出错界面

                    break;
                }

                case -2: {
                    ToastUtils.showLongToast(getApplicationContext(), getString(R.string.net_disconnect));

                    dataSourceReady = false;

                    player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    player.getMediaManager().showErrorView(false, "获取数据源失败，前往网页播放"); // 设置出错界面

                    break;
                }
            }
        } else if (observable instanceof VideoApi) {
            VideoApi api = (VideoApi) observable;

            switch (api.status) {
                case 100: {
                    // Detail response (requestType 1). If third-party sources exist, episodes are
                    // requested for the source at sourceIndex; e.g. index 1 uses the second
                    // source's name.
                    if (api.requestType == 1) {
                        detailTv = (DetailTv) data;
                        if(null != detailTv.getData()) {
                            isFinish = detailTv.getData().get(0).getIsfinish();
                            detailLoaded = true;

                            if (null != detailTv.getData().get(0).getThirdSrc()
                                    && !detailTv.getData().get(0).getThirdSrc().isEmpty()) {
                                episodeFetcher.getEpisodes(String.valueOf(detailTv.getData().get(0).getId()),
                                        moduleName,
                                        detailTv.getData().get(0).getThirdSrc().get(sourceIndex).getSrcname()
                                );
                            } else {
                                player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                                player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                            }
                        }else{
                            player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                        }

                    } else if (api.requestType == 11) {
                        // The episode group at sourceIndex becomes the list. Unlike onCreate, the
                        // loop has no break, so the last matching entry wins. With no match, the
                        // previous episodeIndex (0 at first) picks the episode.
                        episodesEntity = ((Episodes) data).getData()
                                .get(sourceIndex);
                        for (int i = 0; i < episodesEntity.getEpiscode().size(); i++) {
                            if (selectedEpisodeNumber.equalsIgnoreCase(episodesEntity
                                    .getEpiscode().get(i).getEpisodeNumber())) {
                                episodeIndex = i; // 更新当前的剧集序号
                            }
                        }

                        currentEpisode = episodesEntity.getEpiscode().get(episodeIndex);
                        episodesLoaded = true;

                        // The detail for the picked episode is requested next. Its reply is
                        // handled below as requestType 12.
                        episodeFetcher.getEpisodeDetail(
                                String.valueOf(detailTv.getData().get(0).getId()),
                                moduleName,
                                currentEpisode.getId(),
                                episodesEntity.getSrcid());
                        if (moduleName.equals(TypeCodes.varietyType)) {//综艺
                            player.setEpisode(0, episodesEntity);//给播放器设置播放数据
                        } else {
                            player.setEpisode(1, episodesEntity);//给播放器设置播放数据
                        }

                        player.getMediaManager().hideError(); // 隐藏旧的出错界面

                        // Episode switching and next-episode handling are enabled only now that a
                        // list exists.
                        player.setOnDramaChangeListener(dramaChangeListener); // 设置剧集切换的监听器
                        player.setOnNextListener(nextListener); // 设置下一集的监听器
                    } else if (api.requestType == 12) {
                        // Episode-detail response (requestType 12). A typeId13 source loads in the
                        // WebView. A list source not classed "h5" is resolved natively when isWeb
                        // is "0". Every other case opens the web player.
                        episodeDetail = (EpisodeDetail) data;
                        episodeDetailLoaded = true;
                        if (TypeCodes.typeId13.equalsIgnoreCase(episodeDetail.getData().get(0).getSrcid())) { // 网页播放模式
                            webView.loadUrl(episodeDetail.getData().get(0).getH5Url());
                        } else {
                            String srcType = CommonUtils.classifySiteType(String.valueOf(episodesEntity.getSrcid()));
                            if(!srcType.equalsIgnoreCase("h5")){
                                if("0".equalsIgnoreCase(isWeb)){
                                    h5Resolver.loadPlayUrl(episodeDetail.getData().get(0).getH5Url(), episodeDetail.getData().get(0).getSrcid(), episodeIndex, true);
                                    player.getMediaManager().showTip("正在加载..."); // 显示加载提示
                                }else{
                                    openH5Player();
                                }
                            } else {
                                openH5Player();
                            }

                        }
                    }

                    break;

                }

                case 0: {
                    // The three VideoApi failure statuses differ only in the -2 toast.
                    detailLoaded = false;

                    // detailTv may still be null here when the detail request itself failed, so
                    // the title is set only when it exists.
                    if (detailTv != null) {
                        player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    }

                    if (api.requestType == 1) {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    } else {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    }

                    break;
                }

                case -1: {
                    detailLoaded = false;

                    if (detailTv != null) {
                        player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    }

                    if (api.requestType == 1) {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    } else {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    }

                    break;
                }

                // Network loss is reported by a long toast in addition to the error view.
                case -2: {
                    ToastUtils.showLongToast(getApplicationContext(), getString(R.string.net_disconnect));

                    detailLoaded = false;

                    if (detailTv != null) {
                        player.getMediaManager().setVideoTitle(detailTv.getData().get(0).getTitle());
                    }

                    if (api.requestType == 1) {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    } else {
                        player.getMediaManager().showErrorView(true, "\u2299\ufe4f\u2299\u2016\u2223对不起没有找到!"); // 设置出错界面
                    }

                    break;
                }
            }
        }
    }
}
