package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A downloaded section in the offline player's directory.
 */
public class DownloadedChildEntity implements MultiItemEntity {

    /** Play order of the item within the course's downloads. */
    private int parentIndex;
    private String catalogName;
    private String url;
    /** Whether it is the item now playing. */
    private boolean click;

    public DownloadedChildEntity(int parentIndex, String catalogName, String url) {
        this.parentIndex = parentIndex;
        this.catalogName = catalogName;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
