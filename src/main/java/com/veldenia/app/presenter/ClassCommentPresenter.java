/*
 * Loads the comments under one topic comment page by page. Each call checks the network, signs the
 * topic, target reply and page through ParameterUtils, and sets isMore from the answer. A page
 * with comments goes to showDataSuccess and an empty one to applyResult. Refusals and failures go
 * to showDataError.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassCommentContract;
import com.veldenia.app.model.ClassCommentModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * All comments under one topic comment, page by page.
 */
public class ClassCommentPresenter extends BasePresenter<ClassCommentContract.View> implements ClassCommentContract.Presenter {

    private final ClassCommentModel classCommentModel = new ClassCommentModel();
    /** Whether the last page brought comments, so a next page may follow. */
    public boolean isMore;

    public ClassCommentPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getAllComment(String topicId, String targetReplyId, int currentPage) {
        // Without a network only an error message is shown, and isMore keeps its previous value.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("topicId", topicId);
        ParameterUtils.putParams("targetReplyId", targetReplyId);
        // currentPage is an int and is sent as its decimal string, both in the sign and to the
        // model.
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(classCommentModel.getAllComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), topicId, targetReplyId, String.valueOf(currentPage))
                .subscribe(entity -> {
                    // A refusal, a missing entity or a null list clears isMore and shows the
                    // server's message.
                    if (!entity.isSuccess() || entity.getEntity() == null || entity.getEntity().getList() == null) {
                        isMore = false;
                        mView.showDataError(entity.getMessage());
                        return;
                    }
                    // An empty list, for example page 4 after the last comment, sets isMore to
                    // false and goes to applyResult instead of showDataSuccess. An empty page 1 is
                    // treated the same way.
                    isMore = !entity.getEntity().getList().isEmpty();
                    if (isMore) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.applyResult();
                    }
                }, throwable -> {
                    // A failure leaves isMore unchanged and shows a fixed message.
                    Log.e("zqerror", "获取全部评论异常:" + throwable.getMessage());
                    mView.showDataError("获取评论失败");
                }));
    }
}
