package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The home page: courses, subjects and news, free lives and their booking, banners, the last lesson
 * played, the article pages, and the daily check-in.
 */
class HomeRoutes {
    private static final long HOUR = 3600_000L;

    private final Store store;
    /** Lives are timed in hours from this moment (the server's start, on the hour). */
    private static final long timeBase = System.currentTimeMillis() / HOUR * HOUR;

    HomeRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        HomeRoutes r = new HomeRoutes(store);
        routes.put("getLiveCourseLive", form -> r.getLiveCourseLive());
        routes.put("getMajorList", form -> r.getMajorList());
        routes.put("getFreeLive", form -> r.getFreeLive());
        routes.put("saveCourseOpenBespeak", r::saveCourseOpenBespeak);
        routes.put("getBanner", form -> r.getBanner());
        routes.put("getLastHistory", r::getLastHistory);
        routes.put("getCheckInDays", r::getCheckInDays);
        routes.put("dateCheckIn", r::dateCheckIn);
    }

    /** A course as lists show it (PublicEntity.CourseBean). */
    JsonObject courseBean(JsonObject course) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "courseName", "courseTypeKey", "summary", "realPrice", "orPrice", "initBuyNum"}) {
            bean.add(field, course.get(field));
        }
        bean.add("imageMap", store.imageMap(Store.text(course, "image")));
        JsonObject profile = new JsonObject();
        profile.add("buyCount", course.get("buyCount"));
        bean.add("courseProfile", profile);
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            JsonObject teacher = store.byId("teachers", id.getAsString());
            JsonObject t = new JsonObject();
            t.add("id", teacher.get("id"));
            t.add("teacherName", teacher.get("teacherName"));
            t.add("imageMap", store.imageMap(Store.text(teacher, "image")));
            teachers.add(t);
        }
        bean.add("teacherList", teachers);
        return bean;
    }

    /** The courses that pass the filter, in the given order, each as {"dataTypeMap": course}. */
    private JsonArray courseList(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            if (filter.test(e.getAsJsonObject())) {
                courses.add(e.getAsJsonObject());
            }
        }
        courses.sort(order);
        JsonArray list = new JsonArray();
        for (JsonObject course : courses) {
            JsonObject item = new JsonObject();
            item.add("dataTypeMap", courseBean(course));
            list.add(item);
        }
        return list;
    }

    /** Chosen courses (by id), the best-selling recorded courses and the best-selling live courses. */
    private JsonObject getLiveCourseLive() {
        Comparator<JsonObject> bySales = Comparator.comparingInt(c -> -c.get("buyCount").getAsInt());
        JsonObject entity = new JsonObject();
        entity.add("choiceCourseList", courseList(c -> c.get("choice").getAsBoolean(),
                Comparator.comparingInt(c -> c.get("id").getAsInt())));
        entity.add("hotCourseList", courseList(c -> !"LIVE".equals(Store.text(c, "courseTypeKey")), bySales));
        entity.add("hotLiveCourseList", courseList(c -> "LIVE".equals(Store.text(c, "courseTypeKey")), bySales));
        return Store.ok("", entity);
    }

    /** The top-level subjects and the news, newest first. */
    private JsonObject getMajorList() {
        JsonArray subjects = new JsonArray();
        for (JsonElement e : store.list("subjects")) {
            JsonObject subject = new JsonObject();
            subject.add("id", e.getAsJsonObject().get("id"));
            subject.add("subjectName", e.getAsJsonObject().get("subjectName"));
            subjects.add(subject);
        }
        List<JsonObject> news = new ArrayList<>();
        store.list("news").forEach(e -> news.add(e.getAsJsonObject()));
        news.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "createTime")).reversed());
        JsonArray articles = new JsonArray();
        for (JsonObject n : news) {
            JsonObject article = new JsonObject();
            for (String field : new String[]{"id", "title", "briefIntroduction"}) {
                article.add(field, n.get(field));
            }
            article.add("imageMap", store.imageMap(Store.text(n, "image")));
            JsonObject item = new JsonObject();
            item.add("dataTypeMap", article);
            articles.add(item);
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectList", subjects);
        entity.add("articleList", articles);
        return Store.ok("", entity);
    }

    long opens(JsonObject live) {
        return timeBase + live.get("startsInHours").getAsLong() * HOUR;
    }

    long ends(JsonObject live) {
        return opens(live) + live.get("hours").getAsLong() * HOUR;
    }

    /** 1 on air, 2 not started, 3 over. */
    int playStatus(JsonObject live) {
        long now = System.currentTimeMillis();
        return now < opens(live) ? 2 : now >= ends(live) ? 3 : 1;
    }

    /** The free lives, soonest first, with their state now. */
    private JsonObject getFreeLive() {
        List<JsonObject> lives = new ArrayList<>();
        store.list("lives").forEach(e -> lives.add(e.getAsJsonObject()));
        lives.sort(Comparator.comparingLong(this::opens));
        JsonArray list = new JsonArray();
        for (JsonObject live : lives) {
            list.add(liveBean(live));
        }
        return Store.ok("", list);
    }

    /** A free live as lists show it (FreeLiveEntity.ListBean), with its state now. */
    JsonObject liveBean(JsonObject live) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "courseName", "studentCode", "replay"}) {
            bean.add(field, live.get(field));
        }
        bean.addProperty("openTime", time(opens(live)));
        bean.addProperty("endTime", time(ends(live)));
        bean.addProperty("playStatus", playStatus(live));
        bean.add("imageMap", store.imageMap(Store.text(live, "image")));
        return bean;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Books a free live that has not started for the user. */
    private JsonObject saveCourseOpenBespeak(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject live = store.byId("lives", form.get("openId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        if (live == null) {
            return Store.fail("直播不存在");
        }
        if (playStatus(live) != 2) {
            return Store.fail("直播已开始或已结束,无需预约");
        }
        if (!user.has("bespeaks")) {
            user.add("bespeaks", new JsonArray());
        }
        JsonArray bespeaks = user.getAsJsonArray("bespeaks");
        if (bespeaks.contains(live.get("id"))) {
            return Store.fail("您已预约过该直播");
        }
        bespeaks.add(live.get("id"));
        live.addProperty("bespeakNum", live.get("bespeakNum").getAsInt() + 1);
        return Store.ok("预约成功", null);
    }

    private JsonObject getBanner() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("banners")) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.add("imageMap", store.imageMap(Store.text(banner, "image")));
            bean.add("redirectType", banner.get("redirectType"));
            if (banner.has("pageUrl")) {
                bean.addProperty("pageUrl", store.baseUrl + Store.text(banner, "pageUrl"));
            }
            JsonObject course = store.byId("courses", Store.text(banner, "courseId"));
            if (course != null) {
                bean.add("courseId", course.get("id"));
                JsonObject courseMap = new JsonObject();
                courseMap.add("courseName", course.get("courseName"));
                courseMap.add("courseTypeKey", course.get("courseTypeKey"));
                courseMap.add("imageMap", store.imageMap(Store.text(course, "image")));
                bean.add("courseMap", courseMap);
            }
            list.add(bean);
        }
        return Store.ok("", list);
    }

    /** The lesson the user played last and where playback stopped. */
    private JsonObject getLastHistory(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonArray history = user == null ? null : user.getAsJsonArray("playHistory");
        if (history == null || history.size() == 0) {
            return Store.fail("暂无学习记录");
        }
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        JsonObject course = store.byId("courses", Store.text(last, "courseId"));
        JsonObject catalog = null;
        for (JsonElement c : course.getAsJsonArray("catalogs")) {
            if (c.getAsJsonObject().get("id").equals(last.get("catalogId"))) {
                catalog = c.getAsJsonObject();
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("buyCourse", courseBean(course));
        entity.add("courseCatalog", catalog);
        entity.add("durationMap", durationMap(last.get("seconds").getAsLong()));
        return Store.ok("", entity);
    }

    /** A play position as the API's {"h","m","s"}. */
    static JsonObject durationMap(long seconds) {
        JsonObject duration = new JsonObject();
        duration.addProperty("h", String.valueOf(seconds / 3600));
        duration.addProperty("m", String.valueOf(seconds / 60 % 60));
        duration.addProperty("s", String.valueOf(seconds % 60));
        return duration;
    }

    /** The user's check-in dates (yyyy-MM-dd), kept on the user. */
    private static JsonArray checkIns(JsonObject user) {
        if (!user.has("checkIns")) {
            user.add("checkIns", new JsonArray());
        }
        return user.getAsJsonArray("checkIns");
    }

    /** The days of the month (year, month 1..12) on which the user checked in. */
    private JsonObject getCheckInDays(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        String month = String.format("%04d-%02d-", Integer.parseInt(form.get("year")), Integer.parseInt(form.get("month")));
        JsonArray days = new JsonArray();
        for (JsonElement date : checkIns(user)) {
            if (date.getAsString().startsWith(month)) {
                days.add(Integer.parseInt(date.getAsString().substring(month.length())));
            }
        }
        return Store.ok("", days);
    }

    /** Checks the user in for today, once a day. */
    private JsonObject dateCheckIn(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray dates = checkIns(user);
        if (dates.contains(new JsonPrimitive(today))) {
            return Store.fail("今日已签到");
        }
        dates.add(today);
        return Store.ok("签到成功", null);
    }

    /** The web page of an article (Address.INFORMATION + id); each view counts as a click. */
    static byte[] articlePage(Store store, String id) {
        JsonObject news = store.byId("news", id);
        String html;
        if (news == null) {
            html = "<html><body><p>文章不存在</p></body></html>";
        } else {
            news.addProperty("clickNum", news.get("clickNum").getAsInt() + 1);
            html = "<html><head><meta charset=\"utf-8\"><title>" + Store.text(news, "title") + "</title></head><body><h2>"
                    + Store.text(news, "title") + "</h2><p>" + Store.text(news, "createTime") + "</p>"
                    + Store.text(news, "content") + "</body></html>";
        }
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
