/*
 * Puts each string of the list into its row's single text view, with no other state or click
 * handling.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;

import java.util.List;

/**
 * The comment rows of an expert's page, one text each.
 */
public class ExperDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout passed in must contain the expert_details_item_content view.
     */
    public ExperDetailsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.expert_details_item_content, item);
    }
}
