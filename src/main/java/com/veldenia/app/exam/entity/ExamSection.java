package com.veldenia.app.exam.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity.EntityBean.ExamPaperQuestionTypeListBean.ExamPaperQuestionListBean.ExamQuestionBean.ExamQuestionContentBean.SubTrunksBean;

/**
 * A row of a composite question: the sub-question's trunk as header, or the sub-question itself.
 */
public class ExamSection extends SectionEntity<SubTrunksBean> {

    public ExamSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamSection(SubTrunksBean subTrunk) {
        super(subTrunk);
    }
}
