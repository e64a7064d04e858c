/*
 * Shows one class comment, with its author, time and text taken from the launching intent, and
 * lists the replies to it, loaded page by page through ClassCommentPresenter. initData reads the
 * extras, attaches the view and requests page 1, and the presenter answers through showDataSuccess
 * or showDataError. Each successful page is appended to a shared list, and the whole list is
 * handed back to the CommentListTextView. Its "more" tap asks for the next page while the
 * presenter's isMore flag is set. currentPage is raised before each next-page request and stepped
 * back when that request fails.
 */
package com.veldenia.app.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.ClassCommentContract;
import com.veldenia.app.entity.AllCommentEntity;
import com.veldenia.app.presenter.ClassCommentPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: ClassAllCommentActivity
 * @classDescription: 班级留言详情
 */
public class ClassAllCommentActivity extends BaseActivity<ClassCommentPresenter, AllCommentEntity> implements ClassCommentContract.View {

    @BindView(R.id.topic_comment_userAvatar)
    SimpleDraweeView topicCommentUserAvatar;
    @BindView(R.id.topic_comment_userName)
    TextView topicCommentUserName;
    @BindView(R.id.topic_comment_date)
    TextView topicCommentDate;
    @BindView(R.id.topic_comment_content)
    TextView topicCommentContent;
    @BindView(R.id.item_topic_comment_list_view)
    CommentListTextView itemTopicCommentListView;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Set only by getPresenter, and initData dereferences it, so getPresenter must run before
     * initData.
     */
    private ClassCommentPresenter presenter;
    private String topicId;
    private String targetReplyId;
    /**
     * The page number sent with each request; it starts at 1, rises with the "more" tap and drops
     * on error.
     */
    private int currentPage = 1;
    /**
     * Read from the same USER_NAME_KEY extra that is shown as the author, so every reply is
     * displayed as addressed to this comment's author.
     */
    private String targetName;//对谁评论

    @Override
    public ClassCommentPresenter getPresenter() {
        // Makes a new presenter on each call and keeps it in the field used by initData and the
        // list listener.
        presenter = new ClassCommentPresenter(this);
        return presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_all_comment;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.comment_layout);
    }

    @Override
    protected void initData() {
        //获取传递过来的值

        Bundle extras = getIntent().getExtras();
        // Without extras the header stays empty and topicId and targetReplyId stay null, yet page
        // 1 is still requested with those nulls.
        if (extras != null) {
            topicId = extras.getString(Constant.TOPIC_ID);
            targetReplyId = extras.getString(Constant.TARGET_REPLY_ID);
            topicCommentUserAvatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, extras.getString(Constant.USER_HEAD_URL)));
            topicCommentUserName.setText(extras.getString(Constant.USER_NAME_KEY));
            targetName = extras.getString(Constant.USER_NAME_KEY);
            topicCommentDate.setText(extras.getString(Constant.TIME_STAMP));
            topicCommentContent.setText(extras.getString(Constant.TEXT));
        }
        presenter.attachView(this, this);
        presenter.getAllComment(topicId,targetReplyId, currentPage);
        back.setOnClickListener(v -> {
            finish();
        });


        itemTopicCommentListView.setonCommentListener(new CommentListTextView.onCommentListener() {
            @Override
            public void onOtherClick() {
                // Acts only while the presenter reports more pages: the page is raised first and
                // then requested, e.g. 1 becomes 2, and if that load fails showDataError puts it
                // back to 1.
                if (presenter.isMore) {
                    currentPage++;
                    presenter.getAllComment(topicId,targetReplyId, currentPage);
                }

            }

            @Override
            public void onCheckAllClick() {

            }

            @Override
            public void onCommentItemClick(int position, CommentListTextView.CommentInfo info) {

            }

            @Override
            public void onNickNameClick(int position, CommentListTextView.CommentInfo info) {

            }

            @Override
            public void onToNickNameClick(int position, CommentListTextView.CommentInfo info) {

            }
        });

    }


    @Override
    protected void reloadActivity() {

    }

    /**
     * The list gets the limit after the current page is added. Starting from 6, a 10-item first
     * page gives a limit of 16 on the first load.
     */
    private int maxLines = 6;
    /**
     * Replies from every page loaded so far; nothing here clears it, so each page is appended
     * after the earlier ones rather than replacing them.
     */
    private List<CommentListTextView.CommentInfo> mCommentInfos = new ArrayList<>();

    @Override
    public void showDataSuccess(AllCommentEntity data) {
        Log.e("wtf", "maxLines:" + maxLines);
        // Grows by this page's reply count, e.g. a further 5-reply page after a limit of 16 gives
        // 21.
        maxLines += data.getEntity().getList().size();
        itemTopicCommentListView.setMaxlines(maxLines);
        Log.e("wtf", maxLines + "---maxLines");
        itemTopicCommentListView.setMoreStr(getResources().getString(R.string.look_more));
        itemTopicCommentListView.setNameColor(getResources().getColor(R.color.col_999999));
        itemTopicCommentListView.setCommentColor(getResources().getColor(R.color.black));
        itemTopicCommentListView.setTalkStr(getResources().getString(R.string.replay));
        itemTopicCommentListView.setTalkColor(getResources().getColor(R.color.black));
        for (int i = 0; i < data.getEntity().getList().size(); i++) {
            String name = null;
            // The display name falls back from nickname to mobile to email, each used only when
            // the one before it is empty, e.g. an empty nickname and mobile with an email set
            // shows the email; a reply with no user gets a null name.
            if (data.getEntity().getList().get(i).getUser() != null) {
                if (TextUtils.isEmpty(data.getEntity().getList().get(i).getUser().getNickname())) {
                    name = data.getEntity().getList().get(i).getUser().getMobile();
                    if (TextUtils.isEmpty(name)) {
                        name = data.getEntity().getList().get(i).getUser().getEmail();
                    }
                } else {
                    name = data.getEntity().getList().get(i).getUser().getNickname();
                }
            }

            // Every reply is shown as addressed to targetName.
            CommentListTextView.CommentInfo info = new CommentListTextView.CommentInfo();
            info.setComment(data.getEntity().getList().get(i).getContent())
                    .setNickname(name)
                    .setTonickname(targetName);
            mCommentInfos.add(info);
        }

        // The whole accumulated list is passed each time, not only this page.
        itemTopicCommentListView.setDataList(mCommentInfos);
        Log.e("wtf", "setDataList");
    }


    @Override
    public void showDataError(String errorMsg) {
        // Undoes the increment made before a failed next-page request, so the next "more" tap asks
        // for that page again; page 1 is never lowered below 1.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(errorMsg);
    }


    @Override
    public void applyResult() {

    }


}
