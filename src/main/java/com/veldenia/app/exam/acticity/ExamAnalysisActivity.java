/*
 * Shows an exam paper one question per ViewPager page, either as a read-only analysis or, when the
 * intent's eval flag is set, as a self-evaluation limited to items whose type value is 4 or 5.
 * initView reads the intent flags and adjusts the title and bottom bar. initData then builds one
 * ExamAnalysisFragment per page and records each page's question in a list kept at the same index
 * as the pager. In eval mode, scores and input-error messages arrive over EventBus; getSelfScore
 * stores each score and forwards it to the presenter, while evalError and onPageSelected keep the
 * user on a page with a bad score. Submitting calls the presenter, and on success the activity
 * opens the report screen and finishes.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.adapter.QuestionPagerAdapter;
import com.veldenia.app.exam.contract.ExamSelfEvalContract;
import com.veldenia.app.exam.entity.ExamEvalMsg;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.fragment.ExamAnalysisFragment;
import com.veldenia.app.exam.presenter.ExamSelfEvalPresenter;
import com.veldenia.app.util.Constant;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, receiving success and error callbacks, and as the pager's page
 * listener registered in initData; only page selection is handled, so the other two listener
 * methods stay empty.
 */
public class ExamAnalysisActivity extends BaseActivity<ExamSelfEvalPresenter, PublicEntity> implements ExamSelfEvalContract.View, ViewPager.OnPageChangeListener {


