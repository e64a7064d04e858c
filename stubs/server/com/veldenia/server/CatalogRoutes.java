/*
 * Serves the course catalogue routes from the JSON store: register maps each route name to a
 * handler that reads string form fields and answers with Store.ok or Store.fail. Courses, orders,
 * subjects, comments, lives and users are JsonObjects in store lists, and handlers change them in
 * place: new orders and comments, play history, study records and buy counts. Long lists are cut
 * into pages of five by page and listEntity, and course, live and time details come from the
 * HomeRoutes made in the constructor. playSign and getVideoPlayCode share the signs map, so a play
 * code can only be fetched with a sign that playSign issued earlier.
 */
package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The course catalogue: course lists and search, subjects, course and live detail, directories,
 * feedback, free and member enrolment, play permission and play codes, live lists, the lives of a
 * calendar day, play history and study records, my courses and teachers.
 */
class CatalogRoutes {
    /**
     * Items per page for every paged list here; page 2, for example, covers indexes 5 to 9.
     */
    private static final int PAGE_SIZE = 5;

    private final Store store;
    private final HomeRoutes home;
    /** Play sign -> the lesson it opens ({"courseId","catalogId"}). */
    private final Map<String, JsonObject> signs = new HashMap<>();

    /**
     * Each CatalogRoutes makes its own HomeRoutes on the same store and uses it for course and
     * live beans and for lesson opening times and states.
     */
    CatalogRoutes(Store store) {
        this.store = store;
        this.home = new HomeRoutes(store);
    }

