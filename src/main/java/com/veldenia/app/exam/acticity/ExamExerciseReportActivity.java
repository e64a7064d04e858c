/*
 * Shows the result report for one exam record: headline figure, time, correct count, knowledge
 * points and a grid with one cell per question. The data either arrives in the intent from the
 * analysis screen and is rendered at once, or is fetched by record id. The exam type from the
 * intent changes labels, visible rows and what the second button does. Grid taps open the analysis
 * screen with the whole report, and both retake buttons ask the presenter for a new exam, which
 * showExam opens.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamReportAdapter;
import com.veldenia.app.exam.contract.ExamReportContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamReportQuestionEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity.EntityBean;
import com.veldenia.app.exam.entity.QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean;
import com.veldenia.app.exam.entity.QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean;
import com.veldenia.app.exam.presenter.ExamReportPresenter;
import com.veldenia.app.exam.view.CompletedView;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.TimeUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamExerciseReportActivity extends BaseActivity<ExamReportPresenter, QuestionContentEntity> implements ExamReportContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.exam_report_titleName)
    TextView examReportTitleName;
    @BindView(R.id.exam_report_time)
    TextView examReportTime;
    @BindView(R.id.exam_report_percent)
    TextView examReportPercent;
    @BindView(R.id.exam_exam_flag)
    TextView examExamFlag;
    @BindView(R.id.exam_report_right_count)
    TextView examReportRightCount;
    @BindView(R.id.exam_report_sites)
    TextView examReportSites;
    @BindView(R.id.gridView)
    RecyclerView examReportRecyclerView;
    @BindView(R.id.exam_report_again_tv)
    TextView examReportAgainTv;
    /**
     * Record whose report is shown. It comes from the intent or from the loaded entity, and reload
     * and both retake buttons use it.
     */
    private int recordId;

    private ExamReportPresenter examReportPresenter;
    @BindView(R.id.exam_percent_flag)
    TextView examPercentFlag;
    /**
     * True when opened from the analysis screen with the report data already in the intent.
     */
    private boolean isAnalysisFrom;
    /**
     * Last report shown, passed whole to the analysis screen on grid taps.
     */
    private QuestionContentEntity datas;
    /**
     * Exam type from the intent. Values 1 to 4 change labels and buttons; the default of 0 leaves
     * the layout as inflated.
     */
    private int examType;
    @BindView(R.id.exam_report_user_score)
    TextView examReportUserScore;
    @BindView(R.id.exam_report_user_score_layout)
    LinearLayout examReportUserScoreLayout;
    @BindView(R.id.tasks_view)
    CompletedView tasksView;

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_exercise_report;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_report_stateView);
    }

    @Override
    protected void reloadActivity() {
        examReportPresenter.getExamReport(String.valueOf(recordId));
    }

    @Override
    public void showDataSuccess(QuestionContentEntity data) {
        datas = data;
        EntityBean entity = data.getEntity();
        // Keeps recordId in step with the report on screen, so reload and retake use the record
        // actually shown.
        recordId = data.getEntity().getId();

        //成绩单没有个人得分
        if (examType == 1) {
            // For type 1 the large figure is the user's score. Every other type shows accuracy
            // there and puts the score in its own row.
            examReportPercent.setText(String.valueOf(entity.getUserScore()));
        } else {
            examReportPercent.setText(String.valueOf(entity.getAccuracy()));
            examReportUserScore.setText(String.valueOf(entity.getUserScore()));
        }

        //正确率进度条
        tasksView.setProgress((int) entity.getAccuracy());

        // The exam time is multiplied by 1000 before formatting, so 90 becomes 90000.
        examReportTime.setText(TimeUtils.formateDuration(entity.getExamTime() * 1000));
        examReportRightCount.setText(String.valueOf(entity.getRightNum()));
        LinkedHashMap<String, String> allPointMap = entity.getAllPointMap();
        // Only the map's values are shown, one per line, in insertion order. When the map is null
        // or empty, the text view keeps whatever it already had.
        if (allPointMap != null && !allPointMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = allPointMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                sb.append(entry.getValue());
                sb.append("\n");
            }
            RichText.from(sb.toString()).into(examReportSites);
        }

        //试题列表
        List<ExamPaperQuestionTypeListBean> examPaperQuestionTypeList = data.getEntity().getExamPaperQuestionTypeList();
        ArrayList<ExamReportQuestionEntity> list = new ArrayList<>();
        for (int i = 0; i < examPaperQuestionTypeList.size(); i++) {
            List<ExamPaperQuestionListBean> examPaperQuestionList = examPaperQuestionTypeList.get(i).getExamPaperQuestionList();
            for (ExamPaperQuestionListBean examPaperQuestionListBean : examPaperQuestionList) {
                ExamReportQuestionEntity examReportQuestionEntity = new ExamReportQuestionEntity();
                examReportQuestionEntity.setRight(examPaperQuestionListBean.getExamQuestionRecord().isRight());
                examReportQuestionEntity.setScore(examPaperQuestionListBean.getScore());
                examReportQuestionEntity.setUserScore(examPaperQuestionListBean.getExamQuestionRecord().getUserScore());
                list.add(examReportQuestionEntity);
            }
        }
        ExamReportAdapter examReportAdapter = new ExamReportAdapter(R.layout.item_exam_report_option, list);
        examReportAdapter.setOnItemClickListener(this);
        examReportRecyclerView.setAdapter(examReportAdapter);
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public ExamReportPresenter getPresenter() {
        examReportPresenter = new ExamReportPresenter(this);
        return examReportPresenter;
    }

    @Override
    protected void initView() {
        examReportPresenter.attachView(this, this);
        // Six columns, with scrolling turned off in both directions so the grid itself never
        // scrolls.
        examReportRecyclerView.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Sets the RichText cache directory before any report text is rendered;
        // unRegisterSomething later releases it with recycle.
        RichText.initCacheDir(this);
    }

    @Override
    public void unRegisterSomething() {
        RichText.recycle();
    }

    @Override
    protected void initData() {
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY, 0);
        isAnalysisFrom = getIntent().getBooleanExtra(Constant.ANALYSIS_TO_REPORT, false);
        // The analysis path renders the passed data without a request. The other path reads the
        // record id, which defaults to -1 when absent.
        if (isAnalysisFrom) {
            QuestionContentEntity analysisData = (QuestionContentEntity) getIntent().getSerializableExtra(Constant.ANALYSIS_TO_REPORT_DATA);
            showDataSuccess(analysisData);
        } else {
            recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
            // Asks AppManager to finish ExamBeginAcitivity before the report is requested.
            AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
            examReportPresenter.getExamReport(String.valueOf(recordId));
        }
        // Runs after any immediate render. It only changes labels and visibility, so values
        // already set are kept.
        changeReportUI(examType);
    }

    private void changeReportUI(int examType) {
        switch (examType) {
            // Type 1 labels the figure 得分 and hides both the percent flag and the separate
            // user-score row.
            case 1:
                examReportTitleName.setText(getString(R.string.exam_report));
                examReportAgainTv.setText(getString(R.string.exam_again));
                examExamFlag.setText("得分");
                examPercentFlag.setVisibility(View.GONE);
                examReportUserScoreLayout.setVisibility(View.GONE);
                break;
            case 2:
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
            // Type 4 relabels the retake button for the free exam and shows the score row.
            case 4:
                examReportAgainTv.setText(getString(R.string.exam_again_free));
                examReportUserScoreLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.exam_report_back, R.id.exam_report_again, R.id.exam_report_fifteen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_report_again:
                // Retakes the current record; the presenter's answer arrives in showExam.
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case R.id.exam_report_back:
                finish();
                break;
            case R.id.exam_report_fifteen:
                examTypeClick();
                break;
        }
    }

    /**
     * 根据考试类型判断此按钮点击事件
     */
    private void examTypeClick() {
        switch (examType) {
            case 1: //跳转真题模考
                startActivity(ExamRealTopicTestActivity.class);
                finish();

                break;
            case 2:
            // Types 2 and 3 retake the same record rather than leaving this screen. Types 1 and 4
            // open another screen and close this one.
            case 3:
                mPresenter.startAgainExam(String.valueOf(recordId));
                break;
            case 4://跳转免费模考 (its screen reads its extras, so it gets a bundle, without a saved setting)
                startActivity(ExamFreeTestPaperActivity.class, new Bundle());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击事件跳转到考试解析
        Bundle bundle = new Bundle();
        // The grid position is zero-based and the analysis index one-based, so tapping the first
        // cell sends 1.
        bundle.putInt(Constant.EXAM_QUESTION_INDEX, position + 1);
        // The whole report goes along, together with the exam type, so the analysis screen can
        // show every question from it.
        bundle.putSerializable(Constant.EXAM_REPORT_TO_ANALYSIS, datas);
        bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
        startActivity(ExamAnalysisActivity.class, bundle);
    }

    @Override
    public void showExam(ExamPracticeEntity examPracticeEntity) {
        // Opens the exam screen for the new record created by the retake.
        ExamBeginAcitivity.start(this, examPracticeEntity.getExamRecordId());
    }
}
