/*
 * Parses every open-API reply. handleResponse checks the envelope and has Gson build T from the
 * data object, so subclasses only supply makeRequest and the target class. handleError does
 * nothing, so callers see failures only as null.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.player.util.LogManager;

/**
 * An open-API call whose reply is {"status":200,"data":{...}}; data is read into T.
 */
abstract class OpenApiProtocol<T> extends BaseProtocol<T> {
    static final String HOST = "http://open.mb.hd.video.example/v4";
    private final Class<T> type;

    OpenApiProtocol(Context context, Class<T> type) {
        super(context);
        this.type = type;
    }

    @Override
    public T handleResponse(String response) {
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonElement data = root.get("data");
            // Gives null when status is present and not 200, or when data is missing or not an
            // object. A reply without status is accepted if data is an object.
            if (root.has("status") && root.get("status").getAsInt() != 200 || data == null || !data.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(data, type);
        } catch (RuntimeException e) {
            LogManager.w("OpenApiProtocol", "bad reply: " + e);
            return null;
        }
    }

    @Override
    protected void handleError(int errorCode) {
    }
}
