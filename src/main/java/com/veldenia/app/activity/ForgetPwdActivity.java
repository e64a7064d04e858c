/*
 * Runs a three-step password reset in which three fragments share one container and only one is
 * visible at a time. initView registers with EventBus, reuses any fragment the manager already
 * holds under its tag or creates a new one, adds those not yet added, and shows step one. Later
 * steps are driven by Message events: changeFragment shows the fragment matching message.what and
 * hides the other two. unRegisterSomething undoes the EventBus registration, and the back icon
 * only finishes the activity.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.fragment.ForgetPwdFragmentOne;
import com.veldenia.app.fragment.ForgetPwdFragmentThree;
import com.veldenia.app.fragment.ForgetPwdFragmentTwo;
import com.veldenia.app.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码，按三个步骤切换页面
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_title_back)
    ImageView forgetPwdTitleBack;
    @BindView(R.id.forget_pwd_fragment)
    FrameLayout forgetPwdFragment;

    /**
     * Replaced by a fresh transaction on every switch, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;

    /**
     * Typed as Fragment so it can hold either a fragment restored by the manager or a new step
     * instance.
     */
    private Fragment forgetPwdFragmentOne;
    private Fragment forgetPwdFragmentTwo;
    private Fragment forgetPwdFragmentThree;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();


        // The tag lookup comes first because, after the activity is recreated, the manager has
        // already restored the fragments; creating new ones would stack duplicates in the
        // container.
        if (forgetPwdFragmentOne == null) {
            forgetPwdFragmentOne = supportFragmentManager.findFragmentByTag("forgetPwdFragmentOne");
        }
        if (forgetPwdFragmentOne == null) {
            forgetPwdFragmentOne = new ForgetPwdFragmentOne();
        }

        if (forgetPwdFragmentTwo == null) {
            forgetPwdFragmentTwo = supportFragmentManager.findFragmentByTag("forgetPwdFragmentTwo");
        }
        if (forgetPwdFragmentTwo == null) {
            forgetPwdFragmentTwo = new ForgetPwdFragmentTwo();
        }

        if (forgetPwdFragmentThree == null) {
            forgetPwdFragmentThree = supportFragmentManager.findFragmentByTag("forgetPwdFragmentThree");
        }
        if (forgetPwdFragmentThree == null) {
            forgetPwdFragmentThree = new ForgetPwdFragmentThree();
        }


        // A restored fragment is already added, and adding it again would throw, so only fragments
        // not yet added go into the transaction.
        if (!forgetPwdFragmentOne.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentOne, "forgetPwdFragmentOne");
        }

        if (!forgetPwdFragmentTwo.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentTwo, "forgetPwdFragmentTwo");
        }

        if (!forgetPwdFragmentThree.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentThree, "forgetPwdFragmentThree");
        }

        // All three fragments sit in the same FrameLayout, so only hide and show decide which step
        // is seen; the flow starts on step one.
        fragmentTransaction.hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree).show(forgetPwdFragmentOne).commit();

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onBackPressedEvent() {

    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fragments are saved with their tags; a recreated activity finds them again in initView.
        super.onSaveInstanceState(outState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message message) {
        // Runs on the main thread because it changes fragments. Any what value other than the
        // three step constants is ignored, and message.obj is not read.
        if (message.what == Constant.FORGETPWD_FRAGMENT_ONE) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentOne).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree)
                    .commit();
        } else if (message.what == Constant.FORGETPWD_FRAGMENT_TWO) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne).hide(forgetPwdFragmentThree)
                    .commit();
        } else if (message.what == Constant.FORGETPWD_FRAGMENT_THREE) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentThree).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne)
                    .commit();
        }

    }

    @OnClick(R.id.forget_pwd_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void unRegisterSomething() {
        // The check lets this run safely whether or not initView registered the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
