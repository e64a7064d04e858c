package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldenia.app.util.Constant;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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
        routes.put("getExamFreeCustomSubject", form -> r.getExamFreeCustomSubject());
        routes.put("getExamQuestionType", form -> r.getExamQuestionType(form.get("subject_id")));
        routes.put("startExamFreeCustom", r::startExamFreeCustom);
        routes.put("startErrorExam", r::startErrorExam);
        routes.put("getTestSite", form -> r.getTestSite(form.get("subject_id")));
        routes.put("startPointExam", r::startPointExam);
        routes.put("getExamListData", r::getExamListData);
        routes.put("createFreeOrder", r::createFreeOrder);
        routes.put("startTrueExam", r::startTrueExam);
        routes.put("examMarkScore", r::examMarkScore);
        routes.put("examMark", r::examMark);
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
            if (selfScores.has(q.getKey()) || subjective) {
                userScore = selfScores.has(q.getKey()) ? selfScores.get(q.getKey()).getAsInt() : 0;
            }
            mark.addProperty("subjective", subjective);
            mark.addProperty("answered", answered(question, answer));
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

    /** Whether the question is answered: by its sub-questions where it has them, else by its answer. */
    private static boolean answered(JsonObject question, JsonObject answer) {
        if (question.has("subTrunks")) {
            return answer.has("sub") && answer.getAsJsonObject("sub").entrySet().stream().anyMatch(e -> !e.getValue().getAsString().isEmpty());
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
        if (!mayStart(user, paper)) {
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
        return record == null ? Store.fail("考试记录不存在") : started(newRecord(record.get("userId"), record.get("paperId")));
    }

    /** A new record of the paper for the user, not yet answered. */
    private JsonObject newRecord(JsonElement userId, JsonElement paperId) {
        JsonObject record = new JsonObject();
        record.addProperty("id", store.nextId("examRecords"));
        record.add("userId", userId);
        record.add("paperId", paperId);
        record.addProperty("status", 1);
        record.addProperty("marking", 0);
        record.addProperty("examTime", 0);
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.add("answers", new JsonObject());
        store.list("examRecords").add(record);
        return record;
    }

    /** The answer of an exam start: the record to sit. */
    private static JsonObject started(JsonObject record) {
        JsonObject answer = Store.ok("", null);
        answer.add("examRecordId", record.get("id"));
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

    private static final Comparator<String> BY_NUMBER = Comparator.comparingInt(Integer::parseInt);

    /** The questions of a subject's papers: question id -> full score, in question order. */
    private Map<String, Integer> subjectQuestions(String subjectId) {
        Map<String, Integer> questions = new TreeMap<>(BY_NUMBER);
        for (JsonElement e : store.list("examPapers")) {
            if (Store.text(e.getAsJsonObject(), "subjectId").equals(subjectId)) {
                e.getAsJsonObject().getAsJsonObject("questions").entrySet().forEach(q -> questions.putIfAbsent(q.getKey(), q.getValue().getAsInt()));
            }
        }
        return questions;
    }

    /** How often the user got each question of the subject wrong in the records handed in. */
    private Map<String, Integer> wrongCounts(JsonObject user, String subjectId) {
        Map<String, Integer> counts = new TreeMap<>(BY_NUMBER);
        for (JsonObject record : handedIn(user.get("id"))) {
            if (Store.text(paper(record), "subjectId").equals(subjectId)) {
                marks(record).stream().filter(m -> !m.get("right").getAsBoolean())
                        .forEach(m -> counts.merge(Store.text(m.getAsJsonObject("question"), "id"), 1, Integer::sum));
            }
        }
        return counts;
    }

    /**
     * A new paper (price 0) of the questions (id -> full score) with a record of the user to sit it;
     * timed when it has an answer time (min). Null when no question fits.
     */
    private JsonObject practise(JsonObject user, String name, String subjectId, int type, int answerTime, Map<String, Integer> questions) {
        if (questions.isEmpty()) {
            return null;
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", store.nextId("examPapers"));
        paper.addProperty("name", name);
        paper.addProperty("subjectId", Integer.parseInt(subjectId));
        paper.addProperty("type", type);
        paper.addProperty("mode", answerTime > 0 ? 1 : 2);
        paper.addProperty("answerTime", answerTime);
        paper.addProperty("price", 0);
        JsonObject scores = new JsonObject();
        questions.forEach(scores::addProperty);
        paper.add("questions", scores);
        store.list("examPapers").add(paper);
        return newRecord(user.get("id"), paper.get("id"));
    }

    private static JsonObject startedOrNone(JsonObject record) {
        return record == null ? Store.fail("没有符合条件的试题") : started(record);
    }

    /** The subjects, with their programs, whose papers have questions to build a paper from. */
    private JsonObject getExamFreeCustomSubject() {
        JsonArray subjects = new JsonArray();
        for (JsonElement s : store.list("subjects")) {
            JsonArray programs = new JsonArray();
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("children")) {
                if (!subjectQuestions(Store.text(c.getAsJsonObject(), "id")).isEmpty()) {
                    programs.add(c);
                }
            }
            if (programs.size() > 0) {
                JsonObject subject = new JsonObject();
                subject.add("subjectName", s.getAsJsonObject().get("subjectName"));
                subject.add("sonSubjectList", programs);
                subjects.add(subject);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectList", subjects);
        return Store.ok("", entity);
    }

    /** The question types (id: type value) of a subject's questions with how many there are. */
    private JsonObject getExamQuestionType(String subjectId) {
        Map<Integer, JsonObject> types = new TreeMap<>();
        for (String id : subjectQuestions(subjectId).keySet()) {
            JsonObject question = store.byId("examQuestions", id);
            JsonObject type = types.computeIfAbsent(question.get("typeValue").getAsInt(), value -> new JsonObject());
            type.add("id", question.get("typeValue"));
            type.add("typeName", question.get("typeName"));
            type.addProperty("questionNum", type.has("questionNum") ? type.get("questionNum").getAsInt() + 1 : 1);
        }
        JsonArray list = new JsonArray();
        types.values().forEach(list::add);
        return Store.ok("", list);
    }

    /**
     * A self-made paper from the form (data): questions of its subject from a source (1 my wrong
     * ones, 2 ones I never answered, 3 all), composed (compose.value) of counts per type (1), a
     * random count (2) or all of them (3). The form is kept as the user's last paper (remember
     * "1"); starting that form again goes on with its record if not handed in yet.
     */
    private JsonObject startExamFreeCustom(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        String data = form.get("data");
        for (JsonElement e : data.equals(Store.text(user, "examCustom")) ? store.list("examRecords") : new JsonArray()) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(user.get("id")) && record.get("status").getAsInt() == 1 && data.equals(Store.text(paper(record), "custom"))) {
                return started(record);
            }
        }
        JsonObject spec = JsonParser.parseString(data).getAsJsonObject();
        String subjectId = Store.text(spec, "subject");
        Map<String, Integer> all = subjectQuestions(subjectId);
        Set<String> wrong = wrongCounts(user, subjectId).keySet();
        Set<String> done = new HashSet<>();
        for (JsonElement e : store.list("examRecords")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("id"))) {
                e.getAsJsonObject().getAsJsonObject("answers").entrySet().stream()
                        .filter(a -> answered(store.byId("examQuestions", a.getKey()), a.getValue().getAsJsonObject())).forEach(a -> done.add(a.getKey()));
            }
        }
        String source = Store.text(spec, "source");
        List<String> pool = new ArrayList<>();
        for (String id : all.keySet()) {
            if ("1".equals(source) ? wrong.contains(id) : !"2".equals(source) || !done.contains(id)) {
                pool.add(id);
            }
        }
        JsonObject compose = spec.getAsJsonObject("compose");
        List<String> chosen = new ArrayList<>();
        if ("1".equals(Store.text(compose, "value"))) {
            for (JsonElement t : compose.getAsJsonArray("type")) {
                String typeId = Store.text(t.getAsJsonObject(), "typeId");
                pool.stream().filter(id -> Store.text(store.byId("examQuestions", id), "typeValue").equals(typeId))
                        .limit(Integer.parseInt(Store.text(t.getAsJsonObject(), "number"))).forEach(chosen::add);
            }
        } else if ("2".equals(Store.text(compose, "value"))) {
            Collections.shuffle(pool);
            chosen = pool.subList(0, Math.min(Integer.parseInt(Store.text(compose, "number")), pool.size()));
        } else {
            chosen = pool;
        }
        Map<String, Integer> questions = new TreeMap<>(BY_NUMBER);
        chosen.forEach(id -> questions.put(id, all.get(id)));
        JsonObject record = practise(user, Store.text(spec, "examName"), subjectId, 4, Integer.parseInt(Store.text(spec, "answerTime")), questions);
        if (record != null) {
            paper(record).addProperty("custom", data);
            if ("1".equals(Store.text(spec, "remember"))) {
                user.addProperty("examCustom", data);
            }
        }
        return startedOrNone(record);
    }

    /** A practice of my wrong questions of a subject (subject_id), in an order (role_id): 1 by question, 2 random, 3 most often wrong first. */
    private JsonObject startErrorExam(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        String subjectId = form.get("subject_id");
        Map<String, Integer> counts = wrongCounts(user, subjectId);
        List<String> ids = new ArrayList<>(counts.keySet());
        if ("2".equals(form.get("role_id"))) {
            Collections.shuffle(ids);
        } else if ("3".equals(form.get("role_id"))) {
            ids.sort(Comparator.comparing(counts::get).reversed());
        }
        Map<String, Integer> all = subjectQuestions(subjectId);
        Map<String, Integer> questions = new LinkedHashMap<>();
        ids.forEach(id -> questions.put(id, all.get(id)));
        JsonObject record = practise(user, "错题练习", subjectId, 3, 0, questions);
        return record == null ? Store.fail("该科目暂无错题") : started(record);
    }

    /** The questions of a subject on a point, or on any point of a chapter. */
    private Map<String, Integer> pointQuestions(String subjectId, String pointId) {
        Set<String> points = new HashSet<>();
        points.add(pointId);
        JsonObject chapter = store.byId("examPoints", pointId);
        if (chapter != null) {
            chapter.getAsJsonArray("children").forEach(c -> points.add(Store.text(c.getAsJsonObject(), "id")));
        }
        Map<String, Integer> questions = new TreeMap<>(BY_NUMBER);
        subjectQuestions(subjectId).forEach((id, score) -> {
            JsonObject on = store.byId("examQuestions", id).getAsJsonObject("points");
            if (on != null && on.keySet().stream().anyMatch(points::contains)) {
                questions.put(id, score);
            }
        });
        return questions;
    }

    /** A subject's chapters with their points, each with how many questions it has. */
    private JsonObject getTestSite(String subjectId) {
        JsonArray chapters = new JsonArray();
        for (JsonElement e : store.list("examPoints")) {
            if (Store.text(e.getAsJsonObject(), "subjectId").equals(subjectId)) {
                JsonObject chapter = e.getAsJsonObject().deepCopy();
                chapter.add("sonLoresetPoint", chapter.remove("children"));
                chapter.addProperty("questionCount", pointQuestions(subjectId, Store.text(chapter, "id")).size());
                chapter.getAsJsonArray("sonLoresetPoint").forEach(p -> p.getAsJsonObject()
                        .addProperty("questionCount", pointQuestions(subjectId, Store.text(p.getAsJsonObject(), "id")).size()));
                chapters.add(chapter);
            }
        }
        return Store.ok("", chapters);
    }

    /** A practice of the questions of a chapter or point (point_ids). */
    private JsonObject startPointExam(Map<String, String> form) {
        JsonObject user = user(form);
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        String subjectId = form.get("subject_id");
        return startedOrNone(practise(user, "考点练习", subjectId, 2, 0, pointQuestions(subjectId, form.get("point_ids"))));
    }

    private static JsonArray bought(JsonObject user) {
        if (!user.has("examPaperIds")) {
            user.add("examPaperIds", new JsonArray());
        }
        return user.getAsJsonArray("examPaperIds");
    }

    private static boolean memberFree(JsonObject user, JsonObject paper) {
        return paper.has("memberFree") && user != null && Store.text(user, "memberUntil").compareTo(LocalDate.now().toString()) >= 0;
    }

    /** Whether the user may sit the paper: free, bought, or free to members while a member. */
    private static boolean mayStart(JsonObject user, JsonObject paper) {
        return paper.get("price").getAsDouble() == 0 || bought(user).contains(paper.get("id")) || memberFree(user, paper);
    }

    /**
     * The real papers (those with a paperType) of the user's exam subject, of a kind (paper_type:
     * 1 past, 2 mock) and year when given, with their figures and what the user may do with them.
     */
    private JsonObject getExamListData(Map<String, String> form) {
        JsonObject user = user(form);
        String subjectId = Store.text(user, "examSubjectId");
        List<JsonObject> papers = new ArrayList<>();
        for (JsonElement e : store.list("examPapers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.has("paperType") && (subjectId.isEmpty() || Store.text(paper, "subjectId").equals(subjectId))
                    && (form.get("paper_type") == null || Store.text(paper, "paperType").equals(form.get("paper_type")))
                    && (form.get("year") == null || Store.text(paper, "year").equals(form.get("year")))) {
                papers.add(paper);
            }
        }
        int newest = papers.stream().mapToInt(p -> p.get("year").getAsInt()).max().orElse(0);
        JsonArray list = new JsonArray();
        for (JsonObject paper : papers) {
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "name", "price", "sale"}) {
                bean.add(field, paper.get(field));
            }
            bean.addProperty("newest", paper.get("year").getAsInt() == newest);
            JsonArray subjectList = new JsonArray();
            for (JsonElement s : store.list("subjects")) {
                for (JsonElement c : s.getAsJsonObject().getAsJsonArray("children")) {
                    if (c.getAsJsonObject().get("id").equals(paper.get("subjectId"))) {
                        subjectList.add(s);
                        subjectList.add(c);
                    }
                }
            }
            bean.add("subjectList", subjectList);
            bean.addProperty("questionCount", paper.getAsJsonObject("questions").size());
            bean.addProperty("score", paper.getAsJsonObject("questions").entrySet().stream().mapToInt(q -> q.getValue().getAsInt()).sum());
            Set<JsonElement> users = new HashSet<>();
            List<Integer> scores = new ArrayList<>();
            for (JsonElement r : store.list("examRecords")) {
                if (r.getAsJsonObject().get("paperId").equals(paper.get("id"))) {
                    users.add(r.getAsJsonObject().get("userId"));
                    if (r.getAsJsonObject().get("status").getAsInt() == 2) {
                        scores.add(userScore(marks(r.getAsJsonObject())));
                    }
                }
            }
            bean.addProperty("useCount", users.size());
            bean.addProperty("average", Math.round(average(scores) * 10) / 10.0);
            JsonObject status = new JsonObject();
            status.addProperty("buy", user != null && (bought(user).contains(paper.get("id")) || memberFree(user, paper)));
            status.addProperty("free", paper.get("price").getAsDouble() == 0);
            status.addProperty("member", paper.has("memberFree"));
            bean.add("examBuyStatus", status);
            list.add(bean);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Store.ok("", page);
    }

    /** Takes a free paper (paper_id) as the user's own. */
    private JsonObject createFreeOrder(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject paper = store.byId("examPapers", form.get("paper_id"));
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        if (paper == null || paper.get("price").getAsDouble() > 0) {
            return Store.fail("该试卷不是免费试卷");
        }
        if (!bought(user).contains(paper.get("id"))) {
            bought(user).add(paper.get("id"));
        }
        return Store.ok("", null);
    }

    /** A new record of a real paper (paper_id) the user may sit. */
    private JsonObject startTrueExam(Map<String, String> form) {
        JsonObject user = user(form);
        JsonObject paper = store.byId("examPapers", form.get("paper_id"));
        if (user == null) {
            return Store.fail(Constant.EXAM_NO_LOGIN);
        }
        if (paper == null) {
            return Store.fail("试卷不存在");
        }
        return mayStart(user, paper) ? started(newRecord(user.get("id"), paper.get("id"))) : Store.fail(Constant.EXAM_NO_BUY);
    }

    /**
     * My score (num, 0 up to the full score) for a question the analysis asks me to score, of a
     * record waiting for self-evaluation; it replaces the computed score; collect_id is the question's record id (record id * 1000 + question id).
     */
    private JsonObject examMarkScore(Map<String, String> form) {
        int id = Integer.parseInt(form.get("collect_id"));
        JsonObject record = record(user(form), String.valueOf(id / 1000));
        if (record == null || record.get("marking").getAsInt() != 1) {
            return Store.fail("该考试无需自评");
        }
        String question = String.valueOf(id % 1000);
        JsonObject mark = marks(record).stream().filter(m -> Store.text(m.getAsJsonObject("question"), "id").equals(question)).findFirst().orElse(null);
        if (mark == null || !selfEvaluated(mark.getAsJsonObject("question"))) {
            return Store.fail("该题无需自评");
        }
        int score = Integer.parseInt(form.get("num"));
        if (score < 0 || score > mark.get("score").getAsInt()) {
            return Store.fail("分值超出范围");
        }
        if (!record.has("selfScores")) {
            record.add("selfScores", new JsonObject());
        }
        record.getAsJsonObject("selfScores").addProperty(question, score);
        return Store.ok("", null);
    }

    /** Whether the analysis asks for my score of a question: a blank or short answer, or one among its parts. */
    private static boolean selfEvaluated(JsonObject question) {
        JsonArray parts = question.has("subTrunks") ? question.getAsJsonArray("subTrunks").deepCopy() : new JsonArray();
        parts.add(question);
        for (JsonElement part : parts) {
            if (Arrays.asList(4, 5).contains(part.getAsJsonObject().get("typeValue").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** Ends the self-evaluation of a record (collect_id): it is marked. */
    private JsonObject examMark(Map<String, String> form) {
        JsonObject record = record(user(form), form.get("collect_id"));
        if (record == null || record.get("marking").getAsInt() != 1) {
            return Store.fail("该考试无需自评");
        }
        record.addProperty("marking", 2);
        return Store.ok("自评完成", null);
    }
}
