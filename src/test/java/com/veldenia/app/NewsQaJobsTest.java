/*
 * Drives the news, web-page, message and feedback screens under Robolectric against a local API
 * server whose JSON lists the tests read and change directly. Each test starts the server,
 * snapshots its data and signs in user 1. Teardown puts back the news, messages and feedbacks
 * lists from that snapshot. The static helpers here (sign-in, list access, row counts, taps,
 * started-intent checks, restore) are shared with the question tests. Most asserts wait with
 * WaitFor until the screen's network work shows up in its views or in the server data.
 */
package com.veldenia.app;

import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.InformationDetailsActivity;
import com.veldenia.app.activity.InformationListActivity;
import com.veldenia.app.activity.MyMsgActivity;
import com.veldenia.app.activity.PrivateMsgDetailActivity;
import com.veldenia.app.activity.SysFeedBackActivity;
import com.veldenia.app.constant.Address;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** News and web pages, messages and app feedback, through their screens and the local server. */
@RunWith(RobolectricTestRunner.class)
public class NewsQaJobsTest {
    /**
     * Deep copy of the server data taken before each test; a copy is needed because tests change
     * the live lists, and restore reads the earlier ones from here.
     */
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        // Taken before logIn and before any screen starts, so the snapshot holds only the server's
        // starting data.
        saved = LocalApiServer.data().deepCopy();
        logIn(1);
    }

    @After
    public void tearDown() {
        // Only these three lists are put back; a change a test makes to any other list stays in
        // place.
        restore(saved, "news", "messages", "feedbacks");
    }

    /** Puts the server's lists back as they were before the test. */
    static void restore(JsonObject saved, String... lists) {
        for (String name : lists) {
            // Replaces the whole list with the snapshot's array, which drops records a test
            // appended and undoes its edits to existing records.
            LocalApiServer.data().add(name, saved.get(name));
        }
    }

    static void logIn(int userId) {
        // Stores the id under USERIDKEY in the app's preferences; the feedback test later finds
        // this same id, 1, as the stored record's userId.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, userId);
    }

    static JsonArray list(String name) {
        return LocalApiServer.data().getAsJsonArray(name);
    }

    /** Adds n copies of a record (ids from 1000 on, older than the seed's) to a server list. */
    private static void addRecords(String name, int n, String json) {
        for (int i = 0; i < n; i++) {
            // Parsed again on each pass so every appended record is a separate object.
            JsonObject record = JsonParser.parseString(json).getAsJsonObject();
            record.addProperty("id", 1000 + i);
            // For i = 0 the record gets id 1000 and day 10; with n = 11 the last one gets id 1010
            // and day 20, so a higher id means a newer record.
            record.addProperty("createTime", "2023-01-" + (10 + i) + " 08:00:00");
            list(name).add(record);
        }
    }

    static boolean shows(Activity activity, String... text) {
        // True only if every given string appears among the texts collected from the whole window,
        // so one call checks several labels at once.
        return texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(text));
    }

    static int rows(RecyclerView list) {
        // Returning -1 while no adapter is set keeps a wait condition such as rows(x) == 3 false
        // instead of throwing before the screen has built its list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Taps the row at an adapter position, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        // A row off screen has no view holder until it is scrolled to, so the wait polls until
        // layout makes one; the idle then runs the work the click posts on the main looper.
        list.scrollToPosition(position);
        WaitFor.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the screen; the idle lets ButterKnife take the next tap. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Pops the next started intent; if none was started this is null and the next line throws,
        // which fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void newsTypesAndPagesAppendOnLoadMoreAndAnArticleOpensAsItsWebPage() throws Exception {
        // Eleven more articles of type 1 push the list past one page of 10.
        addRecords("news", 11, "{\"typeId\": 1, \"title\": \"旧闻\", \"briefIntroduction\": \"\", \"keyWord\": \"\","
                + " \"content\": \"\", \"clickNum\": 0, \"image\": \"old.png\"}");
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rec_typelist);
        RecyclerView articles = activity.findViewById(R.id.rec_datalist);
        // Three type tabs and a first page of 10 articles.
        WaitFor.until(() -> rows(types) == 3 && rows(articles) == 10);
        assertTrue(shows(activity, "全部", "考试动态", "学习方法", "如何记住五十音图"));

        ((BGARefreshLayout) activity.findViewById(R.id.refresh)).beginLoadingMore();
        WaitFor.until(() -> rows(articles) == 14);
        tapRow(articles, 0);
        Intent web = next(activity, AdvisoryActivity.class);
        assertEquals(Address.INFORMATION + 3, web.getStringExtra("WEB_URL"));
        tapRow(articles, 13);
        assertEquals(Address.INFORMATION + 1000, next(activity, AdvisoryActivity.class).getStringExtra("WEB_URL"));

        // Picking the third type tab narrows the list to that type's 2 articles, whose second row
        // is article 2.
        tapRow(types, 2);
        WaitFor.until(() -> rows(articles) == 2);
        tapRow(articles, 1);
        assertEquals(Address.INFORMATION + 2, next(activity, AdvisoryActivity.class).getStringExtra("WEB_URL"));

        // Opens the web page from the first captured intent, the one for article 3, so the shared
        // link and the loaded URL are both that article's address.
        AdvisoryActivity page = Robolectric.buildActivity(AdvisoryActivity.class, web).setup().get();
        assertTrue(shows(page, "资讯详情"));
        click(page, R.id.iv_share);
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("NiceDialog")).getView()
                .findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Address.INFORMATION + 3, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        WebView webView = webView(page);
        // The shadow only records the URL and does not fetch it, so the click count is read next
        // and the page is fetched by hand.
        assertEquals(Address.INFORMATION + 3, shadowOf(webView).getLastLoadedUrl());
        int clicks = list("news").get(2).getAsJsonObject().get("clickNum").getAsInt();
        // Fetching the article page from the local server returns its HTML and adds one to that
        // record's clickNum, which the assert below checks.
        try (InputStream in = new URL(Address.INFORMATION + 3).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>如何记住五十音图</h2>"));
        }
        assertEquals(clicks + 1, list("news").get(2).getAsJsonObject().get("clickNum").getAsInt());
    }

    private static WebView webView(Activity page) {
        ViewGroup parent = page.findViewById(R.id.rl_parent);
        // Takes the last child of rl_parent, so this relies on the WebView being the final view in
        // that layout.
        return (WebView) parent.getChildAt(parent.getChildCount() - 1);
    }

    @Test
    public void aWebPageSendsTelLinksToTheDialerAfterAskingAndFollowsOtherLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvisoryActivity.class)
                .putExtra("WEB_URL", Address.INFORMATION + 1).putExtra("title", "在线咨询");
        AdvisoryActivity page = Robolectric.buildActivity(AdvisoryActivity.class, intent).setup().get();
        assertTrue(shows(page, "在线咨询"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());
        WebView webView = webView(page);
        // A tel: link returns true, so the WebView does not load it; a dialog titled with the link
        // asks first, and nothing is started until its positive button is pressed.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4001234567"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("tel:4001234567", shadowOf(ask).getTitle().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts an ACTION_VIEW intent with the tel: URI as its data.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // Any other URL loads in the same WebView, as its last loaded URL shows.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Address.INFORMATION + 2);
        assertEquals(Address.INFORMATION + 2, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anArticleReadInTheAppShowsItsCountAndOpensItsRecommendations() {
        // Read before the screen opens, because opening the article adds one to this count.
        int clicks = list("news").get(1).getAsJsonObject().get("clickNum").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("articleId", 2);
        InformationDetailsActivity detail = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        RecyclerView recommended = detail.findViewById(R.id.rcl);
        WaitFor.until(() -> rows(recommended) == 1);
        // The shown count is the stored one plus 1, followed by the word the screen appends.
        assertTrue(shows(detail, "每天十五分钟练口语", (clicks + 1) + "浏览", "如何记住五十音图"));
        tapRow(recommended, 0);
        // The single recommended row opens the detail screen again, this time for article 3.
        assertEquals(3, next(detail, InformationDetailsActivity.class).getIntExtra("articleId", 0));
    }

    @Test
    public void myMessagesListNewestFirstAndAReadMessageIsStored() {
        MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        RecyclerView messages = activity.findViewById(R.id.msg_recyclerView);
        WaitFor.until(() -> rows(messages) == 2);
        // The first row shows the newest message, which is record index 1 of the server list, the
        // unread one.
        assertTrue(texts(messages.getChildAt(0)).get(0).contains("老师已回答"));
        JsonObject unread = list("messages").get(1).getAsJsonObject();
        tapRow(messages, 0);
        // Tapping the row leads the server to set that record's status to 2; the report is
        // asynchronous, so the wait polls the live object.
        WaitFor.until(() -> unread.get("status").getAsInt() == 2);
    }

    @Test
    public void myMessagesTabsStopLoadingMoreAtTheLastPageOpenAPrivateOneAndMarkASystemOneRead() {
        // Eleven unread messages for user 1 take each tab past one page of 10.
        addRecords("messages", 11, "{\"userId\": 1, \"status\": 1, \"content\": \"课程更新提醒\"}");
        MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        // The same checks run for the private tab and then the system tab, each tab putting its
        // own fragment into msg_fragment.
        for (int tab : new int[]{R.id.msg_tab_private, R.id.msg_tab_system}) {
            click(activity, tab);
            View fragment = activity.getSupportFragmentManager().findFragmentById(R.id.msg_fragment).getView();
            RecyclerView messages = fragment.findViewById(R.id.msg_recyclerView);
            BGARefreshLayout refresh = fragment.findViewById(R.id.msg_refresh);
            WaitFor.until(() -> rows(messages) == 10);
            // The first load-more brings the remaining 3 rows, and the next two must end without
            // adding any, so a load-more that repeats the last page or never ends fails the count
            // of 13.
            for (int i = 0; i < 3; i++) {
                refresh.beginLoadingMore();
                WaitFor.until(() -> {
                    // the layout hides its load-more footer 300 ms after the load ends
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                    return !refresh.isLoadingMore();
                });
            }
            assertEquals(13, rows(messages));
            messages.scrollToPosition(0);
            WaitFor.until(() -> messages.findViewHolderForAdapterPosition(0) != null);
            Supplier<Integer> unreadMark = () -> messages.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.my_msg_item_unread).getVisibility();
            // Row 0 starts with its unread mark shown.
            assertEquals(View.VISIBLE, (int) unreadMark.get());
            tapRow(messages, 0);
            // A private message opens its detail screen; a system message is marked read in place
            // instead, so its mark hides and the server record at index 1 gets status 2.
            if (tab == R.id.msg_tab_private) {
                next(activity, PrivateMsgDetailActivity.class);
            } else {
                WaitFor.until(() -> unreadMark.get() != View.VISIBLE);
                WaitFor.until(() -> list("messages").get(1).getAsJsonObject().get("status").getAsInt() == 2);
            }
        }
    }

    @Test
    public void appFeedbackIsStoredAndAnEmptyOneIsRefused() {
        SysFeedBackActivity activity = Robolectric.buildActivity(SysFeedBackActivity.class).setup().get();
        // Counted before submitting so the new record's index is known.
        int stored = list("feedbacks").size();
        click(activity, R.id.sys_feedback_submit);
        // An empty submit only shows this toast; the count check below shows that nothing was
        // stored then.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.sys_feedback_content)).setText("  希望增加夜间模式 ");
        click(activity, R.id.sys_feedback_submit);
        // The screen finishes itself after a successful submit, which signals that the server
        // write is done.
        WaitFor.until(activity::isFinishing);
        assertEquals(stored + 1, list("feedbacks").size());
        JsonObject feedback = list("feedbacks").get(stored).getAsJsonObject();
        assertEquals("希望增加夜间模式", feedback.get("content").getAsString());
        assertEquals(1, feedback.get("userId").getAsInt());
    }
}
