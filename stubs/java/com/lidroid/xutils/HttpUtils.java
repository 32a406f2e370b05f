// Stand-in for xUtils (not served): starts file transfers on a small thread pool.
package com.lidroid.xutils;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private ExecutorService executor = pool(3);

    public HttpUtils() {
    }

    public HttpUtils(Context context) {
    }

    /** Later transfers run on a pool of this many threads. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        executor.shutdown();
        executor = pool(threadPoolSize);
        return this;
    }

    /** A fixed pool whose idle threads end, so that an instance used for one transfer leaves none behind. */
    private static ExecutorService pool(int size) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return download(HttpRequest.HttpMethod.GET, url, target, null, autoResume, autoRename, callback);
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target,
                                      RequestParams params, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(method, url, target, params, autoResume, autoRename, callback);
        handler.start(executor);
        return handler;
    }
}
