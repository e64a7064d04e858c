package com.veldenia.app.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Keeps the last answer of a request per key and user, and serves it when the request fails.
 */
class LastResponseCache {
    private static final Map<String, Object> LAST = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    static <T> Observable<T> withFallback(Observable<T> remote, String key, String userId) {
        String entry = key + ":" + userId;
        return remote.doOnNext(answer -> LAST.put(entry, answer))
                .onErrorResumeNext(error -> {
                    T last = (T) LAST.get(entry);
                    return last != null ? Observable.just(last) : Observable.<T>error(error);
                });
    }
}
