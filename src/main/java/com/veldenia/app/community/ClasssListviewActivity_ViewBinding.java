/*
 * Looks up the list, the refresh layout and the toolbar under the source view, casts each to its
 * declared class and stores it on the activity. unbind nulls those three fields and then the
 * target. A missing or mistyped view fails during construction, and a second unbind throws.
 */
package com.veldenia.app.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;
import com.veldenia.app.widget.SimpleToolbar;

public class ClasssListviewActivity_ViewBinding<T extends ClasssListviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClasssListviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classListview = Utils.findRequiredViewAsType(source, R.id.classListview, "field 'classListview'", RecyclerView.class);
    target.classlistviewRefresh = Utils.findRequiredViewAsType(source, R.id.classlistview_refresh, "field 'classlistviewRefresh'", BGARefreshLayout.class);
    // The toolbar id is classListviewToolbar, while the field is simpleToolbar.
    target.simpleToolbar = Utils.findRequiredViewAsType(source, R.id.classListviewToolbar, "field 'simpleToolbar'", SimpleToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classListview = null;
    target.classlistviewRefresh = null;
    target.simpleToolbar = null;

    this.target = null;
  }
}
