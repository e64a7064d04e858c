/*
 * Binds each article to a list row with title, a shortened creation time, click count, keyword
 * headline and a large mobile image loaded through GlideUtil.
 */
package com.veldenia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.util.GlideUtil;

import java.util.List;

public class InformationListFragmentAdapter extends BaseQuickAdapter<InformationDataListEntity.EntityBean.ListBean, BaseViewHolder> {

    public InformationListFragmentAdapter(int layoutResId, List<InformationDataListEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, InformationDataListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tv_time = helper.getView(R.id.tv_time);
        // Splits the creation time at its space, keeps the date from its sixth character on, and
        // keeps the first five characters of the time. A value shaped yyyy-MM-dd HH:mm:ss
        // therefore becomes MM-dd HH:mm. A value with no space, or with a time part shorter than
        // five characters, makes the indexing or substring throw.
        String[] split = item.getCreateTime().split(" ");
        String date = split[0];
        String month = date.substring(5, date.length());
        String time = split[1];
        String mintute = time.substring(0, 5);
        tv_time.setText(month + " " + mintute);

        // Appends the view-count word and a spaced middle dot, so 35 gives "35浏览   ·".
        helper.setText(R.id.tv_count, item.getClickNum() + "浏览" + "   ·");
        // A null keyword clears the headline view's text.
        if (item.getKeyWord() != null) {
            helper.setText(R.id.tv_headline, item.getKeyWord());
        } else {
            helper.setText(R.id.tv_headline, "");
        }
        ImageView iv_image = helper.getView(R.id.iv_image);
        GlideUtil.loadCourseImage(item.getImageMap().getMobileUrlMap().getLarge(), iv_image);

    }
}
