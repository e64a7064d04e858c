/*
 * Shows an account-and-password activation popup and hands the trimmed entries to a listener set
 * by the caller. The popup library inflates the view through onCreatePopupView while the super
 * constructor runs, so activationView is already filled when the constructor then calls bindEvent
 * to wire the close and activate buttons. Either button closes the popup, but only activate
 * reports the input.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class ActivationCardPop extends BasePopupWindow implements View.OnClickListener{
    /**
     * This has no initializer, so the value stored by onCreatePopupView during super(context) is
     * not overwritten when this class's field initializers run.
     */
    private View activationView;
    private EditText accountEdit ,pwdEdit;

    public ActivationCardPop(Context context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        if (activationView != null){
            activationView.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
            accountEdit = (EditText) activationView.findViewById(R.id.edit_account_num);
            pwdEdit = (EditText) activationView.findViewById(R.id.edit_account_pwd);
            activationView.findViewById(R.id.now_activation).setOnClickListener(this);
            // Keeps the soft keyboard from opening by itself when the popup shows, even though
            // getInputView names the account field.
            setAutoShowInputMethod(false);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return activationView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public EditText getInputView(){
        return accountEdit;
    }

    @Override
    public View onCreatePopupView() {
        activationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_activation, null);
        return activationView;
    }

    @Override
    public View initAnimaView() {
        return activationView.findViewById(R.id.activation_pop_view);
    }
    private OnActivationClickListener onActivationClickListener;

    public void setOnActivationClickListener(OnActivationClickListener onActivationClickListener) {
        this.onActivationClickListener = onActivationClickListener;
    }

    public interface OnActivationClickListener {
        void onActivationClick(String account,String pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_close_btn:
                dismiss();
                break;
            case R.id.now_activation:
                String account = accountEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                // The listener must be set before activate is tapped. Empty fields are passed on
                // as empty strings.
                onActivationClickListener.onActivationClick(account,pwd);
                dismiss();
                break;
        }
    }
}
