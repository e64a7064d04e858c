/*
 * getPopularizeMainData and extension each take the userId. The first answers through
 * setPopularizeMainData with a PublicEntity. extension, paged by a String page, answers through
 * setExtension with an ExtensionEntity. The View's own type argument is PromotionDataEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ExtensionEntity;
import com.veldenia.app.entity.PromotionDataEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * Promotion centre: my agent figures and the courses to promote (paged).
 */
public interface PromotionCenterContract {

    interface View extends BaseViewI<PromotionDataEntity> {
        void setPopularizeMainData(PublicEntity publicEntity);
        void setExtension(ExtensionEntity extensionEntity);
    }

    interface Presenter extends BasePresenterI {
        void getPopularizeMainData(String userId);
        void extension(String userId, String currentPage);
    }
}
