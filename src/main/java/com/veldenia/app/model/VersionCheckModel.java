/*
 * Asks the server for the newest app version and returns a Flowable whose request runs on an IO
 * thread and whose answer arrives on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.VersionCheckEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The newest app version.
 */
public class VersionCheckModel {

    public Flowable<VersionCheckEntity> checkVersion(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().checkVersion(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
