/*
 * Callback interface that receives a single integer progress value.
 */
package com.m1905.mobile.videopolymerization.content;

public interface ProgressListener {
    void onProgress(int progress);
}
