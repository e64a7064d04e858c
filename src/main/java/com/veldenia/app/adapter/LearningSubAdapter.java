/*
 * Shows the subjects as rows, each with a name and a checkbox, and keeps at most one row checked
 * through mSelectedPos. A full bind, which has empty payloads, writes the name and the check
 * state. A partial bind, which has a payload, only refreshes the checkbox. Tapping a row checks it
 * and sends a payload change to the previously selected row so that row unchecks itself, and
 * getSelectedPos reports the current choice. setDataSource swaps the list without notifying, so
 * callers must trigger a refresh themselves.
 */
package com.veldenia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.entity.AllSubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页 科目选择Adapter
 */
public class LearningSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AllSubjectEntity.EntityBean> mList;
    private LayoutInflater mInflater;
    /**
     * -1 means nothing is chosen yet. Only the row click handler moves it to a real position.
     */
    private int mSelectedPos = -1;

    public LearningSubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference. getItemCount reads its size directly, so a null list
     * would throw there.
     */
    public void setDataSource(List<AllSubjectEntity.EntityBean> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_guide_choose_lesson_list, parent, false);
        ContactHolder holder = new ContactHolder(view);
        return holder;
    }

    /**
     * Left empty on purpose: all binding happens in the payload overload below, which RecyclerView
     * calls in place of this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {

        final ContactHolder contact = (ContactHolder) holder;
        // Payloads are non-empty only when the notifyItemChanged(pos, 0) call in the click handler
        // triggers the rebind. In that case the name is already on screen and only the check state
        // needs redrawing.
        boolean asEmpty = payloads.isEmpty();
        if (asEmpty) {
            String subjectName = mList.get(position).getSubjectName();
            contact.subjectName.setText(subjectName);
            contact.checkBox.setChecked(mSelectedPos == position);
        } else {
            contact.checkBox.setChecked(mSelectedPos == position);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a choice can be
                // changed but never cleared.
                if (mSelectedPos == position)
                    return;
                contact.checkBox.setChecked(true);
                // The old row's rebind runs in a later layout pass, after mSelectedPos has been
                // updated. For example, with row 2 selected and row 5 tapped, row 5 is checked at
                // once and mSelectedPos becomes 5. Row 2 then rebinds through the payload branch,
                // finds 2 != 5, and unchecks.
                if (mSelectedPos != -1)
                    notifyItemChanged(mSelectedPos, 0);
                mSelectedPos = position;
            }
        });
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ContactHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView subjectName;

        public ContactHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_guide_choose_lesson_ckb);
            subjectName = (TextView) itemView.findViewById(R.id.item_guide_choose_lesson_subjectName);
        }
    }

}
