/*
 * Supplies tag views for a TagFlowLayout of search labels. Each string is inflated into its own
 * TextView from item_search_flow_layout_tv and shown as its text. The adapter also stores a click
 * listener for tag positions.
 */
package com.veldenia.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldenia.app.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索标签布局
 */

public class SearchCourseFlowLayoutAdapter extends TagAdapter<String> {

    private final TagFlowLayout flowLayout;
    private OnClassificationClickListener listener;

    public SearchCourseFlowLayoutAdapter(List<String> datas, TagFlowLayout flowLayout) {
        super(datas);
        this.flowLayout = flowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflates against the flowLayout given at construction so the view gets its layout
        // params. attachToRoot is false, so adding the view is left to the caller.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_flow_layout_tv, flowLayout, false);
        tv.setText(s);
        return tv;
    }

    public interface OnClassificationClickListener {
        void onClassificationClick(int position);
    }

    public void setOnClassificationClickListener(OnClassificationClickListener listener) {
        this.listener = listener;
    }
}
