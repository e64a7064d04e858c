// Stand-in for NiceDialog ViewConvertListener (not served by any registry)
package com.othershe.nicedialog;

/** Fills in the dialog's views once its layout is inflated. */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
