// Stand-in for Android-PickerView 4.x CustomListener (not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom header, inflated from the layout given to setLayoutRes. */
public interface CustomListener {
    void customLayout(View v);
}
