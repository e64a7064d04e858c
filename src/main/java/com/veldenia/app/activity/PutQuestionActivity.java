/*
 * Lets the user type a question for one teacher and submit it through PublishPresenter. Taps on
 * back and on submit reach one handler. A successful submit shows a toast and closes the screen; a
 * failure only toasts the message.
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
import com.veldenia.app.util.Constant;

/**
 * Asks the teacher TEACHERID_KEY a question.
 */
public class PutQuestionActivity extends BaseActivity<PublishPresenter, PublicEntity> implements PublishContract.View {

    @BindView(R.id.put_question_content)
    EditText putQuestionContent;

    private PublishPresenter publishPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_question;
    }

    /**
     * Stored because initData attaches this instance and the submit path calls it.
     */
    @Override
    public PublishPresenter getPresenter() {
        publishPresenter = new PublishPresenter(this);
        return publishPresenter;
    }

    @Override
    protected void initData() {
        publishPresenter.attachView(this, this);
    }

    /**
     * The text is read and trimmed before the id check, so a question made only of spaces counts
     * as empty. The checks run in this order: back closes; a user still at the default id goes to
     * login with bundleHere; an empty question gets a prompt; only then is the request sent.
     */
    @OnClick({R.id.put_question_back, R.id.put_question_submit})
    public void onViewClicked(View view) {
        String question = putQuestionContent.getText().toString().trim();
        if (view.getId() == R.id.put_question_back) {
            finish();
        } else if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else if (TextUtils.isEmpty(question)) {
            showShortToast("请输入您的问题");
        } else {
            // The teacher id arrives as an int extra and is sent as a string. If the extra is
            // absent, "0" is sent.
            publishPresenter.putQuestion(String.valueOf(getIntent().getIntExtra(Constant.TEACHERID_KEY, 0)), question);
        }
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        showShortToast("提问成功,请等待老师回答");
        finish();
    }

    @Override
    public void showDataError(String message) {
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
