/*
 * Collects a mobile number, an SMS code and the agreement checkbox, and passes them to the
 * presenter along with the USERKEYWORD extra. The get-code button asks the presenter for a code;
 * the success callback shows the message and starts a 60-second countdown on that button. On
 * completion, applyResult posts "finishActivity" on the default EventBus, opens MainActivity when
 * TO_LOGIN_TYPE is 1, and closes. The countdown is cancelled both there and in onDestroy.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.CompleteInformationContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.CompleteInformationPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.CountDownTimerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Completes an account after a third-party log-in that matched no user: a mobile number with its
 * SMS code (and the agreement). USERKEYWORD from LoginActivity names the pending account; once
 * completed the user is logged in and the log-in screen closes.
 */
public class CompleteInformationActivity extends BaseActivity<CompleteInformationPresenter, PublicEntity>
        implements CompleteInformationContract.View, View.OnClickListener {

    private CompleteInformationPresenter completeInformationPresenter;
    private EditText mobileEdit, codeEdit;
    private CheckBox agreeCkb;
    private TextView getCodeTv;
    private CountDownTimerUtils countDownTimer;

    @Override
    public CompleteInformationPresenter getPresenter() {
        completeInformationPresenter = new CompleteInformationPresenter(this);
        return completeInformationPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_information;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.complete_info_stateView);
    }

    @Override
    protected void initView() {
        completeInformationPresenter.attachView(this, this);
        mobileEdit = findViewById(R.id.complete_info_mobile);
        codeEdit = findViewById(R.id.complete_info_code);
        agreeCkb = findViewById(R.id.complete_info_agree);
        getCodeTv = findViewById(R.id.complete_info_get_code);
        // Counts down 60000 ms in 1000 ms ticks on getCodeTv; created once and started again after
        // each successful code request.
        countDownTimer = new CountDownTimerUtils(this, getCodeTv, 60000, 1000);
        getCodeTv.setOnClickListener(this);
        findViewById(R.id.complete_info_back).setOnClickListener(this);
        findViewById(R.id.complete_info_submit).setOnClickListener(this);
        findViewById(R.id.complete_info_protocol).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info_back:
                finish();
                break;
            case R.id.complete_info_get_code:
                // No format check is done here; the trimmed number goes straight to the presenter.
                completeInformationPresenter.getVerificationCode(mobileEdit.getText().toString().trim());
                break;
            case R.id.complete_info_protocol:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.complete_info_submit:
                // The checkbox state is passed along, not enforced here; USERKEYWORD is null if
                // the extra is absent.
                completeInformationPresenter.completeInformation(codeEdit.getText().toString().trim(),
                        getIntent().getStringExtra(Constant.USERKEYWORD), mobileEdit.getText().toString().trim(), agreeCkb.isChecked());
                break;
        }
    }

    /** The SMS code was sent. */
    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast(data.getMessage());
        countDownTimer.start();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    /** Completed: as after any log-in, the log-in screen closes; opened from the start, home follows. */
    @Override
    public void applyResult() {
        // Stops the countdown before leaving, so no tick runs on the button after the screen is
        // gone.
        countDownTimer.cancel();
        EventBus.getDefault().post("finishActivity");
        // The default is -1 when the extra is missing, so only an explicit 1 opens the home
        // screen.
        if (getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1) == 1) {
            startActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void onDestroy() {
        // Covers exits that never reach applyResult, such as the back button.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
