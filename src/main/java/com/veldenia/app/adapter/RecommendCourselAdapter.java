/*
 * Binds recommended courses into rows. Each row gets a cover, course name, first teacher, buy
 * count from the course profile, a price label and a type tag. A price of zero shows "体验" in
 * green. Otherwise the real and original prices share one string styled with spans. The course
 * type key decides which of the record and live tag images is visible.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.RecommendEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class RecommendCourselAdapter extends BaseQuickAdapter<RecommendEntity.EntityBean.CourseMapListBean, BaseViewHolder> {

    /**
     * The context passed in by the caller, used here to read colour resources.
     */
    private Context context;

    public RecommendCourselAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RecommendEntity.EntityBean.CourseMapListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendEntity.EntityBean.CourseMapListBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.course_recommend_item_simg);
        simpleDraweeView.setImageURI(UriUtils.getUri( Constant.ONLINEPIC,item.getImageMap().getMobileUrlMap().getLarge()));
        // The record badge and the dollar label are hidden for every item, whatever its price or
        // type.
        helper.setVisible(R.id.course_recommend_item_record, false);
        // A null or empty teacher list gives a blank author instead of failing on get(0).
        String teacherName = item.getTeacherList() != null && !item.getTeacherList().isEmpty() ? item.getTeacherList().get(0).getTeacherName() : "";
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_author_tv, teacherName)
                .setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(item.getCourseProfile().getBuyCount()));
        helper.setVisible(R.id.course_recommend_item_dolor_tv, false);
        if (item.getRealPrice() == 0) {
            helper.setVisible(R.id.course_recommend_item_dolor_tv, false);
            helper.setText(R.id.course_recommend_item_new_price_tv, "体验");
            helper.setTextColor(R.id.course_recommend_item_new_price_tv, context.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setTextColor(R.id.course_recommend_item_new_price_tv, context.getResources().getColor(R.color.col_f94536));
            helper.setVisible(R.id.course_recommend_item_dolor_tv, false);
            String real = String.valueOf(item.getRealPrice());
            // If the real price formats as "99" and the original as "199", the text is "￥99
            // ￥199", which is nine characters.
            String price = "￥" + real + "  " + "￥" + String.valueOf(item.getOrPrice());
            SpannableStringBuilder priceSbu = new SpannableStringBuilder(price);
            // The red span runs from 0 to real.length()+1, so in the example it covers "￥99".
            priceSbu.setSpan(new ForegroundColorSpan(Color.parseColor("#f40002")), 0, real.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The grey span starts after the first of the two spaces, at 4 in the example, and
            // runs to the end.
            priceSbu.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), real.length() + 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strikethrough starts at real.length()+3, the second "￥", so only "￥199" is
            // struck through.
            priceSbu.setSpan(new StrikethroughSpan(), real.length() + 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.course_recommend_item_new_price_tv, priceSbu);
        }

        String type = item.getCourseTypeKey();
        // type must be non-null, because equals is called on it. VIDEO shows the record tag and
        // LIVE shows the live tag. PACKAGE, ARTICLE and COLUMNS hide both, and an unmatched key
        // leaves both tags as they were.
        if (type.equals(Constant.VIDEO)) {
            helper.setVisible(R.id.course_recommend_item_tag_record_img, true);
            helper.setVisible(R.id.course_recommend_item_tag_live_img, false);
        } else if (type.equals(Constant.PACKAGE)) {
            helper.setVisible(R.id.course_recommend_item_tag_record_img, false);
            helper.setVisible(R.id.course_recommend_item_tag_live_img, false);
        } else if (type.equals(Constant.ARTICLE)) {
            helper.setVisible(R.id.course_recommend_item_tag_record_img, false);
            helper.setVisible(R.id.course_recommend_item_tag_live_img, false);
        } else if (type.equals(Constant.LIVE)) {
            helper.setVisible(R.id.course_recommend_item_tag_record_img, false);
            helper.setVisible(R.id.course_recommend_item_tag_live_img, true);
        } else if (type.equals(Constant.COLUMNS)) {
            helper.setVisible(R.id.course_recommend_item_tag_record_img, false);
            helper.setVisible(R.id.course_recommend_item_tag_live_img, false);
        }
    }
}
