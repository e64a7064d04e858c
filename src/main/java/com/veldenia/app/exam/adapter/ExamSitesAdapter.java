/*
 * Shows a two-level list of knowledge points, where chapter rows expand or collapse on tap to show
 * their child points. Both levels show a go-to-exam control only when the point has questions.
 * Tapping that control passes the point's id to the listener stored by setOnLoreIdClickListener.
 * That listener must be set before any such tap, since it is called without a null check.
 */
package com.veldenia.app.exam.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamSitesEntity;

import java.util.List;

public class ExamSitesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    private OnLoreIdClickListener onLoreIdClickListener;

    /**
     * View type of a top-level point row; each item's type must equal one of these two constants
     * so that convert picks the matching layout and cast.
     */
    public static final int TYPE_EXAMCHAPTER =0;

    public static final int TYPE_EXAMPROGRAM= 1;

    public ExamSitesAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_EXAMCHAPTER, R.layout.item_exam_sites_one);

        addItemType(TYPE_EXAMPROGRAM, R.layout.item_exam_sites_two);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {

            case TYPE_EXAMCHAPTER://第一层标题

                final ExamSitesEntity.EntityBean bean = (ExamSitesEntity.EntityBean) item;

                helper.setText(R.id.sites_one_name,bean.getPointName());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The position is read at click time rather than bind time, because
                            // expanding or collapsing shifts the positions of the rows below.
                            int pos = helper.getAdapterPosition();
                            // The bean's expanded flag decides the direction, so a tap toggles:
                            // collapse removes the chapter's child rows below pos, and expand
                            // inserts them.
                            if (bean.isExpanded()) {
                                collapse(pos);//关闭
                            } else {
                                expand(pos);//展开
                            }

                    }

                });
                helper.getView(R.id.sites_goto_exam).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoreIdClickListener.onLoreIdClick(bean.getId());
                    }
                });

                // Points with zero questions hide the control; the else branch is needed because a
                // recycled row may have hidden it before.
                if(bean.getQuestionCount()==0){
                        helper.setVisible(R.id.sites_goto_exam,false);
                }else {
                        helper.setVisible(R.id.sites_goto_exam,true);
                }

                break;

            case TYPE_EXAMPROGRAM:

                final  ExamSitesEntity.EntityBean.SonLoresetPointBean childBean = (ExamSitesEntity.EntityBean.SonLoresetPointBean) item;

                helper.setText(R.id.sites_two_name,childBean.getPointName());

                if(childBean.getQuestionCount()==0){
                    helper.setVisible(R.id.sites_goto_exam_child,false);
                }else {
                    helper.setVisible(R.id.sites_goto_exam_child,true);
                }

                // This position is captured at bind time and is only written to the log on tap.
                final int pos = helper.getOldPosition();
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("ExamSitesAdapter","子条目点击"+pos);

                    }
                });

                LinearLayout linearLayout  = helper.getView(R.id.sites_goto_exam_child);
                // The child's own id, not its chapter's, is sent to the listener.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoreIdClickListener.onLoreIdClick(childBean.getId());

                    }
                });


                break;

            default:
                break;

        }


    }

    public interface OnLoreIdClickListener{
        void onLoreIdClick(int id);

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnLoreIdClickListener(OnLoreIdClickListener onLoreIdClickListener){

        this.onLoreIdClickListener = onLoreIdClickListener;
    }

}
