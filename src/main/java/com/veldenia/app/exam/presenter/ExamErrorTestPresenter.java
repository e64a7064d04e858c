/*
 * Starts a practice round of the user's wrong questions for one subject. It signs the subject and
 * mode, then passes the server's answer or error message to the view.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamErrorTestContract;
import com.veldenia.app.exam.model.ExamErrorTestModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

public class ExamErrorTestPresenter extends BasePresenter<ExamErrorTestContract.View> implements ExamErrorTestContract.Presenter {

    private final ExamErrorTestModel examErrorTestModel = new ExamErrorTestModel();

    public ExamErrorTestPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Starts a practice of my wrong questions of a subject; mode "1" sorted, "2" random, "3" most
     * often wrong. The model's slots: subject_id = subjectId, role_id = mode; course_id is not sent.
     */
    @Override
    public void startErrorExam(String subjectId, String mode) {
        // When there is no network, the view gets an error message and no request is made.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        // The shared parameter state is cleared first, so only subject_id and role_id are signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subject_id", subjectId);
        ParameterUtils.putParams("role_id", mode);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // Read from preferences as an int and sent as its decimal string.
        String loginId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        addSubscription(examErrorTestModel.startErrorExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId,
                subjectId, mode, null)
                .subscribe(entity -> {
                    // A refused request shows the server's message. A failed call shows the
                    // throwable's message after a fixed prefix.
                    if (entity.isSuccess()) {
                        mView.showErrorExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("开始错题练习异常:" + throwable.getMessage())));
    }
}
