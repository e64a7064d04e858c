/*
 * Shows a yes/no confirmation popup that can also be closed by the back key or a touch outside it.
 * Only the yes button calls the caller's listener. The view is inflated during the super
 * constructor, so bindEvent can wire both buttons right after.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class BindingPop extends BasePopupWindow implements View.OnClickListener{
    private View groupView;

    public BindingPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    private void bindEvent() {
        if (groupView != null){
            groupView.findViewById(R.id.exit_no).setOnClickListener(this);
            groupView.findViewById(R.id.exit_yes).setOnClickListener(this);
        }
    }

    @Override
    public View getClickToDismissView() {
        // No click-to-dismiss view is given, so closing relies on the buttons and on the back
        // press and outside touch enabled in the constructor.
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_binding, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }
    private OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_no:
                dismiss();
                break;
            case R.id.exit_yes:
                // The listener must be set before yes is tapped. It runs before the popup is
                // dismissed.
                onConfirmClickListener.onConfirmClick();
                dismiss();
                break;
        }
    }
}
