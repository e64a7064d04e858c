package com.veldenia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The tabs of a course or live detail page: one fragment per tab, titled by the string at the same index.
 */
public class CourseDetailViewPagerAdapter extends StudyTabFragmentAdapter {

    public CourseDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
