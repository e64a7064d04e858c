/*
 * Shows the outcome of a finished payment: the order number, a label for the payment method, and
 * either a link to join a class or a plain back button. initData reads these from intent extras
 * and sets isAccountOrder from the order type. onViewClicked either opens ClassDetailsActivity for
 * the class, or finishes and posts a Message with what 1104 on the default EventBus unless
 * isAccountOrder is set.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.community.ClassDetailsActivity;
import com.veldenia.app.util.Constant;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.finish_order_num)
    TextView finishOrderNum;
    @BindView(R.id.finish_pay_type)
    TextView finishPayType;
    @BindView(R.id.join_class_lin)
    LinearLayout joinClassLin;
    @BindView(R.id.finish_pay_back)
    TextView finish_pay_back;
    @BindView(R.id.join_class_tv)
    TextView joinClassTv;
    @BindView(R.id.pay_back)
    TextView payBack;

    /**
     * Starts false, so an order type matching neither constant is handled like a common order and
     * still posts the message.
     */
    private boolean isAccountOrder;
    private String classId;
    private String courseType;
    private int courseNum;
    private int useNum;
    private String orderType;
    private String orderNum;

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
        return R.layout.activity_pay_success;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String showMessage) {

    }

    @Override
    protected void initData() {
       orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
       classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);

       // TextUtils.isEmpty covers both a missing and an empty class id. Either one hides the join
       // section and shows finish_pay_back instead.
       if(TextUtils.isEmpty(classId)){
           joinClassLin.setVisibility(View.GONE);
           finish_pay_back.setVisibility(View.VISIBLE);
       }else{
           joinClassLin.setVisibility(View.VISIBLE);
           finish_pay_back.setVisibility(View.GONE);
       }
       // equals is called on orderType, so the ORDER_TYPE_KEY extra must be present.
       if(orderType.equals(Constant.ORDER_COMMON_TYPE)){
           courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
           // An absent count extra leaves the field at -1.
           courseNum = getIntent().getIntExtra(Constant.COURSE_NUM,-1);
           useNum = getIntent().getIntExtra(Constant.USE_NUM,-1);
           isAccountOrder = false;
       }else if(orderType.equals(Constant.ORDER_ACCOUNT_TYPE)){
           isAccountOrder = true;
       }
        // The PAY_TYPE extra must be present, because equals is called on it below.
        String payType = getIntent().getStringExtra(Constant.PAY_TYPE);
        orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        finishOrderNum.setText(orderNum);
        // A payType that matches none of the three constants leaves the label as the layout set
        // it.
        if(payType.equals(Constant.WEIXIN_TYPE)){
            finishPayType.setText(getString(R.string.pay_wechat));
        }else if(payType.equals(Constant.ALIPAY_TYPE)){
            finishPayType.setText(getString(R.string.pay_alipay));
        }else if(payType.equals(Constant.ACCOUNT_TYPE)){
            finishPayType.setText(getString(R.string.pay_account_way));
        }

    }

    @OnClick({R.id.finish_pay_back,R.id.my_order_back, R.id.join_class_tv, R.id.pay_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Joining finishes this screen without posting 1104, so OpenMemberActivity stays open
            // on this path.
            case R.id.join_class_tv:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, classId);
                startActivity(ClassDetailsActivity.class,bundle);
                finish();
                break;
            // All three back ids share the same notify-and-finish path.
            case R.id.my_order_back:
            case R.id.pay_back:
            case R.id.finish_pay_back:
                // Notify listening screens that payment has completed
                Message message=new Message();
                // Must equal the value OpenMemberActivity.updateAgain switches on.
                message.what=1104;
                // Posted on the default bus, so every subscriber to Message receives it, not only
                // OpenMemberActivity. A top-up bought nothing, so it tells none of them.
                if (!isAccountOrder) {
                    EventBus.getDefault().post(message);
                }
                // Finishes whether or not the message was posted.
                finish();
                break;
        }
    }
}
