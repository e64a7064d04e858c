/*
 * Loads the user's subjects with myAcademic into two lists: chosen subjects, each followed by its
 * child subjects, and subjects that can still be attached. Both add paths open LearningAddActivity
 * for a result. A result of code 70 sends the picked child ids to userAddSubject, and its success
 * calls myAcademic again so both lists refresh.
 */
package com.veldenia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.adapter.LearningHorSubChildAdapter;
import com.veldenia.app.adapter.LearningHorSubTestAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.LearningContract;
import com.veldenia.app.entity.LearningEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.LearningPresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * My academic subjects: each subject with its chosen child subjects, and the subjects that can
 * still be added. Adding goes through LearningAddActivity, whose result (code 70, the picked
 * SUBJECT_CHILD_IDS) is saved here.
 */
public class LearningActivity extends BaseActivity<LearningPresenter, LearningEntity> implements LearningContract.View,
        LearningHorSubTestAdapter.OnStudyListener {

    /**
     * Request code that ties a result back to addSubjects.
     */
    private static final int REQUEST_ADD = 1;
    /**
     * Any other result, such as leaving the add screen with back, is ignored.
     */
    private static final int RESULT_SUBJECTS = 70;

    private LearningPresenter learningPresenter;
    private LearningHorSubTestAdapter subjectAdapter;
    private LearningHorSubChildAdapter attachAdapter;

    @Override
    public LearningPresenter getPresenter() {
        learningPresenter = new LearningPresenter(this);
        return learningPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning;
    }

    @Override
    protected View injectTarget() {
        // The state view that holds the loading and content views.
        return findViewById(R.id.learning_stateView);
    }

    @Override
    protected void initView() {
        learningPresenter.attachView(this, this);
        findViewById(R.id.learning_back).setOnClickListener(v -> finish());
        RecyclerView subjectList = findViewById(R.id.learning_recyclerView);
        subjectList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // One multi-type list holds both subject rows and their child rows.
        subjectAdapter = new LearningHorSubTestAdapter(new ArrayList<>());
        subjectAdapter.setOnStudyListener(this);
        subjectList.setAdapter(subjectAdapter);
        RecyclerView attachList = findViewById(R.id.learning_attach_recyclerView);
        attachList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        attachAdapter = new LearningHorSubChildAdapter(R.layout.item_learning_attach, new ArrayList<>());
        // A further subject is picked, with its child subjects, on the guide pages.
        attachAdapter.setOnItemClickListener((adapter, view, position) -> addSubjects(Constant.LEARNING_SUB, null));
        attachList.setAdapter(attachAdapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading view; later reloads refresh the lists in place.
        showLoadingView();
        learningPresenter.myAcademic();
    }

    @Override
    protected void reloadActivity() {
        learningPresenter.myAcademic();
    }

    @Override
    public void showDataSuccess(LearningEntity data) {
        // Flattening, for example: A with a1 and a2, then B with none, gives rows A, a1, a2, B.
        List<MultiItemEntity> rows = new ArrayList<>();
        if (data.getEntity().getSubjectList() != null) {
            for (LearningEntity.EntityBean.SubjectListBean subject : data.getEntity().getSubjectList()) {
                rows.add(subject);
                if (subject.getChildSubjectList() != null) {
                    rows.addAll(subject.getChildSubjectList());
                }
            }
        }
        subjectAdapter.setNewData(rows);
        attachAdapter.setNewData(data.getEntity().getAttachSubjectList());
    }

    /** The "add" of a subject row: more child subjects of that subject. */
    @Override
    public void onStudyListener(int subjectId) {
        addSubjects(Constant.LEARNING_SUB_CHILD, String.valueOf(subjectId));
    }

    /**
     * The flag picks the guide step to start from; for a whole new subject parentIds is null, so
     * SUBJECT_IDS is null too.
     */
    private void addSubjects(int flag, String parentIds) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.LEARNING_FLAG, flag);
        bundle.putString(Constant.SUBJECT_IDS, parentIds);
        startActivityForResult(LearningAddActivity.class, bundle, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when both codes match.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_SUBJECTS) {
            learningPresenter.userAddSubject(data.getStringExtra(Constant.SUBJECT_CHILD_IDS));
        }
    }

    @Override
    public void showSaveAddSuccessData(PublicEntity entity) {
        showShortToast(entity.getMessage());
        // Reloads so the newly added subjects appear.
        learningPresenter.myAcademic();
    }

    @Override
    public void showDataError(String message) {
        // Switches to content first, so a failed first load does not leave the loading view up.
        showContentView();
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
