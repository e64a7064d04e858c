/*
 * Sends a like for an answer and reports the outcome through the callback instead of returning a
 * stream. The request subscribes on the io scheduler, and its result reaches the callback on the
 * Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.contract.QuetionDeatailsContract;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Likes an answer of a question and reports the outcome through {@link AddLikedCallback}.
 */
public class QuetionDeatailsModel implements QuetionDeatailsContract.Model {

    public interface AddLikedCallback {
        void onSuccess(String result);

        void onFailure(String error, Exception e);
    }

    @Override
    public void addLiked(int id, int userId, AddLikedCallback callback) {
        RetrofitUtil.getDemoApi().addLiked(id, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        callback.onSuccess(entity.getMessage());
                    } else {
                        // The server replied but isSuccess() is false, so onFailure gets a null
                        // Exception here; when the call itself errors, it gets the Throwable
                        // wrapped in an Exception instead.
                        callback.onFailure(entity.getMessage(), null);
                    }
                }, throwable -> callback.onFailure(throwable.getMessage(), new Exception(throwable)));
    }
}
