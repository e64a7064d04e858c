/*
 * Loads and shows the chapter catalog of a live course as an expandable list. initData asks the
 * presenter for the catalog using the stored user id and the host activity's course id. The
 * presenter answers through showDataSuccess or showDataError. On success, generateDatas turns the
 * entity into top-level rows with attached sub items, and the list view or the empty view is
 * shown. Clicks forward feedback and share to the host LiveDetailNewAct, or open the consultation
 * page held in a static application field.
 */
package com.veldenia.app.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.activity.AdvisoryActivity;
import com.veldenia.app.adapter.LiveCourseDetailCatalogAdapter;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.LiveDetailNewCatalogFrgContract;
import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.presenter.LiveDetailNewCatalogFrgPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewCatalogFrg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    @BindView(R.id.no_record)
    LinearLayout no_record;
    /**
     * Host activity, assigned only in initData; onViewClicked calls feedback and share on it, so
     * it must be set before a click arrives.
     */
    LiveDetailNewAct activity;
    /**
     * Top-level rows handed to the adapter; generateDatas clears and refills this one list on
     * every call instead of allocating a new one.
     */
    private ArrayList<MultiItemEntity> entityList;
    private LiveCourseDetailCatalogAdapter adapter;
    /**
     * Assigned only in getPresenter; initData calls attachView on it, so getPresenter must have
     * run before initData.
     */
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity t) {
        // res is the same instance as entityList, so each new result rebuilds the list that the
        // previous adapter was created on.
        ArrayList<MultiItemEntity> res = generateDatas(t);
        if (res.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            no_record.setVisibility(View.GONE);
            // Each successful result builds a new adapter and layout manager rather than
            // refreshing the old adapter.
            adapter = new LiveCourseDetailCatalogAdapter(res, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // Only top-level rows are in the list; expandAll inserts each row's sub items, so
            // every chapter starts opened.
            adapter.expandAll();
        } else {
            recyclerView.setVisibility(View.GONE);
            no_record.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {

        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) getArguments().get("liveDetail");


    }


    /**
     * Builds the two-level list: every EntityBean becomes a top-level row, and its child catalog
     * entries become its sub items. A null entity list yields an empty result, which makes
     * showDataSuccess show the empty view.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity v) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        // 生成2级数据
        List<LiveCourseDetailCatalogEntity.EntityBean> entity = v.getEntity();
        if (entity != null) {
            for (int i = 0; i < entity.size(); i++) {
                entityList.add(entity.get(i));
                //如果有三级数据，则展示才会有效
                if (entity.get(i).getChildCourseCatalogList() == null) {
                    continue;
                } else {
                    // Skips rows that already carry sub items from an earlier call on the same
                    // objects, so repeated results do not add children twice.
                    if (entity.get(i).hasSubItem()) {
                        continue;
                    } else {
                        for (int j = 0; j < entity.get(i).getChildCourseCatalogList().size(); j++) {
                            // sort is the child's index inside its parent, so a chapter with three
                            // lessons numbers them 0, 1, 2.
                            entity.get(i).getChildCourseCatalogList().get(j).setSort(j);
                            entity.get(i).addSubItem(entity.get(i).getChildCourseCatalogList().get(j));
                        }
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        // The course id is read from the host cast to LiveDetailNewAct, so this fragment only
        // works inside that activity.
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);

        presenter.getLiveCourseCatalog(userId, ((LiveDetailNewAct) getActivity()).courseId);

        activity = (LiveDetailNewAct) getActivity();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog;
    }

    @Override
    protected void doRetry() {

    }


    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.course_detail_directory_download_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.course_detail_directory_download_rbt:
                // The URL is written by LiveDetailNewDescFrg.initView; when it is empty the user
                // sees a toast instead of a page.
                if (!TextUtils.isEmpty(DemoApplication.consultationUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", DemoApplication.consultationUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    showShortToast("暂时没有咨询");
                }
                break;
        }
    }


    /**
     * Builds a dialog titled with the stored consultation phone number; its confirm button calls
     * callPhone.
     */
    private void showDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("拨打:" + DemoApplication.consultationMobile)
                .setPositiveButton("确定", (dialog, which) -> callPhone())
                .show();
    }
}
