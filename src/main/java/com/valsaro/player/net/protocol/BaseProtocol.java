/*
 * Base of each open-API call. A subclass builds the URL in makeRequest and turns the body into T
 * in handleResponse, and request runs both on the calling thread. Because request blocks on the
 * network, Android does not allow it on the main thread. A non-200 status or any thrown exception
 * goes to handleError and gives null, so callers get the same null for network and parse failures.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.config.Constants;
import com.valsaro.player.util.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call of the open API: a synchronous GET of makeRequest(), answered by handleResponse, or by
 * handleError with the HTTP status (0 when the server could not be reached).
 */
public abstract class BaseProtocol<T> {
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;
    protected final Context mContext;

    public BaseProtocol(Context context) {
        this.mContext = context;
    }

    public abstract String makeRequest();

    public abstract T handleResponse(String response);

    protected abstract void handleError(int errorCode);

    /** The parameters every call sends, starting with "?". */
    protected String getBaseParams() {
        return "?api_key=" + Constants.APIKEY + "&plat=" + Constants.PLAT + "&poid=" + Constants.POID
                + "&partner=" + Constants.PARTNER + "&sver=" + Constants.SDK_VERSION_NAME;
    }

    /** The parsed answer, or null on any failure. */
    public T request() {
        String url = makeRequest();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // getResponseCode sends the request and waits for the status line; an unreachable host
            // throws here and ends in handleError(0).
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogManager.w("BaseProtocol", url + " -> " + code);
                handleError(code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 before parsing. If handleResponse throws, the catch
            // below treats it like a network failure.
            return handleResponse(out.toString("UTF-8"));
        } catch (Exception e) {
            LogManager.w("BaseProtocol", url + " failed: " + e);
            handleError(0);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
