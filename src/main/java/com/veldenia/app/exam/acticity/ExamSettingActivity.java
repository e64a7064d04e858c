/*
 * Settings screen with one checkbox that controls whether exam answers are shown. It opens with
 * the value passed in the intent. When the user leaves through the back icon or a back press, it
 * returns the checkbox state to the caller as the EXAM_SHOW_ANSWER extra with result code 802.
 * Most lifecycle hooks from the base class are left empty.
 */
package com.veldenia.app.exam.acticity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;

public class ExamSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.exam_setting_back)
    ImageView examSettingBack;
    @BindView(R.id.exam_set_answerbox)
    CheckBox examSetAnswerbox;
    private boolean isShowAnswer = false;//默认不显示答案
    /**
     * Passed to setResult in finishBack, so the opening activity receives 802 in onActivityResult
     * rather than RESULT_OK.
     */
    private int RESULTCODE = 802;//回调结果

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_setting;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        //是否显示答案
        Intent intent = getIntent();
        // The box is checked when answers are shown (EXAM_SHOW_ANSWER true), as ExamBeginAcitivity reads it.
        examSetAnswerbox.setChecked(intent.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, false));
        // The listener is attached after setChecked, so setting the initial value does not fire
        // onCheckedChanged.
        examSetAnswerbox.setOnCheckedChangeListener(this);


    }

    @OnClick({R.id.exam_setting_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.exam_setting_back) {
            finishBack();
        }
    }

    private void finishBack() {
        Intent intent = new Intent();
        // The box is read directly here, so the returned value matches what the user sees even if
        // onCheckedChanged never ran.
        isShowAnswer = examSetAnswerbox.isChecked();
        intent.putExtra(Constant.EXAM_SHOW_ANSWER, isShowAnswer);
        setResult(RESULTCODE, intent);
        finish();
    }

    @Override
    public void onBackPressedEvent() {
        finishBack();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void showDataSuccess(Object datas) {

    }

    @Override
    public void showDataError(String result) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isShowAnswer = isChecked;
    }

    @Override
    protected View injectTarget() {
        return null;
    }
}
