/*
 * Shows a page in a web view built at runtime, under a title bar with back, progress and optional
 * share controls. initData reads the title and URL from the launching intent, sets up the web
 * view, loads the page, and then wires progress, link handling and share. A tel: link asks for
 * confirmation before callPhone opens it; any other link loads in the same view. The back key
 * walks web history before closing, and the lifecycle methods pause, resume and finally tear down
 * the same webView field.
 */
package com.veldenia.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.AdvisoryContract;
import com.veldenia.app.entity.AdvisoryEntity;
import com.veldenia.app.presenter.AdvisoryPresenter;
import com.veldenia.app.util.DemoWebViewHelper;
import com.veldenia.app.widget.BottomDialog;
import com.veldenia.app.widget.DemoSafeWebView;

public class AdvisoryActivity extends BaseActivity<AdvisoryPresenter, AdvisoryEntity> implements AdvisoryContract.View {

    @BindView(R.id.rl_parent)
    LinearLayout parent_layout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;
    /**
     * Added to the layout in code rather than bound by ButterKnife. onDestroy sets it to null, so
     * onResume and onPause check it first.
     */
    private DemoSafeWebView webView;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getExtras().getString("WEB_URL");
        // The share button stays visible only when the title equals this exact literal; any other
        // title, including null, hides it.
        if (!"资讯详情".equals(title))
            ivShare.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        webView = new DemoSafeWebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.web_top_view);
        webView.setLayoutParams(params);
        //启用支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        parent_layout.addView(webView);
        DemoWebViewHelper.initWebView(this, webView);
        webView.loadUrl(url);//加载需要显示的网页
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar hides once the page reports 100 and shows
                // the current value at every other step.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Both branches return true, so every navigation stays inside this view. A tel:
                // link opens a dialog titled with the full URL, and its positive button passes
                // that whole URL to callPhone.
                if (url.startsWith("tel:")) {
                    new AlertDialog.Builder(AdvisoryActivity.this)
                            .setTitle(url)
                            .setPositiveButton("拨打", (dialog, which) -> callPhone(url))
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        back.setOnClickListener(v -> finish());
        // These extras and url are read once here and captured by the share listener, so the share
        // dialog always gets the values the activity was started with.
        String articleTitle = getIntent().getStringExtra("articleTitle");
        String briefIntroduction = getIntent().getStringExtra("briefIntroduction");
        String logo = getIntent().getStringExtra("logo");
        ivShare.setOnClickListener(v -> new BottomDialog(url, articleTitle, briefIntroduction, logo).show(this, 0));
    }
    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // The string is parsed as-is, so it must already carry the tel: scheme, as the links
        // passed from shouldOverrideUrlLoading do.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneNum));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history and consumes the key. Only when there is
        // no page to go back to does it finish, and it then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(AdvisoryEntity data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advisory;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before it is stopped, cleared and destroyed.
        if (null != parent_layout) {
            parent_layout.removeView(webView);
        }
        if (null != webView) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            if (Build.VERSION.SDK_INT < 18) {
                webView.removeJavascriptInterface("AndroidNative");
            }
            webView.destroy();
        }
        // Clearing the field makes the null checks in onResume and onPause skip the destroyed
        // view.
        webView = null;
    }
}
