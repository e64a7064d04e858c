/*
 * Drives the exam screens under Robolectric against the in-process LocalApiServer, and checks both
 * what the screens show and what lands in the server's JSON store. Before each test a fresh user
 * is appended to the store's users and its id is written to preferences, so the app treats it as
 * signed in. Tests clone seed exam records for that user with record(), open a screen, tap through
 * it with the static helpers, and follow each started activity with next(). The tests then read
 * results straight from the same JsonObjects they put in the store, such as a record's status,
 * examTime or answers. Helpers are static, and the screens run on the paused main looper, so
 * idle() is what moves clocks and queued work forward.
 */
package com.veldenia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldenia.app.activity.ExamMainActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.exam.acticity.ErrorCorrectionActivity;
import com.veldenia.app.exam.acticity.ExamAnalysisActivity;
import com.veldenia.app.exam.acticity.ExamBeginAcitivity;
import com.veldenia.app.exam.acticity.ExamErrorTestActivity;
import com.veldenia.app.exam.acticity.ExamExerciseReportActivity;
import com.veldenia.app.exam.acticity.ExamFreeTestPaperActivity;
import com.veldenia.app.exam.acticity.ExamMyHistoryActivity;
import com.veldenia.app.exam.acticity.ExamPracticeActivity;
import com.veldenia.app.exam.acticity.ExamRealTopicTestActivity;
import com.veldenia.app.exam.acticity.ExamSettingActivity;
import com.veldenia.app.exam.acticity.ExamSubjectActivity;
import com.veldenia.app.exam.acticity.ExamSubjectNewAct;
import com.veldenia.app.exam.acticity.SelfEvaluationActivity;
import com.veldenia.app.exam.adapter.ExamHistoricalAdapter;
import com.veldenia.app.main.ExamMyCollecAct;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.server.LocalApiServer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The exam home and sitting an exam, through the screens against the local server. Each test signs in
 * a new user of its own and copies the seed's exam records for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The signed-in user's own object in the server's users array; the chosen-subject test reads
     * examSubjectId back from it, so server writes reach this object.
     */
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        // The server must be running before its data is read just below.
        LocalApiServer.start();
        JsonArray users = LocalApiServer.data().getAsJsonArray("users");
        user = new JsonObject();
        // The id is the count of listed users plus 100: with 4 users listed, the new user gets
        // 104.
        user.addProperty("id", users.size() + 100);
        user.addProperty("nickname", "考生");
        users.add(user);
        // Storing the id under USERIDKEY signs this user in; tests later store USERDEFAULTID there
        // to act as a guest.
        PreferencesUtils.putInt(app, Constant.USERIDKEY, user.get("id").getAsInt());
    }

    /** A copy of a seed record for the user, with a new id. */
    static JsonObject record(JsonObject user, int seedId) {
        // The store keeps each user's exam records here, and the screens read and write them
        // through the server.
        JsonArray records = LocalApiServer.data().getAsJsonArray("examRecords");
        // The seed with id n is taken to sit at index n-1; deepCopy keeps edits to the copy off
        // the seed.
        JsonObject copy = records.get(seedId - 1).getAsJsonObject().deepCopy();
        // The new id is one past the largest id present: with ids 1 to 4 stored, the copy gets 5,
        // so it never clashes, even after other copies were added.
        int id = 0;
        for (JsonElement e : records) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        copy.addProperty("id", id + 1);
        copy.add("userId", user.get("id"));
        // The returned copy is the stored object itself, so later server changes to it show up in
        // the caller's reference.
        records.add(copy);
        return copy;
    }

    /**
     * Tests expect 2 once a paper is handed in and 1 while it is left part done.
     */
    static int status(JsonObject record) {
        return record.get("status").getAsInt();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setIntent-style setClass fixes the target; setup() takes the activity through create,
        // start and resume so its views exist on return.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent next(Activity from, Class<?> screen) {
        // Waits for a start to be queued, because screens may start the next one only after a
        // server reply.
        WaitFor.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start and the next call sees the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view; the idle after it lets ButterKnife take the next tap. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(long seconds) {
        // Advances the main looper's clock by the given seconds, running every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The row of a list at the position, laying the list out first when needed. */
    static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Rows only exist once the list is laid out, so layout is forced only when the wanted row
        // has no holder yet.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            // 720 px is the 360 dp screen width at xhdpi's 2x density; the 4000 px height cap lets
            // long lists lay out many rows.
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a list, or the view of the row with the id. */
    static void tap(View list, int position, int... id) {
        View row = row(list, position);
        (id.length == 0 ? row : row.findViewById(id[0])).performClick();
        idle(0);
    }

    static PopupWindow popup() {
        // Returns the popup most recently shown anywhere in the app, or null before any has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The shown confirm popup's message, after tapping its yes button. */
    static String confirm() {
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // The message is read before the yes tap, since tapping may dismiss or change the popup.
        String message = ((TextView) popup.getContentView().findViewById(R.id.confirm_message)).getText().toString();
        popup.getContentView().findViewById(R.id.confirm_yes).performClick();
        return message;
    }

    static void tapText(View root, String label) {
        // Walks the tree depth first and clicks every TextView whose whole text equals the label,
        // without stopping at the first match.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    /** The view of the question page at pager position (from 0), after moving the pager there. */
    static View page(FragmentActivity exam, int position) {
        ((ViewPager) exam.findViewById(R.id.exam_viewpager)).setCurrentItem(position, false);
        // Passing false skips the scroll animation, so one idle is enough for the page's fragment
        // to exist.
        idle(0);
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // Pages carry their question number, counted from 1, in EXAM_NOW_NUM, hence position
            // plus 1; fragments without arguments are skipped.
            if (f.getArguments() != null && f.getArguments().getInt(Constant.EXAM_NOW_NUM) == position + 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Types into a field that saves when it loses focus. */
    static void type(View field, String text) {
        ((EditText) field).setText(text);
        // The save runs only on losing focus, so the listener is called directly with hasFocus
        // false, because setText alone would not save.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** A finger tap on a row of a list that listens to touches. */
    static void touch(RecyclerView list, int position) {
        // These lists react to touches rather than clicks, so a down and an up are dispatched 5 px
        // inside the row's top-left corner, in the list's coordinates.
        View row = row(list, position);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
        idle(0);
    }

    private ExamBeginAcitivity sit(JsonObject record) {
        ExamBeginAcitivity exam = start(record.get("id").getAsInt());
        // The pager gets its adapter once the record's questions have loaded, so callers can move
        // to pages straight away.
        WaitFor.until(() -> ((ViewPager) exam.findViewById(R.id.exam_viewpager)).getAdapter() != null);
        return exam;
    }

    static String answer(JsonObject record, int question, String field) {
        // Answers are keyed by question number as a string.
        JsonObject answer = record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(question));
        // Returns the field's JSON text without quotes: "B" gives B, and a sub object
        // {"1":"C","2":"B"} gives {1:C,2:B}; it gives null when the question or field is absent.
        return answer == null || !answer.has(field) ? null : answer.get(field).toString().replace("\"", "");
    }

    @Test
    public void homeShowsMyFiguresAndGatesItsEntries() {
        JsonObject done = record(user, 1);
        // Question 2 gets its options in reverse order, and the home still reports 100 per cent
        // right below.
        done.getAsJsonObject("answers").getAsJsonObject("2").addProperty("answer", "C@A");
        done.getAsJsonObject("answers").getAsJsonObject("5").getAsJsonObject("sub").addProperty("2", "B");
        record(user, 2);
        user.addProperty("examSubjectId", 21);
        user.addProperty("examCustom", "{\"examName\":\"自组卷\"}");
        ExamMainActivity home = open(ExamMainActivity.class, new Intent());
        WaitFor.until(() -> text(home, R.id.exam_totalNum).equals("5"));
        assertEquals("1", text(home, R.id.exam_paperNum));
        assertEquals("18.0", text(home, R.id.exam_score));
        assertEquals("1", text(home, R.id.num));
        assertEquals("100", text(home, R.id.exam_right_percent));
        WaitFor.until(() -> text(home, R.id.to_subject_major).equals("职业/会计"));
        click(home, R.id.exam_time);
        next(home, ExamMyHistoryActivity.class);
        click(home, R.id.test_sites);
        assertEquals(21, next(home, ExamPracticeActivity.class).getIntExtra("subjectId", 0));
        click(home, R.id.to_subject_major);
        next(home, ExamSubjectNewAct.class);
        click(home, R.id.free_group);
        assertEquals("{\"examName\":\"自组卷\"}", next(home, ExamFreeTestPaperActivity.class).getStringExtra("custom"));
        click(home, R.id.real_test);
        next(home, ExamRealTopicTestActivity.class);

        // Switching to the default id makes the app treat the user as a guest, so the same entry
        // then leads to login.
        PreferencesUtils.putInt(app, Constant.USERIDKEY, Constant.USERDEFAULTID);
        click(home, R.id.exam_time);
        next(home, LoginActivity.class);
    }

    /** Nothing in the code opens my collection (the exam home has no entry for it); it only shows its empty layout. */
    @Test
    public void myCollectionShowsItsLayout() {
        View shown = shadowOf(open(ExamMyCollecAct.class, new Intent())).getContentView();
        // The screen is a scroll view whose first child holds no views.
        assertTrue(shown instanceof ScrollView);
        assertEquals(0, ((ViewGroup) ((ViewGroup) shown).getChildAt(0)).getChildCount());
    }

    /** Taps a child subject (row 1 英语, 2 日语, 4 会计, 5 编程) once the subject tree has come. */
    static void pickSubject(Activity subjects, int row) {
        RecyclerView list = subjects.findViewById(R.id.exam_sites_recyclerView);
        // Six items means the subject tree has arrived, and the row numbers in the comment above
        // count within it.
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        tap(list, row, R.id.sites_goto_exam_child);
    }

    @Test
    public void chooseAndSaveMyExamSubject() {
        ExamSubjectNewAct subjects = open(ExamSubjectNewAct.class, new Intent());
        pickSubject(subjects, 5);
        // Picking row 5 stores subject 22 on the user and closes the screen.
        WaitFor.until(subjects::isFinishing);
        assertEquals(22, user.get("examSubjectId").getAsInt());
    }

    @Test
    public void withoutASubjectPickOneForPointOrWrongQuestionPractice() {
        ExamMainActivity home = open(ExamMainActivity.class, new Intent());
        // The user has no examSubjectId here, so the wrong-question entry goes through the subject
        // picker first.
        click(home, R.id.wrong_test);
        Intent pick = next(home, ExamSubjectActivity.class);
        ExamSubjectActivity subjects = open(ExamSubjectActivity.class, pick);
        pickSubject(subjects, 2);
        // Row 2 passes subject 12 on to the wrong-question practice.
        assertEquals(12, next(subjects, ExamErrorTestActivity.class).getIntExtra("subjectId", 0));
    }

    @Test
    public void sitAPaperAnsweringEveryTypeAndHandItIn() {
        JsonObject r = record(user, 2);
        // Clearing the answers makes the paper start blank, so every saved answer below comes from
        // the taps.
        r.add("answers", new JsonObject());
        ExamBeginAcitivity exam = sit(r);
        assertEquals("会计基础真题", text(exam, R.id.exam_titleName));
        tap(page(exam, 0).findViewById(R.id.exam_option_recyclerView), 2);
        WaitFor.until(() -> "B".equals(answer(r, 1, "answer")));
        View multi = page(exam, 1).findViewById(R.id.exam_option_recyclerView);
        // Tapped as C then A, the answer is saved as A@C, in option order rather than tap order.
        tap(multi, 3);
        tap(multi, 1);
        WaitFor.until(() -> "A@C".equals(answer(r, 2, "answer")));
        tap(page(exam, 2).findViewById(R.id.exam_option_recyclerView), 1);
        View blanks = page(exam, 3).findViewById(R.id.exam_sub_question_recyclerview);
        // Blank answers are joined with @ in row order.
        type(row(blanks, 0).findViewById(R.id.exam_fill_edit), "负债");
        type(row(blanks, 1).findViewById(R.id.exam_fill_edit), "利润");
        WaitFor.until(() -> "负债@利润".equals(answer(r, 4, "answer")));
        View subs = page(exam, 4).findViewById(R.id.exam_sub_question_recyclerview);
        // The sub-questions sit at list rows 1 and 3, and each has its own option list that reacts
        // to touch.
        touch(row(subs, 1).findViewById(R.id.sub_trunk_recyclerView), 2);
        touch(row(subs, 3).findViewById(R.id.sub_trunk_recyclerView), 1);
        WaitFor.until(() -> "{1:C,2:B}".equals(answer(r, 5, "sub")));
        // Question 3 was answered by tapping option row 1.
        assertEquals("A", answer(r, 3, "answer"));

        click(exam, R.id.exam_put_question);
        // The yes tap on the confirm popup is what hands the paper in.
        confirm();
        WaitFor.until(() -> status(r) == 2);
        Intent report = next(exam, ExamExerciseReportActivity.class);
        assertEquals(r.get("id").getAsInt(), report.getIntExtra(Constant.EXAM_RECORD_ID, 0));
        ExamExerciseReportActivity shown = open(ExamExerciseReportActivity.class, report);
        // Counts come after a server reply, so the text is waited for rather than read at once.
        WaitFor.until(() -> text(shown, R.id.exam_report_right_count).equals("5"));
        assertEquals("18", text(shown, R.id.exam_report_percent));
        // The exam home counts the answers too (each saved with a "sub" field, empty without sub-questions).
        ExamMainActivity home = open(ExamMainActivity.class, new Intent());
        WaitFor.until(() -> text(home, R.id.exam_totalNum).equals("5"));
        assertEquals("100", text(home, R.id.exam_right_percent));
    }

    @Test
    public void handInWithUnansweredQuestionsScoresThemWrong() {
        // The seed's answers are kept, so some questions are left unanswered.
        JsonObject r = record(user, 2);
        ExamBeginAcitivity exam = sit(r);
        click(exam, R.id.exam_put_question);
        // The confirm message differs when questions are left unanswered.
        assertEquals("还有题目未作答，确定交卷吗？", confirm());
        WaitFor.until(() -> status(r) == 2);
        assertTrue(r.get("examTime").getAsInt() > 3590);
        ExamExerciseReportActivity report = open(ExamExerciseReportActivity.class, next(exam, ExamExerciseReportActivity.class));
        WaitFor.until(() -> text(report, R.id.exam_report_right_count).equals("1"));
        assertEquals("2", text(report, R.id.exam_report_percent));
    }

    @Test
    public void whenTimeIsUpThePaperIsHandedIn() {
        JsonObject r = record(user, 2);
        ExamBeginAcitivity exam = sit(r);
        assertTrue(exam.findViewById(R.id.exam_true_answer_time).isShown());
        // The seeded record leaves ten seconds on the countdown.
        assertEquals("00:10", text(exam, R.id.exam_true_answer_time));
        // Eleven idle seconds run the ten seconds out, which raises the time-up popup.
        idle(11);
        assertEquals("考试时间到，请交卷", confirm());
        WaitFor.until(() -> status(r) == 2);
        // After running out, the saved examTime is the full 3600.
        assertEquals(3600, r.get("examTime").getAsInt());
        next(exam, ExamExerciseReportActivity.class);
    }

    @Test
    public void pauseStopsTheClockAndTheCardJumpsToAQuestion() {
        ExamBeginAcitivity exam = sit(record(user, 2));
        // Tapping the clock pauses it and shows a popup.
        click(exam, R.id.exam_answer_time);
        idle(5);
        // Five idle seconds pass while paused and the clock stays at 00:10.
        assertEquals("00:10", text(exam, R.id.exam_answer_time));
        confirm();
        // Closing the popup resumes the clock, which shows 00:09 at once, before any idle.
        assertEquals("00:09", text(exam, R.id.exam_answer_time));
        click(exam, R.id.exam_question_card);
        // Row 7 of the answer card moves the pager to item 3.
        tap(popup().getContentView().findViewById(R.id.exam_card_recycler), 7);
        assertEquals(3, ((ViewPager) exam.findViewById(R.id.exam_viewpager)).getCurrentItem());
    }

    @Test
    public void comingBackToTheExamWhilePausedKeepsOneClock() {
        JsonObject r = record(user, 2);
        ActivityController<ExamBeginAcitivity> screen = Robolectric.buildActivity(ExamBeginAcitivity.class,
                new Intent(app, ExamBeginAcitivity.class).putExtra("examRecordId", r.get("id").getAsInt())).setup();
        ExamBeginAcitivity exam = screen.get();
        WaitFor.until(() -> ((ViewPager) exam.findViewById(R.id.exam_viewpager)).getAdapter() != null);
        click(exam, R.id.exam_answer_time);
        // A full leave-and-return cycle while paused must not start a second clock.
        screen.pause().stop().restart().start().resume();
        idle(3);
        assertEquals("00:10", text(exam, R.id.exam_answer_time));
        confirm();
        assertEquals("00:09", text(exam, R.id.exam_answer_time));
        for (int second = 0; second < 4; second++) {
            idle(1);
        }
        // Four one-second steps from 00:09 leave 00:05, one tick a second; a doubled clock would
        // show less.
        assertEquals("00:05", text(exam, R.id.exam_answer_time));
    }

    @Test
    public void resumedFillInSubQuestionsEachKeepTheirOwnBlanks() {
        // Question 5 in the store is reshaped into two fill-in sub-questions with three blanks and
        // two blanks.
        JsonObject composite = store("examQuestions", 5);
        JsonElement subs = composite.get("subTrunks");
        composite.add("subTrunks", JsonParser.parseString("[{\"typeValue\":4,\"trunk\":\"资产类账户的借方、贷方与余额:____、____、____\",\"answer\":\"增加@减少@借方\"},"
                + "{\"typeValue\":4,\"trunk\":\"设备与存款分别属于:____、____\",\"answer\":\"固定资产@货币资金\"}]"));
        try {
            JsonObject r = record(user, 2);
            // The stored answer fills the first blank of each sub-question under its own key, 1
            // and 2.
            r.getAsJsonObject("answers").add("5", JsonParser.parseString("{\"type\":\"2\",\"sub\":{\"1\":\"增加\",\"2\":\"固定资产\"},\"subType\":{\"1\":\"4\",\"2\":\"4\"}}"));
            View list = page(sit(r), 4).findViewById(R.id.exam_sub_question_recyclerview);
            RecyclerView first = row(list, 1).findViewById(R.id.sub_trunk_recyclerView);
            RecyclerView second = row(list, 3).findViewById(R.id.sub_trunk_recyclerView);
            assertEquals(3, first.getAdapter().getItemCount());
            assertEquals("增加", ((EditText) row(first, 0).findViewById(R.id.exam_fill_edit)).getText().toString());
            // The third blank of the first sub-question stays empty, so the answers are not spread
            // across sub-questions.
            assertEquals("", ((EditText) row(first, 2).findViewById(R.id.exam_fill_edit)).getText().toString());
            assertEquals(2, second.getAdapter().getItemCount());
            assertEquals("固定资产", ((EditText) row(second, 0).findViewById(R.id.exam_fill_edit)).getText().toString());
        } finally {
            // The seed question is restored even on failure, so later tests see the original.
            composite.add("subTrunks", subs);
        }
    }

    @Test
    public void leaveAPracticePartDoneAndResumeIt() {
        JsonObject r = record(user, 2);
        r.addProperty("paperId", 2);
        // A practice record's clock shows the time already spent and counts up: 120 s shows as
        // 02:00.
        r.addProperty("examTime", 120);
        r.add("answers", new JsonObject());
        ExamBeginAcitivity exam = sit(r);
        assertEquals("02:00", text(exam, R.id.exam_answer_time));
        type(page(exam, 1).findViewById(R.id.exam_answer_edit), "六大要素");
        idle(3);
        click(exam, R.id.exam_back);
        assertEquals("还有题目未作答，确定退出吗？退出后可继续作答", confirm());
        // After the three idle seconds, leaving must save more than the 122 s the clock reached.
        WaitFor.until(() -> r.get("examTime").getAsInt() > 122);
        // Leaving part done keeps the record open, status 1, so it can be resumed.
        assertEquals(1, status(r));
        assertEquals("六大要素", answer(r, 6, "answer"));

        ExamBeginAcitivity again = sit(r);
        // The resumed clock starts from the saved examTime, formatted in milliseconds.
        assertEquals(TimeUtils.formateDuration(r.get("examTime").getAsLong() * 1000), text(again, R.id.exam_answer_time));
        assertEquals("六大要素", ((EditText) page(again, 1).findViewById(R.id.exam_answer_edit)).getText().toString());
        click(again, R.id.exam_put_question);
        confirm();
        WaitFor.until(() -> status(r) == 2);
        // Handing in this practice marks the record with marking 1 and opens self-evaluation.
        assertEquals(1, r.get("marking").getAsInt());
        next(again, SelfEvaluationActivity.class);
    }

    @Test
    public void settingShowsAnswersAndAnErrorIsReported() {
        ExamBeginAcitivity exam = sit(record(user, 2));
        click(exam, R.id.exam_setting);
        Intent settings = next(exam, ExamSettingActivity.class);
        // The exam passes its current show-answer setting, false by default.
        assertFalse(settings.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, true));
        ExamSettingActivity setting = open(ExamSettingActivity.class, settings);
        CheckBox box = setting.findViewById(R.id.exam_set_answerbox);
        assertFalse(box.isChecked());
        box.performClick();
        click(setting, R.id.exam_setting_back);
        // The setting screen closes with result code 802 after the box is checked.
        assertEquals(802, shadowOf(setting).getResultCode());
        // Results are not passed between separately built activities, so the test hands it to the
        // exam itself.
        shadowOf(exam).receiveResult(settings, 802, shadowOf(setting).getResultIntent());
        idle(0);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.exam_change_answer).getVisibility());
        // With answers shown, option row 5 of question 1 displays the right answer B.
        assertEquals("B", ((TextView) row(page(exam, 0).findViewById(R.id.exam_option_recyclerView), 5).findViewById(R.id.exam_right_answer)).getText().toString());

        click(exam, R.id.exam_change_answer);
        // The error report opens for the current question, id 1.
        assertEquals(1, next(exam, ErrorCorrectionActivity.class).getIntExtra(Constant.EXAM_QUESTION_ID_KEY, 0));
    }

    @Test
    public void anErrorIsReportedWithTextAndPhotos() throws Exception {
        ErrorCorrectionActivity correction = open(ErrorCorrectionActivity.class, new Intent().putExtra(Constant.EXAM_QUESTION_ID_KEY, 1));
        // Tapping the label picks the report type, which is saved as type 2 below.
        tapText(correction.getWindow().getDecorView(), "答案有误");
        RecyclerView photos = correction.findViewById(R.id.snpl_moment_add_photos);
        // The content field is found as the sibling just before the photo list.
        EditText content = (EditText) ((ViewGroup) photos.getParent()).getChildAt(((ViewGroup) photos.getParent()).indexOfChild(photos) - 1);
        content.setText("选项B表述不清");
        tap(photos, 0);
        String[] perms = shadowOf(correction).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        // Granting alone does not call back, so the callback is invoked with request code 1 and
        // one grant for each of the two requested permissions.
        correction.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(correction).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Picked as error2.png then error1.png: an answer in any order but the upload's would swap them.
        ArrayList<String> picked = new ArrayList<>();
        for (int color : new int[]{0xffe53e3e, 0xff3e83e5}) {
            // Two solid 60 by 40 PNGs in different colours give files whose bytes differ.
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File photo = new File(app.getCacheDir(), "error" + (2 - picked.size()) + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getPath());
        }
        // The picker's result is returned under EXTRA_SELECTED_IMAGES, in picked order.
        shadowOf(correction).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        // The title's right button submits the report; the screen finishes once it is sent.
        click(correction, R.id.public_title_right);
        WaitFor.until(correction::isFinishing);
        JsonArray reports = LocalApiServer.data().getAsJsonArray("examCorrections");
        JsonObject last = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("选项B表述不清", last.get("content").getAsString());
        assertEquals("2", last.get("type").getAsString());
        assertEquals(1, last.get("questionId").getAsInt());
        // Uploaded images come back as comma-joined URLs, one for each photo.
        String[] urls = last.get("images").getAsString().split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(urls[i]).openStream()) {
                // Each URL must serve the bytes of the photo at the same index.
                assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(i))), in.readAllBytes());
            }
        }
    }

    /** The refusal the exam screen shows for a record, after tapping it away. */
    private String refusal(ExamBeginAcitivity exam) {
        // The refusal arrives after a server reply, so the test waits for the popup to show before
        // confirming it.
        WaitFor.until(() -> popup() != null && popup().isShowing());
        return confirm();
    }

    private ExamBeginAcitivity start(int recordId) {
        // Unlike sit(), no wait for the pager, since refused records never load questions.
        return open(ExamBeginAcitivity.class, new Intent().putExtra("examRecordId", recordId));
    }

    @Test
    public void aStartIsRefusedForAnUnboughtPaperOrWithoutLogIn() {
        ExamBeginAcitivity exam = start(record(user, 3).get("id").getAsInt());
        // A copy of seed record 3 is for a paper the user has not bought.
        assertEquals(Constant.EXAM_NO_BUY, refusal(exam));
        Intent buy = next(exam, SubmitOrderActivity.class);
        // The order screen gets 3 as EXAM_TRUE_ID together with the exam order type.
        assertEquals(3, buy.getIntExtra(Constant.EXAM_TRUE_ID, 0));
        assertEquals(Constant.ORDER_EXAM, buy.getStringExtra(Constant.ORDER_TYPE_KEY));

        PreferencesUtils.putInt(app, Constant.USERIDKEY, Constant.USERDEFAULTID);
        // As a guest, even an open record is refused with the login message.
        ExamBeginAcitivity guest = start(record(user, 2).get("id").getAsInt());
        assertEquals(Constant.EXAM_NO_LOGIN, refusal(guest));
        next(guest, LoginActivity.class);
    }

    @Test
    public void aHandedInRecordOrAnotherUsersCannotBeSat() {
        ExamBeginAcitivity done = start(record(user, 1).get("id").getAsInt());
        // A handed-in copy is refused and the screen closes.
        assertEquals("该考试已交卷", refusal(done));
        assertTrue(done.isFinishing());
        // Seed record 2 itself is not one of this user's copies, so the server treats it as
        // missing.
        assertEquals("考试记录不存在", refusal(start(2)));
    }

    @Test
    public void theReportOpensAnalysesAndRetakes() {
        JsonObject r = record(user, 1);
        Intent intent = new Intent().putExtra(Constant.EXAM_RECORD_ID, r.get("id").getAsInt()).putExtra(Constant.EXAM_TYPE_KEY, 1);
        ExamExerciseReportActivity report = open(ExamExerciseReportActivity.class, intent);
        // The report for the handed-in seed shows 3 right, 11 per cent, 25:00 and its points.
        WaitFor.until(() -> text(report, R.id.exam_report_right_count).equals("3"));
        assertEquals("11", text(report, R.id.exam_report_percent));
        assertEquals("25:00", text(report, R.id.exam_report_time));
        assertEquals("会计要素 会计等式 经济业务", text(report, R.id.exam_report_sites).trim());
        tap(report.findViewById(R.id.gridView), 1);
        Intent analysis = next(report, ExamAnalysisActivity.class);
        // Grid row 1 opens the analysis at question 2, counted from 1, and the pager lands on item
        // 1.
        assertEquals(2, analysis.getIntExtra(Constant.EXAM_QUESTION_INDEX, 0));
        ExamAnalysisActivity analysed = open(ExamAnalysisActivity.class, analysis);
        assertEquals(1, ((ViewPager) analysed.findViewById(R.id.analysis_viewpager)).getCurrentItem());
        Fragment second = analysed.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt(Constant.EXAM_NOW_NUM) == 2).findFirst().get();
        // Row 5 of the second page's analysis list holds the right answer, the user's answer and
        // the explanation.
        View foot = row(second.getView().findViewById(R.id.analysis_recyclerView), 5);
        assertEquals("A,C", ((TextView) foot.findViewById(R.id.exam_right_answer)).getText().toString());
        assertEquals("A", ((TextView) foot.findViewById(R.id.exam_your_answer)).getText().toString());
        assertEquals("借款与应付款是企业的现时义务。", ((TextView) foot.findViewById(R.id.analysis_content)).getText().toString().trim());

        click(report, R.id.exam_report_again);
        Intent again = next(report, ExamBeginAcitivity.class);
        // A retake creates a new record on paper 1 with no answers and starts the exam on it.
        JsonObject retake = store("examRecords", again.getIntExtra("examRecordId", 0));
        assertEquals(1, retake.get("paperId").getAsInt());
        assertEquals(0, retake.getAsJsonObject("answers").size());

        // Type 4 makes the same report offer a fresh free paper.
        ExamExerciseReportActivity free = open(ExamExerciseReportActivity.class, intent.putExtra(Constant.EXAM_TYPE_KEY, 4));
        click(free, R.id.exam_report_fifteen);
        open(ExamFreeTestPaperActivity.class, next(free, ExamFreeTestPaperActivity.class));
    }

    @Test
    public void historyIsPagedSortedFilteredAndActsOnItsRecords() {
        int done = record(user, 1).get("id").getAsInt();
        int going = record(user, 2).get("id").getAsInt();
        int toEvaluate = record(user, 4).get("id").getAsInt();
        ExamMyHistoryActivity history = open(ExamMyHistoryActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.exam_history_recyclerView);
        ExamHistoricalAdapter rows = (ExamHistoricalAdapter) list.getAdapter();
        // The user owns exactly the three copies made above.
        WaitFor.until(() -> rows.getItemCount() == 3);
        ViewGroup screen = history.findViewById(R.id.exam_history_stateView);
        // The history's state view keeps its loading panel as the last child, and it is gone once
        // rows arrive.
        assertEquals("the loading panel is gone", View.GONE, screen.getChildAt(screen.getChildCount() - 1).getVisibility());
        // By default the newest copy, created last with the highest id, comes first.
        assertEquals(toEvaluate, rows.getData().get(0).getId());
        assertTrue(history.onBGARefreshLayoutBeginLoadingMore(null));
        // Loading more returns true while a request may run and false once no more pages come,
        // leaving the count at 3.
        WaitFor.until(() -> !history.onBGARefreshLayoutBeginLoadingMore(null));
        assertEquals(3, rows.getItemCount());

        click(history, R.id.exam_history_order_layout);
        tapText(popup().getContentView(), "得分从高到低");
        // After sorting by score the order is refilled, and the handed-in copy leads.
        WaitFor.until(() -> rows.getItemCount() == 3 && rows.getData().get(0).getId() == done);
        assertEquals(going, rows.getData().get(1).getId());
        tap(list, 0, R.id.exam_history_look_analysis);
        assertTrue(next(history, ExamAnalysisActivity.class).getBooleanExtra(Constant.HISTORY_TO_ANALYSIS, false));
        tap(list, 1, R.id.exam_history_continue);
        assertEquals(going, next(history, ExamBeginAcitivity.class).getIntExtra("examRecordId", 0));
        tap(list, 0, R.id.exam_history_once_again);
        int again = next(history, ExamBeginAcitivity.class).getIntExtra("examRecordId", 0);
        // Trying again from the history creates a fresh open record.
        assertEquals(1, status(store("examRecords", again)));

        click(history, R.id.exam_history_type_layout);
        tapText(popup().getContentView(), "考点练习");
        // Filtering by the point-practice type leaves the one record still to evaluate.
        WaitFor.until(() -> rows.getItemCount() == 1);
        tap(list, 0, R.id.exam_history_go_on_eval);
        Intent eval = next(history, ExamAnalysisActivity.class);
        // Going on with evaluation opens the analysis in evaluation mode for that record.
        assertTrue(eval.getBooleanExtra(Constant.EXAM_EVAL_KEY, false));
        assertEquals(toEvaluate, eval.getIntExtra(Constant.EXAM_RECORD_ID, 0));
    }

    static JsonObject store(String list, int id) {
        // Linear search by id through the named array of the server store.
        for (JsonElement e : LocalApiServer.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // A missing id fails the test, naming both the list and the id.
        throw new AssertionError(list + " " + id);
    }
}
