/*
 * Shows four MyTopicFragment pages in a ViewPager, with a SlidingTabLayout above them and a back
 * icon that finishes the activity. initData wires the back icon and then calls initTablayout.
 * initTablayout builds the pages, wraps them with the titles from the myTopic string array in a
 * StudyTabFragmentAdapter, and links the tabs to the pager. The other BaseActivity hooks are
 * empty, and injectTarget returns null.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;
import com.veldenia.app.adapter.StudyTabFragmentAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.fragment.MyTopicFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyTopicActivity extends BaseActivity {
    @BindView(R.id.my_topic_tab)
    SlidingTabLayout myTopicTab;
    @BindView(R.id.my_topic_view_pager)
    ViewPager myTopicViewPager;

    @BindView(R.id.my_topic_back)
    ImageView myTopicBack;
    /**
     * Built on the first initTablayout call and reused on any later call.
     */
    private StudyTabFragmentAdapter studyTabFragmentAdapter;

    @Override
    public void applyResult() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String showMessage) {

    }

    @Override
    protected void initData() {
        myTopicBack.setOnClickListener(v -> finish());
        initTablayout();
    }

    private void initTablayout() {
        // Titles are paired with the pages by index inside the adapter.
        String[] titles = getResources().getStringArray(R.array.myTopic);
        List<Fragment> fragmentList = new ArrayList<>();
        // Always builds exactly four pages, whatever the array length. Page i gets the argument
        // "which" = i + 1, so the third tab (i = 2) gets 3, and the pages run from 1 to 4.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("which", i + 1);
            MyTopicFragment myTopicFragment = new MyTopicFragment();
            myTopicFragment.setArguments(bundle);
            fragmentList.add(myTopicFragment);
        }
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        }
        myTopicViewPager.setAdapter(studyTabFragmentAdapter);
        // The tab strip takes its tabs from the pager, so the pager's adapter must be set before
        // this call.
        myTopicTab.setViewPager(myTopicViewPager);
    }

}
