/*
 * A record fills an ordered map of string values. toUrl builds one GET address from it: the kind's
 * path, three fixed SDK parameters, then each value in the order it was first put.
 */
package com.valsaro.player.statistic.bean;

import com.valsaro.player.config.Constants;
import com.valsaro.player.statistic.StatisticAble;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics record: named values sent as the query of a GET to the statistics server.
 */
public abstract class LogItem implements StatisticAble {
    static final String HOST = "http://stat.video.example";
    /**
     * Insertion order fixes the query order; putting a key again replaces its value but keeps its
     * place.
     */
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    protected final void put(String key, Object value) {
        // null becomes an empty string, so the query carries "key=" rather than "key=null".
        values.put(key, value == null ? "" : String.valueOf(value));
    }

    protected final String get(String key) {
        return values.get(key);
    }

    protected final int getInt(String key) {
        try {
            // A missing key reaches parseInt as null and yields 0, as non-numeric text does.
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The server path of this kind of record. */
    protected abstract String path();

    @Override
    public boolean needSendRealtime() {
        return true;
    }

    @Override
    public String toUrl() {
        StringBuilder url = new StringBuilder(HOST).append(path()).append("?partner=").append(Constants.PARTNER)
                .append("&plat=").append(Constants.PLAT).append("&sver=").append(Constants.SDK_VERSION_NAME);
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                // Only the values are URL-encoded; the keys and the fixed parameters go in as they
                // are.
                url.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
