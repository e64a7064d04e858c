/*
 * Shows either a timed welcome image or a three-page swipeable guide, depending on a boolean extra
 * in the launching intent. Without the extra, the welcome image stays for three seconds, then
 * MainActivity starts and this screen finishes. With it, the pager shows two full-size images and
 * a last page whose button closes the screen. initView reads the flag and builds the pages, and
 * initData, the go button and the back-key handler all depend on those values.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldenia.app.R;
import com.veldenia.app.adapter.SplashViewPagerAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Read from the MOVE_TO_SPLASH extra and false when absent; true selects the guide pager
     * instead of the timed welcome.
     */
    private boolean once_show;
    private ImageView splash_img_start;//首次打开引导图页1
    private ImageView splash_img_center;//首次打开引导图页2
    private View splash_pager_end;//首次打开引导图最后一页
    /**
     * Pages in display order: first image, second image, then the inflated last page.
     */
    private List<View> viewsList;
    @BindView(R.id.splash_viewPager)
    ViewPager splashViewPager;

    @BindView(R.id.splash_welcome_simg)
    ImageView splashWelcomeSimg;

    @Override
    public void onCreate(Bundle inState) {
        // Fullscreen and no-limits window flags are applied before the base onCreate runs.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(inState);

    }

    @Override
    public void initView() {
        // A MAIN/LAUNCHER intent reaching an instance that is not the task root finishes it at
        // once and skips all later setup.
        if (!isTaskRoot()) {
            Intent intent2 = getIntent();
            if (intent2 != null) {
                String action = intent2.getAction();
                if (intent2.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        Log.i("zqlife", "SplashActivity创建");
        once_show = getIntent().getBooleanExtra(Constant.MOVE_TO_SPLASH, false);
        viewsList = new ArrayList<View>();
        splash_img_start = new ImageView(this);
        splash_img_start.setScaleType(ImageView.ScaleType.FIT_XY);
        splash_img_start.setImageResource(R.drawable.viewone);
        splash_img_center = new ImageView(this);
        splash_img_center.setScaleType(ImageView.ScaleType.FIT_XY);
        splash_img_center.setImageResource(R.drawable.viewtwo);
        // Inflated with a null parent, so it is not attached to any container here.
        splash_pager_end = LayoutInflater.from(SplashActivity.this).inflate(R.layout.splash_pager_end, null);
        ImageView img_end = splash_pager_end.findViewById(R.id.splash_img_end);
        LinearLayout btn_go = splash_pager_end.findViewById(R.id.splash_btn_go);
        // Reads once_show at click time: with the extra the guide just closes, otherwise
        // MainActivity opens.
        btn_go.setOnClickListener(v -> {
            if (once_show) {
                finish();
            } else {
                toNextActivity();
            }
        });
        splashWelcomeSimg.setImageResource(R.drawable.splash_img);
        img_end.setImageResource(R.drawable.viewthree);
        viewsList.add(splash_img_start);
        viewsList.add(splash_img_center);
        viewsList.add(splash_pager_end);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        if (!once_show) {
            splashViewPager.setVisibility(View.GONE);
            splashWelcomeSimg.setVisibility(View.VISIBLE);
            // 3 * 1000 = 3000 ms; the no-argument Handler posts on the current thread's looper.
            new Handler().postDelayed(this::toNextActivity, 3 * 1000);
        } else {
            splashWelcomeSimg.setVisibility(View.GONE);
            splashViewPager.setVisibility(View.VISIBLE);
            splashViewPager.setAdapter(new SplashViewPagerAdapter(viewsList));
        }
    }

    private void showPagerAfterWelcome() {
        splashWelcomeSimg.setVisibility(View.GONE);
        splashViewPager.setAdapter(new SplashViewPagerAdapter(viewsList));
    }

    /**
     * Finishing right after starting MainActivity keeps this screen out of the back stack.
     */
    private void toNextActivity() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepted only for the first back press (repeat count 0) on the welcome path, where it
        // exits the app; on the guide path back is handled by the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !once_show) {
            AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void unRegisterSomething() {
        Log.i("zqlife", "SplashActivity销毁");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setAdapter() {

    }

    /**
     * 隐藏三个虚拟按键，
     */
    protected void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // SDK 12 to 18 hide only the navigation bar.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From SDK 19 sticky immersive mode hides both bars, and a swipe shows them only
            // briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected View injectTarget() {
        return null;
    }
}
