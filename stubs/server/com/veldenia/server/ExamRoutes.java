package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldenia.app.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exams: my exam subject, the dashboard, sitting a paper (answers, hand-in, scoring), reports,
 * history, retakes and error reports. A record (examRecords) is one sitting of a paper (examPapers,
 * question id -> full score) by a user; answers are kept as the app's answer beans.
 */
class ExamRoutes {
    private static final int PAGE_SIZE = 10;

    private final Store store;

    private ExamRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        ExamRoutes r = new ExamRoutes(store);
        routes.put("getMajorTv", r::getMajorTv);
        routes.put("getExamSubject", form -> r.getExamSubject());
        routes.put("setSubject", r::setSubject);
        routes.put("getExamData", r::getExamData);
        routes.put("startExam", r::startExam);
        routes.put("saveQuestionRecord", r::saveQuestionRecord);
        routes.put("saveExamRecord", r::saveExamRecord);
        routes.put("getExamReport", r::getExamReport);
        routes.put("startAgainExam", r::startAgainExam);
        routes.put("getExamHistory", r::getExamHistory);
        routes.put("errorCurrection", r::errorCurrection);
    }

    private JsonObject user(Map<String, String> form) {
        return store.byId("users", form.get("loginId"));
    }

    /** The user's record with the given id, or null. */
    private JsonObject record(JsonObject user, String id) {
        JsonObject record = store.byId("examRecords", id);
        return record != null && user != null && record.get("userId").equals(user.get("id")) ? record : null;
    }

    private JsonObject paper(JsonObject record) {
        return store.byId("examPapers", Store.text(record, "paperId"));
    }

    /** A subject with its children, as the subject lists show it. */
    private JsonObject subjectTree(JsonObject subject, JsonObject onlyChild) {
        JsonObject bean = new JsonObject();
        bean.add("id", subject.get("id"));
        bean.add("subjectName", subject.get("subjectName"));
        JsonArray children = new JsonArray();
        for (JsonElement c : subject.getAsJsonArray("children")) {
            if (onlyChild == null || c.equals(onlyChild)) {
                JsonObject child = c.getAsJsonObject().deepCopy();
                child.add("parentId", subject.get("id"));
                children.add(child);
            }
        }
        bean.add("childSubjectList", children);
        return bean;
    }

    /** The exam subject the user chose, under its parent; no entity when none is chosen. */
    private JsonObject getMajorTv(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String chosen = Store.text(user, "examSubjectId");
        for (JsonElement s : store.list("subjects")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("children")) {
                if (Store.text(c.getAsJsonObject(), "id").equals(chosen)) {
                    JsonArray list = new JsonArray();
                    list.add(subjectTree(s.getAsJsonObject(), c.getAsJsonObject()));
                    return Store.ok("", list);
                }
            }
        }
        return Store.ok("", null);
    }

    private JsonObject getExamSubject() {
        JsonArray list = new JsonArray();
        store.list("subjects").forEach(s -> list.add(subjectTree(s.getAsJsonObject(), null)));
        return Store.ok("", list);
    }

    /** Saves the user's exam subject: a child (subject_id) of the parent role_ids. */
    private JsonObject setSubject(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        JsonObject parent = store.byId("subjects", form.get("role_ids"));
        for (JsonElement c : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (Store.text(c.getAsJsonObject(), "id").equals(form.get("subject_id"))) {
                user.add("examSubjectId", c.getAsJsonObject().get("id"));
                return Store.ok("科目设置成功", null);
            }
        }
        return Store.fail("科目不存在");
    }

    /** Per question of a record: {question, score, right, userScore, subjective, subRights}. */
    private List<JsonObject> marks(JsonObject record) {
        List<JsonObject> marks = new ArrayList<>();
        JsonObject answers = record.getAsJsonObject("answers");
        JsonObject selfScores = record.has("selfScores") ? record.getAsJsonObject("selfScores") : new JsonObject();
        for (Map.Entry<String, JsonElement> q : paper(record).getAsJsonObject("questions").entrySet()) {
            JsonObject question = store.byId("examQuestions", q.getKey());
            JsonObject answer = answers.has(q.getKey()) ? answers.getAsJsonObject(q.getKey()) : new JsonObject();
            int score = q.getValue().getAsInt();
            JsonObject mark = new JsonObject();
            mark.add("question", question);
            mark.add("answer", answer);
            mark.addProperty("score", score);
            boolean subjective;
            int userScore;
            if (question.has("subTrunks")) {
                JsonArray subs = question.getAsJsonArray("subTrunks");
                JsonObject given = answer.has("sub") ? answer.getAsJsonObject("sub") : new JsonObject();
                JsonArray subRights = new JsonArray();
                int rightSubs = 0;
                subjective = false;
                for (int i = 0; i < subs.size(); i++) {
                    JsonObject sub = subs.get(i).getAsJsonObject();
                    boolean right = matches(sub, Store.text(given, String.valueOf(i + 1)));
                    subjective |= sub.get("typeValue").getAsInt() == 5;
                    subRights.add(right);
                    rightSubs += right ? 1 : 0;
                }
                mark.add("subRights", subRights);
                userScore = score * rightSubs / subs.size();
            } else {
                subjective = question.get("typeValue").getAsInt() == 5;
                userScore = matches(question, Store.text(answer, "answer")) ? score : 0;
            }
            if (subjective) {
                userScore = selfScores.has(q.getKey()) ? selfScores.get(q.getKey()).getAsInt() : 0;
            }
            mark.addProperty("subjective", subjective);
            mark.addProperty("answered", answered(answer));
            mark.addProperty("userScore", userScore);
            mark.addProperty("right", userScore == score);
            marks.add(mark);
        }
        return marks;
    }

    /** Whether an objective answer is right: multiple choices in any order, blanks one by one. */
    private static boolean matches(JsonObject question, String given) {
        String answer = Store.text(question, "answer");
        if (question.get("typeValue").getAsInt() == 2) {
            return new HashSet<>(Arrays.asList(answer.split("@"))).equals(new HashSet<>(Arrays.asList(given.split("@"))));
        }
        String[] right = answer.split("@", -1);
        String[] mine = given.split("@", -1);
        for (int i = 0; i < right.length; i++) {
            if (i >= mine.length || !right[i].trim().equals(mine[i].trim())) {
                return false;
            }
        }
        return true;
    }

    private static boolean answered(JsonObject answer) {
        if (answer.has("sub")) {
            return answer.getAsJsonObject("sub").entrySet().stream().anyMatch(e -> !e.getValue().getAsString().isEmpty());
        }
        return !Store.text(answer, "answer").isEmpty();
    }

    private static int total(List<JsonObject> marks, String field) {
        return marks.stream().mapToInt(m -> m.get(field).getAsBoolean() ? 1 : 0).sum();
    }

    private static int userScore(List<JsonObject> marks) {
        return marks.stream().mapToInt(m -> m.get("userScore").getAsInt()).sum();
    }

    /** The records the user handed in. */
    private List<JsonObject> handedIn(JsonElement userId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list("examRecords")) {
            if (e.getAsJsonObject().get("userId").equals(userId) && e.getAsJsonObject().get("status").getAsInt() == 2) {
                records.add(e.getAsJsonObject());
            }
        }
        return records;
    }

    private static double average(List<Integer> scores) {
        return scores.stream().mapToInt(Integer::intValue).average().orElse(0);
    }

    private List<Integer> scores(JsonElement userId) {
        List<Integer> scores = new ArrayList<>();
        handedIn(userId).forEach(r -> scores.add(userScore(marks(r))));
        return scores;
    }

    /** The dashboard: questions answered, papers handed in, average score, rank by it, accuracy. */
    private JsonObject getExamData(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        int answered = 0;
        int right = 0;
        for (JsonObject record : handedIn(user.get("id"))) {
            List<JsonObject> marks = marks(record);
            answered += total(marks, "answered");
            right += total(marks, "right");
        }
        double avg = average(scores(user.get("id")));
        int rank = 1;
        for (JsonElement other : store.list("users")) {
            rank += average(scores(other.getAsJsonObject().get("id"))) > avg ? 1 : 0;
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("totalCount", answered);
        entity.addProperty("examCount", handedIn(user.get("id")).size());
        entity.addProperty("avgScore", Math.round(avg * 10) / 10.0);
        entity.addProperty("rank", rank);
        entity.addProperty("accuracy", answered == 0 ? 0 : Math.round(right * 100f / answered));
        entity.addProperty("custom", Store.text(user, "examCustom"));
        return Store.ok("", entity);
    }

    /** The record's paper with the user's answers and, per question and in total, the marks. */
    private JsonObject paperOf(JsonObject record) {
        JsonObject paper = paper(record);
        List<JsonObject> marks = marks(record);
        JsonObject entity = new JsonObject();
        for (String field : new String[]{"mode", "type", "name", "answerTime"}) {
            entity.add(field, paper.get(field));
        }
        entity.add("examTime", record.get("examTime"));
        entity.addProperty("questionCount", marks.size());
        entity.add("id", record.get("id"));
        entity.add("paperId", paper.get("id"));
        entity.addProperty("userScore", userScore(marks));
        entity.addProperty("rightNum", total(marks, "right"));
        entity.addProperty("accuracy", Math.round(total(marks, "right") * 1000.0 / marks.size()) / 10.0);
        JsonObject allPoints = new JsonObject();
        JsonArray parts = new JsonArray();
        JsonObject part = null;
        for (JsonObject mark : marks) {
            JsonObject question = mark.getAsJsonObject("question");
            if (part == null || !Store.text(part, "questionTypeName").equals(Store.text(question, "typeName"))) {
                part = new JsonObject();
                part.add("questionTypeName", question.get("typeName"));
                part.add("examPaperQuestionList", new JsonArray());
                parts.add(part);
            }
            JsonObject content = new JsonObject();
            for (String field : new String[]{"typeValue", "options", "trunk", "answer", "analysis"}) {
                content.add(field, question.get(field));
            }
            if (question.has("subTrunks")) {
                JsonArray subs = question.getAsJsonArray("subTrunks").deepCopy();
                JsonObject given = mark.getAsJsonObject("answer").getAsJsonObject("sub");
                for (int i = 0; i < subs.size(); i++) {
                    subs.get(i).getAsJsonObject().addProperty("userAnswer", Store.text(given, String.valueOf(i + 1)));
                    subs.get(i).getAsJsonObject().add("right", mark.getAsJsonArray("subRights").get(i));
                }
                content.add("subTrunks", subs);
            }
            JsonObject type = new JsonObject();
            type.add("name", question.get("typeName"));
            JsonObject examQuestion = new JsonObject();
            examQuestion.add("id", question.get("id"));
            examQuestion.add("examQuestionType", type);
            examQuestion.add("examQuestionContent", content);
            examQuestion.add("loresetDataMap", question.get("points"));
            if (question.has("points")) {
                question.getAsJsonObject("points").entrySet().forEach(p -> allPoints.add(p.getKey(), p.getValue()));
            }
            // The id of a question's record: record id * 1000 + question id.
            JsonObject questionRecord = new JsonObject();
            questionRecord.addProperty("id", record.get("id").getAsInt() * 1000 + question.get("id").getAsInt());
            questionRecord.add("userAnswer", mark.get("answer"));
            questionRecord.add("right", mark.get("right"));
            questionRecord.add("userScore", mark.get("userScore"));
            JsonObject item = new JsonObject();
            item.add("questionId", question.get("id"));
            item.add("score", mark.get("score"));
            item.add("examQuestion", examQuestion);
            item.add("examQuestionRecord", questionRecord);
            part.getAsJsonArray("examPaperQuestionList").add(item);
        }
        entity.add("allPointMap", allPoints);
        entity.add("examPaperQuestionTypeList", parts);
        return entity;
    }

    /** Opens a record to sit: only the user's own, not handed in, and a paid paper only once bought. */
    private JsonObject startExam(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        JsonObject record = record(user, form.get("questionGroupId"));
        if (record == null) {
            return Store.fail("考试记录不存在");
        }
        JsonObject paper = paper(record);
        JsonArray bought = user.has("examPaperIds") ? user.getAsJsonArray("examPaperIds") : new JsonArray();
        if (paper.get("price").getAsDouble() > 0 && !bought.contains(paper.get("id"))) {
            JsonObject answer = Store.fail(Constant.EXAM_NO_BUY);
            JsonObject entity = new JsonObject();
            entity.add("id", record.get("id"));
            entity.add("paperId", paper.get("id"));
            answer.add("entity", entity);
            return answer;
        }
        if (record.get("status").getAsInt() == 2) {
            return Store.fail("该考试已交卷");
        }
        return Store.ok("", paperOf(record));
    }

    /** Saves one answer (checkbox: the answer bean) of a record (question_type) not yet handed in. */
    private JsonObject saveQuestionRecord(Map<String, String> form) {
        JsonObject record = record(user(form), form.get("question_type"));
        if (record == null || record.get("status").getAsInt() == 2) {
            return Store.fail("考试记录不存在或已交卷");
        }
        if (!paper(record).getAsJsonObject("questions").has(form.get("question_id"))) {
            return Store.fail("试题不存在");
        }
        record.getAsJsonObject("answers").add(form.get("question_id"), JsonParser.parseString(form.get("checkbox")));
        return Store.ok("", null);
    }

    /**
     * Saves the time spent (use_time, s) on a record (paper_id); score "1" hands it in: papers with
     * subjective questions then wait for self-evaluation (marking 1), others are marked (2).
     */
    private JsonObject saveExamRecord(Map<String, String> form) {
        JsonObject record = record(user(form), form.get("paper_id"));
        if (record == null || record.get("status").getAsInt() == 2) {
            return Store.fail("考试记录不存在或已交卷");
        }
        record.addProperty("examTime", Integer.parseInt(form.get("use_time")));
        JsonObject entity = new JsonObject();
        if (Constant.EXAM_FINISH.equals(form.get("score"))) {
            record.addProperty("status", 2);
            record.addProperty("marking", marks(record).stream().anyMatch(m -> m.get("subjective").getAsBoolean()) ? 1 : 2);
            entity.addProperty("marked", record.get("marking").getAsInt());
            entity.add("marking", record.get("marking"));
        }
        entity.add("status", record.get("status"));
        return Store.ok(entity.has("marked") ? "交卷成功" : "进度已保存", entity);
    }

    private JsonObject getExamReport(Map<String, String> form) {
        JsonObject record = record(user(form), form.get("examid"));
        return record == null ? Store.fail("考试记录不存在") : Store.ok("", paperOf(record));
    }

    /** A new record of the same paper. */
    private JsonObject startAgainExam(Map<String, String> form) {
        JsonObject record = record(user(form), form.get("data"));
        if (record == null) {
            return Store.fail("考试记录不存在");
        }
        JsonObject again = new JsonObject();
        again.addProperty("id", store.nextId("examRecords"));
        again.add("userId", record.get("userId"));
        again.add("paperId", record.get("paperId"));
        again.addProperty("status", 1);
        again.addProperty("marking", 0);
        again.addProperty("examTime", 0);
        again.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        again.add("answers", new JsonObject());
        store.list("examRecords").add(again);
        JsonObject answer = Store.ok("", null);
        answer.add("examRecordId", again.get("id"));
        return answer;
    }

    /**
     * One page of the user's records of a kind (subject_id: paper type, 0 all) in an order (course_id:
     * 0 newest record first, 1 newest first, 2 oldest first, 3 best score first, 4 worst first).
     */
    private JsonObject getExamHistory(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        int type = Integer.parseInt(form.get("subject_id"));
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list("examRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(user.get("id")) && (type == 0 || paper(record).get("type").getAsInt() == type)) {
                records.add(record);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(r -> Store.text(r, "createTime"));
        Comparator<JsonObject> byScore = Comparator.comparingInt(r -> userScore(marks(r)));
        Comparator<JsonObject>[] orders = new Comparator[]{Comparator.comparingInt((JsonObject r) -> -r.get("id").getAsInt()),
                byTime.reversed(), byTime, byScore.reversed(), byScore};
        records.sort(orders[Integer.parseInt(form.get("course_id"))]);
        int from = (Integer.parseInt(form.get("page")) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (JsonObject record : records.subList(Math.min(from, records.size()), Math.min(from + PAGE_SIZE, records.size()))) {
            JsonObject paper = paper(record);
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "createTime", "status", "marking"}) {
                bean.add(field, record.get(field));
            }
            bean.add("type", paper.get("type"));
            bean.add("examName", paper.get("name"));
            bean.addProperty("questionCount", paper.getAsJsonObject("questions").size());
            list.add(bean);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Store.ok("", page);
    }

    /** Stores an error report on a question: kind (type), text (video_solution), photo urls (video_file_id). */
    private JsonObject errorCurrection(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        if (store.byId("examQuestions", form.get("question_id")) == null) {
            return Store.fail("试题不存在");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId("examCorrections"));
        report.add("userId", user.get("id"));
        report.addProperty("questionId", Integer.parseInt(form.get("question_id")));
        report.addProperty("type", form.get("type"));
        report.addProperty("content", form.get("video_solution"));
        report.addProperty("images", form.get("video_file_id"));
        store.list("examCorrections").add(report);
        return Store.ok("提交成功,感谢您的纠错", null);
    }
}
