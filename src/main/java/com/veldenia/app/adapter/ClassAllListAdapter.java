/*
 * Fills class rows with the class's small picture and its name. The join button is registered as a
 * child click, so the caller handles joining.
 */
package com.veldenia.app.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

/**
 * Class rows: picture and name; the join button is a child click.
 */
public class ClassAllListAdapter extends BaseQuickAdapter<ClassAllEntity.EntityBean.ListBean, BaseViewHolder> {

    public ClassAllListAdapter(int layoutResId, @Nullable List<ClassAllEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAllEntity.EntityBean.ListBean item) {
        SimpleDraweeView image = helper.getView(R.id.class_all_item_img);
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            // Uses the small image size from the mobile URL map.
            image.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getSmall()));
        } else {
            // A null URI clears any picture left from a recycled row when the class has no image.
            image.setImageURI((Uri) null);
        }
        helper.setText(R.id.class_all_item_name, item.getName())
                .addOnClickListener(R.id.class_all_item_join);
    }
}
