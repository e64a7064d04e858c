/*
 * Shows an update prompt with a message and reports the user's yes or no through a listener, while
 * the close button only dismisses. The view is inflated in onCreatePopupView during the super
 * constructor, and bindEvent then fills in the message and wires the three buttons.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class AppUpdatePop extends BasePopupWindow implements View.OnClickListener{
    private View appUpView;
    /**
     * Set by bindEvent. setUpdateMsg writes to it and replaces the message given to the
     * constructor.
     */
    private TextView updateMsgTv;

    public AppUpdatePop(Context context,String msg) {
        super(context);
        bindEvent(msg);
    }

    private void bindEvent(String msg) {
        if (appUpView != null){
            updateMsgTv = (TextView) appUpView.findViewById(R.id.app_update_msg);
            updateMsgTv.setText(msg);
            appUpView.findViewById(R.id.update_yes).setOnClickListener(this);
            appUpView.findViewById(R.id.update_no).setOnClickListener(this);
            appUpView.findViewById(R.id.update_close).setOnClickListener(this);
        }
    }
    public void setUpdateMsg(String msg){
        updateMsgTv.setText(msg);
    }
    @Override
    public View getClickToDismissView() {
        // Returning null gives the popup no click-to-dismiss area, so the buttons are what close
        // it.
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        appUpView = LayoutInflater.from(getContext()).inflate(R.layout.popup_app_update, null);
        return appUpView;
    }

    @Override
    public View initAnimaView() {
        return appUpView.findViewById(R.id.activation_pop_view);
    }
    private OnUpdateClickListener onUpdateClickListener;

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick(boolean isUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Yes and no both call the listener before dismissing, so the listener must be set.
            // Close skips it and reports neither choice.
            case R.id.update_yes:
                onUpdateClickListener.onUpdateClick(true);
                dismiss();
                break;
            case R.id.update_no:
                onUpdateClickListener.onUpdateClick(false);
                dismiss();
                break;
            case R.id.update_close:
                dismiss();
                break;
        }
    }
}
