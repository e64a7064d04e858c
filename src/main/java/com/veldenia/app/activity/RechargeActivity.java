/*
 * Runs an account top-up order: it prices a chosen amount, applies an optional coupon, creates the
 * order and hands off to SureOrderActivity. initData builds shopData from the intent amount and
 * asks the presenter for order data, and showDataSuccess fills every price view and keeps the
 * offered coupons. A coupon picked in OrderCouponActivity comes back through onActivityResult,
 * which asks for a new price that showRefreshPriceData displays. Pressing pay calls
 * createAppOrder, and showCreatOrderData forwards the order number, pay type and price before
 * closing this screen. shopData and couponCode carry the current selection between these
 * callbacks.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.SubmitOrderContract;
import com.veldenia.app.entity.CreatOrderEntity;
import com.veldenia.app.entity.GoToPayEntity;
import com.veldenia.app.entity.PayAgainEnity;
import com.veldenia.app.entity.PaySuccessEntity;
import com.veldenia.app.entity.QueryPayTypeEntity;
import com.veldenia.app.entity.RefreshPriceEntity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.presenter.SubmitOrderPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.widget.RechargePop;

import java.io.Serializable;
import java.util.List;

/**
 * Serves as the presenter's view and as the RechargePop listener; most contract callbacks are left
 * empty because this screen reacts only to order data, price refresh and order creation.
 */
public class RechargeActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View, RechargePop.OnRechargeItemClickLister {

    @BindView(R.id.commodity_name)
    TextView commodityName;
    @BindView(R.id.commodity_price)
    TextView commodityPrice;
    @BindView(R.id.commodity_price_1)
    TextView commodityPrice1;
    @BindView(R.id.commodity_price_2)
    TextView commodityPrice2;
    @BindView(R.id.pay_alipay_ckb)
    CheckBox payAlipayCkb;
    @BindView(R.id.pay_wechat_ckb)
    CheckBox payWechatCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;

