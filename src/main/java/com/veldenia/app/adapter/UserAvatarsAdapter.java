/*
 * Shows one avatar for each question attendee, loaded from the online picture source. When the
 * attendee has no user, a bundled default image is shown instead.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.QuestionAttendEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class UserAvatarsAdapter extends BaseQuickAdapter<QuestionAttendEntity.EntityBean.AttendListBean, BaseViewHolder> {


    public UserAvatarsAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionAttendEntity.EntityBean.AttendListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionAttendEntity.EntityBean.AttendListBean item) {
        final SimpleDraweeView vipImage = helper.getView(R.id.look_list_user_avatar);
        // Both branches set an image so that a recycled view never keeps a previous attendee's
        // avatar.
        if (null!=item.getUser()) {
            vipImage.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getUser().getAvatar()));
        } else {
            // The default image comes from the local resource scheme using the drawable id, not
            // from a remote address.
            vipImage.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.me_default_avatar));
        }
    }
}
