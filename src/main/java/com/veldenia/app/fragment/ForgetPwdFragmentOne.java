/*
 * Takes the phone number for a password reset and asks the presenter to send that number a code.
 * getPresenter stores the presenter it creates, and initData attaches this view to it. On the
 * presenter's sendCodeNum callback, the trimmed number is posted on the EventBus for the next
 * step.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.BindingPersonalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.BindingPersonalPresenter;
import com.veldenia.app.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码, step 1: a code is sent to the registered number. Then step 2 (Message
 * FORGETPWD_FRAGMENT_TWO, obj the number).
 */
public class ForgetPwdFragmentOne extends BaseFragment<BindingPersonalPresenter, PublicEntity> implements BindingPersonalContract.View {

    @BindView(R.id.forget_pwd_one_phone)
    EditText forgetPwdOnePhone;

    /**
     * Set only when getPresenter runs; initData and the click handler use it afterwards.
     */
    private BindingPersonalPresenter presenter;

    @Override
    public BindingPersonalPresenter getPresenter() {
        presenter = new BindingPersonalPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_one;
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
    }

    @OnClick(R.id.forget_pwd_one_next)
    public void onViewClicked() {
        // The number is trimmed so that surrounding spaces don't reach the request.
        presenter.sendMobileCode(forgetPwdOnePhone.getText().toString().trim(), Constant.SENDUPDATECODE, false);
    }

    @Override
    public void sendCodeNum(PublicEntity data) {
        showShortToast(data.getMessage());
        // The number is read from the field again when the reply comes, so an edit made while the
        // request was pending is what step 2 receives.
        Message message = new Message();
        message.what = Constant.FORGETPWD_FRAGMENT_TWO;
        message.obj = forgetPwdOnePhone.getText().toString().trim();
        // Posted plainly, not as a sticky event, so only a subscriber registered at this moment
        // gets the number.
        EventBus.getDefault().post(message);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void applyResult(String message) {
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
