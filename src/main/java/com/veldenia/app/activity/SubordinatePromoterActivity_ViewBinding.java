/*
 * Binds the three views of SubordinatePromoterActivity, routes clicks on its back view to the
 * no-argument onViewClicked, and undoes both on unbind.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class SubordinatePromoterActivity_ViewBinding<T extends SubordinatePromoterActivity> implements Unbinder {
    protected T target;
    /**
     * Keeps the back view only so unbind can detach its listener, since the activity has no field
     * for it.
     */
    private View view2131297561;

    @UiThread
    public SubordinatePromoterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.lowerPromotionMemberNum = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_num, "field 'lowerPromotionMemberNum'", TextView.class);
        target.lowerPromotionMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_recyclerView, "field 'lowerPromotionMemberRecyclerView'", RecyclerView.class);
        target.lowerPromotionMemberRefresh = Utils.findRequiredViewAsType(source, R.id.lower_promotion_member_refresh, "field 'lowerPromotionMemberRefresh'", BGARefreshLayout.class);
        // Throws IllegalStateException naming the handler if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.lower_promotion_member_back, "method 'onViewClicked'");
        view2131297561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The no-argument handler is called, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, since the final step nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lowerPromotionMemberNum = null;
        target.lowerPromotionMemberRecyclerView = null;
        target.lowerPromotionMemberRefresh = null;

        // Detaching the listener releases its captured target, so the view no longer reaches the
        // finished activity.
        view2131297561.setOnClickListener(null);
        view2131297561 = null;

        this.target = null;
    }
}
