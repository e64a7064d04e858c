/*
 * Lists the agent's income records. getPresenter creates the presenter, initView attaches this
 * activity and sets a vertical layout, and initData asks for the list. Results come back through
 * showDataSuccess, which builds a new TotalIncomeCenterAdapter over data.getEntity(), or through
 * showDataError, which shows the message. reloadActivity repeats the same request.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.adapter.TotalIncomeCenterAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.TotalIncomeContract;
import com.veldenia.app.entity.InComeListEntity;
import com.veldenia.app.presenter.TotalIncomePresenter;

/**
 * The agent's total income: one row per order of a customer, with what it earned.
 */
public class TotalIncomeActivity extends BaseActivity<TotalIncomePresenter, InComeListEntity> implements TotalIncomeContract.View {

    @BindView(R.id.total_income_recyclerView)
    RecyclerView totalIncomeRecyclerView;

    private TotalIncomePresenter totalIncomePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_income;
    }

    @Override
    protected View injectTarget() {
        // Returns the list view to BaseActivity, where some other screens return null.
        return findViewById(R.id.total_income_recyclerView);
    }

    @Override
    public TotalIncomePresenter getPresenter() {
        totalIncomePresenter = new TotalIncomePresenter(this);
        return totalIncomePresenter;
    }

    @Override
    protected void initView() {
        // The presenter field is set only in getPresenter, so this line relies on getPresenter
        // having run first.
        totalIncomePresenter.attachView(this, this);
        // Vertical and not reversed, so rows run top to bottom in the order the list gives.
        totalIncomeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        totalIncomePresenter.getIncomeList();
    }

    @Override
    public void showDataSuccess(InComeListEntity data) {
        // Each success builds a new adapter that replaces any earlier one. A reload therefore
        // shows only the latest list and does not append to it.
        totalIncomeRecyclerView.setAdapter(new TotalIncomeCenterAdapter(R.layout.item_total_income, data.getEntity()));
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Sends the same request as initData, so a retry refreshes the whole list.
        totalIncomePresenter.getIncomeList();
    }

    @OnClick(R.id.total_income_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
