package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldenia.app.util.Constant;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profile, bindings and subjects: picture upload and the avatar, changing the bound phone, e-mail
 * codes and binding, QQ / WeChat bindings, completing a third-party account, the subject tree and
 * the user's subjects.
 */
class ProfileRoutes {
    /** Uploaded pictures by name, served under image/. */
    static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern FIELD_NAME = Pattern.compile("[ ;]name=\"([^\"]*)\"");

    private final Store store;
    private final Map<String, LocalApiServer.Route> routes;
    private final SecureRandom random = new SecureRandom();

    private ProfileRoutes(Store store, Map<String, LocalApiServer.Route> routes) {
        this.store = store;
        this.routes = routes;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        ProfileRoutes r = new ProfileRoutes(store, routes);
        routes.put("updateImg", r::updateImg);
        routes.put("updataUserAvatar", r::updataUserAvatar);
        routes.put("bindingPhoneNumNew", form -> r.rebind(form, "mobile", form.get("mobile"), "手机号"));
        routes.put("sendEmailCode", r::sendEmailCode);
        routes.put("checkBindingEmailNum", r::checkBindingEmailNum);
        routes.put("bindingEmailNum", form -> r.rebind(form, "email", form.get("email"), "邮箱"));
        routes.put("queryUserBundling", form -> r.bindings(store.byId("users", form.get("userId")), ""));
        routes.put("userBundling", r::userBundling);
        routes.put("unBundling", r::unBundling);
        // The same step as binding a phone to a third-party session: the number, its code, the session.
        routes.put("completeInformation", form -> routes.get("bindingPhoneNum").answer(form));
        routes.put("setUserSubjectData", r::setUserSubjectData);
        routes.put("getVocationDataNew", form -> r.getVocationDataNew());
        routes.put("querySubjectByParentIds", r::querySubjectByParentIds);
        routes.put("myAcademic", r::myAcademic);
        routes.put("userAddSubject", r::userAddSubject);
    }

