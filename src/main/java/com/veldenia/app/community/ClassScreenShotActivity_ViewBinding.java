/*
 * Binds ClassScreenShotActivity's ten view fields to views under a source view and nulls them on
 * unbind. Each lookup names its field in the failure message, so a missing id or a mismatched view
 * class stops construction and reports which field it was. unbind clears the same ten fields and
 * then the target reference.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

public class ClassScreenShotActivity_ViewBinding<T extends ClassScreenShotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassScreenShotActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classDetailBack = Utils.findRequiredViewAsType(source, R.id.screen_back, "field 'classDetailBack'", ImageView.class);
    target.screenQR = Utils.findRequiredViewAsType(source, R.id.screen_QR, "field 'screenQR'", ImageView.class);
    // screen_layout must really be a ScrollView, because the activity passes this field to
    // getScrollViewBitmap to render the saved image.
    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screenLayout'", ScrollView.class);
    target.screenTopicTitle = Utils.findRequiredViewAsType(source, R.id.screen_topic_title, "field 'screenTopicTitle'", TextView.class);
    target.saveScreenShot = Utils.findRequiredViewAsType(source, R.id.save_screen_shot, "field 'saveScreenShot'", TextView.class);
    target.saveScreenShare = Utils.findRequiredViewAsType(source, R.id.save_screen_share, "field 'saveScreenShare'", TextView.class);
    target.screenTopicUserName = Utils.findRequiredViewAsType(source, R.id.screen_topic_user_name, "field 'screenTopicUserName'", TextView.class);
    target.screenTopicInfo = Utils.findRequiredViewAsType(source, R.id.screen_topic_info, "field 'screenTopicInfo'", TextView.class);
    // The id has a double underscore, matching the @BindView on the activity's screenTopicContent
    // field.
    target.screenTopicContent = Utils.findRequiredViewAsType(source, R.id.screen_topic__content, "field 'screenTopicContent'", TextView.class);
    target.screenTopicIcon = Utils.findRequiredViewAsType(source, R.id.screen_topic_icon, "field 'screenTopicIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // With target already null the bindings are gone, so a second unbind throws instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classDetailBack = null;
    target.screenQR = null;
    target.screenLayout = null;
    target.screenTopicTitle = null;
    target.saveScreenShot = null;
    target.saveScreenShare = null;
    target.screenTopicUserName = null;
    target.screenTopicInfo = null;
    target.screenTopicContent = null;
    target.screenTopicIcon = null;

    // Dropping the target last is what lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
