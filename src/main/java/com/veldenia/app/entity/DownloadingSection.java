package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the unfinished-downloads list: a course name as header, or one download (t).
 */
public class DownloadingSection extends SectionEntity<DownloadingNewEntity> {

    public DownloadingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DownloadingSection(DownloadingNewEntity entity) {
        super(entity);
    }
}
