/*
 * Tests the film (MovieDetailAct) and series (TeleplayDetailAct) detail screens against the shared
 * catalogue of the class's BackendStub. The areas covered are info, comment paging, related films,
 * source switching, the play type a source's region rule gives, downloads, favourites in
 * HistoryDao, episode pages, and the mobile-network confirmation. Every test starts on Wi-Fi and
 * may add catalogue entries through add, which records them so that restore removes them along
 * with the location.citycode property. openFilm and openSeries poll until the screen has loaded
 * and its scrim is gone, and tap and answer settle after clicking, so each step sees the previous
 * network round. Started activities are read from the application shadow's queue, either at once
 * with next or after waiting with started.
 */
package com.m1905.mobile.videopolymerization.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.dm.DownloadService;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.ui.ScrollListView;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Started once for the class; its catalogue is shared by all tests, which is why additions are
     * tracked in added.
     */
    private static BackendStub backend;
    /**
     * What this test added; restore does not know which list each element went into, so it removes
     * each one from both.
     */
    private final List<JsonElement> added = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        backend = AppRunner.backend();
    }

    @Before
    public void wifi() {
        // Wi-Fi is the default, so play and download skip the mobile-network dialog unless a test
        // calls network(TYPE_MOBILE).
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Takes back what a test added to the stand-in's catalogue and the location stand-in's fix. */
    @After
    public void restore() {
        for (JsonElement e : added) {
            catalog("videos").remove(e);
            catalog("comments").remove(e);
        }
        System.clearProperty("location.citycode");
    }

    @Test
    public void filmFromAListShowsItsDetailCommentsRelatedAndPlaysAndDownloads() throws Exception {
        MovieDetailAct film = openFilm("101");
        List<String> texts = AppRunner.texts(film);
        // Entries have the form "viewname: text", so each expected value carries its view's id
        // name.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("film_title: 夏日追风", "source_text: 1905")));
        // The actor string is read from the catalogue, so editing that entry does not break this
        // check.
        assertTrue(texts.toString(), texts.contains("film_actors: " + video("101").get("actor").getAsString()));
        tap(film, R.id.header_comment);
        assertEquals(3, ((ListView) film.findViewById(R.id.comment_list)).getAdapter().getCount());

        tap(film, R.id.play_layout);
        // Source 0 (1905) plays in-app, which the intent shows as type "no" and source 0.
        Intent play = next(film);
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("no", play.getStringExtra("type"));
        assertEquals(0, play.getIntExtra("source", -1));

        // Another source hides the download; picking 1905 again by its name brings it back.
        pickSource(film, 1);
        assertEquals(View.GONE, film.findViewById(R.id.download_layout).getVisibility());
        tap(film, R.id.source_switch_layout);
        ListView sources = film.sourcePopup.getContentView().findViewById(R.id.source_list);
        // Clicks the name view inside the row rather than using performItemClick, so the row's own
        // click handler is what reselects 1905.
        sources.getAdapter().getView(0, null, sources).findViewById(R.id.name).performClick();
        assertEquals(View.VISIBLE, film.findViewById(R.id.download_layout).getVisibility());

        // The download goes under target/, through a manager of this test's app, not one an earlier test left.
        File root = new File("target/detail-storage").getAbsoluteFile();
        // A mounted volume under target/detail-storage gives the download somewhere to write.
        shadowOf((StorageManager) film.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder(
                "internal", root, "internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // downloadManager is a static field; nulling it by reflection makes getDownloadManager
        // build a new one for this test's application.
        java.lang.reflect.Field manager = DownloadService.class.getDeclaredField("downloadManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // On a mobile network the download first asks for confirmation; confirm is kept so the
        // wait below sees the quality dialog replace it.
        network(ConnectivityManager.TYPE_MOBILE);
        tap(film, R.id.download_layout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        answer(R.id.dialog_confirm_action);
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != confirm));
        Dialog quality = ShadowDialog.getLatestDialog();
        // Choosing HD closes the quality dialog and queues film 101; cancelAll empties the queue
        // again before the test moves on.
        quality.findViewById(R.id.down_choice_hd).performClick();
        assertFalse(quality.isShowing());
        assertTrue(DownloadService.getDownloadManager(film).containsFilm("101"));
        DownloadService.getDownloadManager(film).cancelAll();

        AdapterView<?> related = film.findViewById(R.id.related_grid);
        assertEquals(3, related.getAdapter().getCount());
        // Tapping a related poster records a start of another MovieDetailAct and finishes this
        // one.
        related.getAdapter().getView(0, null, related).findViewById(R.id.item_related_film_pic).performClick();
        Intent open = next(film);
        assertEquals(MovieDetailAct.class.getName(), open.getComponent().getClassName());
        assertTrue(film.isFinishing());
        // Robolectric only records the intent, so the new screen is launched by hand from it.
        MovieDetailAct other = (MovieDetailAct) AppRunner.launch(MovieDetailAct.class, open).get();
        assertTrue(AppRunner.runUntil(() -> text(other, R.id.film_title).length() > 0));
        // The title is checked against the catalogue entry for whatever id the related grid sent.
        assertEquals(video(open.getStringExtra("id")).get("title").getAsString(), text(other, R.id.film_title));
    }

    @Test
    public void seriesFromAListShowsEpisodesPerSourceAndPlaysTheChosenOne() {
        // With city code 010 saved, the default source of series 201 is expected to play with type
        // "SDK".
        SettingUtils.saveCityCode(RuntimeEnvironment.getApplication(), "010");
        TeleplayDetailAct series = openSeries("201", "teleplay");
        AdapterView<?> grid = series.findViewById(R.id.common_gridview);
        assertEquals(6, grid.getAdapter().getCount());
        // For this series, grid position 2 is sent as select "4".
        grid.performItemClick(null, 2, 2);
        Intent play = started(series);
        assertEquals(TelePlayAct.class.getName(), play.getComponent().getClassName());
        assertEquals("4", play.getStringExtra("select"));
        assertEquals("SDK", play.getStringExtra("type"));

        tap(series, R.id.layoutTeleplayDetailInfoSource);
        ((ListView) series.sourcePopup.getContentView().findViewById(R.id.cfp_list)).performItemClick(null, 1, 1);
        assertTrue(AppRunner.runUntil(() -> grid.getAdapter().getCount() == 6));
        assertEquals("站点14", text(series, R.id.ivTeleplayDetailInfoSource));
        grid.performItemClick(null, 0, 0);
        play = started(series);
        // After the switch, the play intent carries source 1 and type "no".
        assertEquals(1, play.getIntExtra("source", -1));
        assertEquals("no", play.getStringExtra("type"));

        // A series with no sources yet still shows its header.
        add("videos", "{\"id\":\"299\",\"type\":2,\"title\":\"待播剧\",\"area\":\"内地\",\"year\":\"2015\","
                + "\"genre\":[\"历史\"],\"score\":7,\"hits\":1,\"description\":\"d\",\"sources\":[],\"newEpisode\":0}");
        TeleplayDetailAct none = AppRunner.launch(TeleplayDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                TeleplayDetailAct.class).putExtra("id", "299").putExtra("type", "teleplay")).get();
        // Only the hidden scrim is waited for before the header is read.
        assertTrue(AppRunner.runUntil(() -> none.findViewById(R.id.scrim).getVisibility() == View.GONE));
        assertEquals("待播剧", text(none, R.id.tvTeleplayDetailInfoTitle));
        assertEquals("暂无来源", text(none, R.id.ivTeleplayDetailInfoSource));
    }

    /** resolvePlayType over the sources list: the city code comes from the settings, the location fix or the list. */
    @Test
    public void aSourcePlaysAsTheRegionRuleOfItsSiteSays() {
        Context app = RuntimeEnvironment.getApplication();
        // Each row is {saved city code, location.citycode or null, expected type}. A saved 020
        // gives an empty type and a saved 010 gives "SDK". An empty saved code with location 021
        // gives "SDK" and saves 021, and an empty code with no location also gives "SDK".
        String[][] cases = {{"020", null, ""}, {"010", null, "SDK"}, {"", "021", "SDK"}, {"", null, "SDK"}};
        for (String[] c : cases) {
            SettingUtils.saveCityCode(app, c[0]);
            if (c[1] != null) {
                // The system property supplies the location fix for this row.
                System.setProperty("location.citycode", c[1]);
            }
            MovieDetailAct film = openFilm("101");
            pickSource(film, 1);
            tap(film, R.id.play_layout);
            assertEquals(Arrays.toString(c), c[2], next(film).getStringExtra("type"));
            if (c[1] != null) {
                // A code taken from the location fix is written back to the settings, and the
                // property is cleared before the next row.
                assertEquals(c[1], SettingUtils.getCityCode(app));
                System.clearProperty("location.citycode");
            }
        }
        // Source 1 of film 105 opens the web player with a URL carrying vid 105 and episode 0.
        MovieDetailAct film = openFilm("105");
        pickSource(film, 1);
        tap(film, R.id.play_layout);
        Intent web = next(film);
        assertEquals(WebPlayerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://site2.example/play?vid=105&ep=0", web.getStringExtra("playurl"));

        // Source 1 of film 102 starts nothing and shows a toast instead.
        film = openFilm("102");
        pickSource(film, 1);
        tap(film, R.id.play_layout);
        assertNull(next(film));
        assertEquals("⊙﹏⊙‖∣对不起暂不支持该源！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentPagesFollowTheScrollAndStopAtTheEnd() {
        // Twelve comments for film 107 with distinct uids and ctimes; with pages of ten, the list
        // grows from 10 to 12.
        for (int i = 0; i < 12; i++) {
            add("comments", "{\"film\":\"107\",\"uid\":\"30" + i + "\",\"user\":\"u" + i
                    + "\",\"content\":\"c" + i + "\",\"score\":8,\"ctime\":\"" + (1430000000 + i) + "\"}");
        }
        MovieDetailAct film = openFilm("107");
        tap(film, R.id.header_comment);
        ListView list = film.findViewById(R.id.comment_list);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 10));
        // Scrolling the outer ScrollListView to its end triggers the next page request.
        scrollToBottom(film);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 12));
        // A third scroll still asks for page 3 (pi=3), which brings nothing more.
        scrollToBottom(film);
        assertTrue(AppRunner.runUntil(() -> backend.log().stream().anyMatch(s -> s.contains("filmid=107&pi=3"))));
        // Once commentsRequesting clears, the count must stay at 12, with the list shown and the
        // empty view hidden.
        assertTrue(AppRunner.runUntil(() -> !film.commentsRequesting));
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.empty_comments).getVisibility());

        // No comments are expected for film 108, so its empty view shows.
        MovieDetailAct none = openFilm("108");
        tap(none, R.id.header_comment);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_comments).getVisibility());
    }

    @Test
    public void favouriteTogglesInTheStore() {
        // Reads the same store through the application context, independent of the screen.
        HistoryDao store = new HistoryDao(RuntimeEnvironment.getApplication());
        MovieDetailAct film = openFilm("101");
        tap(film, R.id.collect_title_bar);
        assertTrue(store.isCollected("101"));
        assertEquals("夏日追风", store.getCollect(null).get(0).getVideoName());
        assertTrue(film.findViewById(R.id.collect_title_bar).isSelected());
        // A freshly opened screen for the same film reads the stored state, so its button starts
        // selected.
        assertTrue(openFilm("101").findViewById(R.id.collect_title_bar).isSelected());
        tap(film, R.id.collect_title_bar);
        assertFalse(store.isCollected("101"));
        assertFalse(film.findViewById(R.id.collect_title_bar).isSelected());

        TeleplayDetailAct series = openSeries("202", "teleplay");
        tap(series, R.id.btnFavorite);
        assertTrue(store.isCollected("202"));
        tap(series, R.id.btnFavorite);
        assertFalse(store.isCollected("202"));
    }

    /** 100 episodes a page: unfinished series list the newest page first, finished ones the first. */
    @Test
    public void longSeriesArePagedByAHundred() {
        // Adds ids 290 (isfinish 0) and 291 (isfinish 1) with 250 episodes each, giving pages of
        // 100, 100 and 50.
        for (int finished = 0; finished < 2; finished++) {
            String id = "29" + finished;
            add("videos", "{\"id\":\"" + id + "\",\"type\":2,\"title\":\"长剧" + id + "\",\"area\":\"内地\",\"year\":\"2015\","
                    + "\"genre\":[\"历史\"],\"score\":7,\"hits\":1,\"description\":\"d\",\"sources\":[\"6\"],"
                    + "\"newEpisode\":250,\"totalEpisodes\":250,\"isfinish\":" + finished + "}");
            TeleplayDetailAct series = openSeries(id, "teleplay");
            RadioGroup pages = series.findViewById(R.id.nav_radio_group);
            AdapterView<?> grid = series.findViewById(R.id.common_gridview);
            assertEquals(3, pages.getChildCount());
            for (int i = 0; i < 3; i++) {
                RadioButton page = (RadioButton) pages.getChildAt(i);
                page.performClick();
                // A button reading "a-b" names the first and last episode shown. For example,
                // "250-201" runs downward and holds |250-201|+1 = 50 episodes.
                String[] range = page.getText().toString().split("-");
                int count = grid.getAdapter().getCount();
                assertEquals(range[0], episode(grid, 0));
                assertEquals(range[1], episode(grid, count - 1));
                assertEquals(Math.abs(Integer.parseInt(range[0]) - Integer.parseInt(range[1])) + 1, count);
            }
            // The first page button of the unfinished series starts at the newest episode, while
            // the finished series starts at episode 1.
            assertEquals(finished == 1 ? "1-100" : "250-201", ((TextView) pages.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void onAMobileNetworkTheConfirmAnswerIsObeyed() {
        network(ConnectivityManager.TYPE_MOBILE);
        MovieDetailAct film = openFilm("101");
        tap(film, R.id.play_layout);
        // Cancelling starts nothing and leaves the Wi-Fi-only play setting on.
        answer(R.id.dialog_cancel_action);
        assertNull(next(film));
        assertTrue(SettingUtils.getWifiPlay());
        tap(film, R.id.play_layout);
        assertEquals("当前为移动网络,\n是否确认播放", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // Confirming starts the player and turns the setting off.
        answer(R.id.dialog_confirm_action);
        assertEquals(MoviePlayActivity.class.getName(), next(film).getComponent().getClassName());
        assertFalse(SettingUtils.getWifiPlay());

        TeleplayDetailAct series = openSeries("201", "teleplay");
        ((AdapterView<?>) series.findViewById(R.id.common_gridview)).performItemClick(null, 0, 0);
        // For the series, the dialog appears after an asynchronous step, so the test waits for it
        // to be showing.
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        answer(R.id.dialog_cancel_action);
        assertNull(next(series));
        // After a cancel, the play button asks again.
        tap(series, R.id.play);
        answer(R.id.dialog_confirm_action);
        assertEquals(TelePlayAct.class.getName(), next(series).getComponent().getClassName());
    }

    /**
     * Waits for both a non-empty title and the hidden scrim, then settles so the requests made on
     * load can complete.
     */
    private static MovieDetailAct openFilm(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailAct.class).putExtra("id", id);
        MovieDetailAct film = AppRunner.launch(MovieDetailAct.class, intent).get();
        assertTrue(AppRunner.runUntil(() -> text(film, R.id.film_title).length() > 0
                && film.findViewById(R.id.scrim).getVisibility() == View.GONE));
        settle();
        return film;
    }

    /**
     * Requires at least one episode in the grid, so it cannot open a series without sources.
     */
    private static TeleplayDetailAct openSeries(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleplayDetailAct.class)
                .putExtra("id", id).putExtra("type", type);
        TeleplayDetailAct series = AppRunner.launch(TeleplayDetailAct.class, intent).get();
        AdapterView<?> grid = series.findViewById(R.id.common_gridview);
        assertTrue(AppRunner.runUntil(() -> grid.getAdapter().getCount() > 0
                && series.findViewById(R.id.scrim).getVisibility() == View.GONE));
        settle();
        return series;
    }

    /**
     * Replaces the active network info the app reads; the tests pass TYPE_WIFI or TYPE_MOBILE.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Opens the source popup and selects the row at index through the list's item click listener.
     */
    private static void pickSource(MovieDetailAct film, int index) {
        tap(film, R.id.source_switch_layout);
        ((ListView) film.sourcePopup.getContentView().findViewById(R.id.source_list)).performItemClick(null, index, index);
    }

    /**
     * Scrolling does nothing until the content is taller than the view, hence the wait.
     */
    private static void scrollToBottom(MovieDetailAct film) {
        ScrollListView scroll = film.findViewById(R.id.scroll_list);
        assertTrue(AppRunner.runUntil(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight()));
        // View.scrollTo reports a change only when the offset moves, so going to 0 first makes
        // every call to this method fire the scroll listener.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /**
     * Settles after each click so its requests and posted work take effect before the next
     * assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Clicks the button in the newest dialog and checks that the dialog closed.
     */
    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        settle();
    }

    /** Lets the main looper and the network run a short while. */
    private static void settle() {
        long end = System.currentTimeMillis() + 300;
        AppRunner.runUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Waits for a start to be recorded and then takes it; next alone would return null if the
     * start were still pending.
     */
    private static Intent started(Activity activity) {
        assertTrue(AppRunner.runUntil(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null));
        return next(activity);
    }

    /**
     * Takes the next recorded start off the queue, or null if there is none, which is how tests
     * assert that nothing started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row view for a position and reads its episode number text.
     */
    private static String episode(AdapterView<?> grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.episode_number))
                .getText().toString();
    }

    private static JsonArray catalog(String list) {
        return backend.data("catalog").getAsJsonArray(list);
    }

    /**
     * Linear search by id string; returns null when no video has that id.
     */
    private static JsonObject video(String id) {
        for (JsonElement v : catalog("videos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Parses the JSON, appends it to the shared list, and records it so restore can remove it
     * after the test.
     */
    private void add(String list, String json) {
        JsonElement e = JsonParser.parseString(json);
        catalog(list).add(e);
        added.add(e);
    }
}
