// Stand-in for BaseRecyclerViewAdapterHelper 2.x SectionEntity (not served by any registry)
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** An item of a BaseSectionQuickAdapter: either a section header text or a content item t. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
