/*
 * Wires the topic publishing screen's views. The constructor looks up the title, content and photo
 * grid by id, checks their types and stores them in the activity's fields. It then puts debouncing
 * click listeners on the back and send views that both call onViewClicked. unbind reverses all of
 * this, and a second call fails.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class PublishTopicActivity_ViewBinding<T extends PublishTopicActivity> implements Unbinder {
  protected T target;

  private View view2132489502;

  private View view2132424420;

  @UiThread
  public PublishTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.publishTopicTitle = Utils.findRequiredViewAsType(source, R.id.publish_topic_title, "field 'publishTopicTitle'", EditText.class);
    target.publishTopicContent = Utils.findRequiredViewAsType(source, R.id.publish_topic_content, "field 'publishTopicContent'", EditText.class);
    target.publishTopicPhotos = Utils.findRequiredViewAsType(source, R.id.publish_topic_photos, "field 'publishTopicPhotos'", BGASortableNinePhotoLayout.class);
    // Both click views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.publish_topic_back, "method 'onViewClicked'");
    view2132489502 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been let
    // through, so a quick double tap on send calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_topic_send, "method 'onViewClicked'");
    view2132424420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishTopicTitle = null;
    target.publishTopicContent = null;
    target.publishTopicPhotos = null;

    // Clearing the listeners and dropping the view references leaves no listener pointing back at
    // the activity.
    view2132489502.setOnClickListener(null);
    view2132489502 = null;
    view2132424420.setOnClickListener(null);
    view2132424420 = null;

    this.target = null;
  }
}
