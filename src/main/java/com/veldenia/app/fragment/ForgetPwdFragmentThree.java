/*
 * Submits the new password for the reset. The number and code arrive from the step 2 event in
 * onStepEvent. onViewClicked reads both password fields, builds a signed parameter map through
 * ParameterUtils and sends the request through BindingPersonalModel, with the subscription held in
 * a BasePresenter. The reply toasts its message and closes the activity only on success.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.BindingPersonalModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码, step 3: the new password, twice, is set for the number with the code checked in step 2.
 * Done, the screen closes.
 */
public class ForgetPwdFragmentThree extends BaseFragment<BasePresenter<Object>, PublicEntity> {

    @BindView(R.id.forget_pwd_three_new)
    EditText forgetPwdThreeNew;
    @BindView(R.id.forget_pwd_three_confirm)
    EditText forgetPwdThreeConfirm;

    /** Holds the request so it ends with the view. */
    private final BasePresenter<Object> requests = new BasePresenter<>();
    /**
     * Both stay null until the step event arrives, and they are sent as they stand.
     */
    private String mobile;
    private String code;

    @Override
    public BasePresenter<Object> getPresenter() {
        return requests;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget_pwd_three;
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
    }

    /** Step 2 has checked this number's code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepEvent(Message message) {
        if (message.what == Constant.FORGETPWD_FRAGMENT_THREE) {
            // obj must be a String array holding the number and then the code, as step 2 posts it;
            // any other type throws ClassCastException.
            String[] checked = (String[]) message.obj;
            mobile = checked[0];
            code = checked[1];
        }
    }

    @OnClick(R.id.forget_pwd_three_done)
    public void onViewClicked() {
        String newPwd = forgetPwdThreeNew.getText().toString().trim();
        String confirmPwd = forgetPwdThreeConfirm.getText().toString().trim();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        // Both passwords go out trimmed and are not compared with each other here.
        ParameterUtils.putParams("newPwd", newPwd);
        ParameterUtils.putParams("confirmPwd", confirmPwd);
        // The same map supplies the signature and the time stamp, so both are derived from the
        // values just put.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // A failed call of any kind shows one fixed message instead of the error's own text.
        requests.addSubscription(new BindingPersonalModel().forgetPwd(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), mobile, code, newPwd, confirmPwd).subscribe(this::showDataSuccess,
                throwable -> showDataError("重置密码失败")));
    }

    @Override
    public void showDataSuccess(PublicEntity entity) {
        showShortToast(entity.getMessage());
        // The message is toasted either way; only a successful reply closes the screen.
        if (entity.isSuccess()) {
            getActivity().finish();
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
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
