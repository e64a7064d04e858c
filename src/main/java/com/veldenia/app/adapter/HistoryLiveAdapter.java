/*
 * Binds each live-course entry to a row with cover and author images, title, teacher name, booking
 * count and a time range cut from the open and end timestamps. It also shows one status label
 * chosen by play status. For play statuses 1 to 3, exactly one of the live, reservation and replay
 * labels is visible.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class HistoryLiveAdapter extends BaseQuickAdapter<FreeLiveEntity.EntityBean.ListBean, BaseViewHolder> {

    public HistoryLiveAdapter(int layoutResId, @Nullable List<FreeLiveEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeLiveEntity.EntityBean.ListBean item) {
        SimpleDraweeView live = helper.getView(R.id.history_item_simg_live);
        live.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        SimpleDraweeView author = helper.getView(R.id.history_item_simg_author);
        // The author image gets the same large mobile URL as the cover image.
        author.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        helper.setText(R.id.history_item_tv_content, item.getCourseName());//title
        // Concatenating with an empty string turns a null teacher name into the text "null"
        // instead of passing null.
        helper.setText(R.id.history_item_teacherName, item.getTeacher().getTeacherName() + "");//老师名称
        helper.setText(R.id.history_see_live_amount, String.valueOf(item.getBespeakNum()));//预约数
        String openTime = item.getOpenTime();
        String endTime = item.getEndTime();
        // Expects timestamps shaped yyyy-MM-dd HH:mm:ss. The open time drops its first five
        // characters and its last three, leaving MM-dd HH:mm, and the end time keeps only HH:mm.
        // For example, an end time ending in "21:30:00" yields "21:30". A value shorter than eight
        // characters makes substring throw.
        helper.setText(R.id.history_date, openTime.substring(5, openTime.length() - 3) + " - " +
                endTime.substring(endTime.length() - 8, endTime.length() - 3));//直播时间

        // Any play status outside 1 to 3 falls to default and leaves the three labels as the
        // recycled row had them.
        switch (item.getPlayStatus()) {
            //直播中
            case 1:
                helper.setVisible(R.id.history_isLive_tv, true);
                helper.setVisible(R.id.history_reservation_tv, false);
                helper.setVisible(R.id.history_isReplay_tv, false);
                break;
            //未开始（显示预约）
            case 2:
                if (item.isReservation()) {//已经预约了
                    helper.setVisible(R.id.history_reservation_tv, true);
                    helper.setText(R.id.history_reservation_tv, "已预约");
                    helper.setVisible(R.id.history_isReplay_tv, false);
                    helper.setVisible(R.id.history_isLive_tv, false);
                } else {//未预约
                    helper.setVisible(R.id.history_reservation_tv, true);
                    helper.setText(R.id.history_reservation_tv, "预约");
                    // Registers the reservation label as a child click target, so a booking tap
                    // reaches the adapter's child-click listener.
                    helper.addOnClickListener(R.id.history_reservation_tv);
                    helper.setVisible(R.id.history_isReplay_tv, false);
                    helper.setVisible(R.id.history_isLive_tv, false);
                }
                break;
            //已结束
            case 3:
                //有回放  就显示回放按钮
                if (item.getReplay() == 2) {
                    helper.setVisible(R.id.history_isReplay_tv, true);
                    helper.setVisible(R.id.history_isLive_tv, false);
                    helper.setText(R.id.history_isReplay_tv, "查看回放");
                    helper.setVisible(R.id.history_reservation_tv, false);
                } else {//没有回放  显示已结束
                    helper.setVisible(R.id.history_isReplay_tv, true);
                    helper.setText(R.id.history_isReplay_tv, "已结束");
                    helper.setVisible(R.id.history_isLive_tv, false);
                    helper.setVisible(R.id.history_reservation_tv, false);
                }
                break;
            default:
                break;
        }

    }
}
