/*
 * Tests the course-catalogue screens against LocalApiServer: course list sorting, filtering,
 * paging and subject switching, search and its history, live course enrolment and replay, the live
 * list, calendar bookings, play history, teachers, the user's courses and class search. Screens
 * are built through open(), which records each controller in a static list that closeScreens runs
 * down and empties after every test. Static helpers read screens through their visible texts
 * (texts, click, find) or through their RecyclerView adapters (rows, names, clickInRow).
 * AppStartTest reuses these helpers. Some tests add course records to the server's live JSON and
 * remove them in finally, so later tests see the seeded data unchanged.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.PopupMenu;

import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.ExpertDetailActivity;
import com.veldenia.app.activity.HistoryLiveActivity;
import com.veldenia.app.activity.MyPlayHisToryAct;
import com.veldenia.app.activity.PutQuestionActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.activity.TeacherActivity;
import com.veldenia.app.activity.TeacherListAct;
import com.veldenia.app.entity.MyPlayHistoryEntity;
import com.veldenia.app.contract.MyCourseContract;
import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.main.LiveDetailNewAct;
import com.veldenia.app.presenter.MyCoursePresenter;
import com.veldenia.app.main.LiveListNewAct;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Calendar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.CourseListActivity;
import com.veldenia.app.activity.SearchCourseActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The course catalogue's jobs, each from the screen its caller opens through the local server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    @Before
    public void startServer() throws Exception {
        // Each test starts from the server's data as start() leaves it; tests that add records
        // take them out again themselves.
        LocalApiServer.start();
    }

    static void logIn() {
        // Logging in here only stores user id 1 in preferences; no server call is made.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    /** The screens a test opened: closed after it, as leaving them would, so none keeps listening to events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setClass points the caller's intent at the screen, so callers can pass a bare new
        // Intent(); the caller's intent object is changed.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        // The list is static because open() is static; clearing it keeps one test from destroying
        // the screens of another.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        WaitFor.until(() -> true);
    }

    /** The visible texts under the view, in layout order. */
    static List<String> texts(View view) {
        // Walks the tree depth first in child order. A view that is not VISIBLE is skipped along
        // with its whole subtree, and empty TextViews add nothing.
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the visible view showing the text. */
    static void click(View root, String text) {
        // Fails with the missing text in its message rather than a NullPointerException.
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        WaitFor.until(() -> true);
    }

    private static View find(View view, String text) {
        // Depth first, first match wins, and the search stops as soon as one is found.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        // Visibility is checked only after searching, so a hidden view returns null even when
        // something inside it matched; its parent's loop then moves on to the next sibling. For
        // example, a hidden panel's "确定" is never clicked.
        return view.getVisibility() == View.VISIBLE ? found : null;
    }

    static View popup() {
        // Reads whatever popup window the application's shadow saw last, so callers must click the
        // opening view first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The rows of a screen's list. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Activity screen, int listId) {
        // Before the list gets an adapter this returns an empty list, so waits such as size() == 5
        // simply keep waiting instead of failing.
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) ((RecyclerView) screen.findViewById(listId)).getAdapter();
        return adapter == null ? new ArrayList<>() : adapter.getData();
    }

    /** The names of the rows of a screen's list. */
    static List<String> names(Activity screen, int listId, String getter) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(screen, listId)) {
            try {
                // Calls the named no-argument getter on each row; a missing or failing getter
                // becomes an AssertionError that fails the test.
                names.add((String) row.getClass().getMethod(getter).invoke(row));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return names;
    }

    private static List<String> courseNames(Activity list) {
        return names(list, R.id.courseList_recyclerView, "getCourseName");
    }

    @Test
    public void courseListSortsFiltersPagesAndSwitchesSubject() {
        CourseListActivity list = open(CourseListActivity.class, new Intent().putExtra(Constant.COURSE_NAME, "全部课程"));
        // The first page holds five courses; loading more is triggered by calling the refresh
        // layout's callback directly, with a null layout.
        WaitFor.until(() -> courseNames(list).size() == 5);
        assertEquals(List.of("英语口语入门", "初级会计实务", "日语五十音图", "Java 编程直播班", "会计全科套餐"), courseNames(list));
        list.onBGARefreshLayoutBeginLoadingMore(null);
        WaitFor.until(() -> courseNames(list).contains("英语直播体验课"));

        list.findViewById(R.id.sort_layout).performClick();
        // Price high to low reorders the five loaded courses; the assertion below lists the
        // expected order.
        click(popup(), "价格从高到低");
        WaitFor.until(() -> courseNames(list).size() == 5);
        assertEquals(List.of("Java 编程直播班", "初级会计实务", "会计全科套餐", "日语五十音图", "英语口语入门"), courseNames(list));

        WaitFor.until(() -> true);
        list.findViewById(R.id.filter_layout).performClick();
        click(popup(), "音频");
        click(popup(), "确定");
        // The audio filter leaves one course. Calling onFilterOKClick directly with an empty first
        // value and "2024" narrows the list to two courses.
        WaitFor.until(() -> courseNames(list).equals(List.of("日语五十音图")));
        list.onFilterOKClick("", "2024");
        WaitFor.until(() -> courseNames(list).equals(List.of("初级会计实务", "会计全科套餐")));
        list.findViewById(R.id.filter_layout).performClick();
        // Reset followed by confirm brings all five back.
        click(popup(), "重置");
        click(popup(), "确定");
        WaitFor.until(() -> courseNames(list).size() == 5);

        list.findViewById(R.id.sort_layout).performClick();
        click(popup(), "最新发布");
        // Newest first puts the course that was added through paging at the top.
        WaitFor.until(() -> courseNames(list).size() == 5 && courseNames(list).get(0).equals("英语直播体验课"));

        // A new subject's list is in the default order again, as its label says.
        list.findViewById(R.id.classification_layout).performClick();
        // Picks the first child subject in the classification popup's list.
        shadowOf((ListView) popup().findViewById(R.id.classification_child_list)).performItemClick(0);
        WaitFor.until(() -> courseNames(list).size() == 2);
        assertEquals(List.of("英语口语入门", "英语直播体验课"), courseNames(list));
        assertEquals("英语", ((TextView) list.findViewById(R.id.courseList_subjectName)).getText().toString());
        assertEquals("排序", ((TextView) list.findViewById(R.id.sort_text)).getText().toString());
    }

    @Test
    public void searchKeepsTheHistoryOfALoggedInUserFindsNothingForAnUnknownNameAndClearsTheHistory() {
        logIn();
        SearchCourseActivity search = open(SearchCourseActivity.class, new Intent());
        EditText box = search.findViewById(R.id.search_edit);
        // The search box is given focus before typing and searching.
        shadowOf(search).setCurrentFocus(box);
        box.setText("会计");
        // The search_cancel view shows the search label while text is typed, so the click looks
        // for that text inside it.
        click(search.findViewById(R.id.search_cancel), "搜索");
        WaitFor.until(() -> rows(search, R.id.search_recyclerView).size() == 2);
        // History is kept as terms each followed by a comma: "会计," after one search and "会计,化学,"
        // after two. A search that finds nothing is still recorded.
        assertEquals("会计,", PreferencesUtils.getString(search, Constant.SEARCH_HISTORY_KEY));

        box.setText("化学");
        click(search.findViewById(R.id.search_cancel), "搜索");
        WaitFor.until(() -> texts(search).contains("没有相应的课程,请稍后再来"));
        assertEquals("会计,化学,", PreferencesUtils.getString(search, Constant.SEARCH_HISTORY_KEY));

        search.findViewById(R.id.clear_search_history).performClick();
        // Clearing stores an empty string, and a newly opened search screen then shows no old
        // term.
        assertEquals("", PreferencesUtils.getString(search, Constant.SEARCH_HISTORY_KEY));
        SearchCourseActivity again = open(SearchCourseActivity.class, new Intent());
        assertFalse(texts(again).contains("会计"));
    }

    /** Clicks the view with the id inside the list's row. */
    static void clickInRow(Activity screen, int listId, int position, int viewId) {
        // A viewId of 0 clicks the whole row. The row must already be laid out, or
        // findViewHolderForAdapterPosition returns null and this line throws.
        View row = ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        WaitFor.until(() -> true);
    }

    static Intent next(Activity screen, Class<?> expected) {
        // Consumes the started intent, so a later call sees the one after it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JsonObject user() {
        // The first user in the server's data, which these tests treat as user 1 set by logIn().
        return LocalApiServer.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void freeLiveCourseEnrolsJoinsTheLiveLessonAndSavesTheStudyTimeOnLeaving() {
        logIn();
        // Course 6 is free and live, so enrolling succeeds at once and the join button opens the
        // live room with its code.
        LiveDetailNewAct live = open(LiveDetailNewAct.class, new Intent().putExtra("courseId", 6));
        WaitFor.until(() -> texts(live).contains("正在直播"));
        live.findViewById(R.id.ll_apply).performClick();
        WaitFor.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        live.findViewById(R.id.tv_joinBtn).performClick();
        WaitFor.until(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent room = next(live, LiveRoomActivity.class);
        assertEquals("ST6001", room.getStringExtra(LiveRoomActivity.EXTRA_CODE));

        ActivityController<LiveRoomActivity> inRoom = Robolectric.buildActivity(LiveRoomActivity.class, room).setup();
        // Forty-five seconds in the room, then the room is destroyed; leaving it is what saves the
        // time watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        inRoom.pause().stop().destroy();
        // The play history is checked on the server, and the last entry must be of type LIVE with
        // at least 45 seconds.
        WaitFor.until(() -> user().getAsJsonArray("playHistory").toString().contains("\"catalogId\":601"));
        JsonObject last = user().getAsJsonArray("playHistory").get(user().getAsJsonArray("playHistory").size() - 1).getAsJsonObject();
        assertEquals("LIVE", last.get("playType").getAsString());
        assertTrue(last.get("seconds").getAsInt() >= 45);
        WaitFor.until(() -> user().has("studyRecords"));

        // Course 4 has not started and enrolling in it leads to an order for that course instead
        // of enrolling directly.
        LiveDetailNewAct paid = open(LiveDetailNewAct.class, new Intent().putExtra("courseId", 4));
        WaitFor.until(() -> texts(paid).contains("未开始"));
        paid.findViewById(R.id.ll_apply).performClick();
        Intent order = next(paid, SubmitOrderActivity.class);
        assertEquals(4, order.getIntExtra(Constant.COURSEID, 0));
        assertEquals(Constant.ORDER_COURSE, order.getStringExtra(Constant.ORDER_TYPE_KEY));
    }

    @Test
    public void anEndedLiveCoursePlaysItsLastLessonsReplay() {
        logIn();
        // Copies the sixth course record under id 7 and drops its first lesson. The copy then
        // shows a replay button, which opens the replay address of the remaining lesson.
        JsonObject ended = LocalApiServer.data().getAsJsonArray("courses").get(5).getAsJsonObject().deepCopy();
        ended.addProperty("id", 7);
        ended.getAsJsonArray("catalogs").remove(0);
        LocalApiServer.data().getAsJsonArray("courses").add(ended);
        try {
            LiveDetailNewAct live = open(LiveDetailNewAct.class, new Intent().putExtra("courseId", 7));
            WaitFor.until(() -> texts(live).contains("看回放"));
            live.findViewById(R.id.ll_apply).performClick();
            WaitFor.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
            live.findViewById(R.id.tv_joinBtn).performClick();
            WaitFor.until(() -> shadowOf(live).peekNextStartedActivity() != null);
            assertTrue(next(live, AdvisoryActivity.class).getStringExtra("WEB_URL").endsWith("/replay/ST6002"));
        } finally {
            // Removed even when an assertion fails, so the shared course list stays as seeded.
            LocalApiServer.data().getAsJsonArray("courses").remove(ended);
        }
    }

    @Test
    public void aFailedFreeEnrolmentIsReportedOnTheLivePage() {
        logIn();
        // A copy of the same course under id 8; its price is removed only after the page has
        // loaded, so the page loads normally and only the enrolment fails.
        JsonObject copy = LocalApiServer.data().getAsJsonArray("courses").get(5).getAsJsonObject().deepCopy();
        copy.addProperty("id", 8);
        LocalApiServer.data().getAsJsonArray("courses").add(copy);
        try {
            LiveDetailNewAct live = open(LiveDetailNewAct.class, new Intent().putExtra("courseId", 8));
            WaitFor.until(() -> texts(live).contains("正在直播"));
            // Without a price the server's free-order route throws and answers HTTP 500.
            copy.remove("realPrice");
            live.findViewById(R.id.ll_apply).performClick();
            // The toast must carry the HTTP status, and the page must stay open and still show the
            // live state.
            WaitFor.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("500"));
            assertFalse(live.isFinishing());
            assertTrue(texts(live).contains("正在直播"));
        } finally {
            LocalApiServer.data().getAsJsonArray("courses").remove(copy);
        }
    }

    private static List<String> liveNames(Activity list) {
        return names(list, R.id.live_list_recycler, "getCourseName");
    }

    private static void chooseFromMenu(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the item of the given id instead of tapping the
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void liveListSearchesByTitleFiltersBySubjectAndSorts() {
        LiveListNewAct list = open(LiveListNewAct.class, new Intent());
        WaitFor.until(() -> liveNames(list).equals(List.of("Java 编程直播班", "英语直播体验课")));
        ((EditText) list.findViewById(R.id.live_list_search)).setText("体验");
        list.findViewById(R.id.live_list_search_btn).performClick();
        WaitFor.until(() -> liveNames(list).equals(List.of("英语直播体验课")));

        ((EditText) list.findViewById(R.id.live_list_search)).setText("");
        list.findViewById(R.id.live_list_search_btn).performClick();
        WaitFor.until(() -> liveNames(list).size() == 2);
        list.findViewById(R.id.live_list_sort).performClick();
        // Menu item 2 reverses the order of the two lives; subject item 22 leaves only the
        // programming live.
        chooseFromMenu(2);
        WaitFor.until(() -> liveNames(list).equals(List.of("英语直播体验课", "Java 编程直播班")));
        list.findViewById(R.id.live_list_subject).performClick();
        chooseFromMenu(22);
        WaitFor.until(() -> liveNames(list).equals(List.of("Java 编程直播班")));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void calendarDayListsItsLivesAndBooksAnUpcomingOne() {
        // The taller screen lets the day's rows be laid out for clickInRow.
        logIn();
        Calendar day = Calendar.getInstance();
        // Rounds now down to the whole hour and adds 24 hours, so 10:37 today becomes 10:00
        // tomorrow. Calendar months count from zero, hence the +1 on Month.
        day.setTimeInMillis(System.currentTimeMillis() / 3600_000L * 3600_000L + 24 * 3600_000L);
        HistoryLiveActivity lives = open(HistoryLiveActivity.class, new Intent().putExtra("Year", day.get(Calendar.YEAR))
                .putExtra("Month", day.get(Calendar.MONTH) + 1).putExtra("Day", day.get(Calendar.DAY_OF_MONTH)));
        WaitFor.until(() -> texts(lives).contains("会计公开课:报表速读") && texts(lives).contains("预约"));
        clickInRow(lives, R.id.history_recyclerview, 0, R.id.history_reservation_tv);
        WaitFor.until(() -> texts(lives).contains("已预约"));
        // Booking must add live 2 to the user's bespeaks on the server.
        assertTrue(user().getAsJsonArray("bespeaks").contains(new JsonPrimitive(2)));
    }

    @Test
    public void playHistoryResumesACourseAtItsPosition() {
        logIn();
        MyPlayHisToryAct history = open(MyPlayHisToryAct.class, new Intent());
        WaitFor.until(() -> rows(history, R.id.rec_plau).size() > 0);
        List<MyPlayHistoryEntity.EntityBean.ListBean> played = rows(history, R.id.rec_plau);
        int row = 0;
        // Finds the row for catalog 102; if it is missing, get() throws IndexOutOfBoundsException.
        while (played.get(row).getCatalogId() != 102) {
            row++;
        }
        clickInRow(history, R.id.rec_plau, row, R.id.play_history_item);
        Intent resume = next(history, CourseDetailActivity.class);
        assertEquals(1, resume.getIntExtra(Constant.COURSEID, 0));
        assertEquals(102, resume.getIntExtra("catalogId", 0));
        // The resume position is passed in milliseconds: 754000 is 754 seconds.
        assertEquals(754000L, resume.getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0));
    }

    @Test
    public void teacherListOpensATeachersDetailAndAsksOneWhoAnswers() {
        logIn();
        TeacherListAct teachers = open(TeacherListAct.class, new Intent());
        WaitFor.until(() -> rows(teachers, R.id.chexper_rec).size() == 2);
        // Tapping the second row opens teacher 2's detail. The ask button on the first row then
        // opens a question to teacher 1.
        clickInRow(teachers, R.id.chexper_rec, 1, 0);
        Intent detail = next(teachers, ExpertDetailActivity.class);
        assertEquals(2, detail.getIntExtra(Constant.TEACHERID_KEY, 0));
        clickInRow(teachers, R.id.chexper_rec, 0, R.id.exper_item_ask);
        assertEquals(1, next(teachers, PutQuestionActivity.class).getIntExtra(Constant.TEACHERID_KEY, 0));
    }

    @Test
    public void myCoursesAreTheCoursesTheUserOrdered() {
        logIn();
        List<MyCourseEntity> shown = new ArrayList<>();
        MyCoursePresenter presenter = new MyCoursePresenter(RuntimeEnvironment.getApplication());
        // A dynamic proxy stands in for the view. It records the argument of showDataSuccess and
        // returns null for every call, which works only while the presenter calls methods that
        // return objects or void.
        presenter.attachView((MyCourseContract.View) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MyCourseContract.View.class},
                (proxy, method, args) -> "showDataSuccess".equals(method.getName()) && shown.add((MyCourseEntity) args[0]) ? null : null),
                RuntimeEnvironment.getApplication());
        // Calls the presenter directly with "1", without a screen; its results arrive through the
        // proxy.
        presenter.getMyCourseList("1");
        WaitFor.until(() -> !shown.isEmpty());
        List<String> mine = new ArrayList<>();
        shown.get(0).getEntity().getList().forEach(c -> mine.add(c.getCourseName()));
        // Only courses the user ordered may appear: the two ordered ones, but not the programming
        // live.
        assertTrue(mine.containsAll(List.of("日语五十音图", "会计全科套餐")));
        assertFalse(mine.contains("Java 编程直播班"));
    }

    @Test
    public void classSearchFindsAClassByNameAndJoinsItOnTheServer() {
        logIn();
        // The IS_SERCH_CLASS extra turns the screen into a class search, whose rows expose getName
        // rather than getCourseName.
        SearchCourseActivity search = open(SearchCourseActivity.class, new Intent().putExtra(Constant.IS_SERCH_CLASS, true));
        EditText box = search.findViewById(R.id.search_edit);
        shadowOf(search).setCurrentFocus(box);
        box.setText("日语");
        click(search.findViewById(R.id.search_cancel), "搜索");
        WaitFor.until(() -> names(search, R.id.search_recyclerView, "getName").equals(List.of("日语入门交流班")));
        clickInRow(search, R.id.search_recyclerView, 0, R.id.class_all_item_join);
        WaitFor.until(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // The third class record on the server must now list user 1 among its students.
        JsonObject joined = LocalApiServer.data().getAsJsonArray("classes").get(2).getAsJsonObject();
        assertTrue(joined.getAsJsonArray("studentIds").contains(new JsonPrimitive(1)));
    }

    @Test
    public void teacherScreenShowsTheTeachers() {
        TeacherActivity teachers = open(TeacherActivity.class, new Intent());
        // Opens without logIn(); both teachers' names must appear on the screen.
        WaitFor.until(() -> texts(teachers).containsAll(List.of("李明", "陈静")));
    }
}
