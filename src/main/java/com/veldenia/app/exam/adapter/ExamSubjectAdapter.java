/*
 * Drives a two-level expandable list of exam subjects, where top rows are subjects and child rows
 * are their sub-subjects, each type with its own layout. Tapping a subject row expands or
 * collapses it. The exam buttons on either level report a parent id and a subject id to the
 * listener given to setOnLoreIdClickListener, which must be set before any button is tapped.
 */
package com.veldenia.app.exam.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamSelectSubject;

import java.util.List;

public class ExamSubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type values that each item's getItemType must return: 0 selects the subject layout and
     * 1 the child layout.
     */
    public static final int TYPE_EXAMCHAPTER = 0;
    public static final int TYPE_EXAMPROGRAM = 1;

    private OnLoreIdClickListener onLoreIdClickListener;

    public ExamSubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_EXAMCHAPTER, R.layout.item_exam_sites_one);
        addItemType(TYPE_EXAMPROGRAM, R.layout.item_exam_sites_two);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        Log.i("ceshilala",helper.getAdapterPosition()+"-----------1");
      switch (helper.getItemViewType()){
          case TYPE_EXAMCHAPTER:
              Log.i("ceshilala",helper.getAdapterPosition()+"-----------2");

              // Rows of type 0 must be ExamSelectSubject.EntityBean, otherwise this cast throws.
              final ExamSelectSubject.EntityBean  subject= (ExamSelectSubject.EntityBean) item;
              helper.setText(R.id.sites_one_name,subject.getSubjectName());

              helper.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The position is read at tap time rather than at bind time, because
                      // expanding or collapsing earlier groups shifts the rows.
                      int pos = helper.getAdapterPosition();
                      if (subject.isExpanded()) {
                          collapse(pos);
                      } else {
                          expand(pos);
                      }
                  }
              });
              View view = helper.getView(R.id.sites_goto_exam);
              view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // A top-level subject reports 0 as its parent id.
                      onLoreIdClickListener.onLoreIdClick(0,subject.getId());
                  }
              });
              break;
          case TYPE_EXAMPROGRAM:
              // Rows of type 1 must be ChildSubjectListBean, otherwise this cast throws.
              final ExamSelectSubject.EntityBean.ChildSubjectListBean childSubject= (ExamSelectSubject.EntityBean.ChildSubjectListBean) item;
              helper.setText(R.id.sites_two_name,childSubject.getSubjectName());
              helper.setVisible(R.id.sites_goto_exam_child,true);
              LinearLayout childexam= helper.getView(R.id.sites_goto_exam_child);
              childexam.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // A child reports its own parent id and its own id.
                      onLoreIdClickListener.onLoreIdClick(childSubject.getParentId(),childSubject.getId());
                  }
              });
              break;
      }
    }

    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener) {
        this.onLoreIdClickListener = onLoreIdClickListener;
    }

    public interface OnLoreIdClickListener{
        void onLoreIdClick(int parentId,int subjectId);
    }
}
