/*
 * Drives the app's ordering, coupon, payment-result, balance, top-up, membership and
 * activation-card screens under Robolectric against LocalApiServer, checking both what the screens
 * show and how the server's JSON store changes. Before each test the server is started and USER is
 * written into preferences as the logged-in id. Helpers look records up in the store, click views
 * with the main looper idled around each click, and turn each started intent into the next built
 * activity. The usual path builds an order or top-up screen from an intent, may pick a coupon
 * through OrderCouponActivity by feeding its result back, chooses a payment way, then follows to
 * SureOrderActivity or PaySuccessActivity. All tests share one mutable store, so tests that add
 * records give them their own codes or ids.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.veldenia.app.activity.ActivationCourseActivity;
import com.veldenia.app.activity.CouponActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.MyAccountActivity;
import com.veldenia.app.activity.MyMemberActivity;
import com.veldenia.app.activity.MyOrderActivity;
import com.veldenia.app.activity.OpenMemberActivity;
import com.veldenia.app.activity.OrderCouponActivity;
import com.veldenia.app.activity.PaySuccessActivity;
import com.veldenia.app.activity.QuestionDetailActivity;
import com.veldenia.app.activity.RechargeActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.activity.SureOrderActivity;
import com.veldenia.app.adapter.OrderCouponAdapter;
import com.veldenia.app.community.ClassDetailsActivity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.exam.acticity.ExamBeginAcitivity;
import com.veldenia.app.exam.acticity.ExamRealTopicTestActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

/** Orders, coupons, payment result, balance, top-up, membership and activation cards. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /** The seed's buyer of this area (balance, coupons, a package to activate). */
    private static final int USER = 30;

    /**
     * Runs before every test, so each test starts from the server being started and USER logged
     * in; a test that logs in someone else overwrites the same preference key.
     */
    @Before
    public void logIn() throws Exception {
        // Started here rather than once per class, because Robolectric may give each test a fresh
        // application.
        LocalApiServer.start();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, USER);
    }

    /**
     * The id is passed as a string because find compares each field's string form, so user 30 is
     * matched as "30".
     */
    private static JsonObject user() {
        return find("users", "id", String.valueOf(USER));
    }

    /** The view of the list's row at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        // A measure spec of 0 is UNSPECIFIED, and the fixed 1000 by 5000 layout then creates view
        // holders for every row that fits in that height; a row below it has no holder, and the
        // next line throws on the null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Linear scan returning the first record whose field, read as a string, equals the value;
     * returns null when nothing matches and throws if a record lacks the field.
     */
    private static JsonObject find(String list, String field, String value) {
        for (JsonElement e : LocalApiServer.data().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Idling first lets pending posts, such as loaded data, reach the views before the click,
        // and idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that clicks every TextView whose whole text matches, and keeps descending
     * after a match, so two views with the same text are both clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent off the queue, so a second call sees the next one; it is null
        // and throws below when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the same intent the app sent, so extras reach
        // the new screen unchanged.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the intent an order screen expects, with the item id stored under the key its order
     * type uses.
     */
    private static Intent order(String type, String idKey, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra(idKey, id).putExtra(Constant.ORDER_TYPE_KEY, type);
    }

    /** Picks the coupon with this code on the order screen, through OrderCouponActivity. */
    private static void chooseCoupon(Activity orderScreen, String code) {
        click(orderScreen, R.id.pay_coupon_btn);
        // The picker is started for a result, so its intent comes from the result queue, not from
        // the plain started-activity queue.
        Intent chooser = shadowOf(orderScreen).getNextStartedActivityForResult().intent;
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, chooser).setup().get();
        RecyclerView list = coupons.findViewById(R.id.mycoupon_recycler);
        // Walks the adapter until the code matches; a code absent from the list runs past the end
        // and fails in getItem.
        int position = 0;
        while (!code.equals(((OrderCouponAdapter) list.getAdapter()).getItem(position).getCode())) {
            position++;
        }
        row(list, position).performClick();
        // Picking a row must close the picker by itself, or the result read next would not be
        // final.
        assertTrue(coupons.isFinishing());
        // Delivers the picker's result code and data to the order screen as the system would on
        // return.
        shadowOf(orderScreen).receiveResult(chooser, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /** Pays the order screen's order in the way of the button, once its price and the balance are shown. */
    private static void pay(Activity submit, String price, int way) {
        // Waiting for the price and a non-empty balance means the order details and the account
        // have both loaded before the payment way is chosen.
        WaitFor.until(() -> text(submit, R.id.commodity_price_3).equals(price) && !text(submit, R.id.pay_account_banlance).isEmpty());
        click(submit, way);
        click(submit, R.id.pay_now_btn);
        // The order screen finishes itself once the order is placed, so this marks the point where
        // the next activity has been started.
        WaitFor.until(submit::isFinishing);
    }

    /** Confirms a WeChat or Alipay order, which stays unpaid. */
    private static void payUnpaid(Activity submit) {
        SureOrderActivity sure = next(submit, SureOrderActivity.class);
        click(sure, R.id.sure_order_pay);
        // Confirming on the sure screen leaves the store's order at INIT, unlike the balance path,
        // which ends at SUCCESS.
        assertEquals("INIT", find("orders", "orderNo", text(sure, R.id.sure_order_num)).get("status").getAsString());
    }

    /** The order the result screen shows, completed. */
    private static JsonObject completed(PaySuccessActivity result) {
        // Reads the order number from the result screen, so the check is on the order that screen
        // reports.
        JsonObject order = find("orders", "orderNo", text(result, R.id.finish_order_num));
        assertEquals("SUCCESS", order.get("status").getAsString());
        return order;
    }

    /**
     * The fixed screen size gives the visible-rect check below real dimensions to test against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void courseOrderWithACouponPaidFromTheBalanceShowsTheResultAndJoinsTheClass() {
        // Taken before paying, so the later check measures only this order's debit.
        double balance = user().get("balance").getAsDouble();
        Intent intent = order(Constant.ORDER_COURSE, Constant.COURSEID, 2)
                .putExtra(Constant.COURSE_TYPE_KEY, "VIDEO").putExtra(Constant.CLASS_ID_KEY, "7");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        WaitFor.until(() -> text(submit, R.id.commodity_price_3).equals("199.0") && !text(submit, R.id.pay_account_banlance).isEmpty());
        chooseCoupon(submit, "CP3002");
        // The coupon takes 20 percent off: 199.0 times 0.8 is 159.2, and the 39.8 difference is
        // shown as the discount.
        WaitFor.until(() -> text(submit, R.id.commodity_price_3).equals("159.2"));
        assertEquals("39.8", text(submit, R.id.commodity_price_1));
        assertEquals("会计课程8折券", text(submit, R.id.has_coupon));
        View payNow = submit.findViewById(R.id.pay_now_btn);
        Rect shown = new Rect();
        // The button counts as fully shown only if it has a visible rect whose height equals its
        // own, so a clipped button fails.
        assertTrue(payNow.getGlobalVisibleRect(shown) && shown.height() == payNow.getHeight());

        pay(submit, "159.2", R.id.pay_account_btn);
        PaySuccessActivity result = next(submit, PaySuccessActivity.class);
        assertEquals(result.getString(R.string.pay_account_way), text(result, R.id.finish_pay_type));
        JsonObject order = completed(result);
        assertEquals(2, order.get("courseId").getAsInt());
        assertTrue(order.get("activated").getAsBoolean());
        // The tolerance absorbs double rounding, since 159.2 has no exact binary value.
        assertEquals(balance - 159.2, user().get("balance").getAsDouble(), 0.001);
        // The code's status in the store moves to 5 once the order it was applied to completes.
        assertEquals(5, find("couponCodes", "code", "CP3002").get("status").getAsInt());

        click(result, R.id.join_class_tv);
        Intent joined = shadowOf(result).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), joined.getComponent().getClassName());
        // The class id passed into the order intent is carried through to the result screen and
        // out to the class screen.
        assertEquals("7", joined.getStringExtra(Constant.CLASS_ID_KEY));
    }

    @Test
    public void aFullCouponMakesAZeroPriceOrderThatCompletesWithoutPayment() {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                order(Constant.ORDER_COURSE, Constant.COURSEID, 4)).setup().get();
        WaitFor.until(() -> text(submit, R.id.commodity_price_3).equals("399.0"));
        chooseCoupon(submit, "CP3003");
        pay(submit, "0.0", R.id.pay_alipay_btn);
        SureOrderActivity sure = next(submit, SureOrderActivity.class);
        assertEquals("0.0", text(sure, R.id.sure_order_price));
        click(sure, R.id.sure_order_pay);
        PaySuccessActivity result = next(sure, PaySuccessActivity.class);
        assertEquals(result.getString(R.string.pay_alipay), text(result, R.id.finish_pay_type));
        completed(result);
    }

    @Test
    public void aPaidOrderStaysUnpaidAndMyOrdersOffersToPayItAgain() {
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                order(Constant.ORDER_MEMBER, Constant.MEMBER_ID_KEY, 2)).setup().get();
        pay(submit, "198.0", R.id.pay_wechat_btn);
        SureOrderActivity sure = next(submit, SureOrderActivity.class);
        assertEquals(sure.getString(R.string.pay_wechat), text(sure, R.id.sure_order_pay_type));
        click(sure, R.id.sure_order_pay);
        assertEquals("支付未完成,订单未支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sure).getNextStartedActivity());
        JsonObject order = find("orders", "orderNo", text(sure, R.id.sure_order_num));
        assertEquals("INIT", order.get("status").getAsString());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.my_order_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() > 0);
        View row = row(list, 0);
        // The row labels the order by its numeric id, not by the orderNo the sure screen shows.
        assertEquals("订单号: " + order.get("id").getAsInt(), ((TextView) row.findViewById(R.id.my_order_item_num)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.my_order_item_status)).getText().toString());
        row.performClick();
        SubmitOrderActivity again = next(orders, SubmitOrderActivity.class);
        // Read without waiting: reopening from My Orders shows the price at once.
        assertEquals("198.0", text(again, R.id.commodity_price_3));
        // No payment way is clicked here, and the sure screen still gets the same orderNo, so the
        // existing order is reused rather than a new one placed.
        click(again, R.id.pay_now_btn);
        SureOrderActivity sureAgain = next(again, SureOrderActivity.class);
        assertEquals(order.get("orderNo").getAsString(), text(sureAgain, R.id.sure_order_num));
        assertEquals("198.0", text(sureAgain, R.id.sure_order_price));
    }

    @Test
    public void openAMembershipFromMyMembershipPaidFromTheBalance() {
        MyMemberActivity mine = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        click(mine, R.id.my_member_open);
        OpenMemberActivity plans = next(mine, OpenMemberActivity.class);
        RecyclerView list = plans.findViewById(R.id.member_list_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        click(plans, R.id.open_now);
        SubmitOrderActivity submit = next(plans, SubmitOrderActivity.class);
        pay(submit, "30.0", R.id.pay_account_btn);
        assertEquals("无可用优惠券", text(submit, R.id.has_coupon));
        PaySuccessActivity result = next(submit, PaySuccessActivity.class);
        // Compared with today's date as ISO text, the form LocalDate.toString gives.
        assertEquals(LocalDate.now().plusDays(30).toString(), user().get("memberUntil").getAsString());
        click(result, R.id.pay_back);
        // Going back from the result also closes the plan list that led to the purchase.
        assertTrue(plans.isFinishing());
    }

    @Test
    public void aTopUpResultTellsNoScreenThatSomethingWasBought() {
        OpenMemberActivity plans = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
        Intent topUp = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_ACCOUNT_TYPE).putExtra(Constant.PAY_TYPE, Constant.ALIPAY_TYPE)
                .putExtra(Constant.ORDER_NUM_KEY, "9").putExtra(Constant.ORDER_PRICE_KEY, 0.0);
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, topUp).setup().get();
        click(result, R.id.pay_back);
        assertTrue(result.isFinishing());
        assertFalse(plans.isFinishing());
    }

    @Test
    public void ordersTheAppRefuses() {
        SubmitOrderActivity bought = Robolectric.buildActivity(SubmitOrderActivity.class,
                order(Constant.ORDER_COURSE, Constant.COURSEID, 5)).setup().get();
        WaitFor.until(() -> "您已购买过该商品".equals(ShadowToast.getTextOfLatestToast()));

        // Counting orders first shows afterwards that the refused payment placed no order.
        int orders = LocalApiServer.data().getAsJsonArray("orders").size();
        SubmitOrderActivity lifelong = Robolectric.buildActivity(SubmitOrderActivity.class,
                order(Constant.ORDER_MEMBER, Constant.MEMBER_ID_KEY, 3)).setup().get();
        WaitFor.until(() -> text(lifelong, R.id.commodity_price_3).equals("998.0") && !text(lifelong, R.id.pay_account_banlance).isEmpty());
        click(lifelong, R.id.pay_account_btn);
        click(lifelong, R.id.pay_now_btn);
        assertEquals("余额不足,请先充值", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal, so the buyer can change the payment way.
        assertFalse(lifelong.isFinishing());
        assertEquals(orders, LocalApiServer.data().getAsJsonArray("orders").size());
    }

    @Test
    public void myCouponsShowValueRangeAndState() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.coupon_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() == 4);
        // Newest first: CP3004 (expired), CP3003 (one course), CP3002, CP3001 (all courses, no end).
        assertEquals("2024-01-20 至 2024-02-20(已过期)", rowText(list, 0, R.id.tv_coupon_time));
        assertEquals("适用于: Java 编程直播班", rowText(list, 1, R.id.tv_coupon_range));
        // The last row is CP3001, a fixed 20 off shown with the currency sign and no decimals.
        assertEquals("￥20", rowText(list, 3, R.id.tv_coupon_price));
        assertTrue(rowText(list, 3, R.id.tv_coupon_time).startsWith("长期有效"));
    }

    @Test
    public void myBalanceAndItsChangesPageByPage() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView list = account.findViewById(R.id.my_account_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() == 10);
        // The balance is shown as String.valueOf gives it, so a whole amount keeps its trailing
        // .0.
        assertEquals(String.valueOf(user().get("balance").getAsDouble()), text(account, R.id.my_banlance));
        long all = 0;
        for (JsonElement e : LocalApiServer.data().getAsJsonArray("accountRecords")) {
            all += e.getAsJsonObject().get("userId").getAsInt() == USER ? 1 : 0;
        }
        // Copied into a variable the lambdas can capture, since all changes in the loop.
        long changes = all;
        // True means another page was requested.
        assertTrue(account.onBGARefreshLayoutBeginLoadingMore(null));
        WaitFor.until(() -> list.getAdapter().getItemCount() == changes);
        assertTrue(account.onBGARefreshLayoutBeginLoadingMore(null));
        // The app keeps accepting load requests until it learns there are no more pages, after
        // which the method returns false.
        WaitFor.until(() -> !account.onBGARefreshLayoutBeginLoadingMore(null));
        assertEquals(changes, list.getAdapter().getItemCount());
    }

    @Test
    public void topUpWithACouponWaitsUnpaidWithTheCouponFrozen() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        click(account, R.id.recharge);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "充值 100 元");
        RechargeActivity recharge = next(account, RechargeActivity.class);
        WaitFor.until(() -> text(recharge, R.id.commodity_price_3).equals("100.0"));
        chooseCoupon(recharge, "CP3001");
        WaitFor.until(() -> text(recharge, R.id.commodity_price_3).equals("80.0"));
        // No payment way is clicked, yet the top-up still moves on to the sure screen.
        click(recharge, R.id.pay_now_btn);
        WaitFor.until(recharge::isFinishing);
        SureOrderActivity sure = next(recharge, SureOrderActivity.class);
        assertEquals("80.0", text(sure, R.id.sure_order_price));
        click(sure, R.id.sure_order_pay);
        JsonObject order = find("orders", "orderNo", text(sure, R.id.sure_order_num));
        assertEquals("INIT", order.get("status").getAsString());
        // The order stays INIT while the code holds status 2, which the test name calls frozen.
        assertEquals(2, find("couponCodes", "code", "CP3001").get("status").getAsInt());
    }

    @Test
    public void aCouponChosenForOneTopUpAmountIsDroppedWhenTheAmountChanges() {
        // A code of its own for this test (CP3001 may be frozen by another top-up already).
        JsonArray codes = LocalApiServer.data().getAsJsonArray("couponCodes");
        // A deep copy, so changing code and status leaves the seed's CP3001 record untouched.
        JsonObject code = find("couponCodes", "code", "CP3001").deepCopy();
        code.addProperty("code", "CP3009");
        code.addProperty("status", 1);
        codes.add(code);
        JsonArray orders = LocalApiServer.data().getAsJsonArray("orders");
        // Orders placed here are appended after this count, which the finally block uses to remove
        // them.
        int orderCount = orders.size();
        try {
            RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    RechargeActivity.class).putExtra(Constant.RECHARGE_PRICE, 100.0)).setup().get();
            WaitFor.until(() -> text(recharge, R.id.commodity_price_3).equals("100.0"));
            chooseCoupon(recharge, "CP3009");
            WaitFor.until(() -> text(recharge, R.id.commodity_price_3).equals("80.0"));
            // Changing the amount to 200 must drop the coupon: the discount rows are hidden, the
            // coupon text is emptied and the new order is for the full 200.0.
            click(recharge, R.id.recharge_change_price);
            clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "充值 200 元");
            WaitFor.until(() -> text(recharge, R.id.commodity_price_3).equals("200.0"));
            assertEquals(View.GONE, recharge.findViewById(R.id.tv_2).getVisibility());
            assertEquals(View.GONE, recharge.findViewById(R.id.commodity_price_1).getVisibility());
            assertEquals("", text(recharge, R.id.has_coupon));
            click(recharge, R.id.pay_now_btn);
            WaitFor.until(recharge::isFinishing);
            SureOrderActivity sure = next(recharge, SureOrderActivity.class);
            assertEquals("200.0", text(sure, R.id.sure_order_price));
            assertEquals(200.0, find("orders", "orderNo", text(sure, R.id.sure_order_num)).get("price").getAsDouble(), 0.001);
            // Status 1 here means the dropped coupon was never frozen by the order.
            assertEquals(1, code.get("status").getAsInt());
        } finally {
            // Undoes the added code and any orders appended during the test, so later tests see
            // the store as it was.
            codes.remove(code);
            while (orders.size() > orderCount) {
                orders.remove(orderCount);
            }
        }
    }

    @Test
    public void theCouponPickerShowsTheEndDateOfTheCoupon() {
        // A code as the order screen hands it over, with no end time of its own.
        JsonObject code = new JsonObject();
        code.addProperty("code", "CP3002");
        code.addProperty("type", 1);
        code.addProperty("status", 1);
        // The embedded coupon is the store's coupon 2, whose end date the picker is expected to
        // show instead of the code's.
        code.add("coupon", find("coupons", "id", "2"));
        ArrayList<SubmitOrderEntity.EntityBean.CouponCodeListBean> list = new Gson().fromJson("[" + code + "]",
                new TypeToken<ArrayList<SubmitOrderEntity.EntityBean.CouponCodeListBean>>() { }.getType());
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderCouponActivity.class).putExtra(Constant.ORDER_TO_COUPON_DATA, list)).setup().get();
        assertEquals("有效期至 2099-12-31", rowText(coupons.findViewById(R.id.mycoupon_recycler), 0, R.id.tv_coupon_time));
    }

    @Test
    public void activationCardRefusedWhenWrongThenActivatesTheCourseOnce() {
        JsonObject record = find("orders", "id", "3");
        String[][] tries = {{"000000", "卡号或密码错误"}, {"735921", "激活成功"}, {"735921", "该激活卡已被使用"}};
        for (String[] attempt : tries) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationCourseActivity.class)
                    .putExtra(Constant.ORDER_NUM, 3).putExtra(Constant.COURSE_NAME, "会计全科套餐").putExtra(Constant.COURSEID, 5);
            // Each try builds a fresh screen, because a successful try finishes its screen.
            ActivationCourseActivity activation = Robolectric.buildActivity(ActivationCourseActivity.class, intent).setup().get();
            click(activation, R.id.activation_course_btn);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.edit_account_num)).setText("JH20240001");
            ((EditText) popup.findViewById(R.id.edit_account_pwd)).setText(attempt[0]);
            popup.findViewById(R.id.now_activation).performClick();
            WaitFor.until(() -> attempt[1].equals(ShadowToast.getTextOfLatestToast()));
            // Only the successful try finishes the screen.
            assertEquals(attempt[1].equals("激活成功"), activation.isFinishing());
            // Works because the wrong try comes first: the order is unactivated only before the
            // success and stays activated after it.
            assertEquals(!attempt[1].equals("卡号或密码错误"), record.get("activated").getAsBoolean());
        }
    }

    @Test
    public void anAnswerPaidByWechatStaysHiddenAndPaidFromTheBalanceIsShown() {
        double balance = user().get("balance").getAsDouble();
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                QuestionDetailActivity.class).putExtra(Constant.QUESTIONID_KEY, 2)).setup().get();
        View answer = question.findViewById(R.id.question_detail_allow_pay_layout);
        WaitFor.until(() -> text(question, R.id.question_detail_price).equals("9.9"));
        click(question, R.id.question_detail_pay_ask);
        SubmitOrderActivity wechat = next(question, SubmitOrderActivity.class);
        pay(wechat, "9.9", R.id.pay_wechat_btn);
        payUnpaid(wechat);
        // The answer layout was looked up before paying, so this checks the same view after
        // returning.
        assertEquals(View.GONE, answer.getVisibility());

        click(question, R.id.question_detail_pay_ask);
        SubmitOrderActivity submit = next(question, SubmitOrderActivity.class);
        pay(submit, "9.9", R.id.pay_account_btn);
        PaySuccessActivity result = next(submit, PaySuccessActivity.class);
        // A completed balance order for the answer carries the ORDER_ATTEND shop type.
        assertEquals(Constant.ORDER_ATTEND, completed(result).get("shopType").getAsString());
        assertEquals(balance - 9.9, user().get("balance").getAsDouble(), 0.001);
        click(result, R.id.pay_back);
        WaitFor.until(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals("借贷记账法怎么理解?", text(question, R.id.question_detail_ask_describe));
    }

    @Test
    public void aPaperPaidByAlipayStaysUnboughtAndPaidFromTheBalanceIsBought() {
        ActivityController<ExamRealTopicTestActivity> screen = Robolectric.buildActivity(ExamRealTopicTestActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.real_topic_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.buy_now).performClick();
        SubmitOrderActivity alipay = next(screen.get(), SubmitOrderActivity.class);
        pay(alipay, "20.0", R.id.pay_alipay_btn);
        payUnpaid(alipay);
        // The paper id as a JSON number, so contains compares it with the numeric entries of
        // examPaperIds.
        JsonPrimitive paper = new JsonPrimitive(3);
        assertFalse(user().getAsJsonArray("examPaperIds").contains(paper));

        row(list, 1).findViewById(R.id.buy_now).performClick();
        SubmitOrderActivity submit = next(screen.get(), SubmitOrderActivity.class);
        pay(submit, "20.0", R.id.pay_account_btn);
        PaySuccessActivity result = next(submit, PaySuccessActivity.class);
        assertEquals(Constant.ORDER_EXAM, completed(result).get("shopType").getAsString());
        assertTrue(user().getAsJsonArray("examPaperIds").contains(paper));
        click(result, R.id.pay_back);
        // Cycling the screen through pause, stop, restart and resume lets it reload, after which
        // the paper's buy button is hidden.
        screen.pause().stop().restart().start().resume();
        WaitFor.until(() -> row(list, 1).findViewById(R.id.buy_now).getVisibility() == View.GONE);
        row(list, 1).performClick();
        // Peeking leaves the intent on the queue for next to take.
        WaitFor.until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        next(screen.get(), ExamBeginAcitivity.class);
    }

    @Test
    public void aPackageBoughtOnItsCoursePageFromTheBalanceWaitsForItsActivationCard() {
        JsonArray users = LocalApiServer.data().getAsJsonArray("users");
        JsonObject buyer = new JsonObject();
        // The id is built from the list size, so each run that adds a buyer gets a different id.
        buyer.addProperty("id", 3000 + users.size());
        buyer.addProperty("isBabyData", 1);
        buyer.addProperty("balance", 199);
        buyer.add("playHistory", new JsonArray());
        users.add(buyer);
        // Logs in as the new buyer in place of USER, who already owns course 5.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, buyer.get("id").getAsInt());
        ActivityController<CourseDetailActivity> screen = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra(Constant.COURSEID, 5).putExtra(Constant.COURSE_TYPE_KEY, Constant.PACKAGE)).setup();
        CourseDetailActivity page = screen.get();
        WaitFor.until(() -> text(page, R.id.course_detail_bottom_signup_tv).equals("立即报名"));
        click(page, R.id.course_detail_signup_now_rl);
        SubmitOrderActivity submit = next(page, SubmitOrderActivity.class);
        pay(submit, "199.0", R.id.pay_account_btn);
        PaySuccessActivity result = next(submit, PaySuccessActivity.class);
        JsonObject order = completed(result);
        assertEquals(5, order.get("courseId").getAsInt());
        // A package bought this way completes unactivated, and the course page's button then
        // changes to its activate label.
        assertFalse(order.get("activated").getAsBoolean());
        assertEquals(0, buyer.get("balance").getAsDouble(), 0.001);
        click(result, R.id.pay_back);
        WaitFor.until(() -> text(page, R.id.course_detail_bottom_signup_tv).equals("立即激活"));
        // A course page left open would take the sticky course events meant for later tests' pages.
        screen.pause().stop().destroy();
    }
}
