/*
 * Base for presenters. attachView stores the view and the context, and subclasses then use them.
 * Rx subscriptions are gathered through addSubscription into one CompositeDisposable, which
 * unsubcrible clears. loginId and checkNetWork are shared helpers: the stored user id as a string,
 * and whether an active connected network exists.
 */
package com.veldenia.app.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the view and the Rx subscriptions, which end when the view is destroyed.
 */
public class BasePresenter<V> implements BasePresenterI {
    protected V mView;
    protected Context mContext;
    /**
     * Created lazily on the first addSubscription, so it stays null for a presenter that never
     * subscribes.
     */
    private CompositeDisposable mCompositeDisposable;

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /** The logged-in user's id as the API takes it. */
    protected String loginId() {
        // Reads the user id stored as an int under USERIDKEY and turns it into a string; mContext
        // must already be set by attachView.
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    public void addSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unsubcrible() {
        if (mCompositeDisposable != null) {
            // clear disposes the current subscriptions but keeps the container usable, so later
            // addSubscription calls still work.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public boolean checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a null active network are both reported as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
