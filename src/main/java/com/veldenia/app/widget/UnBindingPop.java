package com.veldenia.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.veldenia.app.R;

/**
 * Asks before a third-party account is unbound, with a field for the reason. Confirming hands the
 * trimmed reason (possibly empty) to OnUnBindClickListener.
 */
public class UnBindingPop extends ConfirmPop {
    private final EditText reasonEdit;
    private OnUnBindClickListener onUnBindClickListener;

    public UnBindingPop(Context context) {
        super(context, "解除绑定后将不能再用该账号登录，确定解除绑定吗？", "解除绑定", "取消");
        reasonEdit = (EditText) findViewById(R.id.confirm_input);
        reasonEdit.setVisibility(View.VISIBLE);
        reasonEdit.setHint("请输入解绑原因");
    }

    public void setOnUnBindClickListener(OnUnBindClickListener onUnBindClickListener) {
        this.onUnBindClickListener = onUnBindClickListener;
    }

    public interface OnUnBindClickListener {
        void onUnBindClick(String result);
    }

    @Override
    protected void onChoose(boolean confirmed) {
        if (confirmed) {
            onUnBindClickListener.onUnBindClick(reasonEdit.getText().toString().trim());
        }
    }
}
