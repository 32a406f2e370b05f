// Backend stand-in (own code): the feedback server behind the Umeng feedback stand-in. It keeps each
// device's messages (data/feedback.json, in memory while it runs) and the developer replies added here.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class FeedbackRoutes implements BackendStub.Routes {
    static final String FB = "fb.api.example";

    @Override
    public void register(BackendStub stub) {
        stub.on(FB, "/feedback/sync", r -> BackendStub.Reply.json(sync(stub, r)));
        stub.on(FB, "/feedback/reply", r -> reply(stub, UserRoutes.form(r)));
    }

    private static synchronized JsonArray messages(BackendStub stub, String device) {
        JsonObject devices = stub.data("feedback").getAsJsonObject("devices");
        if (!devices.has(device)) {
            devices.add(device, new JsonArray());
        }
        return devices.getAsJsonArray(device);
    }

    /** Stores the user messages not yet held and answers with the device's whole conversation. */
    static JsonObject sync(BackendStub stub, BackendStub.Request r) {
        JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray messages = messages(stub, body.get("device").getAsString());
        synchronized (messages) {
            for (JsonElement e : body.getAsJsonArray("replies")) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                if (!holds(messages, message.get("reply_id").getAsString())) {
                    message.addProperty("type", "user_reply");
                    message.addProperty("status", "sent");
                    messages.add(message);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("replies", messages.deepCopy());
            return reply;
        }
    }

    /** A developer's answer to a device that has written before (form fields device, content). */
    static BackendStub.Reply reply(BackendStub stub, Map<String, String> form) {
        String device = form.get("device");
        String content = form.getOrDefault("content", "").trim();
        if (device == null || !stub.data("feedback").getAsJsonObject("devices").has(device) || content.isEmpty()) {
            return BackendStub.Reply.status(404);
        }
        JsonArray messages = messages(stub, device);
        synchronized (messages) {
            JsonObject message = new JsonObject();
            message.addProperty("reply_id", "dev-" + device + "-" + messages.size());
            message.addProperty("content", content);
            message.addProperty("type", "dev_reply");
            message.addProperty("status", "sent");
            message.addProperty("created_at", System.currentTimeMillis());
            messages.add(message);
            return BackendStub.Reply.json(message);
        }
    }

    private static boolean holds(JsonArray messages, String replyId) {
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("reply_id").getAsString().equals(replyId)) {
                return true;
            }
        }
        return false;
    }
}
