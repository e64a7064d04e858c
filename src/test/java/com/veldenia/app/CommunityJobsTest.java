/*
 * Robolectric tests drive the class-community screens through their real views against
 * LocalApiServer, which is started before each test, and check both what each screen shows and
 * what the server's in-memory data holds afterwards. A typical test logs user 1 in through the
 * log-in screen and opens a screen with an intent built from key-value extras. It then polls with
 * waitShows until the wanted texts appear; each poll re-measures and lays out the view tree so
 * that list rows get bound. Started screens are read back from the shadow's queue by next and
 * often built in turn, so one test can follow a job across several screens. Several tests add
 * records to the shared server data or change seeded ones, and only one of them removes what it
 * added, in a finally block.
 */
package com.veldenia.app;

import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.community.ClassAllCommentActivity;
import com.veldenia.app.community.ClassDetailsActivity;
import com.veldenia.app.community.ClassInviteCardActivity;
import com.veldenia.app.community.ClassScreenShotActivity;
import com.veldenia.app.community.PublishTopicActivity;
import com.veldenia.app.community.TopicDetailsActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.server.LocalApiServer;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The class community, each job from the screen its caller opens to the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityJobsTest {

    /**
     * Runs before every test, so each test talks to a running local server before any screen is
     * built.
     */
    @Before
    public void startServer() throws Exception {
        LocalApiServer.start();
        // a failed test leaves ButterKnife's click debouncing off (its re-enabling runnable dies with the looper)
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // getDeclaredField plus setAccessible lets reflection write the flag whatever its access
        // modifier is.
        enabled.setAccessible(true);
        // The null target works only because the flag is static; passing null for an instance
        // field would throw.
        enabled.setBoolean(null, true);
    }

    /** Logs user 1 in through the log-in screen. */
    private static void logIn() {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // click handlers are bound before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("123456");
        // The click starts the log-in request; the test then waits for the screen to finish
        // itself, and takes that as the sign the log-in went through.
        login.findViewById(R.id.login_tv).performClick();
        WaitFor.until(login::isFinishing);
    }

    /**
     * The extras come as alternating key and value, so ("a", "1", "b", "2") puts a=1 and b=2. An
     * odd count makes extras[i + 1] run past the end and throw ArrayIndexOutOfBoundsException.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * The controller is dropped and only the resumed screen is returned, so a test that must pause
     * or restart a screen builds its own controller instead of calling this.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    /**
     * Rethrows a failed wait with the texts that were on screen, so a failing test shows what was
     * there instead of a bare timeout.
     */
    private static void waitShows(View root, String... wanted) {
        try {
            waitFor(root, wanted);
        } catch (AssertionError e) {
            throw new AssertionError(texts(root) + " lacks one of " + java.util.Arrays.toString(wanted));
        }
    }

    /**
     * With no wanted texts the check passes on the first round, so waitFor(view) with no texts
     * only lays the view out once.
     */
    private static void waitFor(View root, String... wanted) {
        WaitFor.until(() -> {
            // RecyclerView binds rows only during layout, and no real frame runs here, so every
            // round measures at an exact 1080 px width and at most 4000 px height. Rows that load
            // later get bound this way, and rows below 4000 px are not laid out.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            // Texts are joined with "|" and tested with contains, so a wanted string may be only
            // part of one text but cannot span two texts unless it holds "|" itself.
            String shown = String.join("|", texts(root));
            for (String w : wanted) {
                if (!shown.contains(w)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * The decor view covers the whole window of the screen, including its header as well as its
     * content.
     */
    private static void waitShows(Activity screen, String... wanted) {
        waitShows(screen.getWindow().getDecorView(), wanted);
    }

    private static void waitToast(String text) {
        // Only the latest toast counts; an earlier toast with the wanted text does not end the
        // wait.
        WaitFor.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list row showing the text. */
    private static View row(RecyclerView list, String text) {
        // Only the rows that are currently laid out are children, and a row is picked when one of
        // its texts equals the given text exactly. The first such row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches the named array in the server data linearly by integer id, and returns null when no
     * record matches. A caller that chains on the result then throws NullPointerException.
     */
    private static JsonObject record(String list, int id) {
        for (JsonElement e : LocalApiServer.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void idle() {
        // Runs everything posted to the main looper now, for example a dialog shown after a click
        // or ButterKnife re-enabling clicks. That is why tests call it between two clicks on the
        // same screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static AdapterView<?> grid(ViewGroup group) {
        // Looks at direct children only, so the grid must sit right under the given group, as it
        // does in the nine-photo layouts used here.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof AdapterView) {
                return (AdapterView<?>) group.getChildAt(i);
            }
        }
        throw new AssertionError("no grid");
    }

    private static Intent next(Activity screen, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken once. If nothing was started, getComponent is called on null and
        // throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types into the comment dialog and sends. */
    private static void send(String text) {
        // Idling first lets the dialog opened by the preceding click actually be shown before the
        // latest dialog is fetched.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText(text);
        dialog.findViewById(R.id.send_cotense).performClick();
    }

    @Test
    public void classesTabListsClassesHotTopicsAndOpensAClass() {
        // Logging in first lets the classes tab load the user's classes and the hot topics of the
        // classes user 1 is in.
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This view switches the main screen to its classes tab.
        main.findViewById(R.id.main_two_lin).performClick();
        waitShows(main, "英语口语打卡班", "日语入门交流班");
        row(main.findViewById(R.id.class_all_list), "英语口语打卡班").performClick();
        // Tapping a class row hands the class id as a string, together with the class name, to the
        // details screen.
        Bundle extras = next(main, ClassDetailsActivity.class).getExtras();
        assertEquals("1", extras.getString(Constant.CLASS_ID_KEY));
        assertEquals("英语口语打卡班", extras.getString(Constant.CLASS_NAME));

        // hot topics: those of the user's classes (class 1), the most liked first
        ((ViewPager) main.findViewById(R.id.class_viewpager)).setCurrentItem(1);
        RecyclerView hot = main.findViewById(R.id.class_hot_list);
        waitShows(hot, "打卡第一天", "自我介绍怎么说更自然");
        // That topic belongs to class 2, which user 1 has not joined, so it must not appear.
        assertFalse(texts(hot).contains("会计分录求助"));
        row(hot, "打卡第一天").performClick();
        assertEquals("1", next(main, TopicDetailsActivity.class).getStringExtra(Constant.TOPIC_ID));

        // joining a class brings its topics into the hot list
        assertFalse(texts(hot).contains("本周听力材料"));
        // The main screen stays alive while the class page opens. The hot list seen later is the
        // same view object, so its refresh comes from the join and not from rebuilding the tab.
        ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "4");
        waitShows(page, "英语听力练习班", "加入班级");
        // Class 4's course counts as bought here, because the join succeeds and its topics reach
        // the hot list.
        page.findViewById(R.id.add_class).performClick();
        waitShows(hot, "本周听力材料");
        // Tearing the main screen down stops its pending work before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void hotTopicsWithoutAClassShowTheServersMessageAndGoBuyLeadsHome() {
        // No log-in happens here, and Robolectric starts each test with a fresh application, so
        // the user counts as logged out. The server's message for that case is what gets shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling lets the tab's fragments attach before the view pager is moved to the hot-topics
        // page.
        main.findViewById(R.id.main_two_lin).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.class_viewpager)).setCurrentItem(1);
        waitShows(main, "登录后查看班级热门话题");
        main.findViewById(R.id.class_hot_go_buy).performClick();
        // The go-buy button must make the first fragment of the main screen visible again.
        WaitFor.until(() -> main.getSupportFragmentManager().getFragments().get(0).isVisible());
        controller.pause().stop().destroy();
    }

    /** Ten rows come first; loading more brings the rest. */
    private static void pages(View list, View refresh, int all) {
        // The adapter's data list is read on every poll, so the waits see rows as they arrive, one
        // page at a time.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
        // The first page holds exactly ten rows, which makes the precondition that the list has
        // more than ten in all.
        WaitFor.until(() -> rows.size() == 10);
        ((BGARefreshLayout) refresh).beginLoadingMore();
        // A single load-more has to bring every remaining row. For example, 11 topics give 10 and
        // then 11, and a list needing three pages would never reach all.
        WaitFor.until(() -> rows.size() == all);
    }

    @Test
    public void allClassesHotTopicsAndAClassesTopicsComePageByPage() {
        logIn();
        // The arrays from the server data are changed in place, and the finally block below
        // restores their sizes.
        JsonArray classes = LocalApiServer.data().getAsJsonArray("classes");
        JsonArray topics = LocalApiServer.data().getAsJsonArray("topics");
        int classCount = classes.size();
        int topicCount = topics.size();
        // class 900 (joined) with 11 topics, and 6 more classes
        for (int i = 0; i < 11; i++) {
            // Seven classes with ids 900 to 906 are added, and only class 900 lists user 1 as a
            // student. Eleven topics with ids 900 to 910 all go to class 900.
            if (i < 7) {
                classes.add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"name\":\"翻页班" + i + "\",\"summary\":\"\",\"image\":\"class1.png\","
                        + "\"courseId\":1,\"teacherIds\":[],\"studentIds\":[" + (i == 0 ? "1" : "") + "]}"));
            }
            topics.add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"classId\":900,\"userId\":21,\"title\":\"翻页话题" + i + "\",\"content\":\"\","
                    + "\"topicImages\":\"\",\"createTime\":\"2024-04-01 10:00:00\",\"lookNum\":0,\"lookPermission\":1,\"shareNum\":0,\"likeUserIds\":[]}"));
        }
        // The expected hot-topic count is every topic, seeded or added, whose class has user 1
        // among its students. A topic whose class id has no record would make record return null
        // and fail here.
        int hot = 0;
        for (JsonElement t : topics) {
            hot += record("classes", t.getAsJsonObject().get("classId").getAsInt()).getAsJsonArray("studentIds").contains(new JsonPrimitive(1)) ? 1 : 0;
        }
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            main.findViewById(R.id.main_two_lin).performClick();
            idle();
            ((ViewPager) main.findViewById(R.id.class_viewpager)).setCurrentItem(1);
            // All classes are listed whether or not the user joined them, so the count is the
            // seeded classes plus the seven added.
            pages(main.findViewById(R.id.class_all_list), main.findViewById(R.id.class_all_refresh), classCount + 7);
            pages(main.findViewById(R.id.class_hot_list), main.findViewById(R.id.class_hot_refresh), hot);
            controller.pause().stop().destroy();
            // The main screen is torn down before the class page is opened on its own.
            ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "900");
            // Class 900 has exactly the 11 added topics, so its page shows 10 and then 11.
            pages(page.findViewById(R.id.class_details_list), page.findViewById(R.id.class_details_refresh), 11);
            // The last topic added is shown only once the second page has come.
            waitShows(page, "翻页话题10");
        } finally {
            // Removing by index from the end of the seeded part drops exactly what this test
            // appended, even when an assertion failed.
            while (classes.size() > classCount) {
                classes.remove(classCount);
            }
            while (topics.size() > topicCount) {
                topics.remove(topicCount);
            }
        }
    }

    @Test
    public void classPageShowsHeaderMembersTopicsAndOpensATopic() {
        logIn();
        // The head-URL extra only needs to be present here; its value is not checked.
        ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "1",
                Constant.CLASS_NAME, "英语口语打卡班", Constant.USER_HEAD_URL, "x");
        // The header, the member names, the member count, the publish button label and the class's
        // two seeded topics must all appear together.
        waitShows(page, "英语口语打卡班", "每天开口说十分钟", "李明", "陈静", "已加入2个学员", "发表话题",
                "打卡第一天", "自我介绍怎么说更自然");
        row(page.findViewById(R.id.class_details_list), "自我介绍怎么说更自然").performClick();
        // A topic row hands on both the topic id and the class it belongs to.
        Intent topic = next(page, TopicDetailsActivity.class);
        assertEquals("2", topic.getStringExtra(Constant.TOPIC_ID));
        assertEquals("1", topic.getStringExtra(Constant.CLASS_ID_KEY));
    }

    @Test
    public void aTopicPhotoOnTheClassPageOpensOnceStorageIsGranted() {
        logIn();
        // Storage is denied first, so tapping a photo has to ask for it instead of opening the
        // preview right away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "1");
        waitShows(page, "打卡第一天");
        // The first photo of the topic row's grid is tapped through the grid's item-click path,
        // with no view and with position and id 0.
        grid(row(page.findViewById(R.id.class_details_list), "打卡第一天").findViewById(R.id.topic_item_photos)).performItemClick(null, 0, 0);
        String[] perms = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, perms);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Robolectric does not deliver a permission result by itself, so the grant is passed in by
        // hand with request code 1. The preview opens only when that code matches the one the
        // screen asked with.
        page.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        next(page, BGAPhotoPreviewActivity.class);
    }

    @Test
    public void joinAClassWhoseCourseIsBoughtThenPublishATopic() throws Exception {
        logIn();
        // A controller is kept here so the same class page can be paused and resumed after the
        // topic is published.
        ActivityController<ClassDetailsActivity> controller = Robolectric.buildActivity(ClassDetailsActivity.class,
                intent(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "3", Constant.CLASS_NAME, "日语入门交流班"));
        ClassDetailsActivity page = controller.setup().get();
        // Class 3 starts without user 1 and without topics, so the join button and the empty hint
        // both show.
        waitShows(page, "加入班级", "亲，快快发表话题吧~~~");
        TextView label = page.findViewById(R.id.add_tv);
        page.findViewById(R.id.add_class).performClick();
        WaitFor.until(() -> "发表话题".equals(label.getText().toString()));
        // The join is checked in the server data too, not only through the changed label.
        assertTrue(record("classes", 3).getAsJsonArray("studentIds").contains(new JsonPrimitive(1)));

        // After joining, the same button opens the topic publisher for this class.
        page.findViewById(R.id.add_class).performClick();
        Intent publish = next(page, PublishTopicActivity.class);
        assertEquals("3", publish.getStringExtra(Constant.CLASS_ID_KEY));
        PublishTopicActivity writer = Robolectric.buildActivity(PublishTopicActivity.class, publish).setup().get();
        writer.findViewById(R.id.publish_topic_send).performClick();
        // Sending with an empty title and content is refused locally with a toast.
        assertEquals("请填写话题标题和内容", ShadowToast.getTextOfLatestToast());
        // Idling lets the send button take clicks again before it is pressed a second time.
        idle();
        ((EditText) writer.findViewById(R.id.publish_topic_title)).setText("五十音怎么记");
        ((EditText) writer.findViewById(R.id.publish_topic_content)).setText("按行分组练习");

        // two photos picked into the grid, as the picker hands them back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = writer.findViewById(R.id.publish_topic_photos);
        // This lays the photo grid out so that its first child, the add cell, exists and can be
        // tapped.
        waitFor(photos);
        photos.getChildAt(0).performClick();
        // The picker is started for a result, and that request is read back so the result can be
        // answered to it.
        Intent picker = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int color : new int[]{0xffe53e3e, 0xff3e83e5}) {
            // File names are taken from the running count, which gives kana0.png and kana1.png in
            // the cache directory.
            File photo = new File(writer.getCacheDir(), "kana" + picked.size() + ".png");
            // Each photo is a 40 by 30 bitmap in one solid colour, compressed to PNG, so the two
            // files differ byte for byte.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getPath());
        }
        // The selected paths go back under the picker's result key, as the picker itself returns
        // them.
        shadowOf(writer).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        assertEquals(2, ((BGASortableNinePhotoLayout) photos).getItemCount());
        idle();
        writer.findViewById(R.id.publish_topic_send).performClick();
        // Finishing the publisher is the sign that the upload and the topic creation both came
        // back.
        WaitFor.until(writer::isFinishing);
        JsonArray topics = LocalApiServer.data().getAsJsonArray("topics");
        // The new topic is appended last, so the final element of the array is the one just
        // published.
        JsonObject topic = topics.get(topics.size() - 1).getAsJsonObject();
        // The uploaded images are stored as one comma-joined string of URLs.
        List<String> urls = java.util.Arrays.asList(topic.get("topicImages").getAsString().split(","));
        assertEquals("五十音怎么记", topic.get("title").getAsString());
        assertEquals(2, urls.size());
        // The second URL must serve exactly the bytes of the second picked file. This proves that
        // upload order is kept and that the file is stored unchanged.
        try (InputStream in = new URL(urls.get(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(picked.get(1)).toPath()), in.readAllBytes());
        }

        // The class page goes through stop and restart as if the user came back from the
        // publisher, which makes it load its topics again.
        controller.pause().stop().restart().start().resume();
        // The new title and the topic count show, and the empty hint must be gone.
        waitShows(page, "五十音怎么记", "共1个话题");
        assertFalse(texts(page.getWindow().getDecorView()).contains("亲，快快发表话题吧~~~"));
        row(page.findViewById(R.id.class_details_list), "五十音怎么记").performClick();
        TopicDetailsActivity shown = Robolectric.buildActivity(TopicDetailsActivity.class, next(page, TopicDetailsActivity.class)).setup().get();
        waitShows(shown, "按行分组练习");
        // The topic page's photo grid must hold the same URLs, in the same order, as the server
        // stored.
        assertEquals(urls, ((BGANinePhotoLayout) shown.findViewById(R.id.topic_detail_pic)).getData());
    }

    @Test
    public void joiningWithoutTheCourseOffersToBuyIt() {
        logIn();
        // Class 2's course is not bought by user 1, so joining is refused with a buy prompt in a
        // popup.
        ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "2");
        waitShows(page, "初级会计备考班", "加入班级");
        page.findViewById(R.id.add_class).performClick();
        WaitFor.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitShows(pop, "加入班级需要先购买班级课程");
        // The refusal leaves the class's student list unchanged.
        assertFalse(record("classes", 2).getAsJsonArray("studentIds").contains(new JsonPrimitive(1)));

        // "去购买" opens the class's course (course 2) for buying, the class handed on
        pop.findViewById(R.id.confirm_yes).performClick();
        // Peeking waits without taking the intent off the queue, so next can still read it.
        WaitFor.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent course = next(page, CourseDetailActivity.class);
        // The course id travels as an int, while the class id stays a string.
        assertEquals(2, course.getIntExtra(Constant.COURSEID, 0));
        assertEquals("2", course.getStringExtra(Constant.CLASS_ID_KEY));
        // The class page closes itself once the course page is opened.
        assertTrue(page.isFinishing());
        waitShows(Robolectric.buildActivity(CourseDetailActivity.class, course).setup().get(), "初级会计实务");
    }

    @Test
    public void topicPageShowsTopicCommentsImagesAndLeadsToItsClass() {
        logIn();
        // The view count is read before opening the topic, because opening it must raise the count
        // by exactly one.
        int looked = record("topics", 1).get("lookNum").getAsInt();
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.TOPIC_ID, "1");
        // Title, author, class name, a seeded comment and the topic content must all show on one
        // page.
        waitShows(page, "打卡第一天", "阿青", "英语口语打卡班", "加油,一起坚持!", "今天练了问候语。");
        assertEquals(looked + 1, record("topics", 1).get("lookNum").getAsInt());

        // Storage is granted beforehand, so tapping a photo goes straight to the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BGANinePhotoLayout pics = page.findViewById(R.id.topic_detail_pic);
        assertEquals(2, pics.getItemCount());
        // The second of the topic's two photos is tapped, at position and id 1.
        grid(pics).performItemClick(null, 1, 1);
        Intent preview = next(page, BGAPhotoPreviewActivity.class);
        assertNotNull(preview);
        // This row leads to the topic's class with the class id handed on.
        page.findViewById(R.id.toClass_lin).performClick();
        assertEquals("1", next(page, ClassDetailsActivity.class).getStringExtra(Constant.CLASS_ID_KEY));
    }

    @Test
    public void commentReplyAndTheEmptyComment() {
        logIn();
        // Topic 3 of class 2 starts with no comments, so the empty hint shows.
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "2", Constant.TOPIC_ID, "3");
        waitShows(page, "会计分录求助", "亲，快快评论吧~~~");
        int comments = LocalApiServer.data().getAsJsonArray("comments").size();

        // Tapping the comment count opens the comment input dialog.
        page.findViewById(R.id.topic_comment_num).performClick();
        send("   ");
        // A comment of only spaces counts as empty: a toast is shown and nothing reaches the
        // server.
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, LocalApiServer.data().getAsJsonArray("comments").size());

        // Idling lets the dialog's button take clicks again before the dialog is opened a second
        // time.
        idle();
        page.findViewById(R.id.topic_comment_num).performClick();
        send("借:银行存款 贷:预收账款");
        waitShows(page, "借:银行存款 贷:预收账款");
        // The count label follows the new comment, going from none to 1.
        assertEquals("1", ((TextView) page.findViewById(R.id.topic_comment_num)).getText().toString());
        assertFalse(texts(page.getWindow().getDecorView()).contains("亲，快快评论吧~~~"));

        // The reply button on the new comment's row opens the same input dialog, this time aimed
        // at that comment.
        row(page.findViewById(R.id.topic_comment_list_view), "借:银行存款 贷:预收账款")
                .findViewById(R.id.reply_comment).performClick();
        send("明白了");
        waitShows(page, "明白了");
        JsonArray all = LocalApiServer.data().getAsJsonArray("comments");
        // The comment sits at the first new index and the reply right after it, because the server
        // appends in the order the sends happen.
        JsonObject reply = all.get(comments + 1).getAsJsonObject();
        // The reply points at the new comment as its root and targets user 1, the comment's
        // author.
        assertEquals(all.get(comments).getAsJsonObject().get("id"), reply.get("rootId"));
        assertEquals(1, reply.get("targetUserId").getAsInt());
    }

    @Test
    public void likeThenUnlikeAndReport() {
        logIn();
        // Topic 2 starts with no likes.
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.TOPIC_ID, "2");
        waitShows(page, "自我介绍怎么说更自然");
        TextView likes = page.findViewById(R.id.topic_like_num);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        // The toast is waited for first, because the count changes only after the server answers.
        waitToast("点赞成功");
        assertEquals("1", likes.getText().toString());
        // Idling lets the like button take clicks again before it is pressed a second time.
        idle();
        likes.performClick();
        waitToast("已取消点赞");
        assertEquals("0", likes.getText().toString());
        // The unlike removes the user from the server's like list, which leaves it empty.
        assertEquals(0, record("topics", 2).getAsJsonArray("likeUserIds").size());

        int reports = LocalApiServer.data().getAsJsonArray("reports").size();
        page.findViewById(R.id.report).performClick();
        // Pressing report shows a popup at once, so it is read without waiting.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.report_submit).performClick();
        // Submitting with no reason chosen is refused locally with a toast.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = pop.findViewById(R.id.report_reason_group);
        // The first radio button is chosen by its own id, whatever that id is.
        reasons.check(reasons.getChildAt(0).getId());
        pop.findViewById(R.id.report_submit).performClick();
        waitToast("举报成功,我们会尽快处理");
        // A successful report adds exactly one record to the server's reports.
        assertEquals(reports + 1, LocalApiServer.data().getAsJsonArray("reports").size());
    }

    @Test
    public void shareATopicAsAPictureCardAndSaveIt() {
        logIn();
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.TOPIC_ID, "1",
                Constant.USER_HEAD_URL, "http://127.0.0.1/image/class1.png");
        waitShows(page, "打卡第一天");
        page.findViewById(R.id.topic_share_num).performClick();
        idle();
        // The share dialog appears after idling, and its card option opens the screenshot screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_card).performClick();
        Intent card = next(page, ClassScreenShotActivity.class);
        // The share URL handed on ends with the topic's path and id.
        assertTrue(card.getStringExtra("shareUrl").endsWith("topic/1"));
        ClassScreenShotActivity shot = Robolectric.buildActivity(ClassScreenShotActivity.class, card).setup().get();
        waitShows(shot, "打卡第一天", "阿青");
        // A non-null drawable on the QR view shows that a code was drawn for the share URL.
        assertNotNull(((ImageView) shot.findViewById(R.id.screen_QR)).getDrawable());
        File saved = new File(Environment.getExternalStorageDirectory(), "images/班级邀请卡.jpg");
        // The file is deleted first, so a length above 0 can only come from this save; File.length
        // gives 0 for a missing file. The invite-card test writes to the same path.
        saved.delete();
        shot.findViewById(R.id.save_screen_shot).performClick();
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareAClassAsAnInviteCardWithTheUserAndAQrCode() {
        logIn();
        // The class page for class 1 is opened with its name, as the classes tab would hand it on.
        ClassDetailsActivity page = open(ClassDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.CLASS_NAME, "英语口语打卡班");
        waitShows(page, "每天开口说十分钟");
        page.findViewById(R.id.class_detail_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_card).performClick();
        Intent next = next(page, ClassInviteCardActivity.class);
        // The invite URL handed on ends with the class's path and id.
        assertTrue(next.getStringExtra(Constant.URL).endsWith("class/1"));
        ClassInviteCardActivity card = Robolectric.buildActivity(ClassInviteCardActivity.class, next).setup().get();
        // The card shows the logged-in user's name next to the class name.
        waitShows(card, "小维", "英语口语打卡班");
        // The QR view must hold a bitmap drawable, which is what the save below uses.
        assertTrue(((ImageView) card.findViewById(R.id.QR_code)).getDrawable() instanceof BitmapDrawable);
        // Logging in stored the user's avatar URL in preferences, and the card reads it from
        // there.
        assertTrue(com.veldenia.app.util.PreferencesUtils.getString(card, Constant.USER_HEAD_URL).endsWith("image/avatar1.png"));
        File saved = new File(Environment.getExternalStorageDirectory(), "images/班级邀请卡.jpg");
        saved.delete();
        // A long press on the QR code saves the card to the same file that the topic card uses.
        card.findViewById(R.id.QR_code).performLongClick();
        assertTrue(saved.length() > 0);
    }

    /** Replies open for the comment shown, also after a second page came. */
    @Test
    public void commentsComePageByPage() {
        logIn();
        JsonArray comments = LocalApiServer.data().getAsJsonArray("comments");
        // New comment ids start at base, so the first of them is base and the reply is base + 11.
        int base = 100 + comments.size();
        // Twelve comments are added to topic 2: numbers 0 to 10 are top-level with rootId 0, and
        // number 11 replies to number 10. That gives eleven top-level comments, one more than a
        // page.
        for (int i = 0; i <= 11; i++) {
            comments.add(JsonParser.parseString("{\"id\":" + (base + i) + ",\"topicId\":2,\"userId\":21,\"rootId\":"
                    + (i < 11 ? 0 : base + 10) + ",\"content\":\"第" + i + "条\",\"createTime\":\"2024-04-01 10:00:00\"}"));
        }
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.TOPIC_ID, "2");
        // The first page shows numbers 10 down to 1, so the oldest, number 0, needs the second
        // page.
        waitShows(page, "第10条", "第1条");
        assertFalse(texts(page.getWindow().getDecorView()).contains("第0条"));
        ((BGARefreshLayout) page.findViewById(R.id.comment_list_refresh)).beginLoadingMore();
        waitShows(page, "第0条");
        // The reply list inside the row of comment number 10 is found after the second page has
        // come.
        View replies = row(page.findViewById(R.id.topic_comment_list_view), "第10条").findViewById(R.id.item_topic_comment_list_view);
        // A lone ACTION_UP at the bottom-right pixel of the reply list is dispatched; the asserted
        // intent shows that this opens the replies.
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, replies.getWidth() - 1, replies.getHeight() - 1, 0));
        // The replies screen gets the id of comment number 10 as its target, so the root shown
        // still matches after paging.
        assertEquals(String.valueOf(base + 10), next(page, ClassAllCommentActivity.class).getStringExtra(Constant.TARGET_REPLY_ID));
    }

    @Test
    public void allRepliesUnderAComment() {
        logIn();
        // Topic 1 carries a seeded comment that already has a reply.
        TopicDetailsActivity page = open(TopicDetailsActivity.class, Constant.CLASS_ID_KEY, "1", Constant.TOPIC_ID, "1");
        waitShows(page, "加油,一起坚持!");
        View replies = row(page.findViewById(R.id.topic_comment_list_view), "加油,一起坚持!")
                .findViewById(R.id.item_topic_comment_list_view);
        // The same bottom-right ACTION_UP opens the replies under the seeded comment.
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, replies.getWidth() - 1, replies.getHeight() - 1, 0));
        Intent all = next(page, ClassAllCommentActivity.class);
        assertEquals("1", all.getStringExtra(Constant.TARGET_REPLY_ID));
        ClassAllCommentActivity screen = Robolectric.buildActivity(ClassAllCommentActivity.class, all).setup().get();
        // The replies screen shows the replying user, the root comment and its reply.
        waitShows(screen, "小维", "加油,一起坚持!", "谢谢,明天见");
    }
}
