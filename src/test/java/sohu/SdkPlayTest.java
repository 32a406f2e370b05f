/*
 * Robolectric tests that drive the video SDK against the backend AppRunner supplies, asserting on
 * what the player shows, what its monitor hears and which requests reach the backend. Before each
 * test every video in the backend's "sdk" data is registered with ShadowMediaPlayer, either with
 * its length or with an IOException, so the media engine behaves like a device that can or cannot
 * open each file. Some tests open SohuPlayerActivity through PlayVideoHelper and press its
 * controller's buttons, found by their labels. Others build a bare ValsaRoPlayer with start() and
 * a Recorder monitor, or call PlayerDataProvider, ResultList and PlayInfo directly. Waits go
 * through AppRunner.runUntil, often polling the backend's request log until a given info request
 * appears.
 */
package sohu;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.valsaro.api.SohuPlayerError;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLoadFailure;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.VideoInfo;
import com.valsaro.player.playermanager.DataProvider;
import com.valsaro.player.playermanager.PlayerDataProvider;
import com.valsaro.player.playermanager.datasource.MediaResource.Definition;
import com.valsaro.player.playermanager.datasource.MediaResource.FileType;
import com.valsaro.player.playermanager.datasource.MediaResource.StreamType;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.PlayItemListener;
import com.valsaro.player.playermanager.datasource.PlayList;
import com.valsaro.player.playermanager.datasource.ResultList;
import com.valsaro.player.widget.SystemVideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sohu.SdkTests.find;
import static sohu.SdkTests.surfaceUp;

