// Stand-in for lidong android_pdf OnPageChangeListener (not served by any registry).
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}
