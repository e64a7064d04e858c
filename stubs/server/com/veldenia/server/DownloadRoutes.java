package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The files under download/: the app package the version check names, and the lessons of the
 * catalogue as COURSEID-CATALOGID.EXT. Their bytes are made from the name (no real media).
 */
class DownloadRoutes {
    private static final int SIZE = 48 * 1024;

    private DownloadRoutes() {
    }

    /** The file's bytes, or null when the server has no such file. */
    static byte[] file(Store store, String path) {
        boolean found = path.equals(Store.text(store.data.getAsJsonObject("appVersion"), "anUrl"));
        String[] lesson = path.substring(9).replaceFirst("\\.[^.]*$", "").split("-");
        JsonObject course = lesson.length == 2 ? store.byId("courses", lesson[0]) : null;
        for (JsonElement catalog : course == null ? new JsonArray() : course.getAsJsonArray("catalogs")) {
            found |= lesson[1].equals(Store.text(catalog.getAsJsonObject(), "id"));
        }
        if (!found) {
            return null;
        }
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }
}