@RunWith(RobolectricTestRunner.class)
public class SdkPlayTest {
    /**
     * Shared by every test in the class: its data drives the media setup and its log shows which
     * requests the player made.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppRunner.backend();
    }

    /** The device's media engine: each file the backend serves plays for its length; others fail to open. */
    @Before
    public void media() throws IOException {
        // The "sdk" data holds albums, each with its own "videos", plus a top-level "videos" array
        // of videos outside any album.
        JsonObject data = backend.data("sdk");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement a : data.getAsJsonArray("albums")) {
            // Album episodes and standalone videos go into one list, because both need a media
            // entry.
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("videos")) videos.add(v.getAsJsonObject());
        }
        for (JsonElement v : data.getAsJsonArray("videos")) videos.add(v.getAsJsonObject());
        for (JsonObject v : videos) {
            // ShadowMediaPlayer looks up media by data source, so this URL has to equal the one
            // the player opens for the video, query string included.
            String url = "http://" + data.get("media_host").getAsString() + "/files/" + v.get("file").getAsString()
                    + "?vid=" + v.get("vid").getAsLong();
            // A real HTTP probe decides how the fake engine treats the file: only a 200 answer
            // counts as playable.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            int code = c.getResponseCode();
            c.disconnect();
            if (code == 200) {
                // time_length is in seconds and MediaInfo takes milliseconds with a preparation
                // delay, here 0; a time_length of 5 gives 5000 ms, the SeekBar maximum the first
                // test expects.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                        new ShadowMediaPlayer.MediaInfo(v.get("time_length").getAsInt() * 1000, 0));
            } else {
                // Any other status makes opening that source throw, which is how a file the server
                // lacks turns into a player error.
                ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("HTTP " + code));
            }
        }
    }

    @Test
    public void helperOpensTheScreenThatPlaysTheEpisodeFromThePositionWithItsController() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for album 9001, episode 900103, starting at 2000 ms, with no extra argument in the
        // last place.
        PlayVideoHelper.playSohuOnlineVideo(host, 9001, 900103, 1, 2000, null);
        // The screen the helper started; the null check below fails the test if no
        // SohuPlayerActivity was launched.
        SohuPlayerActivity screen = AppRunner.follow(host, SohuPlayerActivity.class);
        assertNotNull(screen);
        // Robolectric creates no surface on its own, so the video view's callbacks have to be
        // fired before playback can begin.
        surfaceUp(screen.getWindow().getDecorView());

        View panel = screen.getController().getContentView();
        // One toggle button: it reads 暂停 (pause) while playing and 播放 (play) while paused, so the
        // pattern finds it in either state.
        Button play = find(panel, v -> v instanceof Button && ((Button) v).getText().toString().matches("播放|暂停"));
        SeekBar seek = find(panel, v -> v instanceof SeekBar);
        // Playing and at or past 2000 ms shows the helper's start position was honoured, not just
        // that playback began.
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(play.getText()) && seek.getProgress() >= 2000));
        assertEquals(5000, seek.getMax());
        // The time label formats position over duration: 2000 ms of 5000 ms gives 00:02/00:05.
        assertTrue(find(panel, v -> v instanceof TextView && "00:02/00:05".contentEquals(((TextView) v).getText())) != null);
        // 上一集 is the previous-episode button; episode 900103 has earlier episodes in album 9001,
        // so it has to be enabled.
        assertTrue(find(panel, v -> v instanceof Button && "上一集".contentEquals(((Button) v).getText())).isEnabled());
        Button next = find(panel, v -> v instanceof Button && "下一集".contentEquals(((Button) v).getText()));
        assertTrue(next.isEnabled());

        // Pausing first checks that a paused player still moves to the next episode.
        play.performClick();
        assertTrue(AppRunner.runUntil(() -> "播放".contentEquals(play.getText())));
        // Kept so the wait below can tell when the player replaces the video view for the new
        // episode; it compares by identity.
        SurfaceView first = find(screen.getWindow().getDecorView(), v -> v instanceof SystemVideoView);
        next.performClick();
        // The next button has to make the player fetch episode 900104's info from the backend.
        assertTrue(AppRunner.runUntil(() -> backend.log().stream().anyMatch(s -> s.contains("/v4/video/info/900104.json"))));
        assertTrue(AppRunner.runUntil(() -> find(screen.getWindow().getDecorView(), v -> v instanceof SystemVideoView) != first));
        // The replacement view has no surface either, so its callbacks are fired again before
        // waiting for playback.
        surfaceUp(screen.getWindow().getDecorView());
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(play.getText())));
        screen.finish();
    }

    @Test
    @Config(qualifiers = "land") // full screen: a pause asks for the pause ad
    public void afterPauseAndPlayNextPlaysTheNextEpisode() {
        // Same flow as the test above, but pausing and resuming in landscape before moving from
        // 900110 to 900111.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayVideoHelper.playSohuOnlineVideo(host, 9001, 900110, 1, 0, null);
        SohuPlayerActivity screen = AppRunner.follow(host, SohuPlayerActivity.class);
        surfaceUp(screen.getWindow().getDecorView());
        View panel = screen.getController().getContentView();
        Button play = find(panel, v -> v instanceof Button && ((Button) v).getText().toString().matches("播放|暂停"));
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(play.getText())));
        // Pause then resume; each wait confirms the toggle label flipped before the next click, so
        // the clicks don't overlap.
        play.performClick();
        assertTrue(AppRunner.runUntil(() -> "播放".contentEquals(play.getText())));
        play.performClick();
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(play.getText())));
        SurfaceView first = find(screen.getWindow().getDecorView(), v -> v instanceof SystemVideoView);
        // Next episode pressed only after playback resumed, so the pause ad path has run and been
        // left again.
        find(panel, v -> v instanceof Button && "下一集".contentEquals(((Button) v).getText())).performClick();
        assertTrue(AppRunner.runUntil(() -> backend.log().stream().anyMatch(s -> s.contains("/v4/video/info/900111.json"))));
        assertTrue(AppRunner.runUntil(() -> find(screen.getWindow().getDecorView(), v -> v instanceof SystemVideoView) != first));
        surfaceUp(screen.getWindow().getDecorView());
        assertTrue(AppRunner.runUntil(() -> "暂停".contentEquals(play.getText())));
        screen.finish();
    }

    @Test
    public void monitorHearsLoadingPreparedPlayProgressAndCompletionThenTheNextEpisodeLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder monitor = new Recorder();
        // plays is true, so the surface is raised and the monitor hears the whole playback
        // sequence, not only loading.
        ValsaRoPlayer player = start(activity, monitor, new SohuPlayerItemBuilder("", 9001, 900105, 1), true);
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("progress")));
        // The first six events in order; prevNext true true because 900105 has episodes on both
        // sides in album 9001, and Recorder logs progress only once, so the prefix is fixed.
        assertEquals(List.of("startLoading", "loadSuccess", "prevNext true true", "prepared", "play", "progress"),
                monitor.events.subList(0, 6));
        assertTrue(AppRunner.runUntil(() -> monitor.events.contains("complete")));
        // After completion nothing else is called, so the 900106 info request shows the player
        // moved on to the next episode by itself.
        assertTrue(AppRunner.runUntil(() -> backend.log().stream().anyMatch(s -> s.contains("/v4/video/info/900106.json"))));
        player.release();
    }

    @Test
    public void aNewestFirstAlbumsFirstEpisodeOffersPreviousAndItPlaysEpisodeTwo() {
        // album stays null if no album has aid 20200, and the next statement would then throw.
        JsonObject album = null;
        for (JsonElement a : backend.data("sdk").getAsJsonArray("albums")) {
            if (a.getAsJsonObject().get("aid").getAsLong() == 20200) album = a.getAsJsonObject();
        }
        // album is the object inside the backend's data, so the change is seen by the backend and
        // is undone in finally to keep later tests on cid 2.
        album.addProperty("cid", 7); // a variety show: its episodes run newest first
        try {
            Recorder monitor = new Recorder();
            ValsaRoPlayer player = start(Robolectric.buildActivity(Activity.class).setup().get(), monitor,
                    new SohuPlayerItemBuilder("", 20200, 20201, 1), false);
            // Waits for any prevNext event, then checks its value, printing all events if it
            // differs.
            assertTrue(AppRunner.runUntil(() -> monitor.events.stream().anyMatch(e -> e.startsWith("prevNext"))));
            // With episodes newest first, episode 20201 sits at the end of the order: a previous
            // episode exists and a next does not.
            assertTrue(monitor.events.toString(), monitor.events.contains("prevNext true false"));
            // Previous in that order is episode 20202, whose info request the backend has to see.
            player.previous();
            assertTrue(AppRunner.runUntil(() -> backend.log().stream().anyMatch(s -> s.contains("/v4/video/info/20202.json"))));
            player.release();
        } finally {
            album.addProperty("cid", 2);
        }
    }

    @Test
    public void unplayableVideosReportThroughTheMonitor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three separate Recorders and players on one activity, so each case's events are checked
        // alone and each player is released before the next.
        Recorder feeOnly = new Recorder();
        // Video 800004 gives no playable result, so loading fails with UNREACHED; plays is false
        // because no video view is expected.
        ValsaRoPlayer player = start(activity, feeOnly, new SohuPlayerItemBuilder("", 0, 800004, 1), false);
        assertTrue(AppRunner.runUntil(() -> feeOnly.events.contains("loadFail " + SohuPlayerLoadFailure.UNREACHED)));
        player.release();

        Recorder unknown = new Recorder();
        // A vid unknown to the backend fails the same way as an unplayable one.
        player = start(activity, unknown, new SohuPlayerItemBuilder("", 0, 123, 1), false);
        assertTrue(AppRunner.runUntil(() -> unknown.events.contains("loadFail " + SohuPlayerLoadFailure.UNREACHED)));
        player.release();

        Recorder missingFile = new Recorder();
        // This video loads, but its file is not served, so the engine throws on open and the
        // monitor reports INTERNAL instead of a load failure.
        player = start(activity, missingFile, new SohuPlayerItemBuilder("", 0, 800005, 1), true);
        assertTrue(AppRunner.runUntil(() -> missingFile.events.contains("error " + SohuPlayerError.INTERNAL)));
        player.release();
    }

    @Test
    public void albumIsReadInPagesOfTwentyAroundTheEpisodeAndNextFollowsItsOrder() {
        // Exercised without a screen: requests go straight to the data provider and results come
        // back through its callbacks.
        PlayerDataProvider provider = new PlayerDataProvider(AppContext.getContext());
        // Filled from callbacks and read by polling, so both lists are synchronized.
        List<PlayInfo> infos = Collections.synchronizedList(new ArrayList<>());
        provider.setPlayerCallback(new DataProvider.CallBack() {
            public void onPlayInfo(PlayInfo playInfo) { infos.add(playInfo); }
            public void onStart(PlayItem item, int playflowItemType) { }
            public void onPadAdvert(List<com.valsaro.player.net.entity.Advert> advert) { }
        });
        List<String> changes = Collections.synchronizedList(new ArrayList<>());
        provider.setPlayItemlistener(new PlayItemListener() {
            public void willPlayingChange(PlayItem current, PlayItem next) { }
            public void playingChanging(PlayItem current, PlayItem next) { }
            public void playingChanged(PlayItem current, PlayItem next) { }
            public void onPlayItemChanged(SohuPlayerItemBuilder b, int index, int listType) {
                // Records vid and list type, so the order and source of each change can be
                // compared as strings.
                changes.add(b.getVid() + " " + listType);
            }
        });
        provider.setDataSource(new SohuPlayerItemBuilder("", 9001, 900120, 1));
        provider.request(DataProvider.REQUEST_TYPE_CURRENT, null);
        // Episode 20 ends page 1, so page 2 is read and appended.
        assertTrue(AppRunner.runUntil(() -> provider.getVideoList(1) != null && provider.getVideoList(1).size() == 22));
        PlayList<PlayItem> album = provider.getVideoList(1);
        // Pages one and two are merged in order: index i holds vid 900101 + i, for i from 0 to 21.
        for (int i = 0; i < 22; i++) assertEquals(900101 + i, album.get(i).getVid());
        // Play order is the current episode's index: 900120 - 900101 gives 19.
        assertEquals(19, album.getPlayOrder());
        assertEquals(22, album.getTotal());
        assertTrue(backend.log().stream().anyMatch(s -> s.contains("/album/videos/9001.json") && s.contains("page=2&page_size=20")));

        provider.request(DataProvider.REQUEST_TYPE_NEXT, null);
        // The second PlayInfo is the next episode's, so waiting for two means the request has
        // finished.
        assertTrue(AppRunner.runUntil(() -> infos.size() == 2));
        assertEquals(900121, provider.getCurrentItem().getVid());
        assertEquals(List.of("900120 1", "900121 1"), changes);
        // Moving to 900121 advances the play order on the same list object from 19 to 20.
        assertEquals(20, album.getPlayOrder());
        provider.release();
    }

    @Test
    public void definitionFallsBackToHighThenToTheLastAndOnlyFreeVideosOfferTheMp4() {
        ResultList results = new ResultList();
        results.add("http://m/f.mp4", StreamType.MPEG4, Definition.FLUENCY, FileType.SINGLE_NET);
        results.add("http://m/h.mp4", StreamType.MPEG4, Definition.HIGH, FileType.SINGLE_NET);
        results.add("http://m/s.mp4", StreamType.MPEG4, Definition.SUPER, FileType.SINGLE_NET);
        results.add("http://m/x.mp4", StreamType.MPEG4, Definition.SUPER, FileType.MULTI_NET);
        // Four adds leave three; of the two SUPER entries only the SINGLE_NET s.mp4 is kept, as
        // the SUPER lookup below shows.
        assertEquals(3, results.size());
        assertEquals(0, results.get(0).mPlayerType);
        assertEquals("http://m/s.mp4", results.getResultByDefinition(Definition.SUPER).mMediaResource.mUri);
        // No ORIGINAL entry exists, and the lookup returns h.mp4 (HIGH), not the higher SUPER one.
        assertEquals("http://m/h.mp4", results.getResultByDefinition(Definition.ORIGINAL).mMediaResource.mUri);
        results.remove(1);
        // Once the entry at index 1 is removed, the ORIGINAL lookup returns s.mp4 instead.
        assertEquals("http://m/s.mp4", results.getResultByDefinition(Definition.ORIGINAL).mMediaResource.mUri);

        Gson gson = new Gson();
        // Gson reads this relaxed JSON (unquoted names, single quotes) leniently; fee 0 means free
        // and start_time is in seconds.
        PlayInfo free = PlayInfo.valueOf(gson.fromJson("{fee:0,download_url:'http://m/a.mp4',url_high:'http://m/a.m3u8',start_time:3}", VideoInfo.class));
        // Of the mp4 and the m3u8 only one result is kept, and it is the MPEG4 stream; start_time
        // 3 becomes 3000 ms of header to skip.
        assertEquals(1, free.mResultList.size());
        assertEquals(StreamType.MPEG4, free.mResultList.get(0).mMediaResource.mStreamType);
        assertEquals(3000, free.mSkipHeaderTime);
        // Even with a download_url, a fee of 1 yields an empty PlayInfo.
        assertTrue(PlayInfo.valueOf(gson.fromJson("{fee:1,download_url:'http://m/a.mp4'}", VideoInfo.class)).isEmpty());
    }

    /**
     * Builds a player on a fresh screen view added to the activity's window, then starts loading
     * the builder's video.
     */
    private static ValsaRoPlayer start(Activity activity, SohuPlayerMonitor monitor, SohuPlayerItemBuilder builder,
            boolean plays) {
        SohuScreenView screen = new SohuScreenView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(screen);
        ValsaRoPlayer player = new ValsaRoPlayer();
        player.setSohuScreenView(screen);
        player.setSohuPlayerMonitor(monitor);
        player.setDataSource(builder);
        player.play();
        // surfaceUp waits for a video view and fails without one, so it runs only for videos
        // expected to reach the media engine.
        if (plays) {
            surfaceUp(screen);
        }
        return player;
    }

    /**
     * Records monitor callbacks as short strings in arrival order; synchronized because it is
     * written by callbacks and read by polling waits.
     */
    static class Recorder extends SohuPlayerMonitor {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override public void onStartLoading() { events.add("startLoading"); }
        @Override public void onLoadSuccess() { events.add("loadSuccess"); }
        @Override public void onPreviousNextStateChange(boolean p, boolean n) { events.add("prevNext " + p + " " + n); }
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onPlay() { events.add("play"); }
        /**
         * Progress fires repeatedly during playback; only its first arrival is logged, keeping the
         * event order checks stable.
         */
        @Override public void onProgressUpdated(int pos, int dur) { if (!events.contains("progress")) events.add("progress"); }
        @Override public void onComplete() { events.add("complete"); }
        @Override public void onLoadFail(SohuPlayerLoadFailure f) { events.add("loadFail " + f); }
        @Override public void onError(SohuPlayerError e) { events.add("error " + e); }
    }
}
