package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.DownloadingNewEntity;
import com.veldenia.app.entity.DownloadingSection;
import com.veldenia.app.util.StorageUtils;

import java.util.List;

/**
 * Unfinished downloads grouped under their course name: lesson name, progress, sizes and state. In edit mode a
 * row shows its check box; ticking it goes to the OnDownloadingClickListener.
 */
public class DownloadingListAdapter extends BaseSectionQuickAdapter<DownloadingSection, BaseViewHolder> {

    private OnDownloadingClickListener onDownloadingClickListener;

    public DownloadingListAdapter(int layoutResId, int sectionHeadResId, @Nullable List<DownloadingSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadingSection item) {
        helper.setText(R.id.downloading_title_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadingSection item) {
        DownloadingNewEntity download = item.t;
        ProgressBar progress = helper.getView(R.id.downloading_item_progress);
        progress.setMax(100);
        progress.setProgress(download.getTotalSize() > 0 ? (int) (download.getCurrentSize() * 100 / download.getTotalSize()) : 0);
        helper.setText(R.id.downloading_item_name, download.getCatalogName())
                .setText(R.id.downloading_item_size, StorageUtils.convertFileSize(download.getCurrentSize())
                        + "/" + StorageUtils.convertFileSize(download.getTotalSize()))
                // 3 is running; every other state here is paused or failed and a tap resumes it
                .setText(R.id.downloading_item_status, download.getStatus() == 3 ? "下载中" : "已暂停")
                .setGone(R.id.downloading_item_ckb, download.isShowCheck());
        CheckBox check = helper.getView(R.id.downloading_item_ckb);
        check.setChecked(download.isChecked());
        check.setOnClickListener(v -> {
            download.setChecked(check.isChecked());
            if (onDownloadingClickListener != null) {
                onDownloadingClickListener.checkEvent(check.isChecked(), download.getDownloadId());
            }
        });
    }

    public void setOnDownloadingClickListener(OnDownloadingClickListener onDownloadingClickListener) {
        this.onDownloadingClickListener = onDownloadingClickListener;
    }

    public interface OnDownloadingClickListener {
        /** A download was ticked (true) or unticked in edit mode. */
        void checkEvent(boolean ischeck, String downloadId);
    }
}
