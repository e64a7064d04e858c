/*
 * Binds course promotion items into rows. Each row gets a cover image from the item's large mobile
 * URL, the course name, the first teacher's name, the buy count and the real price. It also
 * registers course_popularize_btn with the adapter's child-click callback, so taps on that button
 * reach whatever handler the host sets on the adapter.
 */
package com.veldenia.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.ExtensionEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class PropeCenterAdapter extends BaseQuickAdapter<ExtensionEntity.Entity.EntityBean, BaseViewHolder> {

    public PropeCenterAdapter(@LayoutRes int layoutResId, @Nullable List<ExtensionEntity.Entity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExtensionEntity.Entity.EntityBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.course_popularize_item_simg);
        // The cover is built from the ONLINEPIC base and the large mobile URL, so the image map
        // and its mobile URL map must be non-null.
        simpleDraweeView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        List<ExtensionEntity.Entity.EntityBean.TeacherListBean> list = item.getTeacherList();
        String teacherName = "";
        // A null or empty teacher list leaves the author field blank instead of failing on get(0).
        if (list != null && !list.isEmpty()) {
            teacherName = list.get(0).getTeacherName();
        }
        helper.setText(R.id.course_recommend_item_courseName_tv, item.getCourseName())
                .setText(R.id.course_recommend_item_author_tv, teacherName)
                .setText(R.id.course_recommend_item_buyNum_tv, String.valueOf(item.getBuyCount()))
                .setText(R.id.course_recommend_item_new_price_tv, String.valueOf(item.getRealPrice()))
                .addOnClickListener(R.id.course_popularize_btn);
    }
}
