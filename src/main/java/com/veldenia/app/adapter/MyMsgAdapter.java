package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.MsgEntity;

import java.util.List;

/**
 * Message rows: text, time and an unread mark (status 1 and not marked read here). In edit mode each row shows
 * its check box.
 */
public class MyMsgAdapter extends BaseQuickAdapter<MsgEntity.EntityBean.ListBean, BaseViewHolder> {

    private boolean ckVisible;
    private final SparseBooleanArray readPositions = new SparseBooleanArray();

    public MyMsgAdapter(int layoutResId, @Nullable List<MsgEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgEntity.EntityBean.ListBean item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.my_msg_item_content, item.getContent())
                .setText(R.id.my_msg_item_time, item.getCreateTime())
                .setVisible(R.id.my_msg_item_unread, item.getStatus() == 1 && !readPositions.get(position))
                .setGone(R.id.my_msg_item_ckb, ckVisible);
    }

    /** Shows or hides the check box of every row (edit mode); takes effect on the next redraw. */
    public void setCkVisable(boolean visible) {
        ckVisible = visible;
    }

    /** Marks the row at a data position read or unread; takes effect on the next redraw. */
    public void setPosRead(int position, boolean read) {
        readPositions.put(position, read);
    }
}
