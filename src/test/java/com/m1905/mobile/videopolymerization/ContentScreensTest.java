/*
 * Checks the main screen's category pages, the channel screen, the category tab and the filter
 * screen against the backend stub. Tests edit the stub's JSON catalog in place and count lines in
 * its request log. Activities are launched through AppRunner, and runUntil waits for views filled
 * from network answers. Started intents are read off the application's queue with next(), or built
 * and resumed with AppRunner.follow. The stub is created once per JVM and shared, so each test
 * that edits the catalog puts it back in a finally block.
 */
package com.m1905.mobile.videopolymerization;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.act.ChannelFiltAct;
import com.m1905.mobile.videopolymerization.act.FilterAct;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.content.CategoryFragment;
import com.m1905.mobile.videopolymerization.content.ChannelListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * The same server object for every test here, so catalog edits and log lines from one test are
     * visible to the next.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppRunner.backend();
    }

    /** Each test starts with an empty response cache, as a fresh install does. */
    @Before
    public void freshCache() throws Exception {
        // Sets the private static field to null through reflection, dropping the cache object
        // earlier tests filled.
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void homePagesShowBannerAndRowsRefreshAndOpenChannelAndDetail() {
        MainAct main = AppRunner.launch(MainAct.class, null).get();
        String[] buttons = {"推荐", "电视剧", "电影", "综艺", "动漫"};
        String[] banners = {"机甲少年", "首尔恋歌", "星海远航", "环球旅行家", "机甲少年"};
        String[] rows = {"电影", "热播连载", "正在热播", "热门综艺", "热门动漫"};
        // Index i ties together the button id, the pager page and the expected banner and first
        // header title; the last page shows the same banner title as the first one.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttonId(i)).performClick();
            CategoryFragment page = page(main, i);
            // rowCount above zero means rows beyond the list's header views arrived from the
            // server.
            assertTrue(buttons[i], AppRunner.runUntil(() -> rowCount(page) > 0));
            assertTrue(main.findViewById(buttonId(i)).isSelected());
            assertEquals(banners[i], text(page.getView(), R.id.ghost_title));
            assertEquals(rows[i], text(page.getView(), R.id.headerTitle));
        }
        main.findViewById(R.id.film_bt).performClick();
        CategoryFragment film = page(main, 2);
        assertTrue(AppRunner.runUntil(() -> rowCount(film) > 0));
        // onRefresh is called directly instead of a pull gesture; a growing count of film requests
        // shows the refresh reached the server rather than a cache.
        int before = requests("dataType=film");
        film.onRefresh();
        assertTrue(AppRunner.runUntil(() -> requests("dataType=film") > before));

        // The film page's "more" starts the channel screen with type "11", the same code the
        // category tab's film icon sends below.
        film.getView().findViewById(R.id.more_layout).performClick();
        Intent more = next();
        assertEquals(ChannelFiltAct.class.getName(), more.getComponent().getClassName());
        assertEquals("11", more.getStringExtra("type"));

        // The second laid-out child of the list; its first poster opens the detail screen for id
        // "104" from the catalog.
        View row = list(film).getChildAt(1);
        row.findViewById(R.id.movie_poster_1).performClick();
        Intent detail = next();
        assertEquals(MovieDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("id"));
    }

    @Test
    public void aPageWhoseBannerHasNoTitlesStillShowsItsRows() {
        // Adds a year of 1900 to the first variety banner entry, which by this test's name leaves
        // the banner with no titles. The finally block removes it again.
        JsonObject banner = backend.data("catalog").getAsJsonObject("index").getAsJsonArray("variety").get(0).getAsJsonObject();
        banner.addProperty("year", "1900");
        try {
            MainAct main = AppRunner.launch(MainAct.class, null).get();
            main.findViewById(R.id.variety_bt).performClick();
            CategoryFragment variety = page(main, 3);
            assertTrue(AppRunner.runUntil(() -> rowCount(variety) > 0));
            assertEquals("热门综艺", text(variety.getView(), R.id.headerTitle));
        } finally {
            banner.remove("year");
        }
    }

    @Test
    public void recommendPagesMoreOpensTheChannelScreenWithoutAChannel() {
        MainAct main = AppRunner.launch(MainAct.class, null).get();
        CategoryFragment recommend = page(main, 0);
        assertTrue(AppRunner.runUntil(() -> rowCount(recommend) > 0));
        recommend.getView().findViewById(R.id.more_layout).performClick();
        // The recommend page's "more" starts a channel screen whose pager has no pages at all.
        ChannelFiltAct channel = (ChannelFiltAct) AppRunner.follow(main);
        assertEquals(0, channel.<ViewPager>findViewById(R.id.act_cf_vp).getAdapter().getCount());
    }

    @Test
    public void aChannelPagesPullToRefreshAsksTheServerAgain() {
        // The same extras the film icon sends, given straight to the channel screen.
        Intent intent = new Intent().putExtra("type", "11").putExtra("module", "电影");
        ActivityController<ChannelFiltAct> controller = AppRunner.launch(ChannelFiltAct.class, intent);
        ChannelListFragment comedy = (ChannelListFragment) channelPage(controller.get(), 0);
        ListView list = comedy.getView().findViewById(R.id.refreshable_list);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() > 1));
        // Counts requests carrying the first area's mtype parameter, so only that page's loads are
        // measured.
        int before = requests("mtype=%E5%96%9C%E5%89%A7");
        comedy.onRefresh();
        assertTrue(AppRunner.runUntil(() -> requests("mtype=%E5%96%9C%E5%89%A7") > before));
        // The page that the system brings back when the screen is rebuilt still loads its own area.
        int beforeRebuild = requests("mtype=%E5%96%9C%E5%89%A7");
        // recreate destroys and rebuilds the activity. The fragment manager brings the pager page
        // back under the tag FragmentPagerAdapter gives it, "android:switcher:<pager
        // id>:<position>". That page is a new instance, so the wait below checks that it asks the
        // server again and fills its own list.
        controller.recreate();
        Fragment restored = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.act_cf_vp + ":0");
        ListView again = restored.getView().findViewById(R.id.refreshable_list);
        // The adapter counts one item besides the rows, as the "+ 1" checks below show, so more
        // than one means at least one row.
        assertTrue(AppRunner.runUntil(() -> requests("mtype=%E5%96%9C%E5%89%A7") > beforeRebuild
                && again.isShown() && again.getAdapter().getCount() > 1));
    }

    @Test
    public void categoryTabOpensChannelScreensAndGenreFilters() {
        MainAct main = categoryTab();
        int[] icons = {R.id.film_icon, R.id.tv_icon, R.id.comic_icon, R.id.variety_icon, R.id.documentary_icon};
        String[] types = {"11", "6", "19", "16", "244"};
        String[] modules = {"电影", "电视剧", "动漫", "综艺", "微视频"};
        // Each icon must start the channel screen with its matching type code and module label
        // from the two arrays.
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            Intent channel = next();
            assertEquals(ChannelFiltAct.class.getName(), channel.getComponent().getClassName());
            assertEquals(types[i], channel.getStringExtra("type"));
            assertEquals(modules[i], channel.getStringExtra("module"));
        }
        AdapterView<?> grid = main.findViewById(R.id.category_grid);
        assertEquals(9, grid.getAdapter().getCount());
        // Item 7 of the nine-item grid opens the filter screen with module "cartoon" and type
        // "搞笑".
        grid.performItemClick(null, 7, 7);
        Intent filter = next();
        assertEquals(FilterAct.class.getName(), filter.getComponent().getClassName());
        assertEquals("cartoon", filter.getStringExtra("module"));
        assertEquals("搞笑", filter.getStringExtra("type"));
    }

    @Test
    public void channelScreenHasATabPerAreaAndLoadsMoreUntilTheLastPage() {
        // Adds 20 copies of the first video with ids 900 to 919 and year 2000, so the first area
        // has enough rows to need a second page; the finally block trims the array back to its old
        // size.
        JsonArray videos = backend.data("catalog").getAsJsonArray("videos");
        int size = videos.size();
        for (int i = 0; i < 20; i++) {
            JsonObject copy = videos.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(900 + i));
            copy.addProperty("title", "喜剧合集" + i);
            copy.addProperty("year", 2000);
            videos.add(copy);
        }
        try {
            MainAct main = categoryTab();
            main.findViewById(R.id.film_icon).performClick();
            ChannelFiltAct channel = (ChannelFiltAct) AppRunner.follow(main);
            List<String> texts = AppRunner.texts(channel);
            // AppRunner.texts gives "id: text" strings, so this checks the title and all five tab
            // labels at once; the assertion message prints the whole list.
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("act_cf_title_tv: 电影",
                    "act_cf_tab_tv_one: 喜剧", "act_cf_tab_tv_two: 动作", "act_cf_tab_tv_three: 悬疑",
                    "act_cf_tab_tv_Four: 科幻", "act_cf_tab_tv_five: 好笑的电影")));
            View comedy = channelPage(channel, 0).getView();
            ListView list = comedy.findViewById(R.id.refreshable_list);
            // The first page shows 5 rows plus the extra item, which is 6.
            assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 5 + 1));
            assertEquals("上拉加载更多", text(comedy, R.id.text));
            // The footer is the parent of the "text" label; tapping it loads the next page, giving
            // 8 rows plus the extra item, and its label changes to the no-more text.
            View footer = (View) comedy.findViewById(R.id.text).getParent();
            footer.performClick();
            assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 8 + 1));
            assertEquals("⊙﹏⊙‖∣没有更多啦", text(comedy, R.id.text));
            int before = requests("mtype=%E5%96%9C%E5%89%A7");
            // Another tap after the last page still sends a request, but the label changes to a
            // variant with a space and the count stays at 8 + 1.
            footer.performClick();
            assertTrue(AppRunner.runUntil(() -> requests("mtype=%E5%96%9C%E5%89%A7") > before
                    && text(comedy, R.id.text).equals("⊙﹏⊙‖∣ 没有更多啦")));
            assertEquals(8 + 1, list.getAdapter().getCount());
        } finally {
            // Removing at index size until the old size is reached drops only the appended copies.
            while (videos.size() > size) {
                videos.remove(size);
            }
        }
    }

    @Test
    public void filterScreenTypeAreaAndYearChangeTheList() {
        MainAct main = categoryTab();
        AdapterView<?> grid = main.findViewById(R.id.category_grid);
        // The exact first-page query with empty area and year, so only unfiltered first-page
        // requests for this genre are counted.
        String comedies = "page=1&pagesize=15&format=json&mtype=%E5%96%9C%E5%89%A7&clime=&year=";
        int before = requests(comedies);
        grid.performItemClick(null, 0, 0);
        FilterAct filter = (FilterAct) AppRunner.follow(main);
        assertTrue(AppRunner.runUntil(() -> shows(filter, "夏日追风") && shows(filter, "糊涂侦探")));
        // The genre from the grid is checked while the screen is built; its first page is asked for once.
        assertEquals(before + 1, requests(comedies));
        assertFalse(shows(filter, "夜行侠客"));
        // Choosing area 香港 keeps 糊涂侦探 and drops 夏日追风; switching the genre to 动作 then shows 夜行侠客
        // instead.
        check(filter, R.id.rgpFilmArea, "香港");
        assertTrue(AppRunner.runUntil(() -> shows(filter, "糊涂侦探") && !shows(filter, "夏日追风")));
        check(filter, R.id.rgpFilmMtype, "动作");
        assertTrue(AppRunner.runUntil(() -> shows(filter, "夜行侠客") && !shows(filter, "糊涂侦探")));
        // Year 2013 brings up the retry view, and choosing 2014 afterwards shows rows again, so a
        // failed load does not block later choices.
        check(filter, R.id.rgpFilmYear, "2013");
        assertTrue(AppRunner.runUntil(() -> filter.findViewById(R.id.retry).isShown()));
        check(filter, R.id.rgpFilmYear, "2014");
        assertTrue(AppRunner.runUntil(() -> shows(filter, "夜行侠客")));
    }

    @Test
    public void channelTypeCodesPickTheirModule() {
        // Each case holds a type code, the module it should request, and the expected first tab
        // label.
        String[][] cases = {{"16", "variety", "真人秀"}, {"19", "cartoon", "冒险"}, {"244", "short", "资讯"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("type", c[0]).putExtra("module", c[1]);
            // The request count is taken before launching, so the wait only passes on a request
            // made by this screen.
            int before = requests("/Tv/index?dataType=" + c[1] + "&");
            ChannelFiltAct channel = AppRunner.launch(ChannelFiltAct.class, intent).get();
            assertTrue(c[0], AppRunner.runUntil(() -> requests("/Tv/index?dataType=" + c[1] + "&") > before));
            assertTrue(AppRunner.texts(channel).contains("act_cf_tab_tv_one: " + c[2]));
            View icon = channel.findViewById(R.id.act_cf_filter_im);
            // The filter icon must be visible only for type "19".
            assertEquals(c[0].equals("19"), icon.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void failedLoadsOfferRetryAndRetryLoads() {
        JsonObject catalog = backend.data("catalog");
        // Removing the cartoon rows and list "2" makes those loads fail, so the retry view
        // appears; each is added back before its scrim is tapped.
        JsonElement cartoonRows = catalog.getAsJsonObject("index").remove("cartoon");
        JsonElement japanese = catalog.getAsJsonObject("lists").remove("2");
        try {
            MainAct main = AppRunner.launch(MainAct.class, null).get();
            main.findViewById(R.id.cartoon_bt).performClick();
            CategoryFragment cartoon = page(main, 4);
            View scrim = cartoon.getView().findViewById(R.id.scrim);
            assertTrue(AppRunner.runUntil(() -> cartoon.getView().findViewById(R.id.retry).isShown()));
            catalog.getAsJsonObject("index").add("cartoon", cartoonRows);
            scrim.performClick();
            assertTrue(AppRunner.runUntil(() -> rowCount(cartoon) > 0 && !scrim.isShown()));

            Intent intent = new Intent().putExtra("type", "19").putExtra("module", "动漫");
            ChannelFiltAct channel = AppRunner.launch(ChannelFiltAct.class, intent).get();
            channel.findViewById(R.id.act_cf_tab_tv_Four).performClick();
            Fragment japan = channelPage(channel, 3);
            assertTrue(AppRunner.runUntil(() -> japan.getView().findViewById(R.id.retry).isShown()));
            catalog.getAsJsonObject("lists").add("2", japanese);
            japan.getView().findViewById(R.id.scrim).performClick();
            ListView list = japan.getView().findViewById(R.id.refreshable_list);
            // One row plus the extra item once the retried list has loaded.
            assertTrue(AppRunner.runUntil(() -> list.isShown() && list.getAdapter().getCount() == 1 + 1));
        } finally {
            // Adds back only what is still missing, since the try block re-adds both when it gets
            // that far.
            if (!catalog.getAsJsonObject("index").has("cartoon")) {
                catalog.getAsJsonObject("index").add("cartoon", cartoonRows);
            }
            if (!catalog.getAsJsonObject("lists").has("2")) {
                catalog.getAsJsonObject("lists").add("2", japanese);
            }
        }
    }

    /** The main screen showing the category tab. */
    private static MainAct categoryTab() {
        MainAct main = AppRunner.launch(MainAct.class, null).get();
        // linChannel switches to the category tab, and the grid's view may appear only after the
        // looper runs.
        main.findViewById(R.id.linChannel).performClick();
        assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.category_grid) != null));
        return main;
    }

    private static int buttonId(int page) {
        // The order matches the pager's page order and the button labels in the first test.
        return new int[]{R.id.recommend_bt, R.id.teleplay_bt, R.id.film_bt, R.id.variety_bt, R.id.cartoon_bt}[page];
    }

    private static CategoryFragment page(MainAct main, int index) {
        return (CategoryFragment) pageOf(main.findViewById(R.id.categories_pager), index);
    }

    private static Fragment channelPage(ChannelFiltAct channel, int index) {
        return pageOf(channel.findViewById(R.id.act_cf_vp), index);
    }

    /** The fragment of a pager page, once its view exists. */
    private static Fragment pageOf(ViewPager pager, int index) {
        // Waits up to 10 s for the page's view and fails the test if it never exists.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertTrue(AppRunner.runUntil(() -> page.getView() != null));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(CategoryFragment page) {
        return page.getView().findViewById(R.id.list_view);
    }

    /** The rows below the banner header. */
    private static int rowCount(CategoryFragment page) {
        // Header views are subtracted, so 0 means only the banner header is in the list.
        return list(page).getAdapter().getCount() - list(page).getHeaderViewsCount();
    }

    private static int requests(String part) {
        int n = 0;
        for (String line : backend.log()) {
            // Counts every log line containing the fragment, so a fragment shared by other
            // requests would be counted too.
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start; assertNotNull fails when a tap started nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Whether a shown row of the filter screen's list has this title. */
    private static boolean shows(FilterAct filter, String title) {
        ListView list = filter.findViewById(R.id.listView);
        // Only laid-out children of a shown list count, and each row is checked in its three title
        // cells.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.firstTitle, R.id.secondTitle, R.id.thirdTitle}) {
                View cell = list.getChildAt(i).findViewById(id);
                if (cell != null && cell.isShown() && title.contentEquals(((TextView) cell).getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the choice with this label in a filter row. */
    private static void check(FilterAct filter, int group, String label) {
        ListView list = filter.findViewById(R.id.listView);
        // The radio groups are looked up in the view the adapter returns for position 0.
        RadioGroup row = list.getAdapter().getView(0, null, list).findViewById(group);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (label.contentEquals(((RadioButton) row.getChildAt(i)).getText())) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        // No choice has this label: the test fails with the label as its message.
        throw new AssertionError(label);
    }
}
