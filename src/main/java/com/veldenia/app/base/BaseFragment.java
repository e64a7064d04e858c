/*
 * Abstract base for fragments with the same presenter and view contract as the activity base. The
 * root view is inflated and bound once and then reused by later onCreateView calls, so initView
 * and initStateLayout run only on the first creation, while initData runs on every onViewCreated,
 * after which the fragment registers on EventBus. Hidden and shown changes are forwarded to the
 * hideFragment and showFragment hooks. onDestroyView releases the presenter and the EventBus
 * registration but leaves rootView cached.
 */
package com.veldenia.app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 使用BaseFragment的基类
 */
@SuppressWarnings("rawtypes")
public abstract class BaseFragment<T extends BasePresenterI, V> extends Fragment implements BaseViewI<V> {

    /**
     * Survives onDestroyView; a non-null value makes onCreateView skip inflation and setup.
     */
    protected View rootView; //主显示View
    private StateView mStateView;
    public T mPresenter;

    public int localUserId;//当前用户Id
    public Bundle bundleHere;
    public Bundle bundleMain;
    /**
     * Looks up the platform status_bar_height dimension and returns it in pixels; getIdentifier
     * returns 0 when the resource is not found, giving 0 here.
     */
    public float getStatusBarHeight() {
        /**获取状态栏高度**/
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            return getResources().getDimension(resourceId);
        }else {
            return 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first view creation reads the user id, builds the login bundles (TO_LOGIN_TYPE
        // 2 and 1), inflates and binds; onResume refreshes the id on later visits.
        if (rootView == null) {
            localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
            bundleHere = new Bundle();
            bundleHere.putInt(Constant.TO_LOGIN_TYPE,2);
            bundleMain = new Bundle();
            bundleMain.putInt(Constant.TO_LOGIN_TYPE,1);

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutResource(), container, false);
            ButterKnife.bind(this, rootView);
            if (getPresenter() != null) {
                mPresenter = getPresenter();
            }

            initView();

            initStateLayout();
        }
        Log.i("basef", "onCreateView");
        return rootView;
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * 重试操作
     */
    protected abstract void doRetry();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideFragment();
        } else {
            showFragment();
        }
    }

    /**
     * 隐藏到后台
     */
    protected void hideFragment() {
    }

    /**
     * 显示到前台
     */
    protected void showFragment() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            Log.i("basef", "onViewCreated");
            // initData receives the saved state and runs before EventBus registration, so events
            // posted during initData do not reach this fragment.
            initData(savedInstanceState);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 绑定事件
        }
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState Bundle
     */
    protected abstract void initData(Bundle savedInstanceState);


    protected abstract int getLayoutResource();
    /**
     *  设置字体大小不受系统字体大小的影响
     */
    private void initFontScale() {
        // Same scaling as in the activity base: a fixed fontScale of 1.3 with scaledDensity set to
        // 1.3 times density.
        Configuration configuration = getResources().getConfiguration();
        float fontscale = 1.3f;
        configuration.fontScale = fontscale;

        //获取实际的分辨率数据
        @SuppressWarnings("deprecation")
        DisplayMetrics metrics = new DisplayMetrics();
        //获取默认显示接口，并且获取窗口大小
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置正常大小
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * 初始化状态视图切换
     */
    public void initStateLayout() {
        // A returned id of 0 means no StateView. An id not found in rootView is also skipped,
        // which is why the show methods below check mStateView for null.
        int id = injectTarget();
        Log.i("yeye", "id == " + id);
        if (id == 0) {
            return;
        }

        View targetView = rootView.findViewById(injectTarget());
        if (targetView == null) {
            Log.i("yeye", "view == null");

            return;
        }
        // Retry clicks are delegated to the subclass through doRetry.
        mStateView = StateView.inject(targetView);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //点击重试时触发的操作
                doRetry();
            }
        });
    }

    /**
     * 用于界面注入StateView的目标View
     *
     * @return int
     */
    protected abstract int injectTarget();

    //获取更新的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message message){
        // For what 27, both this handler and the sticky one below run, each re-reading the user
        // id.
        switch (message.what) {
            case 27:
                updateEvent();
                break;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfoLoginAfater(Message message){
        switch (message.what) {
            case 27://登录成功之后
                updateEvent();
                break;
        }
    }

    public void updateEvent(){
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so an id changed while another screen was in front is picked up.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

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

    @Override
    public void showEmptyView(String message) {
        if (mStateView != null) {
            mStateView.showEmpty(message);
        }
    }

    @Override
    public void showDiyView(int resId, String message) {
        if (mStateView != null) {
            mStateView.showDiyView(resId, message);
        }
    }

    @Override
    public void showLoadingView() {
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    @Override
    public void showContentView() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    @Override
    public void showCommentEmptyView() {
        if (mStateView != null) {
            mStateView.showCommentEmpty();
        }
    }

    @Override
    public void showNetErrorView() {
        if (mStateView != null) {
            // Shows the retry state, the same view that showRetryView shows.
            mStateView.showRetry();
        }
    }

    @Override
    public void showRetryView() {
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // getActivity is null once the fragment is detached, so these helpers must be called only
        // while it is attached.
        intent.setClass(getActivity(), clazz);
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

        intent.setClass(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(String message) {
        ToastUtil.showShort(message);
    }

    public void showShortToast(int resId) {
        ToastUtil.showShort(resId);
    }

    public void showLongToast(int resId) {
        ToastUtil.showLong(resId);
    }

    public void showLongToast(String message) {
        ToastUtil.showLong(message);
    }

    public void unRegisterSomething(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs first, then the presenter and EventBus are released; because
        // rootView stays cached, onViewCreated registers again when the view comes back.
        unRegisterSomething();
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 权限请求
     */
    public boolean applyPermissions(String... perms) {
        // Grants are checked against the host activity, but the request is made through the
        // fragment, so the result is delivered to this fragment's permission callback.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, "智慧口袋需要开启您的开权限",
                    1, perms);

        }

        return false;
    }

    public void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + DemoApplication.consultationMobile));
        // As in the activity base, this needs CALL_PHONE and a consultationMobile value.
        startActivity(intent);
    }

}
