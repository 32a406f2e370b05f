// Backend stand-in (own code): the player SDK's open API (video info, album, album videos, relatives, app version,
// switches, ads, notice, native library), live schedules, sample lists, m3u8 pieces and its
// statistics sink, from data/sdk.json; media files are served from data/files.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SdkRoutes implements BackendStub.Routes {
    static final String OPEN = "open.mb.hd.video.example";
    static final String STAT = "stat.video.example";
    static final String LIVE = "api.tv.video.example";

    @Override
    public void register(BackendStub stub) {
        stub.on(OPEN, "/v4/search/recommend.json", request -> reply(relatives(stub, request)));
        JsonObject sdk = stub.data("sdk");
        stub.on(OPEN, "/v4/app/version.json", request -> reply(version(stub, request)));
        stub.on(OPEN, "/v4/app/notification.json", request -> reply(sdk.getAsJsonObject("notification")));
        stub.on(OPEN, "/v4/sdk/switch.json", request -> reply(sdk.getAsJsonObject("switch")));
        stub.on(OPEN, "/v4/sdk/lib.json", request -> reply(media(stub, "url", sdk.getAsJsonObject("player_lib").get("file"))));
        stub.on(OPEN, "/v4/ad/list.json", request -> reply(ads(stub, request)));
        stub.on(LIVE, "/tv_live/live/LiveDetail.json", request -> reply(live(stub, request)));
        String sample = sdk.get("sample_host").getAsString();
        java.util.Set<Integer> cids = new java.util.TreeSet<>();
        for (String list : new String[] {"albums", "videos"}) {
            for (JsonElement e : sdk.getAsJsonArray(list)) {
                cids.add(e.getAsJsonObject().get("cid").getAsInt());
            }
        }
        for (int cid : cids) {
            stub.on(sample, "/v4/category/channel/" + cid + ".json", request -> reply(channel(stub, cid, request)));
        }
        for (String path : new String[] {"/mobile/action.gif", "/mobile/vv.gif", "/mobile/quality.gif", "/mobile/user.gif"}) {
            // The data's stat_status (200 when absent) is the sink's answer, so a test can make it fail.
            stub.on(STAT, path, request -> BackendStub.Reply.status(
                    sdk.has("stat_status") ? sdk.get("stat_status").getAsInt() : 200));
        }
        // The id is part of the path, so one handler per id in the data.
        for (JsonElement a : stub.data("sdk").getAsJsonArray("albums")) {
            JsonObject album = a.getAsJsonObject();
            long aid = album.get("aid").getAsLong();
            stub.on(OPEN, "/v4/album/info/" + aid + ".json", request -> reply(albumInfo(album)));
            stub.on(OPEN, "/v4/album/videos/" + aid + ".json", request -> reply(albumVideos(stub, album, request)));
            stub.on(sample, "/v4/album/videos/" + aid + ".json", request -> reply(albumVideos(stub, album, request)));
            for (JsonElement v : album.getAsJsonArray("videos")) {
                registerVideo(stub, v.getAsJsonObject(), album);
            }
        }
        for (JsonElement v : stub.data("sdk").getAsJsonArray("videos")) {
            registerVideo(stub, v.getAsJsonObject(), null);
        }
    }

    private void registerVideo(BackendStub stub, JsonObject video, JsonObject album) {
        long vid = video.get("vid").getAsLong();
        stub.on(OPEN, "/v4/video/info/" + vid + ".json", request -> reply(videoInfo(stub, video, album, request)));
        String media = stub.data("sdk").get("media_host").getAsString();
        for (String definition : new String[] {"high", "nor"}) {
            stub.on(media, "/files/sdk/" + vid + "_" + definition + ".m3u8", request -> m3u8(video));
        }
    }

    /** The video's file as pieces of at most 2 s each (every piece is the whole file, with its number). */
    static BackendStub.Reply m3u8(JsonObject video) {
        int length = video.get("time_length").getAsInt();
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        for (int i = 0, at = 0; at < length; i++, at += 2) {
            list.append("#EXTINF:").append(Math.min(2, length - at)).append(",\n/files/")
                    .append(video.get("file").getAsString()).append("?piece=").append(i).append('\n');
        }
        return BackendStub.Reply.text(list.append("#EXT-X-ENDLIST\n").toString(), "application/vnd.apple.mpegurl");
    }

    static JsonObject media(BackendStub stub, String key, JsonElement file) {
        JsonObject data = new JsonObject();
        data.addProperty(key, "http://" + stub.data("sdk").get("media_host").getAsString() + "/files/" + file.getAsString());
        return data;
    }

    /** The external app's latest version, for the package asked about. */
    static JsonObject version(BackendStub stub, BackendStub.Request request) {
        JsonObject app = stub.data("sdk").getAsJsonObject("app");
        if (!app.get("package").getAsString().equals(request.param("package", ""))) {
            return null;
        }
        JsonObject data = media(stub, "updateurl", app.get("file"));
        data.add("latestver", app.get("latestver"));
        return data;
    }

    /** The SDK's own ads of the type asked (1 front, 2 pause). */
    static JsonObject ads(BackendStub stub, BackendStub.Request request) {
        JsonElement ads = stub.data("sdk").getAsJsonObject("ads").get(request.param("type", ""));
        if (ads == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("ads", ads);
        return data;
    }

    /** A live channel with one page (p, n) of its programmes. */
    static JsonObject live(BackendStub stub, BackendStub.Request request) {
        int tvId = request.intParam("tvId", 0);
        for (JsonElement l : stub.data("sdk").getAsJsonArray("live")) {
            JsonObject channel = l.getAsJsonObject();
            if (channel.get("tvId").getAsInt() != tvId) {
                continue;
            }
            JsonObject tv = new JsonObject();
            tv.add("tvId", channel.get("tvId"));
            tv.add("name", channel.get("name"));
            tv.add("icoBigPic", channel.get("icoBigPic"));
            tv.add("liveUrl", media(stub, "u", channel.get("file")).get("u"));
            tv.add("lowerUrl", media(stub, "u", channel.get("lower_file")).get("u"));
            JsonArray programmes = channel.getAsJsonArray("programmes");
            int n = Math.max(1, request.intParam("n", 20));
            int p = Math.max(1, request.intParam("p", 1));
            JsonArray menu = new JsonArray();
            for (int i = (p - 1) * n; i < Math.min(programmes.size(), p * n); i++) {
                menu.add(programmes.get(i));
            }
            if (menu.size() > 0) {
                tv.add("now", menu.get(0).getAsJsonObject().get("name"));
            }
            JsonObject data = new JsonObject();
            data.add("tvMsg", tv);
            data.addProperty("count", programmes.size());
            data.addProperty("page", p);
            data.addProperty("time", "2026-12-17");
            data.add("menu", menu);
            return data;
        }
        return null;
    }

    /** The channel's videos (albums' episodes and single videos of that cid), one page. */
    static JsonObject channel(BackendStub stub, int cid, BackendStub.Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : stub.data("sdk").getAsJsonArray("albums")) {
            JsonObject album = a.getAsJsonObject();
            if (album.get("cid").getAsInt() == cid) {
                JsonObject item = new JsonObject();
                item.add("aid", album.get("aid"));
                item.add("album_name", album.get("album_name"));
                item.add("video_name", album.get("album_name"));
                item.add("site", album.getAsJsonArray("videos").get(0).getAsJsonObject().get("site"));
                item.add("video_order", new com.google.gson.JsonPrimitive(0));
                item.add("time_length", new com.google.gson.JsonPrimitive(0));
                item.addProperty("is_album", 1);
                item.addProperty("latest_video_count", album.getAsJsonArray("videos").size());
                found.add(item);
            }
        }
        for (JsonElement v : stub.data("sdk").getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("cid").getAsInt() == cid) {
                found.add(v.getAsJsonObject());
            }
        }
        return page(found, request, "");
    }

    static BackendStub.Reply reply(JsonObject data) {
        if (data == null) {
            return BackendStub.Reply.status(404);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("data", data);
        return BackendStub.Reply.json(reply);
    }

    /** A video's info; an album's videos also carry the album's fields. A site other than the video's is not found. */
    static JsonObject videoInfo(BackendStub stub, JsonObject video, JsonObject album, BackendStub.Request request) {
        if (request.intParam("site", 1) != video.get("site").getAsInt()) {
            return null;
        }
        JsonObject info = new JsonObject();
        long vid = video.get("vid").getAsLong();
        info.addProperty("vid", vid);
        info.addProperty("aid", album == null ? 0 : album.get("aid").getAsLong());
        JsonObject owner = album == null ? video : album;
        info.addProperty("cid", owner.get("cid").getAsInt());
        info.addProperty("cate_code", owner.get("cate_code").getAsString());
        info.addProperty("area_id", owner.has("area_id") ? owner.get("area_id").getAsString() : "");
        info.addProperty("tv_id", String.valueOf(vid));
        info.addProperty("video_name", video.get("video_name").getAsString());
        info.addProperty("video_desc", album == null ? "" : album.get("album_name").getAsString());
        info.addProperty("video_order", video.has("video_order") ? video.get("video_order").getAsInt() : 0);
        info.addProperty("latest_video_count", album == null ? 0 : album.getAsJsonArray("videos").size());
        info.addProperty("total_duration", video.get("time_length").getAsInt());
        info.addProperty("start_time", video.has("start_time") ? video.get("start_time").getAsInt() : 0);
        info.addProperty("end_time", 0);
        info.addProperty("fee", video.get("fee").getAsInt());
        info.addProperty("ip_limit", album == null ? 0 : album.get("ip_limit").getAsInt());
        String media = "http://" + stub.data("sdk").get("media_host").getAsString() + "/files/";
        info.addProperty("download_url", media + video.get("file").getAsString() + "?vid=" + vid);
        info.addProperty("url_high", media + "sdk/" + vid + "_high.m3u8");
        info.addProperty("url_nor", media + "sdk/" + vid + "_nor.m3u8");
        info.addProperty("hor_big_pic", media + "img/splash.png");
        return info;
    }

    static JsonObject albumInfo(JsonObject album) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"aid", "album_name", "cid", "cate_code", "ip_limit", "mobile_limit", "is_download"}) {
            info.add(key, album.get(key));
        }
        info.addProperty("latest_video_count", album.getAsJsonArray("videos").size());
        return info;
    }

    /** One page of the album, by episode order (order=0) or newest first (order=1). */
    static JsonObject albumVideos(BackendStub stub, JsonObject album, BackendStub.Request request) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement v : album.getAsJsonArray("videos")) {
            all.add(v.getAsJsonObject());
        }
        all.sort((x, y) -> Integer.compare(x.get("video_order").getAsInt(), y.get("video_order").getAsInt()));
        if (request.intParam("order", 0) == 1) {
            java.util.Collections.reverse(all);
        }
        return page(all, request, "");
    }

    /** Videos of the same channel as vid, without vid itself, a page at a time. */
    static JsonObject relatives(BackendStub stub, BackendStub.Request request) {
        long vid = Long.parseLong(request.param("vid", "0"));
        int cid = request.intParam("cid", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement v : stub.data("sdk").getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.get("vid").getAsLong() != vid && (cid == 0 || video.get("cid").getAsInt() == cid)) {
                found.add(video);
            }
        }
        JsonObject data = page(found, request, "tip");
        data.addProperty("recommend_DNA", "cid" + cid);
        return data;
    }

    private static JsonObject page(List<JsonObject> all, BackendStub.Request request, String tipKey) {
        int size = Math.max(1, request.intParam("page_size", 20));
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray videos = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject source = all.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[] {"vid", "aid", "site", "video_name", "album_name", "video_order", "time_length",
                    "is_album", "latest_video_count"}) {
                if (source.has(key)) {
                    item.add(key, source.get(key));
                }
            }
            if (!tipKey.isEmpty()) {
                item.addProperty(tipKey, source.get("video_name").getAsString());
                item.add("cid", source.get("cid"));
            }
            videos.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("videos", videos);
        return data;
    }
}
