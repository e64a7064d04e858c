// Stand-in for bga-baseadapter (not served by any registry): RecyclerView holder that dispatches item and item-child clicks.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final RecyclerView mRecyclerView;
    private final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, RecyclerView recyclerView, View itemView) {
        super(itemView);
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mViewHolderHelper = new BGAViewHolderHelper(itemView, this);
        itemView.setOnClickListener(this);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    @Override
    public void onClick(View v) {
        if (mAdapter.mOnRVItemClickListener != null) {
            mAdapter.mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, getAdapterPosition());
        }
    }

    void onItemChildClick(View childView) {
        if (mAdapter.mOnItemChildClickListener != null) {
            mAdapter.mOnItemChildClickListener.onItemChildClick(mRecyclerView, childView, getAdapterPosition());
        }
    }
}
