package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Collections;
import java.util.List;

/**
 * A downloaded chapter of a course in the offline player's directory; its downloaded sections are its sub items.
 */
public class DownloadedParentEntity extends AbstractExpandableItem<DownloadedChildEntity> implements MultiItemEntity {

    /** Play order of the item within the course's downloads. */
    private int parentIndex;
    private String catalogName;
    private String url;
    /** Whether it is the item now playing. */
    private boolean click;

    public DownloadedParentEntity(int parentIndex, String catalogName, String url) {
        this.parentIndex = parentIndex;
        this.catalogName = catalogName;
        this.url = url;
    }

    /** Empty rather than null when nothing is below, as the player walks them. */
    @Override
    public List<DownloadedChildEntity> getSubItems() {
        return hasSubItem() ? super.getSubItems() : Collections.emptyList();
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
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
