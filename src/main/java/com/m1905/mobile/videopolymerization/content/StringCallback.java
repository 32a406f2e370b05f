/*
 * Callback for passing back a single id string or several.
 */
package com.m1905.mobile.videopolymerization.content;

public interface StringCallback {

    void notifyId(String id);

    void notifyIds(String... ids);
}
