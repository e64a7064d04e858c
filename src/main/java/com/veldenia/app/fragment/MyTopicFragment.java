/*
 * Shows a paged list of the user's topics with pull-to-refresh and load-more, opens a topic's
 * detail screen on tap, and previews a topic's images once storage permission is held. initData
 * reads the "which" argument, builds an adapter over the shared topicList and asks
 * ClassHotPresenter for page 1. The presenter answers through showDataSuccess, which appends the
 * page to topicList, and through applyResult, which stops both refresh indicators. Refresh clears
 * the list and restarts at page 1, while load-more moves on to the next page only while the
 * presenter's isMore flag is true. Image taps go through photoPreviewWrapper, which keeps the
 * tapped layout so the preview can resume after the permission dialog.
 */
package com.veldenia.app.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.ClassDetailsListAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.community.TopicDetailsActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassHotContract;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.presenter.ClassHotPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyTopicFragment extends BaseFragment<ClassHotPresenter, ClassTopicListEntity> implements ClassHotContract.View, BaseQuickAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.class_hot_nick_name)
    TextView classHotNickName;
    @BindView(R.id.class_hot_go_buy)
    TextView classHotGoBuy;
    @BindView(R.id.class_hot_empty_layout)
    LinearLayout classHotEmptyLayout;
    @BindView(R.id.class_hot_list)
    RecyclerView classHotListView;
    @BindView(R.id.class_hot_refresh)
    BGARefreshLayout classHotRefresh;
    private ClassHotPresenter presenter;
    /**
     * Backs the adapter directly, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<ClassTopicListEntity.EntityBean.ListBean> topicList = new ArrayList<>();
    private ClassDetailsListAdapter adapter;
    /**
     * Read once from the arguments and sent with every page request.
     */
    private int which;
    private int currentPage = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * The layout whose image was tapped last, kept so resumePhotoPreview can reopen it after the
     * permission is granted.
     */
    private BGANinePhotoLayout pendingPhotoLayout;


    @Override
    public ClassHotPresenter getPresenter() {
        // Stored as well as returned, because initData, doRetry and the refresh callbacks reach
        // the presenter through this field, so this call must come before them.
        presenter = new ClassHotPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_hot_list;
    }

    @Override
    protected int injectTarget() {
        return R.id.class_hot_refresh;
    }

    @Override
    protected void initView() {
        classHotRefresh.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        classHotRefresh.setRefreshViewHolder(refreshViewHolder);
        // The buy button only shows a short toast.
        classHotGoBuy.setOnClickListener(view -> ToastUtil.showShort("去选购"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        // Cleared first so that running initData again does not keep items from an earlier load.
        topicList.clear();
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle, or getArguments returns null and
        // this line throws; a missing "which" key gives 0.
        which = bundle.getInt("which");
        currentPage = 1;
        // The view is attached before the first request so the presenter has somewhere to deliver
        // the answer.
        presenter.attachView(this, getActivity());
        adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, null);
        adapter.setOnItemClickListener(this);
        adapter.setOnImageClickListener(this::photoPreviewWrapper);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classHotListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classHotListView.setAdapter(adapter);
        presenter.getMyTopic(which, currentPage);
    }

    @Override
    public void showDataSuccess(ClassTopicListEntity topicListEntity) {
        // Each page is appended and only the refresh callback clears the list, so after pages 1, 2
        // and 3 all three are shown in order.
        topicList.addAll(topicListEntity.getEntity().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void doRetry() {
        // Asks again for the page last requested, so a failed load-more of page 3 retries page 3
        // rather than starting over.
        presenter.getMyTopic(which, currentPage);
    }

    @Override
    public void applyResult() {
        // Both indicators are stopped because this cannot tell whether a refresh or a load-more
        // was running.
        classHotRefresh.endRefreshing();
        classHotRefresh.endLoadingMore();
    }

    @Override
    public void onDataEmpty(ClassTopicListEntity topicListEntity) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The list is cleared and redrawn before the request, so the old items disappear at once
        // instead of when the new page arrives.
        topicList.clear();
        adapter.notifyDataSetChanged();
        // Set back to true so that load-more works again after an earlier load reached the last
        // page.
        presenter.isMore = true;
        currentPage = 1;
        presenter.getMyTopic(which, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that nothing more is loading. Otherwise the page
        // number rises before the request, so page 1 becomes 2.
        if (presenter.isMore) {
            currentPage++;
            presenter.getMyTopic(which, currentPage);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the @AfterPermissionGranted method for
        // request code 1 once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void resumePhotoPreview() {
        // Repeats the preview for the layout saved before the permission dialog appeared.
        photoPreviewWrapper(pendingPhotoLayout);
    }

    private void photoPreviewWrapper(BGANinePhotoLayout bgaSplashPhotoLayout) {
        // Also covers the case where the permission is granted before any image has been tapped.
        if (bgaSplashPhotoLayout == null) {
            return;
        }
        pendingPhotoLayout = bgaSplashPhotoLayout;

        /**
         * 调转到预览页面
         */
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);    //获取保存的地址
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // A single image previews only the clicked item. Several images pass the whole list
            // together with the clicked position. A layout with no items opens nothing.
            if (bgaSplashPhotoLayout.getItemCount() == 1) {    //单张图片预览
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, bgaSplashPhotoLayout.getCurrentClickItem()));
            } else if (bgaSplashPhotoLayout.getItemCount() > 1) {   //多张图片预览
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        bgaSplashPhotoLayout.getData(), bgaSplashPhotoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // The preview starts only after EasyPermissions calls resumePhotoPreview on a grant.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the list from the adapter that reported the click, so the position indexes the
        // same list.
        List<ClassTopicListEntity.EntityBean.ListBean> listBeans = adapter.getData();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.USER_HEAD_URL, listBeans.get(position).getCreateUser().getAvatar());
        // The topic id is passed as a string.
        bundle.putString(Constant.TOPIC_ID, String.valueOf(listBeans.get(position).getId()));
        startActivity(TopicDetailsActivity.class, bundle);
    }

}
