package com.veldenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The promotion centre: agents, the courses they promote, their income from the orders of their
 * customers, their subordinate agents, settlements, and the application to become an agent.
 */
class PromotionRoutes {
    private static final int PAGE = 10;

    private final Store store;

    private PromotionRoutes(Store store) {
        this.store = store;
    }

    static void register(Map<String, LocalApiServer.Route> routes, Store store) {
        PromotionRoutes r = new PromotionRoutes(store);
        routes.put("getPopularizeMainData", r::getPopularizeMainData);
        routes.put("extension", r::extension);
        routes.put("getIncomeList", r::getIncomeList);
        routes.put("queryChildAgentUserList", r::queryChildAgentUserList);
        routes.put("countAvailableIncome", r::countAvailableIncome);
        routes.put("settlementIncomeInfo", r::countAvailableIncome);
        routes.put("querySettlementList", r::querySettlementList);
        routes.put("settlementInfoList", r::settlementInfoList);
        routes.put("findSettlementById", r::findSettlementById);
        routes.put("applyAgentUser", r::applyAgentUser);
    }

    private JsonObject agentOfUser(String userId) {
        return store.find("agents", "userId", userId);
    }

    private List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (value.equals(Store.text(e.getAsJsonObject(), field))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> all, String currentPage) {
        int from = Math.min(all.size(), (Integer.parseInt(currentPage) - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static String sum(List<JsonObject> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(order.get("incomePrice").getAsBigDecimal());
        }
        return total.toPlainString();
    }

    /** The "agentIncome" object: the income of the orders and their number. */
    private static JsonObject income(List<JsonObject> orders) {
        JsonObject income = new JsonObject();
        income.addProperty("incomeSumPrice", sum(orders));
        income.addProperty("orderNum", String.valueOf(orders.size()));
        return income;
    }

    private String shareUrl(JsonObject agent) {
        return store.baseUrl + "share?key=" + Store.text(agent, "shareKey");
    }

    private JsonObject getPopularizeMainData(Map<String, String> form) {
        JsonObject agent = agentOfUser(form.get("userId"));
        if (agent == null) {
            return Store.fail("您还不是推广员");
        }
        String agentId = Store.text(agent, "id");
        List<JsonObject> orders = where("agentOrders", "agentId", agentId);
        JsonArray customers = new JsonArray();
        for (JsonObject order : orders) {
            if (!customers.contains(order.get("userId"))) {
                customers.add(order.get("userId"));
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("id", agent.get("id"));
        entity.add("agentIncome", income(orders));
        entity.addProperty("customerNum", customers.size());
        entity.add("userType", agent.get("userType"));
        entity.addProperty("sunNum", String.valueOf(where("agents", "parentId", agentId).size()));
        entity.add("invite", agent.get("invite"));
        entity.addProperty("shareUrl", shareUrl(agent));
        entity.add("agentUserName", agent.get("agentUserName"));
        JsonObject answer = Store.ok("", entity);
        answer.add("shareKey", agent.get("shareKey"));
        return answer;
    }

    /** A page of the catalogue's courses, each with the agent's share link. */
    private JsonObject extension(Map<String, String> form) {
        JsonObject agent = agentOfUser(form.get("userId"));
        if (agent == null) {
            return Store.fail("您还不是推广员");
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            courses.add(e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject course : page(courses, form.get("currentPage"))) {
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "courseName", "courseTypeKey", "summary", "buyCount", "realPrice"}) {
                bean.add(field, course.get(field));
            }
            bean.addProperty("shareUrl", shareUrl(agent) + "&courseId=" + Store.text(course, "id"));
            bean.add("imageMap", store.imageMap(Store.text(course, "image")));
            JsonArray teachers = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("teacherIds")) {
                JsonObject teacher = new JsonObject();
                teacher.add("teacherName", store.byId("teachers", id.getAsString()).get("teacherName"));
                teachers.add(teacher);
            }
            bean.add("teacherList", teachers);
            list.add(bean);
        }
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        return Store.ok("", entity);
    }

    /** The income items (InComeListEntity.EntityBean) of orders, newest first. */
    private JsonArray incomeItems(List<JsonObject> orders) {
        JsonArray items = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            JsonObject customer = store.byId("users", Store.text(order, "userId"));
            JsonObject userMap = new JsonObject();
            userMap.add("nickname", customer.get("nickname"));
            userMap.add("mobile", customer.get("mobile"));
            JsonObject shop = new JsonObject();
            shop.add("shopNames", store.byId("courses", Store.text(order, "courseId")).get("courseName"));
            JsonObject item = new JsonObject();
            item.add("createTime", order.get("createTime"));
            item.add("incomePrice", order.get("incomePrice"));
            item.add("userMap", userMap);
            item.add("order", shop);
            items.add(item);
        }
        return items;
    }

    private JsonObject getIncomeList(Map<String, String> form) {
        JsonObject agent = agentOfUser(form.get("userId"));
        if (agent == null) {
            return Store.fail("您还不是推广员");
        }
        return Store.ok("", incomeItems(where("agentOrders", "agentId", Store.text(agent, "id"))));
    }

    private JsonObject queryChildAgentUserList(Map<String, String> form) {
        List<JsonObject> children = where("agents", "parentId", form.get("agentId"));
        JsonArray list = new JsonArray();
        for (JsonObject child : page(children, form.get("currentPage"))) {
            JsonObject bean = child.deepCopy();
            bean.remove("shareKey");
            List<JsonObject> orders = where("agentOrders", "agentId", Store.text(child, "id"));
            bean.addProperty("customerNum", orders.stream().map(o -> o.get("userId")).distinct().count());
            bean.add("agentIncome", income(orders));
            list.add(bean);
        }
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        entity.addProperty("total", children.size());
        return Store.ok("", entity);
    }

    /** The orders of the agent that no settlement holds yet. */
    private List<JsonObject> unsettled(JsonObject agent) {
        List<JsonObject> orders = where("agentOrders", "agentId", Store.text(agent, "id"));
        for (JsonObject settlement : where("settlements", "agentId", Store.text(agent, "id"))) {
            orders.removeIf(order -> settlement.getAsJsonArray("orderIds").contains(order.get("id")));
        }
        return orders;
    }

    /** The available (not yet settled) income of the user, as "agentIncome". */
    private JsonObject countAvailableIncome(Map<String, String> form) {
        JsonObject agent = agentOfUser(form.get("userId"));
        if (agent == null) {
            return Store.fail("您还不是推广员");
        }
        JsonObject entity = new JsonObject();
        entity.add("agentIncome", income(unsettled(agent)));
        return Store.ok("", entity);
    }

    private List<JsonObject> settledOrders(JsonObject settlement) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement id : settlement.getAsJsonArray("orderIds")) {
            orders.add(store.byId("agentOrders", id.getAsString()));
        }
        return orders;
    }

    private JsonObject querySettlementList(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject settlement : page(where("settlements", "agentId", form.get("agentId")), form.get("currentPage"))) {
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "status", "cycleNum", "createTime"}) {
                bean.add(field, settlement.get(field));
            }
            bean.addProperty("balancePrice", new BigDecimal(sum(settledOrders(settlement))));
            list.add(bean);
        }
        JsonObject entity = new JsonObject();
        entity.add("settlementList", list);
        return Store.ok("", entity);
    }

    private JsonObject settlementInfoList(Map<String, String> form) {
        JsonObject settlement = store.byId("settlements", form.get("settlementId"));
        if (settlement == null) {
            return Store.fail("结算周期不存在");
        }
        JsonArray items = incomeItems(settledOrders(settlement));
        JsonArray list = new JsonArray();
        int from = (Integer.parseInt(form.get("currentPage")) - 1) * PAGE;
        for (int i = from; i < Math.min(items.size(), from + PAGE); i++) {
            list.add(items.get(i));
        }
        JsonObject entity = new JsonObject();
        entity.add("list", list);
        return Store.ok("", entity);
    }

    private JsonObject findSettlementById(Map<String, String> form) {
        JsonObject settlement = store.byId("settlements", form.get("settlementId"));
        JsonObject agent = agentOfUser(form.get("userId"));
        if (settlement == null || agent == null || !agent.get("id").equals(settlement.get("agentId"))) {
            return Store.fail("结算周期不存在");
        }
        JsonObject entity = new JsonObject();
        entity.add("agentIncome", income(settledOrders(settlement)));
        return Store.ok("", entity);
    }

    /** Files the user's application to become an agent: under review (agentStatus 1) until approved. */
    private JsonObject applyAgentUser(Map<String, String> form) {
        JsonObject user = store.byId("users", form.get("userId"));
        if (user == null) {
            return Store.fail("请先登录");
        }
        if (user.has("agentStatus")) {
            return Store.fail(user.get("agentStatus").getAsInt() == 2 ? "您已经是推广员" : "您的推广员申请正在审核中");
        }
        user.addProperty("agentStatus", 1);
        return Store.ok("申请已提交,请等待审核", null);
    }
}
