/*
 * Renders a question's sub-questions as a sectioned list. Each header row shows a numbered
 * rich-text stem, and each content row shows an answer widget chosen by the sub-question's type
 * value: an option list for types 1 to 3, a list of blanks for type 4 and a text box for type 5.
 * The user's choices go out as ExamSubAnswerMessage events on the default EventBus, each carrying
 * index minus one, a sub-question number taken from the row's adapter position, and the answer
 * text. When setIsShowAnswer turns on isShowAnswer, every later bind also shows the correct answer
 * and the analysis; fill-in rows keep their blank lists in editNumMap across binds. Tapping an
 * image in any rendered rich text opens ExamPhotoActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.entity.ExamSection;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.exam.entity.FillInEntity;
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
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter registers itself as the image-click listener for every RichText render, so image
 * taps in headers, answers and analyses all arrive at imageClicked.
 */
public class ExamSubTrunkAdapter extends BaseSectionQuickAdapter<ExamSection, BaseViewHolder> implements OnImageClickListener {
    /**
     * Passed unchanged to ExamFillInAdapter, and sent minus one as the position field of every
     * answer message this adapter posts.
     */
    private final int index;
    private final List<ExamSection> dataList;
    /**
     * Read on every bind, so a change only shows on rows bound afterwards; setIsShowAnswer forces
     * that rebind.
     */
    private boolean isShowAnswer;
    /**
     * Blank entries for fill-in rows. Each fill-in row gets its own list, built the first time that
     * row binds and kept in editNumMap for its later binds; editNum holds the list of the row
     * being bound.
     */
    private ArrayList<FillInEntity> editNum;
    /**
     * Keyed by object identity rather than equals, so two sections that compare equal still get
     * separate blank lists. A list is found again on a later bind only while the same ExamSection
     * instance stays in the data.
     */
    private final Map<ExamSection, ArrayList<FillInEntity>> editNumMap = new IdentityHashMap<>();
    /**
     * Built once in the constructor and shared by every RichText render in this adapter, headers
     * and answer texts alike.
     */
    private ImageFixCallback imageFixCallback;

