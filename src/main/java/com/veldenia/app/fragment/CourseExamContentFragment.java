/*
 * Shows one exam question and reports the user's answers over EventBus. initView reads the
 * question, its answer-card entry, its position and the total count from the fragment arguments.
 * It then picks a layout by question type: an option list with the stem in a header for single
 * choice, multiple choice and true/false; a list of numbered blanks for fill-in; or a sectioned
 * list of sub-stems for every other type. Taps on options go to onItemClick, which records the
 * choice in the option adapter and the shared ExamCardEntity and posts a message. Tapping an image
 * in rich text opens ExamPhotoActivity with the image list.
 */
package com.veldenia.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.veldenia.app.adapter.CourseExamFillInAdapter;
import com.veldenia.app.adapter.CourseExamOptionAdapter;
import com.veldenia.app.adapter.CourseExamSubTrunkAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.entity.CourseExamEntity;
import com.veldenia.app.entity.CourseExamSection;
import com.veldenia.app.exam.acticity.ExamPhotoActivity;
import com.veldenia.app.exam.entity.ExamAnswerEntity;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamMultiOptionEntity;
import com.veldenia.app.exam.entity.ExamSubCountMessage;
import com.veldenia.app.exam.entity.FillInEntity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the image-click listener for every rich-text view it fills, and as the item-click
 * listener for the option adapter.
 */
