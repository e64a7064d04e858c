/*
 * Renders a composite question's sub-questions as section rows and collects their answers.
 * getSubKey derives each sub-question number from the row position. convert picks an answer widget
 * by sub-question type, and text and option widgets report through postAnswer, which stores the
 * answer and posts it on EventBus. The answers and blanks arrays are keyed by sub-question number
 * and outlive row binding, so a scrolled-away row gets its state back when bound again.
 */
package com.veldenia.app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.entity.CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean;
import com.veldenia.app.entity.CourseExamSection;
import com.veldenia.app.exam.entity.ExamCardEntity;
import com.veldenia.app.exam.entity.ExamSubAnswerMessage;
import com.veldenia.app.exam.entity.FillInEntity;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The sub-questions of a composite course-exam question: a header row with the sub-question's trunk, then its
 * answer row (options for types 1-3, blanks for type 4, a text box otherwise). Headers and answer rows
 * alternate, so rows 2k and 2k+1 belong to sub-question k+1. Each answer is posted as ExamSubAnswerMessage and
 * kept here, so a row bound again shows it.
 */
public class CourseExamSubTrunkAdapter extends BaseSectionQuickAdapter<CourseExamSection, BaseViewHolder> {

    private final int questionId;
    private final ExamCardEntity card;
    /**
     * Latest answer per 1-based sub-question number, for text and option rows; fill-in rows keep
     * theirs in their FillInEntity lists instead.
     */
    private final SparseArray<String> answers = new SparseArray<>();
    /**
     * Blank lists per sub-question number, built once; the fill-in adapter writes the typed text
     * into these same items, so rebinding shows it again.
     */
    private final SparseArray<List<FillInEntity>> blanks = new SparseArray<>();

    public CourseExamSubTrunkAdapter(int layoutResId, int sectionHeadResId, @Nullable List<CourseExamSection> data,
                                     int questionId, ExamCardEntity card) {
        super(layoutResId, sectionHeadResId, data);
        this.questionId = questionId;
        this.card = card;
    }

    private int getSubKey(BaseViewHolder helper) {
        // This relies on strict header/answer alternation after the adapter's own header views.
        // With one header view, the header at position 3 gives (3 - 1) / 2 + 1 = 2, and its answer
        // row at 4 gives (4 - 1) / 2 + 1 = 2 as well.
        return (helper.getAdapterPosition() - getHeaderLayoutCount()) / 2 + 1;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CourseExamSection item) {
        TextView trunk = helper.getView(R.id.exam_option_content);
        // The trunk is prefixed with the sub-question number from getSubKey, and image taps reuse
        // the option adapter's full-screen viewer.
        RichText.from("问题(" + getSubKey(helper) + "): " + item.header)
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .clickable(true)
                .imageClick((imageUrls, position) -> CourseExamOptionAdapter.showPhotos(mContext, imageUrls, position))
                .into(trunk);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamSection item) {
        SubTrunksBean sub = item.t;
        int subKey = getSubKey(helper);
        // Any type outside 1..4, including 0 or negatives, falls to the text box; the two setGone
        // calls leave exactly one of the list and the box visible.
        boolean isText = sub.getType() < 1 || sub.getType() > 4;
        helper.setGone(R.id.sub_trunk_recyclerView, !isText)
                .setGone(R.id.sub_trunk_answer_edit, isText);
        if (isText) {
            EditText edit = helper.getView(R.id.sub_trunk_answer_edit);
            // This restores the stored answer; with none stored the text is set to null, which
            // empties what a reused view showed.
            edit.setText(answers.get(subKey));
            // The answer is saved and posted only when focus leaves the box, so text typed without
            // leaving focus reaches neither answers nor the event bus.
            edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    postAnswer(subKey, edit.getText().toString());
                }
            });
            return;
        }
        RecyclerView list = helper.getView(R.id.sub_trunk_recyclerView);
        // A new layout manager is set on each bind of the nested list, and nested scrolling is off
        // so the outer list scrolls as one.
        list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        list.setNestedScrollingEnabled(false);
        if (sub.getType() == 4) {
            List<FillInEntity> fill = blanks.get(subKey);
            if (fill == null) {
                // one blank for each "@"-separated part of the right answer
                fill = new ArrayList<>();
                // The right answer "a@b@c" gives three blanks labelled "1,", "2,", "3,", each
                // starting empty; split drops trailing empty parts, so "a@b@" gives only two.
                String[] parts = sub.getAnswer().split("@");
                for (int i = 0; i < parts.length; i++) {
                    fill.add(new FillInEntity((i + 1) + ",", ""));
                }
                blanks.put(subKey, fill);
            }
            // The fill-in adapter posts its own ExamSubAnswerMessage with this subKey, so these
            // answers bypass postAnswer and the answers array.
            list.setAdapter(new CourseExamFillInAdapter(R.layout.item_fill_in_answer, fill, questionId, subKey, card));
            return;
        }
        // Type 2 makes the option adapter multiple-choice, while types 1 and 3 replace the answer
        // on each tap; keys follow the options map's iteration order.
        CourseExamOptionAdapter options = new CourseExamOptionAdapter(R.layout.item_exam_begin_tab,
                new ArrayList<>(sub.getOptions().keySet()), mContext, sub.getOptions(), card, sub.getType() == 2);
        // The default is "" because the option adapter calls contains on the answer when it binds.
        options.setUserAnswer(answers.get(subKey, ""));
        options.setOnItemClickListener((adapter, view, position) -> {
            // choose updates and redraws the option adapter first, and then the resulting answer
            // is stored and posted.
            options.choose(options.getItem(position));
            postAnswer(subKey, options.getUserAnswer());
        });
        list.setAdapter(options);
    }

    private void postAnswer(int subKey, String answer) {
        // Storing before posting keeps the rebind state in step with what listeners received;
        // position turns the card's 1-based true index into a 0-based one.
        answers.put(subKey, answer);
        ExamSubAnswerMessage message = new ExamSubAnswerMessage();
        message.position = card.getTrueIndex() - 1;
        message.subKey = subKey;
        message.subAnswer = answer;
        EventBus.getDefault().post(message);
    }
}
