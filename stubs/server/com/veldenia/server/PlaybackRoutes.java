package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Lesson playback: play codes resolved to the media this server serves, the lesson handouts (PDF),
 * the exams of course lessons with their scoring, and the play time of downloaded lessons.
 */
class PlaybackRoutes {
    private static final int MIN_LOCAL_SECONDS = 30;

    private final Store store;
    private final CatalogRoutes catalog;
    private final Map<String, LocalApiServer.Route> routes;

    private PlaybackRoutes(Store store, Map<String, LocalApiServer.Route> routes) {
        this.store = store;
        this.catalog = new CatalogRoutes(store);
        this.routes = routes;
    }

    static PlaybackRoutes register(Map<String, LocalApiServer.Route> routes, Store store) {
        PlaybackRoutes r = new PlaybackRoutes(store, routes);
        routes.put("getPlayUrl", r::getPlayUrl);
        routes.put("getCourseExam", r::getCourseExam);
        routes.put("saveCourseExam", r::saveCourseExam);
        routes.put("saveLocalPlayRecord", r::saveLocalPlayRecord);
        return r;
    }

    /** {course, lesson} of the lesson whose play code is given, or null. */
    private JsonObject[] byCode(String code, JsonObject onlyCourse) {
        for (JsonElement c : store.list("courses")) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement ch : course.getAsJsonArray("catalogs")) {
                JsonArray lessons = new JsonArray();
                lessons.add(ch);
                lessons.addAll(ch.getAsJsonObject().has("sections") ? ch.getAsJsonObject().getAsJsonArray("sections") : new JsonArray());
                for (JsonElement l : lessons) {
                    if ((onlyCourse == null || onlyCourse == course) && code.equals(Store.text(l.getAsJsonObject(), "playUrl"))) {
                        return new JsonObject[]{course, l.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** The address of a lesson's media (the sound of a video lesson for type AUDIO is the same track). */
    private JsonObject getPlayUrl(Map<String, String> form) {
        String code = form.get("playCode");
        if (code == null || byCode(code, null) == null) {
            return Store.fail("播放码无效");
        }
        return Store.ok("", new JsonPrimitive(store.baseUrl + "media/" + code));
    }

    /** media/CODE: the lesson's track (a WAV tone of its length); datum/CODE: its handout as a one-page PDF. */
    byte[] file(String path) {
        String code = path.substring(path.indexOf('/') + 1);
        JsonObject[] found = byCode(code, null);
        if (found == null) {
            return null;
        }
        return path.startsWith("media/") ? wav(found[1].has("seconds") ? found[1].get("seconds").getAsInt() : 60)
                : pdf("Lesson " + Store.text(found[1], "id") + " handout");
    }

    private static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    private static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The lesson of the exam, once the user may study the course (itself or through the package). */
    private JsonObject examLesson(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject course = store.byId("courses", form.get("courseId"));
        JsonObject pack = store.byId("courses", form.get("packCourseId"));
        JsonObject lesson = course == null ? null : CatalogRoutes.find(course, form.get("catalogId"));
        if (lesson == null || Store.text(lesson, "questionIds").isEmpty()) {
            return Store.fail("该章节没有考题");
        }
        if (!catalog.owns(user, course) && (pack == null || !catalog.owns(user, pack))) {
            return Store.fail("课程未购买");
        }
        return lesson;
    }

    private JsonObject[] questions(JsonObject lesson) {
        return Arrays.stream(Store.text(lesson, "questionIds").split(","))
                .map(id -> store.byId("courseQuestions", id)).toArray(JsonObject[]::new);
    }

    /** The questions of a lesson's exam, in the shape of CourseExamEntity. */
    private JsonObject getCourseExam(Map<String, String> form) {
        JsonObject lesson = examLesson(form);
        if (lesson.has("success")) {
            return lesson;
        }
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(lesson)) {
            JsonObject bean = new JsonObject();
            bean.add("id", q.get("id"));
            bean.add("trunk", q.get("trunk"));
            bean.add("answer", q.get("answer"));
            JsonObject type = new JsonObject();
            type.add("name", q.get("typeName"));
            bean.add("examQuestionType", type);
            JsonObject content = new JsonObject();
            content.add("type", q.get("type"));
            content.add("options", q.get("options"));
            content.add("trunk", q.get("trunk"));
            bean.add("examQuestionContent", content);
            bean.add("subTrunks", q.get("subTrunks"));
            list.add(bean);
        }
        JsonObject entity = new JsonObject();
        entity.add("questionMapList", list);
        return Store.ok("", entity);
    }

    /** Whether the answer is right: choice keys in any order, blanks ("@"-joined) each matching. */
    private static boolean right(int type, String answer, String expected) {
        if (answer == null) {
            return false;
        }
        if (type <= 3) {
            char[] a = answer.replace(",", "").toCharArray();
            char[] e = expected.toCharArray();
            Arrays.sort(a);
            Arrays.sort(e);
            return Arrays.equals(a, e);
        }
        String[] a = answer.split("@", -1);
        String[] e = expected.split("@", -1);
        for (int i = 0; i < e.length; i++) {
            if (i >= a.length || !a[i].trim().equalsIgnoreCase(e[i].trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scores the handed-in answers (form "answers": question id -> answer, or for a composite question
     * sub-question number -> answer); a composite question is right when all its parts are. The result
     * is kept with the user.
     */
    private JsonObject saveCourseExam(Map<String, String> form) {
        JsonObject lesson = examLesson(form);
        if (lesson.has("success")) {
            return lesson;
        }
        JsonObject answers = JsonParser.parseString(form.getOrDefault("answers", "{}")).getAsJsonObject();
        JsonObject[] questions = questions(lesson);
        int right = 0;
        for (JsonObject q : questions) {
            JsonElement answer = answers.get(Store.text(q, "id"));
            boolean ok;
            if (q.has("subTrunks")) {
                ok = answer != null && answer.isJsonObject();
                for (int k = 0; ok && k < q.getAsJsonArray("subTrunks").size(); k++) {
                    JsonObject sub = q.getAsJsonArray("subTrunks").get(k).getAsJsonObject();
                    ok = right(sub.get("type").getAsInt(), Store.text(answer.getAsJsonObject(), String.valueOf(k + 1)), Store.text(sub, "answer"));
                }
            } else {
                ok = answer != null && answer.isJsonPrimitive() && right(q.get("type").getAsInt(), answer.getAsString(), Store.text(q, "answer"));
            }
            right += ok ? 1 : 0;
        }
        JsonObject result = new JsonObject();
        result.addProperty("courseId", Integer.parseInt(form.get("courseId")));
        result.add("catalogId", lesson.get("id"));
        result.addProperty("total", questions.length);
        result.addProperty("right", right);
        result.addProperty("score", right * 100 / questions.length);
        JsonObject user = store.byId("users", form.get("userId"));
        if (!user.has("courseExams")) {
            user.add("courseExams", new JsonArray());
        }
        user.getAsJsonArray("courseExams").add(result);
        return Store.ok("", result);
    }

    /**
     * Play time of a downloaded lesson (by its play code or its address), kept as the course's play
     * record once it reaches 30 seconds.
     */
    private JsonObject saveLocalPlayRecord(Map<String, String> form) {
        String code = String.valueOf(form.get("playCode"));
        JsonObject[] found = byCode(code.substring(code.lastIndexOf('/') + 1), store.byId("courses", form.get("courseId")));
        if (found == null) {
            return Store.fail("课程章节不存在");
        }
        String seconds = form.getOrDefault("playTime", "0");
        if (!seconds.matches("\\d+") || Integer.parseInt(seconds) < MIN_LOCAL_SECONDS) {
            return Store.fail("播放不足" + MIN_LOCAL_SECONDS + "秒,不记录");
        }
        Map<String, String> record = new HashMap<>(form);
        record.put("catalogId", Store.text(found[1], "id"));
        record.put("playType", "LOCAL");
        return routes.get("savePlayRecordFlow").answer(record);
    }
}
