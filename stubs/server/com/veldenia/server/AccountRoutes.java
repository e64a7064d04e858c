package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldenia.app.util.Constant;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Accounts: log-in (password or third-party), SMS codes, registration, password change and reset,
 * phone binding, profile reads and updates.
 */
class AccountRoutes {
    /** User fields that never leave the server. */
    private static final String[] PRIVATE_FIELDS = {"password", "subjectIds", "thirdParty", "thirdNames", "playHistory", "bespeaks"};
    /** Profile fields updateUserInfo may change; an empty value leaves the field as it is. */
    private static final String[] PROFILE_FIELDS = {"nickname", "realName", "birthday", "userInfo",
            "babyEnglishLevel", "babyBirthday", "babyGender", "babyName"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        AccountRoutes r = new AccountRoutes(store);
        routes.put("logIn", r::logIn);
        routes.put("loginBinding", r::loginBinding);
        routes.put("sendMobileCode", r::sendMobileCode);
        routes.put("registerAccount", r::registerAccount);
        routes.put("checkBindingPhoneNumUser", r::checkBindingPhoneNumUser);
        routes.put("forgetPwd", r::forgetPwd);
        routes.put("bindingPhoneNum", r::bindingPhoneNum);
        routes.put("updateUserInfo", r::updateUserInfo);
        routes.put("updateUserPwd", r::updateUserPwd);
        routes.put("getPersonalData", r::getPersonalData);
    }

