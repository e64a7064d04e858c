/*
 * Sends a report of an error in a question. First it uploads the photos given by file path and
 * joins the returned urls into one string. Only then does it post the report with that string. A
 * failure at either step, including an upload the server refuses, reaches the view through
 * showDataError, and a success shows the server's message.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.contract.ErrorCorrectionContract;
import com.veldenia.app.exam.model.ErrorCorrectionModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ErrorCorrectionPresenter extends BasePresenter<ErrorCorrectionContract.View> implements ErrorCorrectionContract.Presenter {

    /**
     * Used for reports. photoUrls is static, so it creates its own model instance instead of using
     * this one.
     */
    private final ErrorCorrectionModel errorCorrectionModel = new ErrorCorrectionModel();

    public ErrorCorrectionPresenter(Context context) {
        this.mContext = context;
    }

    /** Uploads the photos (none: no request) and gives their urls joined by ",". */
    public static Observable<String> photoUrls(List<String> photoPaths) {
        // A null list throws here. An empty list emits "" at once, without any upload request.
        if (photoPaths.isEmpty()) {
            return Observable.just("");
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : photoPaths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return new ErrorCorrectionModel().updateImg(parts).map(img -> {
            // Throwing inside map turns a refused upload into an error signal. errorCorrection's
            // error handler then shows the message, and report is never called.
            if (!img.isSuccess()) {
                throw new IllegalStateException(img.getMessage());
            }
            // Joins the entity's url values in the order that values() returns them. For example,
            // uploads returning u1 and u2 give "u1,u2".
            return String.join(",", img.getEntity().values());
        });
    }

    /**
     * The photos are uploaded first; their urls, joined by ",", go with the report (slot
     * video_file_id), the description in slot video_solution.
     */
    @Override
    public void errorCorrection(String questionId, String type, String content, List<String> photoPaths) {
        // When there is no network, the view shows an error and nothing is uploaded.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        // flatMap posts the report only after the upload has emitted its url string.
        addSubscription(photoUrls(photoPaths).flatMap(urls -> report(questionId, type, content, urls))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showSubmitSuccess(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提交纠错失败:" + throwable.getMessage())));
    }

    private Observable<PublicEntity> report(String questionId, String type, String content, String urls) {
        // ParameterUtils keeps shared state, so it is reset first. Without this, parameters from
        // an earlier call would remain in the map and be included in the signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("question_id", questionId);
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("video_solution", content);
        ParameterUtils.putParams("video_file_id", urls);
        // The signature is computed over this key-sorted map, so the map must hold exactly the
        // four values also passed to the model.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The user id is stored as an int preference and sent as its decimal string.
        String loginId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        return errorCorrectionModel.errorCurrection(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId, questionId, type, content, urls);
    }
}
