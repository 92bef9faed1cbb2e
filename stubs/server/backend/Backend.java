/*
 * Stand-in for the app's backend, which can't be had: one small in-process HTTP server on
 * 127.0.0.1 that does the work each endpoint's name and its callers in the app imply, on an
 * in-memory store seeded from the plain data files in stubs/server/seed. Replies use the envelope
 * the app reads: {"code": 0 on success, "msg", "data"}; a request that needs a login and has no
 * valid token gets code 401, as the app's screens check.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /** The address the app's Constant.url_root defaults to. */
    public static final int PORT = Integer.getInteger("lelife.port", 18080);
    public static final String ROOT = "http://127.0.0.1:" + PORT + "/";

    /** Each part's endpoints; each class has a static register(Backend). */
    private static final String[] PARTS = {
            "backend.AccountEndpoints",
            "backend.HomeEndpoints",
            "backend.PayEndpoints",
            "backend.CommonEndpoints",
            "backend.ShopEndpoints",
            "backend.MineEndpoints",
            "backend.UniversityEndpoints",
            "backend.EduEndpoints",
            "backend.YoosureEndpoints",
            "backend.VeteranEndpoints",
            "backend.CircleEndpoints",
    };

    private static Backend instance;

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private HttpServer server;

    private Backend() {
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized Backend start() {
        if (instance == null) {
            Backend backend = new Backend();
            backend.store.load();
            backend.get("files/{name}", Backend::file);
            for (String part : PARTS) {
                try {
                    Class.forName(part).getMethod("register", Backend.class).invoke(null, backend);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(part, e);
                }
            }
            try {
                backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("port " + PORT, e);
            }
            backend.server.createContext("/", backend::handle);
            backend.server.setExecutor(Executors.newFixedThreadPool(4));
            backend.server.start();
            instance = backend;
        }
        return instance;
    }

    /** Puts the store back to the seed data. */
    public static synchronized void reset() {
        start().store.load();
    }

    public static Store store() {
        return start().store;
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    public Store getStore() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").trim().replaceAll("/+$", "");
        String method = exchange.getRequestMethod();
        Object reply;
        int status = 200;
        try {
            Request request = null;
            Handler handler = null;
            int best = -1;
            byte[] body = readAll(exchange.getRequestBody());
            for (Route route : routes) {
                Map<String, String> vars = route.match(method, path);
                // a route with more fixed segments wins over one that takes them as {vars}
                if (vars != null && route.parts.length - vars.size() > best) {
                    best = route.parts.length - vars.size();
                    request = new Request(store, exchange, vars, body);
                    handler = route.handler;
                }
            }
            if (handler == null) {
                status = 404;
                reply = envelope(404, "no such endpoint: " + method + " " + path, null);
            } else {
                synchronized (store) {
                    Object data = handler.handle(request);
                    reply = data instanceof Raw ? data : envelope(0, "success", data);
                }
            }
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes;
        String type;
        if (reply instanceof Raw) {
            bytes = ((Raw) reply).bytes;
            type = ((Raw) reply).contentType;
        } else {
            bytes = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file the app uploaded (table "file": name, contentType, base64) or one of the seed's. */
    private static Object file(Request r) {
        JSONObject row = store().find("file", "name", r.path("name"));
        if (row != null) {
            return new Raw(java.util.Base64.getMimeDecoder().decode(row.getString("base64")), row.getString("contentType"));
        }
        java.io.File f = new java.io.File(Store.SEED, "files/" + r.path("name"));
        try {
            return new Raw(java.nio.file.Files.readAllBytes(f.toPath()), java.net.URLConnection.guessContentTypeFromName(f.getName()));
        } catch (IOException e) {
            throw new ApiError(404, "no file " + r.path("name"));
        }
    }

    /** A plain page with its title, for the WebViews. */
    public static String page(String title, String body) {
        title = title == null ? "" : title;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + (body == null ? "" : body) + "</body></html>";
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** One endpoint: returns the reply's data (or a Raw body), or throws ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A reply with code != 0. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, for pages, images and files. */
    public static class Raw {
        final byte[] bytes;
        final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public static Raw html(String html) {
            return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] segments = path.split("/");
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return vars;
        }
    }
}
