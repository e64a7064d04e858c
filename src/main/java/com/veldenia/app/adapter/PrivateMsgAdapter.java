/*
 * A list adapter for message items whose convert binds nothing, so each row shows only what its
 * layout holds when inflated.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.entity.MsgEntity;

import java.util.List;

public class PrivateMsgAdapter extends BaseQuickAdapter<MsgEntity.EntityBean.ListBean, BaseViewHolder> {

    public PrivateMsgAdapter(int layoutResId, @Nullable List<MsgEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * No field of the item is read, so the row is left exactly as inflated or recycled.
     */
    @Override
    protected void convert(BaseViewHolder helper, MsgEntity.EntityBean.ListBean item) {

    }
}
