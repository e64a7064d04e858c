/*
 * Renders the article-type tabs. The tab at the stored position gets the highlight colour on its
 * title and underline, and every other tab is drawn in grey. The position starts at 0, so the
 * first tab is highlighted until setPosition changes it.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.InformationTypeListEntity;

import java.util.List;

public class InformationTypeAdapter extends BaseQuickAdapter<InformationTypeListEntity.EntityBean, BaseViewHolder> {
    private Context context;
    private int position=0;
    public InformationTypeAdapter(int layoutResId, Context context, @Nullable List<InformationTypeListEntity.EntityBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationTypeListEntity.EntityBean item) {
        TextView line = helper.getView(R.id.line);
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTypeName());
        // Compares against the holder's adapter position, so the highlight follows the stored
        // index, not a particular item.
        if (position==helper.getAdapterPosition()){
            title.setTextColor(context.getResources().getColor(R.color.col_4587F8));
            line.setBackgroundColor(context.getResources().getColor(R.color.col_4587F8));
        }else {
            title.setTextColor(context.getResources().getColor(R.color.col_666666));
            line.setBackgroundColor(context.getResources().getColor(R.color.col_f6f6f6));
        }

    }


    /**
     * Only stores the index; rows change colour when they are next bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
