/*
 * Robolectric tests drive the promotion screens and the three settlement presenters against a
 * local API server, with the user id set in preferences before each test. Answers reach the main
 * looper asynchronously, so each test waits with WaitFor.until before it reads views, clicks rows
 * or checks recorded calls. RecyclerViews are measured and laid out by hand so that their rows
 * exist. The settlement test attaches proxy views that log every callback into one shared list,
 * and the assertions search that list.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.PrePromotionCenterActivity;
import com.veldenia.app.activity.PromotionCenterActivity;
import com.veldenia.app.activity.RuleActivity;
import com.veldenia.app.activity.SubordinatePromoterActivity;
import com.veldenia.app.activity.TotalIncomeActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SettlementAccountContract;
import com.veldenia.app.contract.SettlementCenterContract;
import com.veldenia.app.contract.SettlementIntervalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.SettlementInfoListEntity;
import com.veldenia.app.entity.SettlementListEntity;
import com.veldenia.app.presenter.SettlementAccountPresenter;
import com.veldenia.app.presenter.SettlementCenterPresenter;
import com.veldenia.app.presenter.SettlementIntervalPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The promotion centre, income, settlements and subordinates of an agent (user 60 of the seed). */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {
    /**
     * Application context shared by the preference writes, the clipboard lookup and the
     * presenters' constructors and attachView calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so the server is running and user 60 is stored before any activity
     * reads it; the last test overwrites the id with 62 after this step.
     */
    @Before
    public void logInAsAgent() throws Exception {
        LocalApiServer.start();
        PreferencesUtils.putInt(context, Constant.USERIDKEY, 60);
    }

    /**
     * Walks the view tree depth-first, parent before children, and appends each TextView's text
     * followed by '|'. For example, a row with TextViews "小周" and "1" gives "小周|1|". Views that
     * are not ViewGroups fail the loop test at once and add no children.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Robolectric's setup() takes the activity through create, start, post-create, resume and
     * becoming visible, so onCreate has already sent its requests when this returns.
     */
    private static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void promotionCentreShowsTheSummaryAndPagedCoursesAndOpensACourse() {
        PromotionCenterActivity centre = start(PromotionCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.popularize_recyclerView);
        // Waits for both the course rows and the income summary, because the assertions below read
        // both and either may be filled first.
        WaitFor.until(() -> list.getAdapter().getItemCount() > 0
                && ((TextView) centre.findViewById(R.id.total_income)).getText().length() > 0);
        assertEquals("¥22.9", ((TextView) centre.findViewById(R.id.total_income)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.client_num)).getText().toString());
        assertEquals("2", ((TextView) centre.findViewById(R.id.popularize_order)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.popularize_user)).getText().toString());
        // The expected count comes from the server's seed data, so the first page must hold every
        // seeded course.
        int courses = LocalApiServer.data().getAsJsonArray("courses").size();
        assertEquals(courses, list.getAdapter().getItemCount());

        // The next page is empty: the list stays and paging ends.
        assertTrue(centre.onBGARefreshLayoutBeginLoadingMore(centre.findViewById(R.id.popularize_refresh)));
        // Each pass idles the looper and asks again; a false answer means the empty next page has
        // arrived and the activity will not page further.
        WaitFor.until(() -> !centre.onBGARefreshLayoutBeginLoadingMore(centre.findViewById(R.id.popularize_refresh)));
        assertEquals(courses, list.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView has no child rows, and getChildAt(0)
        // would give null. The width is exactly 720 px and the height at most 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        list.getChildAt(0).performClick();
        // The shadow records started intents instead of launching them, and getNextStartedActivity
        // takes the oldest one off its queue.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(Constant.COURSEID, 0));
    }

    @Test
    public void shareLinksCarryTheAgentsKey() {
        PromotionCenterActivity centre = start(PromotionCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.popularize_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() > 0
                && ((TextView) centre.findViewById(R.id.total_income)).getText().length() > 0);

        // The invite button opens the share sheet without a course, so the copied link is
        // SHARE_KEY followed only by "AM40".
        centre.findViewById(R.id.invite_friends_btn).performClick();
        assertEquals(Address.SHARE_KEY + "AM40", copiedLink(centre));

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        // The second row is the course with id 2, so its share link adds "&courseId=2" to the
        // agent-level link.
        list.getChildAt(1).findViewById(R.id.course_popularize_btn).performClick();
        assertEquals(Address.SHARE_KEY + "AM40&courseId=2", copiedLink(centre));
    }

    /**
     * Treats the first fragment in the support manager as the share sheet and returns null when
     * there is none. The cast fails if any other fragment comes first.
     */
    private static DialogFragment sheet(PromotionCenterActivity centre) {
        List<?> shown = centre.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : (DialogFragment) shown.get(0);
    }

    /** Copies the link of the share sheet that is showing and returns it. */
    private String copiedLink(PromotionCenterActivity centre) {
        // The sheet appears only after the click is handled. Waiting for it to close afterwards
        // lets the next share in the same test open a fresh sheet rather than find this one.
        WaitFor.until(() -> sheet(centre) != null);
        sheet(centre).getDialog().findViewById(R.id.share_copy).performClick();
        WaitFor.until(() -> sheet(centre) == null);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which the copy button has just written.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void totalIncomeListsTheCustomersOrdersNewestFirst() {
        TotalIncomeActivity income = start(TotalIncomeActivity.class, new Intent());
        RecyclerView list = income.findViewById(R.id.total_income_recyclerView);
        // The adapter may still be null before the answer arrives. Exactly two rows are expected.
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        String shown = texts(list);
        // "+3.0" must come before "+19.9" in the dump, which puts the newer order first. The whole
        // dump is the failure message.
        assertTrue(shown, shown.indexOf("+3.0") < shown.indexOf("+19.9"));
        // The trailing '|' requires a TextView whose text ends with this number.
        assertTrue(shown, shown.contains("13800000062|"));
    }

    @Test
    public void subordinatesArePagedWithTheirTotal() {
        // Opens the subordinate list for agent id 1.
        Intent intent = new Intent().putExtra(Constant.AGENTID, 1);
        SubordinatePromoterActivity subordinates = start(SubordinatePromoterActivity.class, intent);
        RecyclerView list = subordinates.findViewById(R.id.lower_promotion_member_recyclerView);
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The total text only has to contain "1" somewhere.
        assertTrue(((TextView) subordinates.findViewById(R.id.lower_promotion_member_num)).getText().toString().contains("1"));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        // The row's texts must appear in this order: name, count, time, then income.
        assertTrue(texts(list).contains("小周|1|2026-11-02 09:30:00|+10.0|"));
    }

    @Test
    public void rulesOpenFromTheCentre() {
        PromotionCenterActivity centre = start(PromotionCenterActivity.class, new Intent());
        centre.findViewById(R.id.rule_tv).performClick();
        // The click on the rule link must start RuleActivity.
        assertEquals(RuleActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a dynamic proxy for any view interface. Every call is logged as its method name, plus
     * ":" and the first argument when there are arguments. A single argument that is not a String
     * is also logged as the object itself, so tests can find entities by type. Every method
     * returns null, so calling an interface method with a primitive return type would throw
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static <V> V recording(Class<V> type, List<Object> told) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // For example, showEmptyView("没有累计结算的明细") logs "showEmptyView:没有累计结算的明细", while a call
            // with no arguments such as applyResult() logs just "applyResult".
            told.add(method.getName() + (args == null ? "" : ":" + args[0]));
            if (args != null && args.length == 1 && !(args[0] instanceof String)) {
                told.add(args[0]);
            }
            return null;
        });
    }

    @Test
    public void settlementsShowTheAvailableIncomeTheCyclesAndAPeriodsItems() {
        List<Object> told = new ArrayList<>();
        SettlementAccountPresenter account = new SettlementAccountPresenter(context);
        account.attachView(recording(SettlementAccountContract.View.class, told), context);
        account.countAvailableIncome("AGENT");
        WaitFor.until(() -> told.stream().anyMatch(t -> t instanceof PublicEntity));
        // Picks the first PublicEntity the view received. Its agent income sum must be "3.0".
        PublicEntity available = (PublicEntity) told.stream().filter(t -> t instanceof PublicEntity).findFirst().get();
        assertEquals("3.0", available.getEntity().getAgentIncome().getIncomeSumPrice());

        // Clearing the log keeps the entity from the previous presenter out of the searches for
        // the next one.
        told.clear();
        SettlementCenterPresenter cycles = new SettlementCenterPresenter(context);
        cycles.attachView(recording(SettlementCenterContract.View.class, told), context);
        cycles.querySettlementList("1", "1");
        WaitFor.until(() -> told.stream().anyMatch(t -> t instanceof SettlementListEntity));
        SettlementListEntity.EntityBean.SettlementListBean cycle = ((SettlementListEntity) told.stream()
                .filter(t -> t instanceof SettlementListEntity).findFirst().get()).getEntity().getSettlementList().get(0);
        assertEquals(1, cycle.getCycleNum());
        assertEquals(19.9, cycle.getBalancePrice(), 0.001);

        told.clear();
        SettlementIntervalPresenter period = new SettlementIntervalPresenter(context);
        period.attachView(recording(SettlementIntervalContract.View.class, told), context);
        period.settlementInfoList("1", "1");
        WaitFor.until(() -> told.stream().anyMatch(t -> t instanceof SettlementInfoListEntity));
        assertEquals(1, ((SettlementInfoListEntity) told.stream().filter(t -> t instanceof SettlementInfoListEntity)
                .findFirst().get()).getEntity().getList().size());
        // The log is not cleared here. The loop waits for either callback, and then only the
        // no-argument applyResult passes.
        period.settlementInfoList("1", "2");
        WaitFor.until(() -> told.contains("showEmptyView:没有累计结算的明细") || told.contains("applyResult"));
        assertTrue(told.contains("applyResult"));
    }

    @Test
    public void aUserWhoIsNotAnAgentAppliesToBecomeOne() {
        // Switches to user 62 before the screen starts, replacing the id written in logInAsAgent.
        PreferencesUtils.putInt(context, Constant.USERIDKEY, 62);
        PrePromotionCenterActivity pre = start(PrePromotionCenterActivity.class, new Intent());
        pre.findViewById(R.id.pre_promotion_apply).performClick();
        // The test waits for the activity to finish itself after the apply click, then checks the
        // server's user data.
        WaitFor.until(pre::isFinishing);
        // Scans the server's user records for id 62, whose agentStatus must now be 1.
        for (com.google.gson.JsonElement e : LocalApiServer.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 62) {
                assertEquals(1, e.getAsJsonObject().get("agentStatus").getAsInt());
            }
        }
    }
}