    /**
     * Reads a multipart body: each file part is kept as an upload and put into the form as
     * "file:" + its file name -> the upload's name; other parts as plain fields.
     */
    static void readParts(String contentType, byte[] body, Map<String, String> form) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILE_NAME.matcher(headers);
            Matcher field = FIELD_NAME.matcher(headers);
            if (file.find()) {
                String name = file.group(1);
                String upload = "upload" + (uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                uploads.put(upload, content);
                form.put("file:" + name, upload);
            } else if (field.find()) {
                form.put(field.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** The uploaded files, each file name mapped to the address of its picture. */
    private JsonObject updateImg(Map<String, String> form) {
        JsonObject urls = new JsonObject();
        form.forEach((key, upload) -> {
            if (key.startsWith("file:")) {
                urls.addProperty(key.substring(5), store.imageUrl(upload));
            }
        });
        return urls.size() == 0 ? Store.fail("没有收到图片") : Store.ok("上传成功", urls);
    }

    private JsonObject updataUserAvatar(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String avatar = form.get("avatar");
        if (user == null) {
            return Store.fail("用户不存在");
        }
        if (avatar == null || avatar.isEmpty()) {
            return Store.fail("头像地址不能为空");
        }
        user.addProperty("avatar", avatar);
        return Store.ok("头像保存成功", null);
    }

    /**
     * Binds a new phone or e-mail (field) to the user, given the code sent to it and, when one is
     * bound already, the code that verified the old one (oldCode).
     */
    private JsonObject rebind(Map<String, String> form, String field, String value, String label) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        String old = Store.text(user, field);
        if (!old.isEmpty() && !store.codeMatches(old, form.get("oldCode"))) {
            return Store.fail("请先验证原" + label);
        }
        if (!store.codeMatches(value, form.get("code"))) {
            return Store.fail("验证码错误");
        }
        JsonObject owner = store.find("users", field, value);
        if (owner != null && owner != user) {
            return Store.fail("该" + label + "已被其他账号绑定");
        }
        store.codes.remove(old);
        store.codes.remove(value);
        user.addProperty(field, value);
        return Store.ok(label + "绑定成功", null);
    }

    /**
     * Sends a code by "mail" (printed to the server's output). Binding needs an address no account
     * has; verifying (SENDUPDATECODE) one that an account has.
     */
    private JsonObject sendEmailCode(Map<String, String> form) {
        String email = form.get("email");
        String status = form.get("status");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.\\w+")) {
            return Store.fail("邮箱格式错误");
        }
        boolean bound = store.find("users", "email", email) != null;
        if (Constant.SENDBINDCODE.equals(status) && bound) {
            return Store.fail("该邮箱已被绑定");
        }
        if (Constant.SENDUPDATECODE.equals(status) && !bound) {
            return Store.fail("该邮箱未绑定");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(email, code);
        System.out.println("Mail to " + email + ": verification code " + code);
        return Store.ok("验证码已发送到邮箱", null);
    }

    /** Checks the code sent to a bound address (first step of changing it). */
    private JsonObject checkBindingEmailNum(Map<String, String> form) {
        String email = form.get("email");
        if (store.find("users", "email", email) == null || !store.codeMatches(email, form.get("emailCode"))) {
            return Store.fail("验证码错误");
        }
        return Store.ok("验证成功", null);
    }

    /** The user's bound platforms as BindingEntity: {"QQ": {"name": ...}, "WEIXIN": ...}. */
    private JsonObject bindings(JsonObject user, String message) {
        if (user == null) {
            return Store.fail("用户不存在");
        }
        JsonObject names = user.has("thirdNames") ? user.getAsJsonObject("thirdNames") : new JsonObject();
        JsonObject entity = new JsonObject();
        for (String type : user.getAsJsonObject("thirdParty").keySet()) {
            JsonObject bound = new JsonObject();
            bound.addProperty("name", Store.text(names, type));
            entity.add(type, bound);
        }
        return Store.ok(message, entity);
    }

    /** Records that the platform's account (appId, shown as name) signs in to the user. */
    static void bind(JsonObject user, String appType, String appId, String name) {
        user.getAsJsonObject("thirdParty").addProperty(appType, appId);
        if (!user.has("thirdNames")) {
            user.add("thirdNames", new JsonObject());
        }
        user.getAsJsonObject("thirdNames").addProperty(appType, name);
    }

    private JsonObject userBundling(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String appType = form.get("appType");
        String appId = form.get("appId");
        if (user == null || appId == null || appId.isEmpty()) {
            return Store.fail("第三方账号信息不完整");
        }
        if (user.getAsJsonObject("thirdParty").has(appType)) {
            return Store.fail("已绑定过该类型的账号");
        }
        for (JsonElement other : store.list("users")) {
            if (appId.equals(Store.text(other.getAsJsonObject().getAsJsonObject("thirdParty"), appType))) {
                return Store.fail("该账号已绑定其他用户");
            }
        }
        bind(user, appType, appId, form.get("cusName"));
        return bindings(user, "绑定成功");
    }

    private JsonObject unBundling(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String appType = form.get("appType");
        if (user == null || !user.getAsJsonObject("thirdParty").has(appType)) {
            return Store.fail("尚未绑定该账号");
        }
        user.getAsJsonObject("thirdParty").remove(appType);
        user.getAsJsonObject("thirdNames").remove(appType);
        return bindings(user, "解绑成功");
    }

    /** A subject as the app lists it: id, parentId, subjectName. */
    private static JsonObject subject(JsonObject subject, JsonElement parentId) {
        JsonObject node = new JsonObject();
        node.add("id", subject.get("id"));
        node.add("parentId", parentId);
        node.add("subjectName", subject.get("subjectName"));
        return node;
    }

    /** The child subject with that id, or null. */
    private static JsonObject child(JsonObject parent, String id) {
        for (JsonElement c : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The guide's choice: the chosen child subjects of one subject become the user's subjects. */
    private JsonObject setUserSubjectData(Map<String, String> form) {
        String sessionId = form.get("sessionId");
        JsonObject user = store.sessionUser(sessionId);
        JsonObject parent = store.byId("subjects", form.get("parentId"));
        if (user == null) {
            return Store.fail("登录已失效,请重新登录");
        }
        JsonArray ids = new JsonArray();
        for (String id : form.getOrDefault("childIds", "").split(",")) {
            JsonObject child = child(parent, id);
            if (child == null) {
                return Store.fail("所选科目不存在");
            }
            ids.add(child.get("id"));
        }
        user.add("subjectIds", ids);
        Map<String, String> userId = new HashMap<>();
        userId.put("userId", Store.text(user, "id"));
        JsonObject answer = Store.ok("保存成功", routes.get("getPersonalData").answer(userId).get("entity"));
        answer.addProperty("sessionId", sessionId);
        answer.addProperty("status", Store.text(user, "mobile").isEmpty() ? "MOBILE" : null);
        return answer;
    }

    /** The subject tree: "0" -> the subjects, each subject's id -> its child subjects. */
    private JsonObject getVocationDataNew() {
        JsonObject tree = new JsonObject();
        JsonArray top = new JsonArray();
        for (JsonElement e : store.list("subjects")) {
            JsonObject s = e.getAsJsonObject();
            top.add(subject(s, new JsonPrimitive(0)));
            JsonArray children = new JsonArray();
            s.getAsJsonArray("children").forEach(c -> children.add(subject(c.getAsJsonObject(), s.get("id"))));
            tree.add(s.get("id").getAsString(), children);
        }
        tree.add("0", top);
        return Store.ok("", tree);
    }

    private JsonObject querySubjectByParentIds(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (String id : form.getOrDefault("parentIds", "").split(",")) {
            JsonObject parent = store.byId("subjects", id);
            if (parent == null) {
                return Store.fail("科目不存在");
            }
            parent.getAsJsonArray("children").forEach(c -> list.add(subject(c.getAsJsonObject(), parent.get("id"))));
        }
        return Store.ok("", list);
    }

    /**
     * LearningEntity: the subjects the user has child subjects of, with those child subjects, and
     * the subjects the user has none of.
     */
    private JsonObject myAcademic(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        JsonArray mine = user.getAsJsonArray("subjectIds");
        JsonArray subjects = new JsonArray();
        JsonArray attach = new JsonArray();
        for (JsonElement e : store.list("subjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray chosen = new JsonArray();
            for (JsonElement c : s.getAsJsonArray("children")) {
                if (mine.contains(c.getAsJsonObject().get("id"))) {
                    JsonObject name = new JsonObject();
                    name.add("subjectName", c.getAsJsonObject().get("subjectName"));
                    chosen.add(name);
                }
            }
            JsonObject row = new JsonObject();
            row.add("subjectName", s.get("subjectName"));
            if (chosen.size() > 0) {
                row.add("id", s.get("id"));
                row.add("childSubjectList", chosen);
                subjects.add(row);
            } else {
                attach.add(row);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectList", subjects);
        entity.add("attachSubjectList", attach);
        return Store.ok("", entity);
    }

    /** Adds child subjects, given as ",parentId,id" entries joined by "#", to the user's subjects. */
    private JsonObject userAddSubject(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        JsonArray added = new JsonArray();
        for (String entry : form.getOrDefault("subjectIds", "").split("#")) {
            String[] ids = entry.replaceFirst("^,", "").split(",");
            JsonObject child = ids.length == 2 ? child(store.byId("subjects", ids[0]), ids[1]) : null;
            if (child == null) {
                return Store.fail("所选科目不存在");
            }
            added.add(child.get("id"));
        }
        JsonArray mine = user.getAsJsonArray("subjectIds");
        added.forEach(id -> {
            if (!mine.contains(id)) {
                mine.add(id);
            }
        });
        return Store.ok("保存成功", null);
    }
}
