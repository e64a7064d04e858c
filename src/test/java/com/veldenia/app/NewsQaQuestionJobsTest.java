/*
 * Drives the question, teacher-question, topic and lesson-feedback screens under Robolectric
 * against the local API server, reusing the sign-in, list, tap and intent helpers of
 * NewsQaJobsTest. Each test starts the server, snapshots its data, signs in user 1 and notes the
 * first question record and the reply count; teardown puts back only the questions and
 * questionReplies lists. Pager screens are read through page(), which finds a tab's fragment by an
 * argument value. Comment dialogs go through send(), which types into the NiceDialog fragment and
 * presses send. Asserts check both what the screens show and the records the server stores.
 */
package com.veldenia.app;

import static com.veldenia.app.NewsQaJobsTest.click;
import static com.veldenia.app.NewsQaJobsTest.list;
import static com.veldenia.app.NewsQaJobsTest.logIn;
import static com.veldenia.app.NewsQaJobsTest.next;
import static com.veldenia.app.NewsQaJobsTest.restore;
import static com.veldenia.app.NewsQaJobsTest.rows;
import static com.veldenia.app.NewsQaJobsTest.shows;
import static com.veldenia.app.NewsQaJobsTest.tapRow;
import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.veldenia.app.activity.AllReplyActivity;
import com.veldenia.app.activity.FeedBackActivity;
import com.veldenia.app.activity.MyQuestionActivity;
import com.veldenia.app.activity.MyTopicActivity;
import com.veldenia.app.activity.PutQuestionActivity;
import com.veldenia.app.activity.QuestionDetailActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.community.TopicDetailsActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.util.Constant;
import com.veldenia.server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

