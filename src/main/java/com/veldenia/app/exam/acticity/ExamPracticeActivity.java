/*
 * Lists a subject's chapters with their knowledge points and starts a practice exam from one of
 * them. The subject id comes in as an int extra and is kept as a string, and it is used both to
 * load the chapters and to start an exam. The presenter's answer arrives in showDataSuccess, which
 * builds the rows for ExamSitesAdapter. A click on a chapter or point comes back through
 * onLoreIdClick. The exam the presenter then creates arrives in showExam, which opens
 * ExamBeginAcitivity with its record id.
 */
package com.veldenia.app.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamSitesAdapter;
import com.veldenia.app.exam.contract.ExamPracticeContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamSitesEntity;
import com.veldenia.app.exam.presenter.ExamPracticePresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;

/**
 * Point practice of a subject: its chapters (knowledge points), each expandable to its points;
 * the exam button of a chapter or point starts a practice of its questions.
 */
public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter, ExamSitesEntity>
        implements ExamPracticeContract.View, ExamSitesAdapter.OnLoreIdClickListener {

    @BindView(R.id.exam_sites_recyclerView)
    RecyclerView examSitesRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ExamPracticePresenter examPracticePresenter;
    private String subjectId;

    /**
     * The extra is put as an int to match the getIntExtra call in initData; put any other way,
     * initData would read 0.
     */
    public static void start(Context context, int subjectId) {
        Intent intent = new Intent(context, ExamPracticeActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        examPracticePresenter = new ExamPracticePresenter(this);
        // initView calls attachView on this field, so getPresenter has to run before initView or
        // the field is still null.
        return examPracticePresenter;
    }

    @Override
    protected void initView() {
        examPracticePresenter.attachView(this, this);
        examSitesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvTitle.setText("考点练习");
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, so the subject id becomes "0" rather than the load failing
        // here.
        subjectId = String.valueOf(getIntent().getIntExtra("subjectId", 0));
        examPracticePresenter.getExamSites(subjectId);
    }

    @Override
    protected void reloadActivity() {
        examPracticePresenter.getExamSites(subjectId);
    }

    @Override
    public void showDataSuccess(ExamSitesEntity data) {
        ArrayList<MultiItemEntity> rows = new ArrayList<>();
        for (ExamSitesEntity.EntityBean chapter : data.getEntity()) {
            rows.add(chapter);
            // Only chapters become rows, and a chapter's points are added as its sub-items. The
            // hasSubItem check keeps a chapter object from getting its points a second time.
            if (chapter.getSonLoresetPoint() != null && !chapter.hasSubItem()) {
                for (ExamSitesEntity.EntityBean.SonLoresetPointBean point : chapter.getSonLoresetPoint()) {
                    chapter.addSubItem(point);
                }
            }
        }
        ExamSitesAdapter adapter = new ExamSitesAdapter(rows);
        adapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoreIdClick(int id) {
        // A guest, whose id equals the default user id, is sent to log in with bundleHere, and no
        // exam is started.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            examPracticePresenter.startPointExam(subjectId, String.valueOf(id));
        }
    }

    @Override
    public void showExam(ExamPracticeEntity examPracticeEntity) {
        ExamBeginAcitivity.start(this, examPracticeEntity.getExamRecordId());
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @OnClick(R.id.exam_sites_back)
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
