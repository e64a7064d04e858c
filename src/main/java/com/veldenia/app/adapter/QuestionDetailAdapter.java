/*
 * Binds replies in a question's detail list. Each row shows the replier's avatar, display name,
 * date and content, plus a CommentListTextView of nested replies. Nested replies are turned into
 * CommentInfo records that hold the reply text and the names and ids of the replier and the
 * replied-to user. Taps on names and on the expand text go to the CommentClickListener set by the
 * host, together with this row's question id. A separate reply button, replay_level_1, goes
 * through the adapter's child-click callback.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.QuestionListEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;
import com.veldenia.app.widget.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailAdapter extends BaseQuickAdapter<QuestionListEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * Callbacks the host implements for taps in the nested reply list. Names and user ids come
     * from the tapped CommentInfo, and questionId is the row item's id.
     */
    public interface CommentClickListener {
        void onNickNameClick(String nickname, int questionId,int toreplyUserId);

        void onToNickNameClick(String tonickname, int questionId,int toreplyUserId);

        void onCheckAllCommentClick(String nickname, String createTime,String avater,String replyContext, int id,int userId);
    }

    /**
     * Stores the given context in the inherited mContext field, which convert reads for strings
     * and colours.
     */
    public QuestionDetailAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionListEntity.EntityBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }
    /**
     * Stays null until setOnCommentClickListener is called. It must be set before the user taps a
     * name or the expand text in a nested list, because those callbacks call it directly.
     */
    private CommentClickListener commentClickListener;

    public void setOnCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QuestionListEntity.EntityBean.ListBean item) {
        final List<CommentListTextView.CommentInfo> list = new ArrayList<>();
        SimpleDraweeView headImg = helper.getView(R.id.question_list_userAvatar);
        final QuestionListEntity.EntityBean.ListBean.UserMapBean userMap = item.getUserMap();
        final List<QuestionListEntity.EntityBean.ListBean.ChildListBean> childList = item.getChildList();
        // A non-empty avatar is loaded from the online picture base, and a user with no avatar
        // gets the bundled default. When userMap is null, neither branch sets an image.
        if (userMap!=null&&item.getUserMap().getAvatar()!=null&&!TextUtils.isEmpty(""+item.getUserMap().getAvatar())){
            headImg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, "" + item.getUserMap().getAvatar()));
        }else if (userMap!=null&&(item.getUserMap().getAvatar()==null||TextUtils.isEmpty(""+item.getUserMap().getAvatar()))){
            headImg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE,R.drawable.me_default_avatar));
        }
        String nickname;
        // The display name falls back in order: nickname, then mobile, then email, then "匿名学员". A
        // null userMap also gives "匿名学员". For example, an empty nickname and mobile with an email
        // set shows the email.
        if (userMap==null){//匿名
            nickname="匿名学员";
        }else if (!TextUtils.isEmpty(item.getUserMap().getNickname())){//nickname
            nickname=item.getUserMap().getNickname();
        }else if(TextUtils.isEmpty(item.getUserMap().getNickname())&&!TextUtils.isEmpty(item.getUserMap().getMobile())){//手机
            nickname=item.getUserMap().getMobile();
        }else if(TextUtils.isEmpty(item.getUserMap().getNickname())&&TextUtils.isEmpty(item.getUserMap().getMobile())
                &&!TextUtils.isEmpty(item.getUserMap().getEmail())){//邮箱
            nickname=item.getUserMap().getEmail();
        }else {//匿名
            nickname="匿名学员";
        }
        helper.setText(R.id.question_list_userName,nickname)
                .setText(R.id.question_list_commnet_date,item.getCreateTime())
                .setText(R.id.question_list_commnet_content,item.getReplyContext());
        // Only a null child list hides the nested view. An empty list still shows it, with no
        // entries.
        if (childList!=null){
            helper.setGone(R.id.question_detail_child_list,true);
            CommentListTextView commentListView = helper.getView(R.id.question_detail_child_list);
            commentListView.setTag(helper.getAdapterPosition());
            commentListView.setMaxlines(2);//设置最多显示行数
            commentListView.setMoreStr(mContext.getResources().getString(R.string.look_more));//设置展开文字
            commentListView.setNameColor(mContext.getResources().getColor(R.color.col_999999));//设置Name的颜色
            commentListView.setCommentColor(mContext.getResources().getColor(R.color.black));
            commentListView.setTalkStr(mContext.getResources().getString(R.string.replay));
            commentListView.setTalkColor(mContext.getResources().getColor(R.color.black));
            // These are declared outside the loop and reset for each reply, so a reply whose
            // userMap or toUserMap is null gets no name and id.
            String nickName = null;//昵称
            int nickNameId = 0;//昵称id
            String tonickName = null;//被回复者
            int toNickNameId = 0;//被回复者id
            // Each nested reply uses the same nickname, mobile, email fallback as the top-level
            // name, but with no anonymous default, so a name can end up null or empty.
            for (int i = 0; i < item.getChildList().size(); i++) {
                nickName = null;
                nickNameId = 0;
                tonickName = null;
                toNickNameId = 0;
                if (item.getChildList().get(i).getUserMap() != null) {
                    nickNameId = item.getChildList().get(i).getUserMap().getId();
                    //昵称
                    if (TextUtils.isEmpty(item.getChildList().get(i).getUserMap().getNickname())) {
                        nickName = item.getChildList().get(i).getUserMap().getMobile();
                        if (TextUtils.isEmpty(nickName)){
                            nickName = item.getChildList().get(i).getUserMap().getEmail();
                        }
                    } else {
                        nickName = item.getChildList().get(i).getUserMap().getNickname();
                    }
                }
                if (item.getChildList().get(i).getToUserMap() != null) {
                    toNickNameId = item.getChildList().get(i).getToUserMap().getId();
                    if (TextUtils.isEmpty(item.getChildList().get(i).getToUserMap().getNickname())) {
                        tonickName = item.getChildList().get(i).getToUserMap().getMobile();
                        if (TextUtils.isEmpty(tonickName)){
                            tonickName = item.getChildList().get(i).getToUserMap().getEmail();
                        }
                    } else {
                        tonickName = item.getChildList().get(i).getToUserMap().getNickname();
                    }
                }
                CommentListTextView.CommentInfo info = new CommentListTextView.CommentInfo();
                info.setComment(item.getChildList().get(i).getReplyContext())//回复内容
                        .setNickname(nickName)//回复人
                        .setTonickname(tonickName);//被回复人
                info.setNickNameId(nickNameId);//回复人id
                info.setTonickNameId(toNickNameId);//被回复人id
                list.add(info);
            }
            // 设置评论与回复的数据
            commentListView.setData(list);
            // The listener below reads the top-level name through this final copy.
            final String finalUserName = nickname;
            commentListView.setonCommentListener(new CommentListTextView.onCommentListener() {
                @Override
                public void onOtherClick() {//点击其他区域
                }
                @Override
                public void onCommentItemClick(int position, CommentListTextView.CommentInfo commentInfo) {
                }
                @Override
                public void onNickNameClick(int position, CommentListTextView.CommentInfo commentInfo) {
                    // Reports the tapped replier's name and id with this row's question id.
                    commentClickListener.onNickNameClick(commentInfo.getNickname(),item.getId(),commentInfo.getNickNameId());
                }
                @Override
                public void onToNickNameClick(int position, CommentListTextView.CommentInfo commentInfo) {
                    // Same as a replier tap, but with the replied-to user's name and id.
                    commentClickListener.onToNickNameClick(commentInfo.getTonickname(),item.getId(),commentInfo.getTonickNameId());
                }
                @Override
                public void onCheckAllClick() {

                    // Expanding all replies passes this row's name, date, content, ids and avatar,
                    // with an empty string for a missing avatar. When userMap is null, no callback
                    // fires.
                    if (userMap!=null&&!TextUtils.isEmpty(item.getUserMap().getAvatar())){
                        commentClickListener.onCheckAllCommentClick(finalUserName,
                                item.getCreateTime(),""+item.getUserMap().getAvatar(),
                                item.getReplyContext(),item.getId(),item.getUserMap().getId());
                    }else if (userMap!=null&&TextUtils.isEmpty(item.getUserMap().getAvatar())){
                        commentClickListener.onCheckAllCommentClick(finalUserName,
                                item.getCreateTime(),
                                "",
                                item.getReplyContext(),item.getId(),item.getUserMap().getId());
                    }
                }
            });
        }else {
            helper.setGone(R.id.question_detail_child_list,false);
        }
        // Registers the reply button with the adapter's child-click mechanism on every row,
        // whether or not the row has nested replies.
        helper.addOnClickListener(R.id.replay_level_1);
    }
}
