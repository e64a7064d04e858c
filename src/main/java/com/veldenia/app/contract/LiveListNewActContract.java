package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.LiveCourseListEntity;
import com.veldenia.app.entity.VocationNewEntity;

/**
 * Paged live courses, filtered by subjects and title and sorted, and the subject tree.
 */
public interface LiveListNewActContract {

    interface View extends BaseViewI<LiveCourseListEntity> {
        void showVocationData(VocationNewEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getLiveCourseList(String idStr, String titleContent, int orderType, int pageNum);
        void getVocationData();
    }
}
