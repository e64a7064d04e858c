/*
 * Loads a class topic and its comment pages, and sends the user's comments, likes and reports.
 * Each goes through a signed request whose reply reaches a view callback. Every method resets and
 * fills the ParameterUtils set, signs it and subscribes through addSubscription.
 * getTopicDetailsComment alone checks the network first and updates isMore, and it calls
 * applyResult on every path: no network, comments, empty page, server error and failure. The other
 * methods report failures through showError.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.TopicDetailsContract;
import com.veldenia.app.model.TopicDetailsModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * A topic: its detail, its comments page by page, commenting, liking and reporting it.
 */
public class TopicDetailsPresenter extends BasePresenter<TopicDetailsContract.View> implements TopicDetailsContract.Presenter {
    private final TopicDetailsModel topicDetailsModel = new TopicDetailsModel();
    /**
     * Whether another comment page may follow: false once a page comes back empty.
     */
    public boolean isMore = true;

    public TopicDetailsPresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Chooses the failure message by checking the network at that moment: no connection gives the
     * no-network text, otherwise the action name followed by 失败. Unlike the comment list's failure
     * path, it does not change the page's state view.
     */
    private void showError(String what, Throwable throwable) {
        Log.e("zqerror", what + "异常:" + throwable.getMessage());
        mView.showDataError(checkNetWork(mContext) ? what + "失败" : "没有网络连接,请检查网络!");
    }

    @Override
    public void getTopicDetailsComment(String classId, String topicId, int currentPage) {
        if (!checkNetWork(mContext)) {
            // applyResult still follows even though no request is sent.
            mView.showNetErrorView();
            mView.applyResult();
            return;
        }
        String page = String.valueOf(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("classId", classId);
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("currentPage", page);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(topicDetailsModel.getTopicDetailsComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), classId, topicId, page)
                .subscribe(entity -> {
                    // The content view comes first for every reply, including errors.
                    mView.showContentView();
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                        isMore = true;
                        mView.showDataSuccess(entity);
                    } else {
                        isMore = false;
                        // Only an empty first page reaches onEmpty; an empty later page just sets
                        // isMore to false. Example: page 1 empty calls onEmpty then applyResult,
                        // while page 3 empty calls only applyResult.
                        if (currentPage == 1) {
                            mView.onEmpty();
                        }
                    }
                    mView.applyResult();
                }, throwable -> {
                    Log.e("zqerror", "获取话题评论异常:" + throwable.getMessage());
                    mView.applyResult();
                    // Failures leave isMore unchanged and offer a retry.
                    mView.showRetryView();
                }));
    }

    @Override
    public void getTopicDetails(String topicId) {
        // The detail is requested for the stored user, whose id is both signed and sent.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId", topicId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(topicDetailsModel.getTopicDetails(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, topicId)
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.onDetailsSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("获取话题详情", throwable)));
    }

    @Override
    public void topicReport(String reasonDetail, String topicId, String reason) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("reasonDetail", reasonDetail);
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("reason", reason);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(topicDetailsModel.topicReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, reasonDetail, topicId, reason)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // For a successful report, only the server's message is passed on.
                        mView.onReportSuccess(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("举报", throwable)));
    }

    /**
     * A top-level comment sends 0 as target user and root; a reply sends the comment it answers.
     */
    @Override
    public void commentTopic(String topicId, long targetUserId, String content, long rootId) {
        String userId = userId();
        // The ids are converted to strings once, and the same strings are put and sent, so the
        // signature matches the request; targetUserId 42 becomes "42" in both places.
        String target = String.valueOf(targetUserId);
        String root = String.valueOf(rootId);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("targetUserId", target);
        ParameterUtils.putParams("content", content);
        ParameterUtils.putParams("rootId", root);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(topicDetailsModel.commentTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, topicId, target, content, root)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.onCommentSuccess(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("评论", throwable)));
    }

    @Override
    public void likeTopic(String topicId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("topicId", topicId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(topicDetailsModel.likeTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, topicId)
                .subscribe(entity -> {
                    // A like counts as successful only with a non-null entity, unlike reporting
                    // and commenting, which check isSuccess alone.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.onLikeSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> showError("点赞", throwable)));
    }
}
