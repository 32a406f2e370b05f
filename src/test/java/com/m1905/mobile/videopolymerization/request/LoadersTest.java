/*
 * Exercises the request loaders, the cache, the encoding helpers and the account API against the
 * stub backend. The backend is held in a static field, so tests can also read its server-side
 * data, such as issued codes. Each call runs through AppRunner.await, which returns the parsed
 * reply. status and requestType are then read from the loader to check which request ran and how
 * it ended. Successful calls here end at 100 and an empty listing at 0, while the two failure
 * cases end at -1 and -2.
 */
package com.m1905.mobile.videopolymerization.request;

import android.net.ConnectivityManager;
import android.content.Context;

import com.m1905.mobile.videopolymerization.AppRunner;
import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.bean.Comments;
import com.m1905.mobile.videopolymerization.bean.DetailMovie;
import com.m1905.mobile.videopolymerization.bean.DetailTv;
import com.m1905.mobile.videopolymerization.bean.EpisodeDetail;
import com.m1905.mobile.videopolymerization.bean.Episodes;
import com.m1905.mobile.videopolymerization.bean.ReqEntity;
import com.m1905.mobile.videopolymerization.bean.Searchs;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.cache.CacheManager;
import com.m1905.mobile.videopolymerization.dao.BaseItem;
import com.m1905.mobile.videopolymerization.dao.ChannelList;
import com.m1905.mobile.videopolymerization.dao.IndexReco;
import com.m1905.mobile.videopolymerization.dao.M1906Down;
import com.m1905.mobile.videopolymerization.utils.CommonUtils;
import com.m1905.mobile.videopolymerization.utils.EncryptUtils;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    /**
     * This is kept so code() can read the codes the backend issues.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppRunner.backend();
    }

    /**
     * Titles keep the order the reply lists them in, so the list comparisons below also check
     * order.
     */
    static List<String> titles(List<BaseItem> items) {
        List<String> titles = new ArrayList<>();
        for (BaseItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void recommendRowsAndChannels() {
        IndexRecoLoader index = new IndexRecoLoader();
        // Only the titles of the first two rows and the first movie in row 1 are checked.
        IndexReco reco = AppRunner.await(index, () -> index.loadIndexReco("film", false));
        assertEquals(100, index.status);
        assertEquals("焦点", reco.getItemList().get(0).getTitle());
        assertEquals("正在热播", reco.getItemList().get(1).getTitle());
        assertEquals("星海远航", reco.getItemList().get(1).getListMovie().get(0).getTitle());

        ChannelListLoader filter = new ChannelListLoader();
        // Genre and region are given and the other filters are empty, with arguments 1 and 15
        // after them. Exactly one film matches.
        ChannelList comedies = AppRunner.await(filter, () -> filter.loadChannels("film", "", "喜剧", "香港", "", 1, 15, true));
        assertEquals(100, filter.status);
        assertEquals(List.of("糊涂侦探"), titles(comedies.getData().getDatalist()));

        ChannelVideoLoader channel = new ChannelVideoLoader();
        ChannelList list = AppRunner.await(channel, () -> channel.loadChannelsById("2", 1, 15, false));
        assertEquals(List.of("机甲少年", "魔法学园"), titles(list.getData().getDatalist()));
        // With arguments 2, 1 only the second of channel 2's two items comes back. With 3, 1 the
        // list is empty but not null, and status is 0.
        ChannelList page2 = AppRunner.await(channel, () -> channel.loadChannelsByFilter("cartoon", "冒险", 2, 1, false));
        assertEquals(List.of("魔法学园"), titles(page2.getData().getDatalist()));
        ChannelList none = AppRunner.await(channel, () -> channel.loadChannelsByFilter("cartoon", "冒险", 3, 1, false));
        assertEquals(0, channel.status);
        assertTrue(none.getData().getDatalist().isEmpty());
    }

    @Test
    public void cacheEntriesExpireWithAge() throws InterruptedException {
        CacheManager cache = CacheManager.getInstance();
        // A key that was never saved counts as expired. A fresh entry is not expired against a
        // 300000 ms window. After 1100 ms of real sleep it is expired against 1000 ms, but load
        // still returns it.
        assertTrue(cache.isExpired("absent", 300000L));
        assertTrue(cache.save(new ArrayList<>(List.of("a")), "entry"));
        assertFalse(cache.isExpired("entry", 300000L));
        Thread.sleep(1100);
        assertTrue(cache.isExpired("entry", 1000L));
        assertEquals(List.of("a"), cache.load("entry"));
    }

    @Test
    public void searchHotListAndTitles() {
        SearchLoader search = new SearchLoader();
        // The hot list sets requestType 2 and returns 10 items. The title search then sets
        // requestType 1.
        Searchs hot = AppRunner.await(search, search::refreshHitsWeek);
        assertEquals(2, search.requestType);
        assertEquals("长街往事", hot.getData().getDatalist().get(0).getTitle());
        assertEquals(10, hot.getData().getDatalist().size());
        Searchs found = AppRunner.await(search, () -> search.loadSearchTitlePage("星海", 1));
        assertEquals(1, search.requestType);
        assertEquals(100, search.status);
        assertEquals(2, found.getData().getDatalist().size());
        assertEquals(1, found.getData().getDatalist().get(0).getType());
    }

    @Test
    public void detailsEpisodesDownloadsAndComments() {
        VideoApi api = new VideoApi();
        // This call chain moves requestType through 1, 11 and 12. The episode id is taken from the
        // third entry of the second source's list, and source id "5" yields a site5 page with
        // ep=3.
        DetailTv tv = AppRunner.await(api, () -> api.getTvDetail("202", "teleplay"));
        assertEquals(1, api.requestType);
        DetailTv.DataEntity show = tv.getData().get(0);
        assertEquals("港湾风云", show.getTitle());
        assertEquals("搜狐", show.getThirdSrc().get(1).getSrcname());
        Episodes episodes = AppRunner.await(api, () -> api.getEpisodes("202", "teleplay", "搜狐"));
        assertEquals(11, api.requestType);
        Episodes.DataEntity.EpiscodeEntity third = episodes.getData().get(1).getEpiscode().get(2);
        EpisodeDetail episode = AppRunner.await(api, () -> api.getEpisodeDetail("202", "teleplay", third.getId(), "5"));
        assertEquals(12, api.requestType);
        assertEquals("http://site5.example/play?vid=202&ep=3", episode.getData().get(0).getH5Url());

        // Movie detail sets requestType 2 and download info sets 21. For film 102 the download
        // request ends with status 0.
        DetailMovie movie = AppRunner.await(api, () -> api.getMovieDetail("101", "film"));
        assertEquals(2, api.requestType);
        assertEquals(2015, movie.getData().get(0).getYears());
        assertEquals("http://vod.film.example/play/101.shtml", movie.getData().get(0).getThirdSrc().get(0).getPlayurl());
        assertEquals("笑声满屋", movie.getData().get(0).getRelatefilm().get(0).getTitle());
        M1906Down down = AppRunner.await(api, () -> api.getDownloadInfo("101"));
        assertEquals(21, api.requestType);
        assertTrue(down.getData().getD_hdUrl().endsWith("vid=101&src=1905&ep=0&q=hd"));
        AppRunner.await(api, () -> api.getDownloadInfo("102"));
        assertEquals(0, api.status);

        CommentApi comments = new CommentApi();
        // Comments for film 101 with arguments 2, 2 report 2 total pages.
        Comments page = AppRunner.await(comments, () -> comments.getComments("101", 2, 2));
        assertEquals(100, comments.status);
        assertEquals(2, page.getData().getTotalPages());
        assertEquals("画面很美，故事也温暖。", page.getData().getDatalist().get(0).getContent());
    }

    @Test
    public void errorStatusesTellServerFailureFromNoNetwork() {
        VideoApi api = new VideoApi();
        // Unknown tv id 999 gives -1 while a network is active. After the active network is
        // cleared on the connectivity shadow, the same call gives -2.
        AppRunner.await(api, () -> api.getTvDetail("999", "teleplay"));
        assertEquals(-1, api.status);
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppRunner.await(api, () -> api.getTvDetail("999", "teleplay"));
        assertEquals(-2, api.status);
    }

    @Test
    public void regionPolicyDecidesHowASourcePlays() {
        // resolvePlayType maps a source id, the sources reply and a city id to a mode. Source 6
        // gives SDK for city 010 but an empty string for 020. Source 2 gives H5, and sources 14
        // and 99 give "no".
        SourcesTask task = new SourcesTask();
        Sources sources = AppRunner.await(task, task::fetchSources);
        assertEquals(100, task.status);
        assertEquals("010", sources.getData().get(0).getCityInfo().getCityid());
        assertEquals("SDK", CommonUtils.resolvePlayType("6", sources, "010"));
        assertEquals("", CommonUtils.resolvePlayType("6", sources, "020"));
        assertEquals("SDK", CommonUtils.resolvePlayType("5", sources, "010"));
        assertEquals("H5", CommonUtils.resolvePlayType("2", sources, "020"));
        assertEquals("no", CommonUtils.resolvePlayType("14", sources, "010"));
        assertEquals("no", CommonUtils.resolvePlayType("99", sources, "010"));
    }

    @Test
    public void locatedCityIsSavedAndReported() {
        // The city code is set through a system property before locating, and the located code
        // becomes the saved setting.
        System.setProperty("location.citycode", "021");
        LocationLoader location = new LocationLoader();
        AppRunner.await(location, () -> location.startLocating(BaseApplication.getInstance()));
        assertEquals(100, location.status);
        assertEquals("021", SettingUtils.getCityCode(BaseApplication.getInstance()));
    }

    @Test
    public void encodingRoundTripsAndDecodesReplies() {
        // The text mixes non-ASCII characters with + / = to cover them in the round trip.
        String plain = "mobile=13800000001&password=密码 +/=";
        assertNotEquals(plain, EncryptUtils.encrypt(plain));
        assertEquals(plain, EncryptUtils.decrypt(EncryptUtils.encrypt(plain)));
        // ensureJson returns the JSON text both for an encoded reply with a trailing newline and
        // for plain JSON. decrypt of text that is not encoded yields an empty string.
        assertEquals("{\"a\":1}", JsonUtils.ensureJson(EncryptUtils.encrypt("{\"a\":1}") + "\n"));
        assertEquals("{\"a\":1}", JsonUtils.ensureJson("{\"a\":1}"));
        assertEquals("", EncryptUtils.decrypt("not encoded!"));
    }

    String code(String mobile) {
        // Reads the code the backend issued for a mobile number, so registration, binding and
        // reset can be completed.
        return backend.data("users").getAsJsonObject("codes").getAsJsonObject(mobile).get("code").getAsString();
    }

    @Test
    public void accountRegisterLoginAndChanges() {
        UserApi api = new UserApi();
        ReqEntity sent = AppRunner.await(api, () -> api.sendLoginCode("13900000002"));
        assertEquals(0, sent.getRes().getResult());
        // A wrong code must give a non-zero result before the real code is used.
        User wrong = AppRunner.await(api, () -> api.register("13900000002", "pass123", "000000x", true));
        assertNotEquals(0, wrong.getRes().getResult());
        String code = code("13900000002");
        User registered = AppRunner.await(api, () -> api.register("13900000002", "pass123", code, true));
        assertEquals(2, api.requestType);
        assertEquals(0, registered.getRes().getResult());
        String usercode = registered.getData().getUsercode();

        // A wrong password yields the error message. The right one yields result 0 and the token
        // that changePassword uses below.
        User refused = AppRunner.await(api, () -> api.postCredentials("13900000002", "bad"));
        assertEquals("用户名或密码错误", refused.getMessage());
        User user = AppRunner.await(api, () -> api.postCredentials("13900000002", "pass123"));
        assertEquals(1, api.requestType);
        assertEquals(0, user.getRes().getResult());

        ReqEntity nick = AppRunner.await(api, () -> api.updateNickname("新名字", usercode));
        assertEquals(7, api.requestType);
        assertEquals(0, nick.getRes().getResult());
        // The new name succeeds, but a name already held by another account gives a non-zero
        // result.
        ReqEntity taken = AppRunner.await(api, () -> api.updateNickname("影迷一号", usercode));
        assertNotEquals(0, taken.getRes().getResult());
        ReqEntity changed = AppRunner.await(api, () -> api.changePassword("newpass1", usercode, "pass123", user.getData().getToken()));
        assertEquals(8, api.requestType);
        assertEquals(0, changed.getRes().getResult());

        // The second number gets a code and is bound to the account. Resetting the password
        // through it returns the renamed user, and logging in with the new password succeeds.
        AppRunner.await(api, () -> api.sendResetCode("13900000003"));
        ReqEntity phone = AppRunner.await(api, () -> api.bindMobile("13900000003", code("13900000003"), usercode, "newpass1"));
        assertEquals(10, api.requestType);
        assertEquals(0, phone.getRes().getResult());
        AppRunner.await(api, () -> api.checkMobile("13900000003"));
        User reset = AppRunner.await(api, () -> api.resetPassword("again123", "13900000003", code("13900000003")));
        assertEquals(9, api.requestType);
        assertEquals("新名字", reset.getData().getNickname());
        User again = AppRunner.await(api, () -> api.postCredentials("13900000003", "again123"));
        assertEquals(0, again.getRes().getResult());
    }
}
