package com.veldenia.app.exam.acticity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldenia.app.R;
import com.veldenia.app.exam.contract.ErrorCorrectionContract;
import com.veldenia.app.exam.presenter.ErrorCorrectionPresenter;
import com.veldenia.app.util.Constant;

/**
 * Reports an error in the question EXAM_QUESTION_ID_KEY: the form of ExamErrorCorrectionActoivity
 * (its layout, title bar, photo grid and picker) with the kind of error and a description added,
 * sent with the title bar's right button.
 */
public class ErrorCorrectionActivity extends ExamErrorCorrectionActoivity implements ErrorCorrectionContract.View {

    /** Kinds of error, sent as their position from 1. */
    private static final String[] TYPES = {"题干有误", "答案有误", "解析有误", "其他错误"};

    private ErrorCorrectionPresenter errorCorrectionPresenter;
    private EditText content;
    private RadioGroup types;

    @Override
    public ErrorCorrectionPresenter getPresenter() {
        errorCorrectionPresenter = new ErrorCorrectionPresenter(this);
        return errorCorrectionPresenter;
    }

    @Override
    protected void initView() {
        errorCorrectionPresenter.attachView(this, this);
        // The kind and the description go above the photos of the inherited form.
        types = new RadioGroup(this);
        for (String type : TYPES) {
            RadioButton button = new RadioButton(this);
            button.setText(type);
            types.addView(button);
        }
        ((RadioButton) types.getChildAt(0)).setChecked(true);
        content = new EditText(this);
        content.setHint("请描述题目的错误");
        ViewGroup form = (ViewGroup) mPhotosSnpl.getParent();
        form.addView(types, form.indexOfChild(mPhotosSnpl));
        form.addView(content, form.indexOfChild(mPhotosSnpl));
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() != R.id.public_title_right) {
            super.onViewClicked(view);
        } else if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showShortToast("请描述题目的错误");
        } else {
            // The kind of error is the position of the checked choice, from 1.
            int type = types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId())) + 1;
            errorCorrectionPresenter.errorCorrection(String.valueOf(getIntent().getIntExtra(Constant.EXAM_QUESTION_ID_KEY, 0)),
                    String.valueOf(type), content.getText().toString().trim(), mPhotosSnpl.getData());
        }
    }

    @Override
    public void showSubmitSuccess(String message) {
        showShortToast(TextUtils.isEmpty(message) ? "提交成功,感谢您的纠错" : message);
        finish();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }
}
