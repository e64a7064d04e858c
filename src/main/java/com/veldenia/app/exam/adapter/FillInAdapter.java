/*
 * Lists fill-in blanks, each with a number label and an editable answer, and writes what the user
 * types back into the matching FillInEntity. The caller's list therefore holds the current
 * answers. Each holder carries a single TextWatcher, which is swapped for a new one on every bind.
 */
package com.veldenia.app.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldenia.app.R;
import com.veldenia.app.exam.entity.FillInEntity;

import java.util.List;

public class FillInAdapter extends RecyclerView.Adapter<FillInAdapter.ViewHolder>{

     /**
      * Shared with the caller, so typed answers change these entities in place.
      */
     private final List<FillInEntity> data;

     public FillInAdapter(List<FillInEntity> data){
          this.data = data;
     }


     public static class ViewHolder extends RecyclerView.ViewHolder{
          private TextView questionNum;
          private EditText questionContent;
          /**
           * Kept on the holder so that the next bind can detach it before attaching its
           * replacement.
           */
          private TextWatcher watcher;
          public ViewHolder(View itemView) {
               super(itemView);
               questionNum = (TextView) itemView.findViewById(R.id.exam_fill_num);
               questionContent = (EditText) itemView.findViewById(R.id.exam_fill_edit);
          }
     }

     @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fill_in_answer, parent, false);
          ViewHolder viewHolder = new ViewHolder(inflate);
          return viewHolder;
     }

     @Override
     public void onBindViewHolder(final ViewHolder holder, final int position) {
          holder.questionNum.setText(data.get(position).getQuestionNum());
          holder.questionContent.setText(data.get(position).getQuestionContent());
          // The watcher from the previous bind is removed before a new one is added. The tag marks
          // the position currently bound, so only the newest watcher writes.
          holder.questionContent.setTag(position);
          if (holder.watcher != null) {
               holder.questionContent.removeTextChangedListener(holder.watcher);
          }
          holder.watcher = new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {

               }

               @Override
               public void afterTextChanged(Editable s) {
                     // The tag is unboxed for the comparison; if a holder is rebound from position
                     // 2 to position 5, the tag reads 5 and only the watcher made for 5 writes.
                     Integer editTextTag = (Integer) holder.questionContent.getTag();
                     // Writes happen only while the field has focus, so text set by code, such as
                     // the setText in this bind, is not stored as an answer.
                     if (editTextTag == position && holder.questionContent.hasFocus()) {
                          data.get(position).setQuestionContent(s.toString());
                     }

               }
          };
          holder.questionContent.addTextChangedListener(holder.watcher);
     }

     @Override
     public int getItemCount() {
          return data.size();
     }
}
