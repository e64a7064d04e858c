/*
 * Connects ClassDetailsActivity's eight bound view fields to views in a given source view. The
 * constructor looks up each id and casts the view to the field's type, failing with the quoted
 * field name when a view is missing or of the wrong type. unbind sets each field and the stored
 * target back to null.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

public class ClassDetailsActivity_ViewBinding<T extends ClassDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here is how unbind tells that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public ClassDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classDetailBack = Utils.findRequiredViewAsType(source, R.id.class_detail_back, "field 'classDetailBack'", ImageView.class);
    target.classDetailShare = Utils.findRequiredViewAsType(source, R.id.class_detail_share, "field 'classDetailShare'", ImageView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    target.classDetailAvatar = Utils.findRequiredViewAsType(source, R.id.class_detail_avatar, "field 'classDetailAvatar'", SimpleDraweeView.class);
    target.classDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.class_details_refresh, "field 'classDetailsRefresh'", BGARefreshLayout.class);
    target.classDetailsListView = Utils.findRequiredViewAsType(source, R.id.class_details_list, "field 'classDetailsListView'", RecyclerView.class);
    target.addClass = Utils.findRequiredViewAsType(source, R.id.add_class, "field 'addClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classDetailBack = null;
    target.classDetailShare = null;
    target.addImg = null;
    target.addTv = null;
    target.classDetailAvatar = null;
    target.classDetailsRefresh = null;
    target.classDetailsListView = null;
    target.addClass = null;

    // Dropping the reference also makes any later unbind call fail instead of silently doing
    // nothing.
    this.target = null;
  }
}
