/*
 * Shows a question's options in analysis mode. Each option key is colored by comparing the user's
 * click flag with the correct answer passed in. For single choice the answer is one key; for
 * multiple choice the answer string is split on '@' or ',' into several keys. Option values are
 * rendered as HTML rich text with images, and tapping an image opens ExamPhotoActivity with the
 * image URLs.
 */
package com.veldenia.app.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamOptionAnalysisAdapter  extends BaseQuickAdapter<QuestionContentEntity.EntityBean.OptionBean, BaseViewHolder> implements OnImageClickListener {

    /**
     * Fixed at construction; it decides whether answer is read as one key or as a list of keys.
     */
    private final boolean isMulti;
    private ImageFixCallback imageFixCallback;
    /**
     * The correct key for single choice, or keys joined by '@' or ',' for multiple choice. It must
     * not be null, because convert calls methods on it for every row.
     */
    private final String answer;
    private final List<QuestionContentEntity.EntityBean.OptionBean> data;

    public ExamOptionAnalysisAdapter(@LayoutRes int layoutResId, @Nullable List<QuestionContentEntity.EntityBean.OptionBean> data, Context context
    , String answer,boolean isMulti) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = context;
        this.answer = answer;
        this.isMulti = isMulti;


        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int width, int height, ImageHolder.SizeHolder sizeHolder) {
                // Slots are sized 300 by 300 before loading; once loaded, the image keeps its own
                // size.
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
    protected void convert(BaseViewHolder helper, QuestionContentEntity.EntityBean.OptionBean item) {
        helper.setText(R.id.begin_tab_tv,item.getKey());

        TextView view = helper.getView(R.id.begin_tab_tv);

        //单选
        if(!isMulti){
             // Single choice: the correct key is green whether clicked or not, a clicked wrong key
             // is red, and an unclicked wrong key stays gray. Keys are compared with equals, so
             // they must match exactly. Example: with answer B and C clicked, C is red, B is green
             // and the rest are gray.
             if(item.isClick()&&item.getKey().equals(answer)){//选中与正确答案相同
                 view.setBackgroundResource(R.drawable.oval_line_green_select);
                 view.setTextColor(mContext.getResources().getColor(R.color.white));
             }else if(!item.isClick()&&!item.getKey().equals(answer)){//未选中，与正确答案不同
                     view.setBackgroundResource(R.drawable.oval_line_option_gray);
                     view.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));

             }else if(item.isClick()&&!item.getKey().equals(answer)){//选中与正确答案不同
                 view.setBackgroundResource(R.drawable.oval_line_red_select);
                 view.setTextColor(mContext.getResources().getColor(R.color.white));
             }else if(!item.isClick()&&item.getKey().equals(answer)){//未选中与正确答案相同
                 view.setBackgroundResource(R.drawable.oval_line_green_select);
                 view.setTextColor(mContext.getResources().getColor(R.color.white));
             }
      }else{//多选
            // Example: "A@C" and "A,C" both become ["A","C"], and mixed separators such as "A@B,C"
            // give three keys. The list is rebuilt on every bind.
            String[] splits = answer.replace("@", ",").split(",");
            List<String> listStr = new ArrayList<>();
            for (int i=0; i<splits.length;i++){
                listStr.add(splits[i]);
            }

            // The four branches cover every combination of clicked and contained, so each bind
            // restyles the badge. Correct keys are green, clicked wrong keys are red and the rest
            // are gray. contains uses exact string equality, so a key with extra spaces counts as
            // not in the answer.
            if(item.isClick()&&listStr.contains(item.getKey())){//选中与正确答案相同
                view.setBackgroundResource(R.drawable.oval_line_green_select);
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else  if(item.isClick()&&!listStr.contains(item.getKey())){//选中与正确答案不同

                view.setBackgroundResource(R.drawable.oval_line_red_select);
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else if(!item.isClick()&&listStr.contains(item.getKey())){//未选中与正确答案相同

                view.setBackgroundResource(R.drawable.oval_line_green_select);
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else if(!item.isClick()&&!listStr.contains(item.getKey())){//未选中，与答案不同

                view.setBackgroundResource(R.drawable.oval_line_option_gray);
                view.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));

            }

        }
        TextView optionConTv = helper.getView(R.id.item_option_content);
        RichText.fromHtml(item.getValue())// 富文本文字段
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .fix(imageFixCallback)
                .errorImage(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                        return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                    }
                })
                .imageClick(this)
                .into(optionConTv);
    }


    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Opens the photo viewer with all image URLs from this option's text; the tapped position
        // is not passed on, and the list must be Serializable at runtime for the cast below.
        notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS, (Serializable) imageUrls);
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);

    }

}
