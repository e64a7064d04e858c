/*
 * Binds each hot class group to a card by loading its picture through UriUtils and setting its
 * name. Taps on the card view reach the child-click listener set on this adapter.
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

/**
 * Hot class cards (picture path relative to Address.IMAGE, and name); a tap on the card is a child click.
 */
public class ClassListviewAdapter extends BaseQuickAdapter<HotClassList.Entity.HotGroupList, BaseViewHolder> {

    public ClassListviewAdapter(int layoutResId, @Nullable List<HotClassList.Entity.HotGroupList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotClassList.Entity.HotGroupList item) {
        SimpleDraweeView image = helper.getView(R.id.classAdavater);
        // Constant.ONLINEPIC selects the kind of URI UriUtils builds, and the item's path is
        // appended to Address.IMAGE exactly as given.
        image.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, Address.IMAGE + item.getImageUrl()));
        helper.setText(R.id.className, item.getName())
                .addOnClickListener(R.id.class_listview_card);
    }
}
