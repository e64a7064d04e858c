/*
 * Shows the list of unfinished downloads, with a footer of used and free space and an edit mode
 * for checking and deleting entries. Section data comes from the static DownloadModel, while
 * pause, resume, check and delete requests go to the ImplDownloadService obtained from
 * DownloadBinder. DownloadMessage events from EventBus refresh the footer and the list while the
 * activity is registered. Edit mode is tracked by both isShowDel and the edit button's label, and
 * list changes are shown by notifying the single adapter created in initData.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.DownloadingListAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.binder.DownloadBinder;
import com.veldenia.app.course96k.Message.DownloadMessage;
import com.veldenia.app.course96k.video.Const96k;
import com.veldenia.app.entity.DownloadingNewEntity;
import com.veldenia.app.entity.DownloadingSection;
import com.veldenia.app.model.DownloadModel;
import com.veldenia.app.service.ImplDownloadService;
import com.veldenia.app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DownloadingListAdapter.OnDownloadingClickListener {
    @BindView(R.id.downloading_recyclerView)
    RecyclerView downloadingRecyclerView;
    @BindView(R.id.caching_space)
    TextView cachingSpace;
    @BindView(R.id.usable_space)
    TextView usableSpace;
    @BindView(R.id.downloading_edit_btn)
    TextView downloadingEditBtn;
    @BindView(R.id.downloading_all_ckb)
    CheckBox downloadingAllCkb;
    @BindView(R.id.downloading_del)
    Button downloadingDel;

    /**
     * Obtained in initView from the DownloadBinder singleton; item taps, deletes and per-row check
     * changes all go through it.
     */
    private ImplDownloadService downloadService;
    /*是否处于编辑（可勾选删除）状态*/
    private boolean isShowDel;
    private List<DownloadingSection> downloadingSectionList;
    /**
     * Stays null when initData finds no sections, which is why the event handler checks it before
     * use.
     */
    private DownloadingListAdapter downloadingListAdapter;
    /**
     * Checked entries as last reported by DownloadModel; set to null on cancel, and the delete
     * button does nothing while it is null or empty.
     */
    private ArrayList<String> downloadingCheckDatas;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.downloading_stateView);
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        // Registering the same subscriber twice makes EventBus throw, hence the guard; because the
        // subscription is sticky, the last DownloadMessage may be delivered straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets the model's select-all flag so the screen does not open with every row already
        // checked.
        DownloadModel.setDownloadingListAllChecked(false);
        // 初始化底部已缓存和剩余空间展示
        setBottomData();
        downloadService = DownloadBinder.getInstance(this).getDownloadService();
    }

    private void setBottomData() {
        // 设置底部已缓存大小和可用空间大小
        cachingSpace.setText(StorageUtils.convertFileSize(StorageUtils.getFolderSize(new File(Const96k.DOWNLOAD_PATH))));
        usableSpace.setText(StorageUtils.convertFileSize(StorageUtils.checkStorage()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {
        // Runs on the main thread for each DownloadMessage. The list returned by DownloadModel is
        // not kept, and the adapter keeps using the list object it was given in initData.
        setBottomData();
        DownloadModel.getDownloadingSectionList(isShowDel);
        // With no adapter, neither branch runs and only the footer changes; an adapter whose data
        // has become empty switches the screen to the empty view.
        if (downloadingListAdapter != null && downloadingListAdapter.getData().size() == 0) {
            showEmptyView("没有未完成的下载数据");
        } else if (downloadingListAdapter != null) {
            downloadingListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
        if (downloadingSectionList.size() == 0) {
            showEmptyView("没有未完成的下载数据");
            downloadingEditBtn.setVisibility(View.GONE);
        } else {
            downloadingEditBtn.setVisibility(View.VISIBLE);
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            downloadingListAdapter = new DownloadingListAdapter(R.layout.item_downloading, R.layout.item_downloading_title, downloadingSectionList);
            downloadingListAdapter.setOnItemClickListener(this);
            downloadingListAdapter.setOnDownloadingClickListener(this);
            downloadingRecyclerView.setAdapter(downloadingListAdapter);
        }
    }

    private void initDownloadingData() {
    }


    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the entity wrapped by the tapped section row, and its status picks the action: 2,
        // 5, 6 and 8 resume the download, 3 pauses it, and any other status is ignored. For
        // example, a status-3 row calls callPauseDownload with that row's id, url and video flag.
        DownloadingNewEntity singleData = ((DownloadingSection) adapter.getItem(position)).t;
        switch (singleData.getStatus()) {
            case 2:
            case 5:
            case 6:
            case 8:
                downloadService.callGoOnDownload(singleData.getDownloadId(), singleData.getUrl(), singleData.isVideo());
                break;
            case 3:
                downloadService.callPauseDownload(singleData.getDownloadId(), singleData.getUrl(), singleData.isVideo());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.downloading_edit_btn, R.id.downloading_all_ckb, R.id.downloading_del, R.id.my_coupon_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.downloading_edit_btn:
                // The button's own label holds the edit state, and each branch sets the opposite
                // label, so repeated taps alternate between entering and leaving edit mode.
                if (downloadingEditBtn.getText().toString().equals("编辑")) {
                    isShowDel = true;
                    DownloadModel.getDownloadingSectionList(isShowDel);
                    downloadingListAdapter.notifyDataSetChanged();

                    downloadingAllCkb.setVisibility(View.VISIBLE);
                    downloadingDel.setVisibility(View.VISIBLE);
                    downloadingAllCkb.setChecked(false);
                    downloadingEditBtn.setText("取消");
                } else if (downloadingEditBtn.getText().toString().equals("取消")) {
                    isShowDel = false;
                    // Leaving edit mode clears the model's select-all flag and drops the local
                    // selection, so delete does nothing until rows are checked again.
                    DownloadModel.setDownloadingListAllChecked(false);
                    downloadingCheckDatas = null;
                    List<DownloadingSection> downloadingSection = DownloadModel.getDownloadingSectionList(isShowDel);
                    if (downloadingSection.size() != 0) {
                        downloadingListAdapter.notifyDataSetChanged();
                    }
                    downloadingAllCkb.setVisibility(View.GONE);
                    downloadingDel.setVisibility(View.GONE);
                    downloadingEditBtn.setText("编辑");
                }
                break;
            case R.id.downloading_all_ckb:
                // A CheckBox flips its state before the click listener runs, so isChecked is
                // already the new state and the setChecked calls only restate it; both branches
                // keep edit mode on.
                if (downloadingAllCkb.isChecked()) {
                    downloadingAllCkb.setChecked(true);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(true);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                } else {
                    downloadingAllCkb.setChecked(false);
                    isShowDel = true;
                    DownloadModel.setDownloadingListAllChecked(false);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                }
                /*获取所有选中的数据*/
                downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
                downloadingListAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_del:
                // With nothing checked the tap is ignored and edit mode stays as it is.
                if (downloadingCheckDatas == null || downloadingCheckDatas.isEmpty()) {
                    return;
                }
                // After deleting, edit mode ends: the list is re-read in normal mode and the
                // selection controls are hidden. The edit button is then relabelled, or hidden if
                // nothing remains.
                isShowDel = false;
                downloadService.calldeleteDownloadInfo(downloadingCheckDatas);
                List<DownloadingSection> downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
                downloadingAllCkb.setVisibility(View.GONE);
                downloadingDel.setVisibility(View.GONE);
                if (downloadingSectionList.size() != 0) {
                    downloadingListAdapter.notifyDataSetChanged();
                    downloadingEditBtn.setText("编辑");
                } else {
                    downloadingEditBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.my_coupon_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void unRegisterSomething() {
        // Removing every sticky event, of any type, keeps a later registration from receiving the
        // last DownloadMessage again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    public void checkEvent(boolean ischeck, String downloadId) {
        // The adapter calls this when a single row's box changes; the new state is stored first,
        // so the re-read checked list already includes it.
        downloadService.callUpdateLocalDb(ischeck, downloadId);
        downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
        // The select-all box mirrors the count: with 3 of 3 checked it becomes checked, and with 2
        // of 3 it is cleared. setChecked does not fire the click listener, so this never re-enters
        // onViewClicked.
        if (downloadingCheckDatas.size() == DownloadModel.getDownloadingNum()) {
            downloadingAllCkb.setChecked(true);
        } else {
            downloadingAllCkb.setChecked(false);
        }
    }
}
