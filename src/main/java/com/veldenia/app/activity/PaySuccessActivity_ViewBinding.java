/*
 * Binds a PaySuccessActivity's views to its fields and sends clicks on four views to its one
 * onViewClicked handler, under Butterknife's Unbinder contract. The constructor looks up each view
 * in the source hierarchy and stores it on the target. It also keeps its own reference to every
 * clickable view so that unbind can detach the listeners later. unbind may succeed only once after
 * construction: it nulls the target's fields and its own references.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
    /**
     * Kept so that unbind can clear the target's fields; null means the bindings have already been
     * cleared.
     */
    protected T target;

    /**
     * These view fields exist only so unbind can remove the click listeners.
     */
    private View joinClassTvView;

    private View payBackTvView;

    private View finishPayBackTvView;

    private View myOrderBackView;

    @UiThread
    public PaySuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string goes into the error Butterknife raises when the id is missing
        // from source or the view is not a TextView.
        target.finishOrderNum = Utils.findRequiredViewAsType(source, R.id.finish_order_num, "field 'finishOrderNum'", TextView.class);
        target.finishPayType = Utils.findRequiredViewAsType(source, R.id.finish_pay_type, "field 'finishPayType'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.join_class_tv, "field 'joinClassTv' and method 'onViewClicked'");
        target.joinClassTv = Utils.castView(view, R.id.join_class_tv, "field 'joinClassTv'", TextView.class);
        joinClassTvView = view;
        // The debouncing listener ignores further clicks until the main thread loops again, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_back, "field 'payBack' and method 'onViewClicked'");
        target.payBack = Utils.castView(view, R.id.pay_back, "field 'payBack'", TextView.class);
        payBackTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_pay_back, "field 'finish_pay_back' and method 'onViewClicked'");
        target.finish_pay_back = Utils.castView(view, R.id.finish_pay_back, "field 'finish_pay_back'", TextView.class);
        finishPayBackTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.joinClassLin = Utils.findRequiredViewAsType(source, R.id.join_class_lin, "field 'joinClassLin'", LinearLayout.class);
        // my_order_back is bound only for its click and has no field on the target.
        view = Utils.findRequiredView(source, R.id.my_order_back, "method 'onViewClicked'");
        myOrderBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.finishOrderNum = null;
        target.finishPayType = null;
        target.joinClassTv = null;
        target.payBack = null;
        target.finish_pay_back = null;
        target.joinClassLin = null;

        // Removing the listeners matters because each anonymous listener captures target, which
        // would keep the activity reachable through its views.
        joinClassTvView.setOnClickListener(null);
        joinClassTvView = null;
        payBackTvView.setOnClickListener(null);
        payBackTvView = null;
        finishPayBackTvView.setOnClickListener(null);
        finishPayBackTvView = null;
        myOrderBackView.setOnClickListener(null);
        myOrderBackView = null;

        // This is cleared last so that any repeat call hits the guard above.
        this.target = null;
    }
}
