/*
 * Exercises the search tab of MainAct and SearchActivity against the backend catalog: the hot
 * list, keyword associations, paged results, navigation by video type and the keyword history.
 * Tests add catalog entries straight into the backend's JSON, keeping each one in added so the
 * After method removes those same objects. The screen field holds whichever activity the test last
 * launched, and every view helper reads from it, so openSearchTab or a launch must come before
 * them. Searches go through the editor's search action, taps through performItemClick, and loading
 * more through the list's own scroll listener.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.SearchActivity;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.act.TeleplayDetailAct;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The exact objects added to the catalog; JsonArray.remove matches by equals, so removing them
     * undoes addVideos.
     */
    private final List<JsonObject> added = new ArrayList<>();
    private Activity screen;

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    @After
    public void removeAddedVideos() throws Exception {
        // The backend and its catalog live for the whole class, so entries added by one test would
        // otherwise show in the next one's results.
        JsonArray videos = AppRunner.backend().data("catalog").getAsJsonArray("videos");
        for (JsonObject v : added) {
            videos.remove(v);
        }
    }

    @Test
    public void searchTabShowsHotListAssociationsResultsAndOpensAShortVideo() throws Exception {
        openSearchTab();
        // The hot list shows ten entries once loaded.
        assertTrue(AppRunner.runUntil(() -> list(R.id.suggest_list).getAdapter().getCount() == 10));
        assertEquals("长街往事", title(list(R.id.suggest_list).getAdapter(), 0));

        // Typing without submitting opens the association panel with the catalog titles matching
        // the text.
        input().setText("机甲");
        assertTrue(AppRunner.runUntil(() -> visible(R.id.search_association_panel)));
        assertEquals(Arrays.asList("机甲少年", "机甲少年主题曲"), titles(list(R.id.association_list).getAdapter()));

        search();
        AbsListView results = list(R.id.search_result_list);
        assertEquals(Arrays.asList("机甲少年", "机甲少年主题曲"), titles(results.getAdapter()));
        // Two results fill less than a page, so the footer shows the no-more message at once.
        assertEquals("⊙﹏⊙‖∣没有更多啦", footerText());
        tap(results, 1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(TelePlayAct.class.getName(), player.getComponent().getClassName());
        // The second result is a short video: it opens TelePlayAct with an ids extra and module
        // "short".
        assertEquals("503", player.getStringExtra("ids"));
        assertEquals("short", player.getStringExtra("module"));

        // Clearing the text returns to the home panel, whose history now holds the searched
        // keyword.
        screen.findViewById(R.id.search_clear_text).performClick();
        assertTrue(visible(R.id.search_home_panel) && visible(R.id.search_history_panel));
        assertEquals(Arrays.asList("机甲"), titles(list(R.id.history_grid_view).getAdapter()));

        // A fresh SearchActivity loads the hot list by itself.
        screen = AppRunner.launch(SearchActivity.class, null).get();
        assertTrue(AppRunner.runUntil(() -> list(R.id.suggest_list).getAdapter().getCount() == 10));
    }

    @Test
    public void pagesOfFifteenLoadOnScrollUntilAShortOrEmptyPage() throws Exception {
        addVideos("分页", 30);
        openSearchTab();
        input().setText("分页");
        search();
        AbsListView results = list(R.id.search_result_list);
        // Thirty matches load in pages of 15; the adapter also counts the footer row, hence the
        // -1.
        assertEquals(15, results.getAdapter().getCount() - 1);
        assertEquals("上拉加载更多", footerText());

        // A full page leaves the footer offering more; scrolling to the end loads the second page,
        // giving 30.
        scrollToEnd(results);
        assertTrue(AppRunner.runUntil(() -> results.getAdapter().getCount() - 1 == 30));
        assertEquals("上拉加载更多", footerText());
        // The third request comes back empty, so the count stays 30 and the footer switches to the
        // no-more message.
        scrollToEnd(results);
        assertTrue(AppRunner.runUntil(() -> "⊙﹏⊙‖∣没有更多啦".equals(footerText())));
        assertEquals(30, results.getAdapter().getCount() - 1);
        // Once the end is reached, further scrolling leaves the footer unchanged.
        scrollToEnd(results);
        assertEquals("⊙﹏⊙‖∣没有更多啦", footerText());
    }

    @Test
    public void aResultOpensTheScreenOfItsType() throws Exception {
        addVideos("类型", 5);
        openSearchTab();
        input().setText("类型");
        search();
        AbsListView results = list(R.id.search_result_list);
        // The five videos come back in the order they were added, i = 0 to 4 with types 1 to 5:
        // type 1 opens MovieDetailAct without a type extra, types 2 to 4 open TeleplayDetailAct
        // with their type names, and type 5 opens TelePlayAct as a short video.
        String[][] expected = {{MovieDetailAct.class.getName(), "id", "9100", "type", null},
                {TeleplayDetailAct.class.getName(), "id", "9201", "type", "teleplay"},
                {TeleplayDetailAct.class.getName(), "id", "9302", "type", "variety"},
                {TeleplayDetailAct.class.getName(), "id", "9403", "type", "cartoon"},
                {TelePlayAct.class.getName(), "ids", "9504", "module", "short"}};
        for (int i = 0; i < expected.length; i++) {
            String[] e = expected[i];
            tap(results, i);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(e[0], next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra(e[1]));
            assertEquals(e[4], next.getStringExtra(e[3]));
        }
    }

    @Test
    public void historyKeepsSearchedKeywordsNewestFirstUntilCleared() throws Exception {
        openSearchTab();
        // Searching with an empty box shows no results and sends no request with an empty title.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(visible(R.id.search_result));
        assertFalse(AppRunner.backend().log().stream().anyMatch(r -> r.endsWith("&title=")));

        // Repeating a keyword keeps one history entry and moves it to the front; the last keyword
        // matches nothing.
        for (String keyword : new String[]{"夏日", "星海", "夏日", "无此片名"}) {
            input().setText(keyword);
            search();
            Thread.sleep(1100); // the store keeps search times in whole seconds
        }
        // The no-match search leaves the error panel showing its message.
        assertEquals("⊙﹏⊙‖∣它好像藏起来了，换个关键词试试！",
                ((TextView) screen.findViewById(R.id.search_error_panel).findViewById(R.id.widget_status_text)).getText().toString());
        screen.findViewById(R.id.search_clear_text).performClick();
        AbsListView history = list(R.id.history_grid_view);
        // Newest first, with the repeated keyword listed once.
        assertEquals(Arrays.asList("无此片名", "夏日", "星海"), titles(history.getAdapter()));

        // The cancel button empties the history and hides its panel.
        screen.findViewById(R.id.widget_cancel_btn).performClick();
        assertTrue(AppRunner.runUntil(() -> !visible(R.id.search_history_panel)));
        assertEquals(0, history.getAdapter().getCount());
        screen.findViewById(R.id.linHome).performClick();
        // Leaving the tab removes the search views; coming back builds them again and the history
        // stays empty.
        assertTrue(AppRunner.runUntil(() -> screen.findViewById(R.id.search_home_panel) == null));
        screen.findViewById(R.id.linSearch).performClick();
        assertTrue(AppRunner.runUntil(() -> screen.findViewById(R.id.search_home_panel) != null));
        assertFalse(visible(R.id.search_history_panel));
    }

    private void openSearchTab() {
        screen = AppRunner.launch(MainAct.class, null).get();
        screen.findViewById(R.id.linSearch).performClick();
        AppRunner.runUntil(() -> screen.findViewById(R.id.search_input) != null);
    }

    /** Adds videos titled PREFIX00, PREFIX01, … of types 1 to 5 in turn (ids 9TNN) to the stand-in. */
    private void addVideos(String prefix, int count) throws Exception {
        // Entries are appended to the live catalog array that the backend answers from.
        JsonArray videos = AppRunner.backend().data("catalog").getAsJsonArray("videos");
        for (int i = 0; i < count; i++) {
            JsonObject v = new JsonObject();
            // The id is 9, then the type, then the index in two digits: i = 7 gives type 3 and id
            // "9307"; hits fall by one per entry.
            v.addProperty("id", String.format("9%d%02d", i % 5 + 1, i));
            v.addProperty("type", i % 5 + 1);
            v.addProperty("title", String.format("%s%02d", prefix, i));
            v.addProperty("hits", 100 - i);
            videos.add(v);
            added.add(v);
        }
    }

    private EditText input() {
        return (EditText) screen.findViewById(R.id.search_input);
    }

    /** Sends the keyboard's search action and waits until the result panel shows its list or its message. */
    private void search() {
        // The wait ends when either the result list or the error panel's status icon shows, so
        // searches with no match return too.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.runUntil(() -> visible(R.id.search_result)
                && (visible(R.id.search_result_list) || screen.findViewById(R.id.search_error_panel)
                .findViewById(R.id.widget_status_icon).getVisibility() == View.VISIBLE));
    }

    /** Scrolls the list to its last row and lets the scroll come to rest. */
    private void scrollToEnd(AbsListView list) {
        // Moves to the last row, footer included, and lets the layout run.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRunner.runUntil(() -> true);
        // setSelection alone does not report an idle scroll state, so the list's private listener
        // is fetched and told directly, which is what triggers loading the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }


    private void tap(AbsListView list, int position) {
        // A view built by the adapter stands in for the clicked row, and the position doubles as
        // the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private String footerText() {
        AbsListView results = list(R.id.search_result_list);
        // The footer is the adapter's last item; building its view reads the text the footer
        // currently holds.
        View footer = results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results);
        return ((TextView) footer.findViewById(R.id.footer_refresh_text)).getText().toString();
    }

    private AbsListView list(int id) {
        return (AbsListView) screen.findViewById(id);
    }

    private boolean visible(int id) {
        // isShown is false if the view or any of its parents is not visible.
        return screen.findViewById(id).isShown();
    }

    private static String title(ListAdapter adapter, int position) {
        // History adapters hold SearchRecord keywords; the other lists hold search result entries.
        Object item = adapter.getItem(position);
        return item instanceof com.m1905.mobile.videopolymerization.dao.SearchRecord
                ? ((com.m1905.mobile.videopolymerization.dao.SearchRecord) item).getKeywords()
                : ((com.m1905.mobile.videopolymerization.bean.Searchs.DataEntity.DatalistEntity) item).getTitle();
    }

    private static List<String> titles(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are null, such as the results footer, are skipped.
            if (adapter.getItem(i) != null) {
                out.add(title(adapter, i));
            }
        }
        return out;
    }
}
