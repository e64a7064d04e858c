/*
 * Wraps two remote calls for error correction: a multipart image upload and a correction
 * submission. Each returns an RxJava Observable whose request runs on the IO scheduler and whose
 * result is delivered on the Android main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.entity.ImgEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ErrorCorrectionModel {

    /**
     * The parts list is forwarded unchanged, so the caller builds every MultipartBody.Part.
     */
    public Observable<ImgEntity> updateImg(List<MultipartBody.Part> parts) {
        return RetrofitUtil.getDemoApi().updateImg(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> errorCurrection(String logon, String sign, String loginId, String question_id, String type, String video_solution, String video_file_id) {
        return RetrofitUtil.getDemoApi().errorCurrection(logon, sign, loginId, question_id, type, video_solution, video_file_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
