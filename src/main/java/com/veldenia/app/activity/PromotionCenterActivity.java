/*
 * Shows a promoter's dashboard, with total income, customer count, order count, subordinate count
 * and an invite button, above a paged list of courses that can be opened or shared. initData,
 * pull-to-refresh and load-more send requests through the presenter for the summary and for one
 * page of the list. Summary results land in setPopularizeMainData, or in showDataSuccess when both
 * parts arrive together. List pages land in setExtension, which uses loadingMore to choose between
 * replacing and appending and then stops the refresh layout's animations. agentId, shareKey,
 * agentUserName and isInvite come from the latest summary and are read later by the click
 * handlers.
 */
package com.veldenia.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.PropeCenterAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.PromotionCenterContract;
import com.veldenia.app.entity.ExtensionEntity;
import com.veldenia.app.entity.PromotionDataEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.PromotionCenterPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class PromotionCenterActivity extends BaseActivity<PromotionCenterPresenter, PromotionDataEntity>
        implements PromotionCenterContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.total_income)
    TextView totalIncome;
    @BindView(R.id.red_point)
    ImageView redPoint;
    @BindView(R.id.client_num)
    TextView clientNum;
    @BindView(R.id.popularize_order)
    TextView popularizeOrder;
    @BindView(R.id.popularize_user)
    TextView popularizeUser;
    @BindView(R.id.popularize_recyclerView)
    RecyclerView popularizeRecyclerView;
    @BindView(R.id.popularize_refresh)
    BGARefreshLayout popularizeRefresh;
    @BindView(R.id.invite_friends_btn)
    LinearLayout inviteBtn;
    @BindView(R.id.rule_tv)
    TextView rule_tv;

    /**
     * Once applyResult sets this, load-more requests are refused until a pull-to-refresh clears
     * it.
     */
    private boolean isLoadMore;
    private PromotionCenterPresenter promotionCenterPresenter;
    private PropeCenterAdapter propeCenterAdapter;
    /**
     * One-based number of the last page shown. Page 1 replaces the list and any later page appends to it.
     */
    private int currentPage = 1;
    /** True from a load-more until its page arrives; currentPage counts only pages that arrived. */
    private boolean loadingMore;

    /**
     * Backing list handed to the adapter in initView; later pages reach the adapter through
     * setNewData and addData.
     */
    private List<ExtensionEntity.Entity.EntityBean> courseListDatas;
    /**
     * Reused for every course click, so its keys are overwritten on each click rather than built
     * fresh.
     */
    private Bundle bundle;
    private String shareUrl;
    private String shareKey;
    private String agentUserName;
    private int agentId;
    private int status;
    private boolean isInvite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    public PromotionCenterPresenter getPresenter() {
        // Keeps the presenter in a field because initView, initData and the refresh callbacks call
        // it directly, so they depend on this having run first.
        promotionCenterPresenter = new PromotionCenterPresenter(this);
        return promotionCenterPresenter;
    }

    @Override
    protected View injectTarget() {
        // Hands popularize_state_view to the base class as the view it injects state views into,
        // such as the one showLoadingView shows.
        return findViewById(R.id.popularize_state_view);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // The user id is stored as an int in preferences and sent as a string; the list request
        // below asks for page currentPage, which is 1 on first load.
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // From Lollipop on, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        bundle = new Bundle();
        if (courseListDatas == null) {
            courseListDatas = new ArrayList<>();
        }
        // Emptied so the adapter starts with no rows.
        if (courseListDatas.size() > 0) {
            courseListDatas.clear();
        }
        // The activity is passed as both arguments.
        promotionCenterPresenter.attachView(this, this);

        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        popularizeRefresh.setRefreshViewHolder(refreshHolder);
        popularizeRefresh.setDelegate(this);
        popularizeRecyclerView.setHasFixedSize(true);
        popularizeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        propeCenterAdapter = new PropeCenterAdapter(R.layout.item_recommend_course_pro_center_item, courseListDatas);
        propeCenterAdapter.setOnItemChildClickListener(this);
        propeCenterAdapter.setOnItemClickListener(this);
        popularizeRecyclerView.setAdapter(propeCenterAdapter);
    }

    @Override
    public void setPopularizeMainData(PublicEntity publicEntity) {
        shareKey = publicEntity.getShareKey();
        // The income text is written only when the value is non-empty, so an empty value leaves
        // the previous text; a value of "12.50" shows as "¥12.50".
        if (!TextUtils.isEmpty(publicEntity.getEntity().getAgentIncome().getIncomeSumPrice())) {
            totalIncome.setText("¥" + publicEntity.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        clientNum.setText(String.valueOf(publicEntity.getEntity().getCustomerNum()));
        popularizeOrder.setText(publicEntity.getEntity().getAgentIncome().getOrderNum());
        // Only userType 1 shows the subordinate count; any other type shows "无".
        if (publicEntity.getEntity().getUserType() == 1) {
            popularizeUser.setText(publicEntity.getEntity().getSunNum());
        } else {
            popularizeUser.setText("无");
        }
        agentId = publicEntity.getEntity().getId();
        isInvite = publicEntity.getEntity().isInvite();
        // Orange means inviting is allowed; onViewClicked checks the same flag before opening the
        // share dialog.
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        shareUrl = publicEntity.getEntity().getShareUrl();
        agentUserName = publicEntity.getEntity().getAgentUserName();
    }

    @Override
    public void setExtension(ExtensionEntity extensionEntity) {
        // A refresh or the first load replaces the rows. A load-more appends them and counts the
        // page only now, so after page 1 is shown and page 2 arrives, currentPage becomes 2.
        if (!loadingMore) {
            propeCenterAdapter.setNewData(extensionEntity.getEntity().getList());
        } else {
            loadingMore = false;
            currentPage++;
            propeCenterAdapter.addData(extensionEntity.getEntity().getList());
        }
        // Both animations are stopped because the same callback ends either a pull-to-refresh or a
        // load-more.
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    @Override
    public void showDataSuccess(PromotionDataEntity promotionDataEntity) {
        // Applies the same summary updates as setPopularizeMainData from the combined result, then
        // passes the list part to setExtension.
        PublicEntity publicEntity = promotionDataEntity.getPublicEntity();
        ExtensionEntity extensionEntity = promotionDataEntity.getExtensionEntity();
        shareKey = publicEntity.getShareKey();
        if (!TextUtils.isEmpty(publicEntity.getEntity().getAgentIncome().getIncomeSumPrice())) {
            totalIncome.setText("¥" + publicEntity.getEntity().getAgentIncome().getIncomeSumPrice());
        }
        clientNum.setText(String.valueOf(publicEntity.getEntity().getCustomerNum()));
        popularizeOrder.setText(publicEntity.getEntity().getAgentIncome().getOrderNum());
        if (publicEntity.getEntity().getUserType() == 1) {
            popularizeUser.setText(publicEntity.getEntity().getSunNum());
        } else {
            popularizeUser.setText("无");
        }
        agentId = publicEntity.getEntity().getId();
        isInvite = publicEntity.getEntity().isInvite();
        if (isInvite) {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_orang);
        } else {
            inviteBtn.setBackgroundResource(R.drawable.btn_shape_gray_ee);
        }
        shareUrl = publicEntity.getEntity().getShareUrl();
        agentUserName = publicEntity.getEntity().getAgentUserName();
        setExtension(extensionEntity);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String errorMsg) {
        // Only stops the animations; the rows and summary already shown stay as they were.
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Marks that no further pages should be requested, then stops the animations.
        isLoadMore = true;
        popularizeRefresh.endRefreshing();
        popularizeRefresh.endLoadingMore();
    }


    /**
     * Bound to these five ids by the generated binding class, which passes the clicked view so the
     * switch can tell them apart.
     */
    @OnClick({R.id.popularize_back, R.id.total_income_btn, R.id.popularize_user_btn, R.id.invite_friends_btn, R.id.rule_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popularize_back:
                finish();
                break;
            case R.id.total_income_btn:
                //总收入
                redPoint.setVisibility(View.GONE);
                startActivity(TotalIncomeActivity.class);
                break;
            case R.id.popularize_user_btn:
                // 下级页面
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.AGENTID, agentId);
                startActivity(SubordinatePromoterActivity.class, bundle);
                break;
            case R.id.invite_friends_btn:
                // The share link is Address.SHARE_KEY followed by the shareKey from the last
                // summary.
                if (isInvite) {
                    BottomDialog bottomDialog = new BottomDialog(Address.SHARE_KEY + shareKey, agentUserName, "邀请您成为推广员", null);
                    bottomDialog.show(this, 0);
                }
                break;
            case R.id.rule_tv:
                startActivity(RuleActivity.class);
                break;
            default:
                break;
        }
    }

    //下拉刷新页面
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting the page and the flag before the requests makes setExtension replace the list
        // with page 1.
        currentPage = 1;
        loadingMore = false;
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)));
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage));
        // Clears the stop left by applyResult so load-more works again after a refresh.
        isLoadMore = false;
    }

    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false keeps the layout from entering its load-more state.
        if (isLoadMore) {
            return false;
        }
        // Asks for the page after the last one shown; setExtension counts it once it arrives.
        loadingMore = true;
        // The summary is fetched again along with the next page.
        promotionCenterPresenter.getPopularizeMainData(String.valueOf(PreferencesUtils.getInt(PromotionCenterActivity.this, Constant.USERIDKEY)));
        // After page 2 is shown this asks for "3"; currentPage itself stays 2 until that page
        // arrives.
        promotionCenterPresenter.extension(String.valueOf(PreferencesUtils.getInt(this, Constant.USERIDKEY)), String.valueOf(currentPage + 1));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Reads from the adapter's data, so the position matches the rows as currently shown.
        List<ExtensionEntity.Entity.EntityBean> entityBeen = baseQuickAdapter.getData();
        int mId = entityBeen.get(i).getId();
        String courseTypeKey = entityBeen.get(i).getCourseTypeKey();
        bundle.putInt(Constant.COURSEID, mId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
        // The large mobile image is passed for the detail screen.
        bundle.putString(Constant.COURSE_IMG_KEY, entityBeen.get(i).getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, entityBeen.get(i).getCourseName());
        startActivity(CourseDetailActivity.class, bundle);

    }

    // 分享
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Fires for a child view inside a row and opens a share dialog built from that row's share
        // URL, name, summary and small mobile image.
        ExtensionEntity.Entity.EntityBean entityBean = (ExtensionEntity.Entity.EntityBean) baseQuickAdapter.getItem(position);
        BottomDialog bottomDialog = new BottomDialog(entityBean.getShareUrl(), entityBean.getCourseName(), entityBean.getSummary(), entityBean.getImageMap().getMobileUrlMap().getSmall());
        bottomDialog.show(this, 0);
    }

}
