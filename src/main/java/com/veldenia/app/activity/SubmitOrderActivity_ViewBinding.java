/*
 * Binds the order-submission screen's views into a SubmitOrderActivity, wires its clickable views,
 * and undoes both on unbind. The constructor looks up each id under the given root and writes the
 * view into the activity's fields. It fails fast if a required view is missing or has the wrong
 * type. Eight clickable views get debounced listeners that all forward to the activity's single
 * onViewClicked(View). Each of those views is also kept in a private field so unbind can detach
 * its listener later. The constructor runs once the layout exists, and unbind may succeed only
 * once afterwards.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * The type bound lets this binding write straight into the fields of SubmitOrderActivity or any
 * subclass of it.
 */
public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind, which is how a repeated unbind
     * is detected.
     */
    protected T target;
    /**
     * Each of these fields keeps one view that received a click listener so unbind can clear it.
     * The views from order_back, pay_account_btn and pay_now_btn have no activity field, so these
     * fields are the binding's only reference to them.
     */
    private View view2131297805;
    private View view2131297810;
    private View view2131297806;
    private View view2131297807;
    private View view2131297813;
    private View view2131297772;
    private View view2131297803;
    private View view2131297811;

    /**
     * Must run on the main thread, with source being the root that contains every id used below.
     */
    @UiThread
    public SubmitOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent or the view is not a TextView, so a layout change fails here rather than later as
        // a null.
        target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
        target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
        target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
        target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
        target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
        target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
        target.payAccountBanlance = Utils.findRequiredViewAsType(source, R.id.pay_account_banlance, "field 'payAccountBanlance'", TextView.class);
        target.payAccountCkb = Utils.findRequiredViewAsType(source, R.id.pay_account_ckb, "field 'payAccountCkb'", CheckBox.class);
        target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
        target.activitySubmitOrder = Utils.findRequiredViewAsType(source, R.id.activity_submit_order, "field 'activitySubmitOrder'", LinearLayout.class);
        // Clickable views are found untyped first because the same instance is both cast into a
        // field and given a listener. The description names the field and the handler, so a
        // failure reports both.
        view = Utils.findRequiredView(source, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn' and method 'onViewClicked'");
        // castView only checks and casts the view already found, throwing if it is not a
        // LinearLayout.
        target.payAccountRechargeBtn = Utils.castView(view, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn'", LinearLayout.class);
        view2131297805 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same handler, and the clicked view is the only
                // thing that tells the eight buttons apart. The anonymous class captures target,
                // which stays reachable from the view until unbind clears the listener.
                target.onViewClicked(v);
            }
        });
        target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        // Bound as a plain View with no type check, so any view type satisfies this field.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
        target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
        view2131297810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hasActivity = Utils.findRequiredViewAsType(source, R.id.has_activity, "field 'hasActivity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_activity_btn, "field 'payActivityBtn' and method 'onViewClicked'");
        target.payActivityBtn = Utils.castView(view, R.id.pay_activity_btn, "field 'payActivityBtn'", RelativeLayout.class);
        view2131297806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.againPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.again_pay_recyclerView, "field 'againPayRecyclerView'", RecyclerView.class);
        target.singleRl = Utils.findRequiredViewAsType(source, R.id.single_rl, "field 'singleRl'", RelativeLayout.class);
        target.submitOrderTitle = Utils.findRequiredViewAsType(source, R.id.submit_order_title, "field 'submitOrderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "field 'payAlipayBtn' and method 'onViewClicked'");
        target.payAlipayBtn = Utils.castView(view, R.id.pay_alipay_btn, "field 'payAlipayBtn'", LinearLayout.class);
        view2131297807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "field 'payWechatBtn' and method 'onViewClicked'");
        target.payWechatBtn = Utils.castView(view, R.id.pay_wechat_btn, "field 'payWechatBtn'", LinearLayout.class);
        view2131297813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view and the next two are bound for clicks only and never stored on the activity.
        view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
        view2131297772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_account_btn, "method 'onViewClicked'");
        view2131297803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
        view2131297811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the final step of a successful unbind nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is nulled so the activity stops holding the old
        // view tree.
        target.commodityName = null;
        target.commodityPrice = null;
        target.commodityPrice1 = null;
        target.commodityPrice2 = null;
        target.payAlipayCkb = null;
            target.payWechatCkb = null;
            target.payAccountBanlance = null;
            target.payAccountCkb = null;
            target.commodityPrice3 = null;
            target.activitySubmitOrder = null;
            target.payAccountRechargeBtn = null;
            target.hasCoupon = null;
            target.tv2 = null;
            target.tv1 = null;
            target.line = null;
            target.orderToolbar = null;
            target.payCouponBtn = null;
            target.hasActivity = null;
            target.payActivityBtn = null;
            target.againPayRecyclerView = null;
            target.singleRl = null;
            target.submitOrderTitle = null;
            target.payAlipayBtn = null;
            target.payWechatBtn = null;
        // Removing the listener drops the captured target, so a view outliving this binding no
        // longer calls into the activity.
        view2131297805.setOnClickListener(null);
        view2131297805 = null;
        view2131297810.setOnClickListener(null);
        view2131297810 = null;
        view2131297806.setOnClickListener(null);
        view2131297806 = null;
        view2131297807.setOnClickListener(null);
        view2131297807 = null;
        view2131297813.setOnClickListener(null);
        view2131297813 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131297803.setOnClickListener(null);
        view2131297803 = null;
        view2131297811.setOnClickListener(null);
        view2131297811 = null;

        this.target = null;
    }
}
