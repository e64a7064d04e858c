package com.veldenia.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veldenia.app.constant.Address;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: a local HTTP server that answers the API calls of DemoApi from an
 * in-memory store seeded from stubs/server/seed.json.
 */
public class LocalApiServer {

    /** One API path: answers a form post. */
    interface Route {
        JsonObject answer(Map<String, String> form);
    }

    private static final Map<String, Route> routes = new HashMap<>();
    private static Store store;
    private static String baseUrl;
    private static PlaybackRoutes playback;

    /**
     * Starts the server on a free port of 127.0.0.1 (once per JVM), points the app's base URL setting
     * at it and returns the base URL.
     */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    private static synchronized String start(int port) throws IOException {
        if (baseUrl != null) {
            // Robolectric keeps one copy of this class per sandbox, each with its own server: the setting
            // points at the copy of the sandbox that asks.
            System.setProperty(Address.BASE_URL_PROPERTY, baseUrl);
            return baseUrl;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(Paths.get("stubs/server/seed.json"), url);
        AccountRoutes.register(routes, store);
        HomeRoutes.register(routes, store);
        playback = PlaybackRoutes.register(routes, store);
        CatalogRoutes.register(routes, store);
        ProfileRoutes.register(routes, store);
        PromotionRoutes.register(routes, store);
        MainRoutes.register(routes, store);
        OrderRoutes.register(routes, store);
        ExamRoutes.register(routes, store);
        CommunityRoutes.register(routes, store);
        NewsQaRoutes.register(routes, store);
        server.createContext("/", LocalApiServer::handle);
        server.start();
        System.setProperty(Address.BASE_URL_PROPERTY, url);
        baseUrl = url;
        return url;
    }

    /** The code last sent by "SMS" to the mobile (what the user would read on the phone). */
    public static synchronized String issuedCode(String mobile) {
        return store.codes.get(mobile);
    }

    /** The store's records, for checking what the server now holds. */
    public static JsonObject data() {
        return store.data;
    }

    /** Runs the server alone; the optional argument is the port (default: that of the app's default URL). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(Address.DEFAULT_BASE_URL).getPort();
        System.out.println("Local API server at " + start(port));
    }

    /** Requests are answered one at a time, so the store needs no further locking. */
    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("image/")) {
                byte[] upload = ProfileRoutes.uploads.get(path.substring(6));
                reply(exchange, 200, upload != null ? URLConnection.guessContentTypeFromName(path) : "image/png",
                        upload != null ? upload : image(path));
            } else if (path.startsWith("media/") || path.startsWith("datum/")) {
                byte[] file = playback.file(path);
                reply(exchange, file == null ? 404 : 200, path.startsWith("media/") ? "audio/wav" : "application/pdf", file == null ? new byte[0] : file);
            } else if (path.equals("consult") || path.startsWith("replay/")) {
                byte[] page = CatalogRoutes.webPage(store, path);
                reply(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? new byte[0] : page);
            } else if (path.startsWith("information/")) {
                reply(exchange, 200, "text/html; charset=utf-8", HomeRoutes.articlePage(store, path.substring(12)));
            } else if (path.startsWith("download/")) {
                byte[] file = DownloadRoutes.file(store, path);
                reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else {
                Map<String, String> form = parseForm(exchange);
                Route route = routes.get(path);
                JsonObject answer = route != null ? route.answer(form) : Store.fail(path + " not available yet");
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "application/json; charset=utf-8",
                    Store.fail(path + ": " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The fields of a form post (url-encoded body) and of the query string. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            ProfileRoutes.readParts(contentType, bytes, form);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String pairs = (query == null ? "" : query) + "&"
                + (contentType != null && contentType.startsWith("application/x-www-form-urlencoded") ? body : "");
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A plain picture whose colour follows from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage picture = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        Arrays.fill(((DataBufferInt) picture.getRaster().getDataBuffer()).getData(), color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
