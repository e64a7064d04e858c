/*
 * Shows either a single text field or three password fields, chosen by the key in the intent,
 * titles the screen to match, and on save sends only that one value to the presenter. The same
 * changeKey drives three switches: the title, the request and the result. A new key must therefore
 * be added to all three, or it falls into the password default. A profile change ends in
 * applyResult, which posts an android.os.Message carrying the trimmed text on the default
 * EventBus. For the password key, applyResult only closes the screen.
 */
package com.veldenia.app.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.ChangeUserInfoContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.ChangeUserInfoPresenter;
import com.veldenia.app.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one profile field (real name, nickname, signature, child's name: CHANGE_USERINFO_KEY) or
 * the password. A saved field goes back to PersonalCenterActivity as Message 15 / 14 / 19 / 155
 * with the new text.
 */
public class ChangeUserInfoActivity extends BaseActivity<ChangeUserInfoPresenter, PublicEntity>
        implements ChangeUserInfoContract.View, View.OnClickListener {

    private ChangeUserInfoPresenter changeUserInfoPresenter;
    /**
     * Read once in initView and used by every switch below; switching on a null String throws, so
     * the intent must carry CHANGE_USERINFO_KEY.
     */
    private String changeKey;
    private EditText infoEdit, nowPwdEdit, newPwdEdit, confirmPwdEdit;

    @Override
    public ChangeUserInfoPresenter getPresenter() {
        changeUserInfoPresenter = new ChangeUserInfoPresenter(this);
        return changeUserInfoPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_info_stateView);
    }

    @Override
    protected void initView() {
        changeUserInfoPresenter.attachView(this, this);
        changeKey = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        infoEdit = findViewById(R.id.change_info_edit);
        nowPwdEdit = findViewById(R.id.change_now_pwd);
        newPwdEdit = findViewById(R.id.change_new_pwd);
        confirmPwdEdit = findViewById(R.id.change_confirm_pwd);
        // The constant-first equals tolerates a null key, but the switch a few lines down does
        // not.
        boolean isPwd = Constant.CHANGE_USERINFO_PWD.equals(changeKey);
        infoEdit.setVisibility(isPwd ? View.GONE : View.VISIBLE);
        findViewById(R.id.change_info_pwd_layout).setVisibility(isPwd ? View.VISIBLE : View.GONE);
        String title;
        // Any key other than the four profile keys, not only the password key, gets the password
        // title.
        switch (changeKey) {
            case Constant.CHANGE_USERINFO_REALNAME:
                title = "修改姓名";
                break;
            case Constant.CHANGE_USERINFO_NICKNAME:
                title = "修改昵称";
                break;
            case Constant.CHANGE_USERINFO_SIGN:
                title = "修改个性签名";
                break;
            case Constant.CHANGE_USERINFO_BABY_NAME:
                title = "修改孩子姓名";
                break;
            default:
                title = "修改密码";
                break;
        }
        ((TextView) findViewById(R.id.change_info_title)).setText(title);
        findViewById(R.id.change_info_back).setOnClickListener(this);
        findViewById(R.id.change_info_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_info_back) {
            finish();
            return;
        }
        // Read even for a password change, where the field is hidden and its text goes unused.
        String text = infoEdit.getText().toString().trim();
        switch (changeKey) {
            case Constant.CHANGE_USERINFO_REALNAME:
                // updateUserInfo takes nine positional arguments and this screen fills exactly
                // one: the second for real name, the first for nickname, the fifth for signature
                // and the ninth for the child's name; the rest are passed as null.
                changeUserInfoPresenter.updateUserInfo(null, text, null, null, null, null, null, null, null);
                break;
            case Constant.CHANGE_USERINFO_NICKNAME:
                changeUserInfoPresenter.updateUserInfo(text, null, null, null, null, null, null, null, null);
                break;
            case Constant.CHANGE_USERINFO_SIGN:
                changeUserInfoPresenter.updateUserInfo(null, null, null, null, text, null, null, null, null);
                break;
            case Constant.CHANGE_USERINFO_BABY_NAME:
                changeUserInfoPresenter.updateUserInfo(null, null, null, null, null, null, null, null, text);
                break;
            default:
                // The new and confirm values are not compared here; all three trimmed strings go
                // to the presenter as entered.
                changeUserInfoPresenter.updateUserPwd(nowPwdEdit.getText().toString().trim(),
                        newPwdEdit.getText().toString().trim(), confirmPwdEdit.getText().toString().trim());
                break;
        }
    }

    /** The password was changed: shows the server's message (applyResult then closes). */
    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast(data.getMessage());
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    /** The change was saved: a profile field is handed back to the profile screen, then this closes. */
    @Override
    public void applyResult() {
        // The what codes are real name 15, nickname 14, signature 19 and child's name 155. The
        // text is read again from the field at this moment, so saving "  Tom " as a nickname posts
        // what=14 with obj "Tom".
        Message message = new Message();
        switch (changeKey) {
            case Constant.CHANGE_USERINFO_REALNAME:
                message.what = 15;
                break;
            case Constant.CHANGE_USERINFO_NICKNAME:
                message.what = 14;
                break;
            case Constant.CHANGE_USERINFO_SIGN:
                message.what = 19;
                break;
            case Constant.CHANGE_USERINFO_BABY_NAME:
                message.what = 155;
                break;
            // The password key, or any unknown key, posts nothing and only closes.
            default:
                finish();
                return;
        }
        message.obj = infoEdit.getText().toString().trim();
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Contract callbacks for sending codes only show the message; this screen has no code field of
     * its own.
     */
    @Override
    public void sendCodeNum(String message) {
        showShortToast(message);
    }

    @Override
    public void sendEmailCodeNum(String message) {
        showShortToast(message);
    }

    @Override
    public void setAdapter() {

    }
}
