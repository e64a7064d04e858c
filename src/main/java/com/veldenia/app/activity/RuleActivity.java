/*
 * A static rules screen. It shows the act_rule layout, sets the toolbar title to a fixed text
 * during data initialisation, and closes itself when the toolbar back icon is tapped; its other
 * base-class callbacks do nothing.
 */
package com.veldenia.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;

public class RuleActivity extends BaseActivity {


    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;


    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    protected void initData() {
        toolbarPublicTitle.setText("规则说明");
    }

    @Override
    public void showDataSuccess(Object t) {


    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String str) {

    }



    /**
     * The generated binding calls this without an argument; finishing simply closes the screen.
     */
    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
