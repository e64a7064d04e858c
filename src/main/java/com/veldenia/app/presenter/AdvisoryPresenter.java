package com.veldenia.app.presenter;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.contract.AdvisoryContract;

/**
 * The consultation page only shows a web page, so its presenter makes no requests.
 */
public class AdvisoryPresenter extends BasePresenter<AdvisoryContract.View> implements AdvisoryContract.Presenter {
}
