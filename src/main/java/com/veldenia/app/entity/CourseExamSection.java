package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.veldenia.app.entity.CourseExamEntity.EntityBean.QuestionMapListBean.SubTrunksBean;

/**
 * A row of a composite course-exam question: a sub-question's trunk as header, or the sub-question itself.
 */
public class CourseExamSection extends SectionEntity<SubTrunksBean> {

    public CourseExamSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CourseExamSection(SubTrunksBean subTrunk) {
        super(subTrunk);
    }
}
