package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.veldenia.app.util.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Orders and money: goods priced from the catalogue, coupons, creating and completing orders (by the
 * balance or at zero price; WeChat and Alipay orders wait unpaid), my orders, my coupons, the balance
 * and its changes, membership plans and activation cards.
 */
class OrderRoutes {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600_000L;

    private final Store store;

    private OrderRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        OrderRoutes r = new OrderRoutes(store);
        routes.put("getOrderData", r::getOrderData);
        routes.put("getCommodityPrice", r::getCommodityPrice);
        routes.put("createAppOrder", r::createAppOrder);
        routes.put("createFreeCourseOrder", r::createFreeCourseOrder);
        routes.put("getMyOrderList", r::getMyOrderList);
        routes.put("getCouponDatas", r::getCouponDatas);
        routes.put("requestMyAccountData", r::requestMyAccountData);
        routes.put("queryUserMemberList", form -> Store.ok("", store.list("memberPlans")));
        routes.put("activationCourse", r::activationCourse);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An order refused: the message for the app. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * The lines of shopData ("id-TYPE-count", comma separated), priced from the catalogue; a top-up
     * ("0-ACCOUNT-amount") costs its amount.
     */
    private JsonArray items(JsonObject user, String shopData) throws Refused {
        if (user == null) {
            throw new Refused("请先登录");
        }
        JsonArray items = new JsonArray();
        for (String line : (shopData == null ? "" : shopData).split(",")) {
            String[] part = line.split("-");
            if (part.length != 3) {
                throw new Refused("订单数据错误");
            }
            double count = Double.parseDouble(part[2]);
            JsonObject item = new JsonObject();
            item.addProperty("shopId", Integer.parseInt(part[0]));
            item.addProperty("shopType", part[1]);
            if (Constant.ORDER_ACCOUNT_TYPE.equals(part[1])) {
                if (count <= 0) {
                    throw new Refused("充值金额错误");
                }
                item.addProperty("shopName", "账户充值");
                item.addProperty("price", money(count));
            } else {
                JsonObject goods = goods(part[1], part[0]);
                if (goods == null) {
                    throw new Refused("商品不存在");
                }
                if (!Constant.ORDER_MEMBER.equals(part[1]) && record(user, part[1], part[0]) != null) {
                    throw new Refused("您已购买过该商品");
                }
                boolean course = Constant.ORDER_COURSE.equals(part[1]);
                item.addProperty("shopName", Store.text(goods, course ? "courseName" : "title"));
                item.addProperty("price", money(goods.get(course ? "realPrice" : "price").getAsDouble() * count));
                if (course) {
                    item.add("subjectId", goods.get("subjectId"));
                }
            }
            items.add(item);
        }
        return items;
    }

    /** The catalogue record an order line names: a course, a member plan, a question or an exam paper. */
    private JsonObject goods(String type, String id) {
        String list = Constant.ORDER_COURSE.equals(type) ? "courses" : Constant.ORDER_MEMBER.equals(type) ? "memberPlans"
                : Constant.ORDER_ATTEND.equals(type) ? "questions" : Constant.ORDER_EXAM.equals(type) ? "papers" : null;
        return list == null || !store.data.has(list) ? null : store.byId(list, id);
    }

    /** The user's purchase record of a course, question or paper, or null. */
    private JsonObject record(JsonObject user, String type, String shopId) {
        for (JsonElement e : store.list("buyRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(user.get("id")) && type.equals(Store.text(record, "shopType"))
                    && shopId.equals(Store.text(record, "shopId"))) {
                return record;
            }
        }
        return null;
    }

    private static double sum(JsonArray items) {
        double sum = 0;
        for (JsonElement item : items) {
            sum += item.getAsJsonObject().get("price").getAsDouble();
        }
        return money(sum);
    }

    private boolean expired(JsonObject coupon) {
        return coupon.get("timeType").getAsInt() != 2 && parse(Store.text(coupon, "endTime")) < System.currentTimeMillis();
    }

