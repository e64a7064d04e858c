/*
 * Fills a teacher page from the serialized teacher in the intent and routes the ask button to
 * login or to the question form. No request is made; every value comes from intent extras.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

/**
 * A teacher's detail ("teacherBean" from the teacher list): picture, name, learners and answered
 * questions. A teacher who takes questions (IS_QUESTION != 0) can be asked one (log-in required).
 */
public class ExpertDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        ExperListEntity.EntityBean.ListBean teacher = (ExperListEntity.EntityBean.ListBean) getIntent().getSerializableExtra("teacherBean");
        // Without an image map the avatar keeps its layout default; otherwise the large mobile
        // image path is joined with ONLINEPIC.
        if (teacher.getImageMap() != null) {
            ((SimpleDraweeView) findViewById(R.id.expert_detail_avatar)).setImageURI(
                    UriUtils.getUri(Constant.ONLINEPIC, teacher.getImageMap().getMobileUrlMap().getLarge()));
        }
        ((TextView) findViewById(R.id.expert_detail_name)).setText(teacher.getTeacherName());
        ((TextView) findViewById(R.id.expert_detail_userNum)).setText(teacher.getUserNum() + "人学习");
        ((TextView) findViewById(R.id.expert_detail_questionNum)).setText(teacher.getQuestionNum() + "个回答");
        View askBtn = findViewById(R.id.expert_detail_ask);
        // IS_QUESTION defaults to 0, so a missing extra hides the button.
        askBtn.setVisibility(getIntent().getIntExtra(Constant.IS_QUESTION, 0) == 0 ? View.GONE : View.VISIBLE);
        askBtn.setOnClickListener(v -> {
            // A guest, marked by USERDEFAULTID, is sent to login with bundleHere instead.
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
                return;
            }
            // The question form gets IS_QUESTION and TEACHERID_KEY copied from this screen's
            // intent, each 0 if absent.
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.IS_QUESTION, getIntent().getIntExtra(Constant.IS_QUESTION, 0));
            bundle.putInt(Constant.TEACHERID_KEY, getIntent().getIntExtra(Constant.TEACHERID_KEY, 0));
            startActivity(PutQuestionActivity.class, bundle);
        });
        findViewById(R.id.expert_detail_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Nothing is loaded, so the data callbacks stay empty.
     */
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
