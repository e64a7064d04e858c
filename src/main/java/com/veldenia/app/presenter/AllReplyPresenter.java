/*
 * Loads the replies under one answer page by page and posts new replies to it. Both methods fill
 * the shared ParameterUtils map, sign it, and subscribe to a model Flowable through
 * addSubscription. The view then gets the data, a server message, the end of paging or a retry
 * prompt. Only the list load checks the network first.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.AllReplyContract;
import com.veldenia.app.model.AllReplyModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * All replies under one answer of a question, and replying to them.
 */
public class AllReplyPresenter extends BasePresenter<AllReplyContract.View> implements AllReplyContract.Presenter {

    /**
     * One model serves both requests. It is created with the presenter and never replaced.
     */
    private final AllReplyModel allReplyModel = new AllReplyModel();

    public AllReplyPresenter(Context context) {
        this.mContext = context;
    }

    /** One page of replies; an empty page after the first tells the view there are no more. */
    @Override
    public void getChildReplyListByReplyId(String replyId, String currentPage) {
        // Without a network the view shows its network error page and no request is made.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("replyId", replyId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // currentPage is a string and is compared as text below, so the first page must be passed
        // as "1".
        addSubscription(allReplyModel.getChildReplyListByReplyId(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), replyId, currentPage)
                .subscribe(entity -> {
                    // The content view is shown on every answer before the checks, so an error
                    // message appears over content rather than over the loading view.
                    mView.showContentView();
                    // A refusal or a missing entity goes to showDataError with the server's
                    // message.
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        mView.showDataError(entity.getMessage());
                    } else if ((entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty())
                            && !"1".equals(currentPage)) {
                        // An empty or null list on, say, page "3" ends paging here. On page "1" an
                        // empty list falls through to showDataSuccess instead.
                        mView.applyResult();
                    } else {
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> {
                    // Request failures are logged and the view offers a retry.
                    Log.e("zqerror", "获取全部回复异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /** Replies to parentId (the answer) addressing toUserId, as the logged-in user. */
    @Override
    public void comment(String questionId, String content, String parentId, String toUserId) {
        // The reply is posted as the logged-in user, and this request is sent without a network
        // check.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        ParameterUtils.putParams("content", content);
        ParameterUtils.putParams("parentId", parentId);
        ParameterUtils.putParams("toUserId", toUserId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(allReplyModel.comment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, questionId, content, parentId, toUserId)
                .subscribe(publicEntity -> {
                    // On success the whole answer goes to showCommentSuccess. A refusal shows its
                    // message.
                    if (publicEntity.isSuccess()) {
                        mView.showCommentSuccess(publicEntity);
                    } else {
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> mView.showDataError("回复失败:" + throwable.getMessage())));
    }
}
