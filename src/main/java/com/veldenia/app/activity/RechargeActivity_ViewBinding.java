/*
 * Binds RechargeActivity's annotated fields and its click handler to views found under a source
 * view. The constructor looks each id up, writes the view into the matching field of target, and
 * for six clickable views installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. Those six views are held in private fields only so unbind can detach their
 * listeners. unbind nulls the fields and listeners and can run only once; a second call throws
 * IllegalStateException.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * T is bounded by RechargeActivity so the constructor can assign its package-visible view fields
 * directly.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    /**
     * Also serves as the bound flag: unbind treats null here as already unbound.
     */
    protected T target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View view2131297772;
    private View view2131297807;
    private View view2131297810;
    private View view2131298015;
    private View view2131297813;
    private View view2131297811;

    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
        target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
        target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
        target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
        target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
        target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
        target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
        target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        // Kept as a plain View, so no type cast is applied.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // This id is both a bound field and a click target, so it is looked up once, cast for the
        // field, and given a listener.
        view2131297810 = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
        target.payCouponBtn = Utils.castView(view2131297810, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
        // DebouncingOnClickListener drops clicks that arrive too quickly after one it has just
        // handled, so a double tap does not call onViewClicked twice.
        view2131297810.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This and the views after it are click targets only; nothing is written into target for
        // them.
        view2131297772 = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
        view2131297772.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131298015 = Utils.findRequiredView(source, R.id.recharge_change_price, "method 'onViewClicked'");
        view2131298015.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297807 = Utils.findRequiredView(source, R.id.pay_alipay_btn, "method 'onViewClicked'");
        view2131297807.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297813 = Utils.findRequiredView(source, R.id.pay_wechat_btn, "method 'onViewClicked'");
        view2131297813.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297811 = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
        view2131297811.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields keeps the activity from holding views after unbinding.
        target.commodityName = null;
        target.commodityPrice = null;
        target.commodityPrice1 = null;
        target.commodityPrice2 = null;
        target.payAlipayCkb = null;
        target.payWechatCkb = null;
        target.commodityPrice3 = null;
        target.hasCoupon = null;
        target.tv2 = null;
        target.tv1 = null;
        target.line = null;
        target.payCouponBtn = null;

        // Each listener captures target, so removing it lets the view stop referencing the
        // activity.
        view2131297810.setOnClickListener(null);
        view2131297810 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131298015.setOnClickListener(null);
        view2131298015 = null;
        view2131297807.setOnClickListener(null);
        view2131297807 = null;
        view2131297813.setOnClickListener(null);
        view2131297813 = null;
        view2131297811.setOnClickListener(null);
        view2131297811 = null;

        // Marks the binding as cleared for the guard above.
        this.target = null;
    }
}
