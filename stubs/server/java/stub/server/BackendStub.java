// Backend stand-in (own code): a loopback HTTP server that answers every host the app calls, from the
// data files in stubs/server/data. The app reaches it as its HTTP proxy (see useAsProxy), so no host
// in the code is changed. Each area registers its endpoints in a Routes class listed in ROUTES.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendStub {

    /** One area's endpoints. */
    public interface Routes {
        void register(BackendStub stub);
    }

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private static final Routes[] ROUTES = {
            new AppRoutes(),
            new DataRoutes(),
            new FeedbackRoutes(),
            new DownloadRoutes(),
            new SdkRoutes(),
    };

    public static final Gson GSON = new Gson();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final File dataDir;
    private HttpServer server;

    public BackendStub() {
        this(findDataDir());
    }

    public BackendStub(File dataDir) {
        this.dataDir = dataDir;
        for (Routes routes : ROUTES) {
            routes.register(this);
        }
    }

    private static File findDataDir() {
        File dir = new File(System.getProperty("stub.data", "stubs/server/data"));
        return dir.getAbsoluteFile();
    }

    /** Registers a handler for http://host/path (the path without its query). */
    public void on(String host, String path, Handler handler) {
        handlers.put(host + path.toLowerCase(), handler);
    }

    /** The parsed data file data/NAME.json; each call gets the same object, so changes stay. */
    public synchronized JsonObject data(String name) {
        JsonObject json = data.get(name);
        if (json == null) {
            try (Reader reader = Files.newBufferedReader(new File(dataDir, name + ".json").toPath(),
                    StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + name, e);
            }
            data.put(name, json);
        }
        return json;
    }

    public File file(String relative) {
        return new File(new File(dataDir, "files"), relative);
    }

    /** A copy of every request seen so far, as "host/path?query". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    /** Sends every plain-HTTP connection of this JVM through the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            Request request = new Request(exchange.getRequestMethod(), host, path, uri.getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Range"), readAll(exchange.getRequestBody()));
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            log.add(host + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            Handler handler = handlers.get(host + path.toLowerCase());
            Reply reply;
            if (handler != null) {
                reply = handler.handle(request);
            } else if (path.startsWith("/files/")) {
                reply = Reply.file(file(path.substring("/files/".length())), request.range);
            } else {
                reply = Reply.status(404);
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request as the stand-in sees it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** First value of each header, by lower-case name. */
        public final Map<String, String> headers = new HashMap<>();
        public final String range;
        public final byte[] body;

        Request(String method, String host, String path, String rawQuery, String range, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.range = range;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name, String fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** One reply. */
    public static class Reply {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            if (contentType != null) {
                headers.put("Content-Type", contentType);
            }
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, GSON.toJson(json).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }

        public static Reply text(String text, String contentType) {
            return new Reply(200, text.getBytes(StandardCharsets.UTF_8), contentType);
        }

        public static Reply status(int status) {
            return new Reply(status, new byte[0], null);
        }

        /** A file, or the part of it that a "bytes=N-" range asks for. */
        public static Reply file(File file, String range) throws IOException {
            if (!file.isFile()) {
                return status(404);
            }
            byte[] all = Files.readAllBytes(file.toPath());
            String type = file.getName().endsWith(".png") ? "image/png"
                    : file.getName().endsWith(".apk") ? "application/vnd.android.package-archive"
                    : file.getName().endsWith(".mp4") ? "video/mp4"
                    : file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            if (range != null && range.startsWith("bytes=")) {
                // Only the start of the range is read, so "bytes=100-199" gets a 206 with bytes
                // 100 to the end of the file, where a server following the HTTP range standard
                // would send only bytes 100 to 199. A suffix range such as "bytes=-500" leaves an
                // empty number here, so parseInt throws and serve answers 500 instead of sending
                // the last 500 bytes.
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                if (from >= all.length) {
                    return status(416);
                }
                byte[] part = java.util.Arrays.copyOfRange(all, from, all.length);
                Reply reply = new Reply(206, part, type);
                reply.headers.put("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
                return reply;
            }
            return new Reply(200, all, type);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = new BackendStub();
        int port = stub.start();
        System.out.println("backend stand-in on 127.0.0.1:" + port);
    }
}
