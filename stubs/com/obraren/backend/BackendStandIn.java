/*
 * Stand-in for the app's back end (login, config, coins, news, wheel, push upload, ad config,
 * statistics): a small HTTP server on 127.0.0.1 answering JSON. No real service is called.
 *
 * Use (tests and the launcher):
 *   String base = BackendStandIn.start(context);   // starts once, on a free port, and points the
 *                                                   // host setting (NetProperties' host override)
 *                                                   // at it; returns "http://127.0.0.1:<port>/"
 *   BackendStandIn.requests();                      // the requests seen so far (for assertions)
 *   BackendStandIn.clearRequests();
 *
 * Routes: each area fills its own file beside this one (NetRoutes, StartRoutes, AdRoutes,
 * SdkRoutes, WebRoutes, NewsRoutes), whose static register() calls
 *   BackendStandIn.route("/some/path", req -> BackendStandIn.ok(new JSONObject().put(...)));
 * A path that ends with "*" matches every path that starts with the part before it; the longest
 * match wins. A request to a path that no route names gets {"code":0,"msg":"ok","data":{}}.
 * Request gives the method, path, query (query() / param(name)), headers, the body as text and,
 * for a JSON body, json(). The app's own signing and encoding are accepted as they come.
 */
package com.obraren.backend;

import android.content.Context;

import com.net.core.StoragePaths;
import com.obraren.business.net.NetProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** Answers one request with the JSON text to send back. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    /** One request as the stand-in received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, String rawQuery, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.headers = headers;
            this.body = body;
        }

        public Map<String, String> query() {
            Map<String, String> map = new LinkedHashMap<>();
            if (rawQuery == null || rawQuery.isEmpty()) {
                return map;
            }
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    map.put(k, v);
                } catch (Exception ignored) {
                    // a malformed pair is left out
                }
            }
            return map;
        }

        public String param(String name) {
            return query().get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** The body as a JSON object; an empty object when the body is no JSON object. */
        public JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        @Override
        public String toString() {
            return method + " " + path + (rawQuery != null ? "?" + rawQuery : "") + " " + body;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());
    private static HttpServer server;
    private static String baseUrl;

    private BackendStandIn() {
    }

    /**
     * Starts the stand-in once (later calls reuse it) and points the host setting at it. Returns
     * the base URL, "http://127.0.0.1:port/".
     */
    public static synchronized String start(Context context) {
        if (server == null) {
            NetRoutes.register();
            StartRoutes.register();
            AdRoutes.register();
            SdkRoutes.register();
            WebRoutes.register();
            NewsRoutes.register();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendStandIn::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException("back-end stand-in did not start", e);
            }
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        pointHostSetting(baseUrl);
        return baseUrl;
    }

    /** The base URL once started, else null. */
    public static String baseUrl() {
        return baseUrl;
    }

    public static synchronized void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /** {"code":0,"msg":"ok","data":data} */
    public static String ok(Object data) {
        return result(0, "ok", data);
    }

    public static String result(int code, String msg, Object data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg)
                    .put("data", data != null ? data : new JSONObject()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the host into the file that NetProperties reads and makes NetProperties load it
     * again (its saveHost also asks for a storage permission that a test run has not granted).
     */
    private static void pointHostSetting(String host) {
        try {
            File file = new File(StoragePaths.NET_PROPERTIES_FILE);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Properties properties = new Properties();
            properties.setProperty("host", host);
            try (OutputStream os = new FileOutputStream(file)) {
                properties.store(os, "back-end stand-in");
            }
            Field instance = NetProperties.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException("host setting not written", e);
        }
    }

    private static Route find(String path) {
        synchronized (BackendStandIn.class) {
            Route exact = ROUTES.get(path);
            if (exact != null) {
                return exact;
            }
            Route best = null;
            int bestLength = -1;
            for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                String key = e.getKey();
                if (key.endsWith("*")) {
                    String prefix = key.substring(0, key.length() - 1);
                    if (path.startsWith(prefix) && prefix.length() > bestLength) {
                        best = e.getValue();
                        bestLength = prefix.length();
                    }
                }
            }
            return best;
        }
    }

    private static void serve(HttpExchange exchange) {
        int status = 200;
        String answer;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), headers, read(exchange.getRequestBody()));
            REQUESTS.add(request);
            Route route = find(request.path);
            answer = route != null ? route.handle(request) : ok(null);
        } catch (Exception e) {
            status = 500;
            answer = result(-1, String.valueOf(e), null);
        }
        try {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
