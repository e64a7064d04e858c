/*
 * Builds and pays one order. For a new order, shopData is sent to SubmitOrderPresenter for prices
 * and usable coupons. The order is then paid from the account balance, which is loaded separately
 * through MyAccountModel, or handed to SureOrderActivity once it has been created. Paying an
 * existing order makes no server request here; it goes straight to SureOrderActivity with the
 * summed line prices. The three pay check boxes act as one choice through checkPayType. price,
 * balance and couponCode are shared by the price display, the pay button and the coupon result.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.adapter.SubmitChildOrderAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.SubmitOrderContract;
import com.veldenia.app.entity.CreatOrderEntity;
import com.veldenia.app.entity.GoToPayEntity;
import com.veldenia.app.entity.MyOrderEntity;
import com.veldenia.app.entity.PayAgainEnity;
import com.veldenia.app.entity.PaySuccessEntity;
import com.veldenia.app.entity.QueryPayTypeEntity;
import com.veldenia.app.entity.RefreshPriceEntity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.model.MyAccountModel;
import com.veldenia.app.presenter.SubmitOrderPresenter;
import com.veldenia.app.util.Constant;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

/**
 * Order form for a course, a membership, a paid answer or an exam paper, or for paying an unpaid
 * order again. It shows the price, applies a coupon and pays from the account balance, or hands
 * the created order to SureOrderActivity for WeChat / Alipay.
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter, SubmitOrderEntity> implements SubmitOrderContract.View {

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
    @BindView(R.id.pay_account_banlance)
    TextView payAccountBanlance;
    @BindView(R.id.pay_account_ckb)
    CheckBox payAccountCkb;
    @BindView(R.id.commodity_price_3)
    TextView commodityPrice3;
    @BindView(R.id.activity_submit_order)
    LinearLayout activitySubmitOrder;
    @BindView(R.id.pay_account_recharge_btn)
    LinearLayout payAccountRechargeBtn;
    @BindView(R.id.has_coupon)
    TextView hasCoupon;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_toolbar)
    Toolbar orderToolbar;
    @BindView(R.id.pay_coupon_btn)
    RelativeLayout payCouponBtn;
    @BindView(R.id.has_activity)
    TextView hasActivity;
    @BindView(R.id.pay_activity_btn)
    RelativeLayout payActivityBtn;
    @BindView(R.id.again_pay_recyclerView)
    RecyclerView againPayRecyclerView;
    @BindView(R.id.single_rl)
    RelativeLayout singleRl;
    @BindView(R.id.submit_order_title)
    TextView submitOrderTitle;
    @BindView(R.id.pay_alipay_btn)
    LinearLayout payAlipayBtn;
    @BindView(R.id.pay_wechat_btn)
    LinearLayout payWechatBtn;

    /**
     * Request code for the coupon picker; onActivityResult matches on it.
     */
    private static final int REQUEST_COUPON = 701;
    private SubmitOrderPresenter submitOrderPresenter;
    /**
     * Read once in initData from the intent. It decides whether orderNum or shopData identifies
     * the order and whether the balance is loaded.
     */
    private boolean isPayAgain;
    private String orderType;
    /** "<id>-<order type>-<count>", the order's content as the API takes it. */
    private String shopData;
    /** Set only when paying an unpaid order again. */
    private String orderNum;
    /**
     * The payable amount after discount, as last shown by showPrice. payNow compares it with
     * balance, and the recharge button tops up the difference.
     */
    private double price;
    /**
     * Starts at 0 and keeps its last value if the account request fails. While it is 0, paying
     * from the balance is refused for any positive price.
     */
    private double balance;
    /**
     * Null until a coupon is picked. It is passed unchanged to the price refresh and to
     * createAppOrder.
     */
    private String couponCode;
    private String couponName;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Holds the most recent balance request so unRegisterSomething can dispose it.
     */
    private Disposable balanceDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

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
        // initData and the click handlers use the presenter attached here.
        submitOrderPresenter.attachView(this, this);
        againPayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Every pay check box gets the same listener, so tapping one unchecks the other two.
        // Alipay starts selected.
        for (CheckBox box : new CheckBox[]{payAccountCkb, payAlipayCkb, payWechatCkb}) {
            box.setOnClickListener(v -> checkPayType((CheckBox) v));
        }
        checkPayType(payAlipayCkb);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        isPayAgain = getIntent().getBooleanExtra(Constant.IS_PAY_AGAIN, false);
        if (isPayAgain) {
            // The order exists already: its lines and its total are shown; a coupon no longer
            // applies and the balance pays only new orders (createAppOrder).
            orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
            // The order lines travel as a Serializable extra. The cast is unchecked, which is why
            // the method carries @SuppressWarnings.
            List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> details =
                    (List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean>) getIntent().getSerializableExtra(Constant.ORDER_CHILD_DATA_KEY);
            singleRl.setVisibility(View.GONE);
            payCouponBtn.setVisibility(View.GONE);
            payActivityBtn.setVisibility(View.GONE);
            for (View account : new View[]{findViewById(R.id.pay_account_btn), payAccountCkb, payAccountBanlance, payAccountRechargeBtn}) {
                account.setVisibility(View.GONE);
            }
            againPayRecyclerView.setVisibility(View.VISIBLE);
            againPayRecyclerView.setAdapter(new SubmitChildOrderAdapter(R.layout.item_submit_child_order, details));
            // The total is the plain sum of the line prices, with a discount of 0, so showPrice
            // shows no saving. Lines of 30.0 and 20.5 make a payable price of 50.5.
            double sum = 0;
            for (MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean detail : details) {
                sum += detail.getPrice();
            }
            showPrice(sum, 0);
        } else {
            orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
            commodityName.setText(commodityLabel());
            // For id 12 and order type T, shopData becomes "12-T-1"; the count is always 1.
            shopData = shopId() + "-" + orderType + "-1";
            submitOrderPresenter.getOrderData(shopData);
            loadBalance();
        }
    }

    /** The id of what is bought, under the key its order type is started with. */
    private int shopId() {
        // Switching on a null String throws, so a new order's intent must carry ORDER_TYPE_KEY.
        // Any type other than the three listed is read as a course id, and an absent id extra
        // gives 0.
        switch (orderType) {
            case Constant.ORDER_MEMBER:
                return getIntent().getIntExtra(Constant.MEMBER_ID_KEY, 0);
            case Constant.ORDER_ATTEND:
                return getIntent().getIntExtra(Constant.QUESTIONID_KEY, 0);
            case Constant.ORDER_EXAM:
                return getIntent().getIntExtra(Constant.EXAM_TRUE_ID, 0);
            default:
                return getIntent().getIntExtra(Constant.COURSEID, 0);
        }
    }

    private String commodityLabel() {
        switch (orderType) {
            case Constant.ORDER_MEMBER:
                return "开通会员";
            case Constant.ORDER_ATTEND:
                return "付费查看答案";
            case Constant.ORDER_EXAM:
                return "购买试卷";
            default:
                return "购买课程";
        }
    }

    /**
     * The "1" argument is passed unchanged to the model. On failure the balance text shows "--"
     * while the balance field keeps its previous value.
     */
    private void loadBalance() {
        String userId = String.valueOf(localUserId);
        balanceDisposable = new MyAccountModel().requestMyAccountData(userId, "1").subscribe(data -> {
            balance = data.getMyAccountEntity().getEntity().getBalance();
            payAccountBanlance.setText(String.valueOf(balance));
        }, throwable -> payAccountBanlance.setText("--"));
    }

    /**
     * realPrice is what the user pays and discountPrice is the saving, so the original price shown
     * is their sum. Real 80 with discount 20 shows 100 as the original price, 20 as saved, and 80
     * in both payable views. A discount of 0 or less hides the saving views.
     */
    private void showPrice(double realPrice, double discountPrice) {
        price = realPrice;
        boolean discounted = discountPrice > 0;
        tv1.setText(discounted ? "已优惠: " : "无优惠");
        tv2.setVisibility(discounted ? View.VISIBLE : View.GONE);
        commodityPrice1.setVisibility(discounted ? View.VISIBLE : View.GONE);
        commodityPrice1.setText(String.valueOf(discountPrice));
        commodityPrice.setText(String.valueOf(realPrice + discountPrice));
        commodityPrice2.setText(String.valueOf(realPrice));
        commodityPrice3.setText(String.valueOf(realPrice));
    }

    @Override
    public void showDataSuccess(SubmitOrderEntity data) {
        showPrice(data.getEntity().getSumRealPrice(), data.getEntity().getSumDiscountPrice());
        couponCodeList = data.getEntity().getCouponCodeList();
        // A null list counts as no coupons. The coupon button checks the same list before opening
        // the picker.
        int count = couponCodeList == null ? 0 : couponCodeList.size();
        hasCoupon.setText(count == 0 ? "无可用优惠券" : count + "张可用");
    }

    @Override
    public void showRefreshPriceData(RefreshPriceEntity data) {
        showPrice(data.getEntity().getSumRealPrice(), data.getEntity().getSumDiscountPrice());
        // Once a coupon has been applied, its name replaces the count text.
        hasCoupon.setText(couponName);
    }

    @Override
    public void showCreatOrderData(CreatOrderEntity creatOrderEntity) {
        // The result screen gets what the order was started with (order type, class, course
        // type and counts): at once when the balance paid it, else after SureOrderActivity.
        Bundle bundle = new Bundle(getIntent().getExtras());
        // A balance payment needs no further step, so its result screen opens at once with the
        // order number and ACCOUNT_TYPE.
        if (payAccountCkb.isChecked()) {
            bundle.putString(Constant.ORDER_NUM_KEY, creatOrderEntity.getEntity().getOrderNo());
            bundle.putString(Constant.PAY_TYPE, Constant.ACCOUNT_TYPE);
            startActivity(PaySuccessActivity.class, bundle);
        } else {
            startSureOrder(bundle, creatOrderEntity.getEntity().getOrderNo(), creatOrderEntity.getEntity().getRealPrice());
        }
        // This screen closes on both paths, so going back from the next screen skips this form.
        finish();
    }

    private void startSureOrder(Bundle bundle, String orderNo, double orderPrice) {
        bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
        // payType() reads the check boxes at the moment of the call.
        bundle.putString(Constant.PAY_TYPE, payType());
        bundle.putDouble(Constant.ORDER_PRICE_KEY, orderPrice);
        startActivity(SureOrderActivity.class, bundle);
    }

    /**
     * The balance takes precedence, then WeChat; otherwise the result falls back to Alipay.
     */
    private String payType() {
        if (payAccountCkb.isChecked()) {
            return Constant.ACCOUNT_TYPE;
        }
        return payWechatCkb.isChecked() ? Constant.WEIXIN_TYPE : Constant.ALIPAY_TYPE;
    }

    /**
     * Checks only the given box and clears the rest, so after each call exactly one of the three
     * is selected.
     */
    private void checkPayType(CheckBox checked) {
        for (CheckBox box : new CheckBox[]{payAccountCkb, payAlipayCkb, payWechatCkb}) {
            box.setChecked(box == checked);
        }
    }

    @OnClick({R.id.pay_account_recharge_btn, R.id.pay_coupon_btn, R.id.pay_activity_btn, R.id.pay_alipay_btn, R.id.pay_wechat_btn, R.id.order_back, R.id.pay_account_btn, R.id.pay_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.pay_account_recharge_btn:
                Bundle recharge = new Bundle();
                // Suggests topping up only the shortfall. With price 50 and balance 35 it passes
                // 15; when the balance already covers the price it passes 0.
                recharge.putDouble(Constant.RECHARGE_PRICE, Math.max(price - balance, 0));
                startActivity(RechargeActivity.class, recharge);
                break;
            case R.id.pay_coupon_btn:
                // With no coupons, the tap does nothing.
                if (couponCodeList != null && !couponCodeList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.ORDER_TO_COUPON_DATA, (Serializable) couponCodeList);
                    startActivityForResult(OrderCouponActivity.class, bundle, REQUEST_COUPON);
                }
                break;
            case R.id.pay_account_btn:
                checkPayType(payAccountCkb);
                break;
            case R.id.pay_alipay_btn:
                checkPayType(payAlipayCkb);
                break;
            case R.id.pay_wechat_btn:
                checkPayType(payWechatCkb);
                break;
            case R.id.pay_now_btn:
                payNow();
                break;
        }
    }

    private void payNow() {
        // A balance payment is refused before any request when balance is below price; equal
        // amounts pass. For an existing order the balance option is hidden, so the next branch
        // goes straight to SureOrderActivity with orderNum and the summed price.
        if (payAccountCkb.isChecked() && balance < price) {
            showShortToast("余额不足,请先充值");
        } else if (isPayAgain) {
            startSureOrder(new Bundle(), orderNum, price);
            finish();
        } else {
            // The "0" argument is passed unchanged. couponCode is null when no coupon was chosen.
            submitOrderPresenter.createAppOrder(payType(), shopData, "0", couponCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 702 from the coupon picker counts as a choice. data is read directly,
        // so the picker must return an intent with that code.
        if (requestCode == REQUEST_COUPON && resultCode == 702) {
            couponCode = data.getStringExtra(Constant.COUPON_CODE);
            couponName = data.getStringExtra(Constant.COUPON_NAME);
            // Prices are recalculated with the coupon; the answer arrives in showRefreshPriceData.
            submitOrderPresenter.getCommodityPrice(shopData, null, couponCode);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a top-up.
        if (!isPayAgain) {
            // An existing order shows no balance, so the balance is not reloaded for it.
            loadBalance();
        }
    }

    @Override
    public void unRegisterSomething() {
        // Null when no balance request was made, as on the pay-again path.
        if (balanceDisposable != null) {
            balanceDisposable.dispose();
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Only a new order has shopData to request again. The pay-again view is built from intent
        // data alone.
        if (!isPayAgain) {
            submitOrderPresenter.getOrderData(shopData);
        }
    }

    @Override
    public void showPayType(QueryPayTypeEntity data) {
    }

    @Override
    public void showPaySuccess(PaySuccessEntity paySuccessEntity) {
    }

    @Override
    public void showPayAgain(PayAgainEnity payAgainEnity) {
    }

    @Override
    public void showPayResult(GoToPayEntity goToPayEntity) {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
