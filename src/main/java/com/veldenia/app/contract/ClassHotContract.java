package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ClassTopicListEntity;

/**
 * Paged topic lists: the hot topics of all classes and my own topics of one kind.
 */
public interface ClassHotContract {

    interface View extends BaseViewI<ClassTopicListEntity> {
        void onDataEmpty(ClassTopicListEntity info);
    }

    interface Presenter extends BasePresenterI {
        void getHotClassList(String currentPage);
        void getMyTopic(int which, int currentPage);
    }
}
