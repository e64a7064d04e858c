/*
 * Lets a user send free-text feedback through PublishPresenter. getPresenter creates the presenter
 * and keeps it in a field. initData attaches this activity to it, so it relies on getPresenter
 * having run first. Submit sends the trimmed text to sysFeedback. The outcome comes back through
 * showDataSuccess, which thanks the user and closes, or through showDataError, which shows the
 * message and keeps the screen open.
 */
package com.veldenia.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.PublishContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PublishPresenter;

/**
 * Feedback on the app ("意见反馈" of the Me tab).
 */
public class SysFeedBackActivity extends BaseActivity<PublishPresenter, PublicEntity> implements PublishContract.View {

    @BindView(R.id.sys_feedback_content)
    EditText sysFeedbackContent;

    private PublishPresenter publishPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_feedback;
    }

    @Override
    public PublishPresenter getPresenter() {
        // Each call makes a new presenter. The field keeps the latest one, and initData and the
        // submit click both use that one.
        publishPresenter = new PublishPresenter(this);
        return publishPresenter;
    }

    @Override
    protected void initData() {
        publishPresenter.attachView(this, this);
    }

    @OnClick({R.id.sys_feedback_back, R.id.sys_feedback_submit})
    public void onViewClicked(View view) {
        // Trimmed before the check, so input of only spaces counts as empty and is never sent.
        String feedback = sysFeedbackContent.getText().toString().trim();
        // Back is checked first, so leaving works even when the text box is empty.
        if (view.getId() == R.id.sys_feedback_back) {
            finish();
        } else if (TextUtils.isEmpty(feedback)) {
            showShortToast("请输入您的意见或建议");
        } else {
            publishPresenter.sysFeedback(feedback);
        }
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        showShortToast("感谢您的反馈");
        // The screen closes only after the presenter reports success.
        finish();
    }

    @Override
    public void showDataError(String message) {
        // The typed text stays in place, so the user can submit again.
        showShortToast(message);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
