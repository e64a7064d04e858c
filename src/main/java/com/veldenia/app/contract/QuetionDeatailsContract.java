package com.veldenia.app.contract;

import com.veldenia.app.model.QuetionDeatailsModel;

/**
 * Liking an answer of a question; the model reports back through a callback.
 */
public interface QuetionDeatailsContract {

    interface View {
        void showSucces(String message);
        void showFails(String message);
    }

    interface Presenter {
        void addLiked(int id, int userId);
    }

    interface Model {
        void addLiked(int id, int userId, QuetionDeatailsModel.AddLikedCallback callback);
    }
}
