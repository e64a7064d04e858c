/*
 * Checks a search key and passes a non-empty one to SearchModel, with the presenter itself as the
 * SearchCallback that receives the results.
 */
package com.veldenia.app.presenter;

import android.text.TextUtils;

import com.veldenia.app.contract.SearchContract;
import com.veldenia.app.model.SearchModel;

public class SearchPresenter implements SearchContract.Presenter, SearchModel.SearchCallback {

    private SearchContract.View view;
    private SearchContract.Model model;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        this.model = new SearchModel();
    }

    @Override
    public void findCourse(String key) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one goes to
        // view.fault with an empty message and the model is not called.
        if (!TextUtils.isEmpty(key)) {
            model.findCourse(key, this);
        } else view.fault("");
    }

    @Override
    public void succes(String result) {

    }

    @Override
    public void fault(String error) {

    }
}
