// Stand-in for Android-PickerView 4.x BasePickerView (not served by any registry).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A dialog with a header (the custom layout, or cancel/confirm) above a row of wheels. Centred when
 * shown as a dialog, otherwise at the bottom of the screen.
 */
public abstract class BasePickerView {
    /**
     * Builds every picker as a platform Dialog holding NumberPicker wheels, whereas the library
     * draws its own wheel views and, when not shown as a dialog, adds its layout over the
     * activity's content instead of opening a Dialog.
     */
    protected final View root;
    private final LinearLayout wheels;
    private final Dialog dialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        root = content;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
            customListener.customLayout(custom);
        } else {
            LinearLayout header = new LinearLayout(context);
            header.addView(button(context, "取消", v -> dismiss()), new LinearLayout.LayoutParams(0, -2, 1));
            header.addView(button(context, "确定", v -> {
                returnData();
                dismiss();
            }), new LinearLayout.LayoutParams(0, -2, 1));
            content.addView(header);
        }
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, View.OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setOnClickListener(l);
        return tv;
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(root.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /** Hands the wheels' current values to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
