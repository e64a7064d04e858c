/*
 * Serves a ViewPager from a caller-built fragment list: page position is the list index and the
 * page count is the list size.
 */
package com.veldenia.app.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per question fragment, in paper order.
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public QuestionPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Held by reference, so the caller's later edits change what both methods return.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
