/*
 * Sets up click handling for ExamErrorTestActivity. Each of four required views gets a debounced
 * listener that calls onViewClicked, and unbind removes those listeners again. No activity fields
 * are filled, since the activity declares only click targets.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ExamErrorTestActivity_ViewBinding<T extends ExamErrorTestActivity> implements Unbinder {
    protected T target;

    /**
     * References kept solely so unbind can clear the listeners.
     */
    private View examErrorTestBackView;
    private View errorSortView;
    private View errorRandomView;
    private View errorHighFrequencyView;

    @UiThread
    public ExamErrorTestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming onViewClicked if this id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.exam_error_test_back, "method 'onViewClicked'");
        examErrorTestBackView = view;
        // Ignores further clicks until its posted reset runs, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_sort, "method 'onViewClicked'");
        errorSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_random, "method 'onViewClicked'");
        errorRandomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_high_frequency, "method 'onViewClicked'");
        errorHighFrequencyView = view;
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
        // Calling unbind twice fails here, because target becomes null only at the end of the
        // first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        examErrorTestBackView.setOnClickListener(null);
        examErrorTestBackView = null;
        errorSortView.setOnClickListener(null);
        errorSortView = null;
        errorRandomView.setOnClickListener(null);
        errorRandomView = null;
        errorHighFrequencyView.setOnClickListener(null);
        errorHighFrequencyView = null;

        this.target = null;
    }
}
