/*
 * Screen that inflates activity_private_msg_detail and does nothing else: it returns no state-view
 * target, loads no data, and leaves each reload, result, data and adapter callback of BaseActivity
 * empty.
 */
package com.veldenia.app.activity;

import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

public class PrivateMsgDetailActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_private_msg_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
