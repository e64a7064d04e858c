/*
 * Popup built on BasePopupWindow, with its layout supplied by onCreatePopupView. The constructor
 * looks up the reason group and detail field and wires both buttons to onClick. Cancel only closes
 * the popup. Submit needs a checked reason, reads that button's label, and passes it with the
 * trimmed detail to the listener. The popup stays open until the listener closes it.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldenia.app.R;
import com.veldenia.app.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Report form for a topic: one reason from a list and an optional description. Submitting hands
 * both to OnReportClickListener, which closes the popup.
 */
public class ReportPop extends BasePopupWindow implements View.OnClickListener {
    private final RadioGroup reasonGroup;
    private final EditText detailEdit;
    private OnReportClickListener onReportClickListener;

    public ReportPop(Context context) {
        super(context);
        // These lookups come after super(context), so they search the layout returned by
        // onCreatePopupView.
        reasonGroup = (RadioGroup) findViewById(R.id.report_reason_group);
        detailEdit = (EditText) findViewById(R.id.report_detail);
        findViewById(R.id.report_cancel).setOnClickListener(this);
        findViewById(R.id.report_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_cancel:
                dismiss();
                break;
            case R.id.report_submit:
                int checkedId = reasonGroup.getCheckedRadioButtonId();
                // With no reason checked, a toast appears and nothing is sent. The detail, by
                // contrast, may be empty.
                if (checkedId == View.NO_ID) {
                    ToastUtil.showShort("请选择举报原因");
                } else {
                    // The reason sent is the button's visible text, not its id.
                    String reason = ((RadioButton) reasonGroup.findViewById(checkedId)).getText().toString();
                    // The listener is called unchecked, so it must be set before submit is tapped.
                    onReportClickListener.onReportClick(reason, detailEdit.getText().toString().trim());
                }
                break;
        }
    }

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    public interface OnReportClickListener {
        void onReportClick(String reason, String detail);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_report);
    }

    @Override
    public View initAnimaView() {
        // The show animation runs on the content view rather than the whole popup.
        return findViewById(R.id.report_content);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        // Uses the base class's default scale animation.
        return getDefaultScaleAnimation();
    }
}
