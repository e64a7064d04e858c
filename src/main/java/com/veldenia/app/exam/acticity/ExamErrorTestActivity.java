/*
 * Offers three ways to retake wrong answers for one subject: in order, at random, or by high
 * frequency. A user who is not logged in is sent to the login screen. Otherwise the presenter is
 * asked to start an error exam with the subject id and a mode number. showErrorExam then opens the
 * exam screen with the record id the presenter returns.
 */
package com.veldenia.app.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.contract.ExamErrorTestContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.presenter.ExamErrorTestPresenter;
import com.veldenia.app.util.Constant;

public class ExamErrorTestActivity extends BaseActivity<ExamErrorTestPresenter, QuestionContentEntity> implements ExamErrorTestContract.View {
    private ExamErrorTestPresenter examErrorTestPresenter;
    private int subjectId;

    /**
     * The subject id travels as the "subjectId" extra, and initData reads it back with 0 as the
     * default when it is absent.
     */
    public static void start(Context context, int subjectId) {
        Intent intent = new Intent(context, ExamErrorTestActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_error_test;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.error_state_view);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(QuestionContentEntity data) {

    }

    @Override
    public ExamErrorTestPresenter getPresenter() {
        // The presenter is stored in a field here, and initView uses that field. That means this
        // call must have run before initView.
        examErrorTestPresenter = new ExamErrorTestPresenter(this);
        return examErrorTestPresenter;
    }

    @Override
    protected void initView() {
        examErrorTestPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        subjectId = getIntent().getIntExtra("subjectId", 0);
    }

    @Override
    public void showDataError(String error) {
        // Load failures are only shown as a short toast; the screen stays as it was.
        showShortToast(error);
    }

    @OnClick({R.id.exam_error_test_back, R.id.error_sort, R.id.error_random, R.id.error_high_frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_error_test_back:
                finish();
                break;
            case R.id.error_sort:
                // A user id equal to Constant.USERDEFAULTID counts as not logged in, so the user
                // gets the login screen instead of an exam.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // Mode codes are sent as strings: 1 for error_sort, 2 for error_random and 3
                    // for error_high_frequency. The subject id goes with each one.
                    mPresenter.startErrorExam(String.valueOf(subjectId), String.valueOf(1));
                }
                break;
            case R.id.error_random:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(String.valueOf(subjectId), String.valueOf(2));
                }
                break;
            case R.id.error_high_frequency:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    mPresenter.startErrorExam(String.valueOf(subjectId), String.valueOf(3));
                }
                break;
        }
    }

    @Override
    public void showErrorExam(ExamPracticeEntity examPracticeEntity) {
        // Opens the exam screen with the new exam record id from the presenter's response.
        ExamBeginAcitivity.start(this, examPracticeEntity.getExamRecordId());
    }
}