    /** The user as the app sees it (PublicEntity.EntityBean). */
    JsonObject bean(JsonObject user) {
        JsonObject bean = user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            bean.remove(field);
        }
        bean.addProperty("avatar", store.imageUrl(Store.text(user, "avatar")));
        return bean;
    }

    /** A log-in answer: the user, a new session token and the step the user still has to take. */
    private JsonObject signedIn(JsonObject user, String message, boolean thirdLogin) {
        JsonObject answer = Store.ok(message, bean(user));
        answer.addProperty("sessionId", store.openSession(user));
        String status = null;
        if (Store.text(user, "mobile").isEmpty()) {
            status = "MOBILE";
        } else if (user.getAsJsonArray("subjectIds").size() == 0) {
            status = "SUBJECT";
        }
        answer.addProperty("status", status);
        answer.addProperty("thirdLogin", thirdLogin);
        return answer;
    }

    private JsonObject newUser(String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId("users"));
        user.addProperty("nickname", nickname);
        user.addProperty("mobile", "");
        user.addProperty("password", "");
        user.addProperty("isBabyData", 0);
        user.add("subjectIds", new JsonArray());
        user.add("thirdParty", new JsonObject());
        user.add("playHistory", new JsonArray());
        store.list("users").add(user);
        return user;
    }

    private JsonObject logIn(Map<String, String> form) {
        String account = form.get("account");
        JsonObject user = store.find("users", "mobile", account);
        if (user == null) {
            user = store.find("users", "email", account);
        }
        if (user == null || Store.text(user, "password").isEmpty()
                || !Store.text(user, "password").equals(form.get("userPassword"))) {
            return Store.fail("账号或密码错误");
        }
        return signedIn(user, "登录成功", false);
    }

    /** Third-party log-in: the platform's user id finds the account, or a new one is made. */
    private JsonObject loginBinding(Map<String, String> form) {
        String appType = form.get("appType");
        String appId = form.get("appId");
        if (appType == null || appId == null || appId.isEmpty()) {
            return Store.fail("第三方账号信息不完整");
        }
        JsonObject user = null;
        for (int i = 0; i < store.list("users").size() && user == null; i++) {
            JsonObject candidate = store.list("users").get(i).getAsJsonObject();
            if (appId.equals(Store.text(candidate.getAsJsonObject("thirdParty"), appType))) {
                user = candidate;
            }
        }
        if (user == null) {
            user = newUser(form.getOrDefault("cusName", appType + "用户"));
            user.addProperty("avatar", form.get("avatar"));
            ProfileRoutes.bind(user, appType, appId, form.get("cusName"));
        }
        return signedIn(user, "登录成功", true);
    }

    /**
     * Sends a code by "SMS" (printed to the server's output). A registration code needs a free
     * number; a code to verify a number (SENDUPDATECODE, also used to reset a password) needs a
     * registered one.
     */
    private JsonObject sendMobileCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        String status = form.get("status");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Store.fail("请输入正确的手机号");
        }
        boolean registered = store.find("users", "mobile", mobile) != null;
        if (Constant.SENDREGISTERCODE.equals(status) && registered) {
            return Store.fail("该手机号已注册");
        }
        if (Constant.SENDUPDATECODE.equals(status) && !registered) {
            return Store.fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return Store.ok("验证码已发送", null);
    }

    private JsonObject registerAccount(Map<String, String> form) {
        String mobile = form.get("mobile");
        String password = form.get("userPassword");
        if (!store.codeMatches(mobile, form.get("code"))) {
            return Store.fail("验证码错误");
        }
        if (store.find("users", "mobile", mobile) != null) {
            return Store.fail("该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            return Store.fail("密码至少6位");
        }
        store.codes.remove(mobile);
        JsonObject user = newUser("用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        return signedIn(user, "注册成功", false);
    }

    /** Checks the code sent to a registered number (first step of a reset or a number change). */
    private JsonObject checkBindingPhoneNumUser(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (store.find("users", "mobile", mobile) == null || !store.codeMatches(mobile, form.get("mobileCode"))) {
            return Store.fail("验证码错误");
        }
        return Store.ok("验证成功", null);
    }

    /** Sets a new password for the account of a number, given the code sent to it. */
    private JsonObject forgetPwd(Map<String, String> form) {
        String mobile = form.get("mobile");
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null || !store.codeMatches(mobile, form.get("code"))) {
            return Store.fail("验证码错误");
        }
        JsonObject refused = setPassword(user, form.get("newPwd"), form.get("confirmPwd"));
        if (refused != null) {
            return refused;
        }
        store.codes.remove(mobile);
        return Store.ok("密码重置成功", null);
    }

    private JsonObject updateUserPwd(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        if (!Store.text(user, "password").equals(form.get("nowPwd"))) {
            return Store.fail("原密码错误");
        }
        JsonObject refused = setPassword(user, form.get("newPwd"), form.get("confirmPwd"));
        return refused != null ? refused : Store.ok("密码修改成功", null);
    }

    /** Sets the password, or returns the refusal when it is too short or not confirmed. */
    private static JsonObject setPassword(JsonObject user, String password, String confirm) {
        if (password == null || password.length() < 6) {
            return Store.fail("密码至少6位");
        }
        if (!password.equals(confirm)) {
            return Store.fail("两次输入的密码不一致");
        }
        user.addProperty("password", password);
        return null;
    }

    /** Binds a number (with its code) to the session's account, and sets its password if given. */
    private JsonObject bindingPhoneNum(Map<String, String> form) {
        JsonObject user = store.sessionUser(form.get("sessionId"));
        String mobile = form.get("mobile");
        if (user == null) {
            return Store.fail("登录已失效,请重新登录");
        }
        if (!store.codeMatches(mobile, form.get("mobileCode"))) {
            return Store.fail("验证码错误");
        }
        JsonObject owner = store.find("users", "mobile", mobile);
        if (owner != null && owner != user) {
            return Store.fail("该手机号已被其他账号绑定");
        }
        store.codes.remove(mobile);
        user.addProperty("mobile", mobile);
        String password = form.get("password");
        if (password != null && !password.isEmpty()) {
            user.addProperty("password", password);
        }
        return signedIn(user, "绑定成功", "true".equals(form.get("isThirdLogin")));
    }

    private JsonObject updateUserInfo(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        for (String field : PROFILE_FIELDS) {
            String value = form.get(field);
            if (value != null && !value.isEmpty()) {
                // Dates are kept as date-times, as the app reads them back ("yyyy-MM-dd HH:mm:ss").
                user.addProperty(field, value.matches("\\d{4}-\\d{2}-\\d{2}") ? value + " 00:00:00" : value);
            }
        }
        String gender = form.get("gender");
        if (gender != null && gender.matches("\\d+")) {
            user.addProperty("gender", Integer.parseInt(gender));
        }
        if (!Store.text(user, "babyName").isEmpty()) {
            user.addProperty("isBabyData", 1);
        }
        return Store.ok("修改成功", bean(user));
    }

    /** The profile with the switches that decide which rows of the "me" page show. */
    private JsonObject getPersonalData(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("用户不存在");
        }
        JsonObject answer = Store.ok("", bean(user));
        JsonObject switches = store.data.getAsJsonObject("switches");
        answer.add("agentSwitch", switches.get("agentSwitch"));
        answer.add("selaSwitch", switches.get("selaSwitch"));
        return answer;
    }
}
