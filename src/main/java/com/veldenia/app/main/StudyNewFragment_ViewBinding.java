/*
 * Connects a StudyNewFragment instance to the views of an inflated layout and later disconnects
 * it. The constructor looks up each view by resource id inside the given root, casts it to the
 * type the fragment field expects and stores it on the fragment. Ten of those views also get a
 * click listener that forwards to the fragment's single onViewClicked method. The binding keeps
 * its own references to those ten clickable views so that unbind can detach their listeners.
 * Construction happens once per inflated layout, and unbind may run only once afterwards, because
 * the cleared target is what marks the binding as finished.
 */
package com.veldenia.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.youth.banner.Banner;
import com.veldenia.app.R;
import com.veldenia.app.widget.ObservableScrollView;
import com.veldenia.app.widget.VerticalTextview;

/**
 * The type parameter lets subclasses of StudyNewFragment reuse this binding. This class writes
 * every bound field directly on T, so those fields cannot be private in the fragment.
 */
public class StudyNewFragment_ViewBinding<T extends StudyNewFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value here is how unbind detects a second call.
     */
    protected T target;

    /**
     * Each of the ten View fields keeps a clickable view only so unbind can remove its listener.
     * The fragment's own fields are nulled separately, and btn_search has no fragment field at
     * all.
     */
    private View toLiveListIconView;

    private View broadMoreView;

    private View publicTitleCheckInView;

    private View publicTitleRightView;

    private View courseMoreView;

    private View courseHotMoreView;

    private View liveFreeMoreView;

    private View lastHistoryToStudyView;

    private View cancelIconView;

    private View btnSearchView;

    /**
     * Must run on the main thread, after the layout has been inflated into source. Every id below
     * has to exist in that view tree, because a missing id or a view of another class makes
     * Butterknife throw with the quoted description naming the field.
     */
    @UiThread
    public StudyNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup with the cast. The string only feeds the
        // error message, so a missing R.id.banner reports field 'banner'.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.iconBroadcast = Utils.findRequiredViewAsType(source, R.id.icon_broadcast, "field 'iconBroadcast'", ImageView.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", FrameLayout.class);
        target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
        target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
        target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
        target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
        target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
        target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
        target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
        target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
        // Clickable views take two steps: findRequiredView fetches the plain View, then castView
        // checks its class. This lets the same object be stored on the fragment and also receive a
        // listener. The description names both the field and onViewClicked, so a failure points to
        // either binding.
        view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
        target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
        // Kept in this binding rather than read back from the fragment, so unbind can still reach
        // the view after the fragment field has been nulled.
        toLiveListIconView = view;
        // The debouncing listener drops a click that arrives before the previous one's reset has
        // run on the main thread, so a quick double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart, for instance by v.getId(). Adding a clickable view here
                // means adding a matching case there.
                target.onViewClicked(v);
            }
        });
        target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
        target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
        target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", TextView.class);
        broadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_title_checkIn, "field 'public_title_checkIn' and method 'onViewClicked'");
        target.public_title_checkIn = Utils.castView(view, R.id.public_title_checkIn, "field 'public_title_checkIn'", LinearLayout.class);
        publicTitleCheckInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_title_right, "field 'public_title_right' and method 'onViewClicked'");
        target.public_title_right = Utils.castView(view, R.id.public_title_right, "field 'public_title_right'", ImageView.class);
        publicTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
        target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
        courseMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
        target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
        courseHotMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
        target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
        liveFreeMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each lookup reads only from source and does not depend on any other, so these bindings
        // can be regrouped without changing behaviour.
        target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
        target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
        target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
        target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
        target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
        target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
        target.lastHistoryImg = Utils.findRequiredViewAsType(source, R.id.last_history_img, "field 'lastHistoryImg'", ImageView.class);
        target.lastHistoryTitle = Utils.findRequiredViewAsType(source, R.id.last_history_title, "field 'lastHistoryTitle'", TextView.class);
        target.lastHistoryName = Utils.findRequiredViewAsType(source, R.id.last_history_name, "field 'lastHistoryName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.last_history_toStudy, "field 'lastHistoryToStudy' and method 'onViewClicked'");
        target.lastHistoryToStudy = Utils.castView(view, R.id.last_history_toStudy, "field 'lastHistoryToStudy'", TextView.class);
        lastHistoryToStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lastHistoryLin = Utils.findRequiredViewAsType(source, R.id.last_history_lin, "field 'lastHistoryLin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel_icon, "field 'cancel_icon' and method 'onViewClicked'");
        target.cancel_icon = Utils.castView(view, R.id.cancel_icon, "field 'cancel_icon'", ImageView.class);
        cancelIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
        target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.observableScrollView, "field 'observableScrollView'", ObservableScrollView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.ll_popular_course = Utils.findRequiredViewAsType(source, R.id.ll_popular_course, "field 'll_popular_course'", LinearLayout.class);
        target.fl_banner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'fl_banner'", FrameLayout.class);
        target.rl_information = Utils.findRequiredViewAsType(source, R.id.rl_information, "field 'rl_information'", RelativeLayout.class);
        // btn_search is bound for its click only, so nothing is written to the fragment and the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
        // This reference is the only handle this class has to the search button, so unbind relies
        // on it to detach the listener.
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of doing nothing, so callers
        // must drop the Unbinder after using it once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's fields lets the old view hierarchy be collected while the
        // fragment object lives on. Any fragment code that touches these fields after unbind sees
        // null.
        target.banner = null;
        target.iconBroadcast = null;
        target.searchIcon = null;
        target.titleFra = null;
        target.recType = null;
        target.hotLiveTv = null;
        target.recLive = null;
        target.recCourseFree = null;
        target.courseTvSelect = null;
        target.recCourseSelected = null;
        target.courseTvHot = null;
        target.recCourseHot = null;
        target.toLiveListIcon = null;
        target.broadcast_tv = null;
        target.all_lin = null;
        target.broad_more = null;
        target.public_title_checkIn = null;
        target.public_title_right = null;
        target.course_more = null;
        target.course_hot_more = null;
        target.live_free_more = null;
        target.nodata_liveHot = null;
        target.nodata_courseSelected = null;
        target.nodata_courseHot = null;
        target.nodata_free = null;
        target.freeLayout = null;
        target.hotLiveLayout = null;
        target.lastHistoryImg = null;
        target.lastHistoryTitle = null;
        target.lastHistoryName = null;
        target.lastHistoryToStudy = null;
        target.lastHistoryLin = null;
        target.cancel_icon = null;
        target.courseListRefresh = null;
        target.observableScrollView = null;
        target.llTop = null;
        target.ll_popular_course = null;
        target.fl_banner = null;
        target.rl_information = null;

        // Each anonymous listener captured target, so leaving it on the view would keep the
        // fragment reachable from that view. Clearing the listener and then the held reference
        // removes both links.
        toLiveListIconView.setOnClickListener(null);
        toLiveListIconView = null;
        broadMoreView.setOnClickListener(null);
        broadMoreView = null;
        publicTitleCheckInView.setOnClickListener(null);
        publicTitleCheckInView = null;
        publicTitleRightView.setOnClickListener(null);
        publicTitleRightView = null;
        courseMoreView.setOnClickListener(null);
        courseMoreView = null;
        courseHotMoreView.setOnClickListener(null);
        courseHotMoreView = null;
        liveFreeMoreView.setOnClickListener(null);
        liveFreeMoreView = null;
        lastHistoryToStudyView.setOnClickListener(null);
        lastHistoryToStudyView = null;
        cancelIconView.setOnClickListener(null);
        cancelIconView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;

        // Nulled last, after all cleanup has used the local copy, so the already-cleared check
        // above passes only once.
        this.target = null;
    }
}
