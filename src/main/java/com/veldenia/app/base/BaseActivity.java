/*
 * Abstract base for screens that pairs a presenter of type T with a view contract over data of
 * type V. onCreate runs a fixed sequence: register with AppManager and request portrait, inflate
 * getLayoutId, read the stored user id, build two login bundles, attach a StateView to
 * injectTarget, bind ButterKnife views, register on EventBus, then call the hooks initView,
 * initToolbar and initData before styling the status bar. EventBus messages with what 27 refresh
 * localUserId, and showLogoutDialog clears the stored session and posts such a message. onDestroy
 * releases the presenter, unregisters from EventBus and removes the activity from AppManager.
 */
package com.veldenia.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.FileUtil;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.StatusBarUtil;
import com.veldenia.app.util.ToastUtil;
import com.veldenia.app.widget.LoginPop;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */
@SuppressWarnings("rawtypes")
public abstract class BaseActivity<T extends BasePresenterI, V> extends AutoLayoutActivity implements BaseViewI<V> {

    protected ProgressDialog mDialog;
    /**
     * Subclasses supply the presenter by overriding getPresenter; onCreate stores the result when
     * it is non-null, and onDestroy calls unsubcrible on it.
     */
    public T mPresenter;
    /**
     * Stays null when injectTarget returns null, so such subclasses must not call the show*View
     * methods below, which use it without a check.
     */
    private StateView mStateView;
    private View normalView;
    public Context context;

    public int localUserId;//当前用户Id
    /**
     * Ready-made extras for starting LoginActivity: bundleHere carries TO_LOGIN_TYPE 2 and
     * bundleMain carries 1.
     */
    public Bundle bundleHere;
    public Bundle bundleMain;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // Runs before setContentView, so AppManager registration and the portrait request happen
        // before the layout is inflated.
        doBeforeSetcontentView();

        setContentView(getLayoutId());

        localUserId = PreferencesUtils.getInt(BaseActivity.this, Constant.USERIDKEY);

        bundleHere = new Bundle();
        bundleHere.putInt(Constant.TO_LOGIN_TYPE,2);

        bundleMain = new Bundle();
        bundleMain.putInt(Constant.TO_LOGIN_TYPE,1);

        initStateLayout();

        // Binding comes after setContentView so the annotated views exist, and before the hooks so
        // initView and initData can use bound fields.
        ButterKnife.bind(this);