    /**
     * Assigned in getPresenter; initView and every later step dereference it, so getPresenter must
     * have been called before them.
     */
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * Undiscounted total from the last order-data reply, written into all four price views.
     */
    private double price;
    /**
     * Request code for the coupon picker; onActivityResult only acts when this code comes back
     * together with result code 702.
     */
    private int REQUESTCODE = 701;
    /**
     * Null until a coupon is returned from the picker, cleared again when the amount changes, and
     * sent with createAppOrder.
     */
    private String couponCode;
    /**
     * Order key sent to every presenter call; a double amount of 50 gives "0-ACCOUNT-50.0".
     */
    private String shopData;
    /**
     * Coupons offered by the last order-data reply; the coupon button does nothing while this is
     * null or empty.
     */
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    private String couponName;
    private RechargePop rechargePop;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.order_stateView);
    }

    @Override
    public SubmitOrderPresenter getPresenter() {
        submitOrderPresenter = new SubmitOrderPresenter(this);

        return submitOrderPresenter;
    }

    @Override
    protected void initView() {
        submitOrderPresenter.attachView(this, this);
        // Starts with the discount row hidden and the default label, the same state
        // showDataSuccess restores.
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");

        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
        // Preselects one payment method so pay_now_btn has a checked box from the start.
        payAlipayCkb.setChecked(true);

    }

    @Override
    protected void initData() {
        // Order data format: "0-ACCOUNT-<amount>"
        shopData = "0-ACCOUNT-" + getIntent().getDoubleExtra(Constant.RECHARGE_PRICE, 0.00);

        // The reply arrives in showDataSuccess, or in showDataError on failure.
        submitOrderPresenter.getOrderData(shopData);

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity datas) {

        price = datas.getEntity().getSumRealPrice();
        couponCodeList = datas.getEntity().getCouponCodeList();
        // A fresh order-data reply voids any earlier coupon, so the discount row is hidden again
        // and both payable fields show the full price.
        commodityPrice.setText(String.valueOf(price));
        commodityPrice1.setText(String.valueOf(price));
        tv2.setVisibility(View.GONE);
        commodityPrice1.setVisibility(View.GONE);
        tv1.setText("无优惠");
        hasCoupon.setText("");
        commodityPrice2.setText(String.valueOf(price));
        commodityPrice3.setText(String.valueOf(price));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the coupon state unchanged.
        if (resultCode == 702 && requestCode == REQUESTCODE) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            // Reprices the same shopData with the chosen coupon; the reply lands in
            // showRefreshPriceData.
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity data) {
        // Shows the discount row that initView and showDataSuccess hid, then fills it with the
        // server's discount and discounted total.
        tv2.setVisibility(View.VISIBLE);
        commodityPrice1.setVisibility(View.VISIBLE);
        tv1.setText("已优惠: ");
        commodityPrice1.setText(String.valueOf(data.getEntity().getSumDiscountPrice()));
        commodityPrice2.setText(String.valueOf(data.getEntity().getSumRealPrice()));
        commodityPrice3.setText(String.valueOf(data.getEntity().getSumRealPrice()));
        // Uses the name saved in onActivityResult before the reprice request was sent.
        hasCoupon.setText(couponName);

    }

    @Override
    public void showPayType(QueryPayTypeEntity data) {

    }

    @Override
    public void showCreatOrderData(CreatOrderEntity creatOrderEntity) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDER_NUM_KEY, creatOrderEntity.getEntity().getOrderNo());
        // Stays empty if neither checkbox is checked; the wechat box is tested first, so it wins
        // if both are set.
        String payType = "";
        if (payWechatCkb.isChecked()) {
            payType = Constant.WEIXIN_TYPE;
        } else if (payAlipayCkb.isChecked()) {
            payType = Constant.ALIPAY_TYPE;
        }
        bundle.putString(Constant.PAY_TYPE, payType);
        bundle.putString(Constant.SHOP_DATA, shopData);
        // The price forwarded is the one from the created order, not the local price field.
        bundle.putDouble(Constant.ORDER_PRICE_KEY, creatOrderEntity.getEntity().getRealPrice());
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_ACCOUNT_TYPE);

        startActivity(SureOrderActivity.class, bundle);
        // Closing here keeps this screen out of the back stack once the order exists.
        finish();

    }

    @Override
    public void showPaySuccess(PaySuccessEntity payAgainEnity) {

    }

    @Override
    public void showPayAgain(PayAgainEnity payAgainEnity) {

    }

    @Override
    public void showPayResult(GoToPayEntity goToPayEntity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public void onRechargeItemClick(double price) {
        // Rebuilds the key for the picked amount, e.g. 200.0 gives "0-ACCOUNT-200.0"; the coupon
        // is dropped because the coupon list is fetched again for the new amount.
        shopData = "0-ACCOUNT-" + price;
        couponCode = null;
        couponName = null;
        submitOrderPresenter.getOrderData(shopData);
    }

    @OnClick({R.id.order_back, R.id.recharge_change_price, R.id.pay_coupon_btn, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.recharge_change_price:
                // The popup is anchored to the divider view.
                rechargePop.showPopupWindow(line);
                break;
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_coupon_btn:
                if (couponCodeList != null && couponCodeList.size() != 0) {
                    bundle = new Bundle();
                    // The cast needs the list object to be Serializable at run time, otherwise it
                    // throws ClassCastException.
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUESTCODE);
                }
                break;
            case R.id.pay_alipay_btn:
                // The two pay buttons keep the checkboxes mutually exclusive, which
                // showCreatOrderData relies on to read the chosen type.
                payAlipayCkb.setChecked(true);
                payWechatCkb.setChecked(false);
                break;
            case R.id.pay_wechat_btn:
                payWechatCkb.setChecked(true);
                payAlipayCkb.setChecked(false);
                break;
            case R.id.pay_now_btn:
                if (payWechatCkb.isChecked()) {
                    // The reply arrives in showCreatOrderData; the same checkbox order is used
                    // there to pick the pay type passed on.
                    submitOrderPresenter.createAppOrder(Constant.WEIXIN_TYPE, shopData, "0", couponCode);
                } else if (payAlipayCkb.isChecked()) {
                    submitOrderPresenter.createAppOrder(Constant.ALIPAY_TYPE, shopData, "0", couponCode);
                }
                break;
        }
    }
}
