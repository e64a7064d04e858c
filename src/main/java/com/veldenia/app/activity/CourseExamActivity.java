/*
 * Fetches the lesson's questions, builds one CourseExamContentFragment per question with its
 * number, the total, its data and a card, and shows them in a pager. Answers arrive through
 * @Subscribe handlers on the main thread. Single and multi choices go into answers by question id,
 * and composite parts go into subAnswers. handIn merges both maps into one JSON object, counts the
 * finished cards, and sends everything with the three lesson ids. The result dialog closes the
 * screen on OK.
 */
package com.veldenia.app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.CourseExamEntity;
import com.veldenia.app.exam.adapter.QuestionPagerAdapter;
import com.veldenia.app.exam.entity.ExamAnswerEntity;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamMultiOptionEntity;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.fragment.CourseExamContentFragment;
import com.veldenia.app.presenter.CourseExamPresenter;
import com.veldenia.app.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The exam of one lesson (COURSEID, CATALOG_ID, PACKCOURSE_ID): one page per question. A single
 * choice or true/false answer moves on to the next page. Handing in sends the answers to the server,
 * which scores them.
 */
public class CourseExamActivity extends BaseActivity<CourseExamPresenter, CourseExamEntity> {

    private CourseExamPresenter courseExamPresenter;
    private ViewPager examViewpager;
    /**
     * Replaced on each load; the answer handlers index it by page position.
     */
    private List<CourseExamEntity.EntityBean.QuestionMapListBean> questions = new ArrayList<>();
    /**
     * One card per question, numbered from 1; handIn counts the cards marked finished.
     */
    private final List<ExamCardEntity> cards = new ArrayList<>();
    /** Question id to the chosen option keys (or the "@"-joined blanks). */
    private final Map<Integer, String> answers = new HashMap<>();
    /** Question id of a composite question to its parts' answers by sub-question number. */
    private final Map<Integer, Map<Integer, String>> subAnswers = new HashMap<>();

    @Override
    public CourseExamPresenter getPresenter() {
        courseExamPresenter = new CourseExamPresenter(this);
        return courseExamPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_exam_stateView);
    }

    @Override
    protected void initView() {
        courseExamPresenter.attachView(this, this);
        examViewpager = findViewById(R.id.course_exam_viewpager);
        findViewById(R.id.course_exam_back).setOnClickListener(v -> finish());
        findViewById(R.id.course_exam_submit).setOnClickListener(v -> handIn());
    }

    @Override
    protected void initData() {
        showLoadingView();
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        courseExamPresenter.getCourseExam(String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0)),
                String.valueOf(getIntent().getIntExtra(Constant.CATALOG_ID, 0)),
                String.valueOf(getIntent().getIntExtra(Constant.PACKCOURSE_ID, 0)));
    }

    @Override
    public void showDataSuccess(CourseExamEntity data) {
        questions = data.getEntity().getQuestionMapList();
        cards.clear();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            ExamCardEntity card = new ExamCardEntity(i + 1, false);
            cards.add(card);
            Bundle bundle = new Bundle();
            // Page numbers given to fragments are 1-based (i + 1), while card indexes and event
            // positions are 0-based pager indexes.
            bundle.putInt(Constant.EXAM_TOTAL_NUM, questions.size());
            bundle.putInt(Constant.EXAM_NOW_NUM, i + 1);
            bundle.putSerializable(Constant.EXAM_DATA, questions.get(i));
            bundle.putSerializable(Constant.EXAM_CARD_DATA, card);
            Fragment fragment = new CourseExamContentFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        examViewpager.setAdapter(new QuestionPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /** A single choice or true/false question was answered (index: its page). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswer(ExamAnswerEntity answer) {
        // A later answer to the same question overwrites the earlier one.
        answers.put(answer.questionId, answer.getAnswers().answer);
        // Advances only when a next page exists: with 5 questions, an answer on index 3 moves to
        // index 4, and an answer on index 4 stays put.
        if (answer.index + 1 < questions.size()) {
            examViewpager.setCurrentItem(answer.index + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiAnswer(ExamMultiOptionEntity answer) {
        // Replaces the whole stored string each time, so the event must carry the full current
        // selection; this handler does not change the page.
        answers.put(answer.questionId, answer.optionsBeanCList);
    }

    /** A part of a composite question was answered (position: its page). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubAnswer(ExamSubAnswerMessage answer) {
        // Turns the pager position into the question id used as the outer key.
        int questionId = questions.get(answer.position).getId();
        Map<Integer, String> parts = subAnswers.get(questionId);
        if (parts == null) {
            parts = new HashMap<>();
            subAnswers.put(questionId, parts);
        }
        parts.put(answer.subKey, answer.subAnswer);
        // In this class, only composite parts set a card's finish flag.
        cards.get(answer.position).setFinish(true);
    }

    /** Sends the answers to be scored and shows the server's result. */
    private void handIn() {
        int answered = 0;
        for (ExamCardEntity card : cards) {
            answered += card.isFinish() ? 1 : 0;
        }
        // A copy of the single answers with the composite entries added; putAll runs second, so an
        // id present in both ends up with the composite map. Gson then writes something like
        // {"12":"AB","15":{"1":"C","2":"D"}}.
        Map<Integer, Object> all = new HashMap<>(answers);
        all.putAll(subAnswers);
        // Effectively final copy so the lambda below can read the count.
        int done = answered;
        // The callback's result supplies total, right and score; the dialog shows them alongside
        // the locally counted number of answered questions.
        courseExamPresenter.saveCourseExam(String.valueOf(getIntent().getIntExtra(Constant.COURSEID, 0)),
                String.valueOf(getIntent().getIntExtra(Constant.CATALOG_ID, 0)),
                String.valueOf(getIntent().getIntExtra(Constant.PACKCOURSE_ID, 0)), new Gson().toJson(all),
                result -> new AlertDialog.Builder(this)
                        .setTitle("答题结果")
                        .setMessage("共" + result.getTotal() + "题,已答" + done + "题,答对" + result.getRight() + "题,得分" + result.getScore())
                        .setPositiveButton("确定", (dialog, which) -> finish())
                        .show());
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
