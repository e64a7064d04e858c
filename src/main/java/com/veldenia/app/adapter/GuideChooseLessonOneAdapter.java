/*
 * Shows a single-choice list of subjects, each row a name beside a check box, and remembers which
 * row was picked in mSelectedPos. A tap checks the tapped box directly and asks the previously
 * picked row to rebind with a payload, which refreshes only its check box. Callers supply rows
 * with setDataSource and read the choice back with getSelectedPos.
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
import com.veldenia.app.entity.VocationNewEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideChooseLessonOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<VocationNewEntity.chilllBean> mList;
    /**
     * Adapter position of the checked row, or -1 before any row has been tapped.
     */
    private int mSelectedPos = -1;

    public GuideChooseLessonOneAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    public void setDataSource(List<VocationNewEntity.chilllBean> data){
        mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mInflater.inflate(R.layout.item_guide_choose_lesson_list , parent , false));
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
        final ContactHolder contact = (ContactHolder) holder;

        boolean checked;
        // An empty payload means a full bind, so the subject name is set as well. A non-empty
        // payload, sent by the click handler below, only needs the check state refreshed.
        if ( payloads.isEmpty() ){
            final String subjectName = mList.get(position).getSubjectName();

            contact.subjectName.setText(subjectName);

            if (mSelectedPos == position){
                checked = true;
            }else{
                checked = false;
            }
            contact.checkBox.setChecked(checked);
        }else{
            if (mSelectedPos == position){
                checked = true;
            }else{
                checked = false;
            }
            contact.checkBox.setChecked(checked);
        }

        // The listener captures this bind's position; each rebind of the row installs a fresh one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already picked does nothing, so a tap never clears the
                // selection. Example: with row 2 picked, tapping row 5 checks row 5's box and
                // notifies row 2 with payload 0 so it rebinds unchecked. It then stores 5.
                if (mSelectedPos != position){
                    contact.checkBox.setChecked(true);
                    if (mSelectedPos != -1){
                        notifyItemChanged(mSelectedPos , 0);
                    }
                    mSelectedPos = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectedPos(){
        return mSelectedPos;
    }

    public class ContactHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public TextView subjectName;

        public ContactHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.item_guide_choose_lesson_ckb);
            subjectName = v.findViewById(R.id.item_guide_choose_lesson_subjectName);
        }
    }
}
