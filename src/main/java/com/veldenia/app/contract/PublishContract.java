package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

import java.util.List;

/**
 * Sending a text the user wrote: a question to a teacher, a topic in a class (with photos), or feedback on the app.
 */
public interface PublishContract {

    interface View extends BaseViewI<PublicEntity> {
    }

    interface Presenter extends BasePresenterI {
        void putQuestion(String teacherId, String context);
        void publishTopic(String classId, String title, String content, List<String> photoPaths);
        void sysFeedback(String content);
    }
}
