/*
 * End-to-end playback tests on Robolectric. Screens are launched through AppRunner against the
 * stub backend, and the helpers stand in for what a device would do. fetch reads the first reply
 * from a VideoApi observer. pageLoaded fires onPageFinished on the hidden WebView of a named
 * loader field. play waits for the active engine to get a uri, hands it its surface callbacks and
 * then waits for playback. Media durations come from the ShadowMediaPlayer provider set before
 * each test, so positions and the end of a video are reached by idling the main looper.
 */
package com.m1905.mobile.videopolymerization.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;
import com.m1905.mobile.videopolymerization.act.VideoH5Activity;
import com.m1905.mobile.videopolymerization.act.WebPlayActivity;
import com.m1905.mobile.videopolymerization.act.WebPlayerActivity;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.request.VideoApi;
import com.m1905.mobile.videopolymerization.widget.VideoEnabledWebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * This is the play page of film 101 in the backend data; the retry test expects the web player
     * to load exactly this address.
     */
    static final String FILM_PAGE = "http://vod.film.example/play/101.shtml";

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Robolectric resets shadow state between tests, so this runs before each one.
     * MediaInfo(60_000, 0) is a 60 000 ms duration with no preparation delay.
     */
    @Before
    public void media() {
        // Every address is a one-minute video to the system player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * This has the same format as the loader tests, but takes the episode as a parameter. For
     * example, media("101", "1905", 0, "soon") ends in vid=101&src=1905&ep=0&q=soon.
     */
    static String media(String vid, String src, int ep, String q) {
        return "http://media.api.example/files/video/sample.mp4?vid=" + vid + "&src=" + src + "&ep=" + ep + "&q=" + q;
    }

    /**
     * A new VideoApi is used for each fetch. Its observer keeps only the first value delivered,
     * since compareAndSet only succeeds from null. AppRunner is then pumped until that value
     * arrives, and the assert fails the test if nothing comes.
     */
    static Object fetch(Consumer<VideoApi> call) {
        VideoApi api = new VideoApi();
        AtomicReference<Object> got = new AtomicReference<>();
        api.addObserver((o, data) -> got.compareAndSet(null, data));
        call.accept(api);
        assertTrue(AppRunner.runUntil(() -> got.get() != null));
        return got.get();
    }

    /** The hidden page of a third-party source finishes loading, as the browser reports it. */
    static void pageLoaded(Object activity, String loaderField) {
        // There are two reflective reads: first the loader stored under loaderField, then that
        // loader's private webView. The URL handed to onPageFinished is the last one the page was
        // asked to load.
        WebView page = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, loaderField), "webView");
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** The system gives the active engine its surface; returns that engine once it plays. */
    static IjkVideoView play(VPMPlayer player) {
        // playerType 1001 selects ijkView and any other value selects simView. A non-null uri
        // shows that a source has been set on the chosen engine.
        assertTrue(AppRunner.runUntil(() -> (player.playerType == 1001 ? player.ijkView : player.simView).uri != null));
        IjkVideoView view = player.playerType == 1001 ? player.ijkView : player.simView;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The callbacks are copied before the loop, so a callback that adds or removes callbacks
        // during surfaceCreated does not disturb it.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The result of this wait is not asserted here; callers that need playback check isPlaying
        // themselves.
        AppRunner.runUntil(view::isPlaying);
        return view;
    }

    static String title(VPMPlayer player) {
        return player.getMediaManager().titleView.getTvTitle().getText().toString();
    }

    static Intent film(int source) {
        // The movie detail comes from the backend through fetch. source picks which of its sources
        // the screen plays: 0 in the history test and 2 in the quality test.
        DetailMovie movie = (DetailMovie) fetch(api -> api.getMovieDetail("101", "film"));
        return new Intent(RuntimeEnvironment.getApplication(), MoviePlayActivity.class)
                .putExtra("data", movie).putExtra("source", source).putExtra("type", "");
    }

    @Test
    public void filmFromDetailPlaysSavesHistoryAndResumesThereFromHistory() {
        ActivityController<MoviePlayActivity> controller = AppRunner.launch(MoviePlayActivity.class, film(0));
        VPMPlayer player = controller.get().findViewById(R.id.vpm_player);
        IjkVideoView view = play(player);
        assertTrue(view.isPlaying());
        assertEquals(media("101", "1905", 0, "soon"), view.uri.toString());
        assertEquals("夏日追风", title(player));
        // player_btn_paused toggles: the first click pauses and the second one resumes.
        controller.get().findViewById(R.id.player_btn_paused).performClick();
        assertFalse("the controls drive the engine", view.isPlaying());
        controller.get().findViewById(R.id.player_btn_paused).performClick();
        // Seven seconds of looper time move playback forward, so the position later reaches at
        // least 7000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        controller.pause();
        assertFalse("a paused screen stops playing", view.isPlaying());
        controller.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("a paused screen plays on where it was", view.isPlaying() && view.getCurrentPosition() >= 7000);
        // The history record is read only after the screen has gone through pause, stop and
        // destroy.
        controller.pause().stop().destroy();

        HistoryDao history = new HistoryDao(RuntimeEnvironment.getApplication());
        // The first playlog for film 101 holds the watch time as a string. It is compared against
        // positions in milliseconds.
        int saved = Integer.parseInt(history.getPlaylogFor("101").get(0).getWatchtime());
        assertTrue(saved >= 7000);
        // A launch from history carries only the id and isweb "0", with no detail object. The
        // player must then start within 1000 ms of the saved position.
        Intent fromHistory = new Intent(RuntimeEnvironment.getApplication(), MoviePlayActivity.class)
                .putExtra("id", "101").putExtra("isweb", "0");
        IjkVideoView again = play(AppRunner.launch(MoviePlayActivity.class, fromHistory).get().findViewById(R.id.vpm_player));
        assertTrue(Math.abs(again.getCurrentPosition() - saved) < 1000);
    }

    @Test
    public void thirdPartySourceOffersItsQualityLines() {
        // Source 2 needs its hidden page loaded before an address exists, so pageLoaded comes
        // before play.
        MoviePlayActivity activity = AppRunner.launch(MoviePlayActivity.class, film(2)).get();
        pageLoaded(activity, "resourceLoader");
        VPMPlayer player = activity.findViewById(R.id.vpm_player);
        IjkVideoView view = play(player);
        // The first line played is urlMap key 2, and its address carries src=14.
        assertEquals(player.urlMap.get(2), view.uri.toString());
        assertTrue(view.uri.toString().contains("src=14"));

        // Picking firstOption in the quality menu switches playback to urlMap key 0 and relabels
        // tv_quality. AppRunner.texts lists visible texts as "id: text".
        activity.findViewById(R.id.tv_quality).performClick();
        player.getMediaManager().qualityMenu.getContentView().findViewById(R.id.firstOption).performClick();
        assertEquals(player.urlMap.get(0), play(player).uri.toString());
        assertTrue(AppRunner.texts(activity).contains("tv_quality: 超清"));
    }

    @Test
    public void sohuSourceIsHandedToTheSdkPlayer() {
        // Source 0 of film 105 does not play in this screen. After its page loads, the screen
        // finishes and starts the SDK player screen with a positive aid extra.
        DetailMovie movie = (DetailMovie) fetch(api -> api.getMovieDetail("105", "film"));
        MoviePlayActivity activity = AppRunner.launch(MoviePlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MoviePlayActivity.class).putExtra("data", movie).putExtra("source", 0).putExtra("type", "")).get();
        pageLoaded(activity, "resourceLoader");
        assertTrue(AppRunner.runUntil(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(sohu.SohuPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getLongExtra("aid", 0) > 0);
        Activity screen = AppRunner.launch(sohu.SohuPlayerActivity.class, next).get();
        // surfaceUp and find come from SdkTests. The test passes once a popup window shows a
        // Button with the text 暂停.
        sohu.SdkTests.surfaceUp(screen.getWindow().getDecorView());
        assertTrue(AppRunner.runUntil(() -> sohu.SdkTests.find(shadowOf(screen.getApplication()).getLatestPopupWindow()
                .getContentView(), v -> v instanceof Button && "暂停".contentEquals(((Button) v).getText())) != null));
    }

    @Test
    public void localFileFromViewIntentPlaysOnTheSystemEngineAfterAStream() {
        // A VIEW intent with a file URI plays that URI unchanged, and the quality control is
        // expected to be GONE.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/film.mp4"),
                RuntimeEnvironment.getApplication(), MoviePlayActivity.class);
        MoviePlayActivity activity = AppRunner.launch(MoviePlayActivity.class, view).get();
        VPMPlayer player = activity.findViewById(R.id.vpm_player);
        assertEquals("file:///sdcard/film.mp4", play(player).uri.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_quality).getVisibility());

        java.util.Map<Integer, String> lines = new java.util.HashMap<>();
        // All three keys map to the same short-video address, and key 2 is the one expected to
        // play after setUrls.
        for (int i = 0; i < 3; i++) lines.put(i, media("501", "short", 0, "normal"));
        player.setUrls(lines);
        assertEquals(lines.get(2), play(player).uri.toString());
        // playLocal switches back to the file, and the engine ends on type 1000 and playing.
        player.playLocal("/sdcard/film.mp4", 0);
        assertEquals("file:///sdcard/film.mp4", play(player).uri.toString());
        assertEquals(1000, player.playerType);
        assertTrue(player.isPlaying());
    }

    @Test
    public void playErrorFallsBackToIjkThenShowsTheErrorAndRetryOpensTheWebPlayer() {
        // An IOException is registered for the film's soon address on the system media shadow. The
        // first play attempt then leaves type 1001, and the second leaves type 1000 with the error
        // view shown.
        ShadowMediaPlayer.addException(DataSource.toDataSource(media("101", "1905", 0, "soon")), new IOException("bad"));
        MoviePlayActivity activity = AppRunner.launch(MoviePlayActivity.class, film(0)).get();
        VPMPlayer player = activity.findViewById(R.id.vpm_player);
        play(player);
        assertEquals("the system engine failed over to ijk", 1001, player.playerType);
        play(player);
        assertEquals(1000, player.playerType);
        ErrorView error = player.getMediaManager().errorView;
        assertTrue(error.isShown());
        // The error text carries the code pair 1, 0 inside full-width brackets.
        assertTrue(AppRunner.texts(activity).contains("tvwErrorTip: 播放错误（1，0）"));

        // Retry leads to WebPlayerActivity, which must load FILM_PAGE.
        activity.findViewById(R.id.btnwRetry).performClick();
        Activity web = AppRunner.follow(activity);
        assertTrue(web instanceof WebPlayerActivity);
        assertEquals(FILM_PAGE, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void episodePlaysWithItsMenuAndMovesToTheNextEpisode() {
        // Series 201's grid holds six items, and index 4 is episode 2 according to the note on the
        // click.
        TeleplayDetailAct series = AppRunner.launch(TeleplayDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                TeleplayDetailAct.class).putExtra("id", "201").putExtra("type", "teleplay")).get();
        AdapterView<?> grid = series.findViewById(R.id.common_gridview);
        assertTrue(AppRunner.runUntil(() -> grid.getAdapter().getCount() == 6));
        grid.performItemClick(null, 4, 4); // episode 2: an ongoing series lists its newest episode first
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null)); // a mobile network: play anyway
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_action).performClick();
        assertTrue(AppRunner.runUntil(() -> shadowOf(series.getApplication()).peekNextStartedActivity() != null));
        // follow moves to the next started activity, which is expected to be a TelePlayAct.
        TelePlayAct activity = AppRunner.follow(series, TelePlayAct.class);
        pageLoaded(activity, "h5Resolver");
        VPMPlayer player = activity.findViewById(R.id.vpMediaPlayer);
        assertTrue(play(player).uri.toString().contains("ep=2"));
        assertEquals("长街往事 第2集", title(player));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_menu).getVisibility());

        // In this test, clicking iv_lock moves to the next episode. The resolver's page then loads
        // an ep=3 address, and once that load finishes, urlMap key 2 and the playing uri both
        // carry ep=3.
        activity.findViewById(R.id.iv_lock).performClick();
        WebView page = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "h5Resolver"), "webView");
        assertTrue(AppRunner.runUntil(() -> shadowOf(page).getLastLoadedUrl().contains("ep=3")));
        pageLoaded(activity, "h5Resolver");
        assertTrue(AppRunner.runUntil(() -> player.urlMap.get(2).contains("ep=3")));
        assertTrue(play(player).uri.toString().contains("ep=3"));
        assertEquals("长街往事 第3集", title(player));
    }

    @Test
    public void seriesWithoutSourcesFromHistoryShowsTheErrorScreen() throws Exception {
        JsonObject series = null;
        // The catalog JSON is edited in place on the shared backend. Every video is scanned, and
        // the last one with id 204 is kept.
        for (JsonElement v : AppRunner.backend().data("catalog").getAsJsonArray("videos")) {
            series = v.getAsJsonObject().get("id").getAsString().equals("204") ? v.getAsJsonObject() : series;
        }
        // The sources are swapped for an empty array. The finally block puts them back so later
        // tests see the original data.
        JsonElement sources = series.remove("sources");
        series.add("sources", new JsonArray());
        try {
            // This launch mimics opening the series from history: count 0, source 0 and isweb "0".
            // The title must still show next to the error view.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelePlayAct.class).putExtra("id", "204")
                    .putExtra("module", "teleplay").putExtra("count", 0).putExtra("source", 0).putExtra("isweb", "0");
            VPMPlayer player = AppRunner.launch(TelePlayAct.class, intent).get().findViewById(R.id.vpMediaPlayer);
            assertTrue(AppRunner.runUntil(() -> player.getMediaManager().errorView.isShown()));
            assertEquals("西部小镇", title(player));
        } finally {
            series.add("sources", sources);
        }
    }

    @Test
    public void shortVideoFromSearchPlaysAndShowsTheFinishViewAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelePlayAct.class)
                .putExtra("ids", "502").putExtra("module", "short");
        TelePlayAct activity = AppRunner.launch(TelePlayAct.class, intent).get();
        VPMPlayer player = activity.findViewById(R.id.vpMediaPlayer);
        assertEquals(media("502", "short", 0, "normal"), play(player).uri.toString());
        assertEquals("星海远航幕后", title(player));
        // Sixty-one seconds of looper time pass the 60 000 ms duration from the provider, so
        // playback ends and the finish view shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(player.getMediaManager().finishView.isShown());
    }

    @Test
    public void webPlayerLoadsThePageAndBackLeavesFullscreenFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPlayerActivity.class)
                .putExtra("playurl", "http://site2.example/play?vid=105&ep=0").putExtra("title", "糊涂侦探");
        WebPlayerActivity activity = AppRunner.launch(WebPlayerActivity.class, intent).get();
        VideoEnabledWebView page = activity.findViewById(R.id.webView);
        assertEquals("http://site2.example/play?vid=105&ep=0", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppRunner.texts(activity).contains("title: 糊涂侦探"));
        // Scrolling the page down by 300 hides the toolbar, and scrolling back to 0 shows it
        // again.
        page.scrollTo(0, 300);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        page.scrollTo(0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // A download started by the page becomes exactly one DownloadManager request.
        shadowOf(page).getDownloadListener().onDownloadStart("http://site2.example/files/a.mp4", "", "", "video/mp4", 1);
        assertEquals(1, shadowOf(activity.getSystemService(android.app.DownloadManager.class)).getRequestCount());

        // A one-cell array lets the lambda record that the hide callback ran.
        boolean[] hidden = {false};
        // The custom view goes into videoLayout. The first back press calls the hide callback and
        // empties the layout without finishing the screen; only the back button then finishes it.
        shadowOf(page).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
        FrameLayout video = activity.findViewById(R.id.videoLayout);
        assertEquals(1, video.getChildCount());
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(0, video.getChildCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostStartedWebScreensLoadTheirUrl() {
        String url = "http://site2.example/play?vid=105&ep=0";
        WebPlayActivity play = AppRunner.launch(WebPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebPlayActivity.class).putExtra("playurl", url)).get();
        // The page sits in a fragment view, so the test pumps until wv_web_page exists. The wait's
        // result is not asserted, but assertNotNull follows.
        AppRunner.runUntil(() -> play.findViewById(R.id.wv_web_page) != null);
        WebView fragmentPage = play.findViewById(R.id.wv_web_page);
        assertNotNull(fragmentPage);
        assertEquals(url, shadowOf(fragmentPage).getLastLoadedUrl());

        // VideoH5Activity takes its address from the "url" extra, not from "playurl".
        VideoH5Activity h5 = AppRunner.launch(VideoH5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoH5Activity.class).putExtra("url", url)).get();
        assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
