package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;
import com.veldenia.app.adapter.StudyTabFragmentAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.community.fragment.ClassAllListFragment;
import com.veldenia.app.community.fragment.ClassHotFragment;

import java.util.Arrays;

/**
 * 班级: the community's classes and its hot topics, one tab each.
 */
public class ClassFragment extends BaseFragment {

    @BindView(R.id.class_tablayout)
    SlidingTabLayout classTablayout;
    @BindView(R.id.class_viewpager)
    ViewPager classViewpager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    /**
     * Fresh tabs for each main screen: the shared getInstance() ones keep the views they first made
     * (BaseFragment caches them), bound to a main screen that may be gone, and loading pictures
     * into those fails.
     */
    @Override
    protected void initView() {
        classViewpager.setAdapter(new StudyTabFragmentAdapter(getChildFragmentManager(),
                Arrays.<Fragment>asList(new ClassAllListFragment(), new ClassHotFragment()),
                Arrays.asList("全部班级", "热门话题")));
        classTablayout.setViewPager(classViewpager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msg) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
