/*
 * Shows a paged, pull-to-refresh list of hot topics, and swaps in an empty-state panel with the
 * server's message when a load reports failure. initData attaches the presenter, builds the
 * adapter over topicList and requests page 1. Refresh, retry, updateEvent, and resuming while the
 * empty panel shows all restart at page 1, while load-more advances currentPage when the presenter
 * reports more. Results come back through showDataSuccess, which replaces or appends and then
 * stops both indicators. Tapping a topic opens its details, subject to a login check, and tapping
 * its images opens a photo preview once storage permission is held.
 */
package com.veldenia.app.community.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.ClassDetailsListAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.community.TopicDetailsActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassHotContract;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.entity.MyClassListRefreshEvent;
import com.veldenia.app.presenter.ClassHotPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ClassHotFragment extends BaseFragment<ClassHotPresenter, ClassTopicListEntity>
        implements ClassHotContract.View, BaseQuickAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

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
    @BindView(R.id.empty_message)
    TextView empty_message;
    @BindView(R.id.nodata_lin)
    LinearLayout nodata_lin;

    /**
     * Request code that ties the storage permission request to photoPreviewAfterPermission through
     * the AfterPermissionGranted annotation.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    private List<ClassTopicListEntity.EntityBean.ListBean> topicList;
    private ClassHotPresenter presenter;
    private ClassDetailsListAdapter adapter;

    private int currentPage = 1;

    /**
     * Lazily created instance returned by every getInstance call, so fields such as topicList and
     * currentPage carry over between uses of the fragment.
     */
    private static ClassHotFragment instance;

    public static ClassHotFragment getInstance() {
        synchronized (ClassHotFragment.class) {
            if (instance == null) {
                instance = new ClassHotFragment();
            }
        }
        return instance;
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
    public ClassHotPresenter getPresenter() {
        // The only assignment of presenter; initData and every reload dereference it.
        presenter = new ClassHotPresenter(getActivity());
        return presenter;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        classHotRefresh.setDelegate(this);
        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        classHotRefresh.setRefreshViewHolder(refreshHolder);
        // Posts a sticky Message, so subscribers that register later still receive it; the what
        // field identifies the message for whoever handles it.
        classHotGoBuy.setOnClickListener((view) -> {
            Message message = new Message();
            message.what = 0x77;
            EventBus.getDefault().postSticky(message);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        currentPage = 1;
        // Kept when already present, since the same instance may run initData again.
        if (topicList == null) {
            topicList = new ArrayList<>();
        }
        showLoadingView();
        presenter.attachView(this, getActivity());
        adapter = new ClassDetailsListAdapter(R.layout.item_topic_list, topicList, null);
        adapter.setOnItemClickListener(this);
        // Image taps go to photoPreviewWrapper along with the tapped nine-photo layout.
        adapter.setOnImageClickListener(this::photoPreviewWrapper);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classHotListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classHotListView.setAdapter(adapter);
        presenter.getHotClassList(String.valueOf(currentPage));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("qqqqqqq", "onResume:111111111111111111111111 ");
        // Reloads page 1 on every return to the screen while the empty panel is showing, so a
        // failed load is retried without user action.
        if (nodata_lin.getVisibility() == View.VISIBLE) {
            Log.i("qqqqqqq", "onResume:2222222222 ");
            currentPage = 1;
            presenter.getHotClassList("1");
        }
    }

    @Override
    public void showDataSuccess(ClassTopicListEntity info) {
        // Undoes onDataEmpty's switch: on any successful result the list comes back and the empty
        // panel is hidden.
        nodata_lin.setVisibility(View.GONE);
        classHotRefresh.setVisibility(View.VISIBLE);
        if (currentPage == 1) {
            adapter.setNewData(info.getEntity().getList());
        } else {
            adapter.addData(info.getEntity().getList());
        }
        applyResult();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected void doRetry() {
        // Retry starts again from page 1.
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(1));
    }

    @Override
    public void applyResult() {
        classHotRefresh.endRefreshing();
        classHotRefresh.endLoadingMore();
    }

    @Override
    public void onDataEmpty(ClassTopicListEntity info) {
        // Only a response that reports failure swaps in the empty panel with its message; a
        // successful empty response leaves the current views as they are.
        if (!info.isSuccess()) {
            nodata_lin.setVisibility(View.VISIBLE);
            classHotRefresh.setVisibility(View.GONE);
            empty_message.setText(info.getMessage());
        }
    }

    @Override
    public void updateEvent() {
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(currentPage));
    }

    /** Joining a class brings its topics into the hot list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassJoined(MyClassListRefreshEvent event) {
        updateEvent();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        presenter.getHotClassList(String.valueOf(currentPage));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When the presenter knows of no further page, returning false keeps the layout out of its
        // loading-more state.
        if (!presenter.isMore) {
            return false;
        }
        // Example: from page 2 this requests "3", because the presenter takes the page number as a
        // string.
        currentPage = currentPage + 1;
        presenter.getHotClassList(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ClassTopicListEntity.EntityBean.ListBean> listBeans = adapter.getData();

        // Topics with look permission 1 open for anyone. Other topics need a logged-in user,
        // meaning a stored id other than the default; without one, a toast shows and the login
        // screen opens.
        if (listBeans.get(position).getLookPermission() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(listBeans.get(position).getClassesId()));
            bundle.putString(Constant.TOPIC_ID, String.valueOf(listBeans.get(position).getId()));
            startActivity(TopicDetailsActivity.class, bundle);
        } else {
            if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, String.valueOf(listBeans.get(position).getClassesId()));
                bundle.putString(Constant.TOPIC_ID, String.valueOf(listBeans.get(position).getId()));
                startActivity(TopicDetailsActivity.class, bundle);
            } else {
                showShortToast("该话题需要登陆后浏览");
                startActivity(LoginActivity.class, bundleHere);
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls photoPreviewAfterPermission when
        // request code 1 is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The last layout passed to photoPreviewWrapper, kept so the preview can resume after the
     * permission prompt.
     */
    private BGANinePhotoLayout currentClickNpl;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewAfterPermission() {
        photoPreviewWrapper(currentClickNpl);
    }

    /**
     * 预览图片
     */
    private void photoPreviewWrapper(BGANinePhotoLayout ninePhotoLayout) {
        // Stored before the null check, so a later grant replays this exact tap, or does nothing
        // if the layout was null.
        currentClickNpl = ninePhotoLayout;
        if (ninePhotoLayout == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), Address.PICCACHE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // With one photo, only the clicked item is previewed; with more than one, the whole
            // set is previewed from the clicked position; an empty layout opens nothing.
            if (ninePhotoLayout.getItemCount() == 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, ninePhotoLayout.getCurrentClickItem()));
            } else if (ninePhotoLayout.getItemCount() > 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, ninePhotoLayout.getData(), ninePhotoLayout.getCurrentClickItemPosition()));
            }
        } else {
            // Without write access to external storage, this asks for it, and
            // photoPreviewAfterPermission runs the preview again after a grant.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

}
