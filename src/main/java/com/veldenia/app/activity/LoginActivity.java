/*
 * Drives the login screen: it takes an account and password or a WeChat/QQ choice, hands it to
 * LoginPresenter, and reacts to the presenter's callbacks through the LoginContract.View methods.
 * loginSuccessResult routes a successful result by the entity's status. It goes either to the
 * binding or course-choice screens, or to loginSuccess, which saves the user to preferences, sets
 * the global session token and closes the screen. A third-party login may first show a profile
 * dialog whose answers go to updateUserInfo; updateUserInfoSuccess then replays the stored entity
 * and type. EventBus carries signals between screens: sticky Message posts ask others to refresh
 * user info, and incoming Message, String and ThirdLoginEvent posts can close this screen or retry
 * a binding.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.LoginContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.ThirdLoginEvent;
import com.veldenia.app.presenter.LoginPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.widget.PerfectInformationDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter, PublicEntity> implements LoginContract.View {

    @BindView(R.id.login_account_edt)
    EditText loginAccountEdt;
    @BindView(R.id.login_pwd_edt)
    EditText loginPwdEdt;
    private int loginFlag;
    /**
     * Assigned only in getPresenter; initView and every click handler use it, so getPresenter must
     * run before them.
     */
    private LoginPresenter loginPresenter;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.card_view);
    }


    @Override
    public LoginPresenter getPresenter() {
        // A new presenter is built on each call and overwrites the field, so loginPresenter always
        // points at the newest one.
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }


    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginPresenter.attachView(this, this);
        // Defaults to -1 when the caller sent no TO_LOGIN_TYPE; finshToWhere does nothing for -1,
        // and the value is passed on unchanged to the register and complete-information screens.
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        Log.i("wtf","fromWhere:"+fromWhere);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so credentials saved by loginSuccess or autoLogin reappear on
        // return; both fields are filled only when number and password are both non-empty,
        // otherwise the current text is left as it is.
        String phoneNumber = PreferencesUtils.getString(this, Constant.USER_LOGIN_PHONE_NUMBER,"");
        String phonePwd = PreferencesUtils.getString(this,Constant.USER_LOGIN_PHONE_PWD,"");
        if (!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(phonePwd)){
            loginAccountEdt.setText(phoneNumber);
            loginPwdEdt.setText(phonePwd);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {
    }


    @OnClick({R.id.login_forget_pwd_tv,R.id.login_register_tv,R.id.login_tv, R.id.login_wechat_tv, R.id.login_qq_tv,
            R.id.login_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_forget_pwd_tv:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_register_tv:
                startActivity(RegisterAccountActivity.class, BundleFactory.builder().putData(Constant.TO_LOGIN_TYPE,fromWhere).end());
                break;
            case R.id.login_title_back:
                finshToWhere();
                break;
            case R.id.login_tv:
                // Kept in fields rather than locals because loginSuccess and autoLogin later save
                // these exact trimmed values as the remembered phone number and password.
                accountID = loginAccountEdt.getText().toString().trim();
                pwd = loginPwdEdt.getText().toString().trim();
                loginPresenter.login(accountID, pwd);
                break;
            case R.id.login_wechat_tv:
                // The presenter is called only if the platform's app is installed on the device;
                // otherwise a toast asks the user to install that client.
                checkOtherClient(Wechat.NAME);
                break;
            case R.id.login_qq_tv:
                checkOtherClient(QQ.NAME);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same fromWhere routing as the title back button, then falls through to the
        // default back handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finshToWhere();
            overridePendingTransition(R.anim.enter,R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 1: 打开首页
     * 2, 3: 关闭界面
     */
    private void finshToWhere() {
        // With fromWhere 1 the main screen is started; 2 or 3 finish this screen; any other value,
        // including the -1 default, does nothing here.
        switch (fromWhere){
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
            case 3:
                finish();
                break;
        }
    }

    private void checkOtherClient(String name) {
        if (ShareSDK.getPlatform(name).isClientValid()){
            loginPresenter.loginWith(name);
        }else {
            if (name.equals(Wechat.NAME)){
                showShortToast("请安装微信客户端");
            }else {
                showShortToast("请安装QQ客户端");
            }
        }
    }

    private String accountID, pwd;

    @Override
    public void onLoginSuccess(PublicEntity data) {
        // A password login passes a null type, so appType stays null and onThirdLoginEvent will
        // not retry a binding.
        loginSuccessResult(data,null);
    }


    /**
     * Saved by onLoginWithSuccess so updateUserInfoSuccess can resume routing after the profile
     * dialog.
     */
    PublicEntity threePublicEntity;
    String threeType;
    private void loginSuccessResult(PublicEntity data,String type) {
        // publicEntity must be set before loginSuccess runs, because that method reads the user
        // fields from the field, not from data.
        publicEntity = data;
        appType = type;
        // The session is stored before routing so the follow-up screens already have it; a
        // non-null status other than MOBILE or SUBJECT stores it and does nothing more.
        DemoApplication.userLoginToken = data.getSessionId();
        PreferencesUtils.putString(LoginActivity.this, Constant.SESSIONID, data.getSessionId());
        if (data.getStatus() != null) {
            String status = data.getStatus();
            Bundle bundle = new Bundle();
            if ("MOBILE".equals(status)) {
                //没有绑定手机号
                sendUpdateUserInfo();
                // The binding screen is opened flagged as a first login, after the sticky refresh
                // message has been posted.
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                bundle.putString("firstLogin", "firstLogin");
                bundle.putBoolean("isThirdLogin",data.isThirdLogin());
                startActivity(BindingPersonalActivity.class, bundle);
            } else if ("SUBJECT".equals(status)) {
                //没有选择课程
                bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                // Carries the third-party type, which is null for password logins.
                bundle.putString("thirdType", type);
                startActivity(GuideChooseLessonActivity.class, bundle);
            }

        } else {
            // A null status means no follow-up step is needed, so the user is saved and the screen
            // closes.
            loginSuccess();
        }
    }

    PublicEntity publicEntity;
    private String appType;
    private int fromWhere;

    /**
     * Writes the same preferences as loginSuccess but returns early when there is no entity, and
     * neither posts the refresh message nor finishes the screen.
     */
    private void autoLogin() {
        if (publicEntity == null || publicEntity.getEntity() == null) {
            return;
        }
        //保存登录信息
        PreferencesUtils.putInt(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY,publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_HEAD_URL, publicEntity.getEntity().getAvatar());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER, accountID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD, pwd);
        DemoApplication.userLoginToken = publicEntity.getSessionId();
    }

    private void loginSuccess() {
        PreferencesUtils.putInt(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY,publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_HEAD_URL, publicEntity.getEntity().getAvatar());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER, accountID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD, pwd);
        DemoApplication.userLoginToken = publicEntity.getSessionId();
        // Posted before finish, so the sticky refresh message is queued when the screen closes.
        sendUpdateUserInfo();
        finish();
    }

    @Override
    public void onLoginFailure(PublicEntity data) {
        showShortToast("登录失败:" + data.getMessage());
    }

    @Override
    public void onLoginBindingUser(PublicEntity data) {
        // Forwards the user's keyword and status, and passes fromWhere on unchanged.
        startActivity(CompleteInformationActivity.class, BundleFactory.builder()
                .putData(Constant.USERKEYWORD, data.getEntity().getUserKeyWord())
                .putData(Constant.USERSTATUS, data.getEntity().getUserStatus())
                .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                .end());
    }

    @Override
    public void updateUserInfoSuccess() {
        // Uses the entity and type stored by onLoginWithSuccess, so routing follows the login
        // response received before the profile update.
        loginSuccessResult(threePublicEntity,threeType);
    }

    private void sendUpdateUserInfo() {
        Message message = new Message();
        message.what = 27;
        // Posted sticky, so EventBus keeps the latest Message and also delivers it to subscribers
        // that register later.
        EventBus.getDefault().postSticky(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message message) {
        // Both fields must match; any other Message, including this screen's own sticky post with
        // what 27, is ignored.
        if (message.what == 111 && message.arg1 == 101) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(String str) {
        if ("finishActivity".equals(str)) {
            sendUpdateUserInfo();
            finish();
        }
    }

    @Override
    public void onLoginWithSuccess(PublicEntity data,String type) {
        threePublicEntity = data;
        publicEntity = data;
        threeType = type;
        autoLogin();
        DemoApplication.userLoginToken = data.getSessionId();
        // 宝贝资料未完善时先弹出完善信息对话框
        if (data.getEntity() == null || data.getEntity().getIsBabyData() == 1) {
            loginSuccessResult(data,type);
        } else {
            PerfectInformationDialog perfectInformationDialog = new PerfectInformationDialog();
            perfectInformationDialog.show(getSupportFragmentManager(), "perfectInformation");

            perfectInformationDialog.setPerfectInfomationDialogOnClickListener(new PerfectInformationDialog.PerfectInformationDialogOnClickListener() {
                @Override
                public void dialogOnClick(String babyName, int sex, String
                        schoolName, int grade) {
                    // All numeric answers are sent as strings, and the user id comes from the
                    // entity captured when this login succeeded.
                    loginPresenter.updateUserInfo(String.valueOf(data.getEntity().getId()), String.valueOf(grade), schoolName, String.valueOf(sex), babyName);
                }

                @Override
                public void cancelDialog() {

                }
            });
        }
    }

    @Override
    public void onLoginWithFailure(PublicEntity data) {
        showShortToast(data.getMessage());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }


    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginEvent(ThirdLoginEvent thirdLoginEvent) {
        // appType is non-empty only after a third-party result has passed through
        // loginSuccessResult, so this event is ignored during a password login.
        if (!TextUtils.isEmpty(appType)) {
            loginPresenter.tryLoginBinding();
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no positive user id was saved, the global token set during this screen's login steps
        // is cleared, so a login that never reached the user-saving steps leaves no session
        // behind.
        if (PreferencesUtils.getInt(this,Constant.USERIDKEY)<1){
            DemoApplication.userLoginToken = "";
        }
    }
}
