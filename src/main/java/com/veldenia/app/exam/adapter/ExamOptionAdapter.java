/*
 * Binds the answer options of a choice or true/false question. Each row shows the option key in a
 * badge styled by its click flag and renders the option value as HTML rich text with images.
 * setCheckPosition marks only the given option as clicked, setMultiCheckPosition toggles one
 * option, and both redraw the list. Tapping an image in the text opens ExamPhotoActivity with the
 * list of image URLs.
 */
package com.veldenia.app.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * 选择题、判断题答案选项
 */
public class ExamOptionAdapter extends BaseQuickAdapter<QuestionContentEntity.EntityBean.OptionBean, BaseViewHolder> implements OnImageClickListener{
    /**
     * Set only by setMultiCheckPosition; convert reads it to choose between its multi and single
     * branches.
     */
    private boolean isMulti;
    /**
     * Indexed directly by both check methods, so the position they receive must be within the
     * list's size.
     */
    private List<QuestionContentEntity.EntityBean.OptionBean> data;
    private ImageFixCallback imageFixCallback;

    public ExamOptionAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionContentEntity.EntityBean.OptionBean> data,Context context) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = context;


        // Image sizing callback shared by all rows. When a size is reported, the slot is fixed at
        // 300 by 300; once the image is ready, the holder takes the image's own width and height.
        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int width, int height, ImageHolder.SizeHolder sizeHolder) {
                    sizeHolder.setSize(300,300);
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setSize(width, height);
            }


            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        };

    }

    @Override
    protected void convert(final BaseViewHolder helper, QuestionContentEntity.EntityBean.OptionBean item) {
         helper.setText(R.id.begin_tab_tv,item.getKey());

        TextView view = helper.getView(R.id.begin_tab_tv);
        if(isMulti){//多选
            if(item.isClick()){
                view.setBackgroundResource(R.drawable.oval_line_blue_select);
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                view.setBackgroundResource(R.drawable.oval_line_option_gray);
                view.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            }
        }else{//单选
            if(item.isClick()){
                view.setBackgroundResource(R.drawable.oval_line_blue_select);
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                view.setBackgroundResource(R.drawable.oval_line_option_gray);
                view.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            }
        }


        TextView optionConTv = helper.getView(R.id.item_option_content);


        // Images that fail to load show the richtext placeholder drawable, and taps on images go
        // to imageClicked below.
        RichText.fromHtml(item.getValue())// 富文本文字段
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .errorImage((holder, config, view1) -> mContext.getResources().getDrawable(R.drawable.richtext_placeholder))
                .clickable(true)
                .fix(imageFixCallback)
                .imageClick(this)
                .into(optionConTv);
    }

    /**
     * 设置单选选中
     */
    public void setCheckPosition(int position){
        // Example: with four options and position 2, only index 2 ends up clicked; a position
        // outside 0 to 3 leaves all four unclicked.
        for (int i=0; i<data.size();i++){
            if(i==position){
                data.get(i).setClick(true);
            }else{
                data.get(i).setClick(false);
            }
        }
        notifyDataSetChanged();
    }

    /**多选设置选项*/
    public void setMultiCheckPosition(boolean isMulti,int position){
        this.isMulti = isMulti;
        // Flips only this option's flag, so a second call with the same position unselects it
        // while the other options keep their state.
        if(data.get(position).isClick()){
            data.get(position).setClick(false);
        }else{
            data.get(position).setClick(true);
        }
        notifyDataSetChanged();
    }


    @Override
    public void imageClicked(List<String> imageUrls, int position) {
            notifyDataSetChanged();
            Intent intent = new Intent();
            // The URL list is cast to Serializable for the extra; the cast throws at runtime if
            // the list object does not implement it.
            intent.putExtra(Constant.EXAM_PHOTOS, (Serializable) imageUrls);
            intent.setClass(mContext, ExamPhotoActivity.class);
            mContext.startActivity(intent);
    }
}
