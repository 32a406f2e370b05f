// Stand-in for xUtils (not served): one file transfer on a worker thread into a temporary file
// (renamed when complete), resumable with a Range request, reporting to its RequestCallBack on the
// main thread. Plain HTTP through
// HttpURLConnection, so the JVM's proxy settings apply.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final File target;
    private final RequestParams params;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callback;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    public HttpHandler(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
                boolean autoResume, boolean autoRename, RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.target = new File(target);
        this.params = params;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
    }

    /** The file a download to target is written into until it is complete. */
    public static String getTempPath(String target) {
        return target + ".tmp";
    }

    public void start(Executor executor) {
        executor.execute(this);
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        if (state != State.SUCCESS && state != State.FAILURE) {
            state = State.CANCELLED;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled();
                }
            });
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        HttpURLConnection connection = null;
        try {
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(getTempPath(target.getPath()));
            long existing = autoResume && temp.isFile() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            if (params != null) {
                for (Map.Entry<String, String> header : params.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && existing > 0) {
                succeed(complete(temp, target), 200);
                return;
            }
            if (code >= 300) {
                fail(new HttpException(code, connection.getResponseMessage()), connection.getResponseMessage());
                return;
            }
            boolean append = code == 206;
            long total = connection.getContentLengthLong() + (append ? existing : 0);
            long current = append ? existing : 0;
            File file = autoRename ? renamed(connection) : target;
            state = State.LOADING;
            byte[] buffer = new byte[8192];
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, append);
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // Progress is posted after every buffer read, while xUtils spaces onLoading
                    // calls by the callback's rate, so a callback here can be called far more
                    // often.
                    loading(total, current);
                }
            } finally {
                out.close();
                in.close();
            }
            succeed(complete(temp, file), code);
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The name the server gives in Content-Disposition, in the target's folder. */
    private File renamed(HttpURLConnection connection) {
        String disposition = connection.getHeaderField("Content-Disposition");
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (at < 0) {
            return target;
        }
        String name = disposition.substring(at + 9).replace("\"", "").trim();
        return new File(target.getAbsoluteFile().getParentFile(), name);
    }

    private static File complete(File temp, File file) throws IOException {
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            throw new IOException("cannot rename " + temp + " to " + file);
        }
        return file;
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void succeed(final File file, final int code) {
        state = State.SUCCESS;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ResponseInfo<T>((T) file, code));
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        if (cancelled) {
            return;
        }
        state = State.FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }

    private void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
