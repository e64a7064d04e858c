package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;
import com.veldenia.app.adapter.MyPlayHistoryAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.MyPlayHistoryContract;
import com.veldenia.app.entity.CourseMessage;
import com.veldenia.app.entity.MyPlayHistoryEntity;
import com.veldenia.app.presenter.MyPlayHistoryPresenter;
import com.veldenia.app.util.Constant;

import java.util.List;

public class MyPlayHisToryAct extends BaseActivity<MyPlayHistoryPresenter, MyPlayHistoryEntity> implements MyPlayHistoryContract.View {


    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.rec_plau)
    RecyclerView recPlau;
    @BindView(R.id.courseList_refresh)
    BGARefreshLayout courseListRefresh;
    @BindView(R.id.course_list_stateView)
    RelativeLayout courseListStateView;
    @BindView(R.id.ll_live_list_activity)
    LinearLayout llLiveListActivity;
    /**
     * Holds the list from the latest response; click positions index into it.
     */
    private List<MyPlayHistoryEntity.EntityBean.ListBean> dataList;
    private MyPlayHistoryAdapter adapter;

    private MyPlayHistoryPresenter presenter;
    /**
     * Sent to the presenter as a string; the code here never changes it from 1.
     */
    private int page = 1;

    private CourseMessage courseMessage;
    /**
     * The play position in milliseconds for the row clicked last; each click overwrites it.
     */
    private long hTimess;

    @Override
    public MyPlayHistoryPresenter getPresenter() {
        presenter = new MyPlayHistoryPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_paly_history;
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.course_list_stateView);
    }

    @Override
    protected void initData() {
        presenter.attachView(this, this);
        toolbarPublicTitle.setText("学习记录");
        recPlau.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recPlau.setNestedScrollingEnabled(false);
        presenter.getDataList(String.valueOf(page));

    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(MyPlayHistoryEntity entity) {
        // The new list replaces the old one instead of being appended to it.
        dataList = entity.getEntity().getList();
        adapter = new MyPlayHistoryAdapter(R.layout.item_my_play_history, dataList);
        recPlau.setAdapter(adapter);
        // Only clicks on child views registered by the adapter reach this handler, not taps on the
        // whole row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {


            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, dataList.get(position).getCourseId());
            // getCourse is checked first, so getBuyCourse is used only when getCourse is null.
            if (dataList.get(position).getCourse() != null) {
                bundle.putString(Constant.COURSE_TYPE_KEY, dataList.get(position).getCourse().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, dataList.get(position).getCourse().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, dataList.get(position).getCourse().getCourseName());
            } else if (dataList.get(position).getBuyCourse() != null) {
                bundle.putString(Constant.COURSE_TYPE_KEY, dataList.get(position).getBuyCourse().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, dataList.get(position).getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, dataList.get(position).getBuyCourse().getCourseName());
            }

            bundle.putInt("catalogId",dataList.get(position).getCatalogId());
            // 上次播放位置换算为毫秒
            if(dataList.get(position).getDurationMap()!=null){
                // Each of the hour, minute and second strings is parsed as a long, and a
                // non-numeric part throws NumberFormatException. For example, H "1", M "2", S "3"
                // gives 3600000 + 120000 + 3000 = 3723000 ms.
                hTimess = Long.parseLong(dataList.get(position).getDurationMap().getH())*60*60*1000 + Long.parseLong(dataList.get(position).getDurationMap().getM())*60*1000+Long.parseLong(dataList.get(position).getDurationMap().getS())*1000;
            }else{
                // Resetting to 0 keeps a previous row's position from being carried over.
                hTimess=0;
            }
            bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
            startActivity(CourseDetailActivity.class, bundle);
        });


    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void applyResult() {

    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
