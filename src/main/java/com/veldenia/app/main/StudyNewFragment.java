/*
 * Builds a study home screen as one pull-to-refresh page: a banner carousel, a scrolling news
 * ticker, subject tiles, hot live, free live, choice course and hot course lists, and a floating
 * continue-watching card. initView lays out the page and sends four presenter requests: live and
 * course lists, subjects and articles, free lives, and banners. Each result comes back through its
 * own show...Success callback, which stops the refresh indicator, swaps in the new list and
 * rebuilds that section's adapter and click handler. onResume adds a fifth request for the last
 * play history when a user id is stored, and a pull-down refresh repeats all five. Taps mostly
 * open other activities with a Bundle of course id, type key, image and name, and account-only
 * actions send the user to login when the stored user id is below 1.
 */
package com.veldenia.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.activity.CourseListActivity;
import com.veldenia.app.activity.DateCheckInActivity;
import com.veldenia.app.activity.HistoryLiveActivity;
import com.veldenia.app.activity.InformationListActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.activity.MyMsgActivity;
import com.veldenia.app.activity.SearchCourseActivity;
import com.veldenia.app.adapter.MainNewChoiceCourseAdapter;
import com.veldenia.app.adapter.MainNewFreeLiveAdapter;
import com.veldenia.app.adapter.MainNewHotCourseAdapter;
import com.veldenia.app.adapter.MainNewHotLiveNewAdapter;
import com.veldenia.app.adapter.MainNewProjectAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.StudyNewContract;
import com.veldenia.app.entity.ChooseBannerEntity;
import com.veldenia.app.entity.LastPlayHistoryEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.entity.StudyNewMajorEntity;
import com.veldenia.app.presenter.StudyNewPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.GlideImageLoader;
import com.veldenia.app.util.GlideUtil;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.widget.ObservableScrollView;
import com.veldenia.app.widget.VerticalTextview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学习模块
 */
public class StudyNewFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity> implements StudyNewContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate, LiveSDKWithUI.LiveSDKEnterRoomListener {
    @BindView(R.id.to_live_list_icon)
    LinearLayout toLiveListIcon;
    @BindView(R.id.all_lin)
    RelativeLayout all_lin;
    //刷新
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    @BindView(R.id.hot_live_layout)
    LinearLayout hotLiveLayout;
    @BindView(R.id.live_free_more)
    LinearLayout live_free_more;
    //热门直播
    @BindView(R.id.rec_live)
    RecyclerView recLive;
    //精选课程
    @BindView(R.id.rec_course_selected)
    RecyclerView recCourseSelected;
    //热门课程
    @BindView(R.id.rec_course_hot)
    RecyclerView recCourseHot;
    //免费直播
    @BindView(R.id.rec_course_free)
    RecyclerView recCourseFree;
    //项目列表
    @BindView(R.id.rec_type)
    RecyclerView recType;
    //轮播图
    @BindView(R.id.banner)
    Banner banner;
    //公用标题
    @BindView(R.id.public_title_checkIn)
    LinearLayout public_title_checkIn;
    @BindView(R.id.public_title_right)
    ImageView public_title_right;

    @BindView(R.id.hot_live_tv)
    TextView hotLiveTv;
    @BindView(R.id.course_tv_select)
    TextView courseTvSelect;
    @BindView(R.id.course_tv_hot)
    TextView courseTvHot;

    @BindView(R.id.nodata_liveHot)
    LinearLayout nodata_liveHot;
    @BindView(R.id.nodata_courseSelected)
    LinearLayout nodata_courseSelected;
    @BindView(R.id.nodata_courseHot)
    LinearLayout nodata_courseHot;
    @BindView(R.id.nodata_free)
    LinearLayout nodata_free;
    @BindView(R.id.free_live_layout)
    LinearLayout freeLayout;

