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
import java.time.LocalDate;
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

    /** Order type -> the catalogue list of its goods, and the field that names them. */
    private static final Map<String, String> LISTS = Map.of(Constant.ORDER_COURSE, "courses", Constant.ORDER_MEMBER, "memberPlans",
            Constant.ORDER_ATTEND, "questions", Constant.ORDER_EXAM, "examPapers");
    private static final Map<String, String> NAMES = Map.of(Constant.ORDER_COURSE, "courseName", Constant.ORDER_MEMBER, "title",
            Constant.ORDER_ATTEND, "context", Constant.ORDER_EXAM, "name");

    private final Store store;

    private OrderRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        OrderRoutes r = new OrderRoutes(store);
        routes.put("getOrderData", r::getOrderData);
        routes.put("getCommodityPrice", r::getCommodityPrice);
        routes.put("createAppOrder", r::createAppOrder);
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
     * The order line of shopData ("id-TYPE-count"), priced from the catalogue; a top-up
     * ("0-ACCOUNT-amount") costs its amount.
     */
    private JsonObject item(JsonObject user, String shopData) throws Refused {
        if (user == null) {
            throw new Refused("请先登录");
        }
        String[] part = String.valueOf(shopData).split("-");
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
            return item;
        }
        JsonObject goods = goods(part[1], String.valueOf(item.get("shopId")));
        if (goods == null) {
            throw new Refused("商品不存在");
        }
        if (owns(user, part[1], goods)) {
            throw new Refused("您已购买过该商品");
        }
        item.addProperty("shopName", Store.text(goods, NAMES.get(part[1])));
        item.addProperty("price", money(goods.get(Constant.ORDER_COURSE.equals(part[1]) ? "realPrice" : "price").getAsDouble() * count));
        item.add("subjectId", goods.get("subjectId"));
        return item;
    }

    private JsonObject goods(String type, String id) {
        String list = LISTS.get(type);
        return list == null || !store.data.has(list) ? null : store.byId(list, id);
    }

    /** Whether the user has bought the course (a paid order), the answer of the question or the exam paper. */
    private boolean owns(JsonObject user, String type, JsonObject goods) {
        switch (type) {
            case Constant.ORDER_COURSE:
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.get("userId").equals(user.get("id")) && goods.get("id").equals(order.get("courseId"))
                            && "SUCCESS".equals(Store.text(order, "status"))) {
                        return true;
                    }
                }
                return false;
            case Constant.ORDER_ATTEND:
                return ids(goods, "attendUserIds").contains(user.get("id"));
            case Constant.ORDER_EXAM:
                return ids(user, "examPaperIds").contains(goods.get("id"));
            default:
                return false;
        }
    }

    /** The record's array field, made empty when absent. */
    private static JsonArray ids(JsonObject record, String field) {
        if (!record.has(field)) {
            record.add(field, new JsonArray());
        }
        return record.getAsJsonArray(field);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private boolean expired(JsonObject coupon) {
        return coupon.get("timeType").getAsInt() != 2 && parse(Store.text(coupon, "endTime")) < System.currentTimeMillis();
    }

    /** Whether the user's coupon code can be used on the order line now. */
    private boolean applies(JsonObject code, JsonObject item) {
        JsonObject coupon = store.byId("coupons", Store.text(code, "couponId"));
        if (code.get("status").getAsInt() != 1 || expired(coupon)
                || item.get("price").getAsDouble() < Double.parseDouble(Store.text(coupon, "minAmount"))) {
            return false;
        }
        JsonArray courses = coupon.getAsJsonArray("courseIds");
        JsonArray subjects = coupon.getAsJsonArray("subjectIds");
        return courses.size() == 0 && subjects.size() == 0 || Constant.ORDER_COURSE.equals(Store.text(item, "shopType"))
                && (courses.contains(item.get("shopId")) || subjects.contains(item.get("subjectId")));
    }

    private JsonObject code(JsonObject user, String code) {
        JsonObject found = store.find("couponCodes", "code", code);
        return found != null && found.get("userId").equals(user.get("id")) ? found : null;
    }

    /** What the coupon code takes off the order line; 0 without a code. */
    private double discount(JsonObject user, JsonObject item, String couponCode) throws Refused {
        if (couponCode == null || couponCode.isEmpty()) {
            return 0;
        }
        JsonObject code = code(user, couponCode);
        if (code == null || !applies(code, item)) {
            throw new Refused("该优惠券不可用");
        }
        JsonObject coupon = store.byId("coupons", Store.text(code, "couponId"));
        double price = item.get("price").getAsDouble();
        double limit = coupon.get("limitAtion").getAsDouble();
        return money(coupon.get("type").getAsInt() == 1 ? price * (1 - limit / 10) : Math.min(limit, price));
    }

    /** The prices of an order: sumRealPrice (to pay) and sumDiscountPrice (taken off). */
    private static JsonObject prices(JsonObject item, double discount) {
        JsonObject entity = new JsonObject();
        entity.addProperty("sumRealPrice", money(item.get("price").getAsDouble() - discount));
        entity.addProperty("sumDiscountPrice", discount);
        return entity;
    }

    /** A coupon code as the order screens show it (SubmitOrderEntity.CouponCodeListBean). */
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
            JsonObject item = item(user, form.get("shopData"));
            JsonObject entity = prices(item, 0);
            JsonArray coupons = new JsonArray();
            for (JsonElement e : store.list("couponCodes")) {
                if (e.getAsJsonObject().get("userId").equals(user.get("id")) && applies(e.getAsJsonObject(), item)) {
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
            JsonObject item = item(user, form.get("shopData"));
            return Store.ok("", prices(item, discount(user, item, form.get("couponCode"))));
        } catch (Refused refused) {
            return Store.fail(refused.getMessage());
        }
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

    /** A paid order: its coupon is used up and what it bought is delivered. */
    private void complete(JsonObject user, JsonObject order) {
        order.addProperty("status", "SUCCESS");
        String couponCode = Store.text(order, "couponCode");
        if (!couponCode.isEmpty()) {
            code(user, couponCode).addProperty("status", 5);
        }
        String type = Store.text(order, "shopType");
        JsonObject goods = goods(type, Store.text(order, "shopId"));
        if (Constant.ORDER_ACCOUNT_TYPE.equals(type)) {
            accountChange(user, "账户充值", order.get("amount").getAsDouble());
        } else if (Constant.ORDER_MEMBER.equals(type)) {
            String until = Store.text(user, "memberUntil");
            LocalDate from = until.compareTo(today()) >= 0 ? LocalDate.parse(until) : LocalDate.now();
            user.addProperty("memberUntil", from.plusDays(goods.get("days").getAsInt()).toString());
        } else if (Constant.ORDER_ATTEND.equals(type)) {
            ids(goods, "attendUserIds").add(user.get("id"));
        } else if (Constant.ORDER_EXAM.equals(type)) {
            ids(user, "examPaperIds").add(goods.get("id"));
        } else {
            // A package is sold with activation cards: it is usable once a card activates it.
            order.addProperty("activated", !"PACKAGE".equals(Store.text(goods, "courseTypeKey")));
            goods.addProperty("buyCount", goods.get("buyCount").getAsInt() + 1);
        }
    }

    /**
     * Creates an order; it is unpaid (INIT), with its coupon frozen, until paid. Paid from the
     * balance (ACCOUNT) or costing nothing, it completes at once; a WeChat or Alipay order waits
     * for its payment.
     */
    private JsonObject createAppOrder(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        String payType = form.get("payType");
        String couponCode = form.get("couponCode");
        try {
            JsonObject item = item(user, form.get("shopData"));
            double price = money(item.get("price").getAsDouble() - discount(user, item, couponCode));
            boolean byBalance = Constant.ACCOUNT_TYPE.equals(payType);
            if (byBalance && balance(user) < price) {
                throw new Refused("余额不足,请先充值");
            }
            JsonObject order = new JsonObject();
            int id = store.nextId("orders");
            order.addProperty("id", id);
            order.addProperty("orderNo", String.valueOf(id));
            order.add("userId", user.get("id"));
            for (String field : new String[]{"shopId", "shopType", "shopName"}) {
                order.add(field, item.get(field));
            }
            order.add("courseId", Constant.ORDER_COURSE.equals(Store.text(item, "shopType")) ? item.get("shopId") : JsonNull.INSTANCE);
            order.add("amount", item.get("price"));
            order.addProperty("payType", payType);
            order.addProperty("price", price);
            order.addProperty("status", "INIT");
            order.addProperty("couponCode", couponCode);
            order.addProperty("createTime", now());
            store.list("orders").add(order);
            if (couponCode != null && !couponCode.isEmpty()) {
                code(user, couponCode).addProperty("status", 2);
            }
            if (byBalance && price > 0) {
                accountChange(user, "购买: " + Store.text(item, "shopName"), -price);
            }
            if (byBalance || price == 0) {
                complete(user, order);
            }
            JsonObject entity = new JsonObject();
            entity.add("orderNo", order.get("orderNo"));
            entity.addProperty("realPrice", price);
            return Store.ok("订单已创建", entity);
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

    /** My orders (MyOrderEntity.ListBean): each with its status and its line. */
    private JsonObject getMyOrderList(Map<String, String> form) {
        JsonArray page = page("orders", store.byId("users", form.get("userId")), form.get("currentPage"));
        JsonArray list = new JsonArray();
        for (JsonElement e : page == null ? new JsonArray() : page) {
            JsonObject order = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            // A free enrolment's order names only its course.
            boolean enrolment = !order.has("shopType");
            detail.addProperty("shopName", enrolment ? Store.text(store.byId("courses", Store.text(order, "courseId")), "courseName")
                    : Store.text(order, "shopName"));
            detail.addProperty("shopType", enrolment ? Constant.ORDER_COURSE : Store.text(order, "shopType"));
            detail.add("price", order.get("price"));
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject bean = new JsonObject();
            bean.add("id", order.get("id"));
            bean.add("orderStatus", order.get("status"));
            bean.add("orderDetailsList", details);
            list.add(bean);
        }
        return Store.ok("", listEntity(list));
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
                double left = (parse(Store.text(coupon, "endTime")) - System.currentTimeMillis()) / (double) DAY;
                rules.addProperty("endDayNum", String.valueOf(Math.max(0, (long) Math.ceil(left))));
            }
            JsonArray subjects = new JsonArray();
            store.list("subjects").forEach(subject -> subjects.addAll(subject.getAsJsonObject().getAsJsonArray("children")));
            rules.add("courseList", names(coupon.getAsJsonArray("courseIds"), store.list("courses"), "courseName"));
            rules.add("subjectList", names(coupon.getAsJsonArray("subjectIds"), subjects, "subjectName"));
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

    /** [{field: name}] of the records with these ids. */
    private static JsonArray names(JsonArray ids, JsonArray records, String field) {
        JsonArray names = new JsonArray();
        for (JsonElement e : records) {
            if (ids.contains(e.getAsJsonObject().get("id"))) {
                JsonObject name = new JsonObject();
                name.add(field, e.getAsJsonObject().get(field));
                names.add(name);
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

    /** Activates the user's bought course (its paid order, the record) with an unused card for that course. */
    private JsonObject activationCourse(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        JsonObject card = store.find("activationCards", "cardNum", form.get("cardNum"));
        JsonObject record = store.byId("orders", form.get("recordId"));
        if (card == null || !Store.text(card, "cardPwd").equals(form.get("cardPwd"))) {
            return Store.fail("卡号或密码错误");
        }
        if (card.get("used").getAsBoolean()) {
            return Store.fail("该激活卡已被使用");
        }
        if (user == null || record == null || !record.get("userId").equals(user.get("id"))
                || !Store.text(record, "courseId").equals(form.get("courseId")) || !Store.text(card, "courseId").equals(form.get("courseId"))) {
            return Store.fail("该激活卡不能激活此课程");
        }
        if (record.get("activated").getAsBoolean()) {
            return Store.fail("课程已激活");
        }
        record.addProperty("activated", true);
        card.addProperty("used", true);
        card.add("userId", user.get("id"));
        return Store.ok("激活成功", null);
    }
}
