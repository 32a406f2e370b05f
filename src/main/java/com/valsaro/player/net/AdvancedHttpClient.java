/*
 * Builds a DefaultHttpClient with 20-second connect and read timeouts, an optional proxy taken
 * from the http.proxyHost and http.proxyPort system properties, and a thread-safe connection
 * manager serving http on 80 and https on 443. The constructor is private, so the factory method
 * is the only way to get one.
 */
package com.valsaro.player.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The SDK's Apache HTTP client: the JVM's HTTP proxy setting and 20 s timeouts. Its schemes are
 * set here, as the platform's legacy Apache classes lack what the library's own defaults call.
 */
public class AdvancedHttpClient extends DefaultHttpClient {
    private static final int TIMEOUT = 20000;

    private AdvancedHttpClient(ClientConnectionManager manager, HttpParams params) {
        super(manager, params);
    }

    public static AdvancedHttpClient createDefaultClient(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        String proxyHost = System.getProperty("http.proxyHost");
        // The proxy is used only when http.proxyHost is non-empty. The port defaults to 80, and a
        // port value that is not a number makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(proxyHost)) {
            ConnRouteParams.setDefaultProxy(params,
                    new HttpHost(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80"))));
        }
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe manager lets a single client serve concurrent requests from several
        // threads.
        return new AdvancedHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }
}
