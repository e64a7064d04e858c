/*
 * Binds one course review row: the reviewer's avatar and nickname, the creation time, the comment
 * text and a star rating. The constructor stores the given context in the base class's mContext
 * field.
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
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CourseDetailFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseDetailFeedBackAdapter(@LayoutRes int layoutResId, @Nullable List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data,Context context) {
        super(layoutResId, data);
        mContext =context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean listBean) {

        SimpleDraweeView simg = holder.getView(R.id.feedback_userpic_simg);
        // The image is set only for a non-empty avatar. Otherwise the default avatar is shown.
        if (listBean.getUser().getAvatar() != null && !TextUtils.isEmpty("" + listBean.getUser().getAvatar())) {

            // The avatar is converted to a string with "" + before it is checked and loaded, and
            // the URI comes from UriUtils with Constant.ONLINEPIC. getUser must not return null
            // here.
            simg.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, "" + listBean.getUser().getAvatar()));
        } else {
            // Falls back to the bundled default avatar drawable, addressed through
            // Constant.LOCALRESOURCE.
            simg.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
        // The rating is read from getMultiple and cast to float for MaterialRatingBar.setRating.
        holder.setText(R.id.feedback_userName_tv, listBean.getUser().getNickname())
                .setText(R.id.feedback_comment_date, listBean.getCreateTime())
                .setText(R.id.feedback_content_tv, listBean.getComment());
        ( (MaterialRatingBar) holder.getView(R.id.feedback_rating_bar)).setRating((float) listBean.getMultiple());
    }
}
