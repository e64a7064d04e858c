/*
 * One request, getInformationList by articleId. Its result type is InformationListEntity, the
 * View's type argument, as the View adds no methods.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.InformationListEntity;

/**
 * One news article with its recommended articles.
 */
public interface InformationListFragmentContract {

    interface View extends BaseViewI<InformationListEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getInformationList(String articleId);
    }
}