    public ExamSubTrunkAdapter(int layoutResId, int sectionHeadResId, List<ExamSection> data, int index) {
        super(layoutResId, sectionHeadResId, data);
        this.dataList = data;
        this.index = index;
        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                // Once the image's own size is known, a 300 by 300 size is requested, whatever
                // imageWidth and imageHeight are.
                sizeHolder.setSize(300, 300);
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                // After loading, the holder takes the width and height reported for the ready
                // image.
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        };
    }

    @Override
    protected void convertHead(BaseViewHolder subHelper, ExamSection item) {
        TextView view = subHelper.getView(R.id.exam_option_content);
        // Removes any click listener left on the option_head view, so tapping the header row
        // starts nothing of its own; images inside the text still report through imageClicked.
        subHelper.getView(R.id.option_head).setOnClickListener(null);
        // The sub-question number is adapterPosition / 2 + 1, which is right when one header and
        // one content row alternate: positions 0 and 1 give 1, positions 2 and 3 give 2. The same
        // formula gives subKey in convert, so header numbers and posted subKeys agree.
        RichText.from("问题(" + (subHelper.getAdapterPosition() / 2 + 1) + "): " + item.header)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .fix(imageFixCallback)
                .errorImage(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                        // Shown in place of any image that fails to load.
                        return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                    }
                })
                .imageClick(this)
                .singleLoad(true)
                .into(view);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExamSection item) {
        QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean subTrunk = item.t;
        // Keeps this holder out of the recycled pool, so its views, with the listeners added
        // below, are not handed to another sub-question's row.
        helper.setIsRecyclable(false);
        // Type values 1 to 3 reuse the option-list widget, 4 uses a list of blanks, and 5 uses the
        // text box. Any other value leaves the row as it is.
        switch (subTrunk.getTypeValue()) {
            case 1://单选
                helper.setVisible(R.id.sub_trunk_recyclerView, true);
                helper.setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subRecyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                // Vertical scrolling is turned off for this nested option list, so vertical drags
                // are left to the outer list.
                subRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A new option adapter is built on every bind and stored as the list's tag, so the
                // click handler below always reads back the adapter most recently set on this
                // view.
                ExamOptionAdapter examOptionAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, subTrunk.getOptionList(), mContext);
                subRecyclerView.setTag(examOptionAdapter);
                // Another item touch listener is added each time this row binds; each handler
                // resolves the adapter through the tag rather than the captured local.
                subRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter tag = (ExamOptionAdapter) subRecyclerView.getTag();
                        // Single choice: marks only the tapped option, and sends that option's key
                        // as the answer. subKey comes from the holder's position at click time,
                        // not at bind time.
                        tag.setCheckPosition(position);
                        ExamSubAnswerMessage answerMessage = new ExamSubAnswerMessage();
                        answerMessage.position = index - 1;
                        answerMessage.subKey = helper.getAdapterPosition() / 2 + 1;
                        answerMessage.subAnswer = tag.getItem(position).getKey();
                        EventBus.getDefault().post(answerMessage);
                    }
                });
                // In answer mode a footer is inflated under the options. It hides the
                // user's-answer row and the knowledge-point rows and shows only the correct
                // answer, parsed as HTML, and the analysis.
                if (isShowAnswer) {
                    View footView = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subRecyclerView.getParent(), false);
                    LinearLayout rightAnswerLayout = footView.findViewById(R.id.exam_right_answer_ll);
                    TextView rightAnswer = footView.findViewById(R.id.exam_right_answer);
                    ImageView isRight = footView.findViewById(R.id.exam_is_right);
                    LinearLayout yourAnswerLayout = footView.findViewById(R.id.exam_your_answer_ll);
                    TextView yourAnswer = footView.findViewById(R.id.exam_your_answer);
                    ImageView yourIsRight = footView.findViewById(R.id.exam_your_is_right);

                    TextView analysisContent = footView.findViewById(R.id.analysis_content);
                    TextView pointContent = footView.findViewById(R.id.exam_point_content);
                    TextView pointTitle = footView.findViewById(R.id.exam_point_title);
                    // The footer is added only when the adapter reports no footers yet, so one
                    // adapter never gets two.
                    if (examOptionAdapter.getFooterLayoutCount() != 1) {
                        if (examOptionAdapter.getFooterLayoutCount() == 0) {
                            examOptionAdapter.addFooterView(footView);
                            yourAnswerLayout.setVisibility(View.GONE);
                            rightAnswer.setText(Html.fromHtml(subTrunk.getAnswer()));

                            setRichTextContent(subTrunk.getAnalysis(), analysisContent);
                            pointTitle.setVisibility(View.GONE);
                            pointContent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Outside answer mode a single existing footer is removed, so the row shows
                    // only the options.
                    if (examOptionAdapter.getFooterLayoutCount() == 1) {
                        examOptionAdapter.removeAllFooterView();
                    }
                }
                // The adapter is attached only after its footer state is settled.
                subRecyclerView.setAdapter(examOptionAdapter);
                break;
            case 2://多选
                helper.setVisible(R.id.sub_trunk_recyclerView, true);
                helper.setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subMulRecyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                subMulRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                ExamOptionAdapter mulOptionAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, subTrunk.getOptionList(), mContext);
                subMulRecyclerView.setTag(mulOptionAdapter);
                subMulRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter tag = (ExamOptionAdapter) subMulRecyclerView.getTag();
                        // Multiple choice: the tap toggles the option, then the answer is rebuilt
                        // from every option still marked clicked.
                        tag.setMultiCheckPosition(true, position);
                        // Keys are joined in list order with "@". With options A, B, C and A and C
                        // marked, the loop gives "A@C@" and the trim below gives "A@C". With
                        // nothing marked, an empty string is sent.
                        StringBuilder stringBuilder = new StringBuilder("");
                        List<QuestionContentEntity.EntityBean.OptionBean> data1 = tag.getData();
                        for (int i = 0; i < data1.size(); i++) {
                            if (data1.get(i).isClick()) {
                                stringBuilder.append(data1.get(i).getKey()).append("@");
                            }
                        }
                        // drop the trailing separator
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        ExamSubAnswerMessage answerMessage = new ExamSubAnswerMessage();
                        answerMessage.position = index - 1;
                        answerMessage.subKey = helper.getAdapterPosition() / 2 + 1;
                        answerMessage.subAnswer = stringBuilder.toString();
                        EventBus.getDefault().post(answerMessage);
                    }
                });
                if (isShowAnswer) {
                    View footView = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subMulRecyclerView.getParent(), false);
                    LinearLayout rightAnswerLayout = footView.findViewById(R.id.exam_right_answer_ll);
                    TextView rightAnswer = footView.findViewById(R.id.exam_right_answer);
                    ImageView isRight = footView.findViewById(R.id.exam_is_right);
                    LinearLayout yourAnswerLayout = footView.findViewById(R.id.exam_your_answer_ll);
                    TextView yourAnswer = footView.findViewById(R.id.exam_your_answer);
                    ImageView yourIsRight = footView.findViewById(R.id.exam_your_is_right);

                    TextView analysisContent = footView.findViewById(R.id.analysis_content);
                    TextView pointContent = footView.findViewById(R.id.exam_point_content);
                    TextView pointTitle = footView.findViewById(R.id.exam_point_title);
                    if (mulOptionAdapter.getFooterLayoutCount() != 1) {
                        if (mulOptionAdapter.getFooterLayoutCount() == 0) {
                            mulOptionAdapter.addFooterView(footView);
                            yourAnswerLayout.setVisibility(View.GONE);
                            // Multi-choice answers are stored "@"-separated and shown with commas,
                            // so "A@C" displays as "A,C".
                            rightAnswer.setText(Html.fromHtml(subTrunk.getAnswer().replace("@", ",")));
                            setRichTextContent(subTrunk.getAnalysis(), analysisContent);

                            pointTitle.setVisibility(View.GONE);
                            pointContent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mulOptionAdapter.getFooterLayoutCount() == 1) {
                        mulOptionAdapter.removeAllFooterView();
                    }
                }
                subMulRecyclerView.setAdapter(mulOptionAdapter);
                break;
            case 3://判断
                helper.setVisible(R.id.sub_trunk_recyclerView, true);
                helper.setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subJudRecyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                subJudRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                ExamOptionAdapter examJudAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, subTrunk.getOptionList(), mContext);
                subJudRecyclerView.setTag(examJudAdapter);
                // Judgement rows post answers exactly like single choice: one marked option and
                // its key as subAnswer.
                subJudRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ExamOptionAdapter tag = (ExamOptionAdapter) subJudRecyclerView.getTag();
                        tag.setCheckPosition(position);
                        ExamSubAnswerMessage answerMessage = new ExamSubAnswerMessage();
                        answerMessage.position = index - 1;
                        answerMessage.subKey = helper.getAdapterPosition() / 2 + 1;
                        answerMessage.subAnswer = tag.getItem(position).getKey();
                        EventBus.getDefault().post(answerMessage);
                    }
                });
                // This listener does nothing; taps are handled by the item touch listener above.
                examJudAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
                if (isShowAnswer) {
                    View footView = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subJudRecyclerView.getParent(), false);
                    LinearLayout rightAnswerLayout = footView.findViewById(R.id.exam_right_answer_ll);
                    TextView rightAnswer = footView.findViewById(R.id.exam_right_answer);
                    ImageView isRight = footView.findViewById(R.id.exam_is_right);
                    LinearLayout yourAnswerLayout = footView.findViewById(R.id.exam_your_answer_ll);
                    TextView yourAnswer = footView.findViewById(R.id.exam_your_answer);
                    ImageView yourIsRight = footView.findViewById(R.id.exam_your_is_right);

                    TextView analysisContent = footView.findViewById(R.id.analysis_content);
                    TextView pointContent = footView.findViewById(R.id.exam_point_content);
                    TextView pointTitle = footView.findViewById(R.id.exam_point_title);
                    if (examJudAdapter.getFooterLayoutCount() != 1) {
                        if (examJudAdapter.getFooterLayoutCount() == 0) {
                            examJudAdapter.addFooterView(footView);
                            yourAnswerLayout.setVisibility(View.GONE);
                            rightAnswer.setText(Html.fromHtml(subTrunk.getAnswer()));
                            setRichTextContent(subTrunk.getAnalysis(), analysisContent);

                            pointTitle.setVisibility(View.GONE);
                            pointContent.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (examJudAdapter.getFooterLayoutCount() == 1) {
                        examJudAdapter.removeAllFooterView();
                    }
                }
                subJudRecyclerView.setAdapter(examJudAdapter);
                break;
            case 4://填空
                helper.setVisible(R.id.sub_trunk_recyclerView, true);
                helper.setVisible(R.id.sub_trunk_answer_edit, false);
                final RecyclerView subFillRecyclerView = helper.getView(R.id.sub_trunk_recyclerView);
                // The number of blanks is the number of "@"-separated parts of the correct answer:
                // "x@y@z" gives three.
                String answer = subTrunk.getAnswer();
                String[] split = answer.split("@");
                String userAnswer = subTrunk.getUserAnswer();
                // Reuses this section's list if an earlier bind built one. Both branches below run
                // only when none exists, so entries built before stay untouched.
                editNum = editNumMap.get(item);
                // Blanks are labelled "1,", "2," and so on, and each is filled from the matching
                // part of the saved user answer. With answer "x@y@z" and user answer "a@b", the
                // values are "a", "b" and "". String.split also drops trailing empty parts, so
                // "a@b@" gives the same result.
                if (!TextUtils.isEmpty(userAnswer) && editNum == null) {
                    String[] split1 = userAnswer.split("@");
                    editNum = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        editNum.add(new FillInEntity(i + 1 + ",", i < split1.length ? split1[i] : ""));
                    }
                } else if (TextUtils.isEmpty(userAnswer) && editNum == null) {
                    editNum = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        editNum.add(new FillInEntity(i + 1 + ",", ""));
                    }
                }
                // Stored under this section instance, so the next bind of the row hands the same
                // list to a new ExamFillInAdapter.
                editNumMap.put(item, editNum);
                subFillRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // The same position-based number as the other types is passed to the fill-in
                // adapter together with index; the adapter is marked as serving a sub-question.
                int adapterPosition = helper.getAdapterPosition();
                int subKey = adapterPosition / 2 + 1;
                ExamFillInAdapter fillInAdapter = new ExamFillInAdapter(R.layout.item_fill_in_answer, editNum, index, subKey);
                fillInAdapter.setIsSub(true);
                if (isShowAnswer) {
                    View footView = mLayoutInflater.inflate(R.layout.foot_exam, (ViewGroup) subFillRecyclerView.getParent(), false);
                    LinearLayout rightAnswerLayout = footView.findViewById(R.id.exam_right_answer_ll);
                    TextView rightAnswer = footView.findViewById(R.id.exam_right_answer);
                    ImageView isRight = footView.findViewById(R.id.exam_is_right);
                    LinearLayout yourAnswerLayout = footView.findViewById(R.id.exam_your_answer_ll);
                    TextView yourAnswer = footView.findViewById(R.id.exam_your_answer);
                    ImageView yourIsRight = footView.findViewById(R.id.exam_your_is_right);

                    TextView analysisContent = footView.findViewById(R.id.analysis_content);
                    TextView pointContent = footView.findViewById(R.id.exam_point_content);
                    TextView pointTitle = footView.findViewById(R.id.exam_point_title);
                    if (fillInAdapter.getFooterLayoutCount() != 1) {
                        if (fillInAdapter.getFooterLayoutCount() == 0) {
                            fillInAdapter.addFooterView(footView);
                            yourAnswerLayout.setVisibility(View.GONE);
                            // Fill-in footers also hide the right-or-wrong icon beside the correct
                            // answer.
                            isRight.setVisibility(View.GONE);

                            // Multi-blank answers display with commas, so "x@y" shows as "x,y"; a
                            // single-blank answer is shown as it is.
                            if (subTrunk.getAnswer().contains("@")) {
                                rightAnswer.setText(Html.fromHtml(subTrunk.getAnswer().replace("@", ",")));
                            } else {
                                rightAnswer.setText(Html.fromHtml(subTrunk.getAnswer()));
                            }
                            setRichTextContent(subTrunk.getAnalysis(), analysisContent);

                            pointTitle.setVisibility(View.GONE);
                            pointContent.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (fillInAdapter.getFooterLayoutCount() == 1) {
                        fillInAdapter.removeAllFooterView();
                    }
                }
                subFillRecyclerView.setAdapter(fillInAdapter);
                break;
            case 5://问答


                // Essay rows swap the option list for a text box pre-filled with the saved user
                // answer.
                helper.setVisible(R.id.sub_trunk_answer_edit, true);
                helper.setVisible(R.id.sub_trunk_recyclerView, false);
                helper.setText(R.id.sub_trunk_answer_edit, subTrunk.getUserAnswer());
                final EditText answerEdit = helper.getView(R.id.sub_trunk_answer_edit);
                // The tag records the position at bind time. The focus handler posts only while
                // the holder's current position still matches it, so an edit is not sent under
                // another row's number after the rows have shifted.
                answerEdit.setTag(helper.getAdapterPosition());
                answerEdit.setOnFocusChangeListener((v, hasFocus) -> {
                    if ((Integer) answerEdit.getTag() == helper.getAdapterPosition()) {
                        // The answer is sent once, when the box loses focus, with the full text
                        // typed so far.
                        if (!hasFocus) {
                            ExamSubAnswerMessage subAnswerMessage = new ExamSubAnswerMessage();
                            subAnswerMessage.position = index - 1;
                            subAnswerMessage.subKey = helper.getAdapterPosition() / 2 + 1;
                            subAnswerMessage.subAnswer = answerEdit.getText().toString();
                            EventBus.getDefault().post(subAnswerMessage);
                        }
                    }
                });
                // Essay rows show the answer inline in their own layout rather than in a footer:
                // the knowledge-point rows, the user's-answer row and the right-or-wrong icon are
                // hidden, and the answer and analysis are rendered as rich text.
                if (isShowAnswer) {
                    helper.setVisible(R.id.item_exam_answer_layout, true)
                            .setVisible(R.id.exam_point_title, false)
                            .setVisible(R.id.exam_point_content, false)
                            .setVisible(R.id.exam_your_answer_ll, false)
                            .setVisible(R.id.exam_is_right, false);
                    setRichTextContent(subTrunk.getAnswer(), (TextView) helper.getView(R.id.exam_right_answer));
                    setRichTextContent(subTrunk.getAnalysis(), (TextView) helper.getView(R.id.analysis_content));
                } else {
                    // Outside answer mode the whole inline answer block is hidden.
                    helper.setVisible(R.id.item_exam_answer_layout, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders rich text into view with the shared image settings. A null text is shown as "无", and
     * any exception thrown while building the render also leaves "无" in the view.
     */
    private void setRichTextContent(String answer, TextView view) {
        try {
            String content = answer == null ? "无" : answer;
            RichText.from(content)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)
                    .fix(imageFixCallback)
                    .errorImage((holder, config, textView) -> mContext.getResources().getDrawable(R.drawable.richtext_placeholder))
                    .imageClick(this)
                    .into(view);
        } catch (Exception e) {
            view.setText("无");
        }
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Rebinds every row before leaving for the photo screen.
        notifyDataSetChanged();
        Intent intent = new Intent();
        // Passes every image URL from the tapped text, together with the tapped image's position,
        // so the photo screen can open at that image.
        intent.putExtra(Constant.EXAM_PHOTOS, (Serializable) imageUrls);
        intent.putExtra(Constant.EXAM_PHOTO_INDEX, position);
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 设置显示答案或隐藏答案
     */
    public void setIsShowAnswer(boolean b) {
        // Rebinding every row lets convert rebuild each option and fill-in list with or without
        // its footer, and lets essay rows show or hide their inline answer block.
        isShowAnswer = b;
        notifyDataSetChanged();
    }
}
