/*
 * Drives the player SDK under Robolectric against a backend stub, then checks what results: the
 * requests the stub logs, stored preferences, started activities, broadcasts, alarms and
 * notifications. Each test starts from fresh(), which resets the SDK, clears the stub's ad
 * switches, ad lists and stats status, registers the clip with the shadow media player and creates
 * a new log service. Players are built by start() and watched through Events. Log records that the
 * SDK hands to the system as service intents reach the log service only through deliverLogs(). The
 * backend is static and its data is edited in place, so a test restores anything fresh() does not.
 */
package sohu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.sohu.sohuvideo.models.PlayHistoryExtra;
import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLibLoadListener;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuPlayerSDK;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.sohuvideoapp.NotifyManager;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.LogService;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.DateUtil;
import com.valsaro.player.widget.SystemVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sohu.SdkTests.find;
import static sohu.SdkTests.surfaceUp;

/** The SDK's ads, statistics, hand-off to the external app and its APK, and the native library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SdkAdsStatsTest {
    /**
     * The vid query value matches the vid 800001 that start() gives the player, and fresh()
     * registers this address with the shadow media player so the ad and play flows can prepare it.
     */
    static final String VIDEO = "http://media.video.example/files/sdk/clip.mp4?vid=800001";
    /**
     * Shared by every test in the class; its "sdk" data is edited in place, so fresh() rewinds the
     * parts tests change.
     */
    private static BackendStub backend;
    private Context context;
    /**
     * Created anew before each test and destroyed after it; deliverLogs() and the notification
     * test feed it intents by hand.
     */
    private ServiceController<LogService> logService;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class; the stub keeps a log of every request, which count() and
        // sent() search.
        backend = AppRunner.backend();
    }

    @Before
    public void fresh() throws Exception {
        // Must run first, since the SDK keeps its objects for the whole process.
        SdkTests.resetSdk();
        context = AppContext.getContext();
        JsonObject sdk = backend.data("sdk");
        // Empty switches and empty ad lists 1 and 2 mean a test sees ads only if it turns them on
        // itself.
        sdk.add("switch", new JsonObject());
        sdk.getAsJsonObject("ads").add("1", new JsonArray());
        sdk.getAsJsonObject("ads").add("2", new JsonArray());
        // Removing stat_status lets the stub answer statistics requests normally again after a
        // test that made them fail.
        sdk.remove("stat_status");
        // Tells the shadow media player that VIDEO lasts 300 000 ms and prepares with no delay;
        // without an entry the shadow cannot prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(300_000, 0));
        logService = Robolectric.buildService(LogService.class).create();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported, so steps that depend on the network go ahead.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi
    }

    @After
    public void stopLogService() {
        // Destroying it lets the next test's create() start from a new instance.
        logService.destroy();
    }

    @Test
    public void serverFrontAdCountsDownBeforeTheVideoPauseAdShowsOnPauseAndAClickOpensTheLandingPage() {
        JsonObject sdk = backend.data("sdk");
        // Server front and pause ads are both switched on, and lists 1 and 2 each hold the one
        // sample ad.
        sdk.getAsJsonObject("switch").addProperty("server_oad", 1);
        sdk.getAsJsonObject("switch").addProperty("server_pad", 1);
        sdk.getAsJsonObject("ads").getAsJsonArray("1").add(sdk.get("sample_ad"));
        sdk.getAsJsonObject("ads").getAsJsonArray("2").add(sdk.get("sample_ad"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events monitor = new Events();
        ValsaRoPlayer player = start(activity, monitor);

        View root = activity.getWindow().getDecorView();
        // The countdown text "02" appearing shows the front ad is running; runUntil polls until it
        // does or gives up.
        assertTrue(AppRunner.runUntil(() -> find(root, v -> v instanceof TextView && "02".contentEquals(((TextView) v).getText())) != null));
        assertNull(find(root, v -> v instanceof SystemVideoView)); // the video waits for the ad
        // With the surface up the video plays after the ad; "progress" is recorded only once the
        // position is past zero.
        surfaceUp(activity.getWindow().getDecorView());
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("progress")));
        // One front ad played today, so the stored daily count is 1.
        assertEquals(1, PreferencesUtil.getInstance(context).getPlayServeroadCountOneday());

        // Pausing shows the pause ad in a popup window; its clickable plain View is the ad's click
        // area.
        player.pause();
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("pausedAd")));
        View pad = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        find(pad, v -> v.getClass() == View.class && v.hasOnClickListeners()).performClick();
        // The click starts a VIEW activity on the sample ad's landing address.
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("http://ad.video.example/landing", landing.getDataString());
        player.release();
    }

    @Test
    public void serverFrontAdsStopAtTheDailyLimitAndTheCountStartsAgainTheNextDay() {
        JsonObject sdk = backend.data("sdk");
        sdk.getAsJsonObject("switch").addProperty("server_oad", 1);
        // The daily limit is 2 and today's stored count is already 2, so this play must not ask
        // for ads.
        sdk.getAsJsonObject("switch").addProperty("server_oads_count_limit", 2);
        sdk.getAsJsonObject("ads").getAsJsonArray("1").add(sdk.get("sample_ad"));
        PreferencesUtil prefs = PreferencesUtil.getInstance(context);
        prefs.setLastPlayServeroadTime(DateUtil.getCurrentDay());
        prefs.setPlayServeroadCountOneday(2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events monitor = new Events();
        ValsaRoPlayer player = start(activity, monitor);
        // Number of ad list requests so far; the same number once the video plays proves the limit
        // skipped the request.
        long asked = count("/v4/ad/list.json?");
        surfaceUp(activity.getWindow().getDecorView());
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("progress")));
        assertEquals(asked, count("/v4/ad/list.json?"));
        player.release();

        // A day later the ad shows again; this one offers the external app, which is installed.
        prefs.setLastPlayServeroadTime(DateUtil.getCurrentDay() - DateUtil.TIME_ONEDAY - 1);
        // Copied so the shared sample ad stays unchanged; event_type 2 is the variant that offers
        // the external app.
        JsonObject appAd = sdk.get("sample_ad").deepCopy().getAsJsonObject();
        appAd.addProperty("event_type", 2);
        // Replacing list 1 means only the app-offering ad is served.
        sdk.getAsJsonObject("ads").add("1", new JsonArray());
        sdk.getAsJsonObject("ads").getAsJsonArray("1").add(appAd);
        // Version 5300 is accepted by the hand-off, while 3000 is refused, as the hand-off test
        // shows.
        SdkTests.installApp(context, 5300);
        Events afterClick = new Events();
        player = start(activity, afterClick);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.runUntil(() -> find(root, v -> v.getClass() == View.class && v.hasOnClickListeners()) != null));
        // The stored day was moved more than a day back, so the ad list is asked once more and the
        // daily count restarts at 1 instead of reaching 3.
        assertEquals(asked + 1, count("/v4/ad/list.json?"));
        assertEquals(1, prefs.getPlayServeroadCountOneday());
        // Clicking opens the external app; its launch URI carries action 1.1 and sid 9001.
        find(root, v -> v.getClass() == View.class && v.hasOnClickListeners()).performClick();
        Uri detail = shadowOf(activity.getApplication()).getNextStartedActivity().getData();
        assertEquals("1.1", detail.getQueryParameter("action"));
        assertEquals("9001", detail.getQueryParameter("sid"));
        surfaceUp(root); // the clicked ad has ended and the video plays
        assertTrue(AppRunner.runUntil(() -> afterClick.events.contains("progress")));
        player.release();
    }

    @Test
    public void aPlayLogsItsVvRealVvHeartbeatAndEndThroughTheLogService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events monitor = new Events();
        ValsaRoPlayer player = start(activity, monitor);
        surfaceUp(activity.getWindow().getDecorView());
        // Each sent() call polls until a /mobile/vv.gif request carrying that msg reaches the
        // stub, and the calls follow the play's flow in order.
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("play")));
        // The system copies a record when it is handed over; here it is the same object, so each
        // is taken to the service before the flow goes on.
        sent("msg=playCount");
        sent("msg=videoStart");
        // 121 s of main-looper time is enough for the heartbeat record "caltime" to fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        sent("msg=caltime");
        // Stopping the play sends the end record vclose.
        player.stop(true);
        sent("msg=vclose");
        player.release();
    }

    @Test
    public void logsThatCannotBeSentAreKeptAndSentByTheNextRound() {
        // Status 500 makes the stub refuse statistics requests, so the record cannot be sent.
        backend.data("sdk").addProperty("stat_status", 500);
        // Code 19999 appears only in this record, so count() counts just its tries.
        StatisticHelper.sendUserActionLog(19999, "1", "1", "");
        // Unsent records are kept as files in this folder under the app's files directory.
        File dir = new File(context.getFilesDir(), "logger");
        // Three tries at once, then the kept file is tried three times more and left for later.
        assertTrue(AppRunner.runUntil(() -> deliverLogs() && count("code=19999") == 6));
        assertEquals(1, dir.list().length);

        // Sends now succeed; two minutes of looper time bring the next round, which sends the kept
        // file once (6 failed tries + 1 = 7) and deletes it.
        backend.data("sdk").addProperty("stat_status", 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(AppRunner.runUntil(() -> dir.list().length == 0));
        assertEquals(7, count("code=19999"));
    }

    @Test
    public void handOffOpensTheAppWhenItIsThereAndTheHistoryExchangeAnswers() {
        // With no app installed the hand-off returns the not-installed code, with version 3000 the
        // too-low code, and with 5300 success.
        assertEquals(SohuPlayVideoByApp.RESULT_CODE_FAIL_SOHUAPP_NOT_EXIT,
                SohuPlayVideoByApp.playValsaRoInFullScreen(context, "900101", "2", "2", "1000"));
        SdkTests.installApp(context, 3000);
        assertEquals(SohuPlayVideoByApp.RESULT_CODE_FAIL_SOHUAPP_VERSON_LOW,
                SohuPlayVideoByApp.playValsaRoInFullScreen(context, "900101", "2", "2", "1000"));
        SdkTests.installApp(context, 5300);
        assertEquals(SohuPlayVideoByApp.RESULT_CODE_SUCCESS,
                SohuPlayVideoByApp.playValsaRoInFullScreen(context, "900101", "2", "2", "1000"));
        // The launch URI uses the valsaro scheme with action 1.17 and the vid passed in.
        Uri launch = shadowOf((android.app.Application) context).getNextStartedActivity().getData();
        assertEquals("valsaro", launch.getScheme());
        assertEquals("1.17", launch.getQueryParameter("action"));
        assertEquals("900101", launch.getQueryParameter("vid"));

        // Synchronized because the callback may run on a thread other than the test's.
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        SohuPlayVideoByApp.requestSohuAppHistory(Arrays.asList(900101L, 900102L),
                (ok, history) -> answers.add(ok + " " + history), context);
        // The request goes out as a broadcast whose action ends in GET_PLAYHISTORY, with the vids
        // as strings.
        Intent asked = shadowOf((android.app.Application) context).getBroadcastIntents().stream()
                .filter(i -> i.getAction().endsWith("GET_PLAYHISTORY")).findFirst().get();
        assertEquals(Arrays.asList("900101", "900102"), asked.getStringArrayListExtra("vidArray"));
        // Stands for the app's reply, with one history entry: vid 900101 at 42, which the callback
        // receives as a map.
        Intent reply = new Intent("com.sohu.sohuvideo.action.RECEIVE_PLAYHISTORY").putParcelableArrayListExtra(
                "playHistoryArray", new ArrayList<>(Arrays.asList(new PlayHistoryExtra(900101, 42))));
        context.sendBroadcast(reply);
        assertTrue(AppRunner.runUntil(() -> !answers.isEmpty()));
        assertEquals("true {900101=42}", answers.get(0));
        // Eleven more seconds bring no second callback, so an answered request does not also time
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, answers.size());

        // Vid 1 gets no reply; after 11 s the request times out and the callback gets false and
        // null.
        SohuPlayVideoByApp.requestSohuAppHistory(Arrays.asList(1L), (ok, history) -> answers.add(ok + " " + history), context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("false null", answers.get(1));
    }

    @Test
    public void withoutTheAppItsApkIsFetchedItsNoticeShowsAfterTheDelayAndATapInstallsItThenOpensTheAlbum() {
        // Number of notification.json requests so far; the two prepare() calls below add only one.
        long asked = count("/v4/app/notification.json");
        // prepare() asks the backend, fetches the APK and schedules an alarm; the test waits for
        // the alarm, then checks the file.
        NotifyManager.getInstance(context).prepare();
        File apk = new File(SohuAppUtil.getAPKFilePath(), SohuAppUtil.APK_FILE_NAME);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertTrue(AppRunner.runUntil(() -> alarms.peekNextScheduledAlarm() != null));
        assertTrue(apk.exists());
        NotifyManager.getInstance(context).prepare(); // once a day
        assertEquals(asked + 1, count("/v4/app/notification.json"));

        // The alarm's PendingIntent targets the log service; starting the service with that intent
        // shows notification 2, as the alarm would when it fired.
        Intent show = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        logService.withIntent(show).startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notifications).getNotification(2);
        assertEquals("山河日记 更新了", shadowOf(notice).getContentTitle().toString());

        // The notification's tap intent also goes to the log service, which starts the package
        // installer on the APK.
        ShadowPendingIntent tap = shadowOf(notice.contentIntent);
        logService.withIntent(tap.getSavedIntent()).startCommand(0, 2);
        Intent install = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        SdkTests.installApp(context, 5300);
        // Once the app is installed, the package-added broadcast cancels notification 2 and opens
        // the album with sid 9001; runUntil(() -> true) runs the pending work once.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sohu.valsaro")));
        AppRunner.runUntil(() -> true);
        assertNull(shadowOf(notifications).getNotification(2));
        Uri album = shadowOf((android.app.Application) context).getNextStartedActivity().getData();
        assertEquals("9001", album.getQueryParameter("sid"));
    }

    @Test
    public void theAppsVersionCheckGivesItsAddressAndVersionCode() {
        // Returns the APK address and a version code derived from the backend's latestver.
        String[] urlAndVersion = SohuAppUtil.getDownloadAPKUrl(context);
        assertEquals("http://media.video.example/files/app/video.apk", urlAndVersion[0]);
        assertEquals("5300", urlAndVersion[1]);
        // The result is cached in SohuAppUtil.urlAndversion; "6.0" shows up as "6000" only after
        // the cache is cleared.
        backend.data("sdk").getAsJsonObject("app").addProperty("latestver", "6.0");
        assertEquals("5300", SohuAppUtil.getDownloadAPKUrl(context)[1]); // asked once per process
        SohuAppUtil.urlAndversion = null;
        assertEquals("6000", SohuAppUtil.getDownloadAPKUrl(context)[1]);
        // Restores the value other tests rely on, since the stub's data is shared; "5.3.0" gives
        // 5300.
        backend.data("sdk").getAsJsonObject("app").addProperty("latestver", "5.3.0");
    }

    @Test
    public void theNativeLibraryIsDownloadedWhenTheHostAgreesAndStillDoesNotLoadHere() {
        List<String> steps = Collections.synchronizedList(new ArrayList<>());
        // Appends each step in order; progress is recorded once for each total size.
        SohuPlayerSDK.initSohuPlayer(new SohuPlayerLibLoadListener() {
            public void onAskForDownload() { steps.add("ask"); }
            public void onProgressUpdate(long done, long total) { if (!steps.contains("progress " + total)) steps.add("progress " + total); }
            public void onDownloadComplete() { steps.add("complete"); }
            public void onFailed() { steps.add("failed"); }
            public void onLoadResult(boolean loaded) { steps.add("loaded " + loaded); }
            public void onDownloadCancel() { steps.add("cancel"); }
        });
        assertTrue(AppRunner.runUntil(() -> steps.contains("ask")));
        // Agreeing to the download fetches the 1024-byte library; loading it then fails here and
        // is reported as "loaded false".
        SohuPlayerSDK.downloadSohuPlayerLib(true);
        assertTrue(AppRunner.runUntil(() -> steps.contains("loaded false")));
        assertEquals(Arrays.asList("ask", "progress 1024", "complete", "loaded false"), steps);
        assertEquals(1024, new File(context.getFilesDir(), "solib/rawso").length());
    }

    /**
     * Counts stub log entries containing the fragment; taken before and after an action, the
     * difference is the number of requests the action caused.
     */
    private static long count(String part) {
        return backend.log().stream().filter(s -> s.contains(part)).count();
    }

    /**
     * deliverLogs() runs first on each poll, so records handed over since the last poll reach the
     * service before the log is checked.
     */
    private void sent(String msg) {
        assertTrue(msg, AppRunner.runUntil(() -> deliverLogs()
                && backend.log().stream().anyMatch(s -> s.contains("/mobile/vv.gif") && s.contains(msg))));
    }

    /** Hands the log records the SDK gave the system to the log service, as the system would. */
    private boolean deliverLogs() {
        Intent next;
        // Drains the queue of started services one intent at a time; the method always returns
        // true so it can lead an && in a runUntil condition.
        while ((next = shadowOf((android.app.Application) context).getNextStartedService()) != null) {
            logService.withIntent(next).startCommand(0, 1);
        }
        return true;
    }

    private static ValsaRoPlayer start(Activity activity, SohuPlayerMonitor monitor) {
        // Puts a new screen view into the activity, then wires the player to it with the monitor
        // and the item for vid 800001; play() starts the ad and video flow.
        SohuScreenView screen = new SohuScreenView(activity);
        activity.setContentView(screen);
        ValsaRoPlayer player = new ValsaRoPlayer();
        player.setSohuScreenView(screen);
        player.setSohuPlayerMonitor(monitor);
        player.setDataSource(new SohuPlayerItemBuilder("", 0, 800001, 1));
        player.play();
        return player;
    }

    /**
     * Callbacks may arrive off the test thread, hence the synchronized list; "progress" is added
     * only once, the first time the position is past zero.
     */
    static class Events extends SohuPlayerMonitor {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override public void onPlay() { events.add("play"); }
        @Override public void onPausedAdvertShown() { events.add("pausedAd"); }
        @Override public void onProgressUpdated(int pos, int dur) { if (pos > 0 && !events.contains("progress")) events.add("progress"); }
    }
}
