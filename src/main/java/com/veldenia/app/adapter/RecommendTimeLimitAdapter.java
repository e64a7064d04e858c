/*
 * Binds a list of plain strings as time-limited course rows, showing each string as the course
 * name next to a fixed local image.
 */
package com.veldenia.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class RecommendTimeLimitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RecommendTimeLimitAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.timelimit_r_item_coursename_tv, item);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.timelimit_r_item_simg);
        // Every row gets the same bundled drawable, whatever the item.
        simpleDraweeView.setImageURI(UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.viewone));
    }
}
