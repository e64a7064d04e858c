/*
 * Shows a two-level subject list in one RecyclerView. Level-one items use a row with an add-child
 * button, and level-two items use a row showing the name followed by a semicolon.
 * BaseMultiItemQuickAdapter maps each item's getItemType to one of the layouts registered in the
 * constructor. Taps on the add button are passed with the subject id to the listener set through
 * setOnStudyListener.
 */
package com.veldenia.app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.entity.LearningEntity;

import java.util.List;

public class LearningHorSubTestAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnStudyListener onStudyListener;

    /**
     * Items must report one of these two view types from getItemType, so that the matching layout
     * and the cast in convert are used.
     */
    public static final int TYPE_SUBJECTONE = 0;  //一级
    public static final int TYPE_SUBJECTWO = 1;   //二级

    public LearningHorSubTestAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_SUBJECTONE, R.layout.item_learning_layout);
        addItemType(TYPE_SUBJECTWO, R.layout.item_learning_child_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_SUBJECTONE:
                // The cast assumes every type-0 item is a SubjectListBean; any other class
                // reporting that type makes it throw ClassCastException.
                final LearningEntity.EntityBean.SubjectListBean oneItem = (LearningEntity.EntityBean.SubjectListBean) item;
                helper.setText(R.id.sub_name, oneItem.getSubjectName());
                LinearLayout add_child_subject = helper.getView(R.id.add_child_subject);
                add_child_subject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time, so setOnStudyListener must have
                        // been called before the first tap; otherwise this line throws a
                        // NullPointerException.
                        onStudyListener.onStudyListener(oneItem.getId());
                    }
                });
                break;
            case TYPE_SUBJECTWO:
                LearningEntity.EntityBean.SubjectListBean.ChildSubjectListBean itemLevel = (LearningEntity.EntityBean.SubjectListBean.ChildSubjectListBean) item;
                // A semicolon follows the name, so a subject named Math shows as "Math;".
                helper.setText(R.id.sub_child_name, itemLevel.getSubjectName() + ";");
                break;
        }
    }


    public void setOnStudyListener(OnStudyListener listener) {
        this.onStudyListener = listener;
    }

    /**
     * Called with the id of the level-one subject whose add-child button was tapped.
     */
    public interface OnStudyListener {
        void onStudyListener(int pos);
    }
}
