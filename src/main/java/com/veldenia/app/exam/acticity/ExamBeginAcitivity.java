/*
 * Runs one exam or practice session. It asks the presenter to start the record named in the
 * intent, then turns the returned paper into one pager fragment, one answer bean and one
 * answer-card cell per question. A one-second timer runs through the handler: mode 1 counts down
 * from the paper's time limit, and other modes count up from the time already spent. Each pop-up,
 * pause and lifecycle step stops or restarts that tick chain. Answers arrive as EventBus messages
 * from the question fragments; each is stored in the matching answer bean, shown on the card and
 * sent to the presenter as JSON. Submitting, leaving or running out of time saves the record with
 * the seconds spent, and saveExamRecordSuccess decides where to go next.
 */
package com.veldenia.app.exam.acticity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.SubmitOrderActivity;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.adapter.QuestionPagerAdapter;
import com.veldenia.app.exam.contract.ExamBeginContract;
import com.veldenia.app.exam.entity.ExamAnswerBean;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamCardSection;
import com.veldenia.app.exam.entity.ExamNormalAnswerMessage;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.exam.fragment.ExamContentFragment;
import com.veldenia.app.exam.presenter.ExamBeginPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.TimeUtils;
import com.veldenia.app.widget.ExamCardPop;
import com.veldenia.app.widget.ExamErrorPop;
import com.veldenia.app.widget.ExamExitPop;
import com.veldenia.app.widget.ExamFinishPop;
import com.veldenia.app.widget.ExamPausePop;
import com.veldenia.app.widget.ExamTimeFinishPop;
import com.veldenia.app.widget.ExamUnFinishPop;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Besides the presenter's view calls, the activity itself receives the click callbacks of every
 * exam pop-up it creates.
 */
