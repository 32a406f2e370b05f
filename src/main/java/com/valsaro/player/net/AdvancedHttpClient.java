package com.valsaro.player.net;

import android.content.Context;

import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The SDK's Apache HTTP client: the JVM's proxy settings and 20 s timeouts.
 */
public class AdvancedHttpClient extends SystemDefaultHttpClient {
    private static final int TIMEOUT = 20000;

    public static AdvancedHttpClient createDefaultClient(Context context) {
        AdvancedHttpClient client = new AdvancedHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return client;
    }
}
