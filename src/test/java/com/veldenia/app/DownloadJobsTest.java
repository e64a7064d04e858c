/*
 * Tests downloads end to end: lessons picked from a course directory are fetched from the local
 * API server, unfinished ones are resumed, paused and deleted, finished audio and video are played
 * from local files, and the update service saves an APK. setUp starts the server and grants
 * storage, camera and phone permissions. It stops the service held by DownloadBinder and registers
 * fresh download and audio services, so that binding returns their binders, then empties the
 * download table. Tests insert rows with lesson, open the main screen's downloads page, and click
 * rows found by their text. They then compare the stored rows and local files with what the server
 * serves, and the media sources with the played list.
 */
package com.veldenia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldenia.app.activity.AudioLocalPlayActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.DownloadSelectActivity;
import com.veldenia.app.activity.DownloadingActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.binder.DownloadBinder;
import com.veldenia.app.constant.Address;
import com.veldenia.app.course96k.LocalVideoPlayActivity;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.service.DownloadService;
import com.veldenia.app.service.ImplDownloadService;
import com.veldenia.app.service.LocalAudioPlayService;
import com.veldenia.app.service.UpdateService;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.widget.SampleControlVideo;
import com.veldenia.server.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Downloads: unfinished ones managed, finished ones listed and played offline, and the app update download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Course name given to every inserted row; the audio player's title is checked against it.
     */
    private static final String COURSE = "英语口语入门";
    /**
     * Every data source the shadow media player is asked about, in order; tests treat the last
     * entry as the file now playing and an empty list as nothing played.
     */
    private final List<DataSource> played = new ArrayList<>();
    private OwnDownloadInfoDao dao;
    /**
     * Kept so a test can destroy the audio service the way the system would.
     */
    private ServiceController<LocalAudioPlayService> audioService;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // DownloadBinder is reached through getInstance, so its service is stopped before a new
        // DownloadService is registered for binding.
        DownloadBinder.getInstance(RuntimeEnvironment.getApplication()).stopService();
        bindable(Robolectric.buildService(DownloadService.class).create().get());
        audioService = Robolectric.buildService(LocalAudioPlayService.class).create();
        bindable(audioService.get());
        // Every source reports a duration of 90000 ms with no preparation delay, which is why the
        // tests advance the clock by 92 seconds to reach the end of a lesson.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(90000, 0);
        });
        // Each test starts with an empty download table, with user id 1 saved under USERIDKEY.
        dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        dao.deleteAll();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1);
    }

    /** Host setup: binding the service hands over its real binder. */
    private static void bindable(Service service) {
        // The intent names the service class, so later bindService calls for that class are
        // matched and receive the binder from onBind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service.getClass());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), service.onBind(intent));
    }

    /** A lesson's download row as DownloadSelectActivity stores it; a finished one gets its file. */
    private OwnDownloadInfo lesson(int courseId, int catalogId, String name, boolean video, int status) throws Exception {
        OwnDownloadInfo info = new OwnDownloadInfo();
        // Download ids follow courseId_catalogId, and URLs follow download/courseId-catalogId with
        // .mp4 for video or .mp3 for audio; for example, course 1, catalog 101 as audio gives id
        // 1_101 and a URL ending download/1-101.mp3.
        info.setDownloadId(courseId + "_" + catalogId);
        info.setUrl(Address.getBaseUrl() + "download/" + courseId + "-" + catalogId + (video ? ".mp4" : ".mp3"));
        info.setVideo(video);
        info.setCourseId(String.valueOf(courseId));
        info.setCourseName(COURSE);
        info.setCatalogName(name);
        info.setParentIndex(catalogId);
        info.setSubIndex(-1);
        info.setStatus(status);
        dao.insert(info);
        // Status 4 is the finished state, the value STATUS_FINISHED is checked against elsewhere;
        // only then is the server's file written to the local path NSKUtils.getLocalFile derives
        // from the URL, with its folders created first.
        if (status == 4) {
            NSKUtils.getLocalFile(info.getUrl()).getParentFile().mkdirs();
            Files.write(NSKUtils.getLocalFile(info.getUrl()).toPath(), served(info.getUrl()));
        }
        return info;
    }

    /**
     * Reads the whole response body, which is used both to seed finished files and as the expected
     * content of downloaded ones.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private OwnDownloadInfo stored(OwnDownloadInfo info) {
        // detachAll clears the session's identity cache, so load reads the row afresh from the
        // database instead of returning the object the test already holds.
        dao.detachAll();
        return dao.load(info.getId());
    }

    /** The study tab's downloads page of the main screen, for the logged-in user. */
    private static MainActivity downloadsPage() {
        // Builds the main screen through its full lifecycle and turns its study pager to page 1,
        // then waits until the download binder holds a service.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((ViewPager) main.findViewById(R.id.study_viewpager)).setCurrentItem(1);
        WaitFor.until(() -> DownloadBinder.getInstance(main).getDownloadService() != null);
        return main;
    }

    /** A click after an idle, as ButterKnife drops a click until the one before has been handled. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick must report the click as handled, and the second idle runs the work the
        // click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects texts depth first from the view and its descendants, skipping text views that are
     * not shown; a row with a visible name and a hidden status yields only the name.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row of a list that shows the text, scrolled into view. */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        View[] found = new View[1];
        // Scrolls to each adapter position in turn, idling so the holder gets bound, and stops at
        // the first row whose shown texts include the text exactly; the one-element array lets the
        // lambda hand the view back, and the scan repeats under WaitFor.until while no row
        // matches.
        WaitFor.until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                found[0] = holder != null && texts(holder.itemView).contains(text) ? holder.itemView : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next started intent, asserts its target class, then sets up that activity
        // with the same intent so that its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void lessonsPickedFromABoughtCourseDirectoryAreDownloaded() throws Exception {
        // The main screen is opened first so that its downloads list can later show the lesson
        // finished here.
        MainActivity main = downloadsPage();
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, new Intent()
                .putExtra(Constant.COURSEID, 3).putExtra(Constant.COURSE_TYPE_KEY, "AUDIO")).setup().get();
        RecyclerView directory = page.findViewById(R.id.course_detail_directory_recyclerView);
        // Besides the three directory rows, the test waits for detailArrived, since the download
        // button reads the course detail held by the directory fragment.
        WaitFor.until(() -> directory.getAdapter() != null && directory.getAdapter().getItemCount() == 3 && detailArrived(page));
        click(page.findViewById(R.id.course_detail_directory_download_rbt));
        DownloadSelectActivity select = open(page, DownloadSelectActivity.class);
        click(row(select, R.id.download_select_recyclerView, "清音"));
        click(row(select, R.id.download_select_recyclerView, "浊音"));
        click(select.findViewById(R.id.download_select_start));
        // There must be one row per picked lesson, and both must finish; stored reloads each row
        // so that status changes written outside this session are seen.
        WaitFor.until(() -> dao.loadAll().size() == 2 && dao.loadAll().stream().allMatch(info -> stored(info).getStatus() == ImplDownloadService.STATUS_FINISHED));
        for (OwnDownloadInfo info : dao.loadAll()) {
            assertArrayEquals(served(info.getUrl()), Files.readAllBytes(NSKUtils.getLocalFile(info.getUrl()).toPath()));
        }
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        // A finished audio lesson appears on the main downloads page with the [音频] prefix before
        // its name.
        row(main, R.id.download_rec, "[音频] 浊音");
    }

    @Test
    public void unfinishedDownloadsGoOnPauseAndAreDeleted() throws Exception {
        // Statuses 5 and 3 are the unfinished states used here; the row of course 9 ends below in
        // status 6.
        OwnDownloadInfo paused = lesson(1, 101, "第一课 问候", false, 5);
        OwnDownloadInfo running = lesson(1, 102, "第二课 自我介绍", true, 3);
        OwnDownloadInfo gone = lesson(9, 999, "已下架的课", false, 5);
        MainActivity main = downloadsPage();
        // The count label counts all three unfinished rows as 3个.
        assertEquals("3个", ((TextView) main.findViewById(R.id.download_ing_num)).getText().toString());
        click(main.findViewById(R.id.download_ing_layout));
        DownloadingActivity downloading = open(main, DownloadingActivity.class);

        // Clicking a row in status 5 resumes it; once finished, it leaves the unfinished list and
        // shows on the main page.
        click(row(downloading, R.id.downloading_recyclerView, "第一课 问候"));
        WaitFor.until(() -> stored(paused).getStatus() == ImplDownloadService.STATUS_FINISHED);
        assertArrayEquals(served(paused.getUrl()), Files.readAllBytes(NSKUtils.getLocalFile(paused.getUrl()).toPath()));
        assertEquals(stored(paused).getTotalSize(), stored(paused).getCurrentSize());
        WaitFor.until(() -> !texts(downloading.findViewById(R.id.downloading_recyclerView)).contains("第一课 问候"));
        row(main, R.id.download_rec, "[音频] 第一课 问候");
        click(row(downloading, R.id.downloading_recyclerView, "第二课 自我介绍"));
        // Clicking the row in status 3 pauses it to status 5 at once, with no wait.
        assertEquals(5, stored(running).getStatus());
        click(row(downloading, R.id.downloading_recyclerView, "已下架的课"));
        WaitFor.until(() -> stored(gone).getStatus() == 6);
        // File.length() is 0 for a missing file as well as an empty one, so the check covers both.
        assertFalse(NSKUtils.getLocalFile(gone.getUrl()).length() > 0);

        // Edit mode, select all and delete remove the unfinished rows and leave only the finished
        // lesson, and the edit button is hidden once the list is empty.
        click(downloading.findViewById(R.id.downloading_edit_btn));
        click(downloading.findViewById(R.id.downloading_all_ckb));
        click(downloading.findViewById(R.id.downloading_del));
        assertEquals(1, dao.loadAll().size());
        assertEquals(View.GONE, downloading.findViewById(R.id.downloading_edit_btn).getVisibility());
        assertEquals(4, stored(paused).getStatus());
    }

    @Test
    public void aFinishedAudioPlaysOfflinePausesMovesOnLoopsAndListsTheCourse() throws Exception {
        // Two finished audio lessons of course 1; opening the second one plays its local file,
        // which is the last entry of played.
        OwnDownloadInfo first = lesson(1, 101, "第一课 问候", false, 4);
        OwnDownloadInfo second = lesson(1, 102, "第二课 自我介绍", false, 4);
        MainActivity main = downloadsPage();
        assertEquals(View.GONE, main.findViewById(R.id.download_ing_layout).getVisibility());
        click(row(main, R.id.download_rec, "[音频] 第二课 自我介绍"));
        AudioLocalPlayActivity player = open(main, AudioLocalPlayActivity.class);
        assertEquals(COURSE, ((TextView) player.findViewById(R.id.local_audio_titleName)).getText().toString());
        // One simulated second lets the service prepare and start playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WaitFor.until(() -> player.findViewById(R.id.audio_pause).getVisibility() == View.VISIBLE);
        assertEquals(DataSource.toDataSource(NSKUtils.getLocalFile(second.getUrl()).getAbsolutePath()), played.get(played.size() - 1));

        click(player.findViewById(R.id.audio_pause));
        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_play).getVisibility());
        click(player.findViewById(R.id.audio_play));
        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_pause).getVisibility());
        // The loop button switches between the list-loop and single-loop views; two clicks restore
        // list loop, which the clock steps below depend on.
        click(player.findViewById(R.id.audioplay_loop));
        assertEquals(View.VISIBLE, player.findViewById(R.id.audioplay_single_loop).getVisibility());
        click(player.findViewById(R.id.audioplay_single_loop));
        assertEquals(View.VISIBLE, player.findViewById(R.id.audioplay_loop).getVisibility());

        // Going back from lesson two plays lesson one.
        click(player.findViewById(R.id.audio_play_last));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第一课 问候", ((TextView) player.findViewById(R.id.audioplay_courseName)).getText().toString());
        assertEquals(DataSource.toDataSource(NSKUtils.getLocalFile(first.getUrl()).getAbsolutePath()), played.get(played.size() - 1));
        // In list loop the end of a lesson moves on to the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));
        // A lesson lasts 90 seconds, so after 92 seconds on lesson one it has ended and lesson two
        // has started.
        assertEquals("第二课 自我介绍", ((TextView) player.findViewById(R.id.audioplay_courseName)).getText().toString());
        assertEquals(DataSource.toDataSource(NSKUtils.getLocalFile(second.getUrl()).getAbsolutePath()), played.get(played.size() - 1));
        // the end of the last lesson has no next one to play
        int plays = played.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));
        // Another 92 seconds reach the end of lesson two; no new source is requested, so the size
        // of played is unchanged.
        assertEquals(plays, played.size());
        assertEquals("没有可以播放的课程", ShadowToast.getTextOfLatestToast());
        click(player.findViewById(R.id.audio_play_last));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第一课 问候", ((TextView) player.findViewById(R.id.audioplay_courseName)).getText().toString());

        // The directory popup lists both finished lessons as two children; clicking the second
        // plays lesson two.
        click(player.findViewById(R.id.audio_play_directory));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = pop.findViewById(R.id.popup_audio_local_dir_recyclerView);
        WaitFor.until(() -> list.getChildCount() == 2);
        click(list.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("第二课 自我介绍", ((TextView) player.findViewById(R.id.audioplay_courseName)).getText().toString());
        assertEquals(DataSource.toDataSource(NSKUtils.getLocalFile(second.getUrl()).getAbsolutePath()), played.get(played.size() - 1));
    }

    @Test
    public void anAudioOpenedWhileThePlayerServiceStillRunsPlaysAndCloses() throws Exception {
        OwnDownloadInfo lesson = lesson(1, 101, "第一课 问候", false, 4);
        // Reporting LocalAudioPlayService as running through the ActivityManager shadow makes the
        // player open while the service already runs; it must still play exactly the chosen file
        // and show the pause button.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), LocalAudioPlayService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        MainActivity main = downloadsPage();
        click(row(main, R.id.download_rec, "[音频] 第一课 问候"));
        ActivityController<AudioLocalPlayActivity> player = Robolectric.buildActivity(AudioLocalPlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WaitFor.until(() -> player.get().findViewById(R.id.audio_play).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.audio_pause).getVisibility());
        assertEquals(List.of(DataSource.toDataSource(NSKUtils.getLocalFile(lesson.getUrl()).getAbsolutePath())), played);
        player.pause().stop().destroy();
    }

    @Test
    public void anAudioLeftAtOnceIsNotPlayed() throws Exception {
        lesson(1, 101, "第一课 问候", false, 4);
        MainActivity main = downloadsPage();
        click(row(main, R.id.download_rec, "[音频] 第一课 问候"));
        ActivityController<AudioLocalPlayActivity> player = Robolectric.buildActivity(AudioLocalPlayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The player is torn down straight after setup, before the clock moves.
        player.pause().stop().destroy();
        // stopped and unbound, the service goes as Android ends it
        audioService.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(played.isEmpty());
    }

    @Test
    public void anAudioWhoseFileIsGoneIsReportedDamaged() throws Exception {
        OwnDownloadInfo lost = lesson(1, 101, "第一课 问候", false, 4);
        // The finished row's file is deleted before opening, so the player shows the damage toast
        // and asks the media player for nothing.
        assertTrue(NSKUtils.getLocalFile(lost.getUrl()).delete());
        MainActivity main = downloadsPage();
        click(row(main, R.id.download_rec, "[音频] 第一课 问候"));
        open(main, AudioLocalPlayActivity.class);
        assertEquals("该下载文件已经损坏,请重新下载!", ShadowToast.getTextOfLatestToast());
        assertTrue(played.isEmpty());
    }

    @Test
    public void aFinishedVideoOpensTheLocalVideoPlayer() throws Exception {
        OwnDownloadInfo video = lesson(1, 101, "第一课 问候", true, 4);
        MainActivity main = downloadsPage();
        click(row(main, R.id.download_rec, "[视频] 第一课 问候"));
        // peekNextStartedActivity leaves the intent for open to consume; the course id is passed
        // as the string "1", and DOWNLOAD_VIDEOCODE carries the download URL.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("1", intent.getStringExtra(Constant.COURSEID));
        assertEquals(video.getUrl(), intent.getStringExtra(Constant.DOWNLOAD_VIDEOCODE));
        LocalVideoPlayActivity player = open(main, LocalVideoPlayActivity.class);
        assertEquals(View.GONE, ((SampleControlVideo) player.findViewById(R.id.local_video_player)).getCenterPlay().getVisibility());
    }

    @Test
    public void theUpdateServiceStoresTheApkTheVersionCheckNames() throws Exception {
        // The APK URL is the base URL followed by the path in the server's appVersion data.
        String url = Address.getBaseUrl() + LocalApiServer.data().getAsJsonObject("appVersion").get("anUrl").getAsString();
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("downloadUrl", url)).create().startCommand(0, 1);
        // The file is expected in the app's external Download folder under a name with version
        // 1.1.0, and the success toast names that path.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "veldenia-1.1.0.apk");
        WaitFor.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("新版本已下载到" + apk.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served(url), Files.readAllBytes(apk.toPath()));

        // Swapping the version in the URL gives a download that fails and ends in the failure
        // toast; startCommand's start id 2 keeps it apart from the first run.
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("downloadUrl", url.replace("1.1.0", "0.9.9"))).create().startCommand(0, 2);
        WaitFor.until(() -> "新版本下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The directory fragment has the course detail its download button reads (it comes after the directory). */
    private static boolean detailArrived(CourseDetailActivity page) {
        // Looks only at the first directory fragment found; it returns false while none is
        // attached or while its field is still null, so the caller keeps waiting.
        for (android.support.v4.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.veldenia.app.fragment.CourseDetailDirectoryFragment) {
                try {
                    java.lang.reflect.Field detail = fragment.getClass().getDeclaredField("courseDetailToOtherMessage");
                    detail.setAccessible(true);
                    return detail.get(fragment) != null;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }
}
