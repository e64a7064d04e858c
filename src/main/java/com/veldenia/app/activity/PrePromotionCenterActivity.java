/*
 * Lets a user apply to become a promoter. The apply button asks PrePromotionCenterPresenter to
 * submit the application. On success, showDataSuccess toasts the server's message and closes the
 * screen; on failure, showDataError only toasts.
 */
package com.veldenia.app.activity;

import android.view.View;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PrePromotionCenterPresenter;

/**
 * Shown to users who are not promoters yet (Me tab: promotion centre, total income): what a
 * promoter does, and the application to become one.
 */
public class PrePromotionCenterActivity extends BaseActivity<PrePromotionCenterPresenter, PublicEntity> {

    private PrePromotionCenterPresenter prePromotionCenterPresenter;

    /**
     * The created presenter is stored in a field because initView attaches that same instance and
     * the apply button calls it.
     */
    @Override
    public PrePromotionCenterPresenter getPresenter() {
        prePromotionCenterPresenter = new PrePromotionCenterPresenter(this);
        return prePromotionCenterPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_promotion_center;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        prePromotionCenterPresenter.attachView(this, this);
        findViewById(R.id.pre_promotion_back).setOnClickListener(v -> finish());
        // Each tap sends its own application request through the stored presenter.
        findViewById(R.id.pre_promotion_apply).setOnClickListener(v -> prePromotionCenterPresenter.applyAgentUser());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    /** The application was received. */
    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast(data.getMessage());
        // Closing on success returns the user to the screen that opened this one.
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
