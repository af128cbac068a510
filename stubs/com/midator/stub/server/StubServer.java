package com.midator.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Plain stand-in for the game's server, which can't be had. It runs in the JVM of the app it serves: HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (stubs/hosts points every host name of the app here; the test JVM
 * trusts stubs/server.p12 through stubs/truststore.p12). Endpoints go in by path ({@link #route}); each answers
 * from the request and from the users, files and requests kept in memory. It pushes the server's IM messages
 * (ext "102") through the IM stand-in, as {@link ImServer#ADMIN}.
 */
public final class StubServer {
    /** One endpoint: answers a JSON-able object, a byte[] (served as a file), or null (404). */
    public interface Endpoint {
        Object answer(Request request, StubServer server) throws Exception;
    }

    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A parsed request: JSON body, form fields, query, multipart parts. */
    public static final class Request {
        public final String method;
        public final String scheme;
        public final String host;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, Part> parts = new LinkedHashMap<>();
        public final byte[] body;
        public JsonElement json;

        Request(HttpExchange ex, byte[] body) {
            this.method = ex.getRequestMethod();
            this.scheme = ex instanceof HttpsExchange ? "https" : "http";
            this.host = ex.getRequestHeaders().getFirst("Host");
            this.path = ex.getRequestURI().getPath();
            this.body = body;
            decode(ex.getRequestURI().getRawQuery(), query);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/json")) {
                json = new JsonParser().parse(text);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(text, form);
            } else if (type.startsWith("multipart/")) {
                multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        /** A field of the JSON body, the form, the query or a text part; null when absent. */
        public String param(String name) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            Part p = parts.get(name);
            return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
        }

        public long longParam(String name) {
            String v = param(name);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
        }

        private static void decode(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                try {
                    into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private void multipart(String boundary) {
            byte[] b = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
            int at = indexOf(b, delim, 0);
            while (at >= 0 && at + delim.length + 2 <= b.length && b[at + delim.length] != '-') {
                int start = at + delim.length + 2;
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher n = name.matcher(head);
                Matcher f = file.matcher(head);
                if (n.find()) {
                    parts.put(n.group(1), new Part(n.group(1), f.find() ? f.group(1) : null,
                            Arrays.copyOfRange(b, headEnd + 4, next)));
                }
                at = next;
            }
        }
    }

    private static StubServer instance;

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final AtomicInteger fileCount = new AtomicInteger();
    /** The users the server knows, by user id; each a JSON object that endpoints fill. */
    public final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    /** Uploaded files by name, served back under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request received, oldest first. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
        route("/tim/user_sig.do", (r, s) -> {
            long uid = r.longParam("userid");
            if (uid <= 0) {
                return fail("userid is required");
            }
            s.user(uid);
            // the IM identifier of a user is its id plus 112233 (OtherUtil.getIMId)
            String identifier = String.valueOf(112233 + uid);
            return ok(map("identifier", identifier, "user_sig", ImServer.sign(identifier)));
        });
        route("/file/upload.do", (r, s) -> {
            for (Part p : r.parts.values()) {
                if (p.filename != null) {
                    String name = s.fileCount.incrementAndGet() + "_" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    s.files.put(name, p.data);
                    return map("result", "success", "url", r.scheme + "://" + r.host + "/files/" + name);
                }
            }
            return map("result", "fail", "url", "");
        });
        route("/files/", (r, s) -> s.files.get(r.path.substring("/files/".length())));
        SettingsEndpoints.register(this);
        FollowEndpoints.register(this);
        ContactEndpoints.register(this);
        SongEndpoints.register(this);
        PayEndpoints.register(this);
        ProfileEndpoints.register(this);
        RankingEndpoints.register(this);
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        GameEndpoints.register(this);
        UnionRoomEndpoints.register(this);
    }

    /** Starts the server once (again only in a new Robolectric sandbox, taking over the ports). */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            try {
                s.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
            instance = s;
        }
        return instance;
    }

    /** Adds or replaces the endpoint of a path; a path ending in "/" serves every path below it. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The stored user of an id, made on first use. */
    public JsonObject user(long id) {
        return users.computeIfAbsent(id, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("userid", k);
            return u;
        });
    }

    /** Pushes a server message (custom element, ext "102") to a group or, C2C, to an IM identifier. */
    public void push(TIMConversationType type, String peer, String json) {
        ImServer.get().sendCustom(ImServer.ADMIN, type, peer, "102", json);
    }

    /** The FeedBack shape of a success: code 100, msg, data. */
    public static Map<String, Object> ok(Object data) {
        return map("code", 100, "msg", "", "data", data);
    }

    public static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg);
    }

    /** A user's (or any stored object's) text field; otherwise when absent or null. */
    public static String text(JsonObject o, String key, String otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : otherwise;
    }

    public static String text(JsonObject o, String key) {
        return text(o, key, "");
    }

    /** A stored number field; 0 when absent or null. */
    public static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private void listen() throws Exception {
        // a server left by an earlier sandbox (another class loader) gives the ports up first
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("stub-server".equals(t.getName())) {
                t.interrupt();
                t.join();
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-worker");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        Thread owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                http.stop(0);
                https.stop(0);
            }
        }, "stub-server");
        owner.setDaemon(true);
        owner.start();
    }

    /** TLS over Conscrypt when it is there: Robolectric puts it first, and the JDK's own TLS then fails. */
    private static SSLContext tls() throws Exception {
        Provider conscrypt = null;
        try {
            conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ClassNotFoundException e) {
            // plain JVM: the JDK's TLS
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore", "stubs/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = conscrypt == null ? KeyManagerFactory.getInstance("PKIX")
                : KeyManagerFactory.getInstance("PKIX", conscrypt);
        kmf.init(keys, password);
        SSLContext context = conscrypt == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", conscrypt);
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request r = new Request(ex, readAll(ex.getRequestBody()));
            requests.add(r);
            Endpoint e = routes.get(r.path);
            if (e == null) {
                e = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1));
            }
            Object answer = e == null ? null : e.answer(r, this);
            if (answer == null) {
                status = 404;
                out = new Gson().toJson(fail("nothing at " + r.path)).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                String guess = URLConnection.guessContentTypeFromName(r.path);
                type = guess != null ? guess : "application/octet-stream";
            } else {
                out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = new Gson().toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
