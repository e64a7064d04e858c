/*
 * Shows one article. initData reads the article id from the launching intent, attaches the
 * presenter and asks it for that article. showDataSuccess then fills the title, view count and
 * time, renders the HTML body into a TextView, and shows either the recommended articles or a
 * no-data panel. Tapping a recommendation opens a new instance of this same activity for that id,
 * while links followed inside the WebView open AdvisoryActivity. Sharing reads dataEntity, which
 * is set only once an article has loaded.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.InformationDetailsAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.InformationListFragmentContract;
import com.veldenia.app.entity.InformationListEntity;
import com.veldenia.app.presenter.InformationListFragmentPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.widget.BottomDialog;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;

import java.util.List;

/**
 * 资讯详情
 */
public class InformationDetailsActivity extends BaseActivity<InformationListFragmentPresenter, InformationListEntity> implements InformationListFragmentContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcl)
    RecyclerView rcl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_headline)
    ImageView tvHeadline;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.ll_informatino_details)
    LinearLayout llInformatinoDetails;
    @BindView(R.id.nodata_lin)
    LinearLayout nodata_lin;
    @BindView(R.id.tv_richText)
    TextView tvRichText;
    @BindView(R.id.webVew)
    WebView webView;

    /**
     * Taken from the "articleId" extra; it is 0 when the extra is missing, and that 0 is still
     * sent to the presenter as "0".
     */
    private int articleId;
    /**
     * Set by getPresenter; initData dereferences it, so getPresenter must have run before
     * initData.
     */
    private InformationListFragmentPresenter presenter;
    private InformationDetailsAdapter adapter;
    /**
     * Recommendations from the last loaded article; the same list is handed to the adapter as its
     * data.
     */
    private List<InformationListEntity.EntityBean.RecommendListBean> tuijianList;
    /**
     * Last successful response; it stays null until showDataSuccess runs, which the share case
     * checks.
     */
    private InformationListEntity dataEntity;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_informatino_details);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // For example, an intent carrying articleId 15 makes the presenter request "15".
        articleId = getIntent().getIntExtra("articleId",0);
        presenter.attachView(this, this);
        presenter.getInformationList(String.valueOf(articleId));
        WebSettings webSettings = webView.getSettings();
        // Single-column layout plus overview mode make the WebView zoom out so wide page content
        // fits the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the page tries to navigate to is handed to AdvisoryActivity under
                // "WEB_URL" with the title "详情"; returning true stops the WebView from loading it
                // itself.
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", url);
                bundle.putString("title", "详情");
                startActivity(AdvisoryActivity.class,bundle);
                return true;
            }
        });
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    public InformationListFragmentPresenter getPresenter() {
        presenter = new InformationListFragmentPresenter(this);
        return presenter;
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(InformationListEntity dataEntity) {
        InformationListEntity.EntityBean entity = dataEntity.getEntity();
        // A click count of 42 is shown as "42浏览".
        tvCount.setText(entity.getClickNum() + "浏览");
        tvTime.setText(entity.getCreateTime());
        tvTitle.setText(entity.getTitle());

        // RichText parses the article's HTML into tvRichText with non-clickable content and
        // fit_auto images; the placeholder drawable shows while an image loads and the error
        // drawable replaces one that fails.
        RichText.fromHtml(dataEntity.getEntity().getArticleContext().getContext())
                .autoFix(true).clickable(false).scaleType(ImageHolder.ScaleType.fit_auto)
                .placeHolder(new DrawableGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {

                        return getResources().getDrawable(R.drawable.default_course_img);
                    }
                })
                .size(Integer.MIN_VALUE, Integer.MIN_VALUE).errorImage(new DrawableGetter() {
            @Override
            public Drawable getDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {

                return getResources().getDrawable(R.drawable.iv_error);
            }
        }).into(tvRichText);
        // Stored so the share button and onItemClick can read this response later.
        this.dataEntity = dataEntity;
        tuijianList = dataEntity.getEntity().getRecommendList();
        // A non-empty list shows the recycler and hides the no-data panel; an empty one does the
        // reverse and builds no adapter.
        if (tuijianList.size() != 0) {
            nodata_lin.setVisibility(View.GONE);
            rcl.setVisibility(View.VISIBLE);
            // This manager turns off horizontal scrolling, and because it is the one installed
            // last it is the one in effect.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rcl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcl.setLayoutManager(linearLayoutManager);
            adapter = new InformationDetailsAdapter(R.layout.item_information_list, tuijianList);
            // Items animate with the app-wide animation only the first time each one appears.
            adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            adapter.isFirstOnly(true);
            adapter.setOnItemClickListener(this);
            rcl.setAdapter(adapter);
        } else {
            nodata_lin.setVisibility(View.VISIBLE);
            rcl.setVisibility(View.GONE);

        }
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // The position indexes the same recommend list the adapter shows; the new activity is
        // stacked on this one, so back returns here.
        intent.putExtra("articleId", dataEntity.getEntity().getRecommendList().get(position).getId());
        intent.setClass(this, InformationDetailsActivity.class);
        startActivity(intent);

    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        // Back finishes the activity; share builds a BottomDialog from the share URL, title, brief
        // introduction and large mobile image URL, and does nothing while no article has loaded
        // yet.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //分享
            case R.id.iv_share:
            case R.id.btn_share:
                if (dataEntity == null) {
                    break;
                }
                BottomDialog bottomDialog = new BottomDialog(dataEntity.getShareUrl(),dataEntity.getEntity().getTitle(),
                        dataEntity.getEntity().getBriefIntroduction(),dataEntity.getEntity().getImageMap().getMobileUrlMap().getLarge());
                bottomDialog.show(this, 0);
                break;
        }
    }
}
