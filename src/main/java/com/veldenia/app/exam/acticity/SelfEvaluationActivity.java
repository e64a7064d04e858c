/*
 * Self-evaluation step after an exam. On start it closes ExamBeginAcitivity through AppManager,
 * then requests the exam report for the intent's record id through ExamReportPresenter. The report
 * arrives in showDataSuccess and is kept. Tapping the button passes the report on to
 * ExamAnalysisActivity and closes this screen; if no report has arrived yet, it shows an error and
 * asks again.
 */
package com.veldenia.app.exam.acticity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.contract.ExamReportContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.presenter.ExamReportPresenter;
import com.veldenia.app.util.Constant;
import com.zzhoujay.richtext.RichText;

/**
 *功能描述：自我评价
 */
public class SelfEvaluationActivity extends BaseActivity<ExamReportPresenter,QuestionContentEntity>
implements ExamReportContract.View{

    private ExamReportPresenter examReportPresenter;
    private int recordId;
    private QuestionContentEntity datas;
    private int examType;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_self_evaluation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_evaluation;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
        examReportPresenter.attachView(this,this);
        RichText.initCacheDir(this);
        // A missing record id becomes -1 and is still sent, as "-1"; a missing exam type becomes
        // 0.
        recordId= getIntent().getIntExtra(Constant.EXAM_RECORD_ID,-1);
        examType = getIntent().getIntExtra(Constant.EXAM_TYPE_KEY,0);
        examReportPresenter.getExamReport(String.valueOf(recordId));
    }

    @Override
    public ExamReportPresenter getPresenter() {
        examReportPresenter = new ExamReportPresenter(this);
        return examReportPresenter;
    }

    @Override
    public void showExam(ExamPracticeEntity entityBean) {

    }

    @Override
    public void showDataSuccess(QuestionContentEntity datas) {
      // The report is only stored here; it is used when the button is tapped.
      this.datas = datas;
    }

    @Override
    public void showDataError(String result) {
        showShortToast(result);
    }

    @OnClick(2131297007)
    public void onViewClicked() {
        if (datas!=null){
            Bundle bundle= new Bundle();
            // The analysis screen receives the stored report plus the exam type, the record id and
            // EXAM_EVAL_KEY set to true.
            bundle.putSerializable(Constant.EXAM_REPORT_TO_ANALYSIS,datas);
            bundle.putInt(Constant.EXAM_TYPE_KEY,examType);
            bundle.putBoolean(Constant.EXAM_EVAL_KEY,true);
            bundle.putInt(Constant.EXAM_RECORD_ID,recordId);
            startActivity(ExamAnalysisActivity.class,bundle);
            // This screen finishes only after the analysis screen has been started with a report.
            finish();
        }else {
           showShortToast("无法获取服务器的答题数据,请您稍后重试!");
           // The fetch is repeated so that a later tap can succeed once showDataSuccess has stored
           // the report.
           examReportPresenter.getExamReport(String.valueOf(recordId));
         }
    }
}
