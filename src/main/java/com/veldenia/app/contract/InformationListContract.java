/*
 * getTypeList yields the categories through showTypeListSuccess, and getDataList yields the
 * articles of one typeId through showDataListSuccess. getDataList takes the page twice, as String
 * currentPage and as int currentPageNum.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.entity.InformationTypeListEntity;

/**
 * News: the categories and the paged articles of one category.
 */
public interface InformationListContract {

    interface View extends BaseViewI<InformationTypeListEntity> {
        void showTypeListSuccess(InformationTypeListEntity entity);
        void showDataListSuccess(InformationDataListEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getTypeList();
        void getDataList(String currentPage, String typeId, int currentPageNum);
    }
}
