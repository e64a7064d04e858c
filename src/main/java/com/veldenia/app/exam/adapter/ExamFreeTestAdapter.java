/*
 * Shows one row per question type, each with a SeekBar that picks how many questions of that type
 * to include. Dragging writes the count into the entity in the shared list and updates the count
 * label. Releasing the bar records a typeId/number pair in typeDataMap, keyed by type id, and
 * getTypeList returns those pairs.
 */
package com.veldenia.app.exam.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.exam.entity.ExamQuestionTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自由组题适配器
 */
public class ExamFreeTestAdapter extends BaseQuickAdapter<ExamQuestionTypeEntity.EntityBean, BaseViewHolder> {
    /**
     * Keyed by type id, so each type holds at most one entry and the last release wins.
     */
    private final Map<Integer, HashMap<String, String>> typeDataMap;
    private final List<ExamQuestionTypeEntity.EntityBean> data;

    public ExamFreeTestAdapter(@LayoutRes int layoutResId, @Nullable List<ExamQuestionTypeEntity.EntityBean> data,RecyclerView parent) {
        super(layoutResId, data);
        typeDataMap = new HashMap<>();
       this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExamQuestionTypeEntity.EntityBean item) {
        // A fresh map is made on each bind; onStopTrackingTouch fills this same instance and
        // stores it, with both values as strings.
        final HashMap<String,String> typemap = new HashMap<>();
        helper.setText(R.id.free_question_type, item.getTypeName());

        final SeekBar seekBar = helper.getView(R.id.free_question_totalNum_seek);

        helper.setText(R.id.free_question_Num,String.valueOf(item.getQuestionNum()));
        seekBar.setProgress(item.getQuestionNum());
        // The tag records the bound position. Both callbacks act only while it still equals the
        // holder's current adapter position.
        seekBar.setTag(helper.getAdapterPosition());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

                if(((Integer)seekBar.getTag())==helper.getAdapterPosition()){
                    data.get(helper.getAdapterPosition()).setQuestionNum(bar.getProgress());
                    helper.setText(R.id.free_question_Num,String.valueOf(bar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if(((Integer)seekBar.getTag())==helper.getAdapterPosition()) {
                    // Example: type id 7 released at 5 stores {typeId="7", number="5"}.
                    typemap.put("typeId", item.getId() + "");
                    typemap.put("number", bar.getProgress() + "");
                    // Releasing at zero removes the type from the map.
                    if (bar.getProgress() != 0) {
                        typeDataMap.put(item.getId(), typemap);
                    } else {
                        typeDataMap.remove(item.getId());
                    }
                }
            }
        });

    }
    /**
     * 数据组装
     * */
    public ArrayList<HashMap> getTypeList(){
        // Only types whose bar was released above zero appear, in HashMap iteration order rather
        // than list order. The initial progress taken from getQuestionNum is not added, so the
        // result is empty until some bar is released above zero.
        ArrayList<HashMap> list = new ArrayList<>();
        for (Map.Entry<Integer,HashMap<String,String>> m : typeDataMap.entrySet()) {
            list.add(m.getValue());
        }
        return list;
    }

}
