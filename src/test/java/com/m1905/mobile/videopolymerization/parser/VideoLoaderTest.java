/*
 * Drives VideoLoader against the stub backend, which AppRunner.backend() starts once for the
 * class, and checks which media address each source resolves to. Each test gets a new loader built
 * on a Robolectric activity. The loader's private webView is made to report a successful page
 * load, so resolution that depends on that page can go ahead. AppRunner.await runs each call and
 * returns the resource the loader delivers. file builds the expected address, and resolve builds a
 * play page for each source and checks that status ends at 100.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.app.Activity;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.dao.ShortVideo;
import com.m1905.mobile.videopolymerization.dao.VideoResource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {
    private VideoLoader loader;

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    @Before
    public void loader() {
        // setup() takes the activity through create, start and resume before the loader is built
        // on it.
        loader = new VideoLoader(Robolectric.buildActivity(Activity.class).setup().get());
        // The hidden page "loads" as a browser would report it.
        WebView page = ReflectionHelpers.getField(loader, "webView");
        // The field is private, so it is read by reflection. The shadow then fires the client's
        // page-load callbacks without a real browser.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
    }

    static String file(String vid, String src, String quality) {
        // For example, file("102", "4", "normal") gives sample.mp4?vid=102&src=4&ep=0&q=normal.
        // The episode is always 0 in this file.
        return "http://media.api.example/files/video/sample.mp4?vid=" + vid + "&src=" + src + "&ep=0&q=" + quality;
    }

    VideoResource resolve(String src, String vid) {
        String page = "http://site" + src + ".example/play?vid=" + vid + "&ep=0";
        VideoResource resource = AppRunner.await(loader, () -> loader.loadPlayUrl(page, src, 1, true));
        // The message carries the source id, so a failure names the site when several resolves run
        // in one test.
        assertEquals("site " + src, 100, loader.status);
        return resource;
    }

    @Test
    public void ownSourceFilmAndShortVideo() {
        ShortVideo video = AppRunner.await(loader, () -> loader.requestByVideoId("502"));
        // status and requestType describe the latest call on the shared loader: 11 after this
        // short-video request, and 0 after the film load below.
        assertEquals(11, loader.requestType);
        assertEquals(file("502", "short", "normal"), video.getData().getThirdSrc().getM3u8iphone());

        VideoResource film = AppRunner.await(loader, () -> loader.loadVideo("http://vod.film.example/play/101.shtml", "1905", true, true));
        assertEquals(100, loader.status);
        assertEquals(0, loader.requestType);
        // The film's normal line carries q=soon and its super line carries q=sd.
        assertEquals(file("101", "1905", "soon"), film.getNormal());
        assertEquals(file("101", "1905", "sd"), film.getSuper_());

        // Film 102 is expected to end with status 0; the returned resource is not checked.
        AppRunner.await(loader, () -> loader.requestByFilmId("102"));
        assertEquals(0, loader.status);
    }

    @Test
    public void singleStepSites() {
        assertEquals(file("102", "4", "normal"), resolve("4", "102").getNormal());
        assertEquals(file("103", "11", "normal"), resolve("11", "103").getNormal());
        assertEquals(file("102", "16", "normal"), resolve("16", "102").getNormal());
        assertEquals(file("103", "19", "normal"), resolve("19", "103").getNormal());
        // Source 5 resolves to an aid of 10500 and site 1 rather than to an address.
        VideoResource sohu = resolve("5", "105");
        assertEquals(10500L, sohu.getAid());
        assertEquals(1, sohu.getSite());
        // A new load starts from an empty resource, not the last site's addresses.
        assertEquals(null, sohu.getNormal());
    }

    @Test
    public void sitesWithASecondStep() {
        // Second-step sources fill several quality lines. For source 6 the normal, hight and super
        // lines carry q=350, 1000 and 1300.
        VideoResource dispatch = resolve("6", "101");
        assertEquals(file("101", "6", "350"), dispatch.getNormal());
        assertEquals(file("101", "6", "1000"), dispatch.getHight());
        assertEquals(file("101", "6", "1300"), dispatch.getSuper_());
        VideoResource playlists = resolve("14", "101");
        assertEquals(file("101", "14", "1"), playlists.getNormal());
        assertEquals(file("101", "14", "3"), playlists.getSuper_());
        // Source 20 is checked only on its hight line, and sources 17 and 24 only on their normal
        // line.
        assertEquals(file("104", "20", "1"), resolve("20", "104").getHight());
        assertEquals(file("104", "17", "normal"), resolve("17", "104").getNormal());
        assertEquals(file("104", "24", "normal"), resolve("24", "104").getNormal());
    }
}
