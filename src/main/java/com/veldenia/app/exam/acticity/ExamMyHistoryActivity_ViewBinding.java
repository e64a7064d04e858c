/*
 * Connects ExamMyHistoryActivity's annotated fields and click handlers to views found under
 * source. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it into target. It then attaches debouncing click listeners: the back view calls
 * onViewClicked() with no argument, while the type and order layouts call onViewClicked(View) so
 * the activity can switch on the clicked id. unbind undoes all of this, and a second call throws
 * IllegalStateException.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;

public class ExamMyHistoryActivity_ViewBinding<T extends ExamMyHistoryActivity> implements Unbinder {
    /**
     * Activity being bound. It stays set until unbind, and null means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * This and the next two fields keep the three clickable views so that unbind can detach their
     * listeners.
     */
    private View view2131297011;

    private View view2131297026;

    private View view2131297018;

    @UiThread
    public ExamMyHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, if the id is not found
        // under source or the view has a different type.
        target.examHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_history_recyclerView, "field 'examHistoryRecyclerView'", RecyclerView.class);
        target.examHistoryRefresh = Utils.findRequiredViewAsType(source, R.id.exam_history_refresh, "field 'examHistoryRefresh'", BGARefreshLayout.class);
        target.examHistoryTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_history_type_tv, "field 'examHistoryTypeTv'", TextView.class);
        target.examHistoryTypeImg = Utils.findRequiredViewAsType(source, R.id.exam_history_type_img, "field 'examHistoryTypeImg'", ImageView.class);
        target.examHistoryOrderTv = Utils.findRequiredViewAsType(source, R.id.exam_history_order_tv, "field 'examHistoryOrderTv'", TextView.class);
        target.examHistoryOrderArrow = Utils.findRequiredViewAsType(source, R.id.exam_history_order_arrow, "field 'examHistoryOrderArrow'", ImageView.class);
        target.examHistoryTitleBottomLine = Utils.findRequiredView(source, R.id.exam_history_title_bottom_line, "field 'examHistoryTitleBottomLine'");
        view = Utils.findRequiredView(source, R.id.exam_history_back, "method 'onViewClicked'");
        view2131297011 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_type_layout, "method 'onViewClicked'");
        view2131297026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_order_layout, "method 'onViewClicked'");
        view2131297018 = view;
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
        // Reads the target into a local before the null check; a null target means unbind already
        // ran.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examHistoryRecyclerView = null;
        target.examHistoryRefresh = null;
        target.examHistoryTypeTv = null;
        target.examHistoryTypeImg = null;
        target.examHistoryOrderTv = null;
        target.examHistoryOrderArrow = null;
        target.examHistoryTitleBottomLine = null;

        // Removing the listeners drops their references to the activity, then the held views are
        // released.
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131297026.setOnClickListener(null);
        view2131297026 = null;
        view2131297018.setOnClickListener(null);
        view2131297018 = null;

        this.target = null;
    }
}
