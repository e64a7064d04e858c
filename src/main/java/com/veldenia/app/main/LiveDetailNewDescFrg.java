/*
 * Shows the description tab of a live course from the "liveDetail" argument. initView stores the
 * consultation URL in a static application field, which both this fragment and the catalog
 * fragment read. It also fills the teacher list, renders the HTML details in a WebView and shows
 * the price and the bought or unbought bar. initData takes the host LiveDetailNewAct and sets up
 * the WebView. Clicks forward feedback, share and apply to the host, send users without a stored
 * id to login, or open the consultation page. The host can call isBuy later to switch the bars.
 */
package com.veldenia.app.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.LiveCourseDetailTeacherAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

/**
 * 直播详情描述
 */
public class LiveDetailNewDescFrg extends BaseFragment {
    @BindView(R.id.rcl_teacher)
    RecyclerView recyclerView;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.ll_below)
    LinearLayout llBelow;
    @BindView(R.id.tv_apply_price)
    TextView tvApplyPrice;
    @BindView(R.id.tv_RMB_icon)
    TextView tvRMBIcon;
    @BindView(R.id.webView)
    WebView webView;
    LiveCourseDetailTeacherAdapter teacherAdapter;
    LiveDetailNewAct activity;

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showDataSuccess(Object t) {

    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) getArguments().get("liveDetail");


        // The consultation URL goes into a static field that onViewClicked here and in
        // LiveDetailNewCatalogFrg read later.
        DemoApplication.consultationUrl = liveDetail.getConsultationUrl();


        DemoApplication.consultationUrl = liveDetail.getConsultationUrl();
        // The teacher list comes from the entity inside the argument and is shown as a vertical
        // list.
        teacherAdapter = new LiveCourseDetailTeacherAdapter(R.layout.item_live_course_detail_teacher, liveDetail.getEntity().getTeacherList());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(teacherAdapter);
        // With a null base URL the details string is rendered directly as UTF-8 HTML rather than
        // loaded from a page address.
        webView.loadDataWithBaseURL(null, liveDetail.getEntity().getDetails(), "text/html", "utf-8", null);
        // The first answer can reach the screen before this view exists: show its price and state here.
        tvApplyPrice.setText("" + liveDetail.getEntity().getRealPrice());
        // The price is hidden only when realPrice is exactly 0; for example, 0 hides it and 99
        // shows it.
        tvApplyPrice.setVisibility(liveDetail.getEntity().getRealPrice() == 0 ? View.GONE : View.VISIBLE);
        // The currency icon copies the price's visibility, so the two always appear or disappear
        // together.
        tvRMBIcon.setVisibility(tvApplyPrice.getVisibility());
        isBuy(liveDetail.getEntity().getCourseBuyStatus().isBuy());
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_desc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onViewClicked calls feedback, share and applyCourse on this host, so it must be set
        // before a click.
        activity = (LiveDetailNewAct) getActivity();

        // SINGLE_COLUMN fits the text to the view width, and overview mode zooms out so the page
        // width fits the screen.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 页面内的链接在本 WebView 中打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.ll_apply, R.id.ll_consult, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.ll_apply:
                // A stored user id below 1 is treated as not logged in and opens LoginActivity
                // instead of applying.
                if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) < 1) {
                    startActivity(LoginActivity.class,bundleHere);
                } else {
                    activity.applyCourse();
                }
                break;
            case R.id.ll_consult:
                // ll_consult and rb_consult act the same: open the stored consultation URL, or
                // show a toast when it is empty.
                if (!TextUtils.isEmpty(DemoApplication.consultationUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL",DemoApplication.consultationUrl);
                    startActivity(AdvisoryActivity.class,bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
            case R.id.rb_consult:
                if (!TextUtils.isEmpty(DemoApplication.consultationUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", DemoApplication.consultationUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
        }
    }

    /**
     * Builds a dialog titled with the stored consultation phone number; its confirm button calls
     * callPhone.
     */
    private void showDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("拨打:" + DemoApplication.consultationMobile)
                .setPositiveButton("确定", (dialog, which) -> callPhone())
                .show();
    }

    /**
     * Exactly one of the two bars is visible at a time: llTop when the course is bought, llBelow
     * otherwise. Before the view exists initView shows the state instead.
     */
    public void isBuy(boolean isBuy) {
        // llTop is null before binding and after unbind clears it, so the call then does nothing.
        if (llTop == null) {
            return;
        }
        if (isBuy) {
            llTop.setVisibility(View.VISIBLE);
            llBelow.setVisibility(View.GONE);
        } else {
            llTop.setVisibility(View.GONE);
            llBelow.setVisibility(View.VISIBLE);
        }
    }
}
