package com.veldenia.app.util;

import com.veldenia.app.app.DemoApplication;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.R;

/**
 * The pull-to-refresh header of the app's lists, drawn with the refresh library's own images.
 */
public class RefreshUtil {

    /** @param loadingMoreEnabled whether pulling up at the end loads more */
    public static BGAMeiTuanRefreshViewHolder getRefreshHolder(boolean loadingMoreEnabled) {
        BGAMeiTuanRefreshViewHolder holder = new BGAMeiTuanRefreshViewHolder(DemoApplication.getAppContext(), loadingMoreEnabled);
        holder.setPullDownImageResource(R.mipmap.refresh_head_arrow);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_loding);
        holder.setRefreshingAnimResId(R.drawable.bga_refresh_loding);
        return holder;
    }
}