    /**
     * checkPlay and getVideoPlaySign both go through playSign; they differ only in which form
     * field names the package course, packCourseId or buyCourseId.
     */
    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        CatalogRoutes r = new CatalogRoutes(store);
        routes.put("getCourseListData", r::getCourseListData);
        routes.put("getVocationData", form -> r.getVocationData());
        routes.put("getCourseDetail", r::getCourseDetail);
        routes.put("getCourseDirectory", r::getCourseDirectory);
        routes.put("getCourseComment", r::getCourseComment);
        routes.put("saveCourseComment", r::saveCourseComment);
        routes.put("createFreeCourseOrder", r::createFreeCourseOrder);
        routes.put("checkPlay", form -> r.playSign(form, form.get("packCourseId")));
        routes.put("getVideoPlaySign", form -> r.playSign(form, form.get("buyCourseId")));
        routes.put("getVideoPlayCode", r::getVideoPlayCode);
        routes.put("getLiveDetailData", r::getLiveDetailData);
        routes.put("getLiveDetailCatalogData", r::getLiveDetailCatalogData);
        routes.put("getLiveCourseListData", r::getLiveCourseListData);
        routes.put("getHistoryLiveList", r::getHistoryLiveList);
        routes.put("getPlayHistoryList", r::getPlayHistoryList);
        routes.put("savePlayRecordFlow", r::savePlayRecordFlow);
        routes.put("saveStudyRecord", r::saveStudyRecord);
        routes.put("getMyCourseList", r::getMyCourseList);
        routes.put("getExperListData", r::getExperListData);
    }

    /**
     * The list holds the same JsonObjects as the array, so changing an object changes the store,
     * while reordering or removing list entries leaves the array as it is.
     */
    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /**
     * Only a plain run of digits parses; null, a sign, spaces or a decimal give the fallback, and
     * a digit run too long for an int makes parseInt throw.
     */
    private static int number(String value, int otherwise) {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : otherwise;
    }

    /** Page {@code currentPage} (from 1) of the items, each mapped by the function. */
    private static JsonArray page(List<JsonObject> items, String currentPage, java.util.function.Function<JsonObject, JsonElement> bean) {
        // Page 3 starts at (3 - 1) * 5 = 10. Page "0" gives from = -5, so the loop starts at 0 but
        // stops at min(0, size) and returns nothing; a page past the end also gives an empty
        // array.
        int from = (number(currentPage, 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, items.size()); i++) {
            list.add(bean.apply(items.get(i)));
        }
        return list;
    }

    /**
     * pageNum echoes the requested page as parsed, 1 when it is missing or not digits, whether or
     * not that page holds any items.
     */
    private static JsonObject listEntity(JsonArray list, String currentPage) {
        JsonObject entity = new JsonObject();
        entity.addProperty("pageNum", number(currentPage, 1));
        entity.add("list", list);
        return entity;
    }

    private JsonObject user(Map<String, String> form) {
        return store.byId("users", form.get("userId"));
    }

    /**
     * Formatted on each call in the JVM's default time zone; the fixed yyyy-MM-dd width is what
     * lets isMember compare dates as plain strings.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * memberUntil is compared as text, so it must use the same yyyy-MM-dd form as today(); a date
     * equal to today still counts as a member.
     */
    private static boolean isMember(JsonObject user) {
        return user != null && Store.text(user, "memberUntil").compareTo(today()) >= 0;
    }

    /** The user's successful order of the course itself, or null. */
    private JsonObject order(JsonObject user, JsonObject course) {
        // Checks every order; a match needs equal userId and courseId JSON values and status
        // SUCCESS. Only an order of this very course counts, not of a package that holds it, and a
        // null user always gives null.
        for (JsonObject order : objects(store.list("orders"))) {
            if (user != null && order.get("userId").equals(user.get("id")) && order.get("courseId").equals(course.get("id"))
                    && "SUCCESS".equals(Store.text(order, "status"))) {
                return order;
            }
        }
        return null;
    }

    /** Whether the user may study the course: an activated order of it or of a package holding it. */
    boolean owns(JsonObject user, JsonObject course) {
        // A course is owned through its own order or through an order of any package whose
        // courseIds contains its id, but only when that order is activated; the loop keeps looking
        // after an unactivated order, so another package can still grant access.
        for (JsonObject c : objects(store.list("courses"))) {
            JsonObject order = order(user, c);
            boolean holds = c == course || c.has("courseIds") && c.getAsJsonArray("courseIds").contains(course.get("id"));
            if (holds && order != null && order.get("activated").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The subject ids of a comma list, with the children of each top subject. */
    private List<String> subjects(String subjectIds) {
        // Ids from the request stay in the list even when they name no subject. For "1,7", where
        // top subject 1 has children 3 and 4, the result is [1, 7, 3, 4]; only top subjects are
        // expanded, one level deep.
        List<String> ids = new ArrayList<>(Arrays.asList(subjectIds.split(",")));
        for (JsonObject top : objects(store.list("subjects"))) {
            if (ids.contains(Store.text(top, "id"))) {
                top.getAsJsonArray("children").forEach(c -> ids.add(Store.text(c.getAsJsonObject(), "id")));
            }
        }
        return ids;
    }

    /** The courses that pass the filters left empty or null when not applied. */
    private List<JsonObject> courses(String subjectIds, String courseName, Predicate<JsonObject> filter) {
        // A null or empty subjectIds skips the subject filter; a null courseName skips the name
        // filter, while an empty one matches every course because contains("") is true.
        List<String> ids = subjectIds == null || subjectIds.isEmpty() ? null : subjects(subjectIds);
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject c : objects(store.list("courses"))) {
            // The name match ignores case and trims only the search text, not the stored course
            // names.
            if ((ids == null || ids.contains(Store.text(c, "subjectId")))
                    && (courseName == null || Store.text(c, "courseName").toLowerCase().contains(courseName.trim().toLowerCase()))
                    && filter.test(c)) {
                courses.add(c);
            }
        }
        return courses;
    }

    /**
     * Sorts on the field read as a double, so every course being sorted must hold it as a number.
     */
    private static Comparator<JsonObject> byNumber(String field) {
        return Comparator.comparingDouble(c -> c.get(field).getAsDouble());
    }

    /**
     * year and courseTypeKey filter only when they are sent; both are compared as text with the
     * course fields.
     */
    private JsonObject getCourseListData(Map<String, String> form) {
        String year = form.get("year");
        String type = form.get("courseTypeKey");
        List<JsonObject> courses = courses(form.get("subjectIds"), form.get("courseName"),
                c -> (year == null || year.equals(Store.text(c, "year"))) && (type == null || type.equals(Store.text(c, "courseTypeKey"))));
        // createTime is compared as text, which orders correctly only while every course uses the
        // same fixed-width date-time form.
        Comparator<JsonObject> byTime = Comparator.comparing(c -> Store.text(c, "createTime"));
        Map<String, Comparator<JsonObject>> orders = Map.of("ASCENDINGBYTIME", byTime, "DESCENDINGBYTIME", byTime.reversed(),
                "ASCENDINGBYPRICE", byNumber("realPrice"), "DESCENDINGBYPRICE", byNumber("realPrice").reversed());
        // String.valueOf turns a missing orderType into "null", which matches no key, so the list
        // then falls back to ascending id; an unknown orderType does the same.
        courses.sort(orders.getOrDefault(String.valueOf(form.get("orderType")), byNumber("id")));
        return Store.ok("", listEntity(page(courses, form.get("currentPage"), home::courseBean), form.get("currentPage")));
    }

    /** The subject tree: "0" holds the top subjects, each top subject's id its children. */
    private JsonObject getVocationData() {
        // Top subjects get parentId 0 and children get their top subject's id; each children array
        // is keyed by the top id as text, and the "0" list is added after all of them.
        JsonObject tree = new JsonObject();
        JsonArray tops = new JsonArray();
        for (JsonObject top : objects(store.list("subjects"))) {
            tops.add(subject(top, 0));
            JsonArray children = new JsonArray();
            top.getAsJsonArray("children").forEach(c -> children.add(subject(c.getAsJsonObject(), top.get("id").getAsInt())));
            tree.add(Store.text(top, "id"), children);
        }
        tree.add("0", tops);
        return Store.ok("", tree);
    }

    private static JsonObject subject(JsonObject subject, int parentId) {
        JsonObject bean = new JsonObject();
        bean.add("id", subject.get("id"));
        bean.addProperty("parentId", parentId);
        bean.add("subjectName", subject.get("subjectName"));
        return bean;
    }

    /** The course's teachers with their numbers of students and answered questions. */
    private JsonArray teachers(JsonObject course) {
        JsonArray list = new JsonArray();
        // Each teacher id is looked up in the teachers list, in the order the course lists them.
        course.getAsJsonArray("teacherIds").forEach(id -> list.add(teacher(store.byId("teachers", id.getAsString()))));
        return list;
    }

    private JsonObject teacher(JsonObject teacher) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "teacherName", "isQuestion", "questionNum"}) {
            bean.add(field, teacher.get(field));
        }
        // userNum adds up buyCount over every course that lists the teacher, e.g. courses with
        // buyCount 3 and 4 give 7; a buyer of both courses is counted in each.
        int students = 0;
        for (JsonObject c : objects(store.list("courses"))) {
            students += c.getAsJsonArray("teacherIds").contains(teacher.get("id")) ? c.get("buyCount").getAsInt() : 0;
        }
        bean.addProperty("userNum", students);
        bean.add("imageMap", store.imageMap(Store.text(teacher, "image")));
        return bean;
    }

    /** The detail fields shared by the course and the live course pages. */
    private JsonObject detail(JsonObject course, JsonObject user) {
        // The answer starts with no entity, and the entity is added at the end; the consultation
        // and share links are built from store.baseUrl.
        JsonObject answer = Store.ok("", null);
        answer.addProperty("consultationUrl", store.baseUrl + "consult");
        answer.add("consultationMobile", store.data.getAsJsonObject("switches").get("consultationMobile"));
        answer.addProperty("shareUrl", store.baseUrl + "course/" + Store.text(course, "id"));
        JsonObject entity = home.courseBean(course);
        entity.add("details", course.get("details"));
        entity.add("memberCourse", course.get("memberCourse"));
        entity.add("teacherList", teachers(course));
        JsonObject order = order(user, course);
        JsonObject status = new JsonObject();
        // free means realPrice exactly 0; buy is set only by a SUCCESS order of this course
        // itself, so a package purchase leaves it false; record status is 1 for an activated order
        // and 0 otherwise.
        status.addProperty("free", course.get("realPrice").getAsDouble() == 0);
        status.addProperty("buy", order != null);
        status.addProperty("member", isMember(user));
        if (order != null) {
            JsonObject record = new JsonObject();
            record.add("id", order.get("id"));
            record.add("orderNo", order.get("orderNo"));
            record.addProperty("status", order.get("activated").getAsBoolean() ? 1 : 0);
            status.add("record", record);
        }
        entity.add("courseBuyStatus", status);
        answer.add("entity", entity);
        return answer;
    }

    private JsonObject getCourseDetail(Map<String, String> form) {
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (course == null) {
            return Store.fail("课程不存在");
        }
        JsonObject user = user(form);
        JsonObject answer = detail(course, user);
        // babyData is sent as the text "true" or "false"; a request with no matching user gives
        // "true", so only a user whose isBabyData is not 1 gets "false".
        answer.addProperty("babyData", String.valueOf(user == null || user.get("isBabyData").getAsInt() == 1));
        answer.add("sealSwitch", store.data.getAsJsonObject("switches").get("sealSwitch"));
        JsonObject entity = answer.getAsJsonObject("entity");
        // courseNum is 1 for a single course or the size of a package; useNum counts distinct
        // package courses in the user's play history, e.g. history on courses 4, 4 and 9 with
        // package [4, 5] gives 1.
        JsonArray parts = course.getAsJsonArray("courseIds");
        entity.addProperty("courseNum", parts == null ? 1 : parts.size());
        entity.addProperty("useNum", parts == null || user == null ? 0 : (int) objects(user.getAsJsonArray("playHistory")).stream()
                .map(h -> h.get("courseId")).distinct().filter(parts::contains).count());
        return answer;
    }

    /** A chapter or section as the directory shows it. */
    private JsonObject lesson(JsonObject catalog, int index, int parentIndex) {
        JsonObject bean = new JsonObject();
        bean.add("id", catalog.get("id"));
        bean.add("catalogName", catalog.get("catalogName"));
        // A lesson without an audition value reports 1; playSign opens a free trial only for
        // audition 2.
        bean.addProperty("audition", catalog.has("audition") ? catalog.get("audition").getAsInt() : 1);
        // materialId is the lesson's own id when it has a type, and 0 for an untyped chapter.
        bean.addProperty("materialId", catalog.has("type") ? catalog.get("id").getAsInt() : 0);
        bean.addProperty("questionIds", Store.text(catalog, "questionIds"));
        bean.addProperty("materialTypeKey", Store.text(catalog, "type"));
        bean.addProperty("catalogIndex", index);
        if (catalog.has("datumList")) {
            // The datum list is deep-copied so the stored URLs keep their relative form and the
            // base URL is not prefixed again on the next request.
            JsonArray datums = catalog.getAsJsonArray("datumList").deepCopy();
            datums.forEach(d -> d.getAsJsonObject().addProperty("url", store.baseUrl + Store.text(d.getAsJsonObject(), "url")));
            bean.add("datumList", datums);
        }
        // parentIndex -1 marks a chapter; a section carries its chapter's index, and a typed
        // section also gets an empty material object.
        if (parentIndex >= 0) {
            bean.addProperty("parentCatalogIndex", parentIndex);
            if (catalog.has("type")) {
                bean.add("material", new JsonObject());
            }
        }
        return bean;
    }

    private JsonObject directoryOf(JsonObject course, int packId) {
        JsonArray catalogs = new JsonArray();
        List<JsonObject> chapters = objects(course.getAsJsonArray("catalogs"));
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject chapter = lesson(chapters.get(i), i, -1);
            JsonArray sections = chapters.get(i).getAsJsonArray("sections");
            // nodeType is 1 for a chapter with sections and 2 for one without; only the first kind
            // gets subCatalogList.
            chapter.addProperty("nodeType", sections == null ? 2 : 1);
            if (sections != null) {
                JsonArray subs = new JsonArray();
                for (int j = 0; j < sections.size(); j++) {
                    subs.add(lesson(sections.get(j).getAsJsonObject(), j, i));
                }
                chapter.add("subCatalogList", subs);
            }
            catalogs.add(chapter);
        }
        JsonObject bean = new JsonObject();
        bean.add("id", course.get("id"));
        bean.add("courseName", course.get("courseName"));
        bean.add("catalogList", catalogs);
        JsonObject item = new JsonObject();
        // item.id is the id of the course that was asked for, so in a package every part's entry
        // carries the package id while course describes the part.
        item.addProperty("id", packId);
        item.add("course", bean);
        return item;
    }

    /** One entry per course: the course alone, or each course of a package. */
    private JsonObject getCourseDirectory(Map<String, String> form) {
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (course == null) {
            return Store.fail("课程不存在");
        }
        JsonArray entity = new JsonArray();
        JsonArray parts = course.getAsJsonArray("courseIds");
        if (parts == null) {
            entity.add(directoryOf(course, course.get("id").getAsInt()));
        } else {
            // Each part is looked up by its id as text and listed in the package's own order.
            parts.forEach(id -> entity.add(directoryOf(store.byId("courses", id.getAsString()), course.get("id").getAsInt())));
        }
        return Store.ok("", entity);
    }

    private JsonObject getCourseComment(Map<String, String> form) {
        String catalogId = form.get("catalogId");
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : objects(store.list("courseComments"))) {
            // courseId is compared as text with the form field, so a missing courseId matches no
            // comment; a missing catalogId takes the comments of the whole course.
            if (Store.text(c, "courseId").equals(form.get("courseId")) && (catalogId == null || catalogId.equals(Store.text(c, "catalogId")))) {
                comments.add(c);
            }
        }
        // Newest first, by createTime compared as text.
        comments.sort(Comparator.comparing((JsonObject c) -> Store.text(c, "createTime")).reversed());
        JsonObject entity = listEntity(page(comments, form.get("currentPage"), c -> {
            JsonObject bean = new JsonObject();
            bean.add("comment", c.get("comment"));
            bean.add("createTime", c.get("createTime"));
            // multiple is the mean of the three ratings as a double, e.g. 5, 4 and 3 give 4.0.
            bean.addProperty("multiple", (c.get("quality").getAsInt() + c.get("teacherTalk").getAsInt() + c.get("complex").getAsInt()) / 3.0);
            JsonObject author = store.byId("users", Store.text(c, "userId"));
            JsonObject user = new JsonObject();
            user.addProperty("avatar", store.imageUrl(Store.text(author, "avatar")));
            user.add("nickname", author.get("nickname"));
            bean.add("user", user);
            return bean;
        }), form.get("currentPage"));
        // size is the count of all matching comments, not just the ones on this page.
        entity.addProperty("size", comments.size());
        return Store.ok("", entity);
    }

    /** Feedback on a lesson: three ratings and a comment. */
    private JsonObject saveCourseComment(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (user == null || course == null) {
            // A missing user is reported before a missing course.
            return Store.fail(user == null ? "请先登录" : "课程不存在");
        }
        if (form.get("comment") == null || form.get("comment").trim().isEmpty()) {
            return Store.fail("请输入评价内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("courseComments"));
        comment.add("courseId", course.get("id"));
        // A missing or non-digit catalogId is stored as 0, and so is each missing or non-digit
        // rating.
        comment.addProperty("catalogId", number(form.get("catalogId"), 0));
        comment.add("userId", user.get("id"));
        for (String field : new String[]{"quality", "teacherTalk", "complex"}) {
            comment.addProperty(field, number(form.get(field), 0));
        }
        comment.addProperty("comment", form.get("comment").trim());
        comment.addProperty("createTime", HomeRoutes.time(System.currentTimeMillis()));
        store.list("courseComments").add(comment);
        return Store.ok("评价成功", null);
    }

    /** A zero-price order: a free course (FREE), or a member course for a member (MEMBER). */
    private JsonObject createFreeCourseOrder(Map<String, String> form) {
        JsonObject user = user(form);
        // shopData has the form "12-COURSE", split into ["12", "COURSE"]; String.valueOf turns a
        // missing field into "null" so the split itself never meets null.
        String[] item = String.valueOf(form.get("shopData")).split("-");
        JsonObject course = store.byId("courses", item[0]);
        String payType = form.get("payType");
        if (user == null) {
            return Store.fail("请先登录");
        }
        if (course == null || item.length < 2 || !"COURSE".equals(item[1])) {
            return Store.fail("课程不存在");
        }
        // Any earlier SUCCESS order of this course blocks a second one, activated or not.
        if (order(user, course) != null) {
            return Store.fail("您已报名该课程");
        }
        // FREE needs realPrice 0; MEMBER needs memberCourse 1 and membership until today or later;
        // any other payType is refused with the purchase message.
        boolean allowed = "FREE".equals(payType) ? course.get("realPrice").getAsDouble() == 0
                : "MEMBER".equals(payType) && course.get("memberCourse").getAsInt() == 1 && isMember(user);
        if (!allowed) {
            return Store.fail("MEMBER".equals(payType) ? "开通会员后才能报名该课程" : "该课程需要购买");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", store.nextId("orders"));
        order.addProperty("orderNo", "V" + System.currentTimeMillis());
        order.add("userId", user.get("id"));
        order.add("courseId", course.get("id"));
        order.addProperty("payType", payType);
        order.addProperty("price", 0);
        order.addProperty("status", "SUCCESS");
        // The order is saved already activated, so owns() lets the user play the course at once;
        // the raised buyCount also feeds teacher student counts and the live list's learner order.
        order.addProperty("activated", true);
        store.list("orders").add(order);
        course.addProperty("buyCount", course.get("buyCount").getAsInt() + 1);
        return Store.ok("报名成功", null);
    }

    /** The chapter or section with the id in the course, or null. */
    static JsonObject find(JsonObject course, String catalogId) {
        // Checks each chapter and then its sections before moving to the next chapter; ids are
        // compared as text, so a null catalogId matches nothing.
        for (JsonObject chapter : objects(course.getAsJsonArray("catalogs"))) {
            if (Store.text(chapter, "id").equals(catalogId)) {
                return chapter;
            }
            for (JsonObject section : chapter.has("sections") ? objects(chapter.getAsJsonArray("sections")) : new ArrayList<JsonObject>()) {
                if (Store.text(section, "id").equals(catalogId)) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Whether the user may play the lesson (owning the course or the package it is studied under,
     * or a free trial), whether it must be bought first, and the sign that gets its play code.
     */
    private JsonObject playSign(Map<String, String> form, String packCourseId) {
        JsonObject user = user(form);
        JsonObject course = null;
        // The package course is tried first, then courseId; the first one holding the lesson wins,
        // so a lesson found in both is credited to the package.
        for (String id : new String[]{packCourseId, form.get("courseId")}) {
            JsonObject c = store.byId("courses", id);
            course = course == null && c != null && find(c, form.get("catalogId")) != null ? c : course;
        }
        if (course == null) {
            return Store.fail("课程章节不存在");
        }
        JsonObject pack = store.byId("courses", packCourseId);
        // Owning the package passed in is enough even when the lesson was found only under
        // courseId.
        boolean play = owns(user, course) || pack != null && owns(user, pack);
        boolean audition = Store.text(find(course, form.get("catalogId")), "audition").equals("2");
        JsonObject info = new JsonObject();
        info.addProperty("play", play);
        info.addProperty("audition", audition);
        info.addProperty("needBuy", !play && !audition);
        // A sign is issued only for a lesson that may be played; each call stores a new random
        // UUID, and the map keeps every sign for the life of this object.
        if (play || audition) {
            String sign = UUID.randomUUID().toString();
            JsonObject lesson = new JsonObject();
            lesson.add("courseId", course.get("id"));
            lesson.addProperty("catalogId", form.get("catalogId"));
            signs.put(sign, lesson);
            info.addProperty("sign", sign);
        }
        return Store.ok(play || audition ? "" : "课程未购买", info);
    }

    /** What the sign opens: the lesson's material, and for a live lesson its state and replay. */
    private JsonObject getVideoPlayCode(Map<String, String> form) {
        // An unknown or missing sign is refused; a known sign can be used again any number of
        // times.
        JsonObject signed = signs.get(form.get("palySign"));
        if (signed == null) {
            return Store.fail("播放签名无效");
        }
        JsonObject course = store.byId("courses", Store.text(signed, "courseId"));
        JsonObject lesson = find(course, Store.text(signed, "catalogId"));
        int learners = 0;
        // A user counts once whatever the number of history entries with this lesson's id; users
        // without playHistory are skipped.
        for (JsonObject user : objects(store.list("users"))) {
            learners += user.has("playHistory") && objects(user.getAsJsonArray("playHistory")).stream()
                    .anyMatch(h -> h.get("catalogId").equals(lesson.get("id"))) ? 1 : 0;
        }
        JsonObject material = new JsonObject();
        material.add("playUrl", lesson.get("playUrl"));
        material.add("createTime", course.get("createTime"));
        material.add("articleContext", lesson.get("article"));
        material.add("studentCode", lesson.get("studentCode"));
        JsonObject code = new JsonObject();
        code.add("id", lesson.get("id"));
        code.add("catalogName", lesson.get("catalogName"));
        code.add("materialTypeKey", lesson.get("type"));
        code.addProperty("studyNum", learners);
        code.add("material", material);
        JsonObject entity = new JsonObject();
        // Only lessons with startsInHours are handled as live and get play state and replay flag;
        // a replay of 1 also puts the replay page URL beside entity, not inside it.
        if (lesson.has("startsInHours")) {
            code.addProperty("livePlayState", home.playStatus(lesson));
            code.addProperty("replay", lesson.has("replay") ? lesson.get("replay").getAsInt() : 0);
            if (code.get("replay").getAsInt() == 1) {
                entity.addProperty("player", store.baseUrl + "replay/" + Store.text(lesson, "studentCode"));
            }
        }
        entity.add("entity", code);
        return Store.ok("", entity);
    }

    /** A live lesson with its times and state now. */
    private JsonObject liveLesson(JsonObject lesson, JsonObject course) {
        JsonObject bean = new JsonObject();
        bean.add("id", lesson.get("id"));
        bean.add("courseId", course.get("id"));
        bean.add("catalogName", lesson.get("catalogName"));
        bean.addProperty("lessonStartTime", HomeRoutes.time(home.opens(lesson)));
        bean.addProperty("lessonEndTime", HomeRoutes.time(home.ends(lesson)));
        bean.addProperty("livePlayState", home.playStatus(lesson));
        bean.addProperty("replay", lesson.has("replay") ? lesson.get("replay").getAsInt() : 0);
        return bean;
    }

    private JsonObject getLiveDetailData(Map<String, String> form) {
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (course == null || !"LIVE".equals(Store.text(course, "courseTypeKey"))) {
            return Store.fail("直播课程不存在");
        }
        JsonObject answer = detail(course, user(form));
        JsonObject current = null;
        JsonObject last = null;
        for (JsonObject lesson : objects(course.getAsJsonArray("catalogs"))) {
            // current is the earliest-opening lesson not in state 3; for lessons opening at hours
            // 1 (state 3), 5 and 3, it is the one at 3.
            if (home.playStatus(lesson) != 3 && (current == null || home.opens(lesson) < home.opens(current))) {
                current = lesson;
            }
            // last is the latest-opening lesson; on a tie the earlier one in the list is kept.
            last = last == null || home.opens(lesson) > home.opens(last) ? lesson : last;
        }
        // When every lesson has ended, the course shows its last one (and its replay).
        current = current == null ? last : current;
        // current stays null only when the course has no catalogs.
        if (current != null) {
            answer.getAsJsonObject("entity").add("liveCourseCatalog", liveLesson(current, course));
        }
        return answer;
    }

    private JsonObject getLiveDetailCatalogData(Map<String, String> form) {
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (course == null) {
            return Store.fail("直播课程不存在");
        }
        JsonArray list = new JsonArray();
        objects(course.getAsJsonArray("catalogs")).forEach(lesson -> list.add(liveLesson(lesson, course)));
        return Store.ok("", list);
    }

    /** Live courses; orderType 0 as listed, 1 by the next lesson's start, 2 by learners. */
    private JsonObject getLiveCourseListData(Map<String, String> form) {
        String name = form.get("courseName");
        List<JsonObject> courses = courses(form.get("subjectIds"), name == null || name.isEmpty() ? null : name,
                c -> "LIVE".equals(Store.text(c, "courseTypeKey")));
        // A course sorts by the earliest opening among its lessons not in state 3; a course with
        // none of those sorts last through Long.MAX_VALUE.
        Comparator<JsonObject> byStart = Comparator.comparingLong(c -> objects(c.getAsJsonArray("catalogs")).stream()
                .filter(l -> home.playStatus(l) != 3).mapToLong(home::opens).min().orElse(Long.MAX_VALUE));
        // The negated sum puts the most learners first, e.g. 10 + 5 comes before 8 + 2.
        Comparator<JsonObject> byLearners = Comparator.comparingInt(c -> -(c.get("initBuyNum").getAsInt() + c.get("buyCount").getAsInt()));
        int orderType = number(form.get("orderType"), 0);
        // Any orderType other than 1 or 2, or none, sorts by ascending id.
        courses.sort(orderType == 1 ? byStart : orderType == 2 ? byLearners : byNumber("id"));
        return Store.ok("", listEntity(page(courses, form.get("currentPage"), c -> {
            JsonObject bean = new JsonObject();
            bean.add("id", c.get("id"));
            bean.add("courseName", c.get("courseName"));
            bean.add("imageMap", store.imageMap(Store.text(c, "image")));
            return bean;
        }), form.get("currentPage")));
    }

    /** The free lives that open on the calendar day (year, month from 1, date), soonest first. */
    private JsonObject getHistoryLiveList(Map<String, String> form) {
        // Missing parts become 0 and months count from 1, so month 3 and date 5 end in "-03-05"; a
        // live matches only when its opening time text from HomeRoutes.time starts with this day
        // string.
        String day = String.format("%04d-%02d-%02d", number(form.get("year"), 0), number(form.get("month"), 0), number(form.get("date"), 0));
        JsonObject user = user(form);
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject live : objects(store.list("lives"))) {
            if (HomeRoutes.time(home.opens(live)).startsWith(day)) {
                lives.add(live);
            }
        }
        lives.sort(Comparator.comparingLong(home::opens));
        return Store.ok("", listEntity(page(lives, form.get("currentPage"), live -> {
            JsonObject bean = home.liveBean(live);
            bean.add("bespeakNum", live.get("bespeakNum"));
            JsonObject teacher = new JsonObject();
            teacher.add("teacherName", store.byId("teachers", Store.text(live, "teacherId")).get("teacherName"));
            bean.add("teacher", teacher);
            // reservation is true only for a known user whose bespeaks array holds the live's id.
            bean.addProperty("reservation", user != null && user.has("bespeaks") && user.getAsJsonArray("bespeaks").contains(live.get("id")));
            return bean;
        }), form.get("currentPage")));
    }

    /** The lessons the user played, last played first, each with its course and position. */
    private JsonObject getPlayHistoryList(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail("请先登录");
        }
        List<JsonObject> history = objects(user.getAsJsonArray("playHistory"));
        // Reversing the copied list leaves the stored history in its own order, oldest first, as
        // savePlayRecordFlow appends.
        java.util.Collections.reverse(history);
        return Store.ok("", listEntity(page(history, form.get("currentPage"), h -> {
            JsonObject item = new JsonObject();
            item.add("courseId", h.get("courseId"));
            item.add("catalogId", h.get("catalogId"));
            item.add("course", home.courseBean(store.byId("courses", Store.text(h, "courseId"))));
            item.add("durationMap", HomeRoutes.durationMap(h.get("seconds").getAsLong()));
            return item;
        }), form.get("currentPage")));
    }

    /** Where playback of a lesson stopped: it becomes the user's last played lesson. */
    private JsonObject savePlayRecordFlow(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (user == null || course == null || find(course, form.get("catalogId")) == null) {
            return Store.fail("课程章节不存在");
        }
        JsonArray history = user.getAsJsonArray("playHistory");
        // Walking backwards keeps removal from skipping the next entry; every earlier entry of
        // this lesson goes, so each lesson appears once and the new record is last.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (Store.text(history.get(i).getAsJsonObject(), "catalogId").equals(form.get("catalogId"))) {
                history.remove(i);
            }
        }
        JsonObject record = new JsonObject();
        record.add("courseId", course.get("id"));
        record.addProperty("catalogId", Integer.parseInt(form.get("catalogId")));
        // The position replaces the old one rather than adding to it; a missing or non-digit
        // playTime is saved as 0.
        record.addProperty("seconds", number(form.get("playTime"), 0));
        record.addProperty("playType", form.get("playType"));
        history.add(record);
        return Store.ok("", null);
    }

    /** Study time spent on a lesson, added up per lesson; finished once marked so. */
    private JsonObject saveStudyRecord(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject course = store.byId("courses", form.get("courseId"));
        if (user == null || course == null || find(course, form.get("catalogId")) == null) {
            return Store.fail("课程章节不存在");
        }
        if (!user.has("studyRecords")) {
            user.add("studyRecords", new JsonArray());
        }
        JsonObject record = null;
        for (JsonObject r : objects(user.getAsJsonArray("studyRecords"))) {
            // If several records share the lesson id, the last one in the list is used.
            record = Store.text(r, "catalogId").equals(form.get("catalogId")) ? r : record;
        }
        if (record == null) {
            record = new JsonObject();
            record.add("courseId", course.get("id"));
            record.addProperty("catalogId", Integer.parseInt(form.get("catalogId")));
            record.addProperty("studyTime", 0);
            record.addProperty("finished", false);
            user.getAsJsonArray("studyRecords").add(record);
        }
        // Time adds up across calls, e.g. 120 then 30 gives 150; finished stays true once set, and
        // only isFinish "1" sets it.
        record.addProperty("studyTime", record.get("studyTime").getAsInt() + number(form.get("studyTime"), 0));
        record.addProperty("finished", record.get("finished").getAsBoolean() || "1".equals(form.get("isFinish")));
        return Store.ok("", null);
    }

    /** The courses the user has ordered. */
    private JsonObject getMyCourseList(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail("请先登录");
        }
        // Any SUCCESS order counts, activated or not; an ordered package shows as itself, not as
        // its parts.
        List<JsonObject> courses = courses(null, null, c -> order(user, c) != null);
        return Store.ok("", listEntity(page(courses, form.get("currentPage"), home::courseBean), form.get("currentPage")));
    }

    private JsonObject getExperListData(Map<String, String> form) {
        // All teachers in store order, five per page, each with the same student count as on
        // course pages.
        return Store.ok("", listEntity(page(objects(store.list("teachers")), form.get("currentPage"), this::teacher), form.get("currentPage")));
    }

    /**
     * The web pages the catalogue links to: "consult" (the consultation page, calling the consultation
     * number) and "replay/<studentCode>" (a live lesson's replay page), or null for another path.
     */
    static byte[] webPage(Store store, String path) {
        // consult builds a tel link from the consultation number; replay searches the chapters of
        // every course, not their sections, and the last chapter with the code wins; any other
        // path, or an unknown code, gives null.
        String body;
        if (path.equals("consult")) {
            String mobile = Store.text(store.data.getAsJsonObject("switches"), "consultationMobile");
            body = "<h2>在线咨询</h2><p>咨询电话: <a href=\"tel:" + mobile + "\">" + mobile + "</a></p>";
        } else if (path.startsWith("replay/")) {
            // 7 is the length of "replay/", so the rest of the path is the student code.
            String code = path.substring(7);
            JsonObject lesson = null;
            for (JsonElement course : store.list("courses")) {
                for (JsonElement catalog : course.getAsJsonObject().getAsJsonArray("catalogs")) {
                    if (code.equals(Store.text(catalog.getAsJsonObject(), "studentCode"))) {
                        lesson = catalog.getAsJsonObject();
                    }
                }
            }
            if (lesson == null) {
                return null;
            }
            body = "<h2>在线回放</h2><p>" + Store.text(lesson, "catalogName") + "</p>";
        } else {
            return null;
        }
        // The bytes are UTF-8, matching the charset declared in the page head.
        return ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
