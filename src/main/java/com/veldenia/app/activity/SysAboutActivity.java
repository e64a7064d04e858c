/*
 * Shows an about screen whose only changing content is the installed version name, read through
 * VersionUtils and prefixed with "V". The back button closes it. The other BaseActivity overrides
 * are empty because the screen loads nothing and has no list or retry.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.VersionUtils;

/**
 * "About": the app and the version installed.
 */
public class SysAboutActivity extends BaseActivity {

    @BindView(R.id.sys_about_version)
    TextView sysAboutVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_about;
    }

    @Override
    protected void initData() {
        // Set once when the screen opens; a version name of 2.1.0 shows as "V2.1.0".
        sysAboutVersion.setText("V" + VersionUtils.getVersionName(this));
    }

    @OnClick(R.id.sys_about_back)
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
