package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend servers (config, content, MCQ, paid, stats, playlists), which
 * can't be had here. A small HTTP server on localhost: every answer is computed from the plain
 * data files in stubs/data and the request's parameters; what the app posts is kept in memory.
 * Each alias of the config's host map points at this server as http://127.0.0.1:PORT/ALIAS/, and
 * a route is found by "ALIAS/endpoint" first, then by "endpoint".
 * Start: mvn -q exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args=8765
 */
public class BackendServer {

    public interface Route {
        /** The answer, written as JSON (a String is written as it is). */
        Object answer(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String alias;
        public String endpoint;
        public final Map<String, String> params = new HashMap<>();
        public String body = "";

        public String param(String name, String fallback) {
            String value = params.get(name);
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

    public static final Gson GSON = new Gson();
    private final HttpServer server;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> stored = new ConcurrentHashMap<>();

    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        ConfigApi.register(this);
        AppApi.register(this);
        ArticleApi.register(this);
        NotesApi.register(this);
        McqApi.register(this);
        VideoApi.register(this);
        PaidApi.register(this);
        StatsApi.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port, new File("stubs/data"));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void route(String endpoint, Route route) {
        routes.put(endpoint, route);
    }

    /** Reads stubs/data/NAME (JSON) as the given type. */
    public <T> T data(String name, Type type) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    public List<Map<String, Object>> rows(String name) throws IOException {
        return data(name, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    /** Keeps what the app posted under a name. */
    public void store(String name, Object record) {
        stored.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
    }

    public List<Object> stored(String name) {
        List<Object> list = stored.get(name);
        return list == null ? new ArrayList<>() : list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int slash = path.indexOf('/');
        request.alias = slash < 0 ? "" : path.substring(0, slash);
        request.endpoint = slash < 0 ? path : path.substring(slash + 1);
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        Route route = routes.get(path);
        if (route == null) {
            route = routes.get(request.endpoint);
        }
        int status = 200;
        byte[] out;
        try {
            if (route == null) {
                status = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.answer(request);
                out = (answer instanceof byte[]) ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in on " + backend.baseUrl());
    }
}
