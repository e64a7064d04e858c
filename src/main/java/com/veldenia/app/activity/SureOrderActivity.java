package com.veldenia.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;

/**
 * Confirms a created order (number, amount, WeChat or Alipay) and starts its payment; an order
 * that costs nothing goes on to the result screen with the extras it was started with.
 */
public class SureOrderActivity extends BaseActivity {

    @BindView(R.id.sure_order_num)
    TextView sureOrderNum;
    @BindView(R.id.sure_order_price)
    TextView sureOrderPrice;
    @BindView(R.id.sure_order_pay_type)
    TextView sureOrderPayType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initData() {
        sureOrderNum.setText(getIntent().getStringExtra(Constant.ORDER_NUM_KEY));
        sureOrderPrice.setText(String.valueOf(getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0)));
        boolean wechat = Constant.WEIXIN_TYPE.equals(getIntent().getStringExtra(Constant.PAY_TYPE));
        sureOrderPayType.setText(getString(wechat ? R.string.pay_wechat : R.string.pay_alipay));
    }

    @OnClick({R.id.sure_order_back, R.id.sure_order_pay})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sure_order_pay && getIntent().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0) == 0) {
            // Nothing to pay: the server completed the order when it was created.
            startActivity(PaySuccessActivity.class, getIntent().getExtras());
            finish();
        } else if (view.getId() == R.id.sure_order_pay) {
            // Stand-in for the WeChat and Alipay payment SDKs, which do not exist here: every
            // payment answers "unpaid", so the order stays unpaid (payable again from my orders).
            showShortToast("支付未完成,订单未支付");
        } else {
            finish();
        }
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String message) {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
