/*
 * Lists the real-exam papers, optionally filtered by paper type and year, and enters a paper. For
 * a free paper it first creates a zero-price order. Both requests are signed from ParameterUtils.
 * In enterExam the order request and the paper request share the paper_id parameter and are
 * chained, so the paper starts only after the order succeeds.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamRealTopicContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.model.ExamRealTopicModel;
import com.veldenia.app.util.ParameterUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

public class ExamRealTopicPresenter extends BasePresenter<ExamRealTopicContract.View> implements ExamRealTopicContract.Presenter {

    private final ExamRealTopicModel examRealTopicModel = new ExamRealTopicModel();

    public ExamRealTopicPresenter(Context context) {
        this.mContext = context;
    }

    /** Papers of the user's exam subject; a null paper type or year means all of them. */
    @Override
    public void getExamList(String paperType, String year) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Filters left open are neither sent nor signed.
        ParameterUtils.resetParams();
        if (paperType != null) {
            ParameterUtils.putParams("paper_type", paperType);
        }
        if (year != null) {
            ParameterUtils.putParams("year", year);
        }
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The three null slots were never put into the signed map, and each filter goes in the
        // same slot that was signed.
        addSubscription(examRealTopicModel.getExamListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, null, paperType, null, year)
                .subscribe(entity -> {
                    if (!entity.isSuccess()) {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity().getList().isEmpty()) {
                        mView.showEmptyView("暂无试卷");
                    } else {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    }
                    // applyResult follows every outcome, and the error path below calls it too, so
                    // the view hears that each request has ended, failures included.
                    mView.applyResult();
                }, throwable -> {
                    Log.e("zqerror", "获取真题试卷异常:" + throwable.getMessage());
                    mView.showRetryView();
                    mView.applyResult();
                }));
    }

    /** Starts the paper; a free paper the user does not have yet is first taken as a free order. */
    @Override
    public void enterExam(String paperId, boolean free) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("paper_id", paperId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The sign for starting the paper is taken now, over paper_id alone; building start before
        // price is added keeps price out of this sign.
        Observable<ExamPracticeEntity> start = examRealTopicModel.startTrueExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                loginId(), null, paperId);
        // A paper that is not free is started directly.
        Observable<ExamPracticeEntity> enter = start;
        if (free) {
            // Added after start was built, so only the order's sign covers price: {paper_id,
            // price=0} here against {paper_id} for start.
            ParameterUtils.putParams("price", "0");
            TreeMap<String, String> orderMap = ParameterUtils.getParamsMap();
            // flatMap subscribes to start only when the order succeeded; a refused order becomes
            // an IllegalStateException carrying the server's message, which the error handler
            // below shows as it is.
            enter = examRealTopicModel.createFreeOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(orderMap), loginId(), paperId, "0", null, null)
                    .flatMap(order -> order.isSuccess() ? start : Observable.error(new IllegalStateException(order.getMessage())));
        }
        addSubscription(enter.subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.showExam(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
