/*
 * Declares a question-asking screen that only gives the base activity its layout resource. Every
 * other lifecycle and data callback is left empty, and injectTarget returns null, so no view is
 * offered as a target.
 */
package com.veldenia.app.community;

import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

public class AskQuestionActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_question;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }
}
