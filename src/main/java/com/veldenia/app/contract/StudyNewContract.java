/*
 * Six Presenter requests, five of them without arguments, each with its own View result method.
 * Live courses come as StudyNewEntity, majors as StudyNewMajorEntity, free lives as
 * StudyNewFreeLiveEntity, the banner as ChooseBannerEntity and the last played lesson as
 * LastPlayHistoryEntity. reservation takes an openId and a courseId and answers with a
 * PublicEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ChooseBannerEntity;
import com.veldenia.app.entity.LastPlayHistoryEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.entity.StudyNewMajorEntity;

/**
 * Study home: courses, majors and articles, free lives, banner, last played lesson and booking a live.
 */
public interface StudyNewContract {

    interface View extends BaseViewI<StudyNewEntity> {
        void showLiveCourseListSuccess(StudyNewEntity entity);
        void showMajorListSuccess(StudyNewMajorEntity entity);
        void showFreeLiveSuccess(StudyNewFreeLiveEntity entity);
        void showBannerSuccess(ChooseBannerEntity entity);
        void showHistorySuccess(LastPlayHistoryEntity entity);
        /**
         * Takes no argument, unlike the other result methods, so the View gets no error text for
         * the play history.
         */
        void showHistoryError();
        void showReservationSuccess(PublicEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getLiveCourseListData();
        void getMajorList();
        void getFreeLive();
        void getBanner();
        void getPlayHistory();
        void reservation(String openId, String courseId);
    }
}
