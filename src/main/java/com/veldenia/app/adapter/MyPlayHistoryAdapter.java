/*
 * Binds each play history entry to a row showing a course name, a cover image and the position
 * last played. The course is taken from getCourse, or from getBuyCourse when that is null. Every
 * missing piece clears its view, so a recycled row never keeps the previous entry's name or image.
 * The whole row is registered as a child click target, so the owner handles it through its child
 * click listener.
 */
package com.veldenia.app.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.MyPlayHistoryEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

/**
 * Play history rows: the course (or the package it was bought with) and the position last played. The whole
 * row is a child click, which resumes the course.
 */
public class MyPlayHistoryAdapter extends BaseQuickAdapter<MyPlayHistoryEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyPlayHistoryAdapter(int layoutResId, @Nullable List<MyPlayHistoryEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPlayHistoryEntity.EntityBean.ListBean item) {
        // When getCourse is null this falls back to getBuyCourse; if both are null, the else
        // branch blanks the name and the cover.
        PublicEntity.CourseBean course = item.getCourse() != null ? item.getCourse() : item.getBuyCourse();
        SimpleDraweeView cover = helper.getView(R.id.play_history_img);
        if (course != null) {
            helper.setText(R.id.play_history_name, course.getCourseName());
            // Both the image map and its mobile URL map must be present before the large URL is
            // read; otherwise the cover is cleared.
            if (course.getImageMap() != null && course.getImageMap().getMobileUrlMap() != null) {
                cover.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, course.getImageMap().getMobileUrlMap().getLarge()));
            } else {
                // The cast picks the setImageURI(Uri) overload, and a null Uri clears the image.
                cover.setImageURI((Uri) null);
            }
        } else {
            helper.setText(R.id.play_history_name, "");
            cover.setImageURI((Uri) null);
        }
        MyPlayHistoryEntity.EntityBean.ListBean.DurationMapBean duration = item.getDurationMap();
        // With no duration map the row reads "not started yet". Otherwise hours, minutes and
        // seconds are joined with colons exactly as the getters return them, with no padding
        // added.
        helper.setText(R.id.play_history_time, duration == null ? "尚未开始学习"
                : "上次学到 " + duration.getH() + ":" + duration.getM() + ":" + duration.getS());
        // Registers the row view as a child click target; the adapter's owner must set the child
        // click listener to react.
        helper.addOnClickListener(R.id.play_history_item);
    }
}
