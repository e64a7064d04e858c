/*
 * Submits three kinds of user writing: a question to a teacher, a class topic with photos, and
 * feedback. Each goes out as a signed request whose reply reaches the view through the shared send
 * method. Each method calls startParams first, then adds its own keys, signs the map and passes
 * the model's Flowable to send. send checks the network, subscribes, and reports either success or
 * the server's message.
 */
package com.veldenia.app.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.PublishContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.presenter.ErrorCorrectionPresenter;
import com.veldenia.app.model.PublishModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

/**
 * Sends what the user wrote; the view gets the answer when the server took it.
 */
public class PublishPresenter extends BasePresenter<PublishContract.View> implements PublishContract.Presenter {

    private final PublishModel publishModel = new PublishModel();

    public PublishPresenter(Context context) {
        this.mContext = context;
    }

    /** Starts the signed map of a request with the user id. */
    private String startParams() {
        // The user id is read from preferences on every call, so the signed map and the request
        // carry the id stored at that moment.
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        return userId;
    }

    @Override
    public void putQuestion(String teacherId, String context) {
        // startParams must run before the other putParams calls, because it resets the shared
        // parameter set.
        String userId = startParams();
        ParameterUtils.putParams("teacherId", teacherId);
        ParameterUtils.putParams("context", context);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        send(publishModel.putQuestion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, teacherId, context));
    }

    /** The photos are uploaded first; the topic goes with their urls, joined by ",". */
    @Override
    public void publishTopic(String classId, String title, String content, List<String> photoPaths) {
        // The parameters are built inside flatMap, so they are signed only after the photo urls
        // are known; building them earlier would sign a map without topicImages. The upload result
        // is converted to a Flowable with a buffering backpressure strategy to match send's
        // argument type.
        send(ErrorCorrectionPresenter.photoUrls(photoPaths).toFlowable(BackpressureStrategy.BUFFER).flatMap(topicImages -> {
            String userId = startParams();
            ParameterUtils.putParams("classId", classId);
            ParameterUtils.putParams("title", title);
            ParameterUtils.putParams("content", content);
            ParameterUtils.putParams("topicImages", topicImages);
            TreeMap<String, String> map = ParameterUtils.getParamsMap();
            return publishModel.publishTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, classId, title, content, topicImages);
        }));
    }

    @Override
    public void sysFeedback(String content) {
        String userId = startParams();
        // TreeMap orders its keys, so the order of the putParams calls does not change the signed
        // map.
        ParameterUtils.putParams("content", content);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        send(publishModel.sysFeedback(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, content));
    }

    private void send(Flowable<PublicEntity> request) {
        // The request is only subscribed once this check passes; without a network nothing is sent
        // and only the message appears.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        addSubscription(request.subscribe(entity -> {
            // Success is judged by isSuccess alone, so a reply with a null entity still reaches
            // showDataSuccess.
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError("提交失败:" + throwable.getMessage())));
    }
}