public class ExamBeginAcitivity extends BaseActivity<ExamBeginPresenter, QuestionContentEntity> implements ExamBeginContract.View,
        ExamCardPop.OnCardItemClickLister, ExamPausePop.OnIsContinueClickListener, ExamFinishPop.OnExamFinishClickListener,
        ExamUnFinishPop.OnExamUnFinishClickListener, ExamExitPop.OnExamExitClickListener, ExamTimeFinishPop.OnExamTimeFinishClickListener
        , ExamErrorPop.OnExamErrorClickListener {

    @BindView(R.id.exam_titleName)
    TextView examTitleName;
    @BindView(R.id.exam_answer_time)
    TextView examAnswerTime;
    @BindView(R.id.exam_true_answer_time)
    TextView examTrueAnswerTime;
    @BindView(R.id.exam_setting)
    ImageView examSetting;
    @BindView(R.id.exam_viewpager)
    ViewPager examViewpager;
    @BindView(R.id.exam_bottom_btn)
    LinearLayout bottomBtn;
    @BindView(R.id.exam_change_answer)
    LinearLayout examChangeAnswer;
    /**
     * Set only in getPresenter; initView and initData call through it, so getPresenter must have
     * run before them.
     */
    private ExamBeginPresenter examBeginPresenter;
    /**
     * questionsList, answerList and fragments are filled side by side in showDataSuccess, so index
     * i in each is the same question and equals its ViewPager position; the answer-card number is
     * that index plus one.
     */
    private List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.
            ExamPaperQuestionListBean> questionsList;
    private List<ExamAnswerBean> answerList;
    private ArrayList<Fragment> fragments;
    /**
     * Request code for the settings screen; onActivityResult acts on it only when the result code
     * is 802.
     */
    private int REQUESTCODE = 801;
    private ExamCardPop examCardPop;
    private ExamPausePop examPausePop;
    private ExamFinishPop examFinishPop;
    private ExamUnFinishPop examUnFinishPop;
    private ExamExitPop examExitPop;
    private ExamTimeFinishPop examTimeFinishPop;
    private ExamErrorPop examErrorPop;
    /**
     * One Message object is reused by every showAnswer post, always with what set to 101.
     */
    private Message message;
    private boolean isShowAnswer;
    /**
     * examType 1 and 4 switch to the second time view, and 3 gets a fixed title. Types 2 and 3
     * keep the timer from restarting on resume or when a pop-up is dismissed.
     */
    private int examType;
    private int mode;
    /**
     * answerTime is in minutes, examTimeMillis is the time already spent on the record before this
     * screen opened, and answerTimeMillis is what remains in mode 1.
     */
    private int answerTime;
    private int examRecordId;
    private int paperId;
    /**
     * recordId comes from the server entity and is used for every save; examRecordId is only the
     * intent extra used to start the exam.
     */
    private int recordId;
    private long examTimeMillis;
    private long answerTimeMillis;
    /**
     * Milliseconds counted on this screen in mode 1; added to examTimeMillis to report the total
     * time spent.
     */
    private long trueAnswerTime;
    /**
     * Count-up value in milliseconds for modes other than 1. Each tick shows it and then adds
     * 1000, so it stays one second ahead of the displayed time.
     */
    private long startTime = 0;
    /**
     * Server message set in showExamErrorData and compared with Constant values in
     * onExamErrorClick.
     */
    private String examErrorMessage;

    @Override
    public void applyResult() {
        // Restarts the tick chain that matches the current mode.
        if (mode == 1) {
            updateTrueExamTime();
        } else {
            updateExamTime();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_begin;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_stateView);
    }

    @Override
    protected void reloadActivity() {
        // Reads the id under Constant.EXAM_RECORD_ID with -1 as the default, which is a different
        // key from the "examRecordId" extra that start() writes and initData reads.
        int recordId = getIntent().getIntExtra(Constant.EXAM_RECORD_ID, -1);
        examBeginPresenter.startExam(String.valueOf(recordId));
    }

    /**
     * No paperId is passed here, so initData reads 0 and answer saves send null for it.
     */
    public static void start(Context context, int recordId) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra("examRecordId", recordId);
        context.startActivity(intent);
    }

    public static void start(Context context, int recordId, int paperId) {
        Intent intent = new Intent(context, ExamBeginAcitivity.class);
        intent.putExtra("examRecordId", recordId);
        intent.putExtra("paperId", paperId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The guard keeps a repeated call from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        examBeginPresenter.attachView(this,this);
        // The pause pop gets the time view's current text at creation; showPauseWindowPop later
        // replaces it through setPauseTime.
        examPausePop = new ExamPausePop(this, examAnswerTime.getText().toString());
        examFinishPop = new ExamFinishPop(this);
        // The pause, finish, unfinished and exit pops share onDismissListener, so closing any of
        // them restarts the timer; the error and time-up pops do not.
        examFinishPop.setOnDismissListener(onDismissListener);
        examUnFinishPop = new ExamUnFinishPop(this);
        examExitPop = new ExamExitPop(this);
        examErrorPop = new ExamErrorPop(this);
        examErrorPop.setOnExamErrorClickListener(this);
        examTimeFinishPop = new ExamTimeFinishPop(this);
        examTimeFinishPop.setOnExamTimeFinishClickListener(this);
        examExitPop.setOnDismissListener(onDismissListener);
        examExitPop.setOnExamExitClickListener(this);
        examUnFinishPop.setOnDismissListener(onDismissListener);
        examUnFinishPop.setOnExamUnFinishClickListener(this);
        examFinishPop.setOnExamFinishClickListener(this);
        examPausePop.setOnIsContinueClickListener(this);
        examPausePop.setOnDismissListener(onDismissListener);
    }

    @Override
    public ExamBeginPresenter getPresenter() {
        examBeginPresenter = new ExamBeginPresenter(this);
        return examBeginPresenter;
    }

    @Override
    protected void initData() {
        examRecordId = getIntent().getIntExtra("examRecordId", 0);
        paperId = getIntent().getIntExtra("paperId", 0);
        // The lists start empty here and are filled only in showDataSuccess; the answer handlers
        // that index them assume the data has arrived.
        message = new Message();
        questionsList = new ArrayList<>();
        answerList = new ArrayList<>();
        fragments = new ArrayList<>();
        examBeginPresenter.startExam(String.valueOf(examRecordId));
    }

    private void changeSettingUI() {
        examSetting.setVisibility(View.GONE);
        examAnswerTime.setVisibility(View.GONE);
        examTrueAnswerTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataSuccess(QuestionContentEntity entity) {
        // Type 2 and any unlisted type keep the title from the layout.
        mode = entity.getEntity().getMode();
        examType = entity.getEntity().getType();
        switch (examType) {
            case 1:
                changeSettingUI();
                examTitleName.setText(entity.getEntity().getName());
                break;
            case 3:
                examTitleName.setText("错题练习");
                break;
            case 4:
                changeSettingUI();
                examTitleName.setText(entity.getEntity().getName());
                break;
        }
        //正式考试模式
        if (mode == 1) {
            // Example: a 30-minute limit with 120 s already spent gives 1,800,000 − 120,000 =
            // 1,680,000 ms left.
            answerTime = entity.getEntity().getAnswerTime();
            examTimeMillis = entity.getEntity().getExamTime() * 1000;
            answerTimeMillis = answerTime * 1000 * 60 - examTimeMillis;
            updateTrueExamTime();
        } else {
            // The count-up goes on from the time already spent on this record.
            startTime = entity.getEntity().getExamTime() * 1000L;
            updateExamTime();
        }
        // questionCount is passed as the total. index counts questions across all sections from 1,
        // so the fifth question overall gets 5 even when it is the first of its section.
        int questionCount = entity.getEntity().getQuestionCount();
        recordId = entity.getEntity().getId();
        List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean> typeAllList = entity.getEntity().getExamPaperQuestionTypeList();
        ArrayList<ExamCardSection> sections = new ArrayList<>();
        int index = 0;
        for (int j = 0; j < typeAllList.size(); j++) {
            //每个大模块
            QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean typeListBean = typeAllList.get(j);
            // Each section adds a header cell to sections, so card cells carry the question index
            // rather than relying on their list position.
            sections.add(new ExamCardSection(true, typeListBean.getQuestionTypeName()));
            for (int k = 0; k < typeListBean.getExamPaperQuestionList().size(); k++) {
                index++;
                //每个大模块下的小问题列表
                QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean listBean = typeListBean.getExamPaperQuestionList().get(k);
                QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionRecordBean examQuestionRecord = listBean.getExamQuestionRecord();
                ExamContentFragment fragment = new ExamContentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_TOTAL_NUM, questionCount);
                bundle.putInt(Constant.EXAM_NOW_NUM, index);
                LinkedHashMap<String, String> map = listBean.getExamQuestion().getExamQuestionContent().getOptions();
                // Options are rebuilt into optionList. A choice is preselected when the saved
                // answer string contains its key, so a saved answer "AC" marks keys A and C.
                if (map != null && !map.isEmpty()) {
                    ArrayList<QuestionContentEntity.EntityBean.OptionBean> optionBeans = new ArrayList<>();
                    if (examQuestionRecord.getUserAnswer() != null && !TextUtils.isEmpty(examQuestionRecord.getUserAnswer().getAnswer())) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            if (examQuestionRecord.getUserAnswer().getAnswer().contains(entry.getKey())) {
                                optionBeans.add(new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue(), true));
                            } else {
                                optionBeans.add(new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue(), false));
                            }
                        }
                    } else {
                        //遍历
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            //每个选项
                            QuestionContentEntity.EntityBean.OptionBean optionBean = new QuestionContentEntity.EntityBean.OptionBean(entry.getKey(), entry.getValue());
                            optionBeans.add(optionBean);
                        }
                    }
                    listBean.getExamQuestion().getExamQuestionContent().setOptionList(optionBeans);
                }
                // Adding to questionsList, fragments and answerList in the same step keeps
                // position lookups aligned.
                questionsList.add(listBean);
                bundle.putSerializable(Constant.EXAM_DATA, listBean);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                int type = listBean.getExamQuestion().getExamQuestionContent().getTypeValue();
                ExamAnswerBean answerBean = new ExamAnswerBean();
                answerBean.setTypeValue(String.valueOf(type));
                answerBean.setSub(new LinkedHashMap<>());
                answerBean.setSubType(new LinkedHashMap<>());
                // typeValue 0 is a compound question, whose sub-answers are keyed "1", "2", … in
                // sub with their types in subType. The bean's type field becomes "2" for compound
                // questions and "1" otherwise.
                if (type == 0) {
                    //复合题
                    if(examQuestionRecord.getUserAnswer()!=null&&examQuestionRecord.getUserAnswer().getSub()!=null){
                        // A saved compound answer replaces the fresh bean, so earlier sub-answers
                        // are kept.
                        answerBean = examQuestionRecord.getUserAnswer();
                    }
                    answerBean.setType(String.valueOf(2));
                    //给小问题进行设置答案
                    List<QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.
                            ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean> list3 = listBean.getExamQuestion().getExamQuestionContent().getSubTrunks();
                    // Saved sub-answers are pushed down to each sub-trunk, and missing ones are
                    // stored as "" so every key exists. Example: three sub-questions with only "1"
                    // saved yield sub {"1": saved, "2": "", "3": ""}.
                    for (int i = 1; i <= list3.size(); i++) {
                        if (!TextUtils.isEmpty(answerBean.getSub().get(String.valueOf(i)))) {
                            list3.get(i - 1).setUserAnswer(answerBean.getSub().get(String.valueOf(i)));
                        }else {
                            answerBean.getSub().put(String.valueOf(i),"");
                        }
                        answerBean.getSubType().put(String.valueOf(i), String.valueOf(list3.get(i - 1).getTypeValue()));
                    }
                    LinkedHashMap<String, String> linkedHashMap = answerBean.getSub();
                    // The cell starts as done and flips to not done at the first empty sub-answer.
                    ExamCardSection section = new ExamCardSection(new ExamCardEntity(index, true));
                    for(Map.Entry<String, String> entry:linkedHashMap.entrySet()) {
                        if(TextUtils.isEmpty(entry.getValue())){
                            section = new ExamCardSection(new ExamCardEntity(index, false));
                            break;
                        }
                    }
                    sections.add(section);
                } else {
                    answerBean.setType(String.valueOf(1));
                    // Single answers keep the saved string or become "", and the cell counts as
                    // done only when that string is non-empty.
                    if (examQuestionRecord.getUserAnswer() != null && !TextUtils.isEmpty(examQuestionRecord.getUserAnswer().getAnswer())) {
                        answerBean.setAnswer(examQuestionRecord.getUserAnswer().getAnswer());
                    } else {
                        answerBean.setAnswer("");
                    }
                    if (TextUtils.isEmpty(answerBean.getAnswer())) {
                        sections.add(new ExamCardSection(new ExamCardEntity(index, false)));
                    } else {
                        sections.add(new ExamCardSection(new ExamCardEntity(index, true)));
                    }
                }
                answerList.add(answerBean);
            }
        }
        // The card and pager are built only after the whole paper is processed. Until then
        // examCardPop stays null, which the click and key handlers check.
        examCardPop = new ExamCardPop(ExamBeginAcitivity.this, sections);
        examCardPop.setOnCardItemClickListener(ExamBeginAcitivity.this);
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
        examViewpager.setAdapter(adapter);
    }

    /**
     * Countdown tick for mode 1. Both time views show the remaining time (types 1 and 4 show the
     * second one), then both counters move by one second and the next tick is queued as message
     * 26. Each call queues a new tick, so any pending 26 must be removed before calling this
     * again, or two chains run and the clock moves twice as fast.
     */
    private void updateTrueExamTime(){
        examAnswerTime.setText(TimeUtils.formateDuration(answerTimeMillis));
        examTrueAnswerTime.setText(examAnswerTime.getText());
        answerTimeMillis -= 1000;
        trueAnswerTime += 1000;
        handler.sendEmptyMessageDelayed(26, 1000);
        if (answerTimeMillis <= 0) {
            handler.removeMessages(26);
            examTimeFinishPop.showPopupWindow();
        }
    }

    /**
     * Count-up tick for the other modes. Both time views show startTime, then one second is added
     * and the next tick is queued as message 25. The same rule applies: remove a pending 25 before
     * calling this again.
     */
    private void updateExamTime() {
        examAnswerTime.setText(TimeUtils.formateDuration(startTime));
        examTrueAnswerTime.setText(examAnswerTime.getText());
        startTime += 1000;
        handler.sendEmptyMessageDelayed(25, 1000);
    }

    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNormalAnswer(ExamNormalAnswerMessage examNormalAnswerMessage) {
        // position is the pager index of the fragment that answered.
        int position = examNormalAnswerMessage.position;
        int id = questionsList.get(position).getExamQuestion().getId();
        int type = questionsList.get(position).getExamQuestion().getExamQuestionContent().getTypeValue();
        String answer = examNormalAnswerMessage.answer;
        //判断是否滑动后到下一页
        if ((type == 1 || type == 3) && position < fragments.size() - 1) {
            new Handler().postDelayed(() -> examViewpager.setCurrentItem(position + 1), 100);

        }
        // An empty answer clears the card cell, and a non-empty one marks it.
        if (!TextUtils.isEmpty(answer)) {
            examCardPop.updateCard(position + 1, true);
        } else {
            examCardPop.updateCard(position + 1, false);
        }
        //给相应位置插入这个答案
        ExamAnswerBean examAnswerBean = answerList.get(position);
        examAnswerBean.setAnswer(answer);
        String answerJson = new Gson().toJson(examAnswerBean);
        Logger.i(answerJson);
        // Each change is saved at once. A paperId of 0 (no extra given and no refusal received) is
        // sent as null.
        mPresenter.saveQuestionRecord(String.valueOf(recordId), String.valueOf(id), answerJson, paperId == 0 ? null : String.valueOf(paperId));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSubAnswer(ExamSubAnswerMessage examSubAnswerMessage) {
        int position = examSubAnswerMessage.position;
        String subAnswer = examSubAnswerMessage.subAnswer;
        int subKey = examSubAnswerMessage.subKey;
        int id = questionsList.get(position).getExamQuestion().getId();
        ExamAnswerBean answerBean = answerList.get(position);
        // subKey is the 1-based sub-question number used as the map key.
        answerBean.getSub().put(String.valueOf(subKey), subAnswer);
        LinkedHashMap<String, String> linkedHashMap = answerBean.getSub();
        // The cell is marked done first, then reset to not done at the first empty sub-answer,
        // matching how showDataSuccess builds it.
        examCardPop.updateCard(position + 1, true);
        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                examCardPop.updateCard(position + 1, false);
                break;
            }
        }
        String answerStr = new Gson().toJson(answerBean);
        answerList.set(position, answerBean);
        Logger.i(answerStr);
        mPresenter.saveQuestionRecord(String.valueOf(recordId), String.valueOf(id), answerStr, paperId == 0 ? null : String.valueOf(paperId));
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // startTime goes back to 0, and every pending tick and queued message on the handler is
        // cleared, so no tick runs after teardown.
        startTime = 0;
        if(mode ==1){
            handler.removeMessages(26);
        }else if(mode == 2){
            handler.removeMessages(25);
        }
        handler.removeCallbacksAndMessages(null);
        RichText.clear(this);
        RichText.recycle();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart the timer resumes only for modes 1 and 2, for types other than 2 and 3,
        // and when none of the listed pop-ups is open. An open pop-up has already stopped the
        // timer and restarts it on dismissal.
        if (examType != 2 && examType != 3 && !examPausePop.isShowing() && !examFinishPop.isShowing()
                && !examUnFinishPop.isShowing() && !examExitPop.isShowing()) {
            if (handler != null&&mode == 1) {
                updateTrueExamTime();
            }else if(handler != null&&mode == 2){
                updateExamTime();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick chain while in the background; otherwise onRestart would start a second
        // chain beside the running one.
        if(handler!=null&&mode ==1){
            handler.removeMessages(26);
        }else if(handler != null && mode == 2){
            handler.removeMessages(25);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 802 && requestCode == REQUESTCODE) {
            // The setting counts as off when the extra is missing.
            boolean mIsShowAnswer = data.getBooleanExtra(Constant.EXAM_SHOW_ANSWER, false);
            // Nothing happens when the setting did not change.
            if (mIsShowAnswer != isShowAnswer) {
                isShowAnswer = mIsShowAnswer;
                showAnswer(isShowAnswer);
            }
        }
    }

    /**
     * Both branches push the flag to every fragment and post the shared message 101 carrying it;
     * they differ only in showing or hiding the error-correction button.
     */
    private void showAnswer(boolean isShowAnswer) {
        if (isShowAnswer) {
            examChangeAnswer.setVisibility(View.VISIBLE);
            for (Fragment fragment : fragments) {
                ((ExamContentFragment) fragment).setShowAnswer(isShowAnswer);
            }
            message.what = 101;
            message.obj = isShowAnswer;
            EventBus.getDefault().post(message);
        } else {
            examChangeAnswer.setVisibility(View.GONE);
            for (Fragment fragment : fragments) {
                ((ExamContentFragment) fragment).setShowAnswer(isShowAnswer);
            }
            message.what = 101;
            message.obj = isShowAnswer;
            EventBus.getDefault().post(message);
        }
    }

    @OnClick({R.id.exam_answer_time, R.id.exam_true_answer_time, R.id.exam_put_question, R.id.exam_setting, R.id.exam_question_card,
            R.id.exam_back, R.id.exam_change_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_answer_time:
            case R.id.exam_true_answer_time:
                // Tapping either time view toggles the pause pop.
                showPauseWindowPop();
                break;
            case R.id.exam_back:
                if (examCardPop != null) {
                    // When isExitUnFinishQuestion() is true, the timer stops and the exit pop asks
                    // first; otherwise the time spent is saved as unfinished and the screen closes
                    // at once.
                    if (examCardPop.isExitUnFinishQuestion()) {
                        if(mode == 1){
                            handler.removeMessages(26);
                        }else if(mode == 2){
                            handler.removeMessages(25);
                        }
                        examExitPop.showPopupWindow();
                        return;
                    } else {
                        if (mode == 1) {
                            // Total seconds are the earlier time plus this session, e.g. 120 + 45
                            // = 165.
                            long spendTime = examTimeMillis / 1000 + trueAnswerTime / 1000;
                            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_UN_FINISH);
                        }else{
                            long spendTime = startTime/1000;
                            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_UN_FINISH);
                        }
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.exam_change_answer:
                // Opens the error-correction screen for the question on the current page.
                int position = examViewpager.getCurrentItem();
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXAM_QUESTION_ID_KEY, questionsList.get(position).getQuestionId());
                startActivity(ErrorCorrectionActivity.class, bundle);
                break;
            case R.id.exam_put_question:
                if (examCardPop != null) {
                    //停止计时器
                    if(mode == 1){
                        handler.removeMessages(26);
                    }else if(mode == 2){
                        handler.removeMessages(25);
                    }
                    if (examCardPop.isExitUnFinishQuestion()) {
                        examUnFinishPop.showPopupWindow();
                    } else {
                        examFinishPop.showPopupWindow();
                    }
                } else {
                    showShortToast("数据请求失败,请稍后再试!");
                }
                break;
            case R.id.exam_question_card:
                if (examCardPop != null) {
                    examCardPop.showPopupWindow(view);
                }
                break;
            case R.id.exam_setting:
                if (examCardPop != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean(Constant.EXAM_SHOW_ANSWER, isShowAnswer);
                    // The result comes back through onActivityResult with REQUESTCODE.
                    startActivityForResult(ExamSettingActivity.class, bundle1, REQUESTCODE);
                } else {
                    showShortToast("数据请求失败,请稍后再试!");
                }
                break;
        }
    }

    private void showPauseWindowPop(){
        if (examPausePop.isShowing()){
            examPausePop.dismiss();
        }else {
            // Mode 1 shows the time counted in this session, not the time remaining; mode 2 shows
            // the current count-up text.
            if (mode == 1) {
                handler.removeMessages(26);
                examPausePop.setPauseTime(TimeUtils.formateDuration(trueAnswerTime));
            }else if(mode == 2){
                handler.removeMessages(25);
                examPausePop.setPauseTime(examAnswerTime.getText().toString());
            }
            examPausePop.showPopupWindow();
        }
    }
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Types 2 and 3 never restart the timer here. Otherwise mode 1 restarts the countdown
            // and every other mode the count-up.
            if (examType != 2 && examType != 3) {
                if(mode == 1){
                    updateTrueExamTime();
                }else{
                    updateExamTime();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 25:
                    updateExamTime();
                    break;
                case 26:
                    updateTrueExamTime();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with isExitUnFinishQuestion() true stops the timer and opens the exit pop.
            // Otherwise progress is saved when the paper has loaded, and the screen closes with
            // its own transition.
            if (examCardPop != null&&examCardPop.isExitUnFinishQuestion()) {
                if(mode == 1){
                    handler.removeMessages(26);
                }else if(mode == 2){
                    handler.removeMessages(25);
                }
                examExitPop.showPopupWindow();
            } else {
                if (examCardPop != null) {
                    long spendTime = mode == 1 ? examTimeMillis / 1000 + trueAnswerTime / 1000 : startTime / 1000;
                    examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_UN_FINISH);
                }
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                return super.onKeyDown(keyCode, event);
            }

        }
        // Other keys, and back while the exit pop opens, return false without calling super.
        return false;
    }

    @Override
    public void onCardItemClick(int position) {
        // Card numbers start at 1 and pager pages at 0, so card 3 opens page 2 with no scroll
        // animation.
        examViewpager.setCurrentItem(position - 1, false);
    }

    @Override
    public void onIsContinueClick(boolean isContinueAnswer) {
        // Only a choice not to continue acts here; continuing just lets the pop dismiss, which
        // restarts the timer.
        if (!isContinueAnswer) {
            if (examCardPop != null&&examCardPop.isExitUnFinishQuestion()) {
                if(mode == 1){
                    long answerSpendTime = trueAnswerTime / 1000+examTimeMillis/1000;
                    examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(answerSpendTime), Constant.EXAM_UN_FINISH);
                }else{
                    long spendTime = startTime/1000;
                    examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_UN_FINISH);
                }
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void saveExamRecordSuccess(PublicEntity entity) {
        // Status 1 just closes the screen. Otherwise the record id and exam type go to the report
        // page if marked is 2, to self-evaluation if marking is 1, and else to the review page
        // with no extras.
        if (entity.getEntity().getStatus() == 1) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.EXAM_RECORD_ID, recordId);
            bundle.putInt(Constant.EXAM_TYPE_KEY, examType);
            if (entity.getEntity().getMarked() == 2) {
                //已批改
                startActivity(ExamExerciseReportActivity.class, bundle);
            } else if (entity.getEntity().getMarking() == 1){
                startActivity(SelfEvaluationActivity.class,bundle);
            }else{
                startActivity(BackstageReviewActivity.class);
            }
        }
    }

    @Override
    public void showExamErrorData(QuestionContentEntity entity) {
        // The message is kept for onExamErrorClick, which picks the follow-up step by comparing it
        // with Constant values.
        examErrorMessage = entity.getMessage();
        if (entity.getEntity() == null) {
            examErrorPop.setErrorTitle(examErrorMessage);
        } else {
            // A refused paper comes with its id, for buying it.
            paperId = entity.getEntity().getPaperId();
            examErrorPop.setErrorTitle(examErrorMessage);
        }
        examErrorPop.showPopupWindow();
    }

    @Override
    public void onExamFinishClick() {
        // Both finish pops save the record as finished with the total seconds spent. Their
        // dismissal restarts the timer until saveExamRecordSuccess closes or leaves the screen.
        if (mode == 1) {
            long spendTime = examTimeMillis / 1000 + trueAnswerTime / 1000;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_FINISH);
        }else{
            long spendTime = startTime /1000;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_FINISH);
        }
        examFinishPop.dismiss();
    }

    @Override
    public void onExamUnFinishClick() {
        if (mode == 1) {
            long spendTime = examTimeMillis / 1000 + trueAnswerTime / 1000;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_FINISH);
        }else {
            long spendTime = startTime/1000;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_FINISH);
        }
        examUnFinishPop.dismiss();
    }

    @Override
    public void onExamExitClick() {
        // Saves the record as unfinished; closing the screen is left to saveExamRecordSuccess.
        if (mode == 1) {
            long spendTime = trueAnswerTime / 1000;
            long totalSpendTime = examTimeMillis / 1000+spendTime;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(totalSpendTime), Constant.EXAM_UN_FINISH);
        }else{
            long spendTime = startTime/1000;
            examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(spendTime), Constant.EXAM_UN_FINISH);
        }

        examExitPop.dismiss();
    }

    @Override
    public void onExamTimeFinishClick() {
        // Time-up reports the full limit in seconds, e.g. 30 minutes gives 1800.
        examBeginPresenter.saveExamRecord(String.valueOf(recordId), String.valueOf(answerTime * 60), Constant.EXAM_FINISH);
    }

    @Override
    public void onExamErrorClick() {
        // "Not bought" and "buy again" both open the order page for paperId, and "not logged in"
        // opens login; any other message just closes the screen.
        if (examErrorMessage.equals(Constant.EXAM_NO_BUY)) {
            gotoBuy();
            finish();
        } else if (examErrorMessage.equals(Constant.EXAM_BUY_AGAIN)) {
            gotoBuy();
            finish();
        } else if (examErrorMessage.equals(Constant.EXAM_NO_LOGIN)) {
            startActivity(LoginActivity.class, bundleHere);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Uses paperId: the start's extra, or the id the server sent with the refusal.
     */
    private void gotoBuy() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXAM_TRUE_ID, paperId);
        bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
        startActivity(SubmitOrderActivity.class, bundle);
    }

    @Override
    public void setAdapter() {

    }

}