    /** Whether the user's coupon code can be used on these order lines now. */
    private boolean applies(JsonObject code, JsonArray items) {
        JsonObject coupon = store.byId("coupons", Store.text(code, "couponId"));
        if (code.get("status").getAsInt() != 1 || expired(coupon)
                || sum(items) < Double.parseDouble(Store.text(coupon, "minAmount"))) {
            return false;
        }
        JsonArray courses = coupon.getAsJsonArray("courseIds");
        JsonArray subjects = coupon.getAsJsonArray("subjectIds");
        if (courses.size() == 0 && subjects.size() == 0) {
            return true;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (Constant.ORDER_COURSE.equals(Store.text(item, "shopType"))
                    && (courses.contains(item.get("shopId")) || subjects.contains(item.get("subjectId")))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject code(JsonObject user, String code) {
        JsonObject found = store.find("couponCodes", "code", code);
        return found != null && found.get("userId").equals(user.get("id")) ? found : null;
    }

    /** What the coupon code takes off the order lines; 0 without a code. */
    private double discount(JsonObject user, JsonArray items, String couponCode) throws Refused {
        if (couponCode == null || couponCode.isEmpty()) {
            return 0;
        }
        JsonObject code = code(user, couponCode);
        if (code == null || !applies(code, items)) {
            throw new Refused("该优惠券不可用");
        }
        JsonObject coupon = store.byId("coupons", Store.text(code, "couponId"));
        double sum = sum(items);
        double limit = coupon.get("limitAtion").getAsDouble();
        return money(coupon.get("type").getAsInt() == 1 ? sum * (1 - limit / 10) : Math.min(limit, sum));
    }

    /** The prices of an order: sumRealPrice (to pay) and sumDiscountPrice (taken off). */
    private static JsonObject prices(double sum, double discount) {
        JsonObject entity = new JsonObject();
        entity.addProperty("sumRealPrice", money(sum - discount));
        entity.addProperty("sumDiscountPrice", discount);
        return entity;
    }

    /** An order line of a coupon code as the order screens show it (SubmitOrderEntity.CouponCodeListBean). */
    private JsonObject orderCoupon(JsonObject code) {
        JsonObject coupon = store.byId("coupons", Store.text(code, "couponId")).deepCopy();
        JsonObject bean = new JsonObject();
        bean.add("code", code.get("code"));
        bean.add("type", coupon.get("type"));
        bean.add("status", code.get("status"));
        bean.add("endTime", coupon.get("endTime"));
        bean.add("coupon", coupon);
        return bean;
    }

    private JsonObject getOrderData(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        try {
            JsonArray items = items(user, form.get("shopData"));
            JsonObject entity = prices(sum(items), 0);
            JsonArray coupons = new JsonArray();
            for (JsonElement e : store.list("couponCodes")) {
                if (e.getAsJsonObject().get("userId").equals(user.get("id")) && applies(e.getAsJsonObject(), items)) {
                    coupons.add(orderCoupon(e.getAsJsonObject()));
                }
            }
            entity.add("couponCodeList", coupons);
            return Store.ok("", entity);
        } catch (Refused refused) {
            return Store.fail(refused.getMessage());
        }
    }

    private JsonObject getCommodityPrice(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        try {
            JsonArray items = items(user, form.get("shopData"));
            return Store.ok("", prices(sum(items), discount(user, items, form.get("couponCode"))));
        } catch (Refused refused) {
            return Store.fail(refused.getMessage());
        }
    }

    /** Makes an order; it is unpaid (INIT) until paid, with its coupon frozen meanwhile. */
    private JsonObject newOrder(JsonObject user, JsonArray items, String payType, String couponCode, double discount) {
        JsonObject order = new JsonObject();
        int id = store.nextId("orders");
        order.addProperty("id", id);
        order.addProperty("orderNo", String.valueOf(id));
        order.add("userId", user.get("id"));
        order.addProperty("orderStatus", "INIT");
        order.addProperty("payType", payType);
        order.addProperty("couponCode", couponCode);
        order.addProperty("realPrice", money(sum(items) - discount));
        order.addProperty("createTime", now());
        order.add("orderDetailsList", items);
        store.list("orders").add(order);
        if (couponCode != null && !couponCode.isEmpty()) {
            code(user, couponCode).addProperty("status", 2);
        }
        return order;
    }

    /** The user's balance (a new account has none yet). */
    private static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    private void accountChange(JsonObject user, String description, double amount) {
        user.addProperty("balance", money(balance(user) + amount));
        JsonObject change = new JsonObject();
        change.add("userId", user.get("id"));
        change.addProperty("description", description);
        change.addProperty("createTime", now());
        change.addProperty("trxAmount", amount);
        store.list("accountRecords").add(change);
    }

    /** A paid order: its coupon is used up and each line is delivered. */
    private void complete(JsonObject user, JsonObject order) {
        order.addProperty("orderStatus", "SUCCESS");
        String couponCode = Store.text(order, "couponCode");
        if (!couponCode.isEmpty()) {
            code(user, couponCode).addProperty("status", 5);
        }
        for (JsonElement e : order.getAsJsonArray("orderDetailsList")) {
            JsonObject item = e.getAsJsonObject();
            String type = Store.text(item, "shopType");
            if (Constant.ORDER_ACCOUNT_TYPE.equals(type)) {
                accountChange(user, "账户充值", item.get("price").getAsDouble());
            } else if (Constant.ORDER_MEMBER.equals(type)) {
                long from = Math.max(user.has("memberEndTime") ? user.get("memberEndTime").getAsLong() : 0, System.currentTimeMillis());
                int days = store.byId("memberPlans", Store.text(item, "shopId")).get("days").getAsInt();
                user.addProperty("memberEndTime", from + days * DAY);
            } else {
                JsonObject record = new JsonObject();
                record.addProperty("id", store.nextId("buyRecords"));
                record.add("userId", user.get("id"));
                record.addProperty("shopType", type);
                record.add("shopId", item.get("shopId"));
                record.add("orderNo", order.get("orderNo"));
                JsonObject course = Constant.ORDER_COURSE.equals(type) ? store.byId("courses", Store.text(item, "shopId")) : null;
                // A course sold with activation cards is usable (status 1) once a card activates it.
                record.addProperty("status", course != null && course.has("activation") ? 0 : 1);
                store.list("buyRecords").add(record);
                if (course != null) {
                    course.addProperty("buyCount", course.get("buyCount").getAsInt() + 1);
                }
            }
        }
    }

    /**
     * Creates an order. Paid from the balance (ACCOUNT) or costing nothing, it completes at once;
     * a WeChat or Alipay order waits unpaid for its payment.
     */
    private JsonObject createAppOrder(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String payType = form.get("payType");
        String couponCode = form.get("couponCode");
        try {
            JsonArray items = items(user, form.get("shopData"));
            double discount = discount(user, items, couponCode);
            boolean byBalance = Constant.ACCOUNT_TYPE.equals(payType);
            if (byBalance && balance(user) < money(sum(items) - discount)) {
                throw new Refused("余额不足,请先充值");
            }
            JsonObject order = newOrder(user, items, payType, couponCode, discount);
            double realPrice = order.get("realPrice").getAsDouble();
            if (byBalance && realPrice > 0) {
                accountChange(user, "购买: " + items.get(0).getAsJsonObject().get("shopName").getAsString(), -realPrice);
            }
            if (byBalance || realPrice == 0) {
                complete(user, order);
            }
            JsonObject entity = new JsonObject();
            entity.add("orderNo", order.get("orderNo"));
            entity.addProperty("realPrice", realPrice);
            return Store.ok("订单已创建", entity);
        } catch (Refused refused) {
            return Store.fail(refused.getMessage());
        }
    }

    /** Enrols in free courses (FREE) or, for a member, in any course (MEMBER): an order of price 0. */
    private JsonObject createFreeCourseOrder(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String payType = form.get("payType");
        try {
            JsonArray items = items(user, form.get("shopData"));
            boolean member = user.has("memberEndTime") && user.get("memberEndTime").getAsLong() > System.currentTimeMillis();
            if ("MEMBER".equals(payType) && !member) {
                throw new Refused("您还不是会员");
            }
            if (!"MEMBER".equals(payType) && sum(items) > 0) {
                throw new Refused("该课程不是免费课程");
            }
            JsonObject order = newOrder(user, items, payType, null, sum(items));
            complete(user, order);
            return Store.ok("报名成功", null);
        } catch (Refused refused) {
            return Store.fail(refused.getMessage());
        }
    }

    /** The user's records of a list, newest first, one page of them (null past the last page). */
    private JsonArray page(String list, JsonObject user, String currentPage) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (user != null && e.getAsJsonObject().get("userId").equals(user.get("id"))) {
                mine.add(0, e.getAsJsonObject());
            }
        }
        int from = (Integer.parseInt(currentPage) - 1) * PAGE_SIZE;
        if (from >= mine.size()) {
            return null;
        }
        JsonArray page = new JsonArray();
        mine.subList(from, Math.min(from + PAGE_SIZE, mine.size())).forEach(page::add);
        return page;
    }

    private static JsonObject listEntity(JsonArray list) {
        JsonObject entity = new JsonObject();
        entity.add("list", list == null ? JsonNull.INSTANCE : list);
        return entity;
    }

    private JsonObject getMyOrderList(Map<String, String> form) {
        JsonArray page = page("orders", store.byId("users", form.get("userId")), form.get("currentPage"));
        return Store.ok("", listEntity(page == null ? new JsonArray() : page));
    }

    /** My coupon codes as "my coupons" shows them (CouponEntity.ListBean); no entity past the last page. */
    private JsonObject getCouponDatas(Map<String, String> form) {
        JsonArray page = page("couponCodes", store.byId("users", form.get("userId")), form.get("currentPage"));
        if (page == null) {
            return Store.ok("", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page) {
            JsonObject coupon = store.byId("coupons", Store.text(e.getAsJsonObject(), "couponId"));
            JsonObject bean = new JsonObject();
            bean.add("type", coupon.get("type"));
            bean.addProperty("limitAtion", Store.text(coupon, "limitAtion"));
            bean.add("status", e.getAsJsonObject().get("status"));
            for (String field : new String[]{"timeType", "beginTime", "endTime"}) {
                bean.add(field, coupon.get(field));
            }
            JsonObject rules = new JsonObject();
            rules.add("minAmount", coupon.get("minAmount"));
            if (coupon.get("timeType").getAsInt() != 2) {
                long left = expired(coupon) ? 0 : 1 + (long) Math.floor((double) (parse(Store.text(coupon, "endTime")) - System.currentTimeMillis()) / DAY);
                rules.addProperty("endDayNum", String.valueOf(left));
            }
            rules.add("courseList", names(coupon.getAsJsonArray("courseIds"), "courses", "courseName"));
            rules.add("subjectList", names(coupon.getAsJsonArray("subjectIds"), "subjects", "subjectName"));
            bean.add("coupon", rules);
            list.add(bean);
        }
        return Store.ok("", listEntity(list));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** [{field: name}] of the records with these ids; subjects are looked up among the children too. */
    private JsonArray names(JsonArray ids, String list, String field) {
        JsonArray names = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement e : store.list(list)) {
                List<JsonElement> candidates = new ArrayList<>();
                candidates.add(e);
                if (e.getAsJsonObject().has("children")) {
                    e.getAsJsonObject().getAsJsonArray("children").forEach(candidates::add);
                }
                for (JsonElement c : candidates) {
                    if (c.getAsJsonObject().get("id").equals(id)) {
                        JsonObject name = new JsonObject();
                        name.add(field, c.getAsJsonObject().get(field));
                        names.add(name);
                    }
                }
            }
        }
        return names;
    }

    /** The balance and one page of its changes (MyAccountDataEntity); no list past the last page. */
    private JsonObject requestMyAccountData(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            JsonObject answer = new JsonObject();
            answer.add("myAccountEntity", Store.fail("请先登录"));
            answer.add("myAccountListEntity", Store.fail("请先登录"));
            return answer;
        }
        JsonObject account = new JsonObject();
        account.addProperty("balance", balance(user));
        JsonObject answer = new JsonObject();
        answer.add("myAccountEntity", Store.ok("", account));
        answer.add("myAccountListEntity", Store.ok("", listEntity(page("accountRecords", user, form.get("currentPage")))));
        answer.addProperty("currentPage", Integer.parseInt(form.get("currentPage")));
        return answer;
    }

    /** Activates the user's bought course (its purchase record) with an unused card for that course. */
    private JsonObject activationCourse(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject card = store.find("activationCards", "cardNum", form.get("cardNum"));
        JsonObject record = store.byId("buyRecords", form.get("recordId"));
        if (card == null || !Store.text(card, "cardPwd").equals(form.get("cardPwd"))) {
            return Store.fail("卡号或密码错误");
        }
        if (card.get("used").getAsBoolean()) {
            return Store.fail("该激活卡已被使用");
        }
        if (user == null || record == null || !record.get("userId").equals(user.get("id"))
                || !Store.text(record, "shopId").equals(form.get("courseId")) || !Store.text(card, "courseId").equals(form.get("courseId"))) {
            return Store.fail("该激活卡不能激活此课程");
        }
        if (record.get("status").getAsInt() == 1) {
            return Store.fail("课程已激活");
        }
        record.addProperty("status", 1);
        card.addProperty("used", true);
        card.add("userId", user.get("id"));
        return Store.ok("激活成功", null);
    }
}
