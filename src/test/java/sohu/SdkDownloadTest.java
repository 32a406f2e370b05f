/*
 * Tests the SDK's open-API lookups, the download manager's states, hand-off of offline items to
 * the external app, the player screen for three kinds of item, the live detail and list protocols,
 * and play-address expiry, all against the backend stub under Robolectric. Each test resets the
 * SDK first, because its managers live for the whole process. Download tests register an Observer,
 * whose callbacks run off the test thread and append event names, and then poll with
 * AppRunner.runUntil until the expected event appears. play() launches the player activity, raises
 * its video surface by hand and waits for the controller to show the playing state.
 */
package sohu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.m1905.mobile.videopolymerization.AppRunner;
import com.valsaro.api.DownloadInfo;
import com.valsaro.api.SohuDownloadManager;
import com.valsaro.api.SohuDownloadObserver;
import com.valsaro.api.SohuOpenVideoInfo;
import com.valsaro.api.SohuPlayerAPI;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.LiveDetail;
import com.valsaro.player.net.protocol.LiveDetailProtocol;
import com.valsaro.player.playermanager.DataProvider;
import com.valsaro.player.playermanager.OfflinePlayer;
import com.valsaro.player.playermanager.PlayerDataProvider;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.util.M3U8Util;
import com.valsaro.player.widget.SystemVideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sohu.controller.LiveControllerPopWindow;
import sohu.controller.LocalControllerPopWindow;
import sohu.controller.SohuControllerWindow;
import sohu.entity.VideoList;
import sohu.net.AlbumListProtocol;
import sohu.net.VideoListProtocol;
import stub.server.BackendStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sohu.SdkTests.find;

