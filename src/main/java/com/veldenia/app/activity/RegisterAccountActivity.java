/*
 * Registers an account from a phone number, verification code and password, then either logs the
 * user in or routes to a follow-up screen. The get-code button calls getVerificationCode, and on
 * success a 60-second countdown runs on that button's text. The register tap calls
 * registerAccountId; showDataSuccess keeps the reply in publicEntity, stores login preferences
 * when it carries an entity, and either opens PerfectInformationDialog or goes on to
 * registerSuccess. registerSuccess routes by status when there is no entity, otherwise
 * loginSuccess finishes the screen and posts "finishActivity" on EventBus. onDestroy cancels the
 * countdown and clears the in-memory token when no user id is stored.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.RegisterAccountContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.RegisterAccountPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.ClickProxy;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.CountDownTimerUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.PerfectInformationDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter view for the register contract; results come back through VerificationCodeSuccess,
 * showDataSuccess, updateUserInfoSuccess and the error callbacks.
 */
public class RegisterAccountActivity extends BaseActivity<RegisterAccountPresenter, PublicEntity> implements RegisterAccountContract.View {

    @BindView(R.id.register_title_back)
    ImageView registerTitleBack;
    @BindView(R.id.register_account_edt)
    EditText registerAccountEdt;
    @BindView(R.id.register_verification_edt)
    EditText registerVerificationEdt;
    @BindView(R.id.register_getVerfication)
    TextView registerGetVerfication;
    @BindView(R.id.register_pwd_edt)
    EditText registerPwdEdt;
    @BindView(R.id.register_success_tv)
    TextView registerSuccessTv;
    @BindView(R.id.registermsg_tv)
    TextView registermsgTv;
    @BindView(R.id.register_yes_ckb)
    CheckBox registerYesCkb;

