package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The main screen: the app's newest version, the promoter check of the "me" tab, my courses and the
 * courses recommended to me when I have none.
 */
class MainRoutes {
    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final HomeRoutes home;

    private MainRoutes(Store store) {
        this.store = store;
        home = new HomeRoutes(store);
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        MainRoutes r = new MainRoutes(store);
        routes.put("checkVersion", form -> r.checkVersion());
        routes.put("checkAgentUser", r::checkAgentUser);
        routes.put("getMyCourseList", r::getMyCourseList);
        routes.put("getRecommendList", r::getRecommendList);
    }

    /** The newest Android version, what it changes and the address of its package. */
    private JsonObject checkVersion() {
        JsonObject version = store.data.getAsJsonObject("appVersion").deepCopy();
        version.addProperty("anUrl", store.baseUrl + Store.text(version, "anUrl"));
        return Store.ok("", version);
    }

    /** The promoter state of the user: 0 none, 1 applied and under review, 2 approved. */
    private JsonObject checkAgentUser(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        int state = user.has("agentStatus") ? user.get("agentStatus").getAsInt() : 0;
        return Store.ok(state == 2 ? "" : state == 1 ? "您的推广员申请正在审核中" : "您还不是推广员", new JsonPrimitive(state));
    }

    /** Ids of the courses the user has paid for. */
    private Set<Integer> bought(String userId) {
        Set<Integer> ids = new TreeSet<>();
        for (JsonElement e : store.data.has("orders") ? store.list("orders") : new JsonArray()) {
            JsonObject order = e.getAsJsonObject();
            if (Store.text(order, "userId").equals(userId) && "SUCCESS".equals(Store.text(order, "status"))) {
                ids.add(order.get("courseId").getAsInt());
            }
        }
        return ids;
    }

    /** My paid courses, a page at a time; no entity past the last page. */
    private JsonObject getMyCourseList(Map<String, String> form) {
        List<Integer> ids = new ArrayList<>(bought(form.get("userId")));
        int from = (Integer.parseInt(form.getOrDefault("currentPage", "1")) - 1) * PAGE_SIZE;
        if (from >= ids.size()) {
            return Store.ok("", null);
        }
        JsonArray list = new JsonArray();
        for (int id : ids.subList(from, Math.min(from + PAGE_SIZE, ids.size()))) {
            list.add(home.courseBean(store.byId("courses", String.valueOf(id))));
        }
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        return Store.ok("", entity);
    }

    /**
     * Best-selling courses the user has not bought: of the user's subjects ("courseMapList"), or of
     * all subjects for a user without subjects ("groomCourseList").
     */
    private JsonObject getRecommendList(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonArray subjects = user == null ? new JsonArray() : user.getAsJsonArray("subjectIds");
        Set<Integer> bought = bought(form.get("userId"));
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (!bought.contains(course.get("id").getAsInt()) && (subjects.size() == 0 || subjects.contains(course.get("subjectId")))) {
                courses.add(course);
            }
        }
        courses.sort(Comparator.comparingInt(c -> -c.get("buyCount").getAsInt()));
        JsonArray list = new JsonArray();
        courses.forEach(c -> list.add(home.courseBean(c)));
        JsonObject entity = new JsonObject();
        entity.add(subjects.size() == 0 ? "groomCourseList" : "courseMapList", list);
        return Store.ok("", entity);
    }
}