/** The SDK's open-API helpers, download manager, offline player, other item kinds and sample lists. */
@RunWith(RobolectricTestRunner.class)
public class SdkDownloadTest {
    /**
     * Served by the stub from "sdk/clip.mp4", which one test compares byte for byte with the
     * download.
     */
    static final String CLIP = "http://media.video.example/files/sdk/clip.mp4";
    /**
     * Shared for the class; tests read its request log and served files.
     */
    private static BackendStub backend;
    private Context context;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppRunner.backend();
    }

    /** A fresh SDK state for this test's application: the SDK keeps its objects for the process. */
    @Before
    public void freshSdk() throws Exception {
        SdkTests.resetSdk();
        context = AppContext.getContext();
    }

    @Test
    public void openApiGivesTheVideosDefinitionsAndTheAppsDownloadAddress() {
        // Vid 900101 is known to the stub, with definitions 1 and 2; vid 123 is not, and the
        // lookup returns null.
        SohuOpenVideoInfo info = SohuPlayerAPI.fetchOpenVideoInfo(900101, 1);
        assertEquals(900101, info.getVid());
        assertArrayEquals(new int[] {1, 2}, info.getSupportDefinitions());
        assertNull(SohuPlayerAPI.fetchOpenVideoInfo(123, 1));
        // The same address that the APK version check reports.
        assertEquals("http://media.video.example/files/app/video.apk", SohuPlayerAPI.getDownloadUrl(context));
    }

    @Test
    public void managerStoresRunsAndRemovesAnMp4DownloadTellingItsObserver() throws Exception {
        // Singleton; after resetSdk() it holds no tasks at the start of a test.
        SohuDownloadManager manager = SohuDownloadManager.getInstance();
        Observer observer = new Observer();
        manager.registerDownloadObserver(observer);
        DownloadInfo clip = new DownloadInfo(CLIP);
        // The title contains '#' and '&', which must survive as a single query parameter when
        // handed to the app.
        clip.setTitle("Clip #1 & 2");
        manager.addTask(clip);
        assertTrue(AppRunner.runUntil(() -> observer.has("completed")));
        // distinct() drops repeated progress events, so this is the order in which each event
        // first arrived.
        assertEquals(List.of("add", "wait", "start", "progress", "completed"), observer.distinct());

        DownloadInfo done = manager.getCompletedTasks(false).get(0);
        File file = new File(done.getSaveDir(), done.getSaveFileName());
        // The saved file matches the stub's source byte for byte, and progress reads 100.
        assertArrayEquals(Files.readAllBytes(backend.file("sdk/clip.mp4").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(100, done.getDownloadProgress());

        // The external app is handed the file and its whole title.
        SdkTests.installApp(context, 5300);
        // Start position 0; with version 5300 installed, the offline player starts the app with
        // the file path as ex3 and the title as ex2.
        new OfflinePlayer(context, done.getTaskId(), 0).play();
        Uri play = shadowOf((android.app.Application) context).getNextStartedActivity().getData();
        assertEquals(file.getPath(), play.getQueryParameter("ex3"));
        assertEquals("Clip #1 & 2", play.getQueryParameter("ex2"));

        // Removal deletes the file and leaves no task at all.
        manager.removeTask(done.getTaskId());
        assertTrue(AppRunner.runUntil(() -> observer.has("removed")));
        assertFalse(file.exists());
        assertTrue(manager.getAllTasks(false).isEmpty());
    }

    @Test
    public void twoDifferentUrlsBothDownloadAndTheSameUrlTwiceIsRefused() {
        SohuDownloadManager manager = SohuDownloadManager.getInstance();
        Observer observer = new Observer();
        manager.registerDownloadObserver(observer);
        manager.addTask(new DownloadInfo(CLIP));
        manager.addTask(new DownloadInfo("http://media.video.example/files/video/sample.mp4"));
        assertTrue(AppRunner.runUntil(() -> manager.getCompletedTasks(false).size() == 2));
        // CLIP is already a task, so adding it again reports error 4 and adds nothing.
        manager.addTask(new DownloadInfo(CLIP));
        assertTrue(AppRunner.runUntil(() -> observer.has("error 4")));
        assertEquals(2, manager.getAllTasks(false).size());
    }

    @Test
    public void downloadStateMachine() throws Exception {
        SohuDownloadManager manager = SohuDownloadManager.getInstance();
        CountDownLatch release = new CountDownLatch(1);
        // The first onStart returns false; the second blocks its download thread on the latch
        // until the test releases it.
        Observer observer = new Observer() {
            int starts;

            @Override
            public boolean onStart(DownloadInfo info) {
                super.onStart(info);
                if (++starts == 1) {
                    return false; // the first start is vetoed: the task waits paused
                }
                await(release); // the second one is held while the test pauses it
                return true;
            }
        };
        manager.registerDownloadObserver(observer);
        manager.addTask(new DownloadInfo(CLIP));
        // The vetoed start leaves the task paused; resuming it then runs it to completion.
        assertTrue(AppRunner.runUntil(() -> observer.has("pause")));
        long first = manager.getAllTasks(false).get(0).getTaskId();
        assertEquals(DownloadInfo.STATE_PAUSED, manager.getTaskById(first, false).getDownloadState());
        manager.resumeTask(first);
        assertTrue(AppRunner.runUntil(() -> observer.has("completed")));
        assertEquals(DownloadInfo.STATE_COMPLETED, manager.getTaskById(first, false).getDownloadState());

        // A duplicate URL, pausing unknown id 999 and resuming a completed task: between them they
        // give errors 4, 14 and 16.
        manager.addTask(new DownloadInfo(CLIP));
        manager.pauseTask(999);
        manager.resumeTask(first);
        assertTrue(AppRunner.runUntil(() -> observer.has("error 16")));
        assertTrue(observer.has("error 4") && observer.has("error 14"));

        observer.events.clear();
        SdkTests.installApp(context, 5300); // no APK to fetch first
        // Vid 900104 task; its start is held by the latch, so the resume and pause below arrive
        // while it is starting.
        manager.addTask(new DownloadInfo(900104, 1, 1, null));
        assertTrue(AppRunner.runUntil(() -> observer.has("start")));
        long second = manager.getUncompletedTasks(false).get(0).getTaskId();
        // Between them, the resume and pause issued during the held start give error 15 and a
        // pause.
        manager.resumeTask(second);
        manager.pauseTask(second);
        release.countDown();
        assertTrue(AppRunner.runUntil(() -> observer.has("error 15") && observer.has("pause")));
        // The sleep gives the released download thread time to finish if the pause were ignored;
        // completed must still be absent and the state paused.
        Thread.sleep(200);
        AppRunner.runUntil(() -> true);
        assertFalse(observer.has("completed"));
        assertEquals(DownloadInfo.STATE_PAUSED, manager.getTaskById(second, false).getDownloadState());
        // A resume made after the pause runs the task through to completion.
        manager.resumeTask(second);
        assertTrue(AppRunner.runUntil(() -> observer.has("resume") && observer.has("completed")));
    }

    @Test
    public void videoDownloadFetchesTheAppThenThePiecesIntoALocalPlaylistThatTheOfflinePlayerHandsToTheApp()
            throws Exception {
        SohuDownloadManager manager = SohuDownloadManager.getInstance();
        Observer observer = new Observer();
        manager.registerDownloadObserver(observer);
        // Vid 900103 task; the app is not installed after the reset, so its APK is fetched before
        // the pieces.
        manager.addTask(new DownloadInfo(900103, 1, 2, null));
        assertTrue(AppRunner.runUntil(() -> observer.has("completed")));
        File apk = new File(SohuAppUtil.getAPKFilePath(), SohuAppUtil.APK_FILE_NAME);
        assertTrue(apk.exists());
        DownloadInfo done = manager.getCompletedTasks(false).get(0);
        // Album id 9001 and the title come from the stub's video data.
        assertEquals(9001, done.getSid());
        assertEquals("山河日记 第3集", done.getTitle());
        File playlist = new File(done.getSaveDir(), done.getSaveFileName());
        List<String> pieces = new ArrayList<>();
        // Lines not starting with '#' in the local playlist are the piece names in order; 2.ts,
        // the last one, is checked on disk.
        for (String line : Files.readAllLines(playlist.toPath())) {
            if (!line.startsWith("#")) pieces.add(line);
        }
        assertEquals(List.of("0.ts", "1.ts", "2.ts"), pieces);
        assertTrue(new File(done.getSaveDir(), "2.ts").exists());

        // The app is missing: the offline player offers it, fetches it with a progress dialog and installs it.
        assertTrue(apk.delete());
        // The player needs an activity to show its dialog, and with the APK deleted it offers to
        // download it.
        Activity activity = AppRunner.launch(Activity.class, null).get();
        // The position 1500 ms is carried through the install to the final START_SOHUTV intent as
        // the string "1500".
        new OfflinePlayer(activity, done.getTaskId(), 1500).play();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button fetches the APK and then starts the installer with a content URI.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.runUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(apk.exists());

        SdkTests.installApp(context, 5300);
        // The package-added broadcast resumes the pending play, and the app is started with the
        // playlist path.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sohu.valsaro")));
        assertTrue(AppRunner.runUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null));
        Intent play = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.START_SOHUTV", play.getAction());
        assertEquals(playlist.getPath(), play.getStringExtra("videopath"));
        assertEquals("1500", play.getStringExtra("position"));
    }

    @Test
    public void uriDownloadedAndLiveItemsPlayOnTheScreenWithTheirControllers() throws Exception {
        SohuDownloadManager manager = SohuDownloadManager.getInstance();
        Observer observer = new Observer();
        manager.registerDownloadObserver(observer);
        manager.addTask(new DownloadInfo(CLIP));
        assertTrue(AppRunner.runUntil(() -> observer.has("completed")));
        DownloadInfo done = manager.getCompletedTasks(false).get(0);
        // The local path of the download, as registered with the shadow media player below.
        String local = done.getSaveDir() + done.getSaveFileName();
        for (String source : new String[] {CLIP, local}) {
            // Both the remote and the local source last 5000 ms, so the shadow media player can
            // prepare either.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }

        // A URI item gets the local controller, a download task id gets a controller in local
        // mode, and a live tv id gets the live controller with its seek bar hidden.
        SohuPlayerActivity uri = play(new Intent().putExtra(SohuPlayerActivity.EXTRA_URI, CLIP));
        assertTrue(uri.getController() instanceof LocalControllerPopWindow);
        // Each screen is finished before the next one is launched.
        uri.finish();
        SohuPlayerActivity download = play(new Intent().putExtra(SohuPlayerActivity.EXTRA_TASK_ID, done.getTaskId()));
        assertEquals(SohuControllerWindow.MODE_TYPE.MODE_LOCAL, download.getController().getDisplayModeType());
        download.finish();
        SohuPlayerActivity live = play(new Intent().putExtra(SohuPlayerActivity.EXTRA_TV_ID, 51)
                .putExtra(SohuPlayerActivity.EXTRA_TITLE, "直播一台"));
        assertTrue(live.getController() instanceof LiveControllerPopWindow);
        assertEquals(View.GONE, find(live.getController().getContentView(), v -> v instanceof android.widget.SeekBar)
                .getVisibility());
        live.finish();
    }

    @Test
    public void liveScheduleIsAskedOnePageOfTwentyAndAnUnknownChannelHasNone() {
        // Channel 51's detail gives CLIP as its live address, plus its name; the request asks for
        // page 1 of 20 items.
        LiveDetail detail = new LiveDetailProtocol(context, 51).request();
        assertEquals(CLIP, detail.getVideoLive().getLiveUrl());
        assertEquals("直播一台", detail.getVideoLive().getName());
        assertTrue(backend.log().stream().anyMatch(s -> s.contains("LiveDetail.json") && s.contains("tvId=51")
                && s.endsWith("&p=1&n=20")));
        // Channel 52 is unknown to the stub, so request() returns null.
        assertNull(new LiveDetailProtocol(context, 52).request());
    }

    @Test
    public void playAddressesExpireWithTheRemainingLengthAndAnItemWithoutInfoCountsAsExpired() {
        long doorChain = M3U8Util.getDoorChain();
        // Whatever getDoorChain() returns, this fetch time leaves the address 60 000 ms of life.
        long fetched = System.currentTimeMillis() - doorChain + 60_000;
        // With 0 ms of video left the address lasts long enough; with 120 000 ms left it would run
        // out first, so it counts as expired.
        assertFalse(M3U8Util.isExpired(fetched, doorChain, 0));
        assertTrue(M3U8Util.isExpired(fetched, doorChain, 120_000));

        PlayerDataProvider provider = new PlayerDataProvider(context);
        List<PlayInfo> infos = Collections.synchronizedList(new ArrayList<>());
        provider.setPlayerCallback(new DataProvider.CallBack() {
            public void onPlayInfo(PlayInfo playInfo) { infos.add(playInfo); }
            public void onStart(PlayItem item, int playflowItemType) { }
            public void onPadAdvert(List<com.valsaro.player.net.entity.Advert> advert) { }
        });
        provider.setDataSource(new SohuPlayerItemBuilder("", 0, 800001, 1));
        // With no play info yet, the provider counts as expired.
        assertTrue(provider.isExpired(0));
        // One request for the current item delivers one PlayInfo through the callback, after which
        // the provider is no longer expired.
        provider.request(DataProvider.REQUEST_TYPE_CURRENT, null);
        assertTrue(AppRunner.runUntil(() -> infos.size() == 1));
        assertFalse(provider.isExpired(0));
        provider.release();
    }

    @Test
    public void sampleListsLoadPagesOfAnAlbumAndOfAChannel() {
        // Album 9001, page 3 with 10 per page: 22 videos in all leave 22 − 20 = 2 on this page,
        // the first being vid 900121.
        VideoList page = new AlbumListProtocol(context, 9001, 10, "k", 3).request();
        assertEquals(22, page.getCount());
        assertEquals(2, page.getVideos().size());
        assertEquals(900121, page.getVideos().get(0).getVid());
        // Channel 1 lists 6 items; channel 2 lists albums, each marked is_album 1 with its aid.
        VideoList channel = new VideoListProtocol(context, 1, "k").request();
        assertEquals(6, channel.getCount());
        assertEquals(800001, channel.getVideos().get(1).getVid());
        VideoList albums = new VideoListProtocol(context, 2, "k").request();
        assertEquals(9001, albums.getVideos().get(0).getAid());
        assertEquals(1, albums.getVideos().get(0).getIs_album());
    }

    private static SohuPlayerActivity play(Intent extras) {
        // Launched with the caller's extras copied onto an explicit intent for the activity.
        SohuPlayerActivity screen = AppRunner.launch(SohuPlayerActivity.class,
                new Intent(AppContext.getContext(), SohuPlayerActivity.class).putExtras(extras)).get();
        View root = screen.getWindow().getDecorView();
        assertTrue(AppRunner.runUntil(() -> find(root, v -> v instanceof SystemVideoView) != null));
        SurfaceView view = find(root, v -> v instanceof SystemVideoView);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The list is copied before iterating because callbacks may change the holder's list;
        // calling surfaceCreated by hand tells the view its surface exists.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        View panel = screen.getController().getContentView();
        // The play/pause button is found by either of its two labels; once it reads "暂停", playback
        // has begun.
        Button button = find(panel, v -> v instanceof Button && ((Button) v).getText().toString().matches("播放|暂停"));
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(button.getText())));
        assertTrue(screen.getController().isShowing());
        return screen;
    }

    /**
     * If interrupted, the interrupt flag is restored and the blocked observer returns rather than
     * throwing.
     */
    static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Records each download callback as a name; error events carry their code, as in "error 4".
     */
    static class Observer implements SohuDownloadObserver {
        /**
         * Synchronized because the manager calls back on its own threads.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        boolean has(String event) { return events.contains(event); }

        List<String> distinct() {
            List<String> d = new ArrayList<>();
            // Iterating a synchronized list needs its lock held, or adds from a download thread
            // could break the loop.
            synchronized (events) {
                for (String e : events) if (!d.contains(e)) d.add(e);
            }
            return d;
        }

        public void onAdd(DownloadInfo info) { events.add("add"); }
        public void onWait(DownloadInfo info) { events.add("wait"); }
        /**
         * Returning true lets the start go ahead; returning false, as the state-machine test does,
         * leaves the task paused.
         */
        public boolean onStart(DownloadInfo info) { events.add("start"); return true; }
        public boolean onResume(DownloadInfo info) { events.add("resume"); return true; }
        public void onPause(DownloadInfo info) { events.add("pause"); }
        public void onProgress(DownloadInfo info) { events.add("progress"); }
        public void onCompleted(DownloadInfo info) { events.add("completed"); }
        public void onError(DownloadInfo info, int code) { events.add("error " + code); }
        public void onRemoved(DownloadInfo info) { events.add("removed"); }
    }
}
