/*
 * Binds the views of ExamFreeTestPaperActivity's layout into that activity's fields and sends taps
 * on ten views to its single onViewClicked method, using ButterKnife's Unbinder contract. The
 * constructor finds each view under the source view. It assigns the typed fields and installs a
 * DebouncingOnClickListener on each clickable view. It also keeps its own reference to every
 * clickable view, so unbind can remove their listeners later. unbind is meant to run once after
 * binding: it nulls the activity's fields, detaches the listeners and drops the target, so a
 * second call throws.
 */
package com.veldenia.app.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldenia.app.R;

public class ExamFreeTestPaperActivity_ViewBinding<T extends ExamFreeTestPaperActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each of these View fields holds one clickable view found in the constructor, kept only so
     * unbind can clear its listener and release it.
     */
    private View view2131297224;

    private View view2131297222;

    private View view2131298462;

    private View view2131297227;

    private View view2131297229;

    private View view2131297231;

    private View view2131297961;

    private View view2131297959;

    private View view2131297904;

    private View view2131298460;

    /**
     * Must run on the UI thread. Every lookup is required, so Utils throws if an id is absent
     * under source or the view is not the requested type; the quoted string names the field or
     * method for that error message.
     */
    @UiThread
    public ExamFreeTestPaperActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as a temporary for each clickable view before it is stored in its own field.
        View view;
        target.freeExamName = Utils.findRequiredViewAsType(source, R.id.free_exam_name, "field 'freeExamName'", EditText.class);
        target.fromError = Utils.findRequiredViewAsType(source, R.id.from_error, "field 'fromError'", CheckBox.class);
        target.fromNeverDo = Utils.findRequiredViewAsType(source, R.id.from_never_do, "field 'fromNeverDo'", CheckBox.class);
        target.fromNothing = Utils.findRequiredViewAsType(source, R.id.from_nothing, "field 'fromNothing'", CheckBox.class);
        target.freeExamTime = Utils.findRequiredViewAsType(source, R.id.free_exam_time, "field 'freeExamTime'", EditText.class);
        target.questionTypeUnlimit = Utils.findRequiredViewAsType(source, R.id.question_type_unlimit, "field 'questionTypeUnlimit'", CheckBox.class);
        target.questionTypeRandom = Utils.findRequiredViewAsType(source, R.id.question_type_random, "field 'questionTypeRandom'", CheckBox.class);
        target.questionCustom = Utils.findRequiredViewAsType(source, R.id.question_custom, "field 'questionCustom'", CheckBox.class);
        // freedom_next_step is both a field and a click target, so it is looked up once and then
        // cast to TextView, letting one lookup serve both.
        view = Utils.findRequiredView(source, R.id.freedom_next_step, "field 'freedomNextStep' and method 'onViewClicked'");
        target.freedomNextStep = Utils.castView(view, R.id.freedom_next_step, "field 'freedomNextStep'", TextView.class);
        view2131297224 = view;
        // A debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userSubjectName = Utils.findRequiredViewAsType(source, R.id.user_subject_name, "field 'userSubjectName'", TextView.class);
        target.userProgramName = Utils.findRequiredViewAsType(source, R.id.user_program_name, "field 'userProgramName'", TextView.class);
        // Back and the *_ll rows get a click listener but no field on the activity; all ten
        // listeners call the same onViewClicked, which must tell them apart by the id of p0.
        view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
        view2131297222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The row containers are the click targets, while their CheckBox children are bound
        // separately above as fields.
        view = Utils.findRequiredView(source, R.id.from_error_ll, "method 'onViewClicked'");
        view2131297227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_never_do_ll, "method 'onViewClicked'");
        view2131297229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_nothing_ll, "method 'onViewClicked'");
        view2131297231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_unlimit_ll, "method 'onViewClicked'");
        view2131297961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_type_random_ll, "method 'onViewClicked'");
        view2131297959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_custom_ll, "method 'onViewClicked'");
        view2131297904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_subject_ll, "method 'onViewClicked'");
        view2131298462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_program_ll, "method 'onViewClicked'");
        view2131298460 = view;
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
        // Works on a local copy so the null check and the field clearing use the same reference.
        T target = this.target;
        // Guards against a second unbind, after this.target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.freeExamName = null;
        target.fromError = null;
        target.fromNeverDo = null;
        target.fromNothing = null;
        target.freeExamTime = null;
        target.questionTypeUnlimit = null;
        target.questionTypeRandom = null;
        target.questionCustom = null;
        target.freedomNextStep = null;
        target.userSubjectName = null;
        target.userProgramName = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and a view that outlives the binding would otherwise keep the
        // activity reachable.
        view2131297224.setOnClickListener(null);
        view2131297224 = null;
        view2131297222.setOnClickListener(null);
        view2131297222 = null;
        view2131297227.setOnClickListener(null);
        view2131297227 = null;
        view2131297229.setOnClickListener(null);
        view2131297229 = null;
        view2131297231.setOnClickListener(null);
        view2131297231 = null;
        view2131297961.setOnClickListener(null);
        view2131297961 = null;
        view2131297959.setOnClickListener(null);
        view2131297959 = null;
        view2131297904.setOnClickListener(null);
        view2131297904 = null;
        view2131298462.setOnClickListener(null);
        view2131298462 = null;
        view2131298460.setOnClickListener(null);
        view2131298460 = null;

        // Cleared last, so any later unbind hits the guard above.
        this.target = null;
    }
}
