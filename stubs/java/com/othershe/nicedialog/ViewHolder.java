// Stand-in for NiceDialog ViewHolder (not served by any registry)
package com.othershe.nicedialog;

import android.util.SparseArray;
import android.view.View;

/** The views of a NiceDialog's layout, looked up once. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
