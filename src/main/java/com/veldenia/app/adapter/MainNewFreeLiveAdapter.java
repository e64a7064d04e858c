/*
 * Binds free live sessions into rows showing a time-range title cut from the open and end time
 * strings, the course name, a play status label and a cover image.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

/**
 * 免费直播列表Adapter
 */

public class MainNewFreeLiveAdapter extends BaseQuickAdapter<StudyNewFreeLiveEntity.EntityBean, BaseViewHolder> {

    public MainNewFreeLiveAdapter(int layoutResId, @Nullable List<StudyNewFreeLiveEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewFreeLiveEntity.EntityBean item) {
        String openTime = item.getOpenTime();
        String endTime = item.getEndTime();
        // The start keeps everything but the first 5 and last 3 characters, and the end keeps 5
        // characters ending 3 before its end. With values laid out as yyyy-MM-dd HH:mm:ss, this
        // gives "MM-dd HH:mm - HH:mm". An end string shorter than 8 characters, or an open string
        // shorter than 8, throws.
        helper.setText(R.id.free_live_title, openTime.substring(5, openTime.length() - 3) + " - " + endTime.substring(endTime.length() - 8, endTime.length() - 3));
        helper.setText(R.id.content, item.getCourseName());

        // Status 1 is live, 2 is not started and 3 is ended. Any other value leaves the label
        // unchanged from its last bind.
        TextView historyReservationTv = helper.getView(R.id.history_reservation_tv);

        // 判断直播状态
        if (item.getPlayStatus() == 1) {
            historyReservationTv.setText("正在直播");
        } else if (item.getPlayStatus() == 2) {
            historyReservationTv.setText("未开始");
        } else if (item.getPlayStatus() == 3) {
            historyReservationTv.setText("已结束");
        }

        ImageView imageView = helper.getView(R.id.history_item_simg_live);
        // The cover only loads when both maps are present. Otherwise any load still running for the
        // view is cancelled and its image cleared.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null)
            GlideUtil.loadCourseImage(item.getImageMap().getMobileUrlMap().getLarge(), imageView);
        else
            Glide.clear(imageView);


    }
}
