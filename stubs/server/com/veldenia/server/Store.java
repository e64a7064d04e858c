package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The local server's state, in memory: the records read from seed.json (users, subjects, teachers,
 * courses, lives, news, banners, switches), the log-in sessions and the SMS codes it has issued.
 */
class Store {
    final JsonObject data;
    final String baseUrl;
    /** Session token -> user id. */
    final Map<String, Integer> sessions = new HashMap<>();
    /** Mobile -> the last code sent to it. */
    final Map<String, String> codes = new HashMap<>();

    Store(Path seed, String baseUrl) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        this.baseUrl = baseUrl;
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The record of the list whose field has the given value (compared as text), or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (value != null && v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject byId(String list, String id) {
        return find(list, "id", id);
    }

    int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Opens a session for the user and returns its token. */
    String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        return token;
    }

    JsonObject sessionUser(String token) {
        Integer id = sessions.get(token);
        return id == null ? null : byId("users", String.valueOf(id));
    }

    boolean codeMatches(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** A field as text; "" when the object or the field is absent or null. */
    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** An absolute URL for an image name of the seed (kept as is when already absolute). */
    String imageUrl(String image) {
        return image == null || image.isEmpty() || image.startsWith("http") ? image : baseUrl + "image/" + image;
    }

    /** The seed's image names (comma separated) as absolute URLs, comma separated. */
    String imageUrls(String images) {
        List<String> urls = new ArrayList<>();
        for (String image : images.split(",")) {
            if (!image.isEmpty()) {
                urls.add(imageUrl(image));
            }
        }
        return String.join(",", urls);
    }

    /** The "imageMap" object of the API for an image name. */
    JsonObject imageMap(String image) {
        String url = imageUrl(image);
        JsonObject sizes = new JsonObject();
        sizes.addProperty("large", url);
        sizes.addProperty("small", url);
        JsonObject map = new JsonObject();
        map.addProperty("url", url);
        map.add("mobileUrlMap", sizes);
        return map;
    }

    static JsonObject ok(String message, JsonElement entity) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", message);
        answer.add("entity", entity);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }
}
