/*
 * A single request: getLiveCourseCatalog takes the user and course ids as ints, and the View adds
 * nothing beyond its LiveCourseDetailCatalogEntity type argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;

/**
 * The lesson catalog of a live course.
 */
public interface LiveDetailNewCatalogFrgContract {

    interface View extends BaseViewI<LiveCourseDetailCatalogEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getLiveCourseCatalog(int userId, int courseId);
    }
}
