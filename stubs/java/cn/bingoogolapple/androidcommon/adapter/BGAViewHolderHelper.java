// Stand-in for bga-baseadapter (not served by any registry): finds and fills the views of one item.
package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BGAViewHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    /** Holder of a RecyclerView item (item-child clicks go through it); null for AdapterView items. */
    private final BGARecyclerViewHolder mViewHolder;

    BGAViewHolderHelper(View convertView, BGARecyclerViewHolder viewHolder) {
        mConvertView = convertView;
        mViewHolder = viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        getImageView(viewId).setImageResource(imageResId);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /** Clicks on this child view go to the adapter's item-child listener. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(mViewHolder::onItemChildClick);
    }
}
