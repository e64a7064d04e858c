/*
 * Attaches a QuestionDetailActivity to its layout. Nine views go into the activity's fields. Three
 * of them, back, like and comment, also get a debounced listener that hands the tapped view to
 * onViewClicked(View). Those three are kept in private fields as well, so unbind() can detach
 * exactly the listeners it set. unbind() nulls the activity fields, removes the listeners and
 * clears target; a second call throws.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

/**
 * Binds QuestionDetailActivity's list, refresh layout and bottom bar; back, comment and like go to onViewClicked(View).
 */
public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  /**
   * Null after unbind(); the check at the start of unbind() relies on it.
   */
  protected T target;

  private View questionDetailBackView;

  private View questionDetailCommentView;

  private View questionDetailLikeView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once as a plain View. castView
    // then checks its type and assigns it to the field, and the same untyped View gets the
    // listener. A type mismatch throws, naming the quoted field.
    view = Utils.findRequiredView(source, R.id.question_detail_back, "field 'questionDetailBack' and method 'onViewClicked'");
    target.questionDetailBack = Utils.castView(view, R.id.question_detail_back, "field 'questionDetailBack'", ImageView.class);
    questionDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views: typed lookups with no listener, so taps on them do nothing here.
    target.questionDetailIslike = Utils.findRequiredViewAsType(source, R.id.question_detail_islike, "field 'questionDetailIslike'", TextView.class);
    target.questionDetailCommentNum = Utils.findRequiredViewAsType(source, R.id.question_detail_commentNum, "field 'questionDetailCommentNum'", TextView.class);
    target.questionDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_detail_recyclerView, "field 'questionDetailRecyclerView'", RecyclerView.class);
    target.questionDetailRefresh = Utils.findRequiredViewAsType(source, R.id.question_detail_refresh, "field 'questionDetailRefresh'", BGARefreshLayout.class);
    target.questionDetailBotoomBtn = Utils.findRequiredViewAsType(source, R.id.question_detail_botoom_btn, "field 'questionDetailBotoomBtn'", LinearLayout.class);
    // The like row takes the tap, while questionDetailLikeImg and questionDetailIslike are bound
    // only as fields for the activity to update.
    view = Utils.findRequiredView(source, R.id.question_detail_like, "field 'questionDetailLike' and method 'onViewClicked'");
    target.questionDetailLike = Utils.castView(view, R.id.question_detail_like, "field 'questionDetailLike'", LinearLayout.class);
    questionDetailLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_detail_comment, "field 'questionDetailComment' and method 'onViewClicked'");
    target.questionDetailComment = Utils.castView(view, R.id.question_detail_comment, "field 'questionDetailComment'", LinearLayout.class);
    questionDetailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.questionDetailLikeImg = Utils.findRequiredViewAsType(source, R.id.question_detail_like_img, "field 'questionDetailLikeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionDetailBack = null;
    target.questionDetailIslike = null;
    target.questionDetailCommentNum = null;
    target.questionDetailRecyclerView = null;
    target.questionDetailRefresh = null;
    target.questionDetailBotoomBtn = null;
    target.questionDetailLike = null;
    target.questionDetailComment = null;
    target.questionDetailLikeImg = null;

    // Listeners are removed through the saved row references, not through the activity fields
    // nulled just above. That is why the three clickable rows are stored twice.
    questionDetailBackView.setOnClickListener(null);
    questionDetailBackView = null;
    questionDetailCommentView.setOnClickListener(null);
    questionDetailCommentView = null;
    questionDetailLikeView.setOnClickListener(null);
    questionDetailLikeView = null;

    this.target = null;
  }
}
