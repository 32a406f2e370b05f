package com.valsaro.player.net.protocol;

import android.content.Context;

import com.google.gson.JsonObject;

/** The SDK's switches as the server sets them for this partner: name → value. */
public class SwitchProtocol extends OpenApiProtocol<JsonObject> {
    public SwitchProtocol(Context context) {
        super(context, JsonObject.class);
    }

    @Override
    public String makeRequest() {
        return HOST + "/sdk/switch.json" + getBaseParams();
    }
}
