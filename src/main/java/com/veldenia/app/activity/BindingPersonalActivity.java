/*
 * Lets the user bind or change a phone number or email address, using an intent extra to choose
 * one of four modes and showing only the phone or the email section. Clicks on the two send-code
 * links and the submit button read the trimmed field text and call the presenter. The presenter
 * answers through sendCodeNum, sendEmailCodeNum, applyResult(String) or showDataError. The change
 * modes take two steps: the first submit checks the code for the current value, then applyResult
 * clears the form and sets currentPhoneClick or currentEmailClick, and the second submit sends the
 * new value together with the first code. On success the activity posts a Message or a
 * ThirdLoginEvent on the default EventBus and finishes.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.BindingPersonalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.ThirdLoginEvent;
import com.veldenia.app.presenter.BindingPersonalPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.CountDownTimerUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class BindingPersonalActivity extends BaseActivity<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.change_user_title_back)
    ImageView changeUserTitleBack;
    @BindView(R.id.change_user_title_tv)
    TextView changeUserTitleTv;
    @BindView(R.id.change_phoneNum_edt)
    EditText changePhoneNumEdt;
    @BindView(R.id.change_phone_verification_edt)
    EditText changePhoneVerificationEdt;
    @BindView(R.id.change_phoneNum_getVerfication)
    TextView changePhoneNumGetVerfication;
    @BindView(R.id.change_phoneNum_layout)
    LinearLayout changePhoneNumLayout;
    @BindView(R.id.change_email_edt)
    EditText changeEmailEdt;
    @BindView(R.id.change_email_verification_edt)
    EditText changeEmailVerificationEdt;
    @BindView(R.id.change_email_getVerfication)
    TextView changeEmailGetVerfication;
    @BindView(R.id.change_email_layout)
    LinearLayout changeEmailLayout;
    @BindView(R.id.change_userInfo_btn)
    TextView changeUserInfoBtn;
    @BindView(R.id.ed_password)
    EditText edPassword;
    /**
     * Assigned only in getPresenter. initData calls attachView on it, so it must exist before
     * initData runs, and every later call goes through this same instance.
     */
    private BindingPersonalPresenter personalPresenter;
    /**
     * 手机号
     */
    private String phoneNum;
    private String emailNum;
    /**
     * A single Message created in initData and reused for every post: what 17 carries a phone
     * number and what 18 carries an email address.
     */
    private Message message;
    private String sessionId;
    private boolean isSendVercation = false;
    private CountDownTimerUtils mGetPhoneTimerUtils;
    private CountDownTimerUtils mGetEmailTimerUtils;
    private int btnTypeEvent;//1：绑定手机，2：修改手机，3：绑定邮箱，4：修改邮箱
    private boolean currentPhoneClick;//修改已绑定的手机号，如果输入验证码跳到下一个页面标记为true
    private boolean currentEmailClick;//修改已绑定的邮箱号，如果输入验证码跳到下一个页面标记为true
    /**
     * 按钮事件类型，对应 btnTypeEvent
     */
    private final int eventTypeBindingPhoneNum = 1;
    private final int eventTypeBindingEmail = 3;
    private final int eventTypeChangePhoneNum = 2;
    private final int eventTypeChangeEmail = 4;
    private String changePhoneNum;
    /**
     * Keeps the code entered for the old phone number in step one, so step two can send it to
     * bindingPhoneNumNew along with the new number's code.
     */
    private String checkPhoneCode;
    private String changeEmailNum;
    /**
     * Holds the code for the old email from step one and is passed as the third argument of
     * bindingEmailNum in step two; plain email binding passes null there instead.
     */
    private String checkEmailCode;
    private String userMobileNum;
    private String userEmailNum;
    /**
     * Intent extra; when it equals "firstLogin", a successful phone binding saves the number and
     * password to preferences and posts a ThirdLoginEvent instead of a Message.
     */
    private String firstLogin;
    /**
     * Forwarded unchanged to sendMobileCode and bindingPhoneNum; the email calls do not take it.
     */
    private boolean isThirdLogin;
    /**
     * Request code used only when sendCodeNum starts LearningAddActivity for a result.
     */
    private int REQUESTCODE_ONE = 0x42;

    @Override
    public BindingPersonalPresenter getPresenter() {
        // Creates the presenter and keeps a reference so the click handlers and initData reuse it.
        personalPresenter = new BindingPersonalPresenter(this);
        return personalPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_personal;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.change_userInfo_stateView);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        // Read once here; only the bind-phone submit sends it.
        sessionId = PreferencesUtils.getString(this, Constant.SESSIONID);
        personalPresenter.attachView(this, this);
        // The mode comes from this extra. If it matches none of the four constants, btnTypeEvent
        // stays 0, hideAllUI is not called, and the submit switch matches no case.
        String changeType = getIntent().getStringExtra(Constant.CHANGE_USERINFO_KEY);
        firstLogin = getIntent().getStringExtra("firstLogin");
        isThirdLogin = getIntent().getBooleanExtra("isThirdLogin",false);
        userMobileNum = getIntent().getStringExtra(Constant.USERMOBILENUM_KEY);
        userEmailNum = getIntent().getStringExtra(Constant.USEREMAILNUM_KEY);
        message = new Message();
        if (changeType.equals(Constant.BINDING_USERINFO_PHONENUM)) {
            btnTypeEvent = eventTypeBindingPhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_phoneNum));
            // The password field is shown only in bind-phone mode, and its text goes to
            // bindingPhoneNum.
            edPassword.setVisibility(View.VISIBLE);

        } else if (changeType.equals(Constant.BINDING_USERINFO_EMAIL)) {
            btnTypeEvent = eventTypeBindingEmail;
            hideAllUI();
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.personal_binding_email));
        } else if (changeType.equals(Constant.CHANGE_USERINFO_PHONENUM)) {
            btnTypeEvent = eventTypeChangePhoneNum;
            hideAllUI();
            changePhoneNumLayout.setVisibility(View.VISIBLE);
            // Pre-fills the current number, so the first code is requested for the old number and
            // the first submit verifies that number.
            changePhoneNumEdt.setText(userMobileNum);
            changeUserTitleTv.setText(getResources().getString(R.string.check_phoneNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        } else if (changeType.equals(Constant.CHANGE_USERINFO_EMAIL)) {
            btnTypeEvent = eventTypeChangeEmail;
            hideAllUI();
            changeEmailEdt.setText(userEmailNum);
            changeEmailLayout.setVisibility(View.VISIBLE);
            changeUserTitleTv.setText(getResources().getString(R.string.check_emailNum));
            changeUserInfoBtn.setText(getResources().getString(R.string.next_step));
        }
        // Each countdown runs 60000 ms in 1000 ms ticks, which is 60 ticks on its send-code link.
        // The countdowns are started from the presenter callbacks once a code is sent, not on
        // click.
        mGetPhoneTimerUtils = new CountDownTimerUtils(this, changePhoneNumGetVerfication, 60000, 1000);
        mGetEmailTimerUtils = new CountDownTimerUtils(this, changeEmailGetVerfication, 60000, 1000);
    }
    /**
     * Hides both sections; each mode branch then shows the one it needs.
     */
    private void hideAllUI() {
        changeEmailLayout.setVisibility(View.GONE);
        changePhoneNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    @Override
    public void showDataError(String s) {
        // Only shows the message. No field or flag changes, so the user can retry the same step.
        ToastUtil.show(s,0);
    }

    /**
     * No input is checked here; empty trimmed strings go to the presenter as they are.
     */
    @OnClick({R.id.change_user_title_back, R.id.change_phoneNum_getVerfication,R.id.change_email_getVerfication, R.id.change_userInfo_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_user_title_back:
                finish();
                break;
            case R.id.change_phoneNum_getVerfication:
                // Binding uses COMPLETEINFORCODE. Changing uses SENDUPDATECODE for the old number,
                // then SENDBINDCODE for the new one after currentPhoneClick is set. In the email
                // modes this click reaches break and does nothing.
                if(btnTypeEvent==eventTypeBindingPhoneNum){//绑定手机号
                    String mobile = changePhoneNumEdt.getText().toString().trim();
                    personalPresenter.sendMobileCode(mobile, Constant.COMPLETEINFORCODE,isThirdLogin);
                } else {
                    if (btnTypeEvent==eventTypeChangePhoneNum){//修改手机号
                        if(currentPhoneClick){//修改手机号发送新的验证码
                            String mobile = changePhoneNumEdt.getText().toString().trim();
                            personalPresenter.sendMobileCode(mobile, Constant.SENDBINDCODE,isThirdLogin);
                        }else {//修改手机号发送旧的验证码
                            String mobile = changePhoneNumEdt.getText().toString().trim();
                            personalPresenter.sendMobileCode(mobile, Constant.SENDUPDATECODE,isThirdLogin);
                        }
                        return;
                    }
                }
                break;
            case R.id.change_email_getVerfication:
                // Binding and the second change step both request SENDBINDCODE; only the first
                // change step, which checks the old address, uses SENDUPDATECODE.
                if(btnTypeEvent==eventTypeBindingEmail){
                    String email = changeEmailEdt.getText().toString().trim();
                    personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                }else {
                    if(currentEmailClick){//发送新的邮箱验证码
                        String email = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(email, Constant.SENDBINDCODE);
                        return;
                    }else {//发送旧的邮箱验证码
                        String email = changeEmailEdt.getText().toString().trim();
                        personalPresenter.sendEmailCode(email, Constant.SENDUPDATECODE);
                        return;
                    }
                }

                break;
            case R.id.change_userInfo_btn:
                switch (btnTypeEvent) {
                    case eventTypeBindingPhoneNum: {//绑定手机号的回调
                        isSendVercation = true;
                        phoneNum = changePhoneNumEdt.getText().toString().trim();
                        String password = edPassword.getText().toString().trim();
                        String verifyCode = changePhoneVerificationEdt.getText().toString().trim();
                        // Sends the session id, code, number, password and third-login flag in one
                        // call; phoneNum is kept so the success callback can post it.
                        personalPresenter.bindingPhoneNum(sessionId, verifyCode,phoneNum,password,isThirdLogin);
                        break;
                    }
                    case eventTypeChangePhoneNum://修改 手机号的回调
                        // Re-read on every submit: in step one this is the old number, and in step
                        // two it is the new one, which is the value posted on success.
                        changePhoneNum = changePhoneNumEdt.getText().toString().trim();
                        if (currentPhoneClick) {//修改手机号的二次调用
                            String verifyCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingPhoneNumNew(changePhoneNum, verifyCode, checkPhoneCode);
                        } else {//修改手机号第一次验证旧的手机号
                            // Stored rather than read again, because step two clears the code
                            // field and needs this value.
                            checkPhoneCode = changePhoneVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingPhoneNum(changePhoneNum, checkPhoneCode, Constant.SENDUPDATECODE);
                        }
                        break;
                    case eventTypeBindingEmail://绑定邮箱
                        emailNum = changeEmailEdt.getText().toString().trim();
                        String code = changeEmailVerificationEdt.getText().toString().trim();
                        // The null third argument distinguishes plain binding from the change
                        // flow, which reuses bindingEmailNum with checkEmailCode.
                        personalPresenter.bindingEmailNum(emailNum, code, null);
                        break;
                    case eventTypeChangeEmail://修改邮箱
                        changeEmailNum = changeEmailEdt.getText().toString().trim();
                        if (currentEmailClick) {//修改邮箱的二次调用
                            String verifyCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.bindingEmailNum(changeEmailNum, verifyCode, checkEmailCode);
                        } else {//修改邮箱号的第一次验证旧的邮箱号
                            checkEmailCode = changeEmailVerificationEdt.getText().toString().trim();
                            personalPresenter.checkBindingEmailNum(changeEmailNum, checkEmailCode);
                        }
                        break;
                }
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void applyResult(String s) {
        // The success callback branches on the same mode as the submit that caused it; s is the
        // message shown in the toasts.
        switch (btnTypeEvent) {
            case eventTypeBindingPhoneNum://绑定手机号的回调
                // The first-login path saves the credentials and posts ThirdLoginEvent with no
                // toast or Message; otherwise it toasts and posts what 17 with phoneNum. Both
                // paths finish.
                if("firstLogin".equals(firstLogin)){
                    PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_NUMBER,changePhoneNumEdt.getText().toString().trim());
                    PreferencesUtils.putString(this, Constant.USER_LOGIN_PHONE_PWD,edPassword.getText().toString().trim());
                    EventBus.getDefault().post(new ThirdLoginEvent(firstLogin));
                }else {
                    ToastUtil.show(s,0);
                    isSendVercation = false;
                    message.what= 17;
                    message.obj = phoneNum;
                    EventBus.getDefault().post(message);
                }
                finish();
                break;
            case eventTypeChangePhoneNum://修改 手机号的回调
                if (currentPhoneClick) {//修改手机号的二次调用
                    ToastUtil.show(s,0);
                    message.what= 17;
                    message.obj = changePhoneNum;
                    EventBus.getDefault().post(message);
                    finish();
                } else {//修改手机号第一次验证旧的手机号
                    // Step one succeeded: the title and button switch to the new-number texts and
                    // both fields are cleared. The countdown is cancelled and onFinish is called
                    // directly, because CountDownTimer.cancel alone does not run onFinish, so the
                    // link's finished state applies at once and a code for the new number can be
                    // requested.
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newPhoneNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changePhoneNumEdt.setText("");
                    changePhoneVerificationEdt.setText("");
                    mGetPhoneTimerUtils.cancel();
                    mGetPhoneTimerUtils.onFinish();
                    // Set last; the next send-code click and submit both take the second-step
                    // branch.
                    currentPhoneClick = true;
                }
                break;
            case eventTypeBindingEmail:
                ToastUtil.show(s,0);
                message.what= 18;
                message.obj = emailNum;
                EventBus.getDefault().post(message);
                finish();
                break;
            case eventTypeChangeEmail:
                // Unlike plain binding, the second change step posts what 18 with the new address
                // without showing a toast.
                if (currentEmailClick) {
                    message.what= 18;
                    message.obj = changeEmailNum;
                    EventBus.getDefault().post(message);
                    finish();
                }else {
                    changeUserTitleTv.setText(getResources().getString(R.string.check_newEmailNum));
                    changeUserInfoBtn.setText(getResources().getString(R.string.save));
                    changeEmailEdt.setText("");
                    changeEmailVerificationEdt.setText("");
                    mGetEmailTimerUtils.cancel();
                    mGetEmailTimerUtils.onFinish();
                    currentEmailClick = true;
                }
                break;
        }
    }

    @Override
    public void sendCodeNum(PublicEntity data) {
        // If the entity is non-null and the status is "SUBJECT", LearningAddActivity is opened
        // with LEARNING_SUB and no countdown starts. Otherwise the message is shown and only the
        // phone countdown starts.
        Bundle bundle = new Bundle();
        if (data.getEntity()!=null&&data.getStatus().equals("SUBJECT")){
            bundle.putInt(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
            startActivityForResult(LearningAddActivity.class, bundle, REQUESTCODE_ONE);
        }else {
            ToastUtil.show(data.getMessage(),0);
            isSendVercation = false;
            mGetPhoneTimerUtils.start();
        }
    }


    @Override
    public void sendEmailCodeNum(String s) {
        // Starts only the email countdown, regardless of mode.
        ToastUtil.show(s,0);
        mGetEmailTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // The timers are created at the end of initData, so they may still be null here.
        // Cancelling stops ticks from updating the links after the activity is gone.
        if (mGetPhoneTimerUtils != null) {
            mGetPhoneTimerUtils.cancel();
        }
        if (mGetEmailTimerUtils != null) {
            mGetEmailTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