        if (getPresenter() != null) {
            mPresenter = getPresenter();
        }

        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 绑定事件
        }

        context = this;

        initView();

        initToolbar();

        initData();

        // The fallback color 0x55000000 below is ARGB black with alpha 0x55, that is 85 of 255,
        // roughly one third opaque.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        // 设置沉浸式
        StatusBarUtil.setTranslucentStatus(this);
        // 设置状态栏使用深色文字图标风格
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // 设置失败时给状态栏加上半透明背景,以区分开状态栏的内容
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * The sticky handler below also receives regular posts, so a what-27 message triggers
     * updateEvent twice; re-reading the id is harmless to repeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message message){
        switch (message.what) {
            case 27:
                updateEvent();
                break;
        }
    }

    /**
     * Being sticky, this also gets the last posted sticky Message when the activity registers, so
     * a login result posted before this screen existed still refreshes localUserId.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfoLoginAfater(Message message){
        switch (message.what) {
            case 27://登录成功之后
                updateEvent();
                break;
        }
    }

    public void updateEvent(){
        // Re-reads the id from preferences; after logout this yields USERDEFAULTID.
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
    }


    protected void initView(){}

    protected void initToolbar(){}

    protected abstract void initData();

    public abstract int getLayoutId();

    /**
     * 展示数据
     * @param message 展示数据
     */
    @Override
    public abstract void showDataSuccess(V message);

    /**
     * 展示网络异常
     * @param message 展示数据
     */
    @Override
    public abstract void showDataError(String message);


    /**
     *  设置字体大小不受系统字体大小的影响
     */
    private void initFontScale() {
        // Forces fontScale to 1.3 and sets scaledDensity to fontScale times density, for example
        // density 2.0 gives scaledDensity 2.6, so sp sizes no longer follow the system font
        // setting.
        Configuration configuration = getResources().getConfiguration();
        float fontscale = 1.3f;
        configuration.fontScale = fontscale;

        //获取实际的分辨率数据
        @SuppressWarnings("deprecation")
        DisplayMetrics metrics = new DisplayMetrics();
        //获取默认显示接口，并且获取窗口大小
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置正常大小
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * 初始化状态视图切换
     */
    private void initStateLayout() {
        // With no target, no StateView is created and retry clicks are not wired.
        if (injectTarget() == null) {
            return;
        }

        // injectTarget is called a second time here, so it must return the same view on each call.
        mStateView = StateView.inject(injectTarget());
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //点击重试时触发的操作
                reloadActivity();
            }
        });
    }

    protected abstract View injectTarget();

    /**
     * 点击重试时触发的操作
     */
    protected abstract void reloadActivity();

    private void doBeforeSetcontentView() {
        // 把actvity放到application栈中管理
        AppManager.getAppManager().addActivity(this);
        // 设置成竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showEmptyView(String message) {
        // Depends on initStateLayout having created mStateView.
        mStateView.showEmpty(message);
    }

    @Override
    public void showDiyView(int resId, String message) {
        mStateView.showDiyView(resId, message);
    }

    @Override
    public void showLoadingView() {
        mStateView.showLoading();
    }

    @Override
    public void showContentView() {
        mStateView.showContent();
    }

    @Override
    public void showNetErrorView() {
        mStateView.showNetError();
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    @Override
    public void showCommentEmptyView() {
        mStateView.showCommentEmpty();

    }

    /**
     * Passing null for the bundle starts the activity without extras.
     */
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 用于Activity直接的跳转
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     * 现实短时间气泡
     * @param message 文本
     */
    public void showShortToast(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * 现实短时间气泡
     *
     * @param resId 文本的资源ID
     */
    public void showShortToast(int resId) {
        ToastUtil.showShort(resId);
    }

    public void showLongToast(int resId) {
        ToastUtil.showLong(resId);
    }

    public void showLongToast(String message) {
        ToastUtil.showLong(message);
    }



    /**
     * 检查网络状态
     *
     * @return boolean
     */
    private ConnectivityManager manager;
    /**
     * Returns false when there is no active network; otherwise it returns that network's
     * isAvailable flag. The manager is fetched again on every call.
     */
    public boolean checkNetworkState() {
        boolean flag = false;
        // 得到网络连接信息
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }
        return flag;

    }

    @Override
    protected void onResume() {
        super.onResume();
        childOnResume();
        // Keeps DemoApplication.mContext pointing at the activity now in the foreground.
        DemoApplication.mContext = this;
    }

    public void childOnResume(){

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }

        // removeAllStickyEvents clears sticky events for all subscribers, not just this one,
        // including any pending what-27 login message.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }

        unRegisterSomething();
        // Pairs with the addActivity call made in doBeforeSetcontentView.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Same release as in onDestroy, for an arbitrary activity passed in.
     */
    public void unRegisterSomething(Activity activity){
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    public void unRegisterSomething(){}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the subclass hook runs first, then the activity finishes with the enter and
        // exit animations; the event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedEvent(); //返回事件
            finish(); // 关闭页面
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressedEvent(){}

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * 权限请求
     */
    public boolean applyPermissions(String... perms) {
        // Returns true only if every permission is already granted; otherwise it starts an
        // asynchronous request with request code 1 and returns false, and the outcome arrives
        // later through the permission-result callback.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "智慧口袋需要开启您的开权限",
                    1, perms);
        }

        return false;
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission; consultationMobile
     * must already hold a number.
     */
    public void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + DemoApplication.consultationMobile));
        startActivity(intent);
    }

    LoginPop loginPop;
    /**
     * The popup is created once and reused, and shown only when it is not already showing. The
     * exit listener is replaced on each call: on MainActivity it only opens LoginActivity, while
     * any other screen also finishes itself. logout runs right away, before the user taps
     * anything.
     */
    public void showLogoutDialog(){
        if (loginPop == null) {
            loginPop = new LoginPop(BaseActivity.this);
            loginPop.showPopupWindow();
        } else if (!loginPop.isShowing()) {
            loginPop.showPopupWindow();
        }

        if (this instanceof MainActivity) {
            loginPop.setOnExitClickListener(()->{
                startActivity(LoginActivity.class, bundleHere);
            });
        } else {
            loginPop.setOnExitClickListener(()->{
                startActivity(LoginActivity.class, bundleHere);
                finish();
            });
        }

        logout();
    }

    /**
     * Resets the stored user id to USERDEFAULTID, clears the token in preferences and in
     * DemoApplication, empties the external cache folder, and then posts a Message with what 27
     * and arg1 28.
     */
    private void logout() {
        PreferencesUtils.putInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        int localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY, Constant.USERDEFAULTID);

        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");//登录token
        DemoApplication.userLoginToken = "";

        FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);


        // Posted as a regular event, so only screens registered at this moment re-read their user
        // id.
        Message msg = new Message();
        msg.what = 27;
        msg.arg1 = 28;//用户已退出
        EventBus.getDefault().post(msg);
    }


}
