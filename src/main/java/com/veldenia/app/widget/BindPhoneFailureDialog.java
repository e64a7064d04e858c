/*
 * A dialog that collects a phone number and verification code and reports each button press to a
 * listener set by the caller. Each press carries a type code: 1 to bind, 2 to request a code, 3 to
 * skip. The view fields are looked up in onViewCreated, so they are null until the dialog's view
 * exists. A touch outside does not cancel it.
 */
package com.veldenia.app.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldenia.app.R;

/**
 *
 * 注释:绑定手机号对话框
 * 而且只能当手机号绑定失败的时候才能这个对话框来绑定手机号
 */
public class BindPhoneFailureDialog extends DialogFragment  implements View.OnClickListener{

    public EditText change_phoneNum_edt;
    public EditText change_phone_verification_edt;
    public TextView getCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the app's dialog theme. setStyle only takes effect
        // before the dialog is created, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.perfectInformationDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getDialog().getWindow()!=null){
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_bind_phone_failure,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        change_phoneNum_edt = view.findViewById(R.id.change_phoneNum_edt);//输入手机号
        change_phone_verification_edt = view.findViewById(R.id.change_phone_verification_edt);//输入验证码
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);//取消
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        getCode = view.findViewById(R.id.change_phoneNum_getVerfication);//获取验证嘛
        getCode.setOnClickListener(this);
    }
    private BindPhoneListener listener;

    public void setListener(BindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel://不绑定手机号
                // Skipping sends an empty phone and code and closes the dialog. The other two
                // buttons leave it open, so the caller decides when to dismiss.
                listener.bindPhoneOnClick(3,"","");
                dismiss();
                break;
            case R.id.tv_confirm://绑定手机号
                // Both values are trimmed, and empty fields arrive as empty strings for the
                // listener to check.
                listener.bindPhoneOnClick(1,change_phoneNum_edt.getText().toString().trim(),change_phone_verification_edt.getText().toString().trim());
                break;
            case R.id.change_phoneNum_getVerfication://获取验证码
                listener.bindPhoneOnClick(2,change_phoneNum_edt.getText().toString().trim(),change_phone_verification_edt.getText().toString().trim());
                break;
        }
    }
    public interface BindPhoneListener{
        void bindPhoneOnClick(int type,String phone,String code);
    }
}
