/*
 * Drives a first launch of StartAct against the backend started once for the class. It checks that
 * the guide layout shows a four-page pager, that the start button is visible on the last page and
 * gone on an earlier one, and that the skip button finishes the splash and leads to MainAct with
 * its four tab labels.
 */
package com.m1905.mobile.videopolymerization;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.m1905.mobile.videopolymerization.act.MainAct;
import com.m1905.mobile.videopolymerization.act.StartAct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Called once for the whole class, before any activity is launched.
        AppRunner.backend();
    }

    @Test
    public void firstRunShowsTheFourPageGuideAndSkipOpensTheMainScreen() {
        StartAct start = AppRunner.launch(StartAct.class, null).get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.rl_guide_layout).getVisibility());
        ViewPager pager = (ViewPager) start.findViewById(R.id.vp_guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, the one where the start button is expected to be
        // visible.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_start_button).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.findViewById(R.id.tv_start_button).getVisibility());
        start.findViewById(R.id.tv_skip_button).performClick();
        assertTrue(AppRunner.runUntil(start::isFinishing));
        MainAct main = AppRunner.follow(start, MainAct.class);
        assertTrue(AppRunner.texts(main).containsAll(java.util.Arrays.asList("-: 首页", "-: 分类", "-: 搜索", "-: 我的")));
    }
}
