/*
 * Pairs a paged teacher list with a presenter whose one call loads the page named by a string
 * number. Results arrive through showDataSuccess as ExperListEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ExperListEntity;

/**
 * Paged list of teachers (experts).
 */
public interface ChooseLessonExperFragmentContract {

    interface View extends BaseViewI<ExperListEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getExperListData(String currentPage);
    }
}
