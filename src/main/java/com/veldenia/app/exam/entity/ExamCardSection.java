package com.veldenia.app.exam.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the answer card: a question-type header or one card cell.
 */
public class ExamCardSection extends SectionEntity<ExamCardEntity> {

    public ExamCardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCardSection(ExamCardEntity entity) {
        super(entity);
    }
}
