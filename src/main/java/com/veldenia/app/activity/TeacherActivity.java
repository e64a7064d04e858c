/*
 * Hosts the teacher list: initData puts a ChooseLessonExperFragment into the R.id.fragment
 * container under the tag teacher_Fragment_tag, the iv_back button closes the screen, and the
 * remaining callbacks do nothing.
 */
package com.veldenia.app.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.fragment.ChooseLessonExperFragment;

/**
 * 说明：老师列表的容器界面
 */

public class TeacherActivity extends BaseActivity{
    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        //默认到课程老师界面
        if (getSupportFragmentManager().findFragmentByTag("teacher_Fragment_tag")==null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment, ChooseLessonExperFragment.getInstance(),"teacher_Fragment_tag");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void reloadActivity() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.iv_back){
            finish();

        }
    }
}
