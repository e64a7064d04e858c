package com.veldenia.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.entity.DownloadedChildEntity;
import com.veldenia.app.entity.DownloadedParentEntity;

import java.util.List;

/**
 * The downloaded lessons of a course for the offline player: chapters (type 0) with their sections (type 1)
 * below them. The item now playing is highlighted; a tap on an item goes to the OnDownloadedClickListener.
 */
public class DownloadNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnDownloadedClickListener onDownloadedClickListener;

    public DownloadNewAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_downloaded_parent);
        addItemType(1, R.layout.item_downloaded_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        boolean isParent = item.getItemType() == 0;
        String name, url;
        int index;
        boolean playing;
        if (isParent) {
            DownloadedParentEntity parent = (DownloadedParentEntity) item;
            name = parent.getCatalogName();
            url = parent.getUrl();
            index = parent.getParentIndex();
            playing = parent.isClick();
        } else {
            DownloadedChildEntity child = (DownloadedChildEntity) item;
            name = child.getCatalogName();
            url = child.getUrl();
            index = child.getParentIndex();
            playing = child.isClick();
        }
        helper.setText(R.id.downloaded_name, name)
                .setTextColor(R.id.downloaded_name, mContext.getResources().getColor(playing ? R.color.col_3e83e5 : R.color.col_333333));
        boolean isNullUrl = TextUtils.isEmpty(url);
        helper.itemView.setOnClickListener(v -> {
            if (onDownloadedClickListener != null) {
                onDownloadedClickListener.onDirDownloadedClick(isParent, isNullUrl, index, name, url, null, null, !isNullUrl);
            }
        });
    }

    public void setOnDownloadedClickListener(OnDownloadedClickListener onDownloadedClickListener) {
        this.onDownloadedClickListener = onDownloadedClickListener;
    }

    /**
     * Receives the taps on downloaded items. The edit callbacks (brothers, check, delete) belong to lists with
     * an edit mode; these rows have none and never send them.
     */
    public interface OnDownloadedClickListener {
        /**
         * @param isParent    a chapter (true) or a section
         * @param isNullUrl   the item has no local file
         * @param index       the item's play order (parentIndex)
         * @param title       the item's name
         * @param url         the item's local file
         * @param imageUrl    the cover, when known
         * @param parentTitle the chapter's name, when known
         * @param canLearning the item can be played
         */
        void onDirDownloadedClick(boolean isParent, boolean isNullUrl, int index, String title, String url,
                                  String imageUrl, String parentTitle, boolean canLearning);

        void addBrother(String msg);

        void checkEvent();

        void removeBrother(String msg);

        void onDeleteDownloadedClick(int sort);
    }
}
