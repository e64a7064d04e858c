package com.veldenia.app.exam.acticity;

import android.view.View;

import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;

/**
 * Shown after handing in a paper that the back office marks: the paper is closed, the result comes
 * later in the exam history.
 */
public class BackstageReviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_backstage_review;
    }

    @Override
    protected void initData() {
        // The handed-in paper cannot be answered any more.
        AppManager.getAppManager().finishActivity(ExamBeginAcitivity.class);
        showLongToast("试卷已提交,请等待老师批阅,结果可在考试记录中查看");
    }

    @OnClick(R.id.backstage_review_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String message) {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
