/*
 * Binds a hot course row from the item's dataTypeMap: title, summary, price, teacher line, course
 * cover, circular teacher avatar and a type tag. The teacher line and avatar take the first
 * teacher in the list, so a course with no teachers cannot be bound. The student count adds
 * initBuyNum to the profile's buyCount.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

/**
 * 热门课程列表适配器
 */

public class MainNewHotCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotCourseListBean, BaseViewHolder> {

    /**
     * Needed only to look up the green used for the free-course label.
     */
    private Context context;

    public MainNewHotCourseAdapter(Context context, int layoutResId, @Nullable List<StudyNewEntity.EntityBean.HotCourseListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotCourseListBean item) {

        // 课程标题
        helper.setText(R.id.course_title, item.getDataTypeMap().getCourseName());
        // 课程简介
        helper.setText(R.id.content, item.getDataTypeMap().getSummary());
        // 课程价格
        if (item.getDataTypeMap().getRealPrice() == 0) {
            // A zero real price is shown as a green trial label rather than a price.
            helper.setText(R.id.price, "体验");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_3ec89f));
        } else {
            // Index-based styling of "￥real  ￥original". With a real price printing as 5 and an
            // original of 20, the text is "￥5  ￥20", 7 characters long. Red spans 0..2 ("￥5").
            // Gray spans 3..7, starting at the second space. The strikethrough spans 4..7 ("￥20").
            String realPrice = String.valueOf(item.getDataTypeMap().getRealPrice());
            String orPrice = String.valueOf(item.getDataTypeMap().getOrPrice());
            SpannableStringBuilder spStr = new SpannableStringBuilder("￥" + realPrice + "  ￥" + orPrice);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#f40002")), 0, realPrice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), realPrice.length() + 2, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new StrikethroughSpan(), realPrice.length() + 3, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price, spStr);
        }

        // 讲师名称
        helper.setText(R.id.teacher_name, item.getDataTypeMap().getTeacherList().get(0).getTeacherName() + " · " +
                (item.getDataTypeMap().getInitBuyNum() + item.getDataTypeMap().getCourseProfile().getBuyCount()) + "位学员");

        // The avatar differs from the featured list: it goes through the circular head loader.
        ImageView userImg = helper.getView(R.id.user_img);
        ImageView courseImg = helper.getView(R.id.course_img);
        // 课程图片
        GlideUtil.loadCourseImage(item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge(), courseImg);
        // 讲师头像
        GlideUtil.loadCircleHeadImage(item.getDataTypeMap().getTeacherList().get(0).getImageMap().getMobileUrlMap().getLarge(), userImg);

        // Only COLUMNS, PACKAGE, ARTICLE, VIDEO and LIVE set a label. Other keys keep the previous
        // text, and a null key throws on equals.
        TextView tabType = helper.getView(R.id.tab_type);
        // 判断标签类别
        String courseTypeKey = item.getDataTypeMap().getCourseTypeKey();
        if (courseTypeKey.equals("COLUMNS")) {
            // 专栏
            tabType.setText("专栏");
        } else if (courseTypeKey.equals("PACKAGE")) {
            //套餐
            tabType.setText("套餐");
        } else if (courseTypeKey.equals("ARTICLE")) {
            //文章
            tabType.setText("文章");
        } else if (courseTypeKey.equals("VIDEO")) {
            //录播
            tabType.setText("录播");
        } else if (courseTypeKey.equals("LIVE")) {
            //直播
            tabType.setText("直播");
        }
    }
}
