/*
 * A dialog fragment with a borderless style and a transparent window, so only the inflated layout
 * is visible. The layout's single button dismisses the fragment.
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

import com.veldenia.app.R;

/**
 * Tells that a free course has been taken; its button closes it.
 */
public class FreeCourseBuySuccess extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is created, which is why it runs in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.perfectInformationDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // A ColorDrawable of colour 0 is fully transparent, so the theme's window background
            // does not show around the layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_free_course_buy_success, container, false);
        view.findViewById(R.id.free_buy_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
