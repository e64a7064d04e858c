package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * A live course: its detail, free enrolment and the play code of a lesson.
 */
public interface LiveCourseDetailContract {

    interface View extends BaseViewI<LiveCourseDetailEntity> {
        void showBuyFeeResult();
        void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity);

        /**
         * The presenter hands over the whole answer; the screen reads the play code inside it.
         */
        default void onPlayCodeSuccess(PublicEntity<PlayCodeInfoEntity> publicEntity) {
            onPlayCodeSuccess(publicEntity.getEntity());
        }
    }

    interface Presenter extends BasePresenterI {
        void getLiveDetailData(int userId, int courseId);
        void createFreeOrder(String payType, String shopData, String orderForm);
        void getVideoPlayCode(String courseId, String catalogId, String buyCourseId, String prevCatalogId);
    }
}
