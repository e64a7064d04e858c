/*
 * Screen that only supplies its layout, activity_bank_card; every other BaseActivity callback is
 * empty, and injectTarget returns null instead of a view.
 */
package com.veldenia.app.activity;

import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

public class BankCardActivity extends BaseActivity {

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {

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
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void setAdapter() {

    }

}
