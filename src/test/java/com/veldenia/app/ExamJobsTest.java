package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldenia.app.activity.ExamMainActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.exam.acticity.ExamBeginAcitivity;
import com.veldenia.app.exam.acticity.ExamExerciseReportActivity;
import com.veldenia.app.exam.acticity.ExamMyHistoryActivity;
import com.veldenia.app.exam.acticity.ExamPracticeActivity;
import com.veldenia.app.exam.acticity.ExamSettingActivity;
import com.veldenia.app.exam.acticity.ExamSubjectActivity;
import com.veldenia.app.exam.acticity.ExamSubjectNewAct;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The exam home and sitting an exam, through the screens against the local server. Each test signs in
 * a new user of its own and copies the seed's exam records for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        LocalApiServer.start();
        JsonArray users = LocalApiServer.data().getAsJsonArray("users");
        user = new JsonObject();
        user.addProperty("id", users.size() + 100);
        user.addProperty("nickname", "考生");
        users.add(user);
        PreferencesUtils.putInt(app, Constant.USERIDKEY, user.get("id").getAsInt());
    }

    /** A copy of a seed record for the user, with a new id. */
    static JsonObject record(JsonObject user, int seedId) {
        JsonArray records = LocalApiServer.data().getAsJsonArray("examRecords");
        JsonObject copy = records.get(seedId - 1).getAsJsonObject().deepCopy();
        copy.addProperty("id", records.size() + 1);
        copy.add("userId", user.get("id"));
        records.add(copy);
        return copy;
    }

    static int status(JsonObject record) {
        return record.get("status").getAsInt();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent next(Activity from, Class<?> screen) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a row of a list, or the view of the row with the id (laying the list out first when needed). */
    static void tap(View list, int position, int... id) {
        RecyclerView rv = (RecyclerView) list;
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
        }
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (id.length == 0 ? row : row.findViewById(id[0])).performClick();
        idle(0);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The shown confirm popup's message, after tapping its yes (true) or no button. */
    static String answerPopup(boolean yes) {
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        String message = ((TextView) popup.getContentView().findViewById(R.id.confirm_message)).getText().toString();
        popup.getContentView().findViewById(yes ? R.id.confirm_yes : R.id.confirm_no).performClick();
        return message;
    }

    static void tapText(View root, String label) {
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
        ((android.support.v4.view.ViewPager) exam.findViewById(R.id.exam_viewpager)).setCurrentItem(position, false);
        idle(0);
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt(Constant.EXAM_NOW_NUM) == position + 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private ExamBeginAcitivity sit(JsonObject record) {
        ExamBeginAcitivity exam = open(ExamBeginAcitivity.class, new Intent().putExtra("examRecordId", record.get("id").getAsInt()));
        WaitFor.until(() -> ((android.support.v4.view.ViewPager) exam.findViewById(R.id.exam_viewpager)).getAdapter() != null);
        return exam;
    }

    private static String answer(JsonObject record, int question, String field) {
        JsonObject answer = record.getAsJsonObject("answers").getAsJsonObject(String.valueOf(question));
        return answer == null || !answer.has(field) ? null : answer.get(field).toString().replace("\"", "");
    }

    @Test
    public void homeShowsMyFiguresAndGatesItsEntries() {
        JsonObject done = record(user, 1);
        done.getAsJsonObject("answers").getAsJsonObject("2").addProperty("answer", "C@A");
        done.getAsJsonObject("answers").getAsJsonObject("5").getAsJsonObject("sub").addProperty("2", "B");
        record(user, 2);
        user.addProperty("examSubjectId", 21);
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

        PreferencesUtils.putInt(app, Constant.USERIDKEY, Constant.USERDEFAULTID);
        click(home, R.id.exam_time);
        next(home, LoginActivity.class);
    }

    @Test
    public void chooseAndSaveMyExamSubject() {
        ExamSubjectNewAct subjects = open(ExamSubjectNewAct.class, new Intent());
        RecyclerView list = subjects.findViewById(R.id.exam_sites_recyclerView);
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        tap(list, 5, R.id.sites_goto_exam_child);
        WaitFor.until(subjects::isFinishing);
        assertEquals(22, user.get("examSubjectId").getAsInt());
    }

    @Test
    public void withoutASubjectPickOneForPointOrWrongQuestionPractice() {
        ExamMainActivity home = open(ExamMainActivity.class, new Intent());
        click(home, R.id.wrong_test);
        Intent pick = next(home, ExamSubjectActivity.class);
        ExamSubjectActivity subjects = open(ExamSubjectActivity.class, pick);
        RecyclerView list = subjects.findViewById(R.id.exam_sites_recyclerView);
        WaitFor.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        tap(list, 2, R.id.sites_goto_exam_child);
        assertEquals(12, next(subjects, com.veldenia.app.exam.acticity.ExamErrorTestActivity.class).getIntExtra("subjectId", 0));
    }
}
