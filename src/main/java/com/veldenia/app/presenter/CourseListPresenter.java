package com.veldenia.app.presenter;

import android.content.Context;

/**
 * The course list asks for the same data as the course search (courses with filters and the
 * subject tree), so it shares the search presenter's requests.
 */
public class CourseListPresenter extends SearchCoursePresenter {

    public CourseListPresenter(Context context) {
        super(context);
    }
}