    /**
     * Read from the input fields at tap time, trimmed of surrounding spaces.
     */
    private String mobileNum;
    private String verificationCode;
    private String pwd;
    /**
     * Launch source read from the intent, -1 when the extra is absent.
     */
    private int fromWhere;
    private RegisterAccountPresenter registerAccountPresenter;
    private int REQUESTCODE_ONE = 66;
    /**
     * Tap counter for the register button: taps one to three send a request, the fourth only shows
     * a wait message and resets it to 0, so the fifth sends again.
     */
    private int numClickRegister = 0;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.register_card_view);
    }


    @Override
    public RegisterAccountPresenter getPresenter() {
        registerAccountPresenter = new RegisterAccountPresenter(this);
        return registerAccountPresenter;
    }

    @Override
    protected void initView() {
        registerSuccessTv.setEnabled(true);
        // Must come after getPresenter has created the presenter, since this dereferences it.
        registerAccountPresenter.attachView(this, this);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        // Set in code rather than through @OnClick, so this button goes through ClickProxy instead
        // of onViewClicked.
        registerSuccessTv.setOnClickListener(new ClickProxy() {
            @Override
            protected void onIClick(View view) {
                // After several taps in a row, ask the user to wait and reset the counter
                numClickRegister++;
                if (numClickRegister < 4) {
                    // The loading view is shown before the request; the reply arrives in
                    // showDataSuccess or showDataError.
                    showLoadingView();
                    mobileNum = registerAccountEdt.getText().toString().trim();
                    verificationCode = registerVerificationEdt.getText().toString().trim();
                    pwd = registerPwdEdt.getText().toString().trim();
                    // The agreement checkbox state is passed along to the presenter rather than
                    // checked here.
                    boolean clickYes = registerYesCkb.isChecked();
                    registerAccountPresenter.registerAccountId(mobileNum, verificationCode, pwd, clickYes);

                } else {
                    ToastUtil.show("可以尝试稍等片刻", 0);
                    numClickRegister = 0;
                }

            }
        });

    }


    @OnClick({R.id.register_title_back, R.id.register_getVerfication, R.id.registermsg_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_title_back:
                finish();
                break;
            case R.id.register_getVerfication:
                mobileNum = registerAccountEdt.getText().toString().trim();
                // An empty number shows a prompt and returns from the whole method without sending
                // any request.
                if (TextUtils.isEmpty(mobileNum)) {
                    showShortToast("请输入手机号");
                    return;
                }
                registerAccountPresenter.getVerificationCode(mobileNum);
                break;
            case R.id.registermsg_tv:
                startActivity(ProtocolActivity.class);
                break;
        }
    }

    @Override
    public void VerificationCodeSuccess(PublicEntity content) {
        showShortToast(content.getMessage());
        // 60 * 1000 ms total with a 1000 ms tick gives 60 ticks on the get-code text.
        countDownTimerUtils = new CountDownTimerUtils(this, registerGetVerfication, 60 * 1000, 1000);
        countDownTimerUtils.start();

    }

    @Override
    public void VerificationCodeError(String content) {
        registerSuccessTv.setEnabled(true);
        ToastUtil.show(content, 0);
    }

    @Override
    public void updateUserInfoSuccess() {
        // Relies on showDataSuccess having stored publicEntity before the dialog's update request
        // was sent.
        registerSuccess(publicEntity);
    }

    @Override
    public void showDataError(String errorMsg) {
        ToastUtil.show(errorMsg, 0);
    }

    @Override
    public void applyResult() {

    }

    /**
     * Last registration reply; read by autoLogin, loginSuccess and updateUserInfoSuccess.
     */
    PublicEntity publicEntity;

    @Override
    public void showDataSuccess(PublicEntity datas) {
        publicEntity = datas;
        if (datas.getEntity() != null) {
            // Only runs with a non-null entity, because autoLogin reads its id and nickname.
            autoLogin();//注册后自动登录
        }

        // An entity whose getIsBabyData is not 1 opens the profile dialog; a null entity or a
        // value of 1 goes straight to registerSuccess.
        if (datas.getEntity() != null && datas.getEntity().getIsBabyData() != 1) {
            DemoApplication.userLoginToken = datas.getSessionId();
            final PerfectInformationDialog perfectInformationDialog = new PerfectInformationDialog();
            perfectInformationDialog.show(getSupportFragmentManager(), "perfectInformation");
            perfectInformationDialog.setPerfectInfomationDialogOnClickListener(new PerfectInformationDialog.PerfectInformationDialogOnClickListener() {
                @Override
                public void dialogOnClick(String birthday, int sex, String nickName, int gradeId) {

                    // The id comes from the reply captured here; every value is sent as a string,
                    // and success returns through updateUserInfoSuccess.
                    registerAccountPresenter.updateUserInfo(String.valueOf(datas.getEntity().getId()), String.valueOf(gradeId), nickName, String.valueOf(sex), birthday);

                }

                @Override
                public void cancelDialog() {

                }
            });
        } else {
            registerSuccess(datas);
        }
    }


    //注册成功跳转到判断状态的页面
    private void registerSuccess(PublicEntity datas) {
        registerSuccessTv.setEnabled(true);

        // With no entity, the phone and password from the fields are saved and the status string
        // picks the next screen; any status other than "SUBJECT" or "MOBILE" opens nothing.
        if (datas.getEntity() == null) {
            PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER, registerAccountEdt.getText().toString().trim());
            PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD, registerPwdEdt.getText().toString().trim());
            Bundle bundle = new Bundle();
            if (datas.getStatus().equals("SUBJECT")) {
                // Passes login type 2 to the lesson guide screen.
                startActivity(GuideChooseLessonActivity.class, BundleFactory
                        .builder()
                        .putData(Constant.TO_LOGIN_TYPE, 2)
                        .end());
            } else if (datas.getStatus().equals("MOBILE")) {
                bundle.putString(Constant.CHANGE_USERINFO_KEY, Constant.BINDING_USERINFO_PHONENUM);
                startActivity(BindingPersonalActivity.class, bundle);
            }

        } else {
            // With an entity present, the session is stored and the screen closes.
            loginSuccess();
        }
    }

    //注册后自动填充用户名密码
    private void autoLogin() {
        // Writes the user id, nickname under two keys, session token and typed credentials, and
        // sets the in-memory token.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER, registerAccountEdt.getText().toString().trim());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD, registerPwdEdt.getText().toString().trim());
        DemoApplication.userLoginToken = publicEntity.getSessionId();
    }

    //登陆成功
    private void loginSuccess() {
        // Stores the same keys as autoLogin, so after a dialog round-trip they are written twice
        // with the same values.
        PreferencesUtils.putInt(this, Constant.USERIDKEY, publicEntity.getEntity().getId());
        PreferencesUtils.putString(this, Constant.USER_NAME, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_NAME_KEY, publicEntity.getEntity().getNickname());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, publicEntity.getSessionId());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER, registerAccountEdt.getText().toString().trim());
        PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD, registerPwdEdt.getText().toString().trim());
        DemoApplication.userLoginToken = publicEntity.getSessionId();

        finish();//销毁当前页面
        // Posts the plain string "finishActivity" on the default EventBus for any subscriber
        // listening for it.
        EventBus.getDefault().post("finishActivity");

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the text view after the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
        // A stored user id below 1 means no login was saved, so the in-memory token is reset to an
        // empty string.
        int id = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        if (id < 1) {
            DemoApplication.userLoginToken = "";
        }
    }
}
