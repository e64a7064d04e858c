/*
 * Loads the whole subject tree as a map from parent id to children, shows the top-level entries
 * and, on next, posts the chosen entry's children on the EventBus. initData attaches the presenter
 * and shows the loading view before asking for data. showDataSuccess stores the map and fills the
 * adapter, and onViewClicked reads the adapter's selected position against the same top-level
 * list.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldenia.app.R;
import com.veldenia.app.adapter.GuideChooseLessonOneAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.MajorSelectContract;
import com.veldenia.app.entity.AllSubjectEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.presenter.MajorSelectPresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First step of the subject guide: pick one top-level subject. "Next" posts its child subjects
 * (Message GUIDE_CHOOSE_EXAM_SUB), and GuideChooseLessonActivity shows the second step with them.
 */
public class GuideChooseLessonOne extends BaseFragment<MajorSelectPresenter, VocationNewEntity> implements MajorSelectContract.View {

    @BindView(R.id.guide_choose_lesson_one_recycler)
    RecyclerView guideChooseLessonOneRecycler;

    private MajorSelectPresenter presenter;
    private GuideChooseLessonOneAdapter adapter;
    /** Child subjects by parent id ("0": the top level). */
    private HashMap<String, List<VocationNewEntity.chilllBean>> subjects;

    @Override
    public MajorSelectPresenter getPresenter() {
        presenter = new MajorSelectPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choose_lesson_one;
    }

    @Override
    protected int injectTarget() {
        return R.id.guide_choose_lesson_one_stateView;
    }

    @Override
    protected void initView() {
        adapter = new GuideChooseLessonOneAdapter(getActivity());
        guideChooseLessonOneRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        guideChooseLessonOneRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        showLoadingView();
        presenter.getVocationData();
    }

    @Override
    public void showDataSuccess(VocationNewEntity entity) {
        // The map is kept so that the click handler can look up children without another request.
        subjects = entity.getEntity();
        List<VocationNewEntity.chilllBean> tops = subjects.get("0");
        // A missing top level shows an empty list rather than passing null to the adapter.
        adapter.setDataSource(tops == null ? new ArrayList<VocationNewEntity.chilllBean>() : tops);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @OnClick(R.id.guide_choose_lesson_one_next)
    public void onViewClicked() {
        // -1 means nothing has been picked, so the click is refused with a prompt.
        if (adapter.getSelectedPos() == -1) {
            showShortToast("请选择您要学习的科目");
            return;
        }
        // Indexes the same "0" list that was handed to the adapter, so the selected row maps to
        // its entry.
        VocationNewEntity.chilllBean parent = subjects.get("0").get(adapter.getSelectedPos());
        // Children are keyed by the parent's id as a string; for example, id 12 looks up "12".
        List<VocationNewEntity.chilllBean> children = subjects.get(String.valueOf(parent.getId()));
        Message message = new Message();
        message.what = Constant.GUIDE_CHOOSE_EXAM_SUB;
        // A copy is posted, or an empty list when the parent has no children, so the receiver
        // never gets null or the map's own list.
        message.obj = children == null ? new ArrayList<VocationNewEntity.chilllBean>() : new ArrayList<>(children);
        EventBus.getDefault().post(message);
    }

    @Override
    public void showAllData(AllSubjectEntity allSubjectEntity) {
    }

    @Override
    protected void doRetry() {
        // A retry asks again without showing the loading view.
        presenter.getVocationData();
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
