/*
 * Runs the exam practice screens under Robolectric against LocalApiServer's in-memory data. Each
 * test opens a screen with an Intent, drives its views, then checks the intent the screen started
 * and the server's JSON records. signIn runs first: it starts the server and appends a fresh user
 * whose id goes into preferences. Because that object sits in the server's users array, fields the
 * server writes onto it can be read straight off the user field. startedPaper follows the
 * exam-record id passed to ExamBeginAcitivity to its record and paper, and most tests compare that
 * paper's question ids, rendered by questions, against an expected list.
 */
package com.veldenia.app;

import static com.veldenia.app.ExamJobsTest.click;
import static com.veldenia.app.ExamJobsTest.confirm;
import static com.veldenia.app.ExamJobsTest.next;
import static com.veldenia.app.ExamJobsTest.open;
import static com.veldenia.app.ExamJobsTest.popup;
import static com.veldenia.app.ExamJobsTest.record;
import static com.veldenia.app.ExamJobsTest.row;
import static com.veldenia.app.ExamJobsTest.store;
import static com.veldenia.app.ExamJobsTest.tap;
import static com.veldenia.app.ExamJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldenia.app.activity.OpenMemberActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.exam.acticity.ExamAnalysisActivity;
import com.veldenia.app.exam.acticity.ExamBeginAcitivity;
import com.veldenia.app.exam.acticity.ExamErrorTestActivity;
import com.veldenia.app.exam.acticity.ExamExerciseReportActivity;
import com.veldenia.app.exam.acticity.ExamFreeTestPaperActivity;
import com.veldenia.app.exam.acticity.ExamFreeTestPaperNextActivity;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.acticity.ExamPracticeActivity;
import com.veldenia.app.exam.acticity.ExamRealTopicTestActivity;
import com.veldenia.app.exam.acticity.SelfEvaluationActivity;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The exam practice modes: self-made papers, real papers, point and wrong-question practice,
 * self-evaluation and the photo viewer, through their screens against the local server. Each test
 * signs in a new user of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamPracticeJobsTest {
    /**
     * Robolectric's application for this test, used as the context for the preferences write in
     * signIn.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The very object added to the server's users array, so changes go both ways. Server writes
     * such as examCustom and examPaperIds show up here, and test writes such as examSubjectId and
     * memberUntil are seen by the server.
     */
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        // The server must be running before its data is read; the address start returns is only
        // needed by the image test.
        LocalApiServer.start();
        JsonArray users = LocalApiServer.data().getAsJsonArray("users");
        user = new JsonObject();
        // The id grows with the array: with 5 users the new user gets 205. Since each sign-in
        // appends one user, a later sign-in against the same data sees 6 and takes 206 rather than
        // reusing an id.
        user.addProperty("id", users.size() + 200);
        users.add(user);
        // Stored under the user-id key so the screens opened afterwards act as this user.
        PreferencesUtils.putInt(app, Constant.USERIDKEY, user.get("id").getAsInt());
    }

    /** The paper of the record the exam screen was started with. */
    private static JsonObject startedPaper(Activity from) {
        // Reads the examRecordId extra of the ExamBeginAcitivity intent the screen started; a
        // missing extra yields 0, the getIntExtra default.
        JsonObject record = store("examRecords", next(from, ExamBeginAcitivity.class).getIntExtra("examRecordId", 0));
        // The record only names its paper, so a second lookup by paperId fetches the paper itself.
        return store("examPapers", record.get("paperId").getAsInt());
    }

    private static String questions(JsonObject paper) {
        // Gson keeps object keys in insertion order, so the string lists question ids in the
        // paper's order, e.g. "[1, 3]", and a wrong choice or a wrong order both fail the
        // comparison.
        return paper.getAsJsonObject("questions").keySet().toString();
    }

    /**
     * The custom extra is "" for a fresh paper; passing a user's saved examCustom makes the screen
     * offer that paper again.
     */
    private ExamFreeTestPaperActivity form(String custom) {
        ExamFreeTestPaperActivity form = open(ExamFreeTestPaperActivity.class, new Intent().putExtra("custom", custom));
        // The program name appears only once the screen's data has loaded, so waiting for it keeps
        // later clicks from racing the load.
        WaitFor.until(() -> text(form, R.id.user_program_name).equals("会计"));
        return form;
    }

    private static void fill(Activity form, String name, String minutes) {
        ((EditText) form.findViewById(R.id.free_exam_name)).setText(name);
        ((EditText) form.findViewById(R.id.free_exam_time)).setText(minutes);
    }

    @Test
    public void buildASelfMadePaperStartItAndResumeIt() {
        ExamFreeTestPaperActivity form = form("");
        assertEquals("职业", text(form, R.id.user_subject_name));
        // 19 Chinese characters plus "ab" make 21 characters, and this name is accepted; the
        // refusal test uses the same name with one more letter.
        fill(form, "一二三四五六七八九十一二三四五六七八九ab", "30");
        // With from_nothing_ll chosen, next-step starts the exam at once: all six questions, type
        // 4, the 30 minutes typed in as answerTime, and mode 1.
        click(form, R.id.from_nothing_ll);
        click(form, R.id.freedom_next_step);
        JsonObject paper = startedPaper(form);
        assertEquals("[1, 2, 3, 4, 5, 6]", questions(paper));
        assertEquals(4, paper.get("type").getAsInt());
        assertEquals(30, paper.get("answerTime").getAsInt());
        assertEquals(1, paper.get("mode").getAsInt());
        // Starting the paper saved its setting on the user as examCustom. Reopening the form with
        // it raises a popup, and confirming restarts the same paper id rather than building a new
        // one.
        String custom = user.get("examCustom").getAsString();

        ExamFreeTestPaperActivity again = form(custom);
        assertTrue(popup().isShowing());
        confirm();
        assertEquals(paper.get("id"), startedPaper(again).get("id"));
    }

    @Test
    public void aPaperNameOverTwentyOrNoFittingQuestionIsRefused() {
        ExamFreeTestPaperActivity form = form("");
        // 22 characters, one more than the name the first test accepts, so the length toast
        // appears and nothing starts.
        fill(form, "一二三四五六七八九十一二三四五六七八九abc", "30");
        click(form, R.id.freedom_next_step);
        assertEquals("试卷名称不能超过20字", ShadowToast.getTextOfLatestToast());
        // A valid name without the from_nothing_ll choice reaches the server and gets the
        // no-fitting-question toast. It is awaited because the answer comes back asynchronously.
        fill(form, "错题卷", "30");
        click(form, R.id.freedom_next_step);
        WaitFor.until(() -> "没有符合条件的试题".equals(ShadowToast.getTextOfLatestToast()));
        // After either refusal no screen was started and no examCustom was saved on the user.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(!user.has("examCustom"));
    }

    @Test
    public void stepTwoTakesCountsPerTypeOrATotal() {
        ExamFreeTestPaperActivity form = form("");
        // Zero minutes are accepted here, since question_custom_ll leads on to step two instead of
        // starting the exam.
        fill(form, "题型卷", "0");
        click(form, R.id.from_nothing_ll);
        click(form, R.id.question_custom_ll);
        click(form, R.id.freedom_next_step);
        Intent step2 = next(form, ExamFreeTestPaperNextActivity.class);
        ExamFreeTestPaperNextActivity types = open(ExamFreeTestPaperNextActivity.class, step2);
        RecyclerView list = types.findViewById(R.id.free_exam_RecyclerView);
        // One row per question type: six rows once the list has loaded.
        WaitFor.until(() -> list.getAdapter().getItemCount() == 6);
        // a type set to a count and then back to none is no choice
        SeekBar first = row(list, 0).findViewById(R.id.free_question_totalNum_seek);
        for (int count : new int[]{1, 0}) {
            // onStopTrackingTouch is called by hand because setProgress alone fires only
            // onProgressChanged; touch callbacks come from real dragging.
            first.setProgress(count);
            shadowOf(first).getOnSeekBarChangeListener().onStopTrackingTouch(first);
        }
        click(types, R.id.freedom_begin_exam);
        assertEquals("题型与题量必须选择设置一种!", ShadowToast.getTextOfLatestToast());
        // Rows 1 and 3 are set to one question each. The started paper then holds exactly
        // questions [1, 3] in mode 2.
        for (int position : new int[]{1, 3}) {
            SeekBar bar = row(list, position).findViewById(R.id.free_question_totalNum_seek);
            bar.setProgress(1);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        click(types, R.id.freedom_begin_exam);
        JsonObject paper = startedPaper(types);
        assertEquals("[1, 3]", questions(paper));
        assertEquals(2, paper.get("mode").getAsInt());

        // Reuses the group map handed to step two and changes compose's value to "2". The screen
        // reopened with it shows a single total bar, and progress 4 there yields a 4-question
        // paper. Unlike the per-type bars, no stop-tracking call is needed.
        HashMap<String, Object> data = (HashMap<String, Object>) step2.getSerializableExtra(Constant.EXAM_GROUP_KEY);
        ((HashMap<String, Object>) data.get("compose")).put("value", "2");
        ExamFreeTestPaperNextActivity total = open(ExamFreeTestPaperNextActivity.class, new Intent().putExtra(Constant.EXAM_GROUP_KEY, data));
        ((SeekBar) total.findViewById(R.id.exam_totalNum_seek)).setProgress(4);
        click(total, R.id.freedom_begin_exam);
        assertEquals(4, startedPaper(total).getAsJsonObject("questions").size());
    }

    /**
     * Acts as a tap on the item of the latest popup menu whose title matches. An unmatched title
     * does nothing, and duplicate titles would each be clicked.
     */
    private static void choose(String item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (item.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    @Test
    public void realPapersAreFilteredBoughtOpenedToMembersAndStarted() {
        // Sets the subject on the shared user, so the server lists the real papers of subject 21:
        // three rows.
        user.addProperty("examSubjectId", 21);
        // The controller is kept so the lifecycle can be replayed later to refresh the list.
        ActivityController<ExamRealTopicTestActivity> screen = Robolectric.buildActivity(ExamRealTopicTestActivity.class,
                new Intent(app, ExamRealTopicTestActivity.class)).setup();
        ExamRealTopicTestActivity real = screen.get();
        RecyclerView list = real.findViewById(R.id.real_topic_recyclerView);
        WaitFor.until(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 shows no buy button; tapping it starts paper 1, and the server then records [1] in
        // the user's examPaperIds.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.buy_now).getVisibility());
        // Row 1's buy button leads to the order screen with paper id 3, and row 2's member button
        // leads to the membership screen.
        tap(list, 1, R.id.buy_now);
        assertEquals(3, next(real, SubmitOrderActivity.class).getIntExtra(Constant.EXAM_TRUE_ID, 0));
        tap(list, 2, R.id.open_member);
        next(real, OpenMemberActivity.class);
        tap(list, 0);
        assertEquals(1, startedPaper(real).get("id").getAsInt());
        assertEquals("[1]", user.get("examPaperIds").toString());

        // Membership runs 30 days from today in ISO form. The stop-restart-resume cycle makes the
        // screen reload, after which row 2 offers exam_now_in and starts paper 4.
        user.addProperty("memberUntil", LocalDate.now().plusDays(30).toString());
        screen.pause().stop().restart().start().resume();
        WaitFor.until(() -> row(list, 2).findViewById(R.id.exam_now_in).getVisibility() == View.VISIBLE);
        tap(list, 2, R.id.exam_now_in);
        assertEquals(4, startedPaper(real).get("id").getAsInt());

        // Choosing a category from the popup narrows the list to a single paper, checked by its
        // name.
        click(real, R.id.real_classification_layout);
        choose("模拟试卷");
        WaitFor.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("会计基础模拟卷", ((TextView) row(list, 0).findViewById(R.id.real_exam_Name)).getText().toString());
    }

    @Test
    public void practiseAPointOrAChapter() {
        Intent intent = new Intent().putExtra("subjectId", 21);
        ExamPracticeActivity sites = open(ExamPracticeActivity.class, intent);
        RecyclerView list = sites.findViewById(R.id.exam_sites_recyclerView);
        // The adapter is set only after the load, so it is null-checked first. Two top-level rows
        // come first.
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Tapping row 0 expands it: the count goes from 2 to 4, with its children at positions 2
        // and 3.
        tap(list, 0);
        assertEquals(4, list.getAdapter().getItemCount());
        // The child at position 2 starts a type-2 paper of questions [3, 4], and the row at 3 a
        // paper of question [5].
        tap(list, 2, R.id.sites_goto_exam_child);
        JsonObject paper = startedPaper(sites);
        assertEquals("[3, 4]", questions(paper));
        assertEquals(2, paper.get("type").getAsInt());
        tap(list, 3, R.id.sites_goto_exam);
        assertEquals("[5]", questions(startedPaper(sites)));
    }

    @Test
    public void wrongQuestionsSortedOrMostOftenWrongFirst() {
        // Three records are made for the user beforehand, two with the same argument. The
        // high-frequency order [2, 5, 1, 6] differs from the sorted order [1, 2, 5, 6], which
        // tells the two buttons apart.
        record(user, 1);
        record(user, 1);
        record(user, 4);
        ExamErrorTestActivity errors = open(ExamErrorTestActivity.class, new Intent().putExtra("subjectId", 21));
        click(errors, R.id.error_high_frequency);
        assertEquals("[2, 5, 1, 6]", questions(startedPaper(errors)));
        click(errors, R.id.error_sort);
        assertEquals("[1, 2, 5, 6]", questions(startedPaper(errors)));

        // Subject 22 has no wrong questions for this user, so a random start only produces a
        // toast, delivered asynchronously.
        ExamErrorTestActivity none = open(ExamErrorTestActivity.class, new Intent().putExtra("subjectId", 22));
        click(none, R.id.error_random);
        WaitFor.until(() -> "该科目暂无错题".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the analysis of a record to self-evaluate, from its self-evaluation screen; the first page's score field. */
    private static EditText evaluate(JsonObject r, ExamAnalysisActivity[] analysis) {
        // Exam type 2 is passed along with the record id.
        Intent intent = new Intent().putExtra(Constant.EXAM_RECORD_ID, r.get("id").getAsInt()).putExtra(Constant.EXAM_TYPE_KEY, 2);
        SelfEvaluationActivity self = open(SelfEvaluationActivity.class, intent);
        // The click is retried inside the wait because it starts nothing until the screen has
        // loaded. peek leaves the intent in place for next below.
        WaitFor.until(() -> {
            click(self, R.id.exam_goto_eval);
            return shadowOf(self).peekNextStartedActivity() != null;
        });
        // The analysis screen goes out through the array because the method already returns the
        // score field.
        analysis[0] = open(ExamAnalysisActivity.class, next(self, ExamAnalysisActivity.class));
        // The score field lives in the first page fragment's view, not in the activity layout.
        return analysis[0].getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.exam_score_user);
    }

    @Test
    public void selfEvaluateASubjectiveAnswerAndSubmitTheMarking() {
        JsonObject r = record(user, 4);
        ExamAnalysisActivity[] analysis = new ExamAnalysisActivity[1];
        EditText score = evaluate(r, analysis);
        // 11 is refused with a toast, while 8 is accepted and reaches the server asynchronously.
        score.setText("11");
        assertEquals("您输入的分值错误,请检查重新输入", ShadowToast.getTextOfLatestToast());
        score.setText("8");
        // The server keeps self scores by question id; "6" is the question this record's first
        // page shows.
        WaitFor.until(() -> r.has("selfScores") && r.getAsJsonObject("selfScores").get("6").getAsInt() == 8);
        // Submitting the marking sets the record's marking to 2 and opens the report for the same
        // record id.
        click(analysis[0], R.id.exam_bottom_eval);
        WaitFor.until(() -> r.get("marking").getAsInt() == 2);
        assertEquals(r.get("id").getAsInt(), next(analysis[0], ExamExerciseReportActivity.class).getIntExtra(Constant.EXAM_RECORD_ID, 0));
    }

    @Test
    public void aSelfScoredBlankAnswerCountsInTheReport() {
        JsonObject r = record(user, 1);
        // The record starts with marking 1 here, unlike the fresh record of the previous test.
        r.addProperty("marking", 1);
        ExamAnalysisActivity[] analysis = new ExamAnalysisActivity[1];
        evaluate(r, analysis).setText("1");
        WaitFor.until(() -> r.has("selfScores"));
        click(analysis[0], R.id.exam_bottom_eval);
        ExamExerciseReportActivity report = open(ExamExerciseReportActivity.class, next(analysis[0], ExamExerciseReportActivity.class));
        // The report's right count reaches 2 once the self-scored answer is counted, so it is
        // awaited rather than read at once.
        WaitFor.until(() -> text(report, R.id.exam_report_right_count).equals("2"));
    }

    @Test
    public void viewQuestionImagesFullScreen() throws Exception {
        // start returns the server's base address, so the image URL points at the local server.
        // Both list entries are the same image.
        String image = LocalApiServer.start() + "image/none.png";
        Intent intent = new Intent().putExtra(Constant.EXAM_PHOTOS, new ArrayList<>(Arrays.asList(image, image)))
                .putExtra(Constant.EXAM_PHOTO_INDEX, 1);
        ExamPhotoActivity photos = open(ExamPhotoActivity.class, intent);
        ViewPager pager = photos.findViewById(R.id.photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click(photos, R.id.photo_back);
        assertTrue(photos.isFinishing());
    }
}
