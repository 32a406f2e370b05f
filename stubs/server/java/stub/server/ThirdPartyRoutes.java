// Backend stand-in (own code): the third-party source sites of the catalogue. Each site's play page
// answers in that site's own reply form (by its site id), with the addresses of the title and
// episode asked for; some sites send the client on to a second address that gives the real file.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class ThirdPartyRoutes implements BackendStub.Routes {
    /** The dispatch host that the type-6 site's paths are appended to (named in the app's code). */
    static final String DISPATCH = "g3.letv.cn";

    private final DataRoutes data;

    ThirdPartyRoutes(DataRoutes data) {
        this.data = data;
    }

    @Override
    public void register(BackendStub stub) {
        for (Map.Entry<String, com.google.gson.JsonElement> site : stub.data("catalog").getAsJsonObject("sites")
                .entrySet()) {
            String src = site.getKey();
            String host = site.getValue().getAsJsonObject().get("host").getAsString();
            stub.on(host, "/play", r -> page(src, r));
            stub.on(host, "/playlist", r -> second(r, "playlist"));
            stub.on(host, "/mp4", r -> second(r, "mp4"));
        }
        stub.on(DISPATCH, "/vod/location", r -> second(r, "location"));
    }

    private JsonObject find(BackendStub.Request r, String src) {
        JsonObject v = data.video(r.param("vid", ""));
        return v != null && DataRoutes.hasSource(v, src) ? v : null;
    }

    /** The play page of one site: its reply form is that of its site id. */
    BackendStub.Reply page(String src, BackendStub.Request r) {
        JsonObject v = find(r, src);
        if (v == null) {
            return BackendStub.Reply.status(404);
        }
        String vid = v.get("id").getAsString();
        int ep = r.intParam("ep", 0);
        String host = "http://" + r.host;
        String next = "?vid=" + vid + "&ep=" + ep + "&src=" + src;
        JsonObject reply = new JsonObject();
        switch (src) {
            case "4":
                reply.addProperty("server", DataRoutes.media(vid, src, ep, "normal"));
                reply.addProperty("fileid", vid + "-" + ep);
                break;
            case "5": {
                JsonObject d = new JsonObject();
                d.addProperty("aid", Long.parseLong(vid) * 100);
                d.addProperty("vid", Long.parseLong(vid) * 100 + ep);
                d.addProperty("site", 1);
                reply.add("data", d);
                break;
            }
            case "6": {
                JsonObject dispatch = new JsonObject();
                for (String q : new String[]{"350", "1000", "1300"}) {
                    JsonArray paths = new JsonArray();
                    paths.add("/vod/location" + next + "&q=" + q);
                    dispatch.add(q, paths);
                }
                JsonObject playurl = new JsonObject();
                playurl.add("dispatch", dispatch);
                reply.add("playurl", playurl);
                break;
            }
            case "11": {
                JsonObject d = new JsonObject();
                d.addProperty("m3u", DataRoutes.media(vid, src, ep, "normal"));
                reply.addProperty("code", "A00000");
                reply.add("data", d);
                return BackendStub.Reply.text("try{jsonp1(" + reply + ");}catch(e){};", "text/javascript");
            }
            case "14":
            case "20": {
                JsonArray mp4 = new JsonArray();
                for (int q = 1; q <= (src.equals("14") ? 3 : 1); q++) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("http", host + "/playlist" + next + "&q=" + q);
                    mp4.add(entry);
                }
                reply.add("mp4", mp4);
                break;
            }
            case "16": {
                JsonObject video = new JsonObject();
                video.addProperty("url", DataRoutes.media(vid, src, ep, "normal"));
                reply.add("video", video);
                break;
            }
            case "17":
            case "24": {
                JsonObject d = new JsonObject();
                JsonArray mp4 = new JsonArray();
                mp4.add(host + "/mp4" + next);
                d.add("mp4Url", mp4);
                d.add("m3u8Url", new JsonArray());
                d.add("detail", new JsonObject());
                reply.addProperty("code", 200);
                reply.add("data", d);
                break;
            }
            case "19":
                reply.addProperty("videoplayurl", DataRoutes.media(vid, src, ep, "normal"));
                break;
            default:
                // Sites played in a web page: the page shows the file; site 13's address carries the
                // key parameters the app's web client looks for.
                String file = DataRoutes.media(vid, src, ep, "normal") + (src.equals("13") ? "&key=" + vid
                        + "&key1=" + ep : "");
                return BackendStub.Reply.text("<html><body><video src=\"" + file + "\" controls></video>"
                        + "</body></html>", "text/html; charset=utf-8");
        }
        return BackendStub.Reply.json(reply);
    }

    /** The second step of a site: the real file of the title, episode and quality asked for. */
    BackendStub.Reply second(BackendStub.Request r, String form) {
        String src = r.param("src", "");
        JsonObject v = find(r, src);
        if (v == null) {
            return BackendStub.Reply.status(404);
        }
        String file = DataRoutes.media(v.get("id").getAsString(), src, r.intParam("ep", 0), r.param("q", "normal"));
        JsonObject reply = new JsonObject();
        if (form.equals("location")) {
            reply.addProperty("location", file);
        } else if (form.equals("mp4")) {
            reply.addProperty("status", "ok");
            reply.addProperty("info", file);
            reply.addProperty("isothercdn", "0");
        } else {
            JsonArray urls = new JsonArray();
            urls.add(file);
            JsonObject entry = new JsonObject();
            entry.add("urls", urls);
            JsonArray playlist = new JsonArray();
            playlist.add(entry);
            reply.add("playlist", playlist);
        }
        return BackendStub.Reply.json(reply);
    }
}