    @BindView(R.id.analysis_viewpager)
    ViewPager analysisViewpager;
    @BindView(R.id.analysis_to_report_tv)
    TextView analysisToReportTv;
    @BindView(R.id.analysis_to_report)
    LinearLayout analysisToReport;
    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_bottom_eval)
    Button examBottomEval;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout examBottomBtn;
    /**
     * Pages for the pager, rebuilt by initData; questionsBeanArrayList holds the question given to
     * each page at the same index, so the current pager position looks up its question directly.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean> questionsBeanArrayList;
    /**
     * Read only outside eval mode; when true, the report button reopens the report screen with the
     * paper data instead of just closing.
     */
    private boolean isHistoryFrom;
    private QuestionContentEntity datas;
    /**
     * Set from the launching intent; it switches the title, the bottom bar and the way initData
     * picks pages.
     */
    private boolean isEval;
    /**
     * Defaults to -1 when the intent has no record id; it is passed to the submit call and on to
     * the report screen.
     */
    private int recordId;
    private int examType;
    private ExamSelfEvalPresenter examSelfEvalPresenter;
    /**
     * Self-evaluated scores keyed by question id, created only in eval mode; a second score for
     * the same id replaces the first, and an empty map blocks submission.
     */
    private Map<Integer,Integer> selfEvalMap;
    /**
     * Set by a 123 message and cleared by a 124 message in evalError; while it is set, submission
     * is refused and page changes are pulled back to pageIndex.
     */
    private boolean isInputError;
    /**
     * Page reported with the last 123 message; onPageSelected subtracts one from it, so it is used
     * as a 1-based page number.
     */
    private int pageIndex;

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.analysis_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_analysis;
    }

    @Override
    public ExamSelfEvalPresenter getPresenter() {
        // Keeps its own reference to the presenter it creates; initView calls attachView on that
        // reference, so this method must have run before initView.
        examSelfEvalPresenter = new ExamSelfEvalPresenter(this);
        return examSelfEvalPresenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        RichText.initCacheDir(ExamAnalysisActivity.this);
        examSelfEvalPresenter.attachView(this, this);
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing extras fall back to exam type 0, record id -1 and analysis mode.
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
        recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
        isEval = getIntent().getBooleanExtra(Constant.EXAM_EVAL_KEY, false);
        // Eval mode hides the usual bottom bar and shows only the submit button, whose click
        // handler relies on the selfEvalMap created in initData.
        if (isEval) {
            examTitleName.setText("真题自评");
            examBottomBtn.setVisibility(View.GONE);
            examBottomEval.setVisibility(View.VISIBLE);
        } else {
            isHistoryFrom = getIntent().getBooleanExtra(Constant.HISTORY_TO_ANALYSIS, false);
            // Only exam type 1 gets a different label on the report button; other types keep the
            // layout's text.
            if (examType == 1) {
                analysisToReportTv.setText(getString(R.string.exam_report));
            }
        }

    }

    @Override
    protected void initData() {
        // Existing lists are cleared rather than replaced, so a repeated initData does not stack a
        // second set of pages.
        if (questionsBeanArrayList == null) {
            questionsBeanArrayList = new ArrayList<>();
        } else {
            questionsBeanArrayList.clear();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        analysisViewpager.addOnPageChangeListener(this);
        // Both branches below call datas.getEntity() directly, so the launching intent must carry
        // the paper under EXAM_REPORT_TO_ANALYSIS.
        datas = (QuestionContentEntity) getIntent().getSerializableExtra(Constant.EXAM_REPORT_TO_ANALYSIS);
        if (isEval) {
            selfEvalMap = new HashMap<>();
            int totalNum = 0;
            // This first pass only counts pages, so every page can be told the total up front. For
            // example, a type 4 group with 3 questions gives 3, and a type 0 group whose two
            // questions have sub-trunk types [4, 1, 5] and [2] gives 2 more, making totalNum 5.
            List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean> examPaperQuestionTypeList = datas.getEntity().getExamPaperQuestionTypeList();
            for (int i = 0; i < examPaperQuestionTypeList.size(); i++) {
                QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean examPaperQuestionTypeListBean = examPaperQuestionTypeList.get(i);
                // A group's type comes from its first question alone, so each group needs at least
                // one question.
                int trunkType = examPaperQuestionTypeListBean.getExamPaperQuestionList().get(0).getExamQuestion().getExamQuestionContent().getTypeValue();
                if (trunkType == 4) {
                    for (int i1 = 0; i1 < examPaperQuestionTypeListBean.getExamPaperQuestionList().size(); i1++) {
                        totalNum++;
                    }
                } else if (trunkType == 5) {
                    for (int i1 = 0; i1 < examPaperQuestionTypeListBean.getExamPaperQuestionList().size(); i1++) {
                        totalNum++;
                    }
                } else {
                    List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean> examPaperQuestionList = examPaperQuestionTypeListBean.getExamPaperQuestionList();
                    for (int i2 = 0; i2 < examPaperQuestionList.size(); i2++) {
                        if (examPaperQuestionList.get(i2).getExamQuestion().getExamQuestionContent().getSubTrunks() != null) {
                            List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean> subTrunks = examPaperQuestionList.get(i2).getExamQuestion().getExamQuestionContent().getSubTrunks();
                            for (int i3 = 0; i3 < subTrunks.size(); i3++) {
                                if (subTrunks.get(i3).getTypeValue() == 4 || subTrunks.get(i3).getTypeValue() == 5) {
                                    totalNum++;
                                }
                            }
                        }
                    }
                }
            }
            //生成简答和解析题的页面
            int nowNum = 0;
            // The second pass builds the pages in the same order as the count; nowNum starts at 1,
            // so the example above yields pages numbered 1 to 5 out of 5.
            for (int i = 0; i < examPaperQuestionTypeList.size(); i++) {
                QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean examPaperQuestionTypeListBean = examPaperQuestionTypeList.get(i);
                int trunkType = examPaperQuestionTypeListBean.getExamPaperQuestionList().get(0).getExamQuestion().getExamQuestionContent().getTypeValue();

                // type  4  5 表示简答或者 解析本身就是顶层，题干下面没有子
                if (trunkType == 4 || trunkType == 5) {
                    for (int i1 = 0; i1 < examPaperQuestionTypeListBean.getExamPaperQuestionList().size(); i1++) {

                        nowNum++;
                        ExamAnalysisFragment examAnalysisFragment = new ExamAnalysisFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.EXAM_TOTAL_NUM, totalNum);
                        bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                        bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);
                        //记录的是每个fragment携带的数据，防止出错使用
                        questionsBeanArrayList.add(examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i1));
                        bundle.putSerializable(Constant.EXAM_DATA, examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i1));
                        examAnalysisFragment.setArguments(bundle);
                        fragments.add(examAnalysisFragment);

                    }


                    //为0表示就是其他的4种类型
                } else if (trunkType == 0) {

                    List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean> examPaperQuestionList = examPaperQuestionTypeListBean.getExamPaperQuestionList();
                    for (int i2 = 0; i2 < examPaperQuestionList.size(); i2++) {

                        //每个子trunk 看是否为简答或解析，如果不是则跳过
                        if (examPaperQuestionList.get(i2).getExamQuestion().getExamQuestionContent().getSubTrunks() != null) {
                            List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean> subTrunks = examPaperQuestionList.get(i2).getExamQuestion().getExamQuestionContent().getSubTrunks();

                            for (int i3 = 0; i3 < subTrunks.size(); i3++) {
                                if (subTrunks.get(i3).getTypeValue() == 4 || subTrunks.get(i3).getTypeValue() == 5) {

                                    nowNum++;
                                    ExamAnalysisFragment examAnalysisFragment = new ExamAnalysisFragment();

                                    Bundle bundle = new Bundle();
                                    bundle.putInt(Constant.EXAM_TOTAL_NUM, totalNum);
                                    bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                                    bundle.putBoolean(Constant.EXAM_EVAL_KEY, isEval);

                                    //记录的是每个fragment携带的数据，防止出错使用
                                    questionsBeanArrayList.add(examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i2));
                                    bundle.putSerializable(Constant.EXAM_DATA, examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i2));
                                    examAnalysisFragment.setArguments(bundle);
                                    fragments.add(examAnalysisFragment);
                                }
                            }

                        }


                    }
                }

            }
            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
            analysisViewpager.setAdapter(questionPagerAdapter);


        } else {
            // Analysis mode gives every question of every group a page, with no type filter.
            int questionCount = datas.getEntity().getQuestionCount();
            List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean> examPaperQuestionTypeList = datas.getEntity().getExamPaperQuestionTypeList();
            int nowNum = 0;
            for (int i = 0; i < examPaperQuestionTypeList.size(); i++) {

                QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean examPaperQuestionTypeListBean = examPaperQuestionTypeList.get(i);
                for (int i1 = 0; i1 < examPaperQuestionTypeListBean.getExamPaperQuestionList().size(); i1++) {

                    nowNum++;
                    ExamAnalysisFragment examAnalysisFragment = new ExamAnalysisFragment();
                    Bundle bundle = new Bundle();
                    // The total on each page comes from the entity's questionCount, not from the
                    // pages counted here.
                    bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                    bundle.putInt(Constant.EXAM_NOW_NUM, nowNum);
                    //记录数据
                    questionsBeanArrayList.add(examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i1));

                    bundle.putSerializable(Constant.EXAM_DATA, examPaperQuestionTypeListBean.getExamPaperQuestionList().get(i1));
                    examAnalysisFragment.setArguments(bundle);
                    fragments.add(examAnalysisFragment);
                }
            }
            QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
            analysisViewpager.setAdapter(questionPagerAdapter);
            int option = getIntent().getIntExtra(Constant.EXAM_QUESTION_INDEX, -1);

            // The requested index is 1-based, so option 3 opens the third page; when the extra is
            // missing, -2 is passed and ViewPager clamps it to the first page.
            analysisViewpager.setCurrentItem(option - 1, false);
        }


    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        // On a presenter success, the report screen opens for the same record and exam type, and
        // this screen closes.
        Bundle bundle=new Bundle();
        bundle.putInt(Constant.EXAM_RECORD_ID,recordId);
        bundle.putInt(Constant.EXAM_TYPE_KEY,examType);
        startActivity(ExamExerciseReportActivity.class,bundle);
        finish();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void unRegisterSomething() {
        // Releases what initView set up: RichText's state and the EventBus registration, the
        // latter guarded so that a second call does nothing.
        RichText.clear(this);
        RichText.recycle();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.analysis_back, R.id.analysis_question_correction, R.id.analysis_to_report, R.id.exam_bottom_eval})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.analysis_back:
                finish();
                break;
            case R.id.analysis_question_correction:
                // The pager position indexes questionsBeanArrayList directly because both lists
                // were filled in step; in eval mode, several pages may report the same question
                // id.
                int currentItem = analysisViewpager.getCurrentItem();
                int questionId = questionsBeanArrayList.get(currentItem).getQuestionId();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_QUESTION_ID_KEY, questionId);
                startActivity(ErrorCorrectionActivity.class, bundle);

                break;
            case R.id.analysis_to_report:
                // When opened from history, the report is rebuilt from the paper data with
                // ANALYSIS_TO_REPORT set; otherwise the button just closes this screen.
                if (isHistoryFrom) {
                    final Bundle bundle1 = new Bundle();
                    bundle1.putSerializable(Constant.ANALYSIS_TO_REPORT_DATA, datas);
                    bundle1.putBoolean(Constant.ANALYSIS_TO_REPORT, true);
                    bundle1.putInt(Constant.EXAM_TYPE_KEY, examType);
                    startActivity(ExamExerciseReportActivity.class, bundle1);

                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.exam_bottom_eval:
               // Reached only in eval mode, where the button is visible and selfEvalMap exists.
               // Submission needs at least one score and no pending input error; the scores were
               // already sent one by one in getSelfScore, so examMark passes only the record id.
               if (selfEvalMap.isEmpty()){
                   showShortToast("您还没有任何自评分数!");
               }else {
                   if (isInputError){
                       showShortToast("您输入的分值有误,请检查重新输入");
                   }else {
                       examSelfEvalPresenter.examMark(String.valueOf(recordId));
                   }
               }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evalError(Message msg){
        // Any other what value is ignored and leaves isInputError unchanged; arg1 is read only for
        // 123.
        int messageType = msg.what;
        if (messageType == 123){
            pageIndex = msg.arg1;
            Log.i("zqmsg", "evalError: ---" +pageIndex);
            isInputError = true;
        }else  if (messageType == 124){
            isInputError = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelfScore(ExamEvalMsg msg){
        // Runs on the main thread, so the map is touched only from there; each score is recorded
        // locally and sent to the presenter immediately.
        selfEvalMap.put(msg.questionId,msg.self_score);
        Logger.i("试题记录的ID"+msg.questionId);
        mPresenter.examMarkScore(String.valueOf(msg.questionId),String.valueOf( msg.self_score));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // While a bad score is pending, each page change is undone after 300 ms by jumping back to
        // the 1-based pageIndex and prompting again, until a 124 message clears the flag.
        if (isInputError){
            //因为这里切换页面的时候，有渲染数据，延迟300ms
         final Handler hander=new Handler();
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    analysisViewpager.setCurrentItem(pageIndex - 1, false);
                    showShortToast("请修改您输入的分值");
                }
            },300);

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
