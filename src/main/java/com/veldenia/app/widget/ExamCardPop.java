package com.veldenia.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.veldenia.app.R;
import com.veldenia.app.exam.adapter.ExamCardAdapter;
import com.veldenia.app.exam.entity.ExamCardSection;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * The answer card of an exam: question numbers grouped under their question types, answered ones
 * filled. A tap on a number reports it (1-based) to OnCardItemClickLister and closes the card.
 */
public class ExamCardPop extends BasePopupWindow {
    private static final int SPAN_COUNT = 5;
    private final ExamCardAdapter adapter;
    private OnCardItemClickLister onCardItemClickLister;

    public ExamCardPop(Context context, ArrayList<ExamCardSection> sections) {
        super(context);
        // The adapter hands its first layout to the library as the item layout and its second as
        // the section head layout.
        adapter = new ExamCardAdapter(R.layout.pop_exam_card_item, R.layout.pop_exam_card_head, sections);
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ExamCardSection section = adapter.getItem(position);
                return section == null || section.isHeader ? SPAN_COUNT : 1;
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamCardSection section = adapter.getItem(position);
            if (!section.isHeader) {
                onCardItemClickLister.onCardItemClick(section.t.getTrueIndex());
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.exam_card_recycler);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /** Marks question trueIndex (1-based, as in the card) answered or not. */
    public void updateCard(int trueIndex, boolean finish) {
        for (ExamCardSection section : adapter.getData()) {
            if (!section.isHeader && section.t.getTrueIndex() == trueIndex) {
                section.t.setFinish(finish);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Whether any question is still unanswered. */
    public boolean isExitUnFinishQuestion() {
        for (ExamCardSection section : adapter.getData()) {
            if (!section.isHeader && !section.t.isFinish()) {
                return true;
            }
        }
        return false;
    }

    public void setOnCardItemClickListener(OnCardItemClickLister onCardItemClickLister) {
        this.onCardItemClickLister = onCardItemClickLister;
    }

    public interface OnCardItemClickLister {
        void onCardItemClick(int position);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_exam_card);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.exam_card_content);
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.exam_card_dim);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(-500, 0, 300);
    }
}