public class CourseExamContentFragment extends BaseFragment implements OnImageClickListener
        , BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.exam_typeName)
    TextView examTypeName;  // 类型
    @BindView(R.id.exam_question_index)
    TextView examQuestionIndex; // 当前题
    @BindView(R.id.exam_totalquestionCount)
    TextView examTotalquestionCount;    // 总数
    @BindView(R.id.exam_question_content_tv)
    TextView examQuestionContentTv; // 题干
    @BindView(R.id.exam_sub_question_recyclerview)
    RecyclerView examSubQuestionRecyclerview;   // 子题列表
    @BindView(R.id.exam_splitview_rl)
    RelativeLayout examSplitviewRl;  // 主干外层布局 控制显示隐藏
    @BindView(R.id.exam_option_recyclerView)
    RecyclerView examOptionRecyclerView;  // 选项列表
    @BindView(R.id.exam_answer_edit)
    EditText examAnswerEdit;    // 填空题下方的填空处
    @BindView(R.id.exam_right_answer)
    TextView examRightAnswer;   // 正确答案
    @BindView(R.id.exam_is_right)
    ImageView examIsRight;  // 正确答案是否正确
    @BindView(R.id.exam_right_answer_ll)
    LinearLayout examRightAnswerLl;
    @BindView(R.id.exam_your_answer)
    TextView examYourAnswer;    // 我的答案
    @BindView(R.id.exam_your_is_right)
    ImageView examYourIsRight;  // 我的答案是否正确
    @BindView(R.id.exam_your_answer_ll)
    LinearLayout examYourAnswerLl;
    @BindView(R.id.analysis_content)
    TextView answerAnalysisContent; // 答案解析
    @BindView(R.id.exam_point_content)
    TextView answerExamPointContent;    // 知识点
    @BindView(R.id.exam_answer_layout)
    LinearLayout examAnswerLayout;  // 正确答案 我的答案 解析

    /**
     * The same object is handed to every adapter built here; for choice questions this class also
     * sets its finish flag.
     */
    private ExamCardEntity examCardEntity;
    private CourseExamEntity.EntityBean.QuestionMapListBean questionMapListBean;
    /**
     * Shown on screen as is; sentToNext sends examIndex minus one.
     */
    private int examIndex;

    /**
     * Read once in initView and checked again in onItemClick, so both pick the same branch for a
     * given question.
     */
    private int questionType;  // 1 单选 2 多选 3 判断 4 填空 其他 多子干

    private CourseExamSubTrunkAdapter courseExamSubTrunkAdapter;

    private CourseExamOptionAdapter courseExamOptionAdapter;

    private CourseExamFillInAdapter courseExamFillInAdapter;  // 填空

    /**
     * Null until getHeaderView runs, so the stem can only be written after initHead.
     */
    private TextView examOptionTv; // 题干 有富文本 所以放在headView展示

    private View headView;


    // 图文的自定义比例显示
    private ImageFixCallback imageFixCallback = new ImageFixCallback() {
        @Override
        public void onInit(ImageHolder holder) {
            holder.getWidth();
            holder.getHeight();
        }

        @Override
        public void onLoading(ImageHolder holder) {
            holder.getWidth();
            holder.getHeight();
        }

        @Override
        public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
            sizeHolder.getWidth();
            sizeHolder.getHeight();
            // Before the image is ready, its box is fixed at 300 by 300 regardless of the sizes
            // passed in.
            sizeHolder.setSize(300, 300);
        }

        @Override
        public void onImageReady(ImageHolder holder, int width, int height) {
            holder.getWidth();
            holder.getHeight();
            // Once ready, the image is shown at the width and height reported for it, replacing
            // the 300 by 300 box.
            holder.setSize(width, height);
        }

        @Override
        public void onFailure(ImageHolder holder, Exception e) {
        }
    };

    @Override
    protected void initView() {
        // Sets RichText's cache directory before any render below; unRegisterSomething recycles
        // RichText in turn.
        RichText.initCacheDir(getActivity());
        // Arguments must be set and EXAM_DATA must hold a QuestionMapListBean, or the calls and
        // casts below fail; the two counters fall back to 0 when absent.
        int totalNum = getArguments().getInt(Constant.EXAM_TOTAL_NUM, 0);   // 总题数
        examTotalquestionCount.setText(String.valueOf(totalNum));
        examIndex = getArguments().getInt(Constant.EXAM_NOW_NUM, 0);  // 当前是哪一道题
        examQuestionIndex.setText(String.valueOf(examIndex));
        questionMapListBean = (CourseExamEntity.EntityBean.QuestionMapListBean) getArguments().getSerializable(Constant.EXAM_DATA);   // 数据实体类
        examCardEntity = (ExamCardEntity) getArguments().getSerializable(Constant.EXAM_CARD_DATA);
        examTypeName.setText(questionMapListBean.getExamQuestionType().getName()); // 设置题目类型

        // Types 1 and 3 share the single-answer path; any value other than 1 to 4, including 0,
        // falls to the sub-stem layout.
        questionType = questionMapListBean.getExamQuestionContent().getType();  // 试题类型设置
        switch (questionType) {
            case 1:
                // 单选
                showQuestion(false);
                break;
            case 2:
                // 多选
                showQuestion(true);
                break;
            case 3:
                // 判断
                showQuestion(false);
                break;
            case 4:
                //填空
                showFillInQuestion();
                break;
            default:
                //多主干类型 一主干多子干 一主干多子干多级 一主干多子干多选
                showSubTrunkTypeQuestion();
                break;
        }
    }

    /**
     * 单选 多选 判断 选项列表
     */

    private void showQuestion(boolean isMulti) {

        // Choice questions use only the option list, so the stem block and its sub list are
        // hidden.
        examSplitviewRl.setVisibility(View.GONE);
        examOptionRecyclerView.setVisibility(View.VISIBLE);

        examOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The map's keys, in insertion order, become the adapter's rows, so that order is the
        // order shown; the whole map is passed to the adapter as well.
        LinkedHashMap<String, String> optionMap = questionMapListBean.getExamQuestionContent().getOptions();

        // 选项内容  必须使用headView
        courseExamOptionAdapter = new CourseExamOptionAdapter(R.layout.item_exam_begin_tab,
                new ArrayList<>(optionMap.keySet()), getActivity(), optionMap, examCardEntity, isMulti);
        // The adapter must exist before initHead, which adds the header to it, and before
        // setRichTextContent, which writes into the header TextView that initHead creates.
        courseExamOptionAdapter.setOnItemClickListener(this);  // 注册点击事件
        initHead();  // 设置头部主干
        setRichTextContent(questionMapListBean.getExamQuestionContent().getTrunk(), examOptionTv);
        // Attached last, once the header and its text are in place.
        examOptionRecyclerView.setAdapter(courseExamOptionAdapter);
    }

    /**
     * 添加headView
     */
    private void initHead() {
        View headerView = getHeaderView();
        courseExamOptionAdapter.addHeaderView(headerView);
    }

    /**
     * 给内容填充view
     *
     * @return 题干所在的headView
     */
    private View getHeaderView() {
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot is false
        // because the adapter adds the view itself as a header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_exam, (ViewGroup) examOptionRecyclerView.getParent(), false);
        examOptionTv = (TextView) headView.findViewById(R.id.exam_option_content);  // 题干

        return headView;
    }

    /**
     * 填空题 列表
     */
    private void showFillInQuestion() {
        // Fill-in questions show the stem block and its list, and the option list stays hidden.
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        // 展示填空题画面
        setRichTextContent(questionMapListBean.getTrunk(), examQuestionContentTv);
        // The number of blanks is the number of @-separated parts of the stored answer: "x@y@z"
        // gives three rows labelled "1,", "2,", "3," with empty input. String.split drops trailing
        // empty parts, so "x@y@" gives two rows and an empty answer still gives one; getAnswer()
        // must not be null.
        String[] split = questionMapListBean.getAnswer().split("@");  // 根据@ 分割
        List<FillInEntity> list = new ArrayList<>();
        // 遍历出几个子标题 1,2,3
        for (int i = 0; i < split.length; ++i) {
            list.add(new FillInEntity((i + 1) + ",", ""));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        examSubQuestionRecyclerview.setLayoutManager(manager);
        courseExamFillInAdapter = new CourseExamFillInAdapter(R.layout.item_fill_in_answer, list, questionMapListBean.getId(),
                -1, examCardEntity);
        examSubQuestionRecyclerview.setAdapter(courseExamFillInAdapter);
    }

    /**
     * 多子干题型列表样式
     * 包括 一主干多子干 一主干多子干多选 一主干多子干多级
     */

    private void showSubTrunkTypeQuestion() {
        examSplitviewRl.setVisibility(View.VISIBLE);
        examOptionRecyclerView.setVisibility(View.GONE);
        // The free-text box under the stem is hidden here only; the fill-in path leaves its
        // visibility unchanged.
        examAnswerEdit.setVisibility(View.GONE);
        examSubQuestionRecyclerview.setVisibility(View.VISIBLE);
        setRichTextContent(questionMapListBean.getTrunk(), examQuestionContentTv);
        examSubQuestionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean> subTrunksBeanList =
                questionMapListBean.getSubTrunks();  // 多子干
        // Before the list is built, posts flag 110 carrying the sub-stem count and the question
        // id; getSubTrunks() must not be null, since size() is called on it.
        ExamSubCountMessage data = new ExamSubCountMessage();
        data.msgFlag = 110;
        data.subSize = subTrunksBeanList.size();
        data.questionId = questionMapListBean.getId();
        EventBus.getDefault().post(data);
        // Each sub-stem yields two rows, a header row with its stem text and an item row with the
        // whole bean, so three sub-stems give six rows in the order header, item, header, item,
        // header, item.
        List<CourseExamSection> list = new ArrayList<>();
        for (int i = 0; i < subTrunksBeanList.size(); ++i) {
            list.add(new CourseExamSection(true, subTrunksBeanList.get(i).getTrunk()));
            list.add(new CourseExamSection(subTrunksBeanList.get(i)));
        }
        courseExamSubTrunkAdapter = new CourseExamSubTrunkAdapter(R.layout.item_sub_trunk, R.layout.item_sub_head_exam,
                list, questionMapListBean.getId(), examCardEntity);
        examSubQuestionRecyclerview.setAdapter(courseExamSubTrunkAdapter);
    }

    /**
     * Renders rich text into the view with clickable images scaled fit_center, a placeholder
     * drawable for images that fail, sizing from imageFixCallback and image taps sent to
     * imageClicked.
     */
    private void setRichTextContent(String content, TextView textView) {
        try {
            // Null content is rendered as "无" rather than passed on.
            RichText.from(null == content ? "无" : content)
                    .clickable(true)
                    .scaleType(ImageHolder.ScaleType.fit_center)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    })
                    .fix(imageFixCallback)
                    .imageClick(this)  // 图片点击监听
                    .into(textView);
        } catch (Exception e) {
            // Any exception while building or applying the render leaves the same "无" text that
            // missing content gets.
            textView.setText("无");
        }
    }


    /**
     * 点击了图片
     * 题干和选项里面的图文
     *
     * @param imageUrls
     * @param position
     */
    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // The list is cast to Serializable for the Bundle; a list whose runtime class is not
        // Serializable would throw ClassCastException here.
        startShowBigPhoto((Serializable) imageUrls, position);
    }

    private void startShowBigPhoto(Serializable serializable, int position) {
        Bundle bundle = new Bundle();
        // Sends the whole image list plus the tapped position, so ExamPhotoActivity gets both.
        bundle.putSerializable(Constant.EXAM_PHOTOS, serializable);
        bundle.putInt(Constant.EXAM_PHOTO_INDEX, position);
        startActivity(ExamPhotoActivity.class, bundle);
    }

    /**
     * 选项的点击事件 单选 多选 判断
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Only showQuestion registers this listener, so only types 1, 2 and 3 are handled and any
        // other value does nothing.
        switch (questionType) {
            case 1:
                // 单选
                //选中的答案
                courseExamOptionAdapter.setUserAnswer(courseExamOptionAdapter.getItem(position));
                courseExamOptionAdapter.notifyDataSetChanged();
                // Marking the card finished before posting means the shared entry is already
                // complete when flag 102 is handled.
                examCardEntity.setFinish(true);
                //通知切换下一题
                sentToNext();
                break;
            case 2:
                // 多选
                String userAnswer = courseExamOptionAdapter.getUserAnswer();
                String addOrRemoveOption = courseExamOptionAdapter.getItem(position);
                if (!TextUtils.isEmpty(userAnswer) && userAnswer.contains(addOrRemoveOption)) {
                    // 点击了已经选中的项 取消选中状态
                    userAnswer = userAnswer.replace(addOrRemoveOption, "");
                } else {
                    // 点击了新的未选中的项
                    userAnswer += addOrRemoveOption;
                }
                courseExamOptionAdapter.setUserAnswer(userAnswer);
                courseExamOptionAdapter.notifyDataSetChanged(); // 设置完答案 必须刷新
                sendToMultiOptionData();  // 通知数据改变
                break;
            case 3:
                // 判断
                courseExamOptionAdapter.setUserAnswer(courseExamOptionAdapter.getItem(position));
                courseExamOptionAdapter.notifyDataSetChanged();
                examCardEntity.setFinish(true);
                //通知切换下一题
                sentToNext();
                break;
        }
    }

    /**
     * 发送多选数据 存储多选答案 改变答题框颜色
     */
    private void sendToMultiOptionData() {
        // Reports the current multiple-choice answer under flag 103 and keeps the shared card in
        // step: finished when at least one key is selected, unfinished once all are cleared.
        ExamMultiOptionEntity data = new ExamMultiOptionEntity();
        data.msgFlag = 103;
        data.questionId = questionMapListBean.getId();
        data.optionsBeanCList = courseExamOptionAdapter.getUserAnswer();
        if (TextUtils.isEmpty(courseExamOptionAdapter.getUserAnswer())) {
            examCardEntity.setFinish(false);
            data.isFinish = false;
        } else {
            examCardEntity.setFinish(true);
            data.isFinish = true;
        }
        EventBus.getDefault().post(data);
    }

    private void sentToNext() {
        // Reads the answer just stored on the adapter, so callers must call setUserAnswer first.
        String answer = courseExamOptionAdapter.getUserAnswer();
        ExamAnswerEntity data = new ExamAnswerEntity();
        data.msgFlag = 102;
        // Question 3 is sent as index 2.
        data.index = examIndex - 1;
        data.questionId = questionMapListBean.getId();
        // The Answers object comes from the message itself; it is filled in and then set back.
        ExamAnswerEntity.Answers answers = data.getAnswers();
        answers.answer = answer;
        data.setAnswers(answers);
        EventBus.getDefault().post(data);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResource() {
        // The layout that holds every view bound through @BindView above.
        return R.layout.fragment_exam_content;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void unRegisterSomething() {
        // Releases what RichText holds, pairing with initCacheDir in initView.
        RichText.recycle();
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }
}
