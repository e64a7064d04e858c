/*
 * Shows the hot class list in a pull-to-refresh RecyclerView, with the work split between this
 * view and a ClassListviewPresenter. getPresenter builds the presenter around the bound refresh
 * layout and list, and initData attaches this view to it and asks it for data. showDataSuccess
 * only stores the received list; setAdapter builds the adapter from that stored list and makes the
 * presenter the handler for clicks inside rows.
 */
package com.veldenia.app.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;
import com.veldenia.app.adapter.ClassListviewAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.ClassListviewContract;
import com.veldenia.app.entity.HotClassList;
import com.veldenia.app.presenter.ClassListviewPresenter;
import com.veldenia.app.widget.SimpleToolbar;

import java.util.List;

/**
 * 科学育儿——班级 Activity
 */
public class ClasssListviewActivity extends BaseActivity<ClassListviewPresenter, List<HotClassList.Entity.HotGroupList>> implements ClassListviewContract.View {


    /**
     * 热门班级列表 RecyclerView
     */
    @BindView(R.id.classListview)
    RecyclerView classListview;

    /**
     * 班级列表视图刷新布局
     */
    @BindView(R.id.classlistview_refresh)
    BGARefreshLayout classlistviewRefresh;

    /**
     * 班级列表视图标题栏
     */
    @BindView(R.id.classListviewToolbar)
    SimpleToolbar simpleToolbar;

    /**
     * 班级列表 Adapter
     */
    ClassListviewAdapter classListviewAdapter;

    /**
     * 班级列表视图 Model 数据保存在 List<HotClassList.Entity.HotGroupList> 里
     */
    List<HotClassList.Entity.HotGroupList> hotGroupList;

    /**
     * Assigned in getPresenter, and initData dereferences it, so it relies on getPresenter having
     * run first.
     */
    ClassListviewPresenter classListviewPresenter;

    String TAG = "classlist";

    /**
     * 初始化 ToolBar
     */
    @Override
    protected void initToolbar() {
        new SimpleToolbar.Builder(simpleToolbar)
                .setTitle(getResources().getString(R.string.class_act_title))
                .setLeftImg(R.drawable.black_back)
                .setLeftImgListerner(v -> finish());
    }

    /**
     * Override 父类 getPresenter() 方法,实例化 Presenter
     */
    @Override
    public ClassListviewPresenter getPresenter() {
        // The refresh layout and RecyclerView it receives must already be bound here, or the
        // presenter is built around nulls.
        classListviewPresenter = new ClassListviewPresenter(classlistviewRefresh, classListview);
        return classListviewPresenter;
    }

    /**
     * override 注入目标
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.injectLayout);
    }

    /**
     * 初始化与加载网络数据
     */
    @Override
    protected void initData() {
        // The activity is passed twice, once in each of the two roles attachView takes.
        classListviewPresenter.attachView(this, this);
        classListviewPresenter.findClassListviewData(1);
    }

    /**
     * 请求班级列表网络数据成功调用
     *
     * @param data 传入的网络数据
     */
    @Override
    public void showDataSuccess(List<HotClassList.Entity.HotGroupList> data) {
        // Only stores the list; nothing is shown until setAdapter builds an adapter from it.
        hotGroupList = data;
    }


    /**
     * 设置 Adapter 的数据适配
     */
    @Override
    public void setAdapter() {
        Log.i(TAG, "setAdapter: ");
        // Each call creates a new layout manager and adapter, replacing any set before.
        classListview.setLayoutManager(new LinearLayoutManager(this));
        // Uses whatever list showDataSuccess last stored, which is still null before the first
        // successful load.
        classListviewAdapter = new ClassListviewAdapter(R.layout.class_listview_item, hotGroupList);
        classListview.setAdapter(classListviewAdapter);

        // The presenter is the child-click listener, so clicks on views inside rows are handled
        // there, not in this activity.
        classListviewAdapter.setOnItemChildClickListener(classListviewPresenter);
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classs_listview;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void showDataError(String errorMsg) {

    }


}
