/*
 * Shows each reply with avatar, display name, time and text. A "回复 name" line is added when the
 * reply answers another user. Both names come from getName, which falls back from nickname to
 * mobile to email. A tap on either name goes to the one OnNickNameClickListener, with the shown
 * name and that user's id. Taps do nothing while no listener is set.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.AllReplyEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

/**
 * The replies under one comment. Tapping the author's or the addressee's name asks to reply to that user.
 */
public class AllReplayAdapter extends BaseQuickAdapter<AllReplyEntity.EntityBean.ListBean, BaseViewHolder> {

    /**
     * May be null. It is checked at tap time, so it can be set after rows are bound.
     */
    private OnNickNameClickListener onNickNameClickListener;

    public AllReplayAdapter(int layoutResId, @Nullable List<AllReplyEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllReplyEntity.EntityBean.ListBean item) {
        AllReplyEntity.EntityBean.ListBean.UserMapBean user = item.getUserMap();
        AllReplyEntity.EntityBean.ListBean.UserMapBean toUser = item.getToUserMap();
        SimpleDraweeView avatar = helper.getView(R.id.all_reply_item_avatar);
        // A missing user or an empty avatar path falls back to the default avatar drawable.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, user.getAvatar()));
        } else {
            avatar.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
        // Computed once and captured by the click handler, so the listener gets exactly the text
        // shown on the row.
        String name = getName(user);
        helper.setText(R.id.all_reply_item_name, name)
                .setText(R.id.all_reply_item_date, item.getCreateTime())
                .setText(R.id.all_reply_item_content, item.getReplyContext())
                .setGone(R.id.all_reply_item_to_name, toUser != null);
        // Reset on every bind, so a recycled row never reports the previous reply's user. With no
        // user, the row shows "匿名学员" but the tap is ignored.
        helper.getView(R.id.all_reply_item_name).setOnClickListener(v -> {
            if (onNickNameClickListener != null && user != null) {
                onNickNameClickListener.onNickNameClick(name, user.getId());
            }
        });
        // Without toUser the line is only hidden. Its text and listener from an earlier row stay
        // on the hidden view.
        if (toUser != null) {
            String toName = getName(toUser);
            // An addressee with nickname "Li" shows as "回复 Li".
            helper.setText(R.id.all_reply_item_to_name, "回复 " + toName);
            helper.getView(R.id.all_reply_item_to_name).setOnClickListener(v -> {
                if (onNickNameClickListener != null) {
                    onNickNameClickListener.onToNickNameClick(toName, toUser.getId());
                }
            });
        }
    }

    /** Nickname, else mobile, else email; "匿名学员" without a user. */
    private static String getName(AllReplyEntity.EntityBean.ListBean.UserMapBean user) {
        if (user == null) {
            return "匿名学员";
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        // The email is returned whenever the mobile is empty, even if the email is empty or null
        // too, so the shown name can be blank. With nickname "" and mobile "", the email is used.
        return TextUtils.isEmpty(user.getMobile()) ? user.getEmail() : user.getMobile();
    }

    public void setOnNickNameClickListener(OnNickNameClickListener onNickNameClickListener) {
        this.onNickNameClickListener = onNickNameClickListener;
    }

    /**
     * Callbacks for the two tappable names. Each gets the display name from getName and the user
     * id.
     */
    public interface OnNickNameClickListener {
        /** The reply's author was tapped. */
        void onNickNameClick(String nickName, int userId);

        /** The user the reply answers was tapped. */
        void onToNickNameClick(String toNickName, int toUserId);
    }
}
