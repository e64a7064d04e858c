/*
 * Fetches one question and acts on it, reporting each reply to the view. Every method resets and
 * fills the ParameterUtils parameters, signs them, and subscribes to the matching model call. A
 * successful reply goes to a method-specific view callback; an unsuccessful one goes to
 * showDataError with the server's message. Only getQuestionDetailData checks the network
 * beforehand; the others learn of a missing connection through showError when their request fails.
 * getQuestionDetailData, comment and againAsk read the user id from preferences, while
 * questionLike takes it from its caller.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.QuestionDetailContract;
import com.veldenia.app.model.QuestionDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * A question: its detail (as the current user sees it), who paid to look, its answers page by
 * page, liking it, answering and asking again.
 */
public class QuestionDetailPresenter extends BasePresenter<QuestionDetailContract.View> implements QuestionDetailContract.Presenter {
    private final QuestionDetailModel questionDetailModel = new QuestionDetailModel();

    public QuestionDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the stored user id and turns it into the string that is both signed and sent.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Chooses the message when a request fails by checking the network at the moment of failure.
     * With no connection the user sees the no-network text; otherwise the action name is followed
     * by 失败. The content view is shown first, so any loading state ends.
     */
    private void showError(String what, Throwable throwable) {
        Log.e("zqerror", what + "异常:" + throwable.getMessage());
        mView.showContentView();
        mView.showDataError(checkNetWork(mContext) ? what + "失败" : "没有网络连接,请检查网络!");
    }

    @Override
    public void getQuestionDetailData(String questionId) {
        // Without a network the page switches to the net-error view and no request starts.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.getQuestionDetailData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, questionId)
                .subscribe(entity -> {
                    // This is shown before the outcome check, so the loading state ends in both
                    // branches.
                    mView.showContentView();
                    // A successful reply with a null entity is treated as an error.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showQuestionTeacherData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取问题详情异常:" + throwable.getMessage());
                    // A failed detail request switches to the retry view instead of going through
                    // showError.
                    mView.showRetryView();
                }));
    }

    @Override
    public void getLookListByQuestionId(String questionId) {
        // This list is signed without a user id; only questionId is put before signing.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("questionId", questionId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.getLookListByQuestionId(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), questionId)
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showAttendData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("获取围观列表", throwable)));
    }

    /**
     * A page with answers goes to showQuestionListData; an empty page ends the paging (page 1 is
     * still shown, so a reload clears the list).
     */
    @Override
    public void getCommentListByQuestionId(int currentPage, String questionId) {
        // The page number is converted once, and the same string is put in the map and sent, so
        // the signature matches what goes out.
        String page = String.valueOf(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", page);
        ParameterUtils.putParams("questionId", questionId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.getCommentListByQuestionId(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), page, questionId)
                .subscribe(entity -> {
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        mView.showDataError(entity.getMessage());
                        return;
                    }
                    boolean empty = entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty();
                    // Examples: page 2 with answers calls showQuestionListData only; page 4 empty
                    // calls applyResult only; page 1 empty calls both.
                    if (!empty || currentPage == 1) {
                        mView.showQuestionListData(entity);
                    }
                    if (empty) {
                        mView.applyResult();
                    }
                }, throwable -> showError("获取回复列表", throwable)));
    }

    @Override
    public void questionLike(String userId, String questionId) {
        // The user id comes from the caller here, not from preferences as in the other actions.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.questionLike(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, questionId)
                .subscribe(entity -> {
                    // Success is judged by isSuccess alone, so the entity is passed on even if it
                    // is null.
                    if (entity.isSuccess()) {
                        mView.showLikeSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("点赞", throwable)));
    }

    @Override
    public void comment(String questionId, String content, String parentId, String toUserId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        ParameterUtils.putParams("content", content);
        ParameterUtils.putParams("parentId", parentId);
        // TreeMap sorts its keys, so the order of these five putParams calls does not change the
        // map that is signed.
        ParameterUtils.putParams("toUserId", toUserId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.comment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, questionId, content, parentId, toUserId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showCommentSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("评论", throwable)));
    }

    @Override
    public void againAsk(String questionId, String content) {
        // Asking again is tied to the stored user, so the id is read from preferences rather than
        // passed in.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        ParameterUtils.putParams("content", content);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(questionDetailModel.againAsk(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, questionId, content)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Like the other actions, only isSuccess decides the branch; the entity is
                        // not checked for null.
                        mView.showAgainAskSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("追问", throwable)));
    }
}
