/*
 * Binds the exam content fragment's seventeen views onto its fields and clears them again, in the
 * same way as the analysis binding. The constructor looks up and casts each view by id in the
 * inflated source. unbind nulls the same fields and then the target, so a second unbind throws.
 * Construct only after inflation, and unbind only once.
 */
package com.veldenia.app.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldenia.app.R;

/**
 * The generic target lets subclasses of the fragment use this binding. The fields are written
 * directly, so the fragment cannot declare them private.
 */
public class ExamContentFragment_ViewBinding<T extends ExamContentFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each required lookup throws when the id is absent from source or
   * the view has another class, and the message names the field.
   */
  @UiThread
  public ExamContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.examQuestionIndex = Utils.findRequiredViewAsType(source, R.id.exam_question_index, "field 'examQuestionIndex'", TextView.class);
    target.examTotalquestionCount = Utils.findRequiredViewAsType(source, R.id.exam_totalquestionCount, "field 'examTotalquestionCount'", TextView.class);
    target.examTypeName = Utils.findRequiredViewAsType(source, R.id.exam_typeName, "field 'examTypeName'", TextView.class);
    target.examOptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_option_recyclerView, "field 'examOptionRecyclerView'", RecyclerView.class);
    target.examQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.exam_question_content_tv, "field 'examQuestionContentTv'", TextView.class);
    target.examSplitviewRl = Utils.findRequiredViewAsType(source, R.id.exam_splitview_rl, "field 'examSplitviewRl'", RelativeLayout.class);
    // Two field names differ from their ids here: answerAnalysisContent reads
    // R.id.analysis_content, and answerExamPointContent reads R.id.exam_point_content. The
    // analysis binding also requires these ids, so both layouts must contain them.
    target.answerAnalysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'answerAnalysisContent'", TextView.class);
    target.answerExamPointContent = Utils.findRequiredViewAsType(source, R.id.exam_point_content, "field 'answerExamPointContent'", TextView.class);
    target.examAnswerLayout = Utils.findRequiredViewAsType(source, R.id.exam_answer_layout, "field 'examAnswerLayout'", LinearLayout.class);
    target.examAnswerEdit = Utils.findRequiredViewAsType(source, R.id.exam_answer_edit, "field 'examAnswerEdit'", EditText.class);
    target.examRightAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_right_answer_ll, "field 'examRightAnswerLl'", LinearLayout.class);
    target.examRightAnswer = Utils.findRequiredViewAsType(source, R.id.exam_right_answer, "field 'examRightAnswer'", TextView.class);
    target.examIsRight = Utils.findRequiredViewAsType(source, R.id.exam_is_right, "field 'examIsRight'", ImageView.class);
    target.examYourAnswerLl = Utils.findRequiredViewAsType(source, R.id.exam_your_answer_ll, "field 'examYourAnswerLl'", LinearLayout.class);
    target.examYourAnswer = Utils.findRequiredViewAsType(source, R.id.exam_your_answer, "field 'examYourAnswer'", TextView.class);
    target.examYourIsRight = Utils.findRequiredViewAsType(source, R.id.exam_your_is_right, "field 'examYourIsRight'", ImageView.class);
    target.examSubQuestionRecyclerview = Utils.findRequiredViewAsType(source, R.id.exam_sub_question_recyclerview, "field 'examSubQuestionRecyclerview'", RecyclerView.class);
  }

  /**
   * Subclasses that add bindings must call this method. A call after the bindings are cleared
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment drop its old views while the fragment itself
    // lives on. A field skipped here keeps its view reachable.
    target.examQuestionIndex = null;
    target.examTotalquestionCount = null;
    target.examTypeName = null;
    target.examOptionRecyclerView = null;
    target.examQuestionContentTv = null;
    target.examSplitviewRl = null;
    target.answerAnalysisContent = null;
    target.answerExamPointContent = null;
    target.examAnswerLayout = null;
    target.examAnswerEdit = null;
    target.examRightAnswerLl = null;
    target.examRightAnswer = null;
    target.examIsRight = null;
    target.examYourAnswerLl = null;
    target.examYourAnswer = null;
    target.examYourIsRight = null;
    target.examSubQuestionRecyclerview = null;

    // This is reset last, so the guard above rejects any repeated unbind.
    this.target = null;
  }
}
