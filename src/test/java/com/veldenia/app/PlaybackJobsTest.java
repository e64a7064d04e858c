/*
 * Drives the app's lesson screens under Robolectric against LocalApiServer and checks what they
 * show, which media source their players open, which screens they start and which records appear
 * in the server's JSON data. setUp starts the server before each test, stores user id 3 and
 * installs a media-info provider that appends every source a player opens to `opened` and reports
 * each one as 60 seconds long. Tests compare the last opened source with the server's base URL
 * plus a media path. Screens and services built through open and audioService are kept in static
 * lists, and close() tears them down after every test. The helpers find views by the text they
 * show, click them, move the main looper's clock forward and read the user's records from the
 * server data while holding the server class's lock.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldenia.app.activity.AudioPlayActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.CourseExamActivity;
import com.veldenia.app.activity.DocDetailActivity;
import com.veldenia.app.activity.MyPlayHisToryAct;
import com.veldenia.app.activity.PDFViewActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.course96k.LocalVideoPlayActivity;
import com.veldenia.app.service.CourseAudioPlayService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.widget.SampleControlVideo;
import com.veldenia.server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Lesson playback, study records and the lesson exam, each from the screen its caller opens. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    /** The media sources the players opened. */
    private final List<DataSource> opened = new ArrayList<>();
    /**
     * Base URL returned by LocalApiServer.start; expected media and share addresses are built by
     * appending a path to it, for example server + "media/v1031".
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = LocalApiServer.start();
        // Every screen acts for user id 3 unless a test stores another id, as the last test does
        // before it opens the exam.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 3);
        // MediaInfo(60000, 0) gives each source a 60 000 ms duration and no preparation delay, so
        // the 35-second and 40-second waits below all stay inside one clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /** Screens and services opened by a test, closed after it (their event subscriptions and timers end). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void close() {
        // Screens go through pause, stop and destroy in lifecycle order before services are
        // destroyed. Both lists are then cleared so the next test does not tear the same
        // controllers down a second time.
        screens.forEach(s -> s.pause().stop().destroy());
        services.forEach(ServiceController::destroy);
        screens.clear();
        services.clear();
        WaitFor.until(() -> true);
    }

    /**
     * setClass aims the intent at the requested class even when it is an intent some other screen
     * started. setup() takes the screen through create, start and resume before it is registered
     * for close().
     */
    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly. A view that
     * is not VISIBLE is skipped along with its whole subtree, so hidden buttons never match. The
     * loop condition checks instanceof, so a leaf view runs the loop zero times.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails, naming the text, when no visible view shows it. Otherwise the click goes to that
     * exact view, not to a parent.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        WaitFor.until(() -> true);
    }

    /**
     * Content of the most recent popup window the application has seen. Tests that cannot be sure
     * a popup is already up wait for getLatestPopupWindow to be non-null before calling this.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due in that
     * time. This is how player timers and progress ticks see seconds pass.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Takes the third entry (index 2) of the server's users array by position; it does not look
     * the user up by id.
     */
    private static JsonObject user() {
        return LocalApiServer.data().getAsJsonArray("users").get(2).getAsJsonObject();
    }

    /** The user's record of the lesson in the list, or null. */
    private static JsonObject record(String list, int catalogId) {
        // The loop scans the whole list and keeps the last matching entry, so with duplicate
        // catalogIds the later one is returned. A list the user lacks is scanned as an empty array
        // and gives null.
        JsonObject found = null;
        // The server thread may be writing this list; it answers requests holding this lock.
        synchronized (LocalApiServer.class) {
            for (JsonElement e : user().has(list) ? user().getAsJsonArray(list) : new com.google.gson.JsonArray()) {
                found = e.getAsJsonObject().get("catalogId").getAsInt() == catalogId ? e.getAsJsonObject() : found;
            }
        }
        return found;
    }

    @Test
    public void videoLessonPlaysRecordsStudyAndNextOffersTheExam() {
        // Course 1 opened on video lesson 1031 starts playing by itself. After 35 seconds of
        // playing time a study record for 1031 must appear. Tapping next must then add a VIDEO
        // play-history entry for 1031 and raise a popup whose exam button starts
        // CourseExamActivity for catalog 1032 in pack course 1.
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, 1)
                .putExtra(Constant.COURSE_TYPE_KEY, Constant.VIDEO).putExtra("catalogId", 1031));
        SampleControlVideo video = detail.findViewById(R.id.detail_player);
        WaitFor.until(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
        assertEquals(DataSource.toDataSource(server + "media/v1031"), opened.get(opened.size() - 1));
        assertEquals("购物", video.getTitleTextView().getText().toString());

        pass(35);
        WaitFor.until(() -> record("studyRecords", 1031) != null);
        click(video, "下一节");
        WaitFor.until(() -> record("playHistory", 1031) != null);
        assertEquals("VIDEO", record("playHistory", 1031).get("playType").getAsString());
        click(popup(), "去考试");
        Intent exam = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1032, exam.getIntExtra(Constant.CATALOG_ID, 0));
        assertEquals(1, exam.getIntExtra(Constant.PACKCOURSE_ID, 0));
    }

    @Test
    public void theLastLessonOfAChapterOffersTheExamThatStartsTheNextChapter() {
        // data() hands back the server's live JSON, so appending chapters 104 and 105 changes what
        // the server serves. The deep copy of the catalogs is put back in finally: add() with an
        // existing name replaces the member, so later tests see the original course.
        JsonObject course = LocalApiServer.data().getAsJsonArray("courses").get(0).getAsJsonObject();
        JsonArray saved = course.getAsJsonArray("catalogs").deepCopy();
        course.getAsJsonArray("catalogs").add(JsonParser.parseString("{\"id\": 104, \"catalogName\": \"第四课 出行\", \"sections\": ["
                + "{\"id\": 1041, \"catalogName\": \"问路\", \"type\": \"VIDEO\", \"playUrl\": \"v1041\"},"
                + "{\"id\": 1042, \"catalogName\": \"乘车\", \"type\": \"VIDEO\", \"playUrl\": \"v1042\"}]}"));
        course.getAsJsonArray("catalogs").add(JsonParser.parseString("{\"id\": 105, \"catalogName\": \"第五课 复习\", \"sections\": ["
                + "{\"id\": 1051, \"catalogName\": \"单元测验\", \"questionIds\": \"1,2,3,4,5\"}]}"));
        try {
            CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, 1)
                    .putExtra(Constant.COURSE_TYPE_KEY, Constant.VIDEO).putExtra("catalogId", 1042));
            SampleControlVideo video = detail.findViewById(R.id.detail_player);
            WaitFor.until(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
            assertEquals(DataSource.toDataSource(server + "media/v1042"), opened.get(opened.size() - 1));
            click(video, "下一节");
            // Unlike the first test, nothing server-side is awaited after next, so the test waits
            // for the popup itself. The expected exam is 1051, the one section of chapter 105,
            // which carries questionIds instead of a playUrl.
            WaitFor.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            click(popup(), "去考试");
            Intent exam = shadowOf(detail).getNextStartedActivity();
            assertEquals(CourseExamActivity.class.getName(), exam.getComponent().getClassName());
            assertEquals(1051, exam.getIntExtra(Constant.CATALOG_ID, 0));
        } finally {
            course.add("catalogs", saved);
        }
    }

    /** The view of the exam's page showing question number n (once it is built). */
    private static View page(CourseExamActivity exam, int n) {
        // The pager builds fragments only around its current page, so this returns null until page
        // n exists and its view is created. Callers wait on it before touching a page.
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt(Constant.EXAM_NOW_NUM) == n && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(View root, String text) {
        // row() climbs from the matching text to the list item, so the click reaches the row's own
        // listener rather than the TextView.
        row(root, text).performClick();
        WaitFor.until(() -> true);
    }

    /** Types into the blanks of the view, one after the other, each handed in as it loses focus. */
    private static void fill(View root, String... blanks) {
        // Fields are collected in tree order, so values go to the blanks from top to bottom. There
        // must be at least as many fields as values. Calling the focus listener with hasFocus
        // false runs the same hand-in code that leaving the field would run.
        List<EditText> edits = new ArrayList<>();
        collect(root, edits);
        for (int i = 0; i < blanks.length; i++) {
            edits.get(i).setText(blanks[i]);
            edits.get(i).getOnFocusChangeListener().onFocusChange(edits.get(i), false);
        }
    }

    private static void collect(View view, List<EditText> edits) {
        // Only EditTexts with the id exam_fill_edit count, and hidden ones are included, unlike
        // find().
        if (view instanceof EditText && view.getId() == R.id.exam_fill_edit) {
            edits.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), edits);
        }
    }

    /** A phone-sized screen: the question page's lists share the height left by its texts. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void lessonExamAnswersAreScoredByTheServer() {
        // Answering question 1 moves the pager to item 1 by itself, which the assert checks. Later
        // pages are reached with setCurrentItem. Question 2 gets C and then A, question 4 gets two
        // blanks (one with a trailing space), and question 5 gets both a choice and a blank. The
        // dialog reads 5 questions, 5 answered, 4 right, score 80 (4 of 5 at 20 points each), and
        // the server's courseExams record for 1032 holds right = 4.
        CourseExamActivity exam = open(CourseExamActivity.class, new Intent().putExtra(Constant.COURSEID, 1)
                .putExtra(Constant.CATALOG_ID, 1032).putExtra(Constant.PACKCOURSE_ID, 1));
        ViewPager pager = exam.findViewById(R.id.course_exam_viewpager);
        WaitFor.until(() -> page(exam, 1) != null);
        clickRow(page(exam, 1), "B");
        assertEquals(1, pager.getCurrentItem());
        clickRow(page(exam, 2), "C");
        clickRow(page(exam, 2), "A");
        pager.setCurrentItem(2);
        WaitFor.until(() -> page(exam, 3) != null);
        clickRow(page(exam, 3), "A");
        WaitFor.until(() -> page(exam, 4) != null);
        fill(page(exam, 4), "morning", "Night ");
        pager.setCurrentItem(4);
        WaitFor.until(() -> page(exam, 5) != null);
        clickRow(page(exam, 5), "A");
        fill(page(exam, 5), "meet");

        exam.findViewById(R.id.course_exam_submit).performClick();
        WaitFor.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("共5题,已答5题,答对4题,得分80", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsonObject result = record("courseExams", 1032);
        assertEquals(4, result.get("right").getAsInt());
    }

    /** Opens course 3 (an audio course the user bought) and plays its first lesson: the audio player opens. */
    private Intent audioLessonFromCourse() {
        // The centre play button is tapped only once isBuy is true. getNextStartedActivity
        // consumes the started intent, so a later peek sees only screens started after this one.
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, 3)
                .putExtra(Constant.COURSE_TYPE_KEY, Constant.AUDIO));
        WaitFor.until(() -> detail.isBuy);
        ((SampleControlVideo) detail.findViewById(R.id.detail_player)).getCenterPlay().performClick();
        WaitFor.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The course audio service, as the system would run it for the screens that start and bind it. */
    private static CourseAudioPlayService audioService() {
        // The service is created directly, and its binder is registered for binds to its component
        // name. When AudioPlayActivity or DocDetailActivity calls bindService, it connects to this
        // very instance. Start requests are delivered separately by startWhenAsked.
        ServiceController<CourseAudioPlayService> controller = Robolectric.buildService(CourseAudioPlayService.class).create();
        services.add(controller);
        CourseAudioPlayService service = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CourseAudioPlayService.class), service.onBind(null));
        return service;
    }

    /**
     * Waits until a screen has asked for a service start, then hands that intent to the service's
     * onStartCommand (flags 0, start id 1). The next started service is assumed to be this audio
     * service.
     */
    private static void startWhenAsked(CourseAudioPlayService service) {
        Application app = RuntimeEnvironment.getApplication();
        WaitFor.until(() -> shadowOf(app).peekNextStartedService() != null);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        WaitFor.until(() -> true);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void audioLessonPlaysInTheBackgroundServiceAndMovesOn() {
        Intent intent = audioLessonFromCourse();
        assertEquals(AudioPlayActivity.class.getName(), intent.getComponent().getClassName());
        CourseAudioPlayService service = audioService();
        AudioPlayActivity audio = open(AudioPlayActivity.class, intent);
        startWhenAsked(service);
        WaitFor.until(() -> shown(audio, R.id.audio_pause));
        assertEquals(DataSource.toDataSource(server + "media/a301"), opened.get(opened.size() - 1));
        assertEquals("清音", ((TextView) audio.findViewById(R.id.audioplay_courseName)).getText().toString());

        pass(35);
        assertEquals("00:35", ((TextView) audio.findViewById(R.id.audioplay_playing_time)).getText().toString());
        WaitFor.until(() -> record("studyRecords", 301) != null);
        audio.findViewById(R.id.audio_pause).performClick();
        WaitFor.until(() -> shown(audio, R.id.audio_play));
        audio.findViewById(R.id.audioplay_list_loop).performClick();
        WaitFor.until(() -> shown(audio, R.id.audioplay_single_loop));

        audio.findViewById(R.id.audio_play_next).performClick();
        WaitFor.until(() -> "浊音".equals(((TextView) audio.findViewById(R.id.audioplay_courseName)).getText().toString())
                && shown(audio, R.id.audio_pause));
        assertEquals(DataSource.toDataSource(server + "media/a302"), opened.get(opened.size() - 1));
        WaitFor.until(() -> record("playHistory", 301) != null);
        assertEquals("AUDIO", record("playHistory", 301).get("playType").getAsString());

        SeekBar bar = audio.findViewById(R.id.audio_seekBar);
        bar.setProgress(20010);
        // setProgress from code does not call the touch callbacks, so the screen's own
        // onStopTrackingTouch is called to apply the seek.
        audio.onStopTrackingTouch(bar);
        pass(1);
        assertEquals("00:21", ((TextView) audio.findViewById(R.id.audioplay_playing_time)).getText().toString());
        audio.findViewById(R.id.audio_play_last).performClick();
        WaitFor.until(() -> "清音".equals(((TextView) audio.findViewById(R.id.audioplay_courseName)).getText().toString()));
    }

    @Test
    public void videoSwitchesToAudioAndBackAtTheSamePosition() {
        // After 10 s of video, the audio switch passes the current position as
        // COURSE_CURRENT_DURATION_KEY, within 1000 ms of 10 000. Audio plays 5 s more, so the
        // result carries about 15 000 ms. Once that result is delivered, the video must resume
        // within 1500 ms of the returned position.
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, 1)
                .putExtra(Constant.COURSE_TYPE_KEY, Constant.VIDEO).putExtra("catalogId", 1031));
        SampleControlVideo video = detail.findViewById(R.id.detail_player);
        WaitFor.until(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
        pass(10);
        click(video, "音频");
        ShadowActivity.IntentForResult toAudio = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(10000, toAudio.intent.getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0), 1000);

        CourseAudioPlayService service = audioService();
        AudioPlayActivity audio = open(AudioPlayActivity.class, toAudio.intent);
        startWhenAsked(service);
        WaitFor.until(() -> shown(audio, R.id.audio_pause));
        pass(5);
        audio.findViewById(R.id.audio_play_back_to_videoplay).performClick();
        assertTrue(audio.isFinishing());
        int position = shadowOf(audio).getResultIntent().getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
        assertEquals(15000, position, 1000);

        // No system routes the audio screen's result here, so the test hands the result code and
        // intent to the detail screen directly.
        shadowOf(detail).receiveResult(toAudio.intent, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
        WaitFor.until(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING && video.getCurrentPositionWhenPlaying() > 0);
        assertEquals(position, video.getCurrentPositionWhenPlaying(), 1500);
    }

    @Test
    public void articleLessonShowsItsTextPlaysItsAudioRecordsAndShares() {
        // Opening lesson 303 of course 3 starts DocDetailActivity without any tap. The doc screen
        // is built with its own controller, not open(), so the test can pause and stop it before
        // checking the study record and then destroy it itself.
        CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, 3)
                .putExtra(Constant.COURSE_TYPE_KEY, Constant.AUDIO).putExtra("catalogId", 303));
        WaitFor.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), intent.getComponent().getClassName());

        CourseAudioPlayService service = audioService();
        ActivityController<DocDetailActivity> screen = Robolectric.buildActivity(DocDetailActivity.class, intent).setup();
        DocDetailActivity doc = screen.get();
        assertEquals("假名小结", ((TextView) doc.findViewById(R.id.courseName)).getText().toString());
        assertTrue(shadowOf((WebView) doc.findViewById(R.id.webVew)).getLastLoadDataWithBaseURL().data.contains("声带振动"));
        // The service start is requested while the doc screen is being set up, so it is delivered
        // before the audio button is tapped.
        startWhenAsked(service);
        doc.findViewById(R.id.audio_play).performClick();
        WaitFor.until(() -> shown(doc, R.id.audio_pause));
        assertEquals(DataSource.toDataSource(server + "media/r303"), opened.get(opened.size() - 1));

        doc.findViewById(R.id.course_detail_directory_share_rbt).performClick();
        WaitFor.until(() -> doc.getSupportFragmentManager().getFragments().size() > 0);
        ((DialogFragment) doc.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) doc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server + "course/3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        doc.findViewById(R.id.course_detail_directory_feedback_rbt).performClick();
        assertEquals(303, shadowOf(doc).getNextStartedActivity().getIntExtra(Constant.CATALOG_ID, 0));

        // 31 seconds, then leaving the screen, produce a study record for 303 marked finished.
        pass(31);
        screen.pause().stop();
        WaitFor.until(() -> record("studyRecords", 303) != null);
        assertTrue(record("studyRecords", 303).get("finished").getAsBoolean());
        screen.destroy();
    }

    /** The course page opened on a lesson of the user's play history, which it starts at once. */
    private static CourseDetailActivity lessonOf(int courseId, String type, int catalogId) {
        return open(CourseDetailActivity.class, new Intent().putExtra(Constant.COURSEID, courseId)
                .putExtra(Constant.COURSE_TYPE_KEY, type).putExtra("catalogId", catalogId));
    }

    @Test
    public void lessonNotBoughtOffersBuyingAndALiveLessonEntersItsRoom() {
        // Course 2 lesson 202 is not bought, so a popup offers purchase and starts
        // SubmitOrderActivity for course 2. Live course 4 lesson 401 goes straight to the live
        // room, whose intent carries the room code ST4001.
        CourseDetailActivity paid = lessonOf(2, Constant.VIDEO, 202);
        WaitFor.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(popup(), "立即购买");
        Intent order = shadowOf(paid).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra(Constant.COURSEID, 0));

        CourseDetailActivity live = lessonOf(4, Constant.LIVE, 401);
        WaitFor.until(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent room = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("ST4001", room.getStringExtra(LiveRoomActivity.EXTRA_CODE));
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        // Climbs from the view showing the text to the child placed directly in a RecyclerView.
        // The text must be on screen inside such a list.
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void audioDirectoryPicksAnotherLessonAndOpensItsHandout() throws Exception {
        // In the directory popup, the row's chapter-check button starts the handout screen with
        // PDF_URL server + "datum/a302" and does not change the lesson. Tapping the row itself
        // switches playback to a302. The handout screen then shows its title and a pager page with
        // one child.
        Intent intent = audioLessonFromCourse();
        CourseAudioPlayService service = audioService();
        AudioPlayActivity audio = open(AudioPlayActivity.class, intent);
        startWhenAsked(service);
        WaitFor.until(() -> shown(audio, R.id.audio_pause));

        audio.findViewById(R.id.audio_play_directory).performClick();
        row(popup(), "浊音").findViewById(R.id.course_detail_directory_chapter_check).performClick();
        Intent pdf = shadowOf(audio).getNextStartedActivity();
        assertEquals(server + "datum/a302", pdf.getStringExtra("PDF_URL"));
        row(popup(), "浊音").performClick();
        WaitFor.until(() -> "浊音".equals(((TextView) audio.findViewById(R.id.audioplay_courseName)).getText().toString())
                && shown(audio, R.id.audio_pause));
        assertEquals(DataSource.toDataSource(server + "media/a302"), opened.get(opened.size() - 1));

        // The handout screen runs once its file arrives: its page is shown and the progress bar goes.
        PDFViewActivity handout = open(PDFViewActivity.class, pdf);
        WaitFor.until(() -> handout.findViewById(R.id.pdf_progress).getVisibility() == View.GONE);
        assertEquals("浊音讲义.pdf", ((TextView) handout.findViewById(R.id.change_user_title_tv)).getText().toString());
        assertEquals(1, ((ViewGroup) ((ViewGroup) handout.findViewById(R.id.pdf_view_pager)).getChildAt(0)).getChildCount());
    }

    /** Plays a lesson as a downloaded one for the seconds, then leaves the player. */
    private static void watchDownloaded(String code, int seconds) {
        // Course id goes in as the string "1" and isLiveBack as true. The player is taken through
        // its lifecycle here and is not put in the close() list.
        ActivityController<LocalVideoPlayActivity> player = Robolectric.buildActivity(LocalVideoPlayActivity.class,
                new Intent().putExtra(Constant.DOWNLOAD_VIDEOCODE, code).putExtra(Constant.COURSE_NAME, "英语口语入门")
                        .putExtra(Constant.COURSEID, "1").putExtra("isLiveBack", true)).setup();
        SampleControlVideo video = player.get().findViewById(R.id.local_video_player);
        WaitFor.until(() -> video.getCurrentState() == SampleControlVideo.CURRENT_STATE_PLAYING);
        pass(seconds);
        player.pause().stop().destroy();
    }

    @Test
    public void downloadedLessonTimeCountsFromThirtySecondsAndShowsInThePlayHistory() {
        // A history screen is opened first. Playing v101 for 20 s leaves no history entry for 101,
        // while 40 s of v102 adds one for 102. A freshly opened history screen then shows 0:0:40
        // as the last position.
        open(MyPlayHisToryAct.class, new Intent());
        watchDownloaded("v101", 20);
        watchDownloaded("v102", 40);
        WaitFor.until(() -> record("playHistory", 102) != null);
        assertEquals(null, record("playHistory", 101));
        MyPlayHisToryAct history = open(MyPlayHisToryAct.class, new Intent());
        WaitFor.until(() -> find(history.getWindow().getDecorView(), "上次学到 0:0:40") != null);
    }

    @Test
    public void aWrongPlayCodeClosesThePlayerAndAnExamNeedsTheCourse() {
        // Replacing COURSE_URL_KEY with an unknown code makes the audio screen show an error
        // popup. Confirming it finishes the screen, and no service start is ever requested. With
        // user id 1 stored, the same exam screen shows that the course was not bought.
        Intent intent = audioLessonFromCourse().putExtra(Constant.COURSE_URL_KEY, "x999");
        AudioPlayActivity audio = open(AudioPlayActivity.class, intent);
        WaitFor.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(find(popup(), "当前播放码错误!不能播放") != null);
        click(popup(), "确定");
        assertTrue(audio.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
        CourseExamActivity exam = open(CourseExamActivity.class, new Intent().putExtra(Constant.COURSEID, 1)
                .putExtra(Constant.CATALOG_ID, 1032).putExtra(Constant.PACKCOURSE_ID, 1));
        WaitFor.until(() -> find(exam.getWindow().getDecorView(), "课程未购买") != null);
    }
}
