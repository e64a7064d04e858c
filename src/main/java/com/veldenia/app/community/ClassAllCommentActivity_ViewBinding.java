/*
 * Binds the six views that ClassAllCommentActivity declares with @BindView. The constructor finds
 * each one by id under the given root view and assigns it to the activity's field, and unbind sets
 * those fields back to null. Binding must happen before the activity uses the fields, and unbind
 * can run only once.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.widget.CommentListTextView;

public class ClassAllCommentActivity_ViewBinding<T extends ClassAllCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassAllCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.topicCommentUserAvatar = Utils.findRequiredViewAsType(source, R.id.topic_comment_userAvatar, "field 'topicCommentUserAvatar'", SimpleDraweeView.class);
    target.topicCommentUserName = Utils.findRequiredViewAsType(source, R.id.topic_comment_userName, "field 'topicCommentUserName'", TextView.class);
    target.topicCommentDate = Utils.findRequiredViewAsType(source, R.id.topic_comment_date, "field 'topicCommentDate'", TextView.class);
    target.topicCommentContent = Utils.findRequiredViewAsType(source, R.id.topic_comment_content, "field 'topicCommentContent'", TextView.class);
    target.itemTopicCommentListView = Utils.findRequiredViewAsType(source, R.id.item_topic_comment_list_view, "field 'itemTopicCommentListView'", CommentListTextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicCommentUserAvatar = null;
    target.topicCommentUserName = null;
    target.topicCommentDate = null;
    target.topicCommentContent = null;
    target.itemTopicCommentListView = null;
    target.back = null;

    // Clearing the target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
