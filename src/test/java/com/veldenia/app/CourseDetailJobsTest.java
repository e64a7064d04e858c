/*
 * Drives the course detail screen under Robolectric against a local API server, then checks both
 * what the screen shows and what the server's JSON data holds afterwards. The server is started
 * and the user logged in before each test. Each test opens the page through course with a course
 * id and type, waits on visible texts or list row counts, and clicks views. It then inspects the
 * next started activity via nextScreen, or reads the orders and user records straight from
 * LocalApiServer.data(). Some tests change the first user's record in place, and shareData reads a
 * private field of the directory fragment by reflection to see when share data has loaded.
 */
package com.veldenia.app;

import static com.veldenia.app.CatalogJobsTest.click;
import static com.veldenia.app.CatalogJobsTest.clickInRow;
import static com.veldenia.app.CatalogJobsTest.logIn;
import static com.veldenia.app.CatalogJobsTest.open;
import static com.veldenia.app.CatalogJobsTest.popup;
import static com.veldenia.app.CatalogJobsTest.rows;
import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.FeedBackActivity;
import com.veldenia.app.entity.CourseDetailToOtherMessage;
import com.veldenia.app.fragment.CourseDetailDirectoryFragment;
import com.veldenia.app.fragment.CourseDetailFeedbackFragment;
import com.veldenia.app.util.Constant;
import com.veldenia.server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A course's page: detail, directory, reviews, enrolling, buying, activating and studying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseDetailJobsTest {

    /**
     * The server is started before logIn so that every screen a test opens has data to load; both
     * run before each test.
     */
    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
        logIn();
    }

    @After
    public void closeScreens() {
        // Closing is delegated to a fresh CatalogJobsTest instance, so both test classes close
        // open screens the same way.
        new CatalogJobsTest().closeScreens();
    }

    /**
     * Passes the course id and type as intent extras; the tests use VIDEO, AUDIO, LIVE or
     * Constant.PACKAGE as the type.
     */
    private static CourseDetailActivity course(int id, String type) {
        return open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, id).putExtra(Constant.COURSE_TYPE_KEY, type));
    }

    /** The user's orders of the course on the server. */
    private static List<JsonObject> orders(int courseId) {
        List<JsonObject> orders = new ArrayList<>();
        LocalApiServer.data().getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        // Keeps only orders whose userId is 1 and whose courseId matches, so for courseId 2 only
        // user 1's orders of course 2 remain; the result is empty when none match, which the
        // membership test relies on before the member enrols.
        orders.removeIf(o -> o.get("userId").getAsInt() != 1 || o.get("courseId").getAsInt() != courseId);
        return orders;
    }

    private static String nextScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // one; the regex strips everything up to the last dot, so a component ending in
        // activity.OpenMemberActivity gives OpenMemberActivity, and null means nothing was
        // started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void showsTheCourseItsDirectoryAndPagedReviewsAndEnrolsInAFreeCourse() {
        // Course 1 as VIDEO is free: once the learner count shows, the directory has five rows and
        // the review tab first shows five reviews.
        CourseDetailActivity page = course(1, "VIDEO");
        WaitFor.until(() -> texts(page).contains("136人在学"));
        assertTrue(texts(page).containsAll(List.of("英语口语入门", "录播", "立即报名")));
        WaitFor.until(() -> rows(page, R.id.course_detail_directory_recyclerView).size() == 5);
        assertEquals(List.of("第一课 问候", "第二课 自我介绍", "第三课 日常对话", "购物", "课后练习"),
                CatalogJobsTest.names(page, R.id.course_detail_directory_recyclerView, "getCatalogName"));
        click(page.getWindow().getDecorView(), "评价");
        WaitFor.until(() -> rows(page, R.id.all_feedback_recyclerView).size() == 5);
        // the live page's feedback and share tabs, which a course page cannot serve, are not offered
        assertFalse(page.findViewById(R.id.rb_feedback).isShown());
        // Loading more is triggered by calling the feedback fragment's refresh-layout callback
        // directly with null instead of a swipe; the next page adds one review, so the list grows
        // from five to six.
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseDetailFeedbackFragment) {
                ((CourseDetailFeedbackFragment) tab).onBGARefreshLayoutBeginLoadingMore(null);
            }
        }
        WaitFor.until(() -> rows(page, R.id.all_feedback_recyclerView).size() == 6);

        // Enrolling in the free course creates an order with pay type FREE, and the button's label
        // turns to the enrolled text.
        page.findViewById(R.id.course_detail_signup_now_rl).performClick();
        WaitFor.until(() -> texts(page).contains("已报名"));
        assertEquals("FREE", orders(1).get(0).get("payType").getAsString());
    }

    private static JsonObject user() {
        return LocalApiServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void memberCourseSendsANonMemberToMembershipAndEnrolsAMemberByAZeroPriceOrder() {
        CourseDetailActivity page = course(2, "VIDEO");
        WaitFor.until(() -> texts(page).contains("立即开通"));
        // While the user has no memberUntil, the click only starts the membership screen and
        // creates no order.
        page.findViewById(R.id.course_detail_signup_now_rl).performClick();
        assertEquals("OpenMemberActivity", nextScreen(page));
        assertTrue(orders(2).isEmpty());

        // Giving the stored first user a far-future memberUntil makes a freshly opened page enrol
        // them with a MEMBER order; the property is removed afterwards so later tests see a
        // non-member again.
        user().addProperty("memberUntil", "2999-12-31");
        CourseDetailActivity member = course(2, "VIDEO");
        WaitFor.until(() -> texts(member).contains("立即开通"));
        member.findViewById(R.id.course_detail_signup_now_rl).performClick();
        WaitFor.until(() -> texts(member).contains("已报名"));
        assertEquals("MEMBER", orders(2).get(0).get("payType").getAsString());
        user().remove("memberUntil");
    }

    @Test
    public void aLessonOfACourseNotBoughtLeadsToTheOrderAndABoughtPackageToItsActivation() {
        // Course 4 as LIVE has two directory rows; the test waits for them and for the enrol label
        // before clicking the first child of the first row.
        CourseDetailActivity page = course(4, "LIVE");
        WaitFor.until(() -> rows(page, R.id.course_detail_directory_recyclerView).size() == 2 && texts(page).contains("立即报名"));
        click(page.getWindow().getDecorView(), "目录");
        clickInRow(page, R.id.course_detail_directory_recyclerView, 0, 0);
        // Tapping a lesson of a course not bought shows a popup window whose buy button leads to
        // the order submission screen.
        WaitFor.until(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null);
        click(popup(), "立即购买");
        assertEquals("SubmitOrderActivity", nextScreen(page));

        CourseDetailActivity pack = course(5, Constant.PACKAGE);
        WaitFor.until(() -> texts(pack).contains("立即激活"));
        pack.findViewById(R.id.course_detail_signup_now_rl).performClick();
        Intent activation = shadowOf(pack).getNextStartedActivity();
        assertEquals("ActivationCourseActivity", activation.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // ORDER_NUM is read with 0 as the default, so a missing extra shows up as a mismatch
        // against the expected 2.
        assertEquals(2, activation.getIntExtra(Constant.ORDER_NUM, 0));
    }

    @Test
    public void aBoughtCourseStartsStudyingAndOffersQuestionsFeedbackDownloadConsultingAndSharing() throws Exception {
        // Course 3 as AUDIO is already enrolled, so the main button starts audio playback with the
        // course name as an extra.
        CourseDetailActivity page = course(3, "AUDIO");
        WaitFor.until(() -> texts(page).contains("已报名") && rows(page, R.id.course_detail_directory_recyclerView).size() == 3);
        page.findViewById(R.id.course_detail_signup_now_rl).performClick();
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity can still read its extras.
        WaitFor.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent audio = shadowOf(page).getNextStartedActivity();
        assertEquals("清音", audio.getStringExtra(Constant.COURSE_NAME));
        assertEquals("AudioPlayActivity", audio.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        page.onAnswerClick();
        assertEquals("PutQuestionActivity", nextScreen(page));

        click(page.getWindow().getDecorView(), "目录");
        // Clicking the first child of the second directory row plays that lesson; the feedback
        // button then carries that lesson's catalog id, 302, and the same intent opens the
        // feedback form.
        clickInRow(page, R.id.course_detail_directory_recyclerView, 1, 0);
        WaitFor.until(() -> "AudioPlayActivity".equals(nextScreen(page)));
        page.findViewById(R.id.course_detail_directory_feedback_rbt).performClick();
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals(302, feedback.getIntExtra(Constant.CATALOG_ID, 0));
        FeedBackActivity form = open(FeedBackActivity.class, feedback);
        ((EditText) form.findViewById(R.id.replay_edit)).setText("浊音讲得清楚");
        form.findViewById(R.id.replay_put_btn).performClick();
        // The submitted text must appear in the server's courseComments array, checked against its
        // JSON text.
        WaitFor.until(() -> LocalApiServer.data().getAsJsonArray("courseComments").toString().contains("浊音讲得清楚"));

        WaitFor.until(() -> true);
        page.findViewById(R.id.course_detail_directory_download_rbt).performClick();
        assertEquals("DownloadSelectActivity", nextScreen(page));
        WaitFor.until(() -> true);
        page.findViewById(R.id.open_advisory).performClick();
        // The consult button starts a web screen whose WEB_URL ends in /consult; that page is
        // fetched from the local server and must contain a tel link.
        String consult = shadowOf(page).getNextStartedActivity().getStringExtra("WEB_URL");
        assertTrue(consult.endsWith("/consult"));
        try (java.io.InputStream in = new java.net.URL(consult).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("href=\"tel:400-820-0000\""));
        }

        // Sharing waits for the course's share data to reach the directory.
        WaitFor.until(() -> shareData(page) != null && "日语五十音图".equals(shareData(page).courseName));
        page.findViewById(R.id.course_detail_directory_share_rbt).performClick();
        WaitFor.until(() -> true);
        // The share sheet is the first DialogFragment among the activity's fragments; its copy
        // button puts the course link on the clipboard, which must end with /course/3 for course
        // 3.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        sheet.getDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/course/3"));
    }

    private static CourseDetailToOtherMessage shareData(CourseDetailActivity page) {
        try {
            // A missing field becomes an AssertionError, and get() on the empty Optional throws
            // when no directory fragment is attached.
            Field data = CourseDetailDirectoryFragment.class.getDeclaredField("courseDetailToOtherMessage");
            data.setAccessible(true);
            return (CourseDetailToOtherMessage) data.get(page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CourseDetailDirectoryFragment).findFirst().get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aLearnerWithoutAChildProfileFillsItInBeforeTheFirstStudy() {
        // With isBabyData set to 0, the first study attempt on course 1 shows the dialog fragment
        // tagged perfectInformation instead of starting playback.
        user().addProperty("isBabyData", 0);
        CourseDetailActivity page = course(1, "VIDEO");
        WaitFor.until(() -> texts(page).stream().anyMatch(t -> t.endsWith("人在学")));
        page.findViewById(R.id.course_detail_signup_now_rl).performClick();
        WaitFor.until(() -> true);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("perfectInformation")).getView();
        ((EditText) dialog.findViewById(R.id.perfect_name)).setText("豆豆");
        dialog.findViewById(R.id.perfect_birthday).performClick();
        // The birthday field opens a DatePickerDialog, which is confirmed with its positive button
        // at the picker's default date.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        dialog.findViewById(R.id.perfect_english).performClick();
        // The English level list is an AlertDialog; choosing item 1 is saved on the server as
        // babyEnglishLevel "2".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        dialog.findViewById(R.id.perfect_confirm).performClick();
        // Confirming updates the user record on the server, which is seen as isBabyData turning to
        // 1.
        WaitFor.until(() -> user().get("isBabyData").getAsInt() == 1);
        assertEquals("2", user().get("babyEnglishLevel").getAsString());
    }
}