    @BindView(R.id.broad_more)
    TextView broad_more;
    @BindView(R.id.course_more)
    LinearLayout course_more;
    @BindView(R.id.course_hot_more)
    LinearLayout course_hot_more;
    @BindView(R.id.ll_popular_course)
    LinearLayout ll_popular_course;
    @BindView(R.id.last_history_img)
    ImageView lastHistoryImg;
    @BindView(R.id.last_history_title)
    TextView lastHistoryTitle;
    @BindView(R.id.last_history_name)
    TextView lastHistoryName;
    @BindView(R.id.last_history_toStudy)
    TextView lastHistoryToStudy;
    @BindView(R.id.last_history_lin)
    LinearLayout lastHistoryLin;
    @BindView(R.id.cancel_icon)
    ImageView cancel_icon;

    @BindView(R.id.observableScrollView)
    ObservableScrollView observableScrollView;

    @BindView(R.id.broadcast_tv)
    VerticalTextview broadcast_tv;
    @BindView(R.id.icon_broadcast)
    ImageView iconBroadcast;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.fl_banner)
    FrameLayout fl_banner;

    @BindView(R.id.rl_information)
    RelativeLayout rl_information;

    @BindView(R.id.search_icon)
    ImageView searchIcon;

    @BindView(R.id.title_fra)
    FrameLayout titleFra;

    /**
     * Created in getPresenter and then used by initView, doRetry, onResume, refresh and the click
     * handlers, so getPresenter has to run before any of them.
     */
    private StudyNewPresenter studyNewPresenter;

    //热门直播列表数据
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
    //精选课程数据
    private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> choiceCourseList;
    //热门课程数据
    private List<StudyNewEntity.EntityBean.HotCourseListBean> hotCourseList;
    //项目数据
    private List<StudyNewMajorEntity.EntityBean.SubjectListBean> subjectList;
    /**
     * A single placeholder tile named 更多 (more) that showMajorListSuccess appends after the
     * server's subjects; its id is never set in this class, and a tap on it sends that id and name
     * to CourseListActivity.
     */
    StudyNewMajorEntity.EntityBean.SubjectListBean subjectListBean = new StudyNewMajorEntity.EntityBean.SubjectListBean();
    //资讯数据
    private List<StudyNewMajorEntity.EntityBean.ArticleListBean> articleList;
    //免费直播
    private List<StudyNewFreeLiveEntity.EntityBean> freeLiveList;
    //精选课程
    private MainNewChoiceCourseAdapter choiceCourseAdapter;
    //热门直播
    private MainNewHotLiveNewAdapter typeAdapter;
    //热门课程
    private MainNewHotCourseAdapter hotCourseAdapter;
    //项目
    private MainNewProjectAdapter projectAdapter;
    //免费直播
    private MainNewFreeLiveAdapter freeLiveAdapter;

    private boolean isLoadMore;
    //是否还有播放历史
    private boolean isPlayData = false;
    /**
     * Last play history kept by showHistorySuccess; the continue-studying click reads it, so that
     * click relies on a history response with a bought course having arrived first.
     */
    private LastPlayHistoryEntity.EntityBean palyHistoryData;
    /**
     * Resume position in milliseconds, recomputed on each continue-studying click and sent as
     * COURSE_PLAY_HISTORY_TIME.
     */
    private long hTimess;

    /**
     * Slide-in animation loaded in initView and played only when the continue-watching card goes
     * from hidden to shown.
     */
    private Animation animationIn;
    private int isDownNum = 0;
    private boolean isdown;


    /**
     * Lines for the vertical ticker; showMajorListSuccess fills it, and onResume restarts the
     * ticker only when it is non-empty, which happens once the first subject and article response
     * has arrived.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    //当前继续观看是否显示
    boolean isShow = true;

    /**
     * Handles every bound click; one fresh Bundle is made per click, and only the cases that open
     * course screens fill it.
     */
    @OnClick({R.id.btn_search, R.id.course_more, R.id.course_hot_more, R.id.cancel_icon, R.id.public_title_checkIn, R.id.public_title_right, R.id.broad_more, R.id.to_live_list_icon, R.id.last_history_toStudy, R.id.live_free_more})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_search:
                startActivity(SearchCourseActivity.class);
                break;
            //更多课程
            case R.id.course_more:
            case R.id.course_hot_more:

                // Both more-course links send course id 0, while subject tiles send their own id,
                // so the two ways into the course list differ only by this value.
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            //直播课表
            case R.id.to_live_list_icon:
                startActivity(LiveListNewAct.class);
                break;
            //每日签到
            case R.id.public_title_checkIn:
                // A stored user id below 1 means no logged-in user; login is opened with
                // bundleHere instead of the check-in screen, and the message button below follows
                // the same rule.
                if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) < 1) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(DateCheckInActivity.class);
                }
                break;
            case R.id.public_title_right:
                //消息列表
                if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) < 1) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    startActivity(MyMsgActivity.class);
                }
                break;
            //更多资讯
            case R.id.broad_more:
                startActivity(InformationListActivity.class);
                break;
            //跳转学习页面
            case R.id.last_history_toStudy:
                // When the history has no bought course the click does nothing; otherwise course
                // id, type key, large mobile image, name and catalog id are sent to the course
                // detail screen.
                if (palyHistoryData.getBuyCourse() != null) {
                    bundle.putInt(Constant.COURSEID, palyHistoryData.getBuyCourse().getId());
                    bundle.putString(Constant.COURSE_TYPE_KEY, palyHistoryData.getBuyCourse().getCourseTypeKey());
                    bundle.putString(Constant.COURSE_IMG_KEY,
                            palyHistoryData.getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
                    bundle.putString(Constant.COURSE_NAME, palyHistoryData.getBuyCourse().getCourseName());
                    bundle.putInt("catalogId", palyHistoryData.getCourseCatalog().getId());

                    if (palyHistoryData.getDurationMap() != null) {
                        // Rebuilds the resume point in milliseconds from the hour, minute and
                        // second strings, each parsed as a decimal long: H=1, M=2, S=3 gives
                        // 3600000 + 120000 + 3000 = 3723000. Without a duration map the value is
                        // 0.
                        hTimess = Long.parseLong(palyHistoryData.getDurationMap().getH()) * 60 * 60 * 1000 + Long.parseLong(palyHistoryData.getDurationMap().getM()) * 60 * 1000 + Long.parseLong(palyHistoryData.getDurationMap().getS()) * 1000;
                    } else {
                        hTimess = 0;
                    }
                    bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
                    startActivity(CourseDetailActivity.class, bundle);
                }
                break;
            //免费直播更多
            case R.id.live_free_more:
                Calendar calendar = Calendar.getInstance();
                Intent intentHistory = new Intent();
                intentHistory.putExtra("Year", calendar.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so 1 is added; today's year, month in 1 to 12 and
                // day go to the history live screen as plain extras.
                intentHistory.putExtra("Month", calendar.get(Calendar.MONTH) + 1);
                intentHistory.putExtra("Day", calendar.get(Calendar.DAY_OF_MONTH));
                intentHistory.setClass(getActivity(), HistoryLiveActivity.class);
                startActivity(intentHistory);

                break;
            case R.id.cancel_icon:
                // Dismissal hides the card and clears isShow; nothing in this class sets it back
                // to true, so the scroll listener and later history results keep the card hidden
                // for the life of this fragment instance.
                lastHistoryLin.setVisibility(View.GONE);
                isShow = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void showFragment() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public StudyNewPresenter getPresenter() {
        // Each call builds a new presenter and replaces the stored one.
        studyNewPresenter = new StudyNewPresenter(getActivity());
        return studyNewPresenter;
    }

    @Override
    public void showDataError(String msg) {
        // Only the logout message is acted on, and the host activity is cast to MainActivity, so
        // that path needs this fragment to be hosted by MainActivity; any other error message is
        // dropped here.
        if (getResources().getString(R.string.logout).equals(msg)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        }
    }

    @Override
    public void showDataSuccess(StudyNewEntity entity) {
        // Every success callback ends both the refresh and the load-more indicator, so whichever
        // of the parallel requests returns first stops the spinner.
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        isLoadMore = true;
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
        // Repeats the four startup requests; play history is not among them and is loaded by
        // onResume instead.
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
    }

    @Override
    protected int injectTarget() {
        return R.id.all_lin;
    }

    @Override
    protected void initView() {
        // The view is attached before the four requests below are sent.
        studyNewPresenter.attachView(this, getActivity());
        //顶部布局让出状态栏高度
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) llTop.getLayoutParams();
        // Pushes the top bar down by the status bar height so its content is not drawn under the
        // status bar.
        linearParams.topMargin = (int) getStatusBarHeight();
        llTop.setLayoutParams(linearParams);
        // This fragment is the refresh delegate, so a pull-down lands in
        // onBGARefreshLayoutBeginRefreshing and a pull-up in onBGARefreshLayoutBeginLoadingMore.
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseListRefresh.setRefreshViewHolder(refreshViewHolder);
        courseListRefresh.setDelegate(this);
        //设置指示器的位置
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播样式
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播图片做自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(15000);
        // The four requests run independently, and their responses may reach the show...Success
        // callbacks in any order.
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();

        animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_show);

        // The card appears only while scrolling upward, and only with a stored user id above 0, a
        // history holding a bought course (isPlayData) and no dismissal (isShow). At the top (y ==
        // 0) or while scrolling down it hides; going from y=300 to y=250 (oldy > y) shows it, with
        // the animation only if it was not already visible. Without history the visibility is left
        // as it is.
        observableScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) > 0) {
                if (isPlayData) {
                    if (!isShow) {
                        lastHistoryLin.setVisibility(View.GONE);
                    } else {
                        if (y == 0) {
                            lastHistoryLin.setVisibility(View.GONE);
                        } else {
                            if (oldy > y) {
                                if (lastHistoryLin.getVisibility() != View.VISIBLE) {
                                    lastHistoryLin.startAnimation(animationIn);
                                }
                                lastHistoryLin.setVisibility(View.VISIBLE);
                            } else {
                                lastHistoryLin.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                lastHistoryLin.setVisibility(View.GONE);
            }

        });

        //轮播图容器设置宽高
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) fl_banner.getLayoutParams();
        // The banner spans the full screen width with a 1.875 : 1 width to height ratio, so a 1080
        // px wide screen gives a 576 px high banner.
        bannerParams.width = getResources().getDisplayMetrics().widthPixels;
        bannerParams.height = (int) (bannerParams.width / 1.875f);
        fl_banner.setLayoutParams(bannerParams);

        //资讯布局上间距设置
        FrameLayout.LayoutParams rl_info_Params = (FrameLayout.LayoutParams) rl_information.getLayoutParams();
        // The news row starts 24 px above the banner's bottom edge so the two overlap; with a 1080
        // px width the top margin is 576 - 24 = 552.
        rl_info_Params.topMargin = (int) (bannerParams.width / 1.875f) - 24;
        rl_information.setLayoutParams(rl_info_Params);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the ticker stopped in onPause, but only after titleList has been filled.
        if (titleList.size() != 0) {
            broadcast_tv.startAutoScroll();
        }

        // Play history is requested again on every resume for a logged-in user; without one the
        // card is hidden.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) > 0) {
            studyNewPresenter.getPlayHistory();
        } else {
            lastHistoryLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the ticker scrolls only while the fragment is resumed, just as
        // the banner plays only between onStart and onStop.
        broadcast_tv.stopAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void showLiveCourseListSuccess(StudyNewEntity entity) {
        // The old lists are emptied before the references are replaced by the response's lists,
        // and every adapter below is rebuilt from the new ones.
        if (hotLiveList != null) {
            hotLiveList.clear();
        }
        if (choiceCourseList != null) {
            choiceCourseList.clear();
        }
        if (hotCourseList != null) {
            hotCourseList.clear();
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
        hotLiveList = entity.getEntity().getHotLiveCourseList();
        choiceCourseList = entity.getEntity().getChoiceCourseList();
        hotCourseList = entity.getEntity().getHotCourseList();
        // One Intent and one Bundle are shared by all item taps in the sections below; each tap
        // writes the same keys again before launching, so values from an earlier tap are replaced.
        Intent intentLive = new Intent();
        Bundle bundle = new Bundle();
        // This horizontal manager is only for the hot-live row; the two course lists get their own
        // vertical managers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //热门直播
        recLive.setLayoutManager(layoutManager);
        // An empty hot-live list hides the whole section along with its no-data view rather than
        // showing a placeholder.
        if (hotLiveList.size() != 0) {
            recLive.setVisibility(View.VISIBLE);
            hotLiveLayout.setVisibility(View.VISIBLE);
            typeAdapter = new MainNewHotLiveNewAdapter(getActivity(), hotLiveList);
            recLive.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MainNewHotLiveNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MainNewHotLiveNewAdapter.ViewName viewName, int position) {
                    intentLive.setClass(getActivity(), LiveDetailNewAct.class);
                    // The live course id travels under the plain key courseId, not
                    // Constant.COURSEID.
                    intentLive.putExtra("courseId", hotLiveList.get(position).getDataTypeMap().getId());
                    startActivity(intentLive);

                }
            });
        } else {
            recLive.setVisibility(View.GONE);
            hotLiveLayout.setVisibility(View.GONE);
            nodata_liveHot.setVisibility(View.GONE);
        }

        //精选课程
        recCourseSelected.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseSelected.setNestedScrollingEnabled(false);
        // Unlike hot live and hot course, an empty choice list keeps its place and shows the
        // no-data view.
        if (choiceCourseList.size() != 0) {
            recCourseSelected.setVisibility(View.VISIBLE);
            nodata_courseSelected.setVisibility(View.GONE);
            choiceCourseAdapter = new MainNewChoiceCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, choiceCourseList);
            recCourseSelected.setAdapter(choiceCourseAdapter);
            choiceCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                bundle.putInt(Constant.COURSEID, choiceCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY,
                        choiceCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, choiceCourseList.get(position).getDataTypeMap().getCourseName());
                startActivity(CourseDetailActivity.class, bundle);

            });
        } else {
            recCourseSelected.setVisibility(View.GONE);
            nodata_courseSelected.setVisibility(View.VISIBLE);
        }

        //热门课程
        recCourseHot.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseHot.setNestedScrollingEnabled(false);
        // An empty hot course list hides the whole section and its no-data view.
        if (hotCourseList.size() != 0) {
            recCourseHot.setVisibility(View.VISIBLE);
            ll_popular_course.setVisibility(View.VISIBLE);
            hotCourseAdapter = new MainNewHotCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, hotCourseList);
            recCourseHot.setAdapter(hotCourseAdapter);
            hotCourseAdapter.setOnItemClickListener((adapter, view, position) -> {

                bundle.putInt(Constant.COURSEID, hotCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, hotCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY,
                        hotCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, hotCourseList.get(position).getDataTypeMap().getCourseName());
                startActivity(CourseDetailActivity.class, bundle);
            });
        } else {
            recCourseHot.setVisibility(View.GONE);
            nodata_courseHot.setVisibility(View.GONE);
            ll_popular_course.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMajorListSuccess(StudyNewMajorEntity entity) {
        if (subjectList != null) {
            subjectList.clear();
        }
        if (articleList != null) {
            articleList.clear();
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
        // The placeholder is renamed and appended after the server's subjects, so it renders as
        // the last tile of the row.
        subjectListBean.setSubjectName("更多");
        subjectList = entity.getEntity().getSubjectList();
        subjectList.add(subjectListBean);
        articleList = entity.getEntity().getArticleList();

        //选择方向
        recType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recType.setNestedScrollingEnabled(false);
        projectAdapter = new MainNewProjectAdapter(getActivity(), R.layout.item_main_new_type, subjectList);
        recType.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, subjectList.get(position).getId());
            bundle.putString(Constant.COURSE_NAME, subjectList.get(position).getSubjectName());
            startActivity(CourseListActivity.class, bundle);
        });

        // Ticker lines are rebuilt in the same order as articleList, so a ticker position indexes
        // straight into articleList; an empty article list yields the single line 暂无资讯 (no news).
        titleList.clear();
        for (int i = 0; i < articleList.size(); i++) {
            titleList.add(articleList.get(i).getDataTypeMap().getTitle());
        }
        if (titleList.size() == 0) {
            titleList.add("暂无资讯");
        }
        //添加文字
        broadcast_tv.setTextList(titleList);
        //设置字体大小和颜色
        broadcast_tv.setText(12.0f, 5, R.color.col_333333);
        // Each line stays for 5000 ms with a 300 ms change animation, and scrolling starts as soon
        // as the new lines are set.
        broadcast_tv.setTextStillTime(5000);
        broadcast_tv.setAnimTime(300);
        broadcast_tv.startAutoScroll();
        broadcast_tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When the placeholder is the only line a toast appears instead of an article;
                // otherwise the tapped position picks the article, whose detail URL is
                // Address.INFORMATION followed by its id.
                String s = titleList.get(0);
                if (titleList.size() == 1 && "暂无资讯".equals(s)) {
                    showShortToast("暂无资讯内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", Address.INFORMATION + articleList.get(position).getDataTypeMap().getId());
                    bundle.putString("title", "资讯详情");
                    bundle.putString("articleTitle", articleList.get(position).getDataTypeMap().getTitle());
                    bundle.putString("briefIntroduction", articleList.get(position).getDataTypeMap().getBriefIntroduction());
                    bundle.putString("logo", articleList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                    startActivity(AdvisoryActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void showFreeLiveSuccess(StudyNewFreeLiveEntity entity) {
        if (freeLiveList != null) {
            freeLiveList.clear();
        }
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
        // Unlike the other callbacks this one accepts a null list and hides the free-live section
        // for it, just as for an empty one.
        freeLiveList = entity.getEntity();


        recCourseFree.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseFree.setNestedScrollingEnabled(false);
        if (freeLiveList != null) {
            if (freeLiveList.size() != 0) {
                recCourseFree.setVisibility(View.VISIBLE);
                freeLayout.setVisibility(View.VISIBLE);
                freeLiveAdapter = new MainNewFreeLiveAdapter(R.layout.item_main_free_live_list, freeLiveList);
                recCourseFree.setAdapter(freeLiveAdapter);
                freeLiveAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Every free-live tap needs login. Play status 1 (live now) enters the room; 2
                    // sends a reservation whose reply is shown as a toast by
                    // showReservationSuccess; 3 enters the room for replay unless replay equals 1,
                    // which shows 暂无回放 (no replay). Any other status does nothing.
                    if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) < 1) {
                        startActivity(LoginActivity.class, bundleHere);
                    } else {
                        StudyNewFreeLiveEntity.EntityBean bean = adapter.getItem(position);
                        if (bean.getPlayStatus() == 1) {
                            //直播中
                            LiveSDKWithUI.enterRoom(getActivity(), bean.getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(getActivity(), Constant.USER_NAME),
                                    this);
                        } else if (bean.getPlayStatus() == 2) {
                            //预约
                            studyNewPresenter.reservation(String.valueOf(bean.getId()), "1");
                        } else if (bean.getPlayStatus() == 3) {
                            //是否有回放
                            if (bean.getReplay() == 1) {
                                showShortToast("暂无回放");
                            } else {
                                // The technical-support entry is turned off only on the replay
                                // path, before the room is entered.
                                LiveRoomActivity.setShouldShowTechSupport(false);
                                LiveSDKWithUI.enterRoom(getActivity(), bean.getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(getActivity(), Constant.USER_NAME),
                                        this);
                            }
                        }
                    }
                });

            } else {
                freeLayout.setVisibility(View.GONE);
                recCourseFree.setVisibility(View.GONE);
            }


        } else {
            recCourseFree.setVisibility(View.GONE);
            freeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showBannerSuccess(ChooseBannerEntity entity) {
        courseListRefresh.endRefreshing();
        courseListRefresh.endLoadingMore();
        List<String> images;
        List<ChooseBannerEntity.EntityBean> bannerList;
        // A null entity leaves the current banner as it is; otherwise one image URL is taken per
        // banner entry in order, so a carousel position maps straight to bannerList.
        if (entity.getEntity() != null) {
            images = new ArrayList<>();
            bannerList = entity.getEntity();
            for (int i = 0; i < bannerList.size(); i++) {
                images.add(bannerList.get(i).getImageMap().getUrl());
            }
            /** 轮播图数据 */
            banner.setImages(images);
            /**开始轮播*/
            banner.start();
            // 轮播图的点击事件: 1、3 打开web页面; 2 跳转到课程
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ChooseBannerEntity.EntityBean entityBean = bannerList.get(position);
                    // Redirect type 1 or 3 opens pageUrl in AdvisoryActivity, while 2 opens the
                    // course, with a LIVE type key going to the live detail screen and any other
                    // key to course detail; any other redirect type does nothing.
                    int toLocation = entityBean.getRedirectType();
                    if (toLocation == 1 || toLocation == 3) {
                        //加载web页面
                        String pageUrl = entityBean.getPageUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", pageUrl);
                        bundle.putString("title", "详情");
                        startActivity(AdvisoryActivity.class, bundle);
                    } else if (toLocation == 2) {
                        //跳转课程
                        int courseId = entityBean.getCourseId();
                        ChooseBannerEntity.EntityBean.CourseMapBean bannerCourseMap = entityBean.getCourseMap();
                        Bundle b = new Bundle();
                        b.putInt(Constant.COURSEID, courseId);
                        b.putString(Constant.COURSE_TYPE_KEY, bannerCourseMap.getCourseTypeKey());
                        b.putString(Constant.COURSE_IMG_KEY,
                                bannerCourseMap.getImageMap().getMobileUrlMap().getLarge());
                        b.putString(Constant.COURSE_NAME, bannerCourseMap.getCourseName());
                        // Banner courses carry their id outside the course map, so the id comes
                        // from the banner entry and the type, image and name come from the map.
                        if ("LIVE".equals(bannerCourseMap.getCourseTypeKey())) {
                            startActivity(LiveDetailNewAct.class, b);
                        } else {
                            startActivity(CourseDetailActivity.class, b);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showHistorySuccess(LastPlayHistoryEntity entity) {
        // A history counts only when it has a bought course. In that case isPlayData is set, the
        // card gets its title, catalog name and rounded image, and it slides in unless the user
        // dismissed it earlier. Otherwise the card hides and the scroll listener stops showing it.
        if (entity.getEntity() != null && entity.getEntity().getBuyCourse() != null) {
            isPlayData = true;
            palyHistoryData = entity.getEntity();
            lastHistoryTitle.setText(entity.getEntity().getBuyCourse().getCourseName());
            lastHistoryName.setText(entity.getEntity().getCourseCatalog().getCatalogName());
            GlideUtil.loadRoundedImage(entity.getEntity().getBuyCourse().getImageMap().getMobileUrlMap().getLarge(), lastHistoryImg);
            if (!isShow) {
                lastHistoryLin.setVisibility(View.GONE);
            } else {
                lastHistoryLin.setVisibility(View.VISIBLE);
                lastHistoryLin.startAnimation(animationIn);
            }
        } else {
            lastHistoryLin.setVisibility(View.GONE);
            isPlayData = false;
        }


    }

    @Override
    public void showHistoryError() {
        lastHistoryLin.setVisibility(View.GONE);
    }

    /**
     * The server's message from the reservation request is shown as-is in a toast.
     */
    @Override
    public void showReservationSuccess(PublicEntity entity) {
        //返回消息
        showShortToast(entity.getMessage());
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Releases the banner before reloading and resets isLoadMore, then repeats the four
        // startup requests plus play history; showBannerSuccess later sets the new images and
        // starts the banner again.
        banner.releaseBanner();
        isLoadMore = false;
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        studyNewPresenter.getPlayHistory();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so a pull-up
        // never starts a load-more request.
        return false;
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }
}
