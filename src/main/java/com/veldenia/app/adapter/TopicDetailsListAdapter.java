/*
 * Renders one topic comment per row with its avatar, name, date and HTML content, plus a folded
 * list of its replies. For each reply the names fall back from nickname to mobile to email, and
 * each reply becomes a CommentInfo in a single list that all rows share and that is handed to the
 * reply view. Taps on the reply button, and taps on the reply list outside a name, go with the row
 * position to the listener set through setOnReplyClickListener. Taps on a name, on check-all or on
 * a single reply do nothing.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.TopicDetailsEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsListAdapter extends BaseQuickAdapter<TopicDetailsEntity.EntityBean.ListBean, BaseViewHolder> {
    /**
     * 回复的监听
     */
    private OnReplyClickListener onReplyClickListener;
    /**
     * One list is reused by every bind: it is cleared at the start of each convert call and then
     * refilled with the current row's replies.
     */
    private final List<CommentListTextView.CommentInfo> mCommentInfos;

    /**
     * Keeps the given context in the inherited mContext field, which later binds use to read
     * strings and colors.
     */
    public TopicDetailsListAdapter(int layoutResId, @Nullable List<TopicDetailsEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        mCommentInfos = new ArrayList<>();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicDetailsEntity.EntityBean.ListBean item) {
        if (null != mCommentInfos) {
            mCommentInfos.clear();
        }
        // This may be null or empty, and either case hides the reply list below.
        List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafList = item.getLeafList();
        ((SimpleDraweeView) helper.getView(R.id.topic_comment_userAvatar)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getUser().getAvatar()));
        helper.setText(R.id.topic_comment_userName, item.getUser().getNickname());
        helper.setText(R.id.topic_comment_date, item.getCreateTime());
        // The content is parsed as HTML, so any tags in it are rendered rather than shown as text.
        helper.setText(R.id.topic_comment_content, Html.fromHtml(item.getContent()));
        // Both id arguments are this comment's id. The position is read at tap time, not at bind
        // time, so it reflects any later changes to the list.
        helper.getView(R.id.reply_comment).setOnClickListener(v -> {
            if (null != onReplyClickListener) {
                onReplyClickListener.onReplyClick(String.valueOf(item.getId()), String.valueOf(item.getId()), helper.getAdapterPosition());
            }
        });

        if (null != leafList && leafList.size() > 0) {
            helper.setVisible(R.id.item_topic_comment_list_view, true);
            CommentListTextView commentListTextView = helper.getView(R.id.item_topic_comment_list_view);
            // Folds the reply list at 2 through setMaxlines and uses the look-more string as the
            // expand label.
            commentListTextView.setMaxlines(2);//折叠
            commentListTextView.setMoreStr(mContext.getResources().getString(R.string.look_more));
            commentListTextView.setNameColor(mContext.getResources().getColor(R.color.col_999999));
            commentListTextView.setCommentColor(mContext.getResources().getColor(R.color.black));
            commentListTextView.setTalkStr(mContext.getResources().getString(R.string.replay));
            commentListTextView.setTalkColor(mContext.getResources().getColor(R.color.black));
            // These are declared outside the loop and reset for each reply. A reply with a null
            // user or target user gets null and 0 for that name and id.
            String mNickName = null;
            String mToNickName = null;
            int mNickNameId = 0;
            int mToNickNameId = 0;
            for (int i = 0; i < item.getLeafList().size(); i++) {
                mNickName = null;
                mToNickName = null;
                mNickNameId = 0;
                mToNickNameId = 0;
                // The sender's name falls back in order from nickname to mobile to email. For
                // example, a user with an empty nickname but a mobile number is shown by the
                // mobile number.
                if (null != item.getLeafList().get(i).getUser()) {
                    mNickNameId = item.getLeafList().get(i).getUser().getId();
                    if (TextUtils.isEmpty(item.getLeafList().get(i).getUser().getNickname())) {
                        mNickName = item.getLeafList().get(i).getUser().getMobile();
                        if (TextUtils.isEmpty(mNickName)) {
                            mNickName = item.getLeafList().get(i).getUser().getEmail();
                        }
                    } else {
                        mNickName = item.getLeafList().get(i).getUser().getNickname();
                    }
                }
                // The target user follows the same nickname, mobile and email fallback and fills
                // the to-name and to-id.
                if (null != item.getLeafList().get(i).getTargetUser()) {
                    mToNickNameId = item.getLeafList().get(i).getTargetUser().getId();
                    if (TextUtils.isEmpty(item.getLeafList().get(i).getTargetUser().getNickname())) {
                        mToNickName = item.getLeafList().get(i).getTargetUser().getMobile();
                        if (TextUtils.isEmpty(mToNickName)) {
                            mToNickName = item.getLeafList().get(i).getTargetUser().getEmail();
                        }
                    } else {
                        mToNickName = item.getLeafList().get(i).getTargetUser().getNickname();
                    }
                }
                CommentListTextView.CommentInfo mCommentInfo = new CommentListTextView.CommentInfo();
                mCommentInfo.setComment(item.getLeafList().get(i).getContent())
                        .setNickname(mNickName)
                        .setTonickname(mToNickName);
                mCommentInfo.setNickNameId(mNickNameId);
                mCommentInfo.setTonickNameId(mToNickNameId);
                mCommentInfos.add(mCommentInfo);
            }
            // The shared list now holds only this row's replies, because it was cleared at the top
            // of convert.
            commentListTextView.setData(mCommentInfos);
            // A new listener is set on each bind so that its callbacks capture this row's holder.
            commentListTextView.setonCommentListener(new CommentListTextView.onCommentListener() {

                @Override
                public void onNickNameClick(int position, CommentListTextView.CommentInfo info) {

                }

                @Override
                public void onToNickNameClick(int position, CommentListTextView.CommentInfo info) {

                }

                @Override
                public void onOtherClick() {
                    // A tap on the reply list outside a name is forwarded with the holder's layout
                    // position. Nothing happens when no listener is set.
                    if (null != onReplyClickListener) {
                        onReplyClickListener.onCommentClick(helper.getLayoutPosition());
                    }
                }

                @Override
                public void onCheckAllClick() {
                }
                @Override
                public void onCommentItemClick(int position, CommentListTextView.CommentInfo info) {
                }

            });
        } else {
            // This hiding is needed for rows without replies, because a recycled holder may still
            // show an earlier row's list.
            helper.setVisible(R.id.item_topic_comment_list_view, false);
        }
    }

    /**
     * Replacing the listener affects every row, since each click handler reads this field at tap
     * time.
     */
    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public interface OnReplyClickListener {

        /**
         * topicId and commentId both receive the tapped comment's id, and commentNo receives its
         * adapter position.
         */
        void onReplyClick(String topicId, String commentId, int commentNo);

        /**
         * Receives the layout position of the row whose reply list was tapped.
         */
        void onCommentClick(int position);
    }


}
