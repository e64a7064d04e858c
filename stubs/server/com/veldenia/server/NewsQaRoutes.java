/*
 * Serves the news, message, teacher question-and-answer, topic and feedback routes from the
 * in-memory JSON lists of the shared Store, and register binds each route name to a method of one
 * instance. Read handlers look records up by id, filter and sort a list through select (newest
 * first by the createTime text, or oldest first for question replies), then cut pages of ten with
 * page and shape each record with copy, userMap and imageMap. In questionReplies, a record with
 * parentId 0 is an answer to a question, and any other record is a reply under that answer. Write
 * handlers change or append Store records in place, and reading an article also raises its
 * clickNum; this works without extra locking because LocalApiServer handles one request at a time.
 * Bad input comes back as a Store.fail message rather than an exception.
 */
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
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * News by type and article detail, the user's messages, questions to teachers (detail, viewers,
 * answers and replies, likes, follow-ups, asking), the user's topics, and feedback on the app.
 */
class NewsQaRoutes {
    private static final int PAGE_SIZE = 10;

    private final Store store;

    private NewsQaRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        NewsQaRoutes r = new NewsQaRoutes(store);
        routes.put("getTypeList", form -> r.getTypeList());
        routes.put("getDataList", r::getDataList);
        routes.put("getInformationListData", r::getInformationListData);
        routes.put("getMsgList", r::getMsgList);
        routes.put("changeMsgStatus", r::changeMsgStatus);
        routes.put("getMyQuestionList", r::getMyQuestionList);
        routes.put("getQuestionDetailData", r::getQuestionDetailData);
        routes.put("getLookListByQuestionId", r::getLookListByQuestionId);
        routes.put("getCommentListByQuestionId", r::getCommentListByQuestionId);
        routes.put("getChildReplyListByReplyId", r::getChildReplyListByReplyId);
        routes.put("questionLike", r::questionLike);
        routes.put("comment", r::comment);
        routes.put("againAsk", r::againAsk);
        routes.put("putQuestion", r::putQuestion);
        routes.put("getMyTopic", r::getMyTopic);
        routes.put("sysFeedback", r::sysFeedback);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The records of a list that pass the filter, in the given order. */
    private List<JsonObject> select(String list, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (filter.test(e.getAsJsonObject())) {
                records.add(e.getAsJsonObject());
            }
        }
        records.sort(order);
        return records;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed();
    }

    /** {"list": [...]} with the records of the requested page (from 1), each as the view shows it. */
    private static JsonObject page(List<JsonObject> records, String currentPage, Function<JsonObject, JsonObject> view) {
        int page = currentPage != null && currentPage.matches("\\d+") ? Math.max(1, Integer.parseInt(currentPage)) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(records.size(), page * PAGE_SIZE); i++) {
            list.add(view.apply(records.get(i)));
        }
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        return entity;
    }

    private static JsonObject copy(JsonObject record, String... fields) {
        JsonObject bean = new JsonObject();
        for (String field : fields) {
            bean.add(field, record.get(field));
        }
        return bean;
    }

    private static boolean has(JsonObject record, String idsField, JsonElement id) {
        return record.has(idsField) && record.getAsJsonArray(idsField).contains(id);
    }

    /** A user as other users see it (name, contacts for a name, avatar), or null. */
    private JsonObject userMap(String id) {
        JsonObject user = store.byId("users", id);
        if (user == null) {
            return null;
        }
        JsonObject map = copy(user, "id", "nickname", "mobile", "email");
        map.addProperty("avatar", store.imageUrl(Store.text(user, "avatar")));
        return map;
    }

    private JsonObject getTypeList() {
        JsonArray types = new JsonArray();
        store.list("newsTypes").forEach(t -> types.add(copy(t.getAsJsonObject(), "id", "typeName")));
        return Store.ok("", types);
    }

    /** One page of the articles of a type (0: all types), newest first. */
    private JsonObject getDataList(Map<String, String> form) {
        String typeId = form.getOrDefault("typeId", "0");
        List<JsonObject> news = select("news", n -> "0".equals(typeId) || typeId.equals(Store.text(n, "typeId")), newestFirst());
        return Store.ok("", page(news, form.get("currentPage"), n -> {
            JsonObject bean = copy(n, "id", "title", "briefIntroduction", "createTime", "clickNum", "keyWord");
            bean.add("imageMap", store.imageMap(Store.text(n, "image")));
            return bean;
        }));
    }

    /** An article read in the app (a view, like its web page), with the other articles of its type. */
    private JsonObject getInformationListData(Map<String, String> form) {
        JsonObject news = store.byId("news", form.get("articleId"));
        if (news == null) {
            return Store.fail("文章不存在");
        }
        news.addProperty("clickNum", news.get("clickNum").getAsInt() + 1);
        JsonObject entity = copy(news, "title", "briefIntroduction", "createTime", "clickNum");
        entity.add("imageMap", store.imageMap(Store.text(news, "image")));
        JsonObject article = new JsonObject();
        article.add("context", news.get("content"));
        entity.add("articleContext", article);
        JsonArray recommend = new JsonArray();
        for (JsonObject other : select("news", n -> n != news && n.get("typeId").equals(news.get("typeId")), newestFirst())) {
            JsonObject bean = copy(other, "id", "title", "createTime", "clickNum");
            bean.add("imageMap", store.imageMap(Store.text(other, "image")));
            recommend.add(bean);
        }
        entity.add("recommendList", recommend);
        JsonObject answer = Store.ok("", entity);
        answer.addProperty("shareUrl", store.baseUrl + "information/" + Store.text(news, "id"));
        return answer;
    }

    /** One page of the user's messages, newest first. */
    private JsonObject getMsgList(Map<String, String> form) {
        if (store.byId("users", form.get("userId")) == null) {
            return Store.fail("请先登录");
        }
        List<JsonObject> messages = select("messages", m -> Store.text(m, "userId").equals(form.get("userId")), newestFirst());
        return Store.ok("", page(messages, form.get("currentPage"), m -> copy(m, "id", "status", "content", "createTime")));
    }

    /** Marks one of the user's messages read (status 2). */
    private JsonObject changeMsgStatus(Map<String, String> form) {
        JsonObject message = store.byId("messages", form.get("id"));
        if (message == null || !Store.text(message, "userId").equals(form.get("userId"))) {
            return Store.fail("消息不存在");
        }
        message.addProperty("status", 2);
        return Store.ok("已读", null);
    }

    private static boolean answered(JsonObject question) {
        return !Store.text(question, "replyTime").isEmpty();
    }

    /** The user's questions of a kind: 1 all, 2 waiting for an answer, 3 answered, 4 closed. */
    private JsonObject getMyQuestionList(Map<String, String> form) {
        if (store.byId("users", form.get("userId")) == null) {
            return Store.fail("请先登录");
        }
        String type = form.get("type");
        List<JsonObject> questions = select("questions", q -> Store.text(q, "userId").equals(form.get("userId"))
                && ("1".equals(type) || (q.get("closed").getAsBoolean()
                ? "4".equals(type) : answered(q) ? "3".equals(type) : "2".equals(type))), newestFirst());
        return Store.ok("", page(questions, form.get("currentPage"), q -> copy(q, "id", "context", "createTime")));
    }

    /** A question as the user sees it: asker, teacher, answer state, follow-ups and counts. */
    private JsonObject getQuestionDetailData(Map<String, String> form) {
        JsonObject question = store.byId("questions", form.get("questionId"));
        if (question == null) {
            return Store.fail("问题不存在");
        }
        JsonObject entity = copy(question, "createTime", "context", "imageStr", "isFree", "price", "replyTime", "qaAddList");
        entity.add("user", userMap(Store.text(question, "userId")));
        JsonObject teacher = store.byId("teachers", Store.text(question, "teacherId"));
        if (teacher != null) {
            JsonObject teacherMap = copy(teacher, "id", "teacherName");
            teacherMap.add("imageMap", store.imageMap(Store.text(teacher, "image")));
            entity.add("teacherMap", teacherMap);
        }
        entity.addProperty("completeStatus", answered(question) ? 2 : 1);
        entity.addProperty("attender", form.get("userId") != null
                && has(question, "attendUserIds", new JsonPrimitive(parseId(form.get("userId")))));
        entity.addProperty("attendNum", question.getAsJsonArray("attendUserIds").size());
        entity.addProperty("thumbNum", question.getAsJsonArray("thumbUserIds").size());
        entity.addProperty("replyNum", select("questionReplies", c -> c.get("questionId").equals(question.get("id")), newestFirst()).size());
        return Store.ok("", entity);
    }

    private static int parseId(String id) {
        return id != null && id.matches("-?\\d+") ? Integer.parseInt(id) : 0;
    }

    /** The users who paid to look at the answer. */
    private JsonObject getLookListByQuestionId(Map<String, String> form) {
        JsonObject question = store.byId("questions", form.get("questionId"));
        if (question == null) {
            return Store.fail("问题不存在");
        }
        JsonArray attendList = new JsonArray();
        for (JsonElement id : question.getAsJsonArray("attendUserIds")) {
            JsonObject attend = new JsonObject();
            attend.add("user", userMap(id.getAsString()));
            attendList.add(attend);
        }
        JsonObject entity = new JsonObject();
        entity.add("attendList", attendList);
        return Store.ok("", entity);
    }

    /** A reply as lists show it: text, time, writer and the user it answers. */
    private JsonObject replyBean(JsonObject reply) {
        JsonObject bean = copy(reply, "id", "createTime");
        bean.add("replyContext", reply.get("content"));
        bean.add("userMap", userMap(Store.text(reply, "userId")));
        bean.add("toUserMap", userMap(Store.text(reply, "toUserId")));
        return bean;
    }

    private List<JsonObject> children(JsonElement replyId) {
        return select("questionReplies", c -> c.get("parentId").equals(replyId), Comparator.comparing(c -> Store.text(c, "createTime")));
    }

    /** One page of the answers to a question, oldest first, each with its replies. */
    private JsonObject getCommentListByQuestionId(Map<String, String> form) {
        JsonObject question = store.byId("questions", form.get("questionId"));
        if (question == null) {
            return Store.fail("问题不存在");
        }
        List<JsonObject> answers = select("questionReplies", c -> c.get("questionId").equals(question.get("id"))
                && c.get("parentId").getAsInt() == 0, Comparator.comparing(c -> Store.text(c, "createTime")));
        return Store.ok("", page(answers, form.get("currentPage"), a -> {
            JsonObject bean = replyBean(a);
            JsonArray childList = new JsonArray();
            children(a.get("id")).forEach(c -> childList.add(replyBean(c)));
            bean.add("childList", childList);
            return bean;
        }));
    }

    /** One page of the replies under an answer, oldest first. */
    private JsonObject getChildReplyListByReplyId(Map<String, String> form) {
        JsonObject answer = store.byId("questionReplies", form.get("replyId"));
        if (answer == null) {
            return Store.fail("回复不存在");
        }
        return Store.ok("", page(children(answer.get("id")), form.get("currentPage"), this::replyBean));
    }

    /** Likes a question, or takes the user's like back. */
    private JsonObject questionLike(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject question = store.byId("questions", form.get("questionId"));
        if (user == null || question == null) {
            return Store.fail(user == null ? "请先登录" : "问题不存在");
        }
        JsonArray likes = question.getAsJsonArray("thumbUserIds");
        if (likes.remove(user.get("id"))) {
            return Store.ok("取消点赞成功", null);
        }
        likes.add(user.get("id"));
        return Store.ok("点赞成功", null);
    }

    /** Answers a question (parentId 0) or replies under one of its answers to a user. */
    private JsonObject comment(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject question = store.byId("questions", form.get("questionId"));
        String content = form.getOrDefault("content", "").trim();
        if (user == null || question == null) {
            return Store.fail(user == null ? "请先登录" : "问题不存在");
        }
        if (content.isEmpty()) {
            return Store.fail("请输入评论内容");
        }
        int parentId = parseId(form.get("parentId"));
        JsonObject parent = store.byId("questionReplies", String.valueOf(parentId));
        if (parentId != 0 && (parent == null || !parent.get("questionId").equals(question.get("id"))
                || parent.get("parentId").getAsInt() != 0)) {
            return Store.fail("回复的评论不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", store.nextId("questionReplies"));
        reply.add("questionId", question.get("id"));
        reply.addProperty("parentId", parentId);
        reply.add("userId", user.get("id"));
        reply.addProperty("toUserId", parentId == 0 ? 0 : parseId(form.get("toUserId")));
        reply.addProperty("content", content);
        reply.addProperty("createTime", now());
        store.list("questionReplies").add(reply);
        return Store.ok("评论成功", null);
    }

    /** The asker's follow-up to an answered question, waiting for the teacher's answer. */
    private JsonObject againAsk(Map<String, String> form) {
        JsonObject question = store.byId("questions", form.get("questionId"));
        String content = form.getOrDefault("content", "").trim();
        if (question == null || !Store.text(question, "userId").equals(form.get("userId"))) {
            return Store.fail("只有提问者可以追问");
        }
        if (!answered(question) || question.get("closed").getAsBoolean()) {
            return Store.fail("老师回答后才能追问");
        }
        if (content.isEmpty()) {
            return Store.fail("请输入追问内容");
        }
        JsonObject add = new JsonObject();
        add.addProperty("addContext", content);
        add.addProperty("addAnswer", "");
        question.getAsJsonArray("qaAddList").add(add);
        return Store.ok("追问成功", null);
    }

    /** A new question of the user to a teacher, free to look at once answered. */
    private JsonObject putQuestion(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject teacher = store.byId("teachers", form.get("teacherId"));
        String context = form.getOrDefault("context", "").trim();
        if (user == null || teacher == null) {
            return Store.fail(user == null ? "请先登录" : "老师不存在");
        }
        if (context.isEmpty()) {
            return Store.fail("请输入您的问题");
        }
        JsonObject question = new JsonObject();
        question.addProperty("id", store.nextId("questions"));
        question.add("userId", user.get("id"));
        question.add("teacherId", teacher.get("id"));
        question.addProperty("context", context);
        question.addProperty("imageStr", "");
        question.addProperty("createTime", now());
        question.addProperty("isFree", 1);
        question.addProperty("price", 0);
        question.addProperty("closed", false);
        for (String list : new String[]{"attendUserIds", "thumbUserIds", "qaAddList"}) {
            question.add(list, new JsonArray());
        }
        store.list("questions").add(question);
        return Store.ok("提问成功", null);
    }

    /** The user's topics: 1 published, 2 replied to, 3 liked, 4 collected; newest first. */
    private JsonObject getMyTopic(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        JsonElement id = user.get("id");
        String type = form.get("type");
        List<JsonObject> topics = select("topics", t -> "1".equals(type) ? t.get("userId").equals(id)
                : "2".equals(type) ? !select("comments", c -> c.get("topicId").equals(t.get("id")) && c.get("userId").equals(id), newestFirst()).isEmpty()
                : has(t, "3".equals(type) ? "likeUserIds" : "collectUserIds", id), newestFirst());
        return Store.ok("", page(topics, form.get("currentPage"), t -> {
            JsonObject bean = copy(t, "id", "lookPermission", "title", "content", "createTime");
            bean.addProperty("topicImages", store.imageUrls(Store.text(t, "topicImages")));
            bean.add("classesId", t.get("classId"));
            bean.addProperty("replyNum", select("comments", c -> c.get("topicId").equals(t.get("id")), newestFirst()).size());
            bean.addProperty("likeNum", t.getAsJsonArray("likeUserIds").size());
            bean.add("createUser", userMap(Store.text(t, "userId")));
            return bean;
        }));
    }

    /** Stores the user's opinion of the app. */
    private JsonObject sysFeedback(Map<String, String> form) {
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return Store.fail("请输入您的意见或建议");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", store.nextId("feedbacks"));
        feedback.addProperty("userId", parseId(form.get("userId")));
        feedback.addProperty("content", content);
        feedback.addProperty("createTime", now());
        store.list("feedbacks").add(feedback);
        return Store.ok("感谢您的反馈", null);
    }
}
