/*
 * Connects ExamPhotoActivity's pager and back-button fields and its back click handler to views
 * found under source. The back view is looked up once, cast to ImageView for the field, and given
 * a debouncing listener that calls onViewClicked. unbind nulls both fields, removes the listener
 * and clears the target; a second call throws IllegalStateException.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ExamPhotoActivity_ViewBinding<T extends ExamPhotoActivity> implements Unbinder {
    protected T target;

    private View view2131297841;

    @UiThread
    public ExamPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.photoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", ViewPager.class);
        // One lookup serves both the field and the click binding; castView throws if the view is
        // not an ImageView.
        view = Utils.findRequiredView(source, R.id.photo_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.photo_back, "field 'back'", ImageView.class);
        view2131297841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoPager = null;
        target.back = null;

        view2131297841.setOnClickListener(null);
        view2131297841 = null;

        this.target = null;
    }
}
