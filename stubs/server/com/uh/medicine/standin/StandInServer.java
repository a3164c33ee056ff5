/*
 * Stand-in server: NOT the app's real backend. One small in-memory HTTP(S) server, on 127.0.0.1 only, that plays
 * every host the app's URLs name (stubs/hosts maps the names here; IP literals come here through the
 * tcm.server.ip setting). Each area of the app registers its endpoints in a class of its own (AccountApi, ...),
 * written from the app's callers: the form fields they send and the JSON keys they read. GETs that no endpoint
 * takes are answered from the in-memory file store (the object store the app reads result files from).
 */
package com.uh.medicine.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final int[] HTTP_PORTS = {80, 8080, 8183};
    public static final int HTTPS_PORT = 443;

    /** One request as an endpoint sees it. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String host, String path, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** What an endpoint answers: a status, a content type and the bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(String text) {
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private static StandInServer instance;

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The file store: path (without host) to bytes. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Path starts answered 500 until removed: a backend or object store that is down, for tests of the error paths. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    /** Every request received, newest last, for tests that check what the app sent. */
    public final List<Request> received = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public final AccountApi accounts = new AccountApi(this);
    public final ReportApi report = new ReportApi(this);
    public final ExamApi exam = new ExamApi(this);
    public final ArchivesApi archives = new ArchivesApi(this);
    public final MainApi main = new MainApi(this);
    public final ShopApi shop = new ShopApi(this);
    public final DoctorApi doctors = new DoctorApi(this);
    public final ArticleApi articles = new ArticleApi(this);
    public final HecanApi hecan = new HecanApi(this);

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            StandInServer server = new StandInServer();
            try {
                server.listen();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
            instance = server;
        }
        return instance;
    }

    /** Adds an endpoint for a path such as "/tcmzj/apionline_sdk30/login.php" (any host, any method). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public synchronized Request last(String pathEnd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.endsWith(pathEnd)) {
                return received.get(i);
            }
        }
        return null;
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (int port : HTTP_PORTS) {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 50);
            serve(http);
        }
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null && new java.io.File(store).isFile()) {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
            KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            serve(https);
        }
    }

    private void serve(HttpServer server) {
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        servers.add(server);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(ex.getRequestMethod(), host == null ? "" : host.replaceAll(":\\d+$", ""),
                    ex.getRequestURI().getPath(), body);
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            synchronized (this) {
                received.add(req);
            }
            reply = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(Request req) throws Exception {
        for (String start : down) {
            if (req.path.startsWith(start)) {
                return new Reply(500, "text/plain", new byte[0]);
            }
        }
        Endpoint endpoint = endpoints.get(req.path);
        if (endpoint != null) {
            return endpoint.handle(req);
        }
        if ("PUT".equals(req.method)) {
            files.put(req.path, req.body);
            return new Reply(200, "text/plain", new byte[0]);
        }
        byte[] file = files.get(req.path);
        if (file != null) {
            return new Reply(200, "application/octet-stream", file);
        }
        return new Reply(404, "text/plain", ("no stand-in for " + req.path).getBytes(StandardCharsets.UTF_8));
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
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
}
