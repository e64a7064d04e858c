/*
 * Drives MainActivity and the screens it leads to under Robolectric, against LocalApiServer's
 * data, either logged out or as users 1 or 2 of that data. main builds the activity through setup
 * and clears the intents its start launched, so each next call sees only intents caused by the
 * test's own clicks. Helpers find fragments, collect every text under a view, find list rows by
 * text and find server records by id. click waits out the app's double-click guard before each
 * click, and post sends sticky EventBus Messages that the screen takes as events. Tests check the
 * started intents and their extras, toasts, dialogs and the server data the screens change.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldenia.app.activity.*;
import com.veldenia.app.binder.DownloadBinder;
import com.veldenia.app.constant.Address;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.fragment.ClassFragment;
import com.veldenia.app.fragment.MeFragment;
import com.veldenia.app.fragment.StudyFragment;
import com.veldenia.app.main.LiveDetailNewAct;
import com.veldenia.app.main.LiveListNewAct;
import com.veldenia.app.main.StudyNewFragment;
import com.veldenia.app.service.DownloadService;
import com.veldenia.app.service.UpdateService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NoDoubleClickUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.widget.VerticalTextview;
import com.veldenia.server.LocalApiServer;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The main screen's jobs: its tabs, the home page, the study and me tabs, the version check and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Before
    public void startServer() throws Exception {
        // Each test needs the server running before MainActivity starts its requests.
        LocalApiServer.start();
    }

    /** MainActivity as SplashActivity starts it, for a user id (0: logged out). */
    private static MainActivity main(int userId) {
        // Only a positive id is written; 0 writes nothing, so the screen runs logged out unless
        // preferences already hold an id.
        if (userId > 0) {
            PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
        }
        // setup takes the activity through create, start and resume, so its views are laid out and
        // its first requests are sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Drops intents launched during start-up so next sees only intents caused by the test's
        // clicks.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Only the fragments the activity's manager holds directly are searched; the first of the
        // type wins, and null means none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        Fragment f = fragment(main, type);
        // A tab fragment stays in the manager while another tab shows, so it counts as shown only
        // when added and not hidden.
        return f != null && f.isAdded() && !f.isHidden();
    }

    /**
     * A click as the user gives it, a while after the one before (ButterKnife and the me tab drop
     * quick clicks; the clock starts again with each test, their last click time does not).
     */
    private static void click(View view) {
        // The guard's last click time outlives the test while the looper clock restarts, so the
        // clock is pushed on 10 seconds at a time until the guard no longer reports a fast click.
        while (NoDoubleClickUtils.isFastClick()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // Two more seconds space this click from the guard's check as well.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // performClick returns false when no listener handled it, so a view without a handler
        // fails here.
        assertTrue(view.performClick());
        // Runs the work the click posted, such as fragment transactions, before the caller checks
        // the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Pops the started intent, so two calls in a row see two different starts; with none
        // started, getComponent fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth first, a view's own text before its children's, so a row's texts include every label
     * inside it.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The item of a list that shows the text, once the list has it. */
    private static View item(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for rows to load and show the text, then returns the first attached row whose
        // subtree contains it. Rows scrolled off are not children and are never found.
        WaitFor.until(() -> list.getChildCount() > 0 && texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static JsonObject record(String list, int id) {
        // Linear search of the named array by "id"; a missing id fails with the list name and id.
        for (JsonElement e : LocalApiServer.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(list + " " + id);
    }

    private static void post(int what, int arg1) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        // Posted sticky so a subscriber that registers after this still receives the message. The
        // idle delivers it to main-thread subscribers before the caller checks.
        EventBus.getDefault().postSticky(message);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourTabsSwitchAndALoggedInUserStartsOnStudy() {
        MainActivity out = main(0);
        // Logged out, the screen opens on StudyNewFragment, and each of the four tab labels has
        // text and is on screen.
        assertTrue(shown(out, StudyNewFragment.class));
        for (int tab : new int[]{R.id.main_one_tv, R.id.main_two_tv, R.id.main_three_tv, R.id.main_four_tv}) {
            TextView label = out.findViewById(tab);
            assertTrue(label.getText().length() > 0 && label.getGlobalVisibleRect(new Rect()));
        }
        click(out.findViewById(R.id.main_two_lin));
        assertTrue(shown(out, ClassFragment.class));
        assertFalse(shown(out, StudyNewFragment.class));
        click(out.findViewById(R.id.main_four_lin));
        assertTrue(shown(out, MeFragment.class));
        click(out.findViewById(R.id.me_my_order));
        // Logged out, the order row sends the user to log in with TO_LOGIN_TYPE 3.
        assertEquals(3, next(out, LoginActivity.class).getIntExtra(Constant.TO_LOGIN_TYPE, 0));
        // Message 119 brings StudyNewFragment back into view.
        post(119, 0);
        assertTrue(shown(out, StudyNewFragment.class));
        out.finish();

        MainActivity in = main(1);
        // With user 1 the screen opens on StudyFragment instead, its third tab label coloured
        // col_4587F8. Message 111 returns to it from the home tab.
        assertTrue(shown(in, StudyFragment.class));
        assertEquals(in.getResources().getColor(R.color.col_4587F8), ((TextView) in.findViewById(R.id.main_three_tv)).getCurrentTextColor());
        click(in.findViewById(R.id.main_one_lin));
        post(111, 0);
        assertTrue(shown(in, StudyFragment.class));
    }

    @Test
    public void homeShortcutsOpenTheirScreensAndAskLoggedOutUsersToLogIn() {
        MainActivity out = main(0);
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.btn_search, SearchCourseActivity.class);
        targets.put(R.id.course_more, CourseListActivity.class);
        targets.put(R.id.course_hot_more, CourseListActivity.class);
        targets.put(R.id.to_live_list_icon, LiveListNewAct.class);
        targets.put(R.id.broad_more, InformationListActivity.class);
        targets.put(R.id.public_title_checkIn, LoginActivity.class);
        targets.put(R.id.public_title_right, LoginActivity.class);
        // HashMap order is arbitrary, but each click opens its screen on its own, so the order
        // does not matter.
        for (Map.Entry<Integer, Class<?>> target : targets.entrySet()) {
            click(out.findViewById(target.getKey()));
            Intent intent = next(out, target.getValue());
            if (target.getValue() == CourseListActivity.class) {
                // -1 as the default tells a missing extra apart from the 0 the screen sends.
                assertEquals(0, intent.getIntExtra(Constant.COURSEID, -1));
            }
        }
        click(out.findViewById(R.id.live_free_more));
        Calendar today = Calendar.getInstance();
        Intent day = next(out, HistoryLiveActivity.class);
        // Calendar months count from 0, so the month is shifted by 1 to match the extra; e.g.
        // March is 2 in Calendar and 3 in the intent.
        assertEquals(today.get(Calendar.MONTH) + 1, day.getIntExtra("Month", 0));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), day.getIntExtra("Day", 0));
        out.finish();

        // Logged in, the same two title buttons lead to check-in and messages instead of login.
        MainActivity in = main(1);
        click(in.findViewById(R.id.main_one_lin));
        click(in.findViewById(R.id.public_title_checkIn));
        next(in, DateCheckInActivity.class);
        click(in.findViewById(R.id.public_title_right));
        next(in, MyMsgActivity.class);
    }

    @Test
    public void dailyCheckInMarksTodayAndIsRefusedASecondTime() {
        MainActivity main = main(1);
        click(main.findViewById(R.id.main_one_lin));
        click(main.findViewById(R.id.public_title_checkIn));
        Intent open = next(main, DateCheckInActivity.class);
        // Both screens are built from the same intent before any check-in, so the second still
        // offers its button. Its click reaches the server after the first check-in and is refused
        // with a toast.
        DateCheckInActivity calendar = Robolectric.buildActivity(DateCheckInActivity.class, open).setup().get();
        DateCheckInActivity other = Robolectric.buildActivity(DateCheckInActivity.class, open).setup().get();
        TextView button = calendar.findViewById(R.id.check_in_btn);
        click(button);
        WaitFor.until(() -> "今日已签到".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Finds the day cell by today's day number; if that number showed in more than one cell,
        // the first matching row would be taken.
        View day = item(calendar, R.id.check_in_days, today).findViewById(R.id.check_in_day);
        assertEquals(Color.parseColor("#00D59B"), ((TextView) day).getCurrentTextColor());
        click(other.findViewById(R.id.check_in_btn));
        WaitFor.until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerOpensAWebPageACourseOrALiveDetail() {
        MainActivity main = main(0);
        // The banner's first child is its ViewPager; three pages are awaited.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        WaitFor.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // With page 1 current, ViewPager's default off-screen limit of one keeps pages 0 to 2
        // attached, so each banner target is among the children clicked.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Keyed by the short class name, which starts with "." for classes inside the app's
            // package.
            opened.put(intent.getComponent().getShortClassName(), intent);
        }
        assertEquals(1, opened.get(".activity.CourseDetailActivity").getIntExtra(Constant.COURSEID, 0));
        assertEquals(4, opened.get(".main.LiveDetailNewAct").getIntExtra("courseId", 0));
        assertEquals(Address.getBaseUrl() + "information/1", opened.get(".activity.AdvisoryActivity").getStringExtra("WEB_URL"));
    }

    @Test
    public void subjectsNewsAndCourseListsOpenTheirTargets() {
        MainActivity main = main(0);
        // The subject row opens the course list with its id 1 and name, and the more row opens it
        // with 0.
        click(item(main, R.id.rec_type, "语言"));
        Intent subject = next(main, CourseListActivity.class);
        assertEquals(1, subject.getIntExtra(Constant.COURSEID, 0));
        assertEquals("语言", subject.getStringExtra(Constant.COURSE_NAME));
        click(item(main, R.id.rec_type, "更多"));
        assertEquals(0, next(main, CourseListActivity.class).getIntExtra(Constant.COURSEID, -1));

        View ticker = main.findViewById(R.id.broadcast_tv);
        // The title showing when clicked must be the one the news screen receives.
        String title = ((TextView) ((VerticalTextview) ticker).getCurrentView()).getText().toString();
        assertTrue(ticker.performClick());
        Intent news = next(main, AdvisoryActivity.class);
        assertEquals(title, news.getStringExtra("articleTitle"));
        // Its URL is checked against the news record with the same title; if no record matched,
        // nothing would be compared.
        for (JsonElement e : LocalApiServer.data().getAsJsonArray("news")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                assertEquals(Address.INFORMATION + e.getAsJsonObject().get("id").getAsInt(), news.getStringExtra("WEB_URL"));
            }
        }
        // Every 5 seconds the ticker must show a new, non-empty title; two turns are checked, each
        // against the title before it.
        for (int turn = 0; turn < 2; turn++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            String shown = ((TextView) ((VerticalTextview) ticker).getCurrentView()).getText().toString();
            assertTrue(shown, shown.length() > 0 && !shown.equals(title));
            title = shown;
        }

        click(item(main, R.id.rec_live, "Java 编程直播班"));
        // The live row opens the live detail by course id, a selected course opens the course
        // detail with id 2, and a hot course passes the type AUDIO.
        assertEquals(4, next(main, LiveDetailNewAct.class).getIntExtra("courseId", 0));
        click(item(main, R.id.rec_course_selected, "初级会计实务"));
        assertEquals(2, next(main, CourseDetailActivity.class).getIntExtra(Constant.COURSEID, 0));
        click(item(main, R.id.rec_course_hot, "日语五十音图"));
        assertEquals("AUDIO", next(main, CourseDetailActivity.class).getStringExtra(Constant.COURSE_TYPE_KEY));
    }

    @Test
    public void freeLivesEnterTheRoomOrItsReplayBookALessonOrSayThereIsNone() {
        MainActivity out = main(0);
        // Logged out, a free live first asks for login.
        click(item(out, R.id.rec_course_free, "英语公开课:旅行英语"));
        next(out, LoginActivity.class);
        // Logged in on the same screen (the id as LoginActivity stores it).
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 2);
        // The same activity is reused, so the rows below act as user 2 without the screen being
        // rebuilt.
        MainActivity main = out;
        click(item(main, R.id.rec_course_free, "英语公开课:旅行英语"));
        assertEquals("ST1001", next(main, LiveRoomActivity.class).getStringExtra(LiveRoomActivity.EXTRA_CODE));
        click(item(main, R.id.rec_course_free, "编程公开课:第一个程序"));
        // This lesson has no replay, so a toast appears and no room is opened.
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
        // replay 2: the lesson has a replay (as HistoryLiveAdapter shows it)
        click(item(main, R.id.rec_course_free, "日语公开课:假名入门"));
        assertEquals("ST1004", next(main, LiveRoomActivity.class).getStringExtra(LiveRoomActivity.EXTRA_CODE));
        // Read before booking so the +1 is checked against the count at that moment. Booking adds
        // live 2 to user 2's bespeaks and raises its bespeakNum by one.
        int booked = record("lives", 2).get("bespeakNum").getAsInt();
        click(item(main, R.id.rec_course_free, "会计公开课:报表速读"));
        WaitFor.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(record("users", 2).getAsJsonArray("bespeaks").contains(record("lives", 2).get("id")));
        assertEquals(booked + 1, record("lives", 2).get("bespeakNum").getAsInt());
    }

    @Test
    public void theLastCourseBarResumesWherePlaybackStopped() {
        MainActivity main = main(1);
        click(main.findViewById(R.id.main_one_lin));
        View bar = main.findViewById(R.id.last_history_lin);
        WaitFor.until(() -> bar.getVisibility() == View.VISIBLE);
        JsonArray history = record("users", 1).getAsJsonArray("playHistory");
        // The bar shows the last play-history entry, matched by its course's name.
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        assertEquals(record("courses", last.get("courseId").getAsInt()).get("courseName").getAsString(),
                ((TextView) main.findViewById(R.id.last_history_title)).getText().toString());
        click(main.findViewById(R.id.last_history_toStudy));
        Intent resume = next(main, CourseDetailActivity.class);
        assertEquals(last.get("catalogId").getAsInt(), resume.getIntExtra("catalogId", 0));
        // The history stores seconds and the intent milliseconds: 90 seconds would be sent as
        // 90000.
        assertEquals(last.get("seconds").getAsLong() * 1000, resume.getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0));
        // The cancel icon hides the bar.
        click(main.findViewById(R.id.cancel_icon));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void studyTabRecommendsCoursesWithoutMineAndOpensTheLivesOfADay() {
        MainActivity main = main(2);
        assertTrue(texts(main.findViewById(R.id.study_tablayout)).containsAll(List.of("我的课程", "下载", "免费直播")));
        View recommend = main.findViewById(R.id.my_course_recommend_layout);
        // Recommendations come from the server, so the wait covers both the layout showing and a
        // known course appearing. The course checked next is left out of the list.
        WaitFor.until(() -> recommend.getVisibility() == View.VISIBLE
                && texts(main.findViewById(R.id.my_course_recommend_rec)).contains("初级会计实务"));
        assertFalse(texts(main.findViewById(R.id.my_course_recommend_rec)).contains("英语口语入门"));

        ((ViewPager) main.findViewById(R.id.study_viewpager)).setCurrentItem(2);
        View week = main.findViewById(R.id.week_rl);
        assertEquals(View.VISIBLE, week.getVisibility());
        click(((ViewGroup) main.findViewById(R.id.weekCalendar)).getChildAt(1));
        Intent day = next(main, HistoryLiveActivity.class);
        DateTime monday = DateTime.now().withDayOfWeek(1);
        assertEquals(monday.getYear(), day.getIntExtra("Year", 0));
        assertEquals(monday.getMonthOfYear(), day.getIntExtra("Month", 0));
        assertEquals(monday.getDayOfMonth(), day.getIntExtra("Day", 0));
    }

    @Test
    public void meTabShowsMyProfileOpensEveryRowAndResetsOnLogOut() {
        MainActivity main = main(1);
        click(main.findViewById(R.id.main_four_lin));
        TextView name = main.findViewById(R.id.me_nickName);
        // The nickname and sign must match user 1's server record.
        WaitFor.until(() -> record("users", 1).get("nickname").getAsString().equals(name.getText().toString()));
        assertEquals(record("users", 1).get("userInfo").getAsString(), ((TextView) main.findViewById(R.id.me_sign_text)).getText().toString());
        // For user 1 both promotion rows lead to PrePromotionCenterActivity, while user 2 in the
        // next test reaches the centre and the income screens.
        Map<Integer, Class<?>> rows = new HashMap<>();
        rows.put(R.id.me_personal_center, PersonalCenterActivity.class);
        rows.put(R.id.me_my_exam, ExamMainActivity.class);
        rows.put(R.id.me_my_order, MyOrderActivity.class);
        rows.put(R.id.me_my_ticket, CouponActivity.class);
        rows.put(R.id.me_my_account, MyAccountActivity.class);
        rows.put(R.id.me_my_playHistory, MyPlayHisToryAct.class);
        rows.put(R.id.me_my_msg, MyMsgActivity.class);
        rows.put(R.id.me_my_feedback, SysFeedBackActivity.class);
        rows.put(R.id.me_my_topic, MyTopicActivity.class);
        rows.put(R.id.me_my_member, MyMemberActivity.class);
        rows.put(R.id.me_my_question, MyQuestionActivity.class);
        rows.put(R.id.me_my_setting, SysSettingActivity.class);
        rows.put(R.id.me_my_popularize, PrePromotionCenterActivity.class);
        rows.put(R.id.me_my_income, PrePromotionCenterActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            click(main.findViewById(row.getKey()));
            next(main, row.getValue());
        }
        click(main.findViewById(R.id.me_my_course));
        // The my-courses row switches to the study tab instead of starting a screen.
        assertTrue(shown(main, StudyFragment.class));

        // Message 27 with arg 28 resets the me tab to its logged-out name.
        post(27, 28);
        assertEquals("未登录", name.getText().toString());
    }

    @Test
    public void anApprovedPromoterReachesThePromotionCentreAndIncome() {
        MainActivity main = main(2);
        click(main.findViewById(R.id.main_four_lin));
        WaitFor.until(() -> "推广员小周".equals(((TextView) main.findViewById(R.id.me_nickName)).getText().toString()));
        click(main.findViewById(R.id.me_my_popularize));
        // These rows start their screen only after a server reply, so the start is awaited before
        // next pops it.
        WaitFor.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, PromotionCenterActivity.class);
        click(main.findViewById(R.id.me_my_income));
        WaitFor.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, TotalIncomeActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerPromptsTheUpdateAndTheSameVersionDoesNot() throws Exception {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        // Android never grants a permission the manifest does not declare, and the check waits for all four.
        assertTrue(List.of(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(List.of(asked)));
        // Granted before the screen starts so the version check can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        JsonObject version = LocalApiServer.data().getAsJsonObject("appVersion");
        // Kept so the finally block can restore the server's version for later tests.
        String newest = version.get("anVersion").getAsString();
        MainActivity main = main(0);
        // A newer server version raises the update dialog, whose text includes the version
        // description.
        WaitFor.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(version.get("anDepict").getAsString()));
        click(prompt.findViewById(R.id.update_yes));
        Intent update = shadowOf(main).getNextStartedService();
        // The screen may start other services too, so starts are popped until the update service.
        // If it were never started, the loop would end with a null pointer.
        while (!UpdateService.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(main).getNextStartedService();
        }
        // The download URL is the server base plus the version's anUrl. The settings screen then
        // shows the new-version label.
        assertEquals(Address.getBaseUrl() + version.get("anUrl").getAsString(), update.getStringExtra("downloadUrl"));
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        WaitFor.until(() -> "有新版本".equals(((TextView) settings.findViewById(R.id.version_dis)).getText().toString()));

        // With the server's version set to 1.0.0, no prompt should appear.
        version.addProperty("anVersion", "1.0.0");
        try {
            // Clears the dialog from the first start, so a null latest dialog means none was
            // shown.
            ShadowDialog.reset();
            MainActivity same = main(0);
            // The hot-course list filling is the sign that the screen's server replies have
            // arrived before the dialog check.
            WaitFor.until(() -> texts(same.findViewById(R.id.rec_course_hot)).size() > 0);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            version.addProperty("anVersion", newest);
        }
    }

    @Test
    public void aDoubleBackPressSavesTheRunningDownloadsAndLeaves() {
        // Stops any service the binder singleton held from before, then registers a fresh
        // DownloadService's binder so bindService connects under Robolectric.
        DownloadBinder.getInstance(RuntimeEnvironment.getApplication()).stopService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        OwnDownloadInfoDao dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        OwnDownloadInfo running = new OwnDownloadInfo();
        running.setDownloadId("c1-101");
        running.setUrl(Address.getBaseUrl() + "v101");
        running.setStatus(3);
        // A download stored with status 3 before the screen starts.
        dao.insert(running);
        MainActivity main = main(0);
        // The back presses only save downloads once the screen's binder holds the service, so that
        // is awaited.
        WaitFor.until(() -> DownloadBinder.getInstance(main).getDownloadService() != null);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press shows a toast and keeps the screen, and the second finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次离开智慧口袋", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
        // greenDAO caches loaded entities; detaching forces load to read the stored row.
        dao.detachAll();
        // Leaving saved the running download with status 8 and unbound the service.
        assertEquals(8, dao.load(running.getId()).getStatus());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());

        // At the next start the saved download goes on (into the download folder) once the service is bound again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        main(0);
        // Each poll detaches again so the status is re-read from the database until it leaves 8.
        WaitFor.until(() -> {
            dao.detachAll();
            return dao.load(running.getId()).getStatus() != 8;
        });
        // Once it leaves 8, the status must not become 6.
        assertTrue(dao.load(running.getId()).getStatus() != 6);
    }
}
