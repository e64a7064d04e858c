/*
 * Loads the tree of exam subjects and saves the user's chosen subject, each request signed from
 * ParameterUtils. getExamSubject moves the view through loading, content and retry. setSubject
 * passes the server's answer to the view whatever it says.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamSitesContract;
import com.veldenia.app.exam.model.ExamSitesModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Exam subjects: the two-level subject tree and saving my subject.
 */
public class ExamSitesPresenter extends BasePresenter<ExamSitesContract.View> implements ExamSitesContract.Presenter {

    private final ExamSitesModel examSitesModel = new ExamSitesModel();

    public ExamSitesPresenter(Context context) {
        this.mContext = context;
    }

    /** The whole subject tree (role_id is not sent). */
    @Override
    public void getExamSubject() {
        // When offline, the network-error view is shown and no request is made.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        // No keys are put; the sign is taken over the map as noParams leaves it.
        ParameterUtils.noParams();
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The null slot is not signed.
        addSubscription(examSitesModel.getExamSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(), null)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                    // Content follows either outcome; only a thrown error leaves the retry view.
                    mView.showContentView();
                }, throwable -> {
                    Log.e("zqerror", "获取考试科目异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /**
     * Saves the chosen child subject (slot subject_id) under its parent (slot role_ids). The view
     * shows the server's message either way, so a refusal also goes to showSetSubjectSuccess.
     */
    @Override
    public void setSubject(String parentId, String childSubjectId) {
        // The child id goes in the model's first slot and the parent id in its second, matching
        // the signed subject_id and role_ids.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subject_id", childSubjectId);
        ParameterUtils.putParams("role_ids", parentId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // Only a thrown error becomes showDataError here.
        addSubscription(examSitesModel.setSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                childSubjectId, parentId)
                .subscribe(entity -> mView.showSetSubjectSuccess(entity),
                        throwable -> mView.showDataError("保存科目失败:" + throwable.getMessage())));
    }
}
