/*
 * Drives the personal tab of MainAct, the history and favourites screens, PersonalCenterAct and
 * RandomPicker under Robolectric. Most tests first write rows straight into HistoryDao, then
 * launch a screen with AppRunner and act on it with clicks, synthetic touch streams or scrolls.
 * They wait with AppRunner.runUntil for the asynchronous loads, then check view state or the next
 * Intent the application recorded as started. The backend is started once for the class, and the
 * current user is cleared after each test so a login set in one test does not carry into the next.
 */
package com.m1905.mobile.videopolymerization.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.CollectActivity;
import com.m1905.mobile.videopolymerization.act.DownloadsActivity;
import com.m1905.mobile.videopolymerization.act.HistroyActivity;
import com.m1905.mobile.videopolymerization.act.LoginAndRegisterAct;
import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.MovieDetailAct;
import com.m1905.mobile.videopolymerization.act.MoviePlayActivity;
import com.m1905.mobile.videopolymerization.act.PersonalCenterAct;
import com.m1905.mobile.videopolymerization.act.SettingAct;
import com.m1905.mobile.videopolymerization.act.TelePlayAct;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.history.HistoryDao;
import com.m1905.mobile.videopolymerization.ui.RandomPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import ru.noties.scrollable.ScrollableLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A15 (personal tab), A16 (history and favourites screens), A24 (personal centre). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Store used to seed play history and favourites before a screen is launched; rebuilt in setUp
     * so it is bound to that test's Robolectric application.
     */
    private HistoryDao dao;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so the backend is up before the first screen is
        // launched.
        AppRunner.backend();
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the DAO is made per test rather than
        // held statically.
        dao = new HistoryDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The current user is global application state; resetting it lets later tests start from
        // the logged-out header that several of them assert.
        BaseApplication.getInstance().setCurrentUser(null);
    }

    /**
     * Builds the film by parsing lenient JSON with Gson: one data entry of type 1 with the given
     * id and title, an image URL ending in the id (101 gives .../101.png) and a watchTime string;
     * titles passed here contain no single quote, which would close the JSON string early.
     */
    private static DetailMovie movie(int id, String title) {
        return new Gson().fromJson("{data:[{id:" + id + ",type:1,title:'" + title + "',img:'http://img.api.example/files/img/" + id
                + ".png',watchTime:'65000'}]}", DetailMovie.class);
    }

    private void played(int id, String title) {
        // Adds the film as a play-history row, passing false as every seeding call in these tests
        // does.
        dao.addMovieHistory(movie(id, title), false);
    }

    /**
     * The view under the id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A single tap on row i of a list, as a finger gives it. */
    private static void tapRow(RecyclerView list, int i) {
        // getChildAt only returns rows already laid out and attached, so this waits until at least
        // i + 1 rows exist.
        AppRunner.runUntil(() -> list.getChildCount() > i);
        View row = list.getChildAt(i);
        // Centre of the row in the list's own coordinates, which is what dispatchTouchEvent on the
        // list expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point reach the list's touch handling as a real
        // tap would, unlike performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handlers the tap posts run only once the main looper is idled, so the caller can
        // read the started Intent straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag from y0 to y1 at the middle of a view, in steps. */
    private static void drag(View view, float y0, float y1) {
        // The drag runs along the view's horizontal centre; y values are in the view's own
        // coordinates.
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps 10 ms apart: from 300 to 100 each step moves 20 px, and step 10
            // lands exactly on y1 before the UP at t + 120.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        // The shadow application queues started intents and each call removes the oldest, so every
        // test reads them in the order the clicks started them.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * With a child name the tab is chosen through MainAct's parent and child extras, as the
     * download notification does; with null, MainAct opens on its default tab and the member
     * button is clicked to switch.
     */
    private static MainAct personalTab(String child) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAct.class);
        if (child != null) {
            intent.putExtra(MainAct.TAG_KEY_PARENT, "personal").putExtra(MainAct.TAG_KEY_CHILD, child);
        }
        MainAct main = AppRunner.launch(MainAct.class, intent).get();
        if (child == null) {
            main.findViewById(R.id.linMember).performClick();
        }
        // Idling lets the fragment transactions settle so callers can find the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void personalTabShowsTheUserItsPagesOpenWhatWasPlayedAndMarkedAndItsButtonsOpenTheirScreens() {
        played(101, "甲片");
        dao.addMovieCollect(movie(102, "乙片"), false);
        MainAct main = personalTab(null);
        // Logged out, the header shows the login/register label and the avatar opens
        // LoginAndRegisterAct.
        assertEquals("登录/注册", text(main, R.id.nickname));
        main.findViewById(R.id.avatar).performClick();
        assertEquals(LoginAndRegisterAct.class.getName(), nextStarted(main).getComponent().getClassName());

        // A user with result 0; the header updates asynchronously once it is set, hence the wait
        // on the nickname.
        User user = new Gson().fromJson("{res:{result:0},data:{username:'13800000009',nickname:'小明',mobile:'13800000009',avatar:''}}", User.class);
        BaseApplication.getInstance().setCurrentUser(user);
        assertTrue(AppRunner.runUntil(() -> "小明".equals(text(main, R.id.nickname))));

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Three pages, reached below through segment children 0, 1 and 2: history, favourites and
        // downloads.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView history = (RecyclerView) pager.findViewById(R.id.lv_history);
        // The single played() entry gives exactly one history row.
        assertTrue(AppRunner.runUntil(() -> history.getChildCount() == 1));
        assertEquals("甲片", ((TextView) history.getChildAt(0).findViewById(R.id.title)).getText().toString());
        tapRow(history, 0);
        Intent play = nextStarted(main);
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        // The play Intent carries the film id as the string "101", not an int extra.
        assertEquals("101", play.getStringExtra("id"));
        // The menu button opens the full screen for the page currently shown, here history.
        main.findViewById(R.id.menu).performClick();
        assertEquals(HistroyActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The segment control changes the page; the favourites page opens the film's detail.
        ((ViewGroup) main.findViewById(R.id.segmentControl)).getChildAt(1).performClick();
        // The segment click moves the pager itself, not just the selection.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView favourites = (RecyclerView) pager.findViewById(R.id.list);
        tapRow(favourites, 0);
        Intent detail = nextStarted(main);
        assertEquals(MovieDetailAct.class.getName(), detail.getComponent().getClassName());
        // A favourite opens the detail screen rather than the player, with its id 102 as a string.
        assertEquals("102", detail.getStringExtra("id"));
        main.findViewById(R.id.menu).performClick();
        assertEquals(CollectActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((ViewGroup) main.findViewById(R.id.segmentControl)).getChildAt(2).performClick();
        // With segment 2 chosen the menu button opens the downloads screen.
        main.findViewById(R.id.menu).performClick();
        assertEquals(DownloadsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.setting).performClick();
        assertEquals(SettingAct.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aDownloadNotificationOpensTheDownloadsPageWithTheStorageBar() {
        MainAct main = personalTab("downloads");
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The "downloads" child lands on page 2 and selects segment 2 to match.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ViewGroup) main.findViewById(R.id.segmentControl)).getChildAt(2).isSelected());
        // The storage text starts with the used-space label once the downloads page is shown.
        assertTrue(text(main, R.id.storage_text).startsWith("已使用"));
        // The tab's own bar, after the scrolling layout (the downloads page has a bar of that id too).
        View bar = ((ViewGroup) main.findViewById(R.id.scrollable_layout).getParent()).getChildAt(1);
        // The bar is visible and enabled only while the downloads page is current; switching to
        // page 0 below hides it.
        assertTrue(AppRunner.runUntil(() -> bar.getVisibility() == View.VISIBLE && bar.isEnabled()));
        ((ViewGroup) main.findViewById(R.id.segmentControl)).getChildAt(0).performClick();
        assertTrue(AppRunner.runUntil(() -> bar.getVisibility() == View.GONE));
    }

    @Test
    public void emptyPagesShowTheirEmptyViewsAndTheTabsSurviveLeavingAndComingBack() {
        MainAct main = personalTab(null);
        // With no seeded rows each page shows its empty view.
        assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.ll_history_empty).getVisibility() == View.VISIBLE));
        ((ViewGroup) main.findViewById(R.id.segmentControl)).getChildAt(1).performClick();
        assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.empty_view_view).getVisibility() == View.VISIBLE));
        // Away to the home tab and back: the page adapter and receiver are set up once per view.
        main.findViewById(R.id.linHome).performClick();
        // Leaving the tab and playing a film meanwhile checks that the history page reloads on
        // return rather than keeping its old empty state.
        shadowOf(Looper.getMainLooper()).idle();
        played(103, "丙片");
        main.findViewById(R.id.linMember).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lv_history is null until the tab's view is rebuilt, so the null test comes before the
        // cast.
        assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.lv_history) != null
                && ((RecyclerView) main.findViewById(R.id.lv_history)).getChildCount() == 1));
        assertEquals(View.GONE, main.findViewById(R.id.ll_history_empty).getVisibility());
    }

    @Test
    public void personalHeaderComesBackOnlyOnceTheHistoryListIsAtItsTop() {
        // Twelve rows make the history list taller than its page so it can scroll.
        for (int i = 0; i < 12; i++) {
            played(500 + i, "片" + i);
        }
        MainAct main = personalTab(null);
        ScrollableLayout layout = (ScrollableLayout) main.findViewById(R.id.scrollable_layout);
        RecyclerView history = (RecyclerView) main.findViewById(R.id.lv_history);
        AppRunner.runUntil(() -> history.getChildCount() > 3);
        // The top of the tabs is how far the header can collapse.
        int max = main.findViewById(R.id.tabs).getTop();
        // Dragging up by twice max overshoots; the layout clamps its scroll at max.
        drag(layout, 300, 300 - 2 * max);
        assertEquals(max, layout.getScrollY());
        // The list scrolls (its scroll listener tells the tab through its parent fragment).
        history.scrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idle();
        // While the list is not at its top, a downward drag scrolls the list and the header stays
        // collapsed.
        drag(layout, 100, 100 + max);
        assertEquals(max, layout.getScrollY());
        // A large negative scroll returns the list to its top; the list stops at zero.
        history.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Only with the list at its top does the same downward drag expand the header back to 0.
        drag(layout, 100, 100 + 2 * max);
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void historyScreenSelectsOneSelectsAllAndDeletes() {
        played(201, "一");
        played(202, "二");
        played(203, "三");
        HistroyActivity screen = AppRunner.launch(HistroyActivity.class, null).get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.play_history_listView);
        AppRunner.runUntil(() -> list.getChildCount() == 3);
        // Clicking a row's container selects it and the delete label shows the count, here 1.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals("删除(1)", text(screen, R.id.bottom_delete_button));
        assertTrue(list.getChildAt(0).findViewById(R.id.select_box).isSelected());
        // Select all switches its own label to the cancel text and raises the count to 3.
        screen.findViewById(R.id.bottom_select_all_button).performClick();
        assertEquals("取消全选", text(screen, R.id.bottom_select_all_button));
        assertEquals("删除(3)", text(screen, R.id.bottom_delete_button));
        // Delete removes the selected rows from the store and from the adapter, shows the empty
        // view and drops the count from its label.
        screen.findViewById(R.id.bottom_delete_button).performClick();
        assertTrue(dao.getPlaylog().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertEquals("删除", text(screen, R.id.bottom_delete_button));
        // The done text finishes the screen.
        screen.findViewById(R.id.doneText).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesScreenDeletesOnlyTheSelectedRowAndTellsWhenNothingIsSelected() {
        // One film and one TV favourite give two rows of different types.
        dao.addMovieCollect(movie(301, "收一"), false);
        dao.addTvCollect(new Gson().fromJson("{data:[{id:302,type:2,title:'收二'}]}", DetailTv.class), false);
        CollectActivity screen = AppRunner.launch(CollectActivity.class, null).get();
        assertEquals("我的收藏", text(screen, R.id.top_header_title));
        // Delete with nothing selected only shows the toast.
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals("没有选中项", ShadowToast.getTextOfLatestToast());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recList);
        AppRunner.runUntil(() -> list.getChildCount() == 2);
        // The first row's title is read rather than assumed, since the test does not rely on the
        // order of the rows.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        list.getChildAt(0).findViewById(R.id.item_history).performClick();
        assertEquals("删除(1)", text(screen, R.id.btn_delete));
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, dao.getCollect(null).size());
        // The entry left in the store must be the one that was not selected.
        assertFalse(first.equals(dao.getCollect(null).get(0).getVideoName()));
        assertEquals(1, list.getAdapter().getItemCount());
        // After the deletion the rl_hf view is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_hf).getVisibility());
    }

    @Test
    public void personalCentreHeaderScrollsBetweenItsLimitsUnderTheFinger() {
        played(401, "丁片");
        PersonalCenterAct centre = AppRunner.launch(PersonalCenterAct.class, null).get();
        // Logged out, the nickname shows the login/register label, and clicking it at the end
        // opens LoginAndRegisterAct.
        assertEquals("登录/注册", text(centre, R.id.tv_nickname));
        ViewPager pager = (ViewPager) centre.findViewById(R.id.vp_content_holder);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("播放历史", pager.getAdapter().getPageTitle(0).toString());
        ScrollableLayout layout = (ScrollableLayout) centre.findViewById(R.id.av_behavior_layout);
        View tabs = centre.findViewById(R.id.tab_layout);
        // The tabs' top is the header height the layout can scroll away.
        int max = tabs.getTop();
        assertTrue(max > 0);
        // The pager is as tall as the layout less the tabs, so with the header fully collapsed the
        // pager fills the space below the tabs.
        assertEquals(layout.getHeight() - tabs.getHeight(), pager.getHeight());

        // Half of max leaves the header part-way, strictly between 0 and max.
        drag(layout, 300, 300 - max / 2f);
        assertTrue(layout.getScrollY() > 0 && layout.getScrollY() < max);
        // A 400 px drag upward goes past max and clamps there.
        drag(layout, 400, 0);
        assertEquals(max, layout.getScrollY());
        // scrollTo clamps too: -50 becomes 0 and 10 × max becomes max.
        layout.scrollTo(0, -50);
        assertEquals(0, layout.getScrollY());
        layout.scrollTo(0, 10 * max);
        assertEquals(max, layout.getScrollY());
        // A downward drag goes to the page while it can still scroll up, then brings the header back.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View rows = pager.findViewById(R.id.sv);
        rows.scrollTo(0, 100);
        drag(layout, 100, 100 + max);
        assertEquals(max, layout.getScrollY());
        rows.scrollTo(0, 0);
        // With sv back at its top, a drag of twice max brings the header fully back to 0.
        drag(layout, 100, 100 + max * 2);
        assertEquals(0, layout.getScrollY());
        centre.findViewById(R.id.tv_nickname).performClick();
        assertEquals(LoginAndRegisterAct.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void randomPickerReachesEveryValueItIsGiven() {
        // 200 draws over three values; the test asks only that each value comes up at least once,
        // not how often.
        RandomPicker picker = new RandomPicker(new int[]{1, 2, 3});
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            seen.add(picker.nextValue());
        }
        assertEquals(3, seen.size());
    }
}
