package com.m1905.mobile.videopolymerization;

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
        AppRunner.backend();
    }

    @Test
    public void firstRunShowsTheGuideAndSkipOpensTheMainScreen() {
        StartAct start = AppRunner.launch(StartAct.class, null).get();
        assertEquals(android.view.View.VISIBLE, start.findViewById(R.id.rl_guide_layout).getVisibility());
        start.findViewById(R.id.tv_skip_button).performClick();
        assertTrue(AppRunner.runUntil(start::isFinishing));
        MainAct main = AppRunner.follow(start, MainAct.class);
        assertTrue(AppRunner.texts(main).containsAll(java.util.Arrays.asList("-: 首页", "-: 分类", "-: 搜索", "-: 我的")));
    }
}
