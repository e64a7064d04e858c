/*
 * Shows whether the user's QQ and WeChat accounts are linked and lets the user link or unlink each
 * one. getPresenter creates the BindingPresenter, and initView, initData and reloadActivity all
 * dereference it, so it must run before them. initData asks the presenter for the current links,
 * and showDataSuccess sets the two flags and labels. Tapping a row uses its flag to open either an
 * unlink or a link popup. The presenter's success callbacks then flip the flag and label for the
 * type they report.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.BindingContract;
import com.veldenia.app.entity.BindingEntity;
import com.veldenia.app.presenter.BindingPresenter;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.BindingPop;
import com.veldenia.app.widget.UnBindingPop;

public class BindingActivity extends BaseActivity<BindingPresenter, BindingEntity> implements BindingContract.View {
    /**
     * Type codes sent with unbinding and compared in both success callbacks; binding sends the
     * ShareSDK platform NAME instead.
     */
    private static final String WE_CHAT = "WEIXIN";
    private static final String QQ_2 = "QQ";
    @BindView(R.id.binding_title_back)
    ImageView bindingTitleBack;
    @BindView(R.id.binding_qq)
    LinearLayout bindingQq;
    @BindView(R.id.binding_wechat)
    LinearLayout bindingWechat;
    @BindView(R.id.qq_binding)
    TextView qqBinding;
    @BindView(R.id.wechat_binding)
    TextView wechatBinding;
    /**
     * Assigned only in getPresenter; every later presenter call goes through this field.
     */
    private BindingPresenter bindingPresenter;
    /**
     * 微信是否绑定
     */
    private boolean isWeChatBinding;
    /**
     * QQ是否绑定
     */
    private boolean isQQBinding;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content_layout);
    }

    @Override
    protected void initView() {
        // Attached before any listener can fire, so the requests below always have a view to
        // report back to.
        bindingPresenter.attachView(this, this);
        bindingTitleBack.setOnClickListener(view -> finish());
        bindingQq.setOnClickListener(view -> {
            // The flag starts false, so until showDataSuccess or onBindingSuccess sets it, a tap
            // opens the link popup.
            if (isQQBinding) {
                UnBindingPop unBindingPop = new UnBindingPop(this);
                unBindingPop.showPopupWindow();
                // The value produced by the popup is forwarded unchanged with the QQ type code.
                unBindingPop.setOnUnBindClickListener(result -> bindingPresenter.unBinding(QQ_2, result));
            } else {
                BindingPop bindingPop = new BindingPop(this);
                bindingPop.showPopupWindow();
                // Binding passes ShareSDK's platform name rather than the type code.
                bindingPop.setOnConfirmClickListener(() -> bindingPresenter.bindingWith(QQ.NAME));
            }
        });
        bindingWechat.setOnClickListener(view -> {
            if (isWeChatBinding) {
                UnBindingPop unBindingPop = new UnBindingPop(this);
                unBindingPop.showPopupWindow();
                unBindingPop.setOnUnBindClickListener(result -> bindingPresenter.unBinding(WE_CHAT, result));
            } else {
                BindingPop bindingPop = new BindingPop(this);
                bindingPop.showPopupWindow();
                bindingPop.setOnConfirmClickListener(() -> bindingPresenter.bindingWith(Wechat.NAME));
            }
        });
    }

    /**
     * Builds a new presenter on each call and replaces the field, so the one held in the field is
     * the one initView attaches.
     */
    @Override
    public BindingPresenter getPresenter() {
        bindingPresenter = new BindingPresenter(this);
        return bindingPresenter;
    }

    @Override
    protected void initData() {
        bindingPresenter.queryUserBundling();
    }

    /**
     * The content view is shown even on failure, so the QQ and WeChat rows can still be tapped.
     */
    @Override
    public void showDataError(String msg) {
        ToastUtil.showShort(msg);
        showContentView();
    }

    /**
     * A null QQ or WEIXIN entry leaves that flag and label as they were, and this method never
     * sets a flag to false, so only onUnBindingSuccess clears a link.
     */
    @Override
    public void showDataSuccess(BindingEntity data) {
        if (data.getEntity() != null) {
            if (data.getEntity().getQQ() != null) {
                isQQBinding = true;
                qqBinding.setText(data.getEntity().getQQ().getName());
            }
            if (data.getEntity().getWEIXIN() != null) {
                isWeChatBinding = true;
                wechatBinding.setText(data.getEntity().getWEIXIN().getName());
            }
        }
    }

    @Override
    public void onBindingSuccess(String type, String nickName) {
        // Any type other than QQ_2 is treated as WeChat.
        if (type.equals(QQ_2)) {
            isQQBinding = true;
            qqBinding.setText(nickName);
        } else {
            isWeChatBinding = true;
            wechatBinding.setText(nickName);
        }
        showShortToast("绑定成功");
    }

    @Override
    public void onUnBindingSuccess(BindingEntity bindingEntity, String type) {
        if (type.equals(QQ_2)) {
            isQQBinding = false;
            // The label goes back to the prompt text "绑定", meaning bind, in place of the nickname.
            qqBinding.setText("绑定");
        } else {
            isWeChatBinding = false;
            wechatBinding.setText("绑定");
        }
        // The toast shows the message carried in the unbinding response.
        showShortToast(bindingEntity.getMessage());
    }

    /**
     * Reloading repeats the same query that initData sends.
     */
    @Override
    protected void reloadActivity() {
        bindingPresenter.queryUserBundling();
    }

    @Override
    public void unRegisterSomething() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.binding_activity;
    }

    @Override
    public void setAdapter() {

    }
}
