/*
 * Shows the coupons passed in by the caller and hands the tapped one back. initView reads the list
 * from the ORDER_TO_COUPON_DATA extra and sets up the RecyclerView. initData wraps the list in an
 * animated OrderCouponAdapter. onItemClick returns the coupon's code and title with result code
 * 702 and then finishes. The back view finishes without setting a result.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.OrderCouponAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.util.Constant;

import java.util.List;

public class OrderCouponActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mycoupon_recycler)
    RecyclerView mycouponRecycler;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    private OrderCouponAdapter couponAdapter;
    /**
     * Callers must look for 702, not RESULT_OK, to read the chosen coupon.
     */
    private int RESULTCODE = 702;

    @Override
    public void applyResult() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        // An unchecked cast of the serialized extra. initData passes this list to the adapter, so
        // it has to be read first.
        couponCodeList = (List<SubmitOrderEntity.EntityBean.CouponCodeListBean>) getIntent().getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        // Row changes do not resize the RecyclerView itself.
        mycouponRecycler.setHasFixedSize(true);
//        设置manager布局方式
        mycouponRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        couponAdapter=new OrderCouponAdapter(R.layout.item_coupon_,couponCodeList);
        couponAdapter.setOnItemClickListener(this);
        couponAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        // Animation replays each time a row scrolls back into view, but the first three rows
        // appear without it.
        couponAdapter.isFirstOnly(false);
        couponAdapter.setNotDoAnimationCount(3);
        mycouponRecycler.setAdapter(couponAdapter);
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String showMessage) {

    }

    @OnClick(R.id.order_coupon_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
       // Reads the adapter's own data, so the position indexes the row that was tapped.
       List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data= adapter.getData();
        String code=data.get(position).getCode();
        String title=data.get(position).getCoupon().getTitle();
        Intent intent=new Intent();
        intent.putExtra(Constant.COUPON_CODE,code);
        intent.putExtra(Constant.COUPON_NAME,title);
        // Both extras go back to the caller together with the fixed 702 code.
        setResult(RESULTCODE,intent);
        finish();
    }
}
