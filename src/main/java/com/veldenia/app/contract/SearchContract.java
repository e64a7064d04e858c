package com.veldenia.app.contract;

import com.veldenia.app.model.SearchModel;

/**
 * Course search by keyword; the model reports back through a callback.
 */
public interface SearchContract {

    interface View {
        void fault(String error);
    }

    interface Presenter {
        void findCourse(String key);
    }

    interface Model {
        void findCourse(String key, SearchModel.SearchCallback callback);
    }
}
