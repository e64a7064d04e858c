// Stand-in for youth Banner 1.4.x OnBannerListener (not served by any registry)
package com.youth.banner.listener;

/** A click on the banner page at position (the index in the images list). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