/** My questions and a question's page, asking a teacher, my topics and lesson feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsQaQuestionJobsTest {
    /**
     * Snapshot for teardown; a question added by a test, such as the one asked in the paid-answer
     * test, is dropped when the list is put back.
     */
    private JsonObject saved;
    /**
     * The live server object, not a copy, so asserts see the likes and follow-ups the server
     * writes into it.
     */
    private JsonObject question1;
    /**
     * Reply count before the test: the baseline for checking that a blank comment stores nothing
     * and that each sent reply adds one.
     */
    private int replies;

    @Before
    public void setUp() throws Exception {
        LocalApiServer.start();
        saved = LocalApiServer.data().deepCopy();
        logIn(1);
        question1 = list("questions").get(0).getAsJsonObject();
        replies = list("questionReplies").size();
    }

    @After
    public void tearDown() {
        restore(saved, "questions", "questionReplies");
    }

    private static Intent question(int id) {
        // Detail-screen intent carrying the question id under QUESTIONID_KEY.
        return new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra(Constant.QUESTIONID_KEY, id);
    }

    /** The visible page fragment of a pager whose arguments hold the value under the key. */
    private static Fragment page(FragmentActivity host, String key, int value) {
        // Fragments of every tab the pager has built appear here; requiring a view skips any
        // fragment whose view is not built or already gone, and null tells the caller to keep
        // waiting.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // getInt returns 0 for a missing key, so a search for 0 would match fragments without
            // this argument; the tests search for values from 1 up.
            if (f.getArguments() != null && f.getArguments().getInt(key) == value && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static List<?> data(RecyclerView list) {
        // Counts the adapter's data, not laid-out rows, so rows off screen count too; a list whose
        // adapter is not a BaseQuickAdapter makes the cast throw.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Types into the open comment dialog and taps send; returns the dialog's hint. */
    private static String send(FragmentActivity screen, String text) {
        // Runs posted work first so the dialog opened by the previous click is attached and has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NiceDialog");
        TextView input = dialog.getView().findViewById(R.id.edit_input);
        input.setText(text);
        dialog.getView().findViewById(R.id.send_cotense).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hint names whom the comment answers, such as "回复:阿青" when replying to a reply.
        return String.valueOf(input.getHint());
    }

    private static JsonObject lastReply() {
        JsonArray all = list("questionReplies");
        // The newest reply, since the server appends.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void myQuestionsInFourKindsOpenTheirPage() {
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        assertTrue(shows(activity, "全部", "待回答", "已回答", "已关闭"));
        // Tab types 1 to 4 belong to pager positions 0 to 3, so setCurrentItem(3) below brings up
        // type 4, the closed questions.
        WaitFor.until(() -> page(activity, Constant.QUESTION_TYPE, 1) != null);
        RecyclerView all = page(activity, Constant.QUESTION_TYPE, 1).getView().findViewById(R.id.my_question_rec);
        WaitFor.until(() -> data(all).size() == 3);
        ((ViewPager) activity.findViewById(R.id.qa_viewpager)).setCurrentItem(3);
        WaitFor.until(() -> page(activity, Constant.QUESTION_TYPE, 4) != null);
        RecyclerView closed = page(activity, Constant.QUESTION_TYPE, 4).getView().findViewById(R.id.my_question_rec);
        WaitFor.until(() -> data(closed).size() == 1);
        assertTrue(texts(closed).contains("五十音图有速记方法吗?"));
        ((ViewPager) activity.findViewById(R.id.qa_viewpager)).setCurrentItem(0);
        // Row 1 of the all tab is question 1, so its detail intent carries id 1.
        tapRow(all, 1);
        assertEquals(1, next(activity, QuestionDetailActivity.class).getIntExtra(Constant.QUESTIONID_KEY, 0));
    }

    @Test
    public void theAskerSeesTheAnswerAndLikesCommentsRepliesAndFollowsUp() {
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, question(1)).setup().get();
        RecyclerView comments = activity.findViewById(R.id.question_detail_recyclerView);
        // One comment at the start.
        WaitFor.until(() -> data(comments).size() == 1);
        assertTrue(shows(activity, "英语口语怎么练才能开口?", "李明", "追问", "每天练多久合适?", "我也在练,一起加油",
                "4", "1"));
        TextView likes = activity.findViewById(R.id.question_detail_islike);

        // Liking adds user 1 to the question's thumbUserIds, and the shown count goes to 2.
        click(activity, R.id.question_detail_like);
        WaitFor.until(() -> "2".equals(likes.getText().toString()));
        assertTrue(question1.getAsJsonArray("thumbUserIds").contains(new JsonPrimitive(1)));

        click(activity, R.id.question_detail_comment);
        // A blank comment shows a toast and stores nothing, as the unchanged reply count shows.
        send(activity, "   ");
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(replies, list("questionReplies").size());
        click(activity, R.id.question_detail_comment);
        send(activity, "谢谢老师");
        WaitFor.until(() -> data(comments).size() == 2);
        // A comment sent from the comment button is top-level, with parentId 0.
        assertEquals(0, lastReply().get("parentId").getAsInt());

        // The reply button of the second comment row is reached without scrolling on the tall
        // screen; it opens the dialog aimed at that comment's author.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.replay_level_1).performClick();
        assertEquals("回复:阿青", send(activity, "一起加油"));
        WaitFor.until(() -> list("questionReplies").size() == replies + 2);
        assertEquals(1, lastReply().get("parentId").getAsInt());
        // The reply is stored under reply 1 and addressed to user 21, the author named in the
        // hint.
        assertEquals(21, lastReply().get("toUserId").getAsInt());

        // The follow-up button sends through the same dialog; the server adds the text to
        // question1's qaAddList, which grows to 2.
        click(activity, R.id.question_detail_ask_btn);
        send(activity, "需要背单词吗?");
        WaitFor.until(() -> shows(activity, "需要背单词吗?"));
        assertEquals(2, question1.getAsJsonArray("qaAddList").size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BGANinePhotoLayout photos = activity.findViewById(R.id.question_detail_nine_photo);
        assertEquals(2, photos.getItemCount());
        AdapterView<?> grid = findGrid(photos);
        // Clicks the grid item at position 1, the second of the question's two photos; the preview
        // intent's extras must name that image under some key.
        grid.performItemClick(null, 1, 1);
        Intent preview = next(activity, BGAPhotoPreviewActivity.class);
        Bundle extras = preview.getExtras();
        assertTrue(extras.keySet().stream().anyMatch(k -> String.valueOf(extras.get(k)).contains("question2.png")));
    }

    private static AdapterView<?> findGrid(View view) {
        // Depth-first search that returns the first AdapterView at or under the view, or null if
        // there is none; the loop stops as soon as a child yields a grid.
        AdapterView<?> grid = view instanceof AdapterView ? (AdapterView<?>) view : null;
        for (int i = 0; grid == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            grid = findGrid(((ViewGroup) view).getChildAt(i));
        }
        return grid;
    }

    @Test
    public void allRepliesUnderAnAnswerAndReplyingThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReplyActivity.class)
                .putExtra(Constant.TARGET_REPLY_ID, 1).putExtra(Constant.USER_NAME_KEY, "阿青")
                .putExtra(Constant.REPLY_DATE, "2024-03-02 19:00:00").putExtra(Constant.AVATAR_URL, "")
                .putExtra(Constant.QUESTION_CONTENT, "我也在练,一起加油").putExtra(Constant.QUESTIONID_KEY, 1)
                .putExtra(Constant.TO_USER_ID, 21);
        AllReplyActivity activity = Robolectric.buildActivity(AllReplyActivity.class, intent).setup().get();
        RecyclerView replies = activity.findViewById(R.id.all_reply_recylcerView);
        // Three replies under reply 1 at the start.
        WaitFor.until(() -> data(replies).size() == 3);
        assertTrue(shows(activity, "我也在练,一起加油", "明天见"));
        click(activity, R.id.all_replay_comment);
        // The screen's own comment button targets the reply the screen was opened for, so the hint
        // names its author and the stored reply takes parentId 1 and toUserId 21, the values of
        // the TARGET_REPLY_ID and TO_USER_ID extras.
        assertEquals("回复:阿青", send(activity, "周末也练"));
        WaitFor.until(() -> data(replies).size() == 4);
        assertEquals(1, lastReply().get("parentId").getAsInt());
        assertEquals(21, lastReply().get("toUserId").getAsInt());
    }

    @Test
    public void othersPayToSeeAPaidAnswerAndAskTheTeacherANewQuestion() {
        QuestionDetailActivity paid = Robolectric.buildActivity(QuestionDetailActivity.class, question(2)).setup().get();
        // Question 2 is paid: the price shows and the follow-up button is hidden.
        WaitFor.until(() -> shows(paid, "9.9"));
        assertEquals(View.GONE, paid.findViewById(R.id.question_detail_ask_btn).getVisibility());
        // Paying opens the order screen for question 2, with ORDER_ATTEND as the order type.
        click(paid, R.id.question_detail_pay_ask);
        Intent order = next(paid, SubmitOrderActivity.class);
        assertEquals(2, order.getIntExtra(Constant.QUESTIONID_KEY, 0));
        assertEquals(Constant.ORDER_ATTEND, order.getStringExtra(Constant.ORDER_TYPE_KEY));

        // With user 21 signed in, question 1 belongs to someone else, and its screen offers the
        // ask button for its teacher, id 1.
        logIn(21);
        QuestionDetailActivity looker = Robolectric.buildActivity(QuestionDetailActivity.class, question(1)).setup().get();
        WaitFor.until(() -> shows(looker, "提问"));
        click(looker, R.id.question_detail_ask_btn);
        Intent ask = next(looker, PutQuestionActivity.class);
        assertEquals(1, ask.getIntExtra(Constant.TEACHERID_KEY, 0));

        PutQuestionActivity put = Robolectric.buildActivity(PutQuestionActivity.class, ask).setup().get();
        // Submitting with no text only shows this toast.
        click(put, R.id.put_question_submit);
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        ((TextView) put.findViewById(R.id.put_question_content)).setText("连读有什么规律?");
        // Lets work posted by the text change run before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        click(put, R.id.put_question_submit);
        WaitFor.until(put::isFinishing);
        // The new question is appended right after the snapshot's records, so its index equals the
        // snapshot's size; its text is stored in the context field along with the asker and
        // teacher ids.
        JsonObject asked = list("questions").get(saved.getAsJsonArray("questions").size()).getAsJsonObject();
        assertEquals("连读有什么规律?", asked.get("context").getAsString());
        assertEquals(21, asked.get("userId").getAsInt());
        assertEquals(1, asked.get("teacherId").getAsInt());
    }

    @Test
    public void myTopicsInFourTabsOpenOne() {
        MyTopicActivity activity = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        assertTrue(shows(activity, "我发布的", "我回复的", "我点赞的"));
        // Tab 1's fragment is read without its own wait, because the pager has built it by the
        // time tab 2 exists.
        WaitFor.until(() -> page(activity, "which", 2) != null);
        RecyclerView published = page(activity, "which", 1).getView().findViewById(R.id.class_hot_list);
        RecyclerView replied = page(activity, "which", 2).getView().findViewById(R.id.class_hot_list);
        // Each of the two tabs holds one topic.
        WaitFor.until(() -> rows(published) == 1 && rows(replied) == 1);
        assertTrue(texts(published).contains("自我介绍怎么说更自然"));
        assertTrue(texts(replied).contains("打卡第一天"));
        List<String> photos = ((BGANinePhotoLayout) replied.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_item_photos)).getData();
        // Photo names come back as full URLs under the base address's image/ path.
        assertEquals(List.of(Address.getBaseUrl() + "image/topic1.png", Address.getBaseUrl() + "image/topic2.png"), photos);
        tapRow(published, 0);
        // The topic id is passed as the string "2", not as an int.
        assertEquals("2", next(activity, TopicDetailsActivity.class).getStringExtra(Constant.TOPIC_ID));
    }

    @Test
    public void lessonFeedbackWithoutACommentIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra(Constant.COURSEID, 1).putExtra(Constant.CATALOG_ID, 101);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // Submitting without a comment only shows this toast.
        click(activity, R.id.replay_put_btn);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
    }
}
