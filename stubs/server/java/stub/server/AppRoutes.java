// Backend stand-in (own code): the app's start endpoints on its own hosts, from data/app.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppRoutes implements BackendStub.Routes {
    static final String PC = "pc.api.example";
    static final String M = "m.api.example";

    @Override
    public void register(BackendStub stub) {
        stub.on(PC, "/Index/checkUpdate", request -> BackendStub.Reply.json(checkUpdate(stub, request)));
    }

    /**
     * The newest version in app.json. A client that already runs it (its "ver" header names that
     * version) is told that nothing is to be done.
     */
    static JsonObject checkUpdate(BackendStub stub, BackendStub.Request request) {
        JsonArray versions = stub.data("app").getAsJsonArray("versions");
        JsonObject newest = null;
        for (JsonElement element : versions) {
            JsonObject version = element.getAsJsonObject();
            if (newest == null || version.get("versioncode").getAsLong() > newest.get("versioncode").getAsLong()) {
                newest = version;
            }
        }
        JsonObject data = newest.deepCopy();
        if (data.get("versionname").getAsString().equals(request.headers.get("ver"))) {
            data.addProperty("forbidden", 0);
            data.addProperty("needupdate", 0);
        }
        JsonObject reply = new JsonObject();
        reply.add("res", result(0));
        reply.add("data", data);
        return reply;
    }

    static JsonObject result(int code) {
        JsonObject res = new JsonObject();
        res.addProperty("result", code);
        return res;
    }
}
