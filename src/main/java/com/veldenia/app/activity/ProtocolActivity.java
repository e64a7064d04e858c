/*
 * Shows an agreement text held in a constant. initData puts the text into the bound TextView, and
 * the back button closes the screen. The data callbacks are empty because nothing is loaded.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

/**
 * The user agreement that registration asks the user to accept.
 */
public class ProtocolActivity extends BaseActivity {

    /**
     * Kept in code rather than loaded, so changing the agreement means editing this constant. The
     * \n sequences produce the line and paragraph breaks in the TextView.
     */
    private static final String PROTOCOL = "用户协议\n\n"
            + "1. 注册时请提供真实、准确的信息,并妥善保管您的账号和密码。\n"
            + "2. 您购买的课程、试卷和会员仅限本人学习使用,不得转让或传播。\n"
            + "3. 我们仅在提供服务所需的范围内使用您的个人信息,并依法予以保护。\n"
            + "4. 您在班级、问答中发布的内容须遵守法律法规,不得侵犯他人权益。\n"
            + "5. 注册即表示您已阅读并同意以上条款。";

    @BindView(R.id.protrocol_content)
    TextView protrocolContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initData() {
        protrocolContent.setText(PROTOCOL);
    }

    /**
     * Bound by id through ButterKnife; the handler takes no View argument because there is only
     * one button.
     */
    @OnClick(R.id.protocol_back)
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
