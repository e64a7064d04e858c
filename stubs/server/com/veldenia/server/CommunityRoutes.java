package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The class community: classes and joining them, topics (publishing, hot topics, likes, reports)
 * and comments with their replies.
 */
class CommunityRoutes {
    private static final int PAGE_SIZE = 10;

    private final Store store;

    private CommunityRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        CommunityRoutes r = new CommunityRoutes(store);
        routes.put("getClassAllList", r::getClassAllList);
        routes.put("findClassListviewData", r::findClassListviewData);
        routes.put("getClassDetails", r::getClassDetails);
        routes.put("addClass", r::addClass);
        routes.put("getClassTopicList", r::getClassTopicList);
        routes.put("getHotClassList", r::getHotClassList);
        routes.put("publishTopic", r::publishTopic);
        routes.put("getTopicDetails", r::getTopicDetails);
        routes.put("getTopicDetailsComment", r::getTopicDetailsComment);
        routes.put("getAllComment", r::getAllComment);
        routes.put("commentTopic", r::commentTopic);
        routes.put("likeTopic", r::likeTopic);
        routes.put("topicReport", r::topicReport);
    }

    /** The records of a list that pass the filter, in the given order. */
    private List<JsonObject> select(String list, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(order);
        return found;
    }

    /** The page currentPage (from 1) of the records; past the end an empty list. */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> form) {
        String current = form.get("currentPage");
        int from = (current == null || !current.matches("\\d+") ? 0 : Math.max(Integer.parseInt(current) - 1, 0)) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static JsonObject listEntity(JsonArray list) {
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        return entity;
    }

    private static boolean contains(JsonObject record, String field, JsonElement value) {
        return value != null && record.getAsJsonArray(field).contains(value);
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A user as others see it (PublicEntity.EntityBean). */
    private JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "nickname", "mobile", "email"}) {
            bean.add(field, user.get(field));
        }
        bean.addProperty("avatar", store.imageUrl(Store.text(user, "avatar")));
        return bean;
    }

    private JsonObject user(Map<String, String> form) {
        return store.byId("users", form.get("userId"));
    }

    /** Whether the user owns the course: a free course, or one with a paid order of the user. */
    private boolean bought(JsonObject user, JsonObject course) {
        return course.get("realPrice").getAsDouble() == 0 || !select("orders", o -> o.get("userId").equals(user.get("id"))
                && o.get("courseId").equals(course.get("id")) && "SUCCESS".equals(Store.text(o, "status")), newestFirst()).isEmpty();
    }

    private JsonObject getClassAllList(Map<String, String> form) {
        String name = form.getOrDefault("className", "");
        JsonArray list = new JsonArray();
        for (JsonObject c : page(select("classes", k -> Store.text(k, "name").contains(name),
                Comparator.comparingInt(k -> k.get("id").getAsInt())), form)) {
            JsonObject bean = new JsonObject();
            bean.add("id", c.get("id"));
            bean.add("name", c.get("name"));
            bean.add("imageMap", store.imageMap(Store.text(c, "image")));
            list.add(bean);
        }
        return Store.ok("", listEntity(list));
    }

    /** Classes with the most students first; the picture as a path under the image server. */
    private JsonObject findClassListviewData(Map<String, String> form) {
        JsonArray groups = new JsonArray();
        for (JsonObject c : page(select("classes", k -> true,
                Comparator.comparingInt(k -> -k.getAsJsonArray("studentIds").size())), form)) {
            JsonObject group = new JsonObject();
            group.add("name", c.get("name"));
            group.add("imageUrl", c.get("image"));
            groups.add(group);
        }
        JsonObject entity = new JsonObject();
        entity.add("hotGroupList", groups);
        return Store.ok("", entity);
    }

    private JsonObject getClassDetails(Map<String, String> form) {
        JsonObject c = store.byId("classes", form.get("classId"));
        if (c == null) {
            return Store.fail("班级不存在");
        }
        JsonObject user = user(form);
        JsonObject classes = new JsonObject();
        classes.add("courseId", c.get("courseId"));
        classes.add("name", c.get("name"));
        classes.add("summary", c.get("summary"));
        classes.addProperty("studentCount", c.getAsJsonArray("studentIds").size());
        classes.addProperty("topicCount", select("topics", t -> t.get("classId").equals(c.get("id")), newestFirst()).size());
        JsonArray members = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("teacherIds")) {
            JsonObject teacher = store.byId("teachers", id.getAsString());
            JsonObject member = new JsonObject();
            member.add("ralName", teacher.get("teacherName"));
            member.add("imageMap", store.imageMap(Store.text(teacher, "image")));
            JsonObject item = new JsonObject();
            item.add("member", member);
            members.add(item);
        }
        classes.add("memberList", members);
        JsonObject entity = new JsonObject();
        entity.add("classes", classes);
        entity.addProperty("shareUrl", store.baseUrl + "class/" + c.get("id"));
        entity.addProperty("joined", user != null && contains(c, "studentIds", user.get("id")));
        return Store.ok("", entity);
    }

    /** Joins a class; only the owner of the class's course may join. */
    private JsonObject addClass(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject c = store.byId("classes", form.get("classId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        if (c == null) {
            return Store.fail("班级不存在");
        }
        if (contains(c, "studentIds", user.get("id"))) {
            return Store.fail("您已加入该班级");
        }
        if (!bought(user, store.byId("courses", Store.text(c, "courseId")))) {
            return Store.fail("未购买班级课程");
        }
        c.getAsJsonArray("studentIds").add(user.get("id"));
        return Store.ok("加入成功", null);
    }

    /** A topic as lists show it (ClassTopicListEntity.ListBean). */
    private JsonObject topicRow(JsonObject topic) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "lookPermission", "title", "content", "createTime"}) {
            row.add(field, topic.get(field));
        }
        row.add("classesId", topic.get("classId"));
        row.addProperty("topicImages", store.imageUrls(Store.text(topic, "topicImages")));
        row.addProperty("replyNum", replies(topic).size());
        row.addProperty("likeNum", topic.getAsJsonArray("likeUserIds").size());
        JsonObject creator = new JsonObject();
        JsonObject user = store.byId("users", Store.text(topic, "userId"));
        creator.add("nickname", user.get("nickname"));
        creator.addProperty("avatar", store.imageUrl(Store.text(user, "avatar")));
        row.add("createUser", creator);
        return row;
    }

    private List<JsonObject> replies(JsonObject topic) {
        return select("comments", m -> m.get("topicId").equals(topic.get("id")), newestFirst());
    }

    private JsonObject topicPage(List<JsonObject> topics, Map<String, String> form) {
        JsonArray list = new JsonArray();
        page(topics, form).forEach(t -> list.add(topicRow(t)));
        return Store.ok("", listEntity(list));
    }

    private JsonObject getClassTopicList(Map<String, String> form) {
        JsonElement classId = new JsonPrimitive(Integer.parseInt(form.getOrDefault("classId", "0")));
        return topicPage(select("topics", t -> t.get("classId").equals(classId), newestFirst()), form);
    }

    /** The topics of the user's classes, the most liked and discussed first. */
    private JsonObject getHotClassList(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail("登录后查看班级热门话题");
        }
        List<JsonElement> joined = new ArrayList<>();
        select("classes", c -> contains(c, "studentIds", user.get("id")), newestFirst()).forEach(c -> joined.add(c.get("id")));
        if (joined.isEmpty()) {
            return Store.fail("您还没有加入班级,购买课程后即可加入班级参与话题");
        }
        Comparator<JsonObject> byHeat = Comparator.comparingInt(t -> -(t.getAsJsonArray("likeUserIds").size() + replies(t).size()));
        return topicPage(select("topics", t -> joined.contains(t.get("classId")), byHeat.thenComparing(newestFirst())), form);
    }

    /** A member of the class publishes a topic in it, with the urls of its uploaded photos. */
    private JsonObject publishTopic(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject c = store.byId("classes", form.get("classId"));
        if (user == null || c == null || !contains(c, "studentIds", user.get("id"))) {
            return Store.fail("加入班级后才能发表话题");
        }
        String title = form.getOrDefault("title", "").trim();
        String content = form.getOrDefault("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Store.fail("请填写话题标题和内容");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", store.nextId("topics"));
        topic.add("classId", c.get("id"));
        topic.add("userId", user.get("id"));
        topic.addProperty("title", title);
        topic.addProperty("content", content);
        topic.addProperty("topicImages", form.getOrDefault("topicImages", ""));
        topic.addProperty("createTime", now());
        topic.addProperty("lookNum", 0);
        topic.addProperty("lookPermission", 0);
        topic.addProperty("shareNum", 0);
        topic.add("likeUserIds", new JsonArray());
        store.list("topics").add(topic);
        return Store.ok("发布成功", null);
    }

    /** A topic (counted as one more view), with its class; a topic not open to all needs a user. */
    private JsonObject getTopicDetails(Map<String, String> form) {
        JsonObject topic = store.byId("topics", form.get("topicId"));
        if (topic == null) {
            return Store.fail("话题不存在");
        }
        if (topic.get("lookPermission").getAsInt() != 1 && user(form) == null) {
            return Store.fail("该话题需要登陆后浏览");
        }
        topic.addProperty("lookNum", topic.get("lookNum").getAsInt() + 1);
        JsonObject row = topicRow(topic);
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"title", "content", "topicImages", "createTime", "replyNum", "likeNum"}) {
            bean.add(field, row.get(field));
        }
        bean.addProperty("lookNum", Store.text(topic, "lookNum"));
        bean.addProperty("shareNum", Store.text(topic, "shareNum"));
        bean.add("createUser", userBean(store.byId("users", Store.text(topic, "userId"))));
        JsonObject c = store.byId("classes", Store.text(topic, "classId"));
        JsonObject classes = new JsonObject();
        classes.add("id", c.get("id"));
        classes.add("name", c.get("name"));
        classes.add("imageMap", store.imageMap(Store.text(c, "image")));
        bean.add("classes", classes);
        JsonObject entity = new JsonObject();
        entity.addProperty("shareUrl", store.baseUrl + "topic/" + topic.get("id"));
        entity.add("topic", bean);
        return Store.ok("", entity);
    }

    /** A comment or reply with its author (AllCommentEntity / TopicDetailsEntity rows). */
    private JsonObject commentRow(JsonObject comment) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "content", "createTime"}) {
            row.add(field, comment.get(field));
        }
        row.add("user", userBean(store.byId("users", Store.text(comment, "userId"))));
        JsonObject target = store.byId("users", Store.text(comment, "targetUserId"));
        if (target != null) {
            row.add("targetUser", userBean(target));
        }
        return row;
    }

    /** The replies under a comment, oldest first. */
    private List<JsonObject> leaves(String rootId) {
        return select("comments", m -> Store.text(m, "rootId").equals(rootId),
                Comparator.comparingInt(m -> m.get("id").getAsInt()));
    }

    /** The topic's comments, newest first, each with its replies. */
    private JsonObject getTopicDetailsComment(Map<String, String> form) {
        String topicId = form.getOrDefault("topicId", "");
        JsonArray list = new JsonArray();
        for (JsonObject comment : page(select("comments", m -> Store.text(m, "topicId").equals(topicId)
                && m.get("rootId").getAsInt() == 0, newestFirst()), form)) {
            JsonObject row = commentRow(comment);
            JsonArray leafList = new JsonArray();
            leaves(Store.text(comment, "id")).forEach(leaf -> leafList.add(commentRow(leaf)));
            row.add("leafList", leafList);
            list.add(row);
        }
        return Store.ok("", listEntity(list));
    }

    private JsonObject getAllComment(Map<String, String> form) {
        JsonArray list = new JsonArray();
        page(leaves(form.getOrDefault("targetReplyId", "")), form).forEach(leaf -> list.add(commentRow(leaf)));
        return Store.ok("", listEntity(list));
    }

    /**
     * A comment on the topic (rootId 0) or a reply to the comment rootId; a reply is addressed to
     * that comment's author.
     */
    private JsonObject commentTopic(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject topic = store.byId("topics", form.get("topicId"));
        String content = form.getOrDefault("content", "").trim();
        if (user == null) {
            return Store.fail("请先登录");
        }
        if (topic == null) {
            return Store.fail("话题不存在");
        }
        if (content.isEmpty()) {
            return Store.fail("请输入评论内容！");
        }
        String rootId = form.getOrDefault("rootId", "0");
        JsonObject root = store.byId("comments", rootId);
        if (!"0".equals(rootId) && (root == null || !root.get("topicId").equals(topic.get("id")))) {
            return Store.fail("评论不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.nextId("comments"));
        comment.add("topicId", topic.get("id"));
        comment.add("userId", user.get("id"));
        comment.addProperty("rootId", root == null ? 0 : root.get("id").getAsInt());
        comment.add("targetUserId", root == null ? null : root.get("userId"));
        comment.addProperty("content", content);
        comment.addProperty("createTime", now());
        store.list("comments").add(comment);
        return Store.ok(root == null ? "评论成功" : "回复成功", null);
    }

    /** Likes the topic, or takes the like back when the user liked it already. */
    private JsonObject likeTopic(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject topic = store.byId("topics", form.get("topicId"));
        if (user == null || topic == null) {
            return Store.fail(user == null ? "请先登录" : "话题不存在");
        }
        JsonArray likes = topic.getAsJsonArray("likeUserIds");
        boolean liked = !likes.remove(user.get("id"));
        if (liked) {
            likes.add(user.get("id"));
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("likeFlag", liked);
        return Store.ok(liked ? "点赞成功" : "已取消点赞", entity);
    }

    private JsonObject topicReport(Map<String, String> form) {
        JsonObject user = user(form);
        String reason = form.getOrDefault("reason", "");
        if (user == null || store.byId("topics", form.get("topicId")) == null || reason.isEmpty()) {
            return Store.fail(user == null ? "请先登录" : "举报信息不完整");
        }
        JsonObject report = new JsonObject();
        report.add("userId", user.get("id"));
        report.addProperty("topicId", Integer.parseInt(form.get("topicId")));
        report.addProperty("reason", reason);
        report.addProperty("reasonDetail", form.getOrDefault("reasonDetail", ""));
        report.addProperty("createTime", now());
        store.list("reports").add(report);
        return Store.ok("举报成功,我们会尽快处理", null);
    }
}
