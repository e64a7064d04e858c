// Stand-in for youth Banner 1.4.x Transformer (not served by any registry)
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page transition styles for Banner.setBannerAnimation. */
public class Transformer {

    /** The plain slide: pages move side by side, unchanged. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
