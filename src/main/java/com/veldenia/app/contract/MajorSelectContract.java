/*
 * getVocationData fills the major tree, the View's VocationNewEntity type argument.
 * querySubjectList fills the subject list through showAllData with an AllSubjectEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AllSubjectEntity;
import com.veldenia.app.entity.VocationNewEntity;

/**
 * The major tree and the subject list.
 */
public interface MajorSelectContract {

    interface View extends BaseViewI<VocationNewEntity> {
        void showAllData(AllSubjectEntity allSubjectEntity);
    }

    interface Presenter extends BasePresenterI {
        void getVocationData();
        void querySubjectList();
    }
}
