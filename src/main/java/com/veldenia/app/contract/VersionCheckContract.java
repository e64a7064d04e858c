package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.VersionCheckEntity;

/**
 * Checking the server for a newer app version.
 */
public interface VersionCheckContract {

    interface View extends BaseViewI<VersionCheckEntity> {
    }

    interface Presenter extends BasePresenterI {
        void checkVersion();
    }
}
