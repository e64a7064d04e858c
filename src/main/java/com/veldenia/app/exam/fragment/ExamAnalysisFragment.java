/*
 * A fragment that shows the reviewed answer and explanation for one exam question, with an
 * optional self-scoring input when the screen is in evaluation mode. initData reads the question,
 * its position and the evaluation flag from the arguments, then picks a layout from the question's
 * type value. Option and sub-question types go in a RecyclerView with an inflated header and
 * footer, and the answer types 4 and 5 go in a ScrollView. Rich text for the stem, analysis and
 * knowledge points goes through setRichTextContent. Score typed into either input box is checked
 * against the question's score and reported over EventBus.
 */
package com.veldenia.app.exam.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.adapter.ExamOptionAnalysisAdapter;
import com.veldenia.app.exam.adapter.ExamSubTrunkAnalysisAdapter;
import com.veldenia.app.exam.entity.ExamEvalMsg;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one analysed question; it also renders rich text with clickable images and watches
 * the ScrollView layout's score input box.
 */
public class ExamAnalysisFragment extends BaseFragment implements OnImageClickListener, TextWatcher {
    /**
     * The question and the user's answer record, read from the arguments in initData; almost every
     * later step reads from it.
     */
    private QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean questionsBean;
    private ExamOptionAnalysisAdapter examOptionAdapter;
    private ExamSubTrunkAnalysisAdapter examSubTrunkAdapter;
    private View headView;
    private View botoomView;
    /**
     * Stem view inside the header; it is reassigned each time getHeaderView inflates a header, so
     * it must be set before the stem is rendered into it.
     */
    private TextView analysisOptionTv;
    private TextView rightAnswer;
    private TextView yourAnswer;
    private TextView analysisPointContent;
    private TextView analysisFootContent;
    private LinearLayout rightLl;
    private LinearLayout yourLl;
    private LinearLayout subUserInputLayout;
    private TextView subTrunkScore;
    private EditText subUserInput;
    private ImageView rightImg;
    private ImageView yourImg;
    private View subBotoomView;
    private TextView subExamPointContent;
    /**
     * Posted when the typed score is out of range; its what is 123 and its arg1 carries the
     * question position.
     */
    private Message message;
    /**
     * Posted, with what set to 124, when the typed score is valid; the same instance is reused for
     * every post.
     */
    private Message msg;
    /**
     * Carries this question's record id and the last valid self score to EventBus subscribers.
     */
    private ExamEvalMsg examEvalMsg;
    private int examIndex;

    /**
     * Upper bound for a valid self score, taken from the question's score when the score input is
     * set up.
     */
    private int userScore;

    @BindView(R.id.analysis_question_index)
    TextView analysisQuestionIndex;
    @BindView(R.id.analysis_totalquestionCount)
    TextView analysisTotalquestionCount;
    @BindView(R.id.analysis_typeName)
    TextView analysisTypeName;
    @BindView(R.id.analysis_question_content_tv)
    TextView analysisQuestionContentTv;
    @BindView(R.id.exam_is_right)
    ImageView examIsRight;
    @BindView(R.id.exam_your_is_right)
    ImageView examYourIsRight;
    @BindView(R.id.exam_right_answer)
    TextView examRightAnswer;
    @BindView(R.id.exam_right_answer_ll)
    LinearLayout examRightAnswerLl;
    @BindView(R.id.exam_your_answer)
    TextView examYourAnswer;
    @BindView(R.id.exam_your_answer_ll)
    LinearLayout examYourAnswerLl;
    @BindView(R.id.analysis_content)
    TextView analysisContent;
    @BindView(R.id.exam_point_title)
    TextView examPointTitle;
    @BindView(R.id.exam_point_content)
    TextView examPointContent;
    @BindView(R.id.exam_score_trunk)
    TextView examScoreTrunk;
    @BindView(R.id.exam_score_user)
    EditText examScoreUser;
    @BindView(R.id.analysis_recyclerView)
    RecyclerView analysisRecyclerView;

