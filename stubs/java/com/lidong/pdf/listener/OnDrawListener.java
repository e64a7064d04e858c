// Stand-in for lidong android_pdf OnDrawListener (not served by any registry).
package com.lidong.pdf.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    /** Called once per rendered page with a canvas over that page, to draw on top of it. */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
