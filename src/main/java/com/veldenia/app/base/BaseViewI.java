package com.veldenia.app.base;

/**
 * Contract for screens: the data callbacks and the state views that presenters switch.
 */
public interface BaseViewI<V> {
    void showDataSuccess(V message);

    void showDataError(String message);

    void showEmptyView(String message);

    void showDiyView(int resId, String message);

    void showLoadingView();

    void showContentView();

    void showNetErrorView();

    void showRetryView();

    void showCommentEmptyView();

    void applyResult();

    void setAdapter();
}
