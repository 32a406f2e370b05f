// Backend stand-in (own code): the catalogue endpoints of the app's own hosts, each reply computed
// from data/catalog.json and the request (filter, order, page, search, region rule). Registers the
// account endpoints (UserRoutes) and the third-party source sites (ThirdPartyRoutes) as well.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class DataRoutes implements BackendStub.Routes {
    static final String PC = AppRoutes.PC;
    static final String IMG = "img.api.example";
    static final String MEDIA = "media.api.example";
    /** The data types of the requests, by the catalogue's type number (1 film … 5 short video). */
    static final String[] MODULES = {"", "film", "teleplay", "variety", "cartoon", "short"};

    private final BackendStub stub;

    DataRoutes() {
        this(null);
    }

    /** The routes of one running stand-in (ROUTES holds one shared instance). */
    private DataRoutes(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public void register(BackendStub stub) {
        if (this.stub != stub) {
            new DataRoutes(stub).register(stub);
            return;
        }
        stub.on(PC, "/Recommend/MobileIndex", r -> json(index(r)));
        stub.on(PC, "/Tv/index", r -> json(channel(filter(r.param("dataType", ""), r.param("mtype", ""),
                r.param("clime", ""), r.param("year", "")), r.param("order", ""), r.intParam("page", 1),
                r.intParam("pagesize", 15))));
        stub.on(PC, "/Recommend/mobileLists", r -> {
            JsonObject list = catalog().getAsJsonObject("lists").getAsJsonObject(r.param("id", ""));
            return list == null ? BackendStub.Reply.status(404) : json(channel(rule(list), "hits",
                    r.intParam("pagestar", 1), r.intParam("pigesize", 15)));
        });
        stub.on(PC, "/Tv/search", r -> json(search(r)));
        stub.on(PC, "/Tv/Detail", this::detail);
        stub.on(PC, "/Tv/getEpisode", this::episodes);
        stub.on(PC, "/Tv/getEpisodedetail", this::episodeDetail);
        stub.on(PC, "/Vod/download", this::download);
        stub.on(PC, "/Comment/getCommont", r -> json(comments(r)));
        stub.on(PC, "/Tv/getSourcelist", r -> json(sources(r)));
        stub.on(PC, "/Film/Detail", r -> json(filmDetail(r)));
        stub.on(PC, "/Film/filmPlayUrl", this::filmPlayUrl);
        stub.on(PC, "/video/detail", r -> json(shortVideo(r)));
        new UserRoutes().register(stub);
        new ThirdPartyRoutes(this).register(stub);
    }

    static BackendStub.Reply json(JsonElement json) {
        return BackendStub.Reply.json(json);
    }

    JsonObject catalog() {
        return stub.data("catalog");
    }

    /** {"res":{"result":code,…},"message":message} */
    static JsonObject reply(int code, String message) {
        JsonObject res = AppRoutes.result(code);
        for (String key : new String[]{"sid", "bid", "uid", "did"}) {
            res.addProperty(key, "");
        }
        JsonObject reply = new JsonObject();
        reply.add("res", res);
        reply.addProperty("message", message);
        return reply;
    }

    List<JsonObject> videos(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog().getAsJsonArray("videos")) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    JsonObject video(String id) {
        List<JsonObject> found = videos(v -> v.get("id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    static int type(JsonObject video) {
        return video.get("type").getAsInt();
    }

    static int typeOf(String module) {
        for (int i = 1; i < MODULES.length; i++) {
            if (MODULES[i].equalsIgnoreCase(module)) {
                return i;
            }
        }
        return -1;
    }

    static boolean hasGenre(JsonObject video, String genre) {
        for (JsonElement g : video.getAsJsonArray("genre")) {
            if (g.getAsString().equals(genre)) {
                return true;
            }
        }
        return false;
    }

    /** A row, list or filter rule of the catalogue: type, genre, area, year, minScore (all optional). */
    static Predicate<JsonObject> rule(JsonObject rule) {
        return v -> (!rule.has("type") || type(v) == rule.get("type").getAsInt())
                && (!rule.has("genre") || hasGenre(v, rule.get("genre").getAsString()))
                && (!rule.has("area") || v.get("area").getAsString().equals(rule.get("area").getAsString()))
                && (!rule.has("year") || v.get("year").getAsString().equals(rule.get("year").getAsString()))
                && (!rule.has("minScore") || v.get("score").getAsDouble() >= rule.get("minScore").getAsDouble());
    }

    /** The filter of /Tv/index: empty values match everything. */
    static Predicate<JsonObject> filter(String module, String genre, String area, String year) {
        JsonObject rule = new JsonObject();
        rule.addProperty("type", typeOf(module));
        if (!genre.isEmpty()) {
            rule.addProperty("genre", genre);
        }
        if (!area.isEmpty()) {
            rule.addProperty("area", area);
        }
        if (!year.isEmpty()) {
            rule.addProperty("year", year);
        }
        return rule(rule);
    }

    /** "hits" (also the hot list), "score", else newest first. */
    static Comparator<JsonObject> order(String order) {
        String key = order.startsWith("hits") ? "hits" : order.equals("score") ? "score" : "year";
        return Comparator.comparingDouble((JsonObject v) -> v.get(key).getAsDouble()).reversed();
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** An image URL in the thumb_A_W_H_X form the app resizes; the file is the type's placeholder. */
    static String img(JsonObject video, int width, int height) {
        return "http://" + IMG + "/files/img/type" + type(video) + ".png?t=thumb_" + type(video) + "_" + width
                + "_" + height + "_" + video.get("id").getAsString();
    }

    static String media(String vid, String src, int episode, String quality) {
        return "http://" + MEDIA + "/files/video/sample.mp4?vid=" + vid + "&src=" + src + "&ep=" + episode
                + "&q=" + quality;
    }

    /** The page of a source: the 1905 source's page name is the film id plus a 6-character suffix. */
    String page(String src, String vid, int episode) {
        String host = catalog().getAsJsonObject("sites").getAsJsonObject(src).get("host").getAsString();
        return src.equals("1905") ? "http://" + host + "/play/" + vid + ".shtml"
                : "http://" + host + "/play?vid=" + vid + "&ep=" + episode;
    }

    static int episodes(JsonObject video) {
        return video.has("newEpisode") ? video.get("newEpisode").getAsInt() : 0;
    }

    static String episodeId(JsonObject video, int number) {
        return video.get("id").getAsString() + String.format("%03d", number);
    }

    static JsonObject item(JsonObject video, int width, int height) {
        JsonObject item = new JsonObject();
        item.addProperty("id", video.get("id").getAsString());
        item.addProperty("title", video.get("title").getAsString());
        item.addProperty("img", img(video, width, height));
        item.addProperty("description", video.get("description").getAsString());
        item.addProperty("score", video.get("score").getAsString());
        item.addProperty("type", String.valueOf(type(video)));
        for (String key : new String[]{"isfinish", "newEpisode", "totalEpisodes"}) {
            item.addProperty(key, video.has(key) ? video.get(key).getAsInt() : 0);
        }
        return item;
    }

    /** E1: the rows of one tab; the first is the banner, a row with fewer than 4 titles is left out. */
    JsonObject index(BackendStub.Request r) {
        JsonObject reply = reply(0, "");
        JsonArray data = new JsonArray();
        JsonArray rows = catalog().getAsJsonObject("index").getAsJsonArray(r.param("dataType", "recommend"));
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            boolean focus = row.has("focus");
            List<JsonObject> found = videos(rule(row));
            found.sort(order(focus ? "score" : "hits"));
            if (!focus && found.size() < 4) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : page(found, 1, focus ? 5 : 6)) {
                list.add(focus ? item(v, 980, 350) : item(v, 300, 420));
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", row.get("title").getAsString());
            out.addProperty("catid", i + 1);
            out.addProperty("posid", i + 1);
            out.addProperty("style", focus ? 0 : 1);
            out.add("list", list);
            data.add(out);
        }
        reply.add("data", data);
        return reply;
    }

    /** E2/E3: one page of the titles a rule lets through. */
    JsonObject channel(Predicate<JsonObject> test, String order, int page, int size) {
        List<JsonObject> found = videos(test);
        found.sort(order(order));
        JsonArray list = new JsonArray();
        for (JsonObject v : page(found, page, size)) {
            list.add(item(v, 300, 420));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("pagesum", size <= 0 ? 0 : (found.size() + size - 1) / size);
        data.add("datalist", list);
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return reply;
    }

    /** E4-E6: the hot list (order=hitsweek) or the titles containing the searched text. */
    JsonObject search(BackendStub.Request r) {
        String title = r.param("title", "").toLowerCase();
        List<JsonObject> found = videos(v -> v.get("title").getAsString().toLowerCase().contains(title));
        found.sort(order(r.param("order", "hits")));
        JsonArray list = new JsonArray();
        for (JsonObject v : page(found, r.intParam("page", 1), r.intParam("pagesize", 15))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", v.get("id").getAsString());
            item.addProperty("type", type(v));
            item.addProperty("title", v.get("title").getAsString());
            item.addProperty("img", img(v, 300, 420));
            for (String key : new String[]{"director", "actor", "description"}) {
                item.addProperty(key, v.has(key) ? v.get(key).getAsString() : "");
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("datalist", list);
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return reply;
    }

    /** The video of a request's id when it is of the data type asked for. */
    JsonObject video(BackendStub.Request r, String idKey) {
        JsonObject v = video(r.param(idKey, ""));
        return v != null && type(v) == typeOf(r.param("dataType", MODULES[type(v)])) ? v : null;
    }

    JsonObject site(String src) {
        return catalog().getAsJsonObject("sites").getAsJsonObject(src);
    }

    String icon(String src) {
        return "http://" + IMG + "/files/img/type5.png?site=" + src;
    }

    /** A source's episodes, newest first. */
    JsonArray episodeList(JsonObject v, String src) {
        JsonArray list = new JsonArray();
        for (int n = episodes(v); n >= 1; n--) {
            JsonObject e = new JsonObject();
            e.addProperty("id", episodeId(v, n));
            e.addProperty("episodeNumber", String.valueOf(n));
            e.addProperty("type", String.valueOf(type(v)));
            list.add(e);
        }
        return list;
    }

    /** E7/E8: a title with its sources (films: play pages; series: episodes) and related titles. */
    BackendStub.Reply detail(BackendStub.Request r) {
        JsonObject v = video(r, "id");
        if (v == null) {
            return BackendStub.Reply.status(404);
        }
        boolean film = type(v) == 1;
        String id = v.get("id").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("id", Integer.parseInt(id));
        d.addProperty("title", v.get("title").getAsString());
        d.addProperty("img", img(v, 300, 420));
        for (String key : new String[]{"description", "actor", "director", "language", "score"}) {
            d.addProperty(key, v.has(key) ? v.get(key).getAsString() : "");
        }
        d.addProperty("areas", v.get("area").getAsString());
        if (film) {
            d.addProperty("years", v.get("year").getAsInt());
        } else {
            d.addProperty("years", v.get("year").getAsString());
        }
        d.addProperty("type", type(v));
        d.addProperty("typeName", String.join(",", genres(v)));
        d.addProperty("isfinish", v.has("isfinish") ? v.get("isfinish").getAsInt() : 1);
        d.addProperty("newEpisode", String.valueOf(episodes(v)));
        d.addProperty("totalEpisode", v.has("totalEpisodes") ? v.get("totalEpisodes").getAsString() : "0");
        d.addProperty("webPlay", 0);
        JsonArray sources = new JsonArray();
        for (JsonElement s : v.getAsJsonArray("sources")) {
            String src = s.getAsString();
            JsonObject source = new JsonObject();
            if (film) {
                source.addProperty("srcid", Integer.parseInt(src));
                source.addProperty("playurl", page(src, id, 0));
            } else {
                source.addProperty("srcid", src);
                source.addProperty("count", episodes(v));
                source.add("episcode", episodeList(v, src));
            }
            source.addProperty("srcname", site(src).get("name").getAsString());
            source.addProperty("icon", icon(src));
            sources.add(source);
        }
        d.add("ThirdSrc", sources);
        d.add("yyUser", new JsonArray());
        JsonArray related = new JsonArray();
        for (JsonObject o : videos(o -> type(o) == type(v) && o != v && shareGenre(o, v))) {
            JsonObject rel = new JsonObject();
            rel.addProperty("id", o.get("id").getAsString());
            rel.addProperty("title", o.get("title").getAsString());
            rel.addProperty("img", img(o, 300, 420));
            rel.addProperty("type", String.valueOf(type(o)));
            related.add(rel);
        }
        d.add("relatefilm", related);
        JsonObject reply = reply(0, "");
        JsonArray data = new JsonArray();
        data.add(d);
        reply.add("data", data);
        return json(reply);
    }

    static List<String> genres(JsonObject v) {
        List<String> genres = new ArrayList<>();
        for (JsonElement g : v.getAsJsonArray("genre")) {
            genres.add(g.getAsString());
        }
        return genres;
    }

    static boolean shareGenre(JsonObject a, JsonObject b) {
        for (String g : genres(a)) {
            if (hasGenre(b, g)) {
                return true;
            }
        }
        return false;
    }

    /** E9: every source of a series with its episodes, in the detail's order; none for a source it lacks. */
    BackendStub.Reply episodes(BackendStub.Request r) {
        JsonObject v = video(r, "id");
        if (v == null) {
            return BackendStub.Reply.status(404);
        }
        JsonArray data = new JsonArray();
        boolean named = false;
        for (JsonElement s : v.getAsJsonArray("sources")) {
            named |= site(s.getAsString()).get("name").getAsString().equals(r.param("sourceName", ""));
        }
        for (JsonElement s : named ? v.getAsJsonArray("sources") : new JsonArray()) {
            JsonObject source = new JsonObject();
            source.addProperty("srcid", s.getAsString());
            source.addProperty("srcname", site(s.getAsString()).get("name").getAsString());
            source.addProperty("count", episodes(v));
            source.add("episcode", episodeList(v, s.getAsString()));
            data.add(source);
        }
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return json(reply);
    }

    /** E10: the page of one episode at one source. */
    BackendStub.Reply episodeDetail(BackendStub.Request r) {
        JsonObject v = video(r, "id");
        String src = r.param("thirdid", "");
        if (v == null || !v.getAsJsonArray("sources").toString().contains("\"" + src + "\"")) {
            return BackendStub.Reply.status(404);
        }
        JsonArray data = new JsonArray();
        for (int n = 1; n <= episodes(v); n++) {
            if (episodeId(v, n).equals(r.param("episodeid", ""))) {
                JsonObject e = new JsonObject();
                e.addProperty("id", episodeId(v, n));
                e.addProperty("srcid", src);
                e.addProperty("url", "");
                e.addProperty("h5Url", page(src, v.get("id").getAsString(), n));
                e.addProperty("episodeNumber", String.valueOf(n));
                data.add(e);
            }
        }
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return json(reply);
    }

    static boolean hasSource(JsonObject v, String src) {
        return v.has("sources") && v.getAsJsonArray("sources").toString().contains("\"" + src + "\"");
    }

    /** E11: download links exist for the films of the own (1905) source only. */
    BackendStub.Reply download(BackendStub.Request r) {
        JsonObject v = video(r.param("id", ""));
        JsonObject reply = new JsonObject();
        if (v == null || type(v) != 1 || !hasSource(v, "1905")) {
            reply.addProperty("result", 1);
            reply.addProperty("message", "该影片不提供下载");
            return json(reply);
        }
        JsonObject data = new JsonObject();
        for (String q : new String[]{"soon", "hd", "sd"}) {
            data.addProperty("d_" + q + "Url", media(v.get("id").getAsString(), "1905", 0, q));
        }
        data.addProperty("isdownload", 1);
        reply.addProperty("result", 0);
        reply.addProperty("message", "");
        reply.add("data", data);
        return json(reply);
    }

    /** E12: a film's comments, newest first, one page; each comment under its index as key. */
    JsonObject comments(BackendStub.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog().getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("film").getAsString().equals(r.param("filmid", ""))) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("ctime").getAsLong()).reversed());
        int pi = r.intParam("pi", 1);
        int ps = Math.max(1, r.intParam("ps", 10));
        JsonObject data = new JsonObject();
        data.addProperty("pi", pi);
        data.addProperty("ps", ps);
        data.addProperty("count", String.valueOf(found.size()));
        data.addProperty("totalPages", (found.size() + ps - 1) / ps);
        int i = 0;
        for (JsonObject c : page(found, pi, ps)) {
            JsonObject comment = c.deepCopy();
            comment.remove("film");
            comment.addProperty("user_face", "http://" + IMG + "/files/img/type5.png?t=thumb_5_80_80_u"
                    + c.get("uid").getAsString());
            comment.addProperty("praisenum", "0");
            data.add(String.valueOf(i++), comment);
        }
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return reply;
    }

    /** E13: the play policy of the sites for the client's version, with the region it is given. */
    JsonObject sources(BackendStub.Request r) {
        JsonObject policy = catalog().getAsJsonObject("policy");
        int version = r.intParam("versioncode", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : policy.getAsJsonArray("sourceList")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.remove("minVersion").getAsInt() <= version) {
                list.add(s);
            }
        }
        JsonObject city = new JsonObject();
        city.addProperty("cityid", policy.get("cityid").getAsString());
        JsonObject entry = new JsonObject();
        entry.add("cityInfo", city);
        entry.add("sourceList", list);
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return reply;
    }

    /** E23: the play keys of a film of the own source; E24 turns them into addresses. */
    JsonObject filmDetail(BackendStub.Request r) {
        JsonObject v = video(r.param("filmid", ""));
        JsonObject reply = reply(0, "");
        JsonObject data = new JsonObject();
        if (v != null && type(v) == 1 && hasSource(v, "1905")) {
            JsonObject playUrl = new JsonObject();
            for (String q : new String[]{"soon", "hd", "sd"}) {
                playUrl.addProperty(q + "Url", v.get("id").getAsString() + "|" + q);
            }
            data.add("playUrl", playUrl);
        } else {
            reply = reply(1, "影片不存在");
        }
        reply.add("data", data);
        return reply;
    }

    /** Decodes a "request" value: Base64 of UTF-8 "k=v&k=v" text. */
    static Map<String, String> decode(BackendStub.Request r) {
        Map<String, String> values = new LinkedHashMap<>();
        String plain;
        try {
            plain = new String(Base64.getDecoder().decode(r.param("request", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return values;
        }
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    /** E24: the addresses of the three play keys of E23. */
    BackendStub.Reply filmPlayUrl(BackendStub.Request r) {
        Map<String, String> keys = decode(r);
        JsonObject data = new JsonObject();
        for (String q : new String[]{"soon", "hd", "sd"}) {
            String[] key = keys.getOrDefault(q + "Url", "").split("\\|");
            JsonObject v = video(key[0]);
            if (key.length != 2 || v == null || !hasSource(v, "1905")) {
                return BackendStub.Reply.status(400);
            }
            data.addProperty(q + "Url", media(key[0], "1905", 0, key[1]));
        }
        JsonObject reply = reply(0, "");
        reply.add("data", data);
        return json(reply);
    }

    /** E25: a short video (the first of the ids asked for) with the other short videos. */
    JsonObject shortVideo(BackendStub.Request r) {
        JsonObject v = video(r.param("videoid", "").split(",")[0]);
        JsonObject reply = new JsonObject();
        if (v == null || type(v) != 5) {
            reply.addProperty("result", 1);
            reply.addProperty("message", "视频不存在");
            return reply;
        }
        String id = v.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("videoid", id);
        data.addProperty("title", v.get("title").getAsString());
        data.addProperty("img", img(v, 300, 170));
        data.addProperty("description", v.get("description").getAsString());
        data.addProperty("m3u8iphone", media(id, "short", 0, "normal"));
        JsonArray related = new JsonArray();
        for (JsonObject o : videos(o -> type(o) == 5 && o != v)) {
            JsonObject rel = new JsonObject();
            rel.addProperty("videoid", o.get("id").getAsString());
            rel.addProperty("title", o.get("title").getAsString());
            rel.addProperty("img", img(o, 300, 170));
            rel.addProperty("playNum", o.get("playNum").getAsInt());
            related.add(rel);
        }
        data.add("relatevideo", related);
        JsonObject src = new JsonObject();
        src.addProperty("m3u8iphone", media(id, "short", 0, "normal"));
        src.addProperty("playurl", media(id, "short", 0, "normal"));
        src.addProperty("thumb", img(v, 300, 170));
        data.add("ThirdSrc", src);
        reply.addProperty("result", 0);
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply;
    }
}