    @BindView(R.id.analysis_answerType_layout)
    ScrollView analysisAnswerTypeLayout;
    @BindView(R.id.user_input_score)
    LinearLayout userInputScore;
    @BindView(R.id.analysis_content_toolBar)
    Toolbar analysisContentToolBar;

    /**
     * Type value from the question content that chooses the layout in initData: 1 and 3 single
     * option, 2 multiple option, 4 and 5 written answer, any other value sub-questions.
     */
    private int questionType;
    /**
     * True when the screen is in evaluation mode; it shows the score input and always gives the
     * toolbar the first colour.
     */
    private boolean isEval;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_analysis;
    }

    @Override
    protected void initView() {
        RichText.initCacheDir(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing count or position falls back to 0 and is shown as "0".
        int totalNum = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);
        // Both messages are created once here and reused by sendInputErrorMsg, so their what
        // values must be set before any text change can post them.
        message = new Message();
        msg = new Message();
        message.what = 123;
        msg.what = 124;

        examEvalMsg = new ExamEvalMsg();
        analysisTotalquestionCount.setText(String.valueOf(totalNum));

        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);
        message.arg1 = examIndex;
        analysisQuestionIndex.setText(String.valueOf(examIndex));

        // The question must have been put in the arguments as a Serializable; without it, the next
        // line fails on null.
        questionsBean = (QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean) getArguments().getSerializable(Constant.EXAM_DATA);
        analysisTypeName.setText(questionsBean.getExamQuestion().getExamQuestionType().getName());
        questionType = questionsBean.getExamQuestion().getExamQuestionContent().getTypeValue();
        isEval = getArguments().getBoolean(Constant.EXAM_EVAL_KEY, false);

        // Evaluation mode and correct answers share the first toolbar colour, and only a wrong
        // answer outside evaluation gets the second.
        if (isEval || questionsBean.getExamQuestionRecord().isRight()) {
            analysisContentToolBar.setBackgroundResource(R.color.col_d5f4ec);
        } else {
            analysisContentToolBar.setBackgroundResource(R.color.col_f7e3e3);
        }

        // Example: a type value of 2 calls showOptionType(true), so the footer shows the correct
        // and given answers with "@" turned into ",".
        switch (questionType) {
            case 1:
            case 3:
                showOptionType(false);
                break;
            case 2:
                showOptionType(true);
                break;
            case 4:
            case 5:
                showAnswerType();
                break;
            default:
                showSubType();
                break;
        }
        // The id is set after the layout is built, so a valid score typed later posts the message
        // with the right question id.
        examEvalMsg.questionId = questionsBean.getExamQuestionRecord().getId();
    }

    /**
     * Builds the sub-question layout: each sub stem becomes a section header followed by one item
     * holding that sub-question, so the adapter gets twice as many entries as there are
     * sub-questions.
     */
    private void showSubType() {
        analysisAnswerTypeLayout.setVisibility(View.GONE);
        analysisRecyclerView.setVisibility(View.VISIBLE);
        List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean> subTrunksBeanList = questionsBean.getExamQuestion().getExamQuestionContent().getSubTrunks();
        analysisRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        ArrayList<ExamSection> data = new ArrayList<>();

        // Example: three sub-questions yield six entries, in the order header1, item1, header2,
        // item2, header3, item3.
        for (int i = 0; i < subTrunksBeanList.size(); i++) {
            if (questionsBean.getExamQuestionRecord().getUserAnswer() != null) {
                if (questionsBean.getExamQuestionRecord().getUserAnswer().getSub() != null) {

                    // Sub answers are keyed by the 1-based position as a string, so the first
                    // sub-question reads key "1"; a missing key gives null.
                    String answer = questionsBean.getExamQuestionRecord().getUserAnswer().getSub().get(String.valueOf(i + 1));
                    subTrunksBeanList.get(i).setUserAnswer(answer);

                }
            }
            ExamSection section = new ExamSection(true, subTrunksBeanList.get(i).getTrunk());
            data.add(section);
            ExamSection subTrunk = new ExamSection(subTrunksBeanList.get(i));
            data.add(subTrunk);
        }
        examSubTrunkAdapter = new ExamSubTrunkAnalysisAdapter(R.layout.item_sub_trunk_analysis, R.layout.item_sub_head_exam, data, questionsBean.getQuestionId());
        // The header must be added before the stem is rendered, because getHeaderView is what
        // binds analysisOptionTv.
        initSubTypeHead();
        addSubFoot();
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), analysisOptionTv);

        analysisRecyclerView.setAdapter(examSubTrunkAdapter);
    }

    /**
     * Fills the ScrollView layout for written answers: stem, correct answer, the user's answer,
     * the analysis and the knowledge points. Both right/wrong icons are hidden here.
     */
    private void showAnswerType() {
        analysisAnswerTypeLayout.setVisibility(View.VISIBLE);
        analysisRecyclerView.setVisibility(View.GONE);

        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), analysisQuestionContentTv);
        examYourAnswerLl.setVisibility(View.VISIBLE);

        examIsRight.setVisibility(View.GONE);
        examYourIsRight.setVisibility(View.GONE);

        // This fragment is registered as the watcher, so typing here goes through afterTextChanged
        // to sendInputErrorMsg.
        if (isEval) {
            userInputScore.setVisibility(View.VISIBLE);
            userScore = questionsBean.getScore();
            examScoreTrunk.setText(String.valueOf(userScore));

            examScoreUser.addTextChangedListener(this);
        }

        // Type 4 answers store several parts joined by "@"; for example "x@y" is shown as "x,y".
        // The correct answer is parsed as HTML, but the user's answer is set as plain text.
        if (questionType == 4) {
            examRightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer().replace("@", ",")));
            // A null answer object or an empty answer string both show the "you did not answer
            // this question" text.
            if (questionsBean.getExamQuestionRecord().getUserAnswer() == null
                    || TextUtils.isEmpty(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer())) {
                examYourAnswer.setText("您没有回答该题目");
            } else {
                examYourAnswer.setText(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer().replace("@", ","));
            }
        } else {
            examRightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer()));

            if (questionsBean.getExamQuestionRecord().getUserAnswer() == null
                    || TextUtils.isEmpty(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer())) {
                examYourAnswer.setText("您没有回答该题目");
            } else {
                examYourAnswer.setText(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer());
            }
        }
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis(), analysisContent);
        LinkedHashMap<String, String> map = questionsBean.getExamQuestion().getLoresetDataMap();
        // Knowledge points are only rendered when the map has entries; otherwise the view keeps
        // its layout content. Values are joined in insertion order, each followed by a newline.
        if (map != null && !map.isEmpty()) {
            StringBuffer sb = new StringBuffer();

            Iterator<Map.Entry<String, String>> entry = map.entrySet().iterator();
            while (entry.hasNext()) {
                String temp = entry.next().getValue();
                sb.append(temp + "\n");
            }
            setRichTextContent(sb.toString(), examPointContent);
        }

    }


    /**
     * Builds the option list for single (isChoices false) and multiple (isChoices true) choice
     * questions, and marks which options the user picked.
     */
    private void showOptionType(boolean isChoices) {
        analysisAnswerTypeLayout.setVisibility(View.GONE);
        analysisRecyclerView.setVisibility(View.VISIBLE);
        analysisRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Options keep the map's insertion order, so the list rows follow the order the data
        // gives.
        LinkedHashMap<String, String> optionMap = questionsBean.getExamQuestion().getExamQuestionContent().getOptions();
        QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionRecordBean examQuestionRecord = questionsBean.getExamQuestionRecord();

        ArrayList<QuestionContentEntity.EntityBean.OptionBean> temp = new ArrayList<>();
        // With no recorded answer, each option is built with the two-argument constructor and
        // carries no picked flag.
        if (examQuestionRecord.getUserAnswer() == null || TextUtils.isEmpty(examQuestionRecord.getUserAnswer().getAnswer())) {
            //没有回答此道题   或者 此项为null
            Iterator iter = optionMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                temp.add(new QuestionContentEntity.EntityBean.OptionBean(key, val));
            }
        } else {
            //有选项回答
            Iterator iter = optionMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                // An option is marked picked when its key occurs anywhere in the answer string;
                // for example the answer "A@C" marks the keys "A" and "C" and leaves "B" unmarked.
                if (examQuestionRecord.getUserAnswer().getAnswer().contains(key)) {
                    temp.add(new QuestionContentEntity.EntityBean.OptionBean(key, val, true));
                } else {
                    temp.add(new QuestionContentEntity.EntityBean.OptionBean(key, val, false));
                }
            }
        }
        // The adapter gets the correct answer string and isChoices, so it can compare each row
        // against the correct answer itself.
        examOptionAdapter = new ExamOptionAnalysisAdapter(R.layout.item_exam_begin_tab, temp, getActivity(), questionsBean.getExamQuestion().getExamQuestionContent().getAnswer(), isChoices);
        initHead();
        addFoot();
        setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getTrunk(), analysisOptionTv);
        analysisRecyclerView.setAdapter(examOptionAdapter);
    }


    /**
     * Inflates a fresh header and attaches it to the option adapter; this has to run before
     * addFoot and before the stem is rendered.
     */
    private void initHead() {
        View head = getHeaderView();
        examOptionAdapter.addHeaderView(head);
    }

    /**
     * Same as initHead, but for the sub-question adapter.
     */
    private void initSubTypeHead() {

        View head = getHeaderView();
        examSubTrunkAdapter.addHeaderView(head);
    }

    /**
     * Adds the sub-question footer with the knowledge points at most once: it returns when one
     * footer is already present, and it only adds a footer when there is none. The footer is
     * inflated before either check.
     */
    private void addSubFoot() {
        View footer = getSubFootView();
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 1) {
            return;
        }
        if (examSubTrunkAdapter != null && examSubTrunkAdapter.getFooterLayoutCount() == 0) {
            examSubTrunkAdapter.addFooterView(footer);

            LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
            StringBuffer sb = new StringBuffer();
            // A null map leaves the buffer empty, and an empty string is still passed on rather
            // than null, so the "none" text is not used here.
            if (loresetDataMap != null) {
                Iterator<Map.Entry<String, String>> entry = loresetDataMap.entrySet().iterator();
                while (entry.hasNext()) {
                    String temp = entry.next().getValue();
                    sb.append(temp + "\n");
                }
            }
            setRichTextContent(sb.toString(), subExamPointContent);
        }
    }

    /**
     * Inflates with the list's parent only to get layout params; attachToRoot is false, so the
     * adapter alone places the view.
     */
    private View getSubFootView() {
        subBotoomView = getActivity().getLayoutInflater().inflate(R.layout.sub_foot_exam, (ViewGroup) analysisRecyclerView.getParent(), false);
        subExamPointContent = subBotoomView.findViewById(R.id.sub_exam_point_content);

        return subBotoomView;
    }

    /**
     * Inflates the shared header used by both list layouts. It binds the stem view and the score
     * input, and resets userScore to the question's score.
     */
    private View getHeaderView() {
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam_eval, (ViewGroup) analysisRecyclerView.getParent(), false);

        analysisOptionTv = headView.findViewById(R.id.exam_option_content);

        subUserInputLayout = headView.findViewById(R.id.user_input_score);
        // The score row is shown only in evaluation mode, but its watcher below is attached in
        // every mode.
        if (isEval) {
            subUserInputLayout.setVisibility(View.VISIBLE);
        } else {
            subUserInputLayout.setVisibility(View.GONE);
        }
        subTrunkScore = headView.findViewById(R.id.exam_score_trunk);
        userScore = questionsBean.getScore();
        subTrunkScore.setText(String.valueOf(userScore));
        subUserInput = headView.findViewById(R.id.exam_score_user);
        // Only afterTextChanged acts, and it reads the whole current text, so each keystroke
        // checks the full value.
        subUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = subUserInput.getText().toString();
                sendInputErrorMsg(temp);

            }
        });

        return headView;
    }


    /**
     * Adds the option footer at most once, guarded like addSubFoot. It fills the given answer and
     * its right or wrong icon, the correct answer, the analysis and the knowledge points.
     */
    private void addFoot() {
        View footer = getFooterView();
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 1) {
            return;
        }
        if (examOptionAdapter != null && examOptionAdapter.getFooterLayoutCount() == 0) {
            examOptionAdapter.addFooterView(footer);
            yourLl.setVisibility(View.VISIBLE);
            // The icon comes only from the record's isRight flag, not from comparing the answer
            // strings here.
            if (questionsBean.getExamQuestionRecord().isRight()) {
                yourImg.setBackgroundResource(R.drawable.answer_right);
            } else {
                yourImg.setBackgroundResource(R.drawable.answer_wrong);
            }

            // Multiple-choice answers are stored as keys joined by "@", so "A@C" is shown as "A,C"
            // in both the correct and the given answer.
            if (questionType == 2) {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer().replace("@", ",")));

                if (questionsBean.getExamQuestionRecord().getUserAnswer() == null
                        || TextUtils.isEmpty(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer())) {
                    yourAnswer.setText("您没有回答该题目");
                } else {
                    yourAnswer.setText(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer().replace("@", ","));
                }
            } else {
                rightAnswer.setText(Html.fromHtml(questionsBean.getExamQuestion().getExamQuestionContent().getAnswer()));

                if (questionsBean.getExamQuestionRecord().getUserAnswer() == null
                        || TextUtils.isEmpty(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer())) {
                    yourAnswer.setText("您没有回答该题目");
                } else {
                    yourAnswer.setText(questionsBean.getExamQuestionRecord().getUserAnswer().getAnswer());
                }
            }


            // Analysis and knowledge points go through setRichTextContent, so images in them open
            // the photo viewer when clicked.
            setRichTextContent(questionsBean.getExamQuestion().getExamQuestionContent().getAnalysis(), analysisFootContent);
            LinkedHashMap<String, String> loresetDataMap = questionsBean.getExamQuestion().getLoresetDataMap();
            StringBuffer sb = new StringBuffer();
            if (loresetDataMap != null) {
                Iterator<Map.Entry<String, String>> entry = loresetDataMap.entrySet().iterator();
                while (entry.hasNext()) {
                    String temp = entry.next().getValue();
                    sb.append(temp + "\n");
                }
            }
            setRichTextContent(sb.toString(), analysisPointContent);
        }
    }

    /**
     * Inflates the option footer and binds its views into fields, which addFoot then fills in.
     */
    private View getFooterView() {
        botoomView = getActivity().getLayoutInflater().inflate(R.layout.foot_exam, (ViewGroup) analysisRecyclerView.getParent(), false);
        rightLl = (LinearLayout) botoomView.findViewById(R.id.exam_right_answer_ll);
        rightAnswer = (TextView) botoomView.findViewById(R.id.exam_right_answer);
        rightImg = (ImageView) botoomView.findViewById(R.id.exam_is_right);

        yourLl = (LinearLayout) botoomView.findViewById(R.id.exam_your_answer_ll);
        yourAnswer = (TextView) botoomView.findViewById(R.id.exam_your_answer);
        yourImg = (ImageView) botoomView.findViewById(R.id.exam_your_is_right);

        analysisFootContent = (TextView) botoomView.findViewById(R.id.analysis_content);
        analysisPointContent = (TextView) botoomView.findViewById(R.id.exam_point_content);
        return botoomView;
    }

    /**
     * Size hooks for RichText images; only onSizeReady and onImageReady change any size, and the
     * width and height locals are read but not used.
     */
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {
            int tempWidth = holder.getWidth();
            int tempHight = holder.getHeight();
        }

        @Override
        public void onLoading(ImageHolder holder) {
            int tempWidth = holder.getWidth();
            int tempHight = holder.getHeight();
        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            int tempWidth = sizeHolder.getWidth();
            int tempHight = sizeHolder.getHeight();

            sizeHolder.setSize(300, 300);
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            int tempWidth = holder.getWidth();
            int tempHight = holder.getHeight();

            // Once loaded, the holder takes the width and height the library reports for the
            // image.
            holder.setSize(width, height);
        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {

        }
    };


    /**
     * Renders HTML-like content into a TextView through RichText. Null content shows "无" ("none"),
     * and any exception thrown while building or applying the render also falls back to "none".
     */
    private void setRichTextContent(String content, TextView tv) {
        try {

            // Content other than null is prefixed with "<p>". Images are fitted centred, sized by
            // imageFixCallback, replaced by the placeholder drawable on error, and their clicks go
            // to imageClicked.
            RichText.from(content == null ? "无" : ("<p>" + content)).clickable(true).scaleType(ImageHolder.ScaleType.fit_center)
                    .fix(imageFixCallback)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            Drawable drawable = getResources().getDrawable(R.drawable.richtext_placeholder);
                            return drawable;
                        }
                    })
                    .imageClick(this)
                    .into(tv);
        } catch (Exception e) {
            // The plain fallback text keeps the view from staying blank when rendering throws.
            tv.setText("无");
        }


    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }

    /**
     * Releases the library's resources through RichText.recycle.
     */
    @Override
    public void unRegisterSomething() {
        RichText.recycle();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // The cast works only if the list object the library passes implements Serializable;
        // otherwise it throws ClassCastException.
        startShowBigPhoto((Serializable) imageUrls, position);
    }

    /**
     * Opens the photo screen with all image URLs of the clicked text and the index of the one that
     * was tapped.
     */
    private void startShowBigPhoto(Serializable imageUrls, int position) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(Constant.EXAM_PHOTOS, imageUrls);
        mBundle.putInt(Constant.EXAM_PHOTO_INDEX, position);
        startActivity(ExamPhotoActivity.class, mBundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Watches the ScrollView layout's score box; the header's box uses its own anonymous watcher
     * with the same check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sendInputErrorMsg(examScoreUser.getText().toString());
    }

    /**
     * Checks a typed self score against the range 0 to userScore. An out-of-range value shows an
     * error toast and posts message; a valid value posts msg, stores the value and posts
     * examEvalMsg.
     */
    private void sendInputErrorMsg(String s) {
        // Clearing the box posts nothing, so subscribers keep whichever event was posted last.
        if (!s.isEmpty()) {
            int temp;
            try {
                // Text that does not parse, such as "abc" or a number too big for an int, becomes
                // -1 and so takes the error path.
                temp = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                temp = -1;
            }
            // Example: with userScore 10, "12" or "-1" gives the toast and posts message, while
            // "0" or "10" pass.
            if (temp > userScore || temp < 0) {
                showShortToast("您输入的分值错误,请检查重新输入");
                EventBus.getDefault().post(message);
            } else {
                // msg is posted before self_score is updated, and examEvalMsg is posted last,
                // carrying the new score.
                EventBus.getDefault().post(msg);
                examEvalMsg.self_score = temp;
                EventBus.getDefault().post(examEvalMsg);

            }

        }
    }

}
