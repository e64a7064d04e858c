/*
 * Runs a course search and reports either the reply's message text or an error text to a callback.
 * The request subscribes on the io scheduler, and the callback runs on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.contract.SearchContract;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches courses by keyword and reports the outcome through {@link SearchCallback}.
 */
public class SearchModel implements SearchContract.Model {

    public interface SearchCallback {
        void succes(String result);

        void fault(String error);
    }

    @Override
    public void findCourse(String key, SearchCallback callback) {
        RetrofitUtil.getDemoApi().findCourse(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Only entity.getMessage() reaches succes, so no other data in the reply
                        // is passed on; on a network error, fault receives the Throwable's
                        // message, which may be null.
                        callback.succes(entity.getMessage());
                    } else {
                        callback.fault(entity.getMessage());
                    }
                }, throwable -> callback.fault(throwable.getMessage()));
    }
}
