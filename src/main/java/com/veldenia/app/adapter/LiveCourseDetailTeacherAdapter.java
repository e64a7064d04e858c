/*
 * Binds each teacher to a row showing the name, a student count, a question count and a circular
 * avatar taken from the large mobile image URL.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

/**
 * 直播详情 讲师列表
 */

public class LiveCourseDetailTeacherAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public LiveCourseDetailTeacherAdapter(int layoutResId, @Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean teacherListBean) {

        // Labels are the count plus a suffix, so a userNum of 12 shows "12学员". Any exception, such
        // as a null image map in the avatar chain, is logged and ends the bind; the texts already
        // set stay on the row.
        try {
            helper.setText(R.id.tv_teacher_name, teacherListBean.getTeacherName());
            helper.setText(R.id.tv_answer, teacherListBean.getUserNum() + "学员");
            helper.setText(R.id.tv_question, teacherListBean.getQuestionNum() + "个问题");

            ImageView imageView = helper.getView(R.id.iv_head);
            GlideUtil.loadCircleHeadImage(teacherListBean.getImageMap().getMobileUrlMap().getLarge(), imageView);
        } catch (Exception e) {
            Log.i(TAG, "convert: 直播详情讲师列表" + e);
        }
    }
}
