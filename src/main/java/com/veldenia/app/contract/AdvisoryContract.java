package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AdvisoryEntity;

/**
 * Online consultation page (a web view); its presenter has no calls of its own.
 */
public interface AdvisoryContract {

    interface View extends BaseViewI<AdvisoryEntity> {
    }

    interface Presenter extends BasePresenterI {
    }
}
