package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;
import com.veldenia.app.adapter.StudyTabFragmentAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.fragment.MyQuestionFreeFragment;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;

public class MyQuestionActivity extends BaseActivity {


    @BindView(R.id.qa_tablayout)
    SlidingTabLayout qaTablayout;
    @BindView(R.id.qa_viewpager)
    ViewPager qaViewpager;


    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    /**
     * Raw lists that run in parallel: fragment i goes with title i.
     */
    private ArrayList fmList;
    private ArrayList titleNameList;

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object entity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question;
    }

    @Override
    protected View injectTarget() {
        // No view is returned.
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        initTablayout();
    }

    @Override
    protected void initData() {

    }

    private void initTablayout() {
        // The array needs at least four entries, or the reads below throw
        // ArrayIndexOutOfBoundsException.
        String[] myQuesTtionTab = getResources().getStringArray(R.array.my_question_tab);
        titleNameList = new ArrayList();
       titleNameList.add(myQuesTtionTab[0]);
        titleNameList.add(myQuesTtionTab[1]);
        titleNameList.add(myQuesTtionTab[2]);
        titleNameList.add(myQuesTtionTab[3]);
        fmList = new ArrayList();

        // Type 1 pairs with the title at index 0, type 2 with index 1, and so on.
        fmList.add(handleFragment(1));
        fmList.add(handleFragment(2));
        fmList.add(handleFragment(3));
        fmList.add(handleFragment(4));

        // The adapter is reused if it already exists, and in that case the lists just built are
        // not passed to it.
        if(studyTabFragmentAdapter == null){
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getSupportFragmentManager(), fmList, titleNameList);
        }

        qaViewpager.setAdapter(studyTabFragmentAdapter);
        // The pager gets its adapter first, because setViewPager builds the tabs from that
        // adapter's pages and titles.
        qaTablayout.setViewPager(qaViewpager);
    }

    @NonNull
    private MyQuestionFreeFragment handleFragment(int tag) {
        MyQuestionFreeFragment myQuestionFreeFragment = new MyQuestionFreeFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the number under QUESTION_TYPE to learn which of the four types it
        // shows.
        bundle.putInt(Constant.QUESTION_TYPE, tag);
        myQuestionFreeFragment.setArguments(bundle);
        return myQuestionFreeFragment;
    }

    @OnClick(R.id.my_qa_back)
    public void onViewClicked() {
        finish();
    }
}
