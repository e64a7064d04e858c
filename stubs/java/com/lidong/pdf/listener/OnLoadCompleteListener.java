// Stand-in for lidong android_pdf OnLoadCompleteListener (not served by any registry).
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
