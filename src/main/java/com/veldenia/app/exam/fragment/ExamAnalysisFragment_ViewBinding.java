/*
 * Binds the exam analysis fragment's nineteen views from its inflated layout onto the fragment's
 * fields, and clears them again. The constructor looks up each view by id in source and casts it
 * to the field's type. unbind sets the same fields to null and drops the target, so it can succeed
 * only once. Construct a binding only after the layout has been inflated, and call unbind at most
 * once for each binding.
 */
package com.veldenia.app.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * T lets a subclass of the fragment reuse these bindings. The fields are assigned directly from
 * this class, so the fragment must declare them with at least package visibility, not private.
 */
public class ExamAnalysisFragment_ViewBinding<T extends ExamAnalysisFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value here means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws when source has no view with that id or the view
   * has another class. The quoted field text goes into that exception's message, so a single
   * missing id in the layout fails the whole binding.
   */
  @UiThread
  public ExamAnalysisFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.analysisQuestionIndex = Utils.findRequiredViewAsType(source, R.id.analysis_question_index, "field 'analysisQuestionIndex'", TextView.class);
    target.analysisTotalquestionCount = Utils.findRequiredViewAsType(source, R.id.analysis_totalquestionCount, "field 'analysisTotalquestionCount'", TextView.class);
    target.analysisTypeName = Utils.findRequiredViewAsType(source, R.id.analysis_typeName, "field 'analysisTypeName'", TextView.class);
    target.analysisQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.analysis_question_content_tv, "field 'analysisQuestionContentTv'", TextView.class);
    target.examIsRight = Utils.findRequiredViewAsType(source, R.id.exam_is_right, "field 'examIsRight'", ImageView.class);
    target.examYourIsRight = Utils.findRequiredViewAsType(source, R.id.exam_your_is_right, "field 'examYourIsRight'", ImageView.class);
    target.examRightAnswer = Utils.findRequiredViewAsType(source, R.id.exam_right_answer, "field 'examRightAnswer'", TextView.class);
    target.examRightAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_right_answer_ll, "field 'examRightAnswerLl'", LinearLayout.class);
    target.examYourAnswer = Utils.findRequiredViewAsType(source, R.id.exam_your_answer, "field 'examYourAnswer'", TextView.class);
    target.examYourAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_your_answer_ll, "field 'examYourAnswerLl'", LinearLayout.class);
    target.analysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'analysisContent'", TextView.class);
    target.examPointTitle = Utils.findRequiredViewAsType(source, R.id.exam_point_title, "field 'examPointTitle'", TextView.class);
    target.examPointContent = Utils.findRequiredViewAsType(source, R.id.exam_point_content, "field 'examPointContent'", TextView.class);
    target.examScoreTrunk = Utils.findRequiredViewAsType(source, R.id.exam_score_trunk, "field 'examScoreTrunk'", TextView.class);
    target.examScoreUser = Utils.findRequiredViewAsType(source, R.id.exam_score_user, "field 'examScoreUser'", EditText.class);
    target.analysisRecyclerView = Utils.findRequiredViewAsType(source, R.id.analysis_recyclerView, "field 'analysisRecyclerView'", RecyclerView.class);
    target.analysisAnswerTypeLayout = Utils.findRequiredViewAsType(source, R.id.analysis_answerType_layout, "field 'analysisAnswerTypeLayout'", ScrollView.class);
    target.userInputScore = Utils.findRequiredViewAsType(source, R.id.user_input_score, "field 'userInputScore'", LinearLayout.class);
    target.analysisContentToolBar = Utils.findRequiredViewAsType(source, R.id.analysis_content_toolBar, "field 'analysisContentToolBar'", Toolbar.class);
  }

  /**
   * A subclass that binds more fields clears its own and must also call this method. A second call
   * throws IllegalStateException rather than passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null lets the fragment release its old view tree while the fragment
    // object stays alive. Any field left out here would keep those views reachable.
    target.analysisQuestionIndex = null;
    target.analysisTotalquestionCount = null;
    target.analysisTypeName = null;
    target.analysisQuestionContentTv = null;
    target.examIsRight = null;
    target.examYourIsRight = null;
    target.examRightAnswer = null;
    target.examRightAnswerLl = null;
    target.examYourAnswer = null;
    target.examYourAnswerLl = null;
    target.analysisContent = null;
    target.examPointTitle = null;
    target.examPointContent = null;
    target.examScoreTrunk = null;
    target.examScoreUser = null;
    target.analysisRecyclerView = null;
    target.analysisAnswerTypeLayout = null;
    target.userInputScore = null;
    target.analysisContentToolBar = null;

    // This is cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
