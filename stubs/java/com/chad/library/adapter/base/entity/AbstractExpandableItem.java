// Stand-in for BaseRecyclerViewAdapterHelper 2.x AbstractExpandableItem (not served by any registry)
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** A row whose sub items BaseQuickAdapter.expand/collapse insert after it or remove. */
public abstract class AbstractExpandableItem<T> {
    private boolean mExpanded;
    private List<T> mSubItems;

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && !mSubItems.isEmpty();
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
