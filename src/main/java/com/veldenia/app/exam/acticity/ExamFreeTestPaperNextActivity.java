/*
 * Second step of building a free test paper. It reads a settings map from the launching intent,
 * lets the user set either a count per question type or one total question count, and submits the
 * result to the presenter as JSON. initView picks the mode from compose.value. With 1 it shows a
 * list and asks the presenter for the subject's question types, which arrive in showDataSuccess.
 * With 2 it shows a card with a seek bar. The begin click writes type, number and value back into
 * compose, then sends dataMap through startExamFreeCustom. showExam closes the first step, opens
 * the exam by its record id and finishes this screen.
 */
package com.veldenia.app.exam.acticity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldenia.app.R;
import com.veldenia.app.base.AppManager;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamFreeTestAdapter;
import com.veldenia.app.exam.contract.ExamFreeNextContract;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamQuestionTypeEntity;
import com.veldenia.app.exam.presenter.ExamFreeNextPresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamFreeTestPaperNextActivity extends BaseActivity<ExamFreeNextPresenter, ExamQuestionTypeEntity> implements ExamFreeNextContract.View {


    @BindView(R.id.free_exam_RecyclerView)
    RecyclerView freeExamRecyclerView;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_totalNum_seek)
    SeekBar examTotalNumSeek;
    @BindView(R.id.free_card_view)
    CardView freeCardView;
    private ExamFreeTestAdapter examFreeTestAdapter;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter sees new items
     * once notified.
     */
    private ArrayList<ExamQuestionTypeEntity.EntityBean> questionTypeData;
    private ExamFreeNextPresenter examFreeNextPresenter;

    /**
     * The "compose" entry of dataMap; the begin click edits it and puts it back before
     * serialising.
     */
    private HashMap<String, Object> composeMap;
    private HashMap<String, Object> dataMap;
    /**
     * Mode read from compose.value: 1 means counts per question type, 2 means one total count.
     */
    private int value;


    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper_next;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.free_state_view);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public ExamFreeNextPresenter getPresenter() {
        // Creates and stores a new presenter on each call; initView calls attachView on this
        // field, so getPresenter must have run first.
        examFreeNextPresenter = new ExamFreeNextPresenter(this);
        return examFreeNextPresenter;
    }

    @Override
    protected void initView() {

        examFreeNextPresenter.attachView(this, this);

        // Reuses the existing list when the view is initialised again, clearing it so old question
        // types are not shown twice.
        if (questionTypeData == null) {
            questionTypeData = new ArrayList<>();
        } else {
            questionTypeData.clear();
        }
        freeExamRecyclerView.setHasFixedSize(true);
        freeExamRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        examFreeTestAdapter = new ExamFreeTestAdapter(R.layout.item_free_test, questionTypeData, freeExamRecyclerView);
        freeExamRecyclerView.setAdapter(examFreeTestAdapter);


        // Assumes the extra is a HashMap holding a "compose" map; if the extra or key is missing,
        // the get calls below throw NullPointerException.
        dataMap = (HashMap<String, Object>) getIntent().getSerializableExtra(Constant.EXAM_GROUP_KEY);
        composeMap = (HashMap<String, Object>) dataMap.get("compose");

        // Going through String.valueOf accepts the value stored either as a number or as text,
        // e.g. 2 or "2" both give 2; text such as "2.0" throws NumberFormatException.
        value = Integer.valueOf(String.valueOf(composeMap.get("value")));
        int subjectId = Integer.valueOf(String.valueOf(dataMap.get("subject")));

        // Any value other than 1 or 2 leaves both views as laid out and fetches nothing.
        switch (value) {
            case 1:

                freeCardView.setVisibility(View.GONE);
                freeExamRecyclerView.setVisibility(View.VISIBLE);
                examFreeNextPresenter.getExamQuestionType(String.valueOf(subjectId));

                break;
            case 2:

                freeCardView.setVisibility(View.VISIBLE);
                freeExamRecyclerView.setVisibility(View.GONE);
                // Mirrors the progress into examTotalNum; the submitted number is later read from
                // that label's text, e.g. progress 30 gives "30".
                examTotalNumSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));
                    }
                });

                break;
        }

    }


    @OnClick({R.id.freedom_begin_exam, R.id.freedom_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freedom_begin_exam:
                // Only 1 uses the adapter's per-type list; every other value takes the total-count
                // branch.
                if (value == 1) {

                    ArrayList typeList = examFreeTestAdapter.getTypeList();
                    Log.i("yeyeye", "组卷题型题量数据------" + typeList.toString());
                    // With no type given a count, a toast is shown and nothing is submitted.
                    if (typeList.size() == 0) {
                        showShortToast("题型与题量必须选择设置一种!");
                        return;
                    }
                    // value is written back as text, e.g. 1 becomes "1", with the chosen types and
                    // an empty number.
                    composeMap.put("value", String.valueOf(value));
                    composeMap.put("type", typeList);
                    composeMap.put("number", "");
                    dataMap.put("compose", composeMap);
                    startBeginExam();

                } else {

                    // Total-count mode sends an empty type list and the label text as number.
                    ArrayList typeList = new ArrayList<>();

                    composeMap.put("value", String.valueOf(value));
                    composeMap.put("type", typeList);
                    composeMap.put("number", examTotalNum.getText().toString());
                    dataMap.put("compose", composeMap);
                    startBeginExam();

                }
                break;
            case R.id.freedom_back:
                finish();

                break;
        }
    }

    @Override
    protected void initData() {

    }

    private void startBeginExam() {
        // Serialises the whole dataMap, including the edited compose map, into one JSON string for
        // the presenter.
        String extra = new Gson().toJson(dataMap);
        mPresenter.startExamFreeCustom(extra);
    }


    @Override
    protected void reloadActivity() {

    }


    @Override
    public void applyResult() {

    }

    @Override
    public void showExam(ExamPracticeEntity entity) {
        // Closes the first step as well, so leaving the exam does not return to the settings
        // screens.
        AppManager.getAppManager().finishActivity(ExamFreeTestPaperActivity.class);
        ExamBeginAcitivity.start(ExamFreeTestPaperNextActivity.this, entity.getExamRecordId());
        finish();
    }


    @Override
    public void showDataSuccess(ExamQuestionTypeEntity examQuestionTypeEntity) {
        List<ExamQuestionTypeEntity.EntityBean> entity = examQuestionTypeEntity.getEntity();
        // A null entity list leaves the data unchanged, but the adapter is still notified.
        if (entity != null) {
            questionTypeData.addAll(entity);
        }
        examFreeTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String error) {

    }
}
