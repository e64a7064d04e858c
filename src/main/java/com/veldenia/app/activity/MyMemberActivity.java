/*
 * Shows the user's name and avatar from intent extras and opens OpenMemberActivity on tap. Nothing
 * is loaded, so the data callbacks are empty.
 */
package com.veldenia.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.UriUtils;

/**
 * My membership: the user (USER_NAME_KEY, USER_HEAD_URL from the Me tab) and the way to open or
 * renew a membership (OpenMemberActivity).
 */
public class MyMemberActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.my_member_name)).setText(getIntent().getStringExtra(Constant.USER_NAME_KEY));
        String avatar = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        // A missing or empty avatar path keeps the layout's default image; otherwise it is joined
        // with ONLINEPIC.
        if (!TextUtils.isEmpty(avatar)) {
            ((SimpleDraweeView) findViewById(R.id.my_member_avatar)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, avatar));
        }
        findViewById(R.id.my_member_back).setOnClickListener(v -> finish());
        // This screen is not finished, so back returns here from the membership page.
        findViewById(R.id.my_member_open).setOnClickListener(v -> startActivity(OpenMemberActivity.class));
    }

    @Override
    protected void initData() {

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
