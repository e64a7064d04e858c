/*
 * Pairs the hot class group list with a presenter that loads one int page. The view receives the
 * list of groups itself, not a wrapping entity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.HotClassList;
import java.util.List;

/**
 * List of hot class groups.
 */
public interface ClassListviewContract {

    interface View extends BaseViewI<List<HotClassList.Entity.HotGroupList>> {
    }

    interface Presenter extends BasePresenterI {
        void findClassListviewData(int currentPage);
    }
}
