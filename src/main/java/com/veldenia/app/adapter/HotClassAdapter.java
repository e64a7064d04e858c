/*
 * Binds each hot group to a row showing its avatar image and its name.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.HotClassList;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

import java.util.List;

public class HotClassAdapter extends BaseQuickAdapter<HotClassList.Entity.HotGroupList, BaseViewHolder> {

    /**
     * The list parameter is raw-typed, so any list is accepted; items are cast to HotGroupList
     * only when convert runs.
     */
    public HotClassAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotClassList.Entity.HotGroupList item) {
        SimpleDraweeView select = helper.getView(R.id.classAdavater);
        // The item's image path is appended to Address.IMAGE before UriUtils.getUri receives it
        // together with Constant.ONLINEPIC.
        select.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, Address.IMAGE + item.getImageUrl()));
        helper.setText(R.id.className, item.getName());
    }

    @Override
    public int getItemCount() {
        // Reports one row per item in the data list.
        return super.getItemCount();
    }
}
