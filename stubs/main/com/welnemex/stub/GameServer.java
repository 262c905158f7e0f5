package com.welnemex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's servers behind IConfig's hosts (API, bulletin, log, UGCoin): a loopback
 * HTTP server on 127.0.0.1. It records each request (path, query, posted fields) and answers with
 * the JSON that the run or test handed it for the request's method ("method" in the query, or
 * "ct.ac") or its path; a request nothing was handed for gets status 404.
 */
public class GameServer {
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> fields;

        Request(String path, Map<String, String> query, Map<String, String> fields) {
            this.path = path;
            this.query = query;
            this.fields = fields;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Port 0 takes a free port. */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL of a host on this server, such as "api" or "bulletin", ending where ApiUrls appends. */
    public String url(String host) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + host + "/";
    }

    public GameServer answer(String methodOrPath, String json) {
        answers.put(methodOrPath, json);
        return this;
    }

    /** The last request for the method or path, or null. */
    public Request last(String methodOrPath) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (methodOrPath.equals(method(r.query)) || methodOrPath.equals(r.path))
                return r;
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private static String method(Map<String, String> query) {
        return query.containsKey("method") ? query.get("method") : query.get("ct") + "." + query.get("ac");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(path, query, fields));
        String json = answers.get(method(query));
        if (json == null)
            json = answers.get(path);
        int status = json == null ? 404 : 200;
        byte[] body = (json == null ? "no answer for " + path + "?" + method(query) : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty())
            return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
