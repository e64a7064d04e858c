/*
 * Fills teacher rows with avatar, name, student count, question count and an action label. The
 * action button only becomes a child click target here. What a tap does is up to the adapter's
 * caller, and the label is the only thing that differs between teachers.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.entity.ImageMap;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

/**
 * Teacher rows. The button is a child click: "提问" for teachers who take questions, "详情" for the others.
 */
public class ChooseLessonExperAdapter extends BaseQuickAdapter<ExperListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ChooseLessonExperAdapter(int layoutResId, @Nullable List<ExperListEntity.EntityBean.ListBean> data, Context context) {
        super(layoutResId, data);
        // mContext is BaseQuickAdapter's own context field, set here from the caller's context.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperListEntity.EntityBean.ListBean item) {
        ImageMap imageMap = item.getImageMap();
        SimpleDraweeView avatar = helper.getView(R.id.exper_item_avatar);
        // With no image map or mobile URL map, a null URI clears the view, so a recycled row does
        // not keep another teacher's picture.
        if (imageMap != null && imageMap.getMobileUrlMap() != null) {
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, imageMap.getMobileUrlMap().getLarge()));
        } else {
            avatar.setImageURI((Uri) null);
        }
        helper.setText(R.id.exper_item_name, item.getTeacherName())
                .setText(R.id.exper_item_user_num, item.getUserNum() + "位学员")
                .setText(R.id.exper_item_question_num, item.getQuestionNum() + "个问答")
                .setText(R.id.exper_item_ask, item.getIsQuestion() == 0 ? "详情" : "提问")
                .addOnClickListener(R.id.exper_item_ask);
    }
}
