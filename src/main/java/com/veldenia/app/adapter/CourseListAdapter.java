/*
 * Binds a course row from its list bean, guarding each nested field that may be absent: a missing
 * image map clears the cover, a missing teacher list leaves the author empty, and a missing
 * profile shows zero buyers. The price view ends in one of two states, each set in full, since
 * rows are reused.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

/**
 * Course rows: cover, name, first teacher, buyers, price and the recorded/live tag. A free course shows "体验";
 * otherwise the real price is followed by the struck-through original price.
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    private final Context context;

    public CourseListAdapter(Context context, int layoutResId, @Nullable List<CourseListEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListEntity.EntityBean.ListBean item) {
        SimpleDraweeView cover = helper.getView(R.id.course_recommend_item_simg);
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            cover.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        } else {
            // The cast picks the Uri overload of setImageURI; passing null clears any cover left
            // from a reused row.
            cover.setImageURI((Uri) null);
        }
        List<CourseListEntity.EntityBean.ListBean.TeacherListBean> teachers = item.getTeacherList();
        // Each tag shows only when the type key equals its constant, so a key matching neither
        // hides both.
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_author_tv, teachers != null && !teachers.isEmpty() ? teachers.get(0).getTeacherName() : "")
                .setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(item.getCourseProfile() == null ? 0 : item.getCourseProfile().getBuyCount()))
                .setGone(R.id.course_recommend_item_tag_record_img, Constant.VIDEO.equals(item.getCourseTypeKey()))
                .setGone(R.id.course_recommend_item_tag_live_img, Constant.LIVE.equals(item.getCourseTypeKey()));
        // Only a real price of exactly zero counts as free; both branches set text and colour, so
        // a reused row never keeps the other branch's colour.
        if (item.getRealPrice() == 0) {
            helper.setText(R.id.course_recommend_item_new_price_tv, "体验")
                    .setTextColor(R.id.course_recommend_item_new_price_tv, context.getResources().getColor(R.color.col_3ec89f));
            return;
        }
        String real = "￥" + item.getRealPrice();
        SpannableStringBuilder price = new SpannableStringBuilder(real + "  ￥" + item.getOrPrice());
        price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_999999)), real.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For a real price printing as 99 and an original of 199, the text is "￥99  ￥199": grey
        // covers index 3 to the end, spaces included, and the strike starts at 5, so only "￥199"
        // is struck.
        price.setSpan(new StrikethroughSpan(), real.length() + 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.course_recommend_item_new_price_tv, price)
                .setTextColor(R.id.course_recommend_item_new_price_tv, context.getResources().getColor(R.color.col_f94536));
    }
}
