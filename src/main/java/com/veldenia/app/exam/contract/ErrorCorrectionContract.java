package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;

import java.util.List;

/**
 * Reporting an error in a question: its kind, a description and photos.
 */
public interface ErrorCorrectionContract {

    interface View {
        void showSubmitSuccess(String message);
        void showDataError(String message);
    }

    interface Presenter extends BasePresenterI {
        void errorCorrection(String questionId, String type, String content, List<String> photoPaths);
    }
}
