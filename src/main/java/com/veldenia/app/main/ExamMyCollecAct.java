/*
 * Supplies BaseActivity with the layout act_exam_my_collec and nothing else: every data callback,
 * initData and reloadActivity are empty, and injectTarget returns null.
 */
package com.veldenia.app.main;

import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

/**
 * 描述：考试 ->我的收藏
 */
public class ExamMyCollecAct extends BaseActivity {

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showDataSuccess(Object result) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_my_collec;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

}
