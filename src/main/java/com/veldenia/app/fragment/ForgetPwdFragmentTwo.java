/*
 * Checks the reset code for the number that step 1 posted. onStepEvent stores the number, shows it
 * and starts a sixty-second countdown on the resend button. The resend button asks the presenter
 * for a new code and restarts the countdown when the reply comes; next asks the presenter to check
 * the code. When the presenter calls applyResult(String), the number and code are posted together
 * for step 3.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.BindingPersonalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.BindingPersonalPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.CountDownTimerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码, step 2: the code sent to the number of step 1 is checked; after the countdown it can be
 * sent again. Then step 3 (Message FORGETPWD_FRAGMENT_THREE, obj {number, code}).
 */
public class ForgetPwdFragmentTwo extends BaseFragment<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.forget_pwd_two_phone)
    TextView forgetPwdTwoPhone;
    @BindView(R.id.forget_pwd_two_code)
    EditText forgetPwdTwoCode;
    @BindView(R.id.forget_pwd_two_get_code)
    TextView forgetPwdTwoGetCode;

    private BindingPersonalPresenter presenter;
    /**
     * Created in initData and started both by the step event and by each resend reply; onDestroy
     * cancels it so it stops ticking once the fragment is gone.
     */
    private CountDownTimerUtils timer;
    private String mobile;

    @Override
    public BindingPersonalPresenter getPresenter() {
        presenter = new BindingPersonalPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_two;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        // 60000 ms counted down in 1000 ms steps gives sixty ticks on the resend button.
        timer = new CountDownTimerUtils(getActivity(), forgetPwdTwoGetCode, 60000, 1000);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** Step 1 has sent the code to this number. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepEvent(Message message) {
        if (message.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            mobile = (String) message.obj;
            forgetPwdTwoPhone.setText(mobile);
            // The countdown starts here because step 1 has just sent a code; timer must already
            // exist, so initData has to run before this event.
            timer.start();
        }
    }

    @OnClick({R.id.forget_pwd_two_get_code, R.id.forget_pwd_two_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.forget_pwd_two_get_code) {
            // Uses the stored number rather than a field, since this step only shows the number in
            // a TextView.
            presenter.sendMobileCode(mobile, Constant.SENDUPDATECODE, false);
        } else {
            presenter.checkBindingPhoneNum(mobile, forgetPwdTwoCode.getText().toString().trim(), Constant.SENDUPDATECODE);
        }
    }

    @Override
    public void sendCodeNum(PublicEntity data) {
        showShortToast(data.getMessage());
        timer.start();
    }

    /** The code is right. */
    @Override
    public void applyResult(String msg) {
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_THREE;
        // The code is read and trimmed at this moment, so the value sent on is whatever the field
        // holds when the check succeeds.
        message.obj = new String[]{mobile, forgetPwdTwoCode.getText().toString().trim()};
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void sendEmailCodeNum(String message) {
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
