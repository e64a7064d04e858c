/*
 * Binds the four views of ExamFreeTestPaperNextActivity's layout into its fields and routes taps
 * on freedom_back and freedom_begin_exam to onViewClicked, which tells them apart by view id. Both
 * listeners debounce rapid repeat taps. unbind nulls the fields, removes both listeners and clears
 * the target, so a second call throws IllegalStateException.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ExamFreeTestPaperNextActivity_ViewBinding<T extends ExamFreeTestPaperNextActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the two clickable views so unbind can detach their listeners.
     */
    private View view2131297222;

    private View view2131297223;

    /**
     * Must run on the UI thread; each required lookup throws if the id is missing under source or
     * the view has the wrong type.
     */
    @UiThread
    public ExamFreeTestPaperNextActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.freeExamRecyclerView = Utils.findRequiredViewAsType(source, R.id.free_exam_RecyclerView, "field 'freeExamRecyclerView'", RecyclerView.class);
        target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
        target.examTotalNumSeek = Utils.findRequiredViewAsType(source, R.id.exam_totalNum_seek, "field 'examTotalNumSeek'", SeekBar.class);
        target.freeCardView = Utils.findRequiredViewAsType(source, R.id.free_card_view, "field 'freeCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
        view2131297222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.freedom_begin_exam, "method 'onViewClicked'");
        view2131297223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.freeExamRecyclerView = null;
        target.examTotalNum = null;
        target.examTotalNumSeek = null;
        target.freeCardView = null;

        // Listeners are removed first because they capture target; dropping only the references
        // would leave the activity reachable from views that live on.
        view2131297222.setOnClickListener(null);
        view2131297222 = null;
        view2131297223.setOnClickListener(null);
        view2131297223 = null;

        this.target = null;
    }
}
