// Stand-in for the Umeng feedback SDK's conversation (not served): the device's messages, kept in the
// app's preferences and exchanged with the feedback server by sync.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.fb.SyncListener;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Conversation {
    static final String SYNC_URL = "http://fb.api.example/feedback/sync";
    private static final Gson GSON = new Gson();
    private static Conversation current;

    private final Context context;
    private final SharedPreferences prefs;
    private final String deviceId;
    private final List<Reply> replies = new ArrayList<>();

    private Conversation(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
        if (!prefs.contains("device")) {
            prefs.edit().putString("device", UUID.randomUUID().toString()).apply();
        }
        deviceId = prefs.getString("device", "");
        Reply[] saved = GSON.fromJson(prefs.getString("replies", "[]"), Reply[].class);
        replies.addAll(Arrays.asList(saved));
    }

    /** One conversation per application: every agent shows the same messages. */
    public static synchronized Conversation of(Context context) {
        if (current == null || current.context != context) {
            current = new Conversation(context);
        }
        return current;
    }

    public synchronized List<Reply> getReplyList() {
        return replies;
    }

    /** Kept as not sent until a sync delivers it. */
    public synchronized void addUserReply(String content) {
        long now = System.currentTimeMillis();
        replies.add(new Reply(deviceId + "-" + now + "-" + replies.size(), content, Reply.TYPE_USER_REPLY,
                Reply.STATUS_NOT_SENT, now));
        save();
    }

    private void save() {
        prefs.edit().putString("replies", GSON.toJson(replies)).apply();
    }

    /**
     * Sends the unsent user replies and takes in the developer replies the server holds for this
     * device; the listener hears the outcome on the main thread (empty lists when the server is not
     * reached, and the unsent replies wait for the next sync).
     */
    public void sync(final SyncListener listener) {
        final List<Reply> unsent = new ArrayList<>();
        synchronized (this) {
            for (Reply reply : replies) {
                if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
                    unsent.add(reply);
                }
            }
        }
        new Thread(() -> {
            List<Reply> sent = new ArrayList<>();
            List<Reply> received = new ArrayList<>();
            try {
                JsonObject body = new JsonObject();
                body.addProperty("device", deviceId);
                body.add("replies", GSON.toJsonTree(unsent));
                HttpURLConnection connection = (HttpURLConnection) new URL(SYNC_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                Reply[] all = GSON.fromJson(reply.get("replies"), Reply[].class);
                synchronized (Conversation.this) {
                    for (Reply r : unsent) {
                        r.status = Reply.STATUS_SENT;
                        sent.add(r);
                    }
                    for (Reply r : all) {
                        if (Reply.TYPE_DEV_REPLY.equals(r.type) && !holds(r.reply_id)) {
                            replies.add(r);
                            received.add(r);
                        }
                    }
                    save();
                }
            } catch (Exception e) {
                // Not reached: nothing changes.
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onSendUserReply(sent);
                    listener.onReceiveDevReply(received);
                }
            });
        }).start();
    }

    private boolean holds(String replyId) {
        for (Reply reply : replies) {
            if (reply.reply_id.equals(replyId)) {
                return true;
            }
        }
        return false;
    }
}
