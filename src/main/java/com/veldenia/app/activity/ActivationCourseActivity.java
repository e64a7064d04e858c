/*
 * Shows the course name from the intent, opens an activation-card popup from the button, and
 * passes the entered card number and password to the presenter together with the order and course
 * ids. The presenter answers through showDataSuccess or showDataError. Success posts the
 * "refreshDetail" string on the default EventBus and closes the screen. An error only shows the
 * message, so the user can try again from the same popup.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.ActivationCoursePresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.widget.ActivationCardPop;

import org.greenrobot.eventbus.EventBus;

/**
 * Activates a bought but not yet activated course with an activation card (number and password).
 * Started from the course detail with ORDER_NUM (the purchase record's id), COURSE_NAME and
 * COURSEID; on success the detail reloads ("refreshDetail") and this closes.
 */
public class ActivationCourseActivity extends BaseActivity<ActivationCoursePresenter, PublicEntity>
        implements ActivationCardPop.OnActivationClickListener {

    /**
     * Created in getPresenter and used by initView and onActivationClick, so getPresenter must
     * have run before initView.
     */
    private ActivationCoursePresenter activationCoursePresenter;
    private ActivationCardPop activationCardPop;

    @Override
    public ActivationCoursePresenter getPresenter() {
        activationCoursePresenter = new ActivationCoursePresenter(this);
        return activationCoursePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_course;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        activationCoursePresenter.attachView(this, this);
        ((TextView) findViewById(R.id.activation_course_name)).setText(getIntent().getStringExtra(Constant.COURSE_NAME));
        // One popup is built per screen and reused on every button press; this activity is its
        // click listener.
        activationCardPop = new ActivationCardPop(this);
        activationCardPop.setOnActivationClickListener(this);
        findViewById(R.id.activation_course_back).setOnClickListener(v -> finish());
        findViewById(R.id.activation_course_btn).setOnClickListener(v -> activationCardPop.showPopupWindow());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onActivationClick(String account, String pwd) {
        // Both ids are read as ints and fall back to 0 when the extra is missing, so a start
        // without them sends "0" rather than failing here.
        activationCoursePresenter.activationCourse(String.valueOf(getIntent().getIntExtra(Constant.ORDER_NUM, 0)),
                String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0)), account, pwd);
    }

    @Override
    public void showDataSuccess(PublicEntity data) {
        showShortToast(data.getMessage());
        EventBus.getDefault().post("refreshDetail");
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
