/*
 * Renders one exam question and reports the user's answer to the rest of the screen over EventBus.
 * initView reads the total count, the current index and the serialized question bean from the
 * fragment arguments, then picks a layout by the question's type value: 1 to 3 use an option list
 * with a rich-text header, 4 a fill-in list, 5 a free-text box, and any other value a list of
 * sub-trunks. initAnalysis runs from initData and again whenever a Message with what 101 arrives;
 * it adds or removes the answer-and-analysis footer according to isShowAnswer. Answers leave as
 * ExamNormalAnswerMessage posts carrying examIndex minus one, and unRegisterSomething releases
 * RichText and the EventBus registration.
 */
package com.veldenia.app.exam.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.adapter.ExamFillInAdapter;
import com.veldenia.app.exam.adapter.ExamOptionAdapter;
import com.veldenia.app.exam.adapter.ExamSubTrunkAdapter;
import com.veldenia.app.exam.entity.ExamNormalAnswerMessage;
import com.veldenia.app.exam.entity.ExamSection;
import com.veldenia.app.exam.entity.FillInEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the item-click listener for the option list of types 1 to 3, and as the image-click
 * listener for every RichText view it fills.
 */
public class ExamContentFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnImageClickListener {

    @BindView(R.id.exam_question_index)
    TextView examQuestionIndex;
    @BindView(R.id.exam_totalquestionCount)
    TextView examTotalquestionCount;
    @BindView(R.id.exam_typeName)
    TextView examTypeName;
    @BindView(R.id.exam_option_recyclerView)
    RecyclerView examOptionRecyclerView;
    @BindView(R.id.exam_question_content_tv)
    TextView examQuestionContentTv;
    @BindView(R.id.exam_splitview_rl)
    RelativeLayout examSplitviewRl;
    @BindView(R.id.analysis_content)
    TextView answerAnalysisContent;
    @BindView(R.id.exam_point_content)
    TextView answerExamPointContent;
    @BindView(R.id.exam_answer_layout)
    LinearLayout examAnswerLayout;
    @BindView(R.id.exam_answer_edit)
    EditText examAnswerEdit;
    @BindView(R.id.exam_right_answer_ll)
    LinearLayout examRightAnswerLl;
    @BindView(R.id.exam_right_answer)
    TextView examRightAnswer;
    @BindView(R.id.exam_is_right)
    ImageView examIsRight;
    @BindView(R.id.exam_your_answer_ll)
    LinearLayout examYourAnswerLl;
    @BindView(R.id.exam_your_answer)
    TextView examYourAnswer;
    @BindView(R.id.exam_your_is_right)
    ImageView examYourIsRight;
    @BindView(R.id.exam_sub_question_recyclerview)
    RecyclerView examSubQuestionRecyclerview;
    /**
     * Trunk text view inside the option list's header; it is null until getHeaderView inflates the
     * header.
     */
    private TextView examOptionTv;
    /**
     * Read only by initAnalysis; setShowAnswer changes it without refreshing any view.
     */
    private boolean isShowAnswer;
    /**
     * Source of every trunk, answer, analysis and knowledge point shown here, taken from the
     * EXAM_DATA argument.
     */
    private QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean questionsBean;
    /**
     * Chooses the layout in initView and the branch taken in initAnalysis and onItemClick.
     */
    private int questionType;
    /**
     * These footer views are reassigned on every getFooterView call, so they always point at the
     * most recently inflated footer; the option-list and fill-in footers share them.
     */
    private TextView yourAnswer;
    private ImageView yourImg;
    private TextView rightAnswer;
    private ImageView rightImg;
    private LinearLayout yourLl;
    private LinearLayout rightLl;
    private TextView examPointContent;
    private TextView analysisContent;
    private ExamOptionAdapter examOptionAdapter;
    /**
     * One-based as displayed; posted answers carry this value minus one, so question 3 reports
     * position 2.
     */
    private int examIndex;
    private View botoomView;
    private View headView;
    private ExamSubTrunkAdapter examSubTrunkAdapter;
    private TextView subExamPointContent;
    private View subBotoomView;
    private ExamFillInAdapter examFillInAdapter;

    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exam_content;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // The cache directory is set before any of the layout methods below call
        // setRichTextContent.
        RichText.initCacheDir(getActivity());
        // Guarded because initData also registers, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing argument falls back to 0.
        int totalNum = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);
        examTotalquestionCount.setText(String.valueOf(totalNum));
        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);
        examQuestionIndex.setText(String.valueOf(examIndex));
        // The lines that follow dereference this bean without a null check, so the EXAM_DATA
        // argument must be present.
        questionsBean = (QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean) getArguments().getSerializable(Constant.EXAM_DATA);
        examTypeName.setText(questionsBean.getExamQuestion().getExamQuestionType().getName());
        questionType = questionsBean.getExamQuestion().getExamQuestionContent().getTypeValue();
        // Values 1, 2 and 3 share one layout; their differences appear only in onItemClick and
        // addFoot.
        switch (questionType) {
            case 1:
            case 2:
            case 3:
                showQuestion();
                break;
            case 4:
                showFillInQuestion();
                break;
            case 5:
                showAnswerTypeQuestion();
                break;
            default:
                showSubTrunkTypeQuestion();
                break;
        }
    }


    /**
     * Hides the option list and the edit box, shows the split area, and lists each sub-trunk below
     * the main trunk.
     */
    private void showSubTrunkTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        examAnswerEdit.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.VISIBLE);
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), examQuestionContentTv);
        examSubQuestionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean> subTrunks = questionsBean.getExamQuestion().getExamQuestionContent().getSubTrunks();
        List<ExamSection> list = new ArrayList<>();
        // Each sub-trunk adds two sections, a header built from its trunk text followed by a
        // content section holding the bean, so 3 sub-trunks give 6 list items.
        for (int i = 0; i < subTrunks.size(); i++) {
            // Sub-trunks with a null or empty option map get no option list built here.
            LinkedHashMap<String, String> options = subTrunks.get(i).getOptions();
            if (options != null && !options.isEmpty()) {
                List<QuestionContentEntity.EntityBean.OptionBean> optionBeanList = new ArrayList<>();
                // An option is pre-marked when the stored user answer contains its key as a
                // substring, so a stored "A@C" marks options A and C.
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    if (!TextUtils.isEmpty(subTrunks.get(i).getUserAnswer())) {
                        if (subTrunks.get(i).getUserAnswer().contains(entry.getKey())) {
                            optionBeanList.add(new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue(), true));
                        } else {
                            optionBeanList.add(new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue()));
                        }
                    } else {
                        optionBeanList.add(new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue()));
                    }
                }
                // The built list is stored on the sub-trunk bean, which the content section added
                // below carries.
                subTrunks.get(i).setOptionList(optionBeanList);
            }
            list.add(new ExamSection(true, subTrunks.get(i).getTrunk()));
            list.add(new ExamSection(subTrunks.get(i)));
        }
        // Passes the two item layouts, the sections and examIndex.
        examSubTrunkAdapter = new ExamSubTrunkAdapter(R.layout.item_sub_trunk, R.layout.item_sub_head_exam, list, examIndex);
        examSubQuestionRecyclerview.setAdapter(examSubTrunkAdapter);
    }


    private void showAnswerTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examAnswerEdit.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.GONE);
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), examQuestionContentTv);
        // A record with no user answer shows an empty box.
        String answer = questionsBean.getExamQuestionRecord().getUserAnswer() == null ? "" : questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer();
        examAnswerEdit.setText(answer);
        // The answer is posted only when the box loses focus; text typed while it keeps focus is
        // not reported.
        examAnswerEdit.setOnFocusChangeListener((view, isFocus) -> {
            if (!isFocus) {
                ExamNormalAnswerMessage examNormalAnswerMessage = new ExamNormalAnswerMessage();
                examNormalAnswerMessage.position = examIndex - 1;
                examNormalAnswerMessage.answer = examAnswerEdit.getText().toString();
                EventBus.getDefault().post(examNormalAnswerMessage);
            }
        });
    }

    /**
     * The number of blanks comes from the correct answer; the user's answer only fills them.
     */
    private void showFillInQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), examQuestionContentTv);
        String answer = questionsBean.getExamQuestion().getExamQuestionContent().getAnswer();
        String userAnswerStr = questionsBean.getExamQuestionRecord().getUserAnswer() == null ? "" : questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer();
        // A correct answer of "x@y@z" gives 3 blanks.
        String[] rightArray = answer.split("@");
        List<FillInEntity> fillInEntityList = new ArrayList<>();
        // With a stored answer "a@" and 3 blanks, uArray is ["a"], so the entries are "1," with
        // "a", and "2," and "3," with "".
        if (!TextUtils.isEmpty(userAnswerStr)) {
            String[] uArray = userAnswerStr.split("@");
            for (int i = 0; i < rightArray.length; i++) {
                // trailing empty blanks are dropped by split
                fillInEntityList.add(new FillInEntity((i + 1) + ",", i < uArray.length ? uArray[i] : ""));
            }
        } else {
            // Without a stored answer every blank starts empty, labelled "1,", "2," and so on.
            for (int i = 0; i < rightArray.length; i++) {
                fillInEntityList.add(new FillInEntity((i + 1) + ",", ""));
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        examSubQuestionRecyclerview.setLayoutManager(linearLayoutManager);
        examFillInAdapter = new ExamFillInAdapter(R.layout.item_fill_in_answer, fillInEntityList, examIndex, -1);
        // Any child click scrolls this list back to position 0.
        examFillInAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            moveToPosition(linearLayoutManager, examSubQuestionRecyclerview, 0);
        });
        examSubQuestionRecyclerview.setAdapter(examFillInAdapter);
    }

    /**
     * Hides the split area and shows the option list, whose header holds the trunk.
     */
    private void showQuestion() {
        examSplitviewRl.setVisibility(View.GONE);
        examOptionRecyclerView.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        examOptionAdapter = new ExamOptionAdapter(R.layout.item_exam_begin_tab, questionsBean.getExamQuestion().getExamQuestionContent().getOptionList(), getActivity());
        examOptionAdapter.setOnItemClickListener(this);
        // Must come before the next line, because getHeaderView is what creates examOptionTv.
        initHead();
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), examOptionTv);
        examOptionRecyclerView.setAdapter(examOptionAdapter);
    }

    /**
     * Only sets the flag; the views change on the next initAnalysis call.
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    /**
     * Handles only Messages whose what is 101; obj is cast to boolean, so any other obj type
     * throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowAnswer(Message message) {
        // Applies the new flag at once through initAnalysis.
        if (message.what == 101) {
            isShowAnswer = (boolean) message.obj;
            initAnalysis();
        }
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applies the current isShowAnswer, which is false unless setShowAnswer was called
        // earlier.
        initAnalysis();
    }

    /**
     * Renders HTML-like content, including images, into the given TextView through RichText.
     */
    private void setRichTextContent(String content, TextView tv) {
        try {
            // A null content is shown as the fallback text 无; images scale with fit_center, and
            // failed images use the placeholder drawable.
            RichText.from(content == null ? "无" : content).clickable(true).scaleType(ImageHolder.ScaleType.fit_center)
                    .errorImage((imageHolder, config, textView) -> getResources().getDrawable(R.drawable.richtext_placeholder))
                    .fix(new ImageFixCallback() {
                        @Override
                        public void onLoading(ImageHolder imageHolder) {
                        }

                        @Override
                        public void onSizeReady(ImageHolder imageHolder, int width, int height, ImageHolder.SizeHolder sizeHolder) {
                        }

                        @Override
                        public void onImageReady(ImageHolder imageHolder, int width, int height) {
                            // Sizes each loaded image to its own reported width and height.
                            imageHolder.setSize(width, height);
                        }

                        @Override
                        public void onFailure(ImageHolder imageHolder, Exception e) {

                        }

                        @Override
                        public void onInit(ImageHolder imageHolder) {
                        }
                    }).imageClick(this).into(tv);
        } catch (Exception e) {
            // Any exception during RichText setup leaves the plain fallback text 无 in the view.
            tv.setText("无");
        }
    }

    /**
     * 跳到查看大图界面
     *
     * @param imageUrls 大图地址的集合
     * @param index     从第几张图片开始看起
     */
    private void startShowBigPhoto(Serializable imageUrls, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXAM_PHOTOS, imageUrls);
        bundle.putInt(Constant.EXAM_PHOTO_INDEX, index);
        // The photo list and the start index travel under EXAM_PHOTOS and EXAM_PHOTO_INDEX.
        startActivity(ExamPhotoActivity.class, bundle);
    }

    /**
     * Adds the trunk header to the option adapter; call only after examOptionAdapter is created.
     */
    private void initHead() {
        View headerView = getHeaderView();
        examOptionAdapter.addHeaderView(headerView);
    }

    private View getHeaderView() {
        // The parent is passed for layout parameters only; attachToRoot is false, so the adapter
        // attaches the header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam, (ViewGroup) examOptionRecyclerView.getParent(), false);
        examOptionTv = (TextView) headView.findViewById(R.id.exam_option_content);
        return headView;
    }

    /**
     * The default branch dereferences examSubTrunkAdapter, which only showSubTrunkTypeQuestion
     * creates, so initView must have run first.
     */
    private void initAnalysis() {
        switch (questionType) {
            case 1:
            case 2:
            case 3:
                if (isShowAnswer) {
                    addFoot();
                } else {
                    removeFoot();
                }
                break;
            case 4:
                if (isShowAnswer) {
                    addFillInFoot();
                } else {
                    removeFillInFoot();
                }
                break;
            case 5:
                // Type 5 uses views already in the fragment layout instead of an adapter footer.
                if (isShowAnswer) {
                    examAnswerLayout.setVisibility(View.VISIBLE);
                    // The user's-answer row and the correctness mark stay hidden; only the correct
                    // answer, analysis and points show.
                    examYourAnswerLl.setVisibility(View.GONE);
                    examIsRight.setVisibility(View.GONE);
                    setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer(), examRightAnswer);
                    setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis(), answerAnalysisContent);
                    // Knowledge points are joined one per line, so values "A" and "B" give
                    // "A\nB\n"; a null map leaves the builder empty.
                    LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
                    StringBuilder builder = new StringBuilder();
                    if (loresetDataMap != null) {
                        for (Map.Entry<String, String> stringStringEntry : loresetDataMap.entrySet()) {
                            builder.append(stringStringEntry.getValue());
                            builder.append("\n");
                        }
                    }
                    setRichTextContent(builder.toString(), answerExamPointContent);
                } else {
                    examAnswerLayout.setVisibility(View.GONE);
                }

                break;
            default:
                if (isShowAnswer) {
                    addSubFoot();
                } else {
                    removeSubFoot();
                }
                // Passes the flag to the sub-trunk adapter on every call, whether the footer was
                // added or removed.
                examSubTrunkAdapter.setIsShowAnswer(isShowAnswer);
                break;
        }
    }

    /**
     * Removes the footer only when exactly one is attached; a null adapter is ignored.
     */
    private void removeFillInFoot() {
        if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 1) {
            examFillInAdapter.removeAllFooterView();
        }
    }

    /**
     * Inflates a footer on every call, which rebinds the shared footer fields to it, but attaches
     * it only when the adapter has no footer yet, so repeated shows never stack footers.
     */
    private void addFillInFoot() {
        View footerView = getFooterView();
        if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 1) {
        } else if (examFillInAdapter != null && examFillInAdapter.getFooterLayoutCount() == 0) {
            examFillInAdapter.addFooterView(footerView);
            yourLl.setVisibility(View.GONE);
            // Hides the correctness mark and the user's-answer row, showing only the correct
            // answer.
            rightImg.setVisibility(View.GONE);
            // A correct answer "x@y" is shown as "x,y".
            if (questionsBean.getExamQuestion().getExamQuestionContent().getAnswer().contains("@")) {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer().replace("@", ",")));
            } else {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer()));
            }
            // A null analysis is shown as 无.
            String content = questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis() == null ? "无" : questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis();
            setRichTextContent(content, analysisContent);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
            StringBuilder builder = new StringBuilder();
            if (loresetDataMap != null) {
                for (Map.Entry<String, String> stringStringEntry : loresetDataMap.entrySet()) {
                    builder.append(stringStringEntry.getValue());
                    builder.append("\n");
                }
            }
            setRichTextContent(builder.toString(), examPointContent);
        }
    }

    /**
     * Same footer logic as the fill-in version, applied to the option list.
     */
    private void addFoot() {
        View footerView = getFooterView();
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {
        } else if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
            examOptionAdapter.addFooterView(footerView);
            // Hides only the user's-answer row; unlike the fill-in footer, the correctness mark
            // stays as inflated.
            yourLl.setVisibility(View.GONE);
            // Only type 2 rewrites "@", so a stored "A@C" is shown as "A,C".
            if (questionType == 2) {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer().replace("@", ",")));
            } else {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer()));
            }
            setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis(), analysisContent);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
            StringBuilder builder = new StringBuilder();
            if (loresetDataMap != null) {
                for (Map.Entry<String, String> stringStringEntry : loresetDataMap.entrySet()) {
                    builder.append(stringStringEntry.getValue());
                    builder.append("\n");
                }
            }
            setRichTextContent(builder.toString(), examPointContent);
        }
    }

    private void removeFoot() {
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {
            examOptionAdapter.removeAllFooterView();
        }
    }

    /**
     * The sub-trunk footer carries only the knowledge points.
     */
    private void addSubFoot() {
        View footerView = getSubFootView();
        // As with the other footers, a footer is added only when none is attached.
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {
        } else if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 0) {
            examSubTrunkAdapter.addFooterView(footerView);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
            StringBuilder builder = new StringBuilder();
            if (loresetDataMap != null) {
                for (Map.Entry<String, String> stringStringEntry : loresetDataMap.entrySet()) {
                    builder.append(stringStringEntry.getValue());
                    builder.append("\n");
                }
            }
            setRichTextContent(builder.toString(), subExamPointContent);
        }
    }


    private void removeSubFoot() {
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {
            examSubTrunkAdapter.removeAllFooterView();
        }
    }


    /**
     * Inflates foot_exam using the option list's parent for layout parameters, even when the
     * footer goes to the fill-in adapter.
     */
    private View getFooterView() {
        botoomView = getActivity().getLayoutInflater().inflate(R.layout.foot_exam, (ViewGroup) examOptionRecyclerView.getParent(), false);
        rightLl = (LinearLayout) botoomView.findViewById(R.id.exam_right_answer_ll);
        rightAnswer = (TextView) botoomView.findViewById(R.id.exam_right_answer);
        rightImg = (ImageView) botoomView.findViewById(R.id.exam_is_right);
        yourLl = (LinearLayout) botoomView.findViewById(R.id.exam_your_answer_ll);
        yourAnswer = (TextView) botoomView.findViewById(R.id.exam_your_answer);
        yourImg = (ImageView) botoomView.findViewById(R.id.exam_your_is_right);
        analysisContent = (TextView) botoomView.findViewById(R.id.analysis_content);
        examPointContent = (TextView) botoomView.findViewById(R.id.exam_point_content);
        return botoomView;
    }

    /**
     * The sub-trunk footer is inflated against the same parent, with the same attachToRoot false.
     */
    private View getSubFootView() {
        subBotoomView = getActivity().getLayoutInflater().inflate(R.layout.sub_foot_exam, (ViewGroup) examOptionRecyclerView.getParent(), false);
        subExamPointContent = (TextView) subBotoomView.findViewById(R.id.sub_exam_point_content);
        return subBotoomView;
    }

    /**
     * Only types 1 to 3 set this listener; types 1 and 3 select a single option, and type 2
     * toggles one of several.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (questionType) {
            case 1:
                // Marks the tapped option in the adapter, then posts its key.
                examOptionAdapter.setCheckPosition(position);
                sentToNext(examOptionAdapter, position);
                break;
            case 2:
                // Toggles the tapped option, then posts the keys of all selected options.
                examOptionAdapter.setMultiCheckPosition(true, position);
                sendToMultiOptionData(examOptionAdapter, position);
                break;
            case 3:
                examOptionAdapter.setCheckPosition(position);
                sentToNext(examOptionAdapter, position);
                break;
        }
    }

    /**
     * Rebuilds the whole answer from the adapter's click flags instead of the tapped item alone.
     */
    private void sendToMultiOptionData(ExamOptionAdapter examOptionAdapter, int position) {
        List<QuestionContentEntity.EntityBean.OptionBean> data = examOptionAdapter.getData();
        StringBuilder answer = new StringBuilder("");
        // Options A and C selected give "A@C@"; the trailing separator is then removed to give
        // "A@C".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isClick()) {
                answer.append(data.get(i).getKey());
                answer.append("@");
            }
        }
        // With nothing selected the builder stays empty, the deletion is skipped, and an empty
        // answer is posted.
        if (answer.length() != 0)
            answer.deleteCharAt(answer.length() - 1);
        ExamNormalAnswerMessage examNormalAnswerMessage = new ExamNormalAnswerMessage();
        examNormalAnswerMessage.position = examIndex - 1;
        examNormalAnswerMessage.answer = answer.toString();
        EventBus.getDefault().post(examNormalAnswerMessage);
    }

    /**
     * Posts only the tapped option's key as the answer, for example "B".
     */
    private void sentToNext(ExamOptionAdapter adapter, int position) {
        ExamNormalAnswerMessage examNormalAnswerMessage = new ExamNormalAnswerMessage();
        examNormalAnswerMessage.position = examIndex - 1;
        examNormalAnswerMessage.answer = adapter.getItem(position).getKey();
        EventBus.getDefault().post(examNormalAnswerMessage);
    }


    @Override
    public void unRegisterSomething() {
        // Releases RichText and then unregisters, undoing the setup in initView and initData.
        RichText.recycle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Scrolls so that the given adapter position is visible, and at the top when it is already on
     * screen.
     */
    private void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int position) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // At or above the first visible item, scrollToPosition is enough; on an empty list both
        // visible positions are -1, so position 0 takes the last branch instead.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // For a visible target the child index is position minus firstItem; with first 2 and
            // target 4 this reads child 2 and scrolls by its top offset, moving it to the top.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }


    /**
     * Receives taps on images rendered by setRichTextContent and opens the photo viewer at the
     * tapped image.
     */
    @Override
    public void imageClicked(List<String> list, int position) {
        // The RichText list is cast to Serializable so it can go into the Bundle.
        startShowBigPhoto((Serializable) list, position);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String error) {

    }
}
