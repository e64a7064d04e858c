/*
 * Shows the analysis view of a question's sub-questions in a sectioned list. Each head row renders
 * the numbered stem as rich text. Each content row shows one of two things: a nested,
 * non-scrolling option list whose footer holds the correct answer, the user's answer, a
 * right/wrong mark and the analysis; or, for types 4 and 5, a fixed answer layout with the same
 * texts. All rich text here shares one image sizing callback and sends image taps to imageClicked,
 * which opens a photo viewer at the tapped image.
 */
package com.veldenia.app.exam.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.entity.ExamSection;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamSubTrunkAnalysisAdapter extends BaseSectionQuickAdapter<ExamSection, BaseViewHolder> implements OnImageClickListener {

    private final List<ExamSection> dataList;
    /**
     * Replaced on each options bind in showIsMultiType, so it refers to the option adapter of the
     * most recently bound option row.
     */
    private ExamOptionAnalysisAdapter examOptionAdapter;
    private final int questionId;
    /**
     * Shared by every RichText call in this adapter and set once in the constructor.
     */
    private ImageFixCallback imageFixCallback;

    public ExamSubTrunkAnalysisAdapter( int layoutResId, int sectionHeadResId, List<ExamSection> data, int questionId) {
        super(layoutResId, sectionHeadResId, data);
        dataList = data;
        this.questionId = questionId;
        // Image size hooks for RichText: a pending image gets a 300 by 300 box, and once an image
        // is loaded its holder takes the reported width and height.
        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                sizeHolder.setSize(300, 300);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setSize(width, height);
            }

            @Override
            public void onInit(ImageHolder holder) {

            }
        };
    }

    @Override
    protected void convertHead(final BaseViewHolder helper, ExamSection item) {
        TextView view = helper.getView(R.id.exam_option_content);
        final View views = helper.getView(R.id.option_head);
        // Removes any click listener on the head, so the row itself does not react to taps; images
        // in the stem still go to imageClicked.
        views.setOnClickListener(null);
        // The number counts one question per two adapter positions, so a head at position 0 reads
        // 问题(1) and one at position 4 reads 问题(3). Images that fail to load show the placeholder
        // drawable.
        RichText.from("问题(" + (helper.getAdapterPosition() / 2 + 1) + "): " + item.header)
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
                .singleLoad(true)
                .into(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamSection item) {
        QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean
                .ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean trunksBean = item.t;
        // Keeps this holder out of reuse, so the nested option list and footer set up here stay
        // with this item.
        helper.setIsRecyclable(false);
        int questionTypeInt = trunksBean.getTypeValue();
        // Types 1, 2 and 3 show the option list, and types 4 and 5 show the plain answer layout.
        // Any other type value changes nothing in the row.
        switch (questionTypeInt) {
            case 1://单选
            case 3: {
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.item_exam_answer_layout, false);
                RecyclerView recyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                // The nested list never scrolls by itself, so vertical scrolling stays with the
                // outer list.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // Type 3 goes through the same path as single choice, and its answer is shown
                // unchanged in the footer.
                showIsMultiType(trunksBean, questionTypeInt, recyclerView,false);
            }
            break;
            case 2: {//多选
                helper.setVisible(R.id.sub_trunk_recyclerView, true).setVisible(R.id.item_exam_answer_layout, false);
                RecyclerView recyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                showIsMultiType(trunksBean, questionTypeInt, recyclerView,true);
            }
            break;
            case 4://填空
            case 5://简答
                // Fill-in and short-answer rows hide the right/wrong marks and both knowledge
                // point views, showing only the correct answer, the user's answer and the
                // analysis.
                helper.setVisible(R.id.sub_trunk_recyclerView, false)
                        .setVisible(R.id.item_exam_answer_layout, true)
                        .setVisible(R.id.exam_is_right, false)
                        .setVisible(R.id.exam_point_title, false)
                        .setVisible(R.id.exam_point_content, false)
                        .setVisible(R.id.exam_your_is_right, false);
                TextView answerAnalysisView = helper.getView(R.id.analysis_content);
                setRichTextContent(trunksBean.getAnalysis(), answerAnalysisView);
                TextView answerContent = helper.getView(R.id.exam_right_answer);
                TextView yourAnswerContent = helper.getView(R.id.exam_your_answer);
                // For fill-in, each '@' becomes a comma, so 'x@y' reads 'x,y'. The correct answer
                // is parsed as HTML, while the user's answer is shown as plain text.
                if (questionTypeInt == 4) {
                    answerContent.setText(Html.fromHtml(trunksBean.getAnswer().replace("@", ",")));
                    // An empty or null user answer shows 您没有回答该题目 (you did not answer this
                    // question) instead.
                    if(TextUtils.isEmpty(trunksBean.getUserAnswer())){
                        yourAnswerContent.setText("您没有回答该题目");
                    }else {
                        yourAnswerContent.setText(trunksBean.getUserAnswer().replace("@", ","));
                    }
                } else {
                    answerContent.setText(Html.fromHtml(trunksBean.getAnswer()));
                    if(TextUtils.isEmpty(trunksBean.getUserAnswer())){
                        yourAnswerContent.setText("您没有回答该题目");
                    }else {
                        yourAnswerContent.setText(trunksBean.getUserAnswer());
                    }
                }
                break;
        }
    }

    private void showIsMultiType(QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean trunksBean, int questionTypeInt, RecyclerView recyclerView,boolean isMulti) {
        // LinkedHashMap iterates in insertion order, so options appear in the order they were put
        // into the map, with each key and value becoming one OptionBean.
        final LinkedHashMap<String, String> options = trunksBean.getOptions();
        ArrayList<QuestionContentEntity.EntityBean.OptionBean> optionBeanList = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = options.entrySet();
        for (Map.Entry<String, String> optionEntry : entries) {
            optionBeanList.add(new QuestionContentEntity.EntityBean.OptionBean(optionEntry.getKey(), optionEntry.getValue()));
        }
        // The option adapter receives the raw answer string, '@' separators included, together
        // with the multi flag.
        examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, optionBeanList, mContext, trunksBean.getAnswer(),isMulti);
        // Inflated against the nested list's parent only to get layout params; it is not attached
        // until it is added as the option adapter's footer.
        View foot = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) recyclerView.getParent(), false);
        LinearLayout answerLL = foot.findViewById(R.id.exam_right_answer_ll);
        TextView answerContent = foot.findViewById(R.id.exam_right_answer);
        ImageView answerIsRightIV = foot.findViewById(R.id.exam_is_right);
        LinearLayout yourAnswerLL = foot.findViewById(R.id.exam_your_answer_ll);
        TextView yourAnswerContent = foot.findViewById(R.id.exam_your_answer);
        ImageView yourAnswerIsRightIV = foot.findViewById(R.id.exam_your_is_right);
        TextView answerAnalysisView = foot.findViewById(R.id.analysis_content);
        TextView answerPointView = foot.findViewById(R.id.exam_point_content);
        TextView answerPoint = foot.findViewById(R.id.exam_point_title);
        // The foot is added and filled only when the option adapter holds no footer, which keeps
        // at most one footer per option list.
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() != 1 || examOptionAdapter == null) {
            if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
                examOptionAdapter.addFooterView(foot);
                yourAnswerLL.setVisibility(View.VISIBLE);
                // isRight picks the tick or the cross image shown next to the user's answer.
                if (trunksBean.isRight()) {
                    yourAnswerIsRightIV.setBackgroundResource(R.drawable.answer_right);
                } else {
                    yourAnswerIsRightIV.setBackgroundResource(R.drawable.answer_wrong);
                }
                // Multi-choice answers have each '@' turned into a comma in both answer texts, so
                // 'A@C' appears as 'A,C'.
                if (questionTypeInt == 2) {
                    answerContent.setText(trunksBean.getAnswer().replace("@", ","));
                    if(TextUtils.isEmpty(trunksBean.getUserAnswer())){
                        yourAnswerContent.setText("您没有回答该题目");
                    }else {
                        yourAnswerContent.setText(trunksBean.getUserAnswer().replace("@", ","));
                    }
                } else {
                    answerContent.setText(trunksBean.getAnswer());
                    if(TextUtils.isEmpty(trunksBean.getUserAnswer())){
                        yourAnswerContent.setText("您没有回答该题目");
                    }else {
                        yourAnswerContent.setText(trunksBean.getUserAnswer());
                    }
                }
                setRichTextContent(trunksBean.getAnalysis(), answerAnalysisView);
                // Knowledge point views stay hidden for option questions.
                answerPoint.setVisibility(View.GONE);
                answerPointView.setVisibility(View.GONE);
            }
        }
        // Set after the footer is in place, so the list shows the options followed by the answer
        // footer.
        recyclerView.setAdapter(examOptionAdapter);
    }

    private void setRichTextContent(String data, TextView answerAnalysisView) {
        try {
            // A null analysis renders as 无 (none).
            String dataStr = data == null ? "无" : data;
            RichText.from(dataStr)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)
                    .fix(imageFixCallback)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    })
                    .imageClick(this)
                    .into(answerAnalysisView);
        } catch (Exception e) {
            // If RichText throws, the raw text is set as it is, which is null when data was null.
            answerAnalysisView.setText(data);
        }
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
       // Refreshes every row, then starts ExamPhotoActivity with all image URLs from the tapped
       // text and the index of the tapped image.
       notifyDataSetChanged();
        Intent intent = new Intent();
        // The URL list travels as a Serializable extra, so the list instance must be serializable
        // or this cast throws.
        intent.putExtra(Constant.EXAM_PHOTOS, (Serializable) imageUrls);
        intent.putExtra(Constant.EXAM_PHOTO_INDEX, position);
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }
}
