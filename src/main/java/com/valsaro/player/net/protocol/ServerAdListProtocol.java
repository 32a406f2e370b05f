/*
 * Requests the ad list of one type and lets OpenApiProtocol parse data into ServerAdListData. The
 * type goes into the query as given, with no checks.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.ServerAdListData;

/** The SDK's own ads: type 1 front ads, 2 pause ads. */
public class ServerAdListProtocol extends OpenApiProtocol<ServerAdListData> {
    /**
     * Sent as the type query parameter.
     */
    private final int type;

    public ServerAdListProtocol(Context context, int type) {
        super(context, ServerAdListData.class);
        this.type = type;
    }

    @Override
    public String makeRequest() {
        return HOST + "/ad/list.json" + getBaseParams() + "&type=" + type;
    }
}
