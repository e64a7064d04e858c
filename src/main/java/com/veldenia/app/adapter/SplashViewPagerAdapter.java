/*
 * Pages through a fixed list of views that are built beforehand. Each page is added to the
 * container when it is instantiated and removed when it is destroyed, and the view itself serves
 * as the page key.
 */
package com.veldenia.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SplashViewPagerAdapter extends PagerAdapter {

    List<View> viewsList;

    public SplashViewPagerAdapter(List<View> viewsList) {
        this.viewsList = viewsList;
    }

    public int getCount() {
        return viewsList.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewsList.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewsList.get(position));
        return viewsList.get(position);
    }

    /**
     * The identity check works because instantiateItem returns the same view it added.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
