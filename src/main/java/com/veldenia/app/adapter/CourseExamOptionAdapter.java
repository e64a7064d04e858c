package com.veldenia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The options of a course-exam choice or true/false question: its key (marked when it is in the user's answer)
 * and its HTML text, whose images open full screen. The answer is the chosen keys joined in click order.
 */
public class CourseExamOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final LinkedHashMap<String, String> options;
    private final boolean isMulti;
    private String userAnswer = "";

    /**
     * @param keys    the option keys, in order
     * @param options option key to option HTML
     * @param card    the question's answer-card cell; its state is kept by the caller
     */
    public CourseExamOptionAdapter(int layoutResId, @Nullable List<String> keys, Context context,
                                   LinkedHashMap<String, String> options, ExamCardEntity card, boolean isMulti) {
        super(layoutResId, keys);
        this.mContext = context;
        this.options = options;
        this.isMulti = isMulti;
    }

    @Override
    protected void convert(BaseViewHolder helper, String key) {
        boolean chosen = userAnswer.contains(key);
        helper.setText(R.id.begin_tab_tv, key)
                .setBackgroundRes(R.id.begin_tab_tv, chosen ? R.drawable.oval_line_blue_select : R.drawable.oval_line_option_gray)
                .setTextColor(R.id.begin_tab_tv, mContext.getResources().getColor(chosen ? R.color.white : R.color.col_3e83e5));
        TextView content = helper.getView(R.id.item_option_content);
        RichText.fromHtml(options.get(key))
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .imageClick((imageUrls, position) -> showPhotos(mContext, imageUrls, position))
                .into(content);
    }

    /** Chooses an option: a single choice replaces the answer, a multiple choice adds or removes the key. */
    public void choose(String key) {
        if (!isMulti) {
            userAnswer = key;
        } else if (userAnswer.contains(key)) {
            userAnswer = userAnswer.replace(key, "");
        } else {
            userAnswer += key;
        }
        notifyDataSetChanged();
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /** Opens the images of a question text full screen at the tapped one. */
    static void showPhotos(Context context, List<String> imageUrls, int position) {
        Intent intent = new Intent(context, ExamPhotoActivity.class);
        intent.putExtra(Constant.EXAM_PHOTOS, (Serializable) new ArrayList<>(imageUrls));
        intent.putExtra(Constant.EXAM_PHOTO_INDEX, position);
        context.startActivity(intent);
    }
}
