package com.veldenia.app.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.veldenia.app.util.Constant;

/**
 * Comment input that takes at most Constant.MAX_INPUT_COUNT characters, the count the comment
 * dialogs show as left.
 */
public class SeriousEdit extends EditText {

    public SeriousEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constant.MAX_INPUT_COUNT)});
    }
}
