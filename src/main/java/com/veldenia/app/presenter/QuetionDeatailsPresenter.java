/*
 * Sends a like request to QuetionDeatailsModel after a guard check and reports the result to the
 * view. The constructor builds the model, and the presenter passes itself as the AddLikedCallback.
 * onSuccess and onFailure ignore their arguments and show fixed messages.
 */
package com.veldenia.app.presenter;

import com.veldenia.app.contract.QuetionDeatailsContract;
import com.veldenia.app.model.QuetionDeatailsModel;
import com.veldenia.app.util.Constant;

public class QuetionDeatailsPresenter implements QuetionDeatailsContract.Presenter, QuetionDeatailsModel.AddLikedCallback {

    private QuetionDeatailsContract.View view;
    private QuetionDeatailsContract.Model model;

    public QuetionDeatailsPresenter(QuetionDeatailsContract.View view) {
        this.view = view;
        this.model = new QuetionDeatailsModel();
    }

    @Override
    public void addLiked(int id, int userId) {
        // An id of 0, or a user id equal to Constant.USERDEFAULTID, stops the request: the view
        // gets a retry-later message and the model is not called.
        if (id == 0 || userId == Constant.USERDEFAULTID) {
            view.showFails("请稍后重试");
        } else model.addLiked(id, userId, this);
    }

    @Override
    public void onSuccess(String result) {
        view.showSucces("成功");
    }

    @Override
    public void onFailure(String error, Exception e) {
        view.showFails("失败");
    }
}
