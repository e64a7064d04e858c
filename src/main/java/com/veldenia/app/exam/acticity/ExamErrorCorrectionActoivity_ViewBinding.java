/*
 * Connects ExamErrorCorrectionActoivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes the two title buttons to onViewClicked.
 * unbind undoes all of this.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.veldenia.app.R;

public class ExamErrorCorrectionActoivity_ViewBinding<T extends ExamErrorCorrectionActoivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the click listeners set in the constructor.
     */
    private View publicTitleBackView;
    private View publicTitleRightView;

    @UiThread
    public ExamErrorCorrectionActoivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the id is not in
        // the layout.
        view = Utils.findRequiredView(source, R.id.public_title_back, "field 'publicTitleBack' and method 'onViewClicked'");
        target.publicTitleBack = Utils.castView(view, R.id.public_title_back, "field 'publicTitleBack'", ImageView.class);
        publicTitleBackView = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a burst
        // of taps calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.public_title_right, "field 'publicTitleRight' and method 'onViewClicked'");
        target.publicTitleRight = Utils.castView(view, R.id.public_title_right, "field 'publicTitleRight'", ImageView.class);
        publicTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.publicTitleRel = Utils.findRequiredViewAsType(source, R.id.public_title_rel, "field 'publicTitleRel'", RelativeLayout.class);
        // The photo grid is bound without a listener. Its taps reach the activity through the
        // delegate set in initData.
        target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected here, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its references to views that are being torn
        // down.
        target.publicTitleBack = null;
        target.publicTitle = null;
        target.publicTitleRight = null;
        target.publicTitleRel = null;
        target.mPhotosSnpl = null;

        publicTitleBackView.setOnClickListener(null);
        publicTitleBackView = null;
        publicTitleRightView.setOnClickListener(null);
        publicTitleRightView = null;

        this.target = null;
    }
}
