/*
 * Pairs the course directory and player screen with its presenter. getCourseDirectory fills
 * showCourseDirData. checkPlay, for a lesson and the one before it, reports a PlayInfoEntity
 * through checkPlaySuccess. getVideoPlayCode, given a sign, returns a PlayCodeInfoEntity through
 * onPlayCodeSuccess.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;

/**
 * A course directory and playing its lessons: play permission (sign), then the play code.
 */
public interface CourseDirPlayContract {

    interface View extends BaseViewI<CourseDetailEntity> {
        void showCourseDirData(CourseDetailEntity.DirectoryEntity dirEntity);
        void showBuyFeeResult();
        void checkPlaySuccess(PlayInfoEntity data);
        void onPlayCodeSuccess(PlayCodeInfoEntity data);
    }

    interface Presenter extends BasePresenterI {
        void getCourseDirectory(String courseId, String packCourseId);
        void checkPlay(String packCourseId, String catalogId, String courseId, String prevCatalogId);
        void getVideoPlayCode(String sign);
    }
}
