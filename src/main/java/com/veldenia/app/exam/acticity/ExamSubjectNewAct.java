/*
 * Subject picker that saves the chosen subject. It loads the subject tree from ExamSitesPresenter
 * and shows it as an expanded two-level list. When a child subject is tapped, it sends the parent
 * and child ids to the presenter's setSubject. The reply comes back through showSetSubjectSuccess,
 * which shows its message and closes the screen only if the save succeeded. The presenter is built
 * in getPresenter and attached in initView before initData starts the first fetch; reloadActivity
 * repeats that fetch.
 */
package com.veldenia.app.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.exam.adapter.ExamSubjectAdapter;
import com.veldenia.app.exam.contract.ExamSitesContract;
import com.veldenia.app.exam.entity.ExamSelectSubject;
import com.veldenia.app.exam.presenter.ExamSitesPresenter;
import com.veldenia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 选择专业
 */

public class ExamSubjectNewAct extends BaseActivity<ExamSitesPresenter,ExamSelectSubject>
        implements ExamSitesContract.View,ExamSubjectAdapter.OnLoreIdClickListener{

    @BindView(R.id.exam_sites_recyclerView)
    RecyclerView examSitesRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ExamSitesPresenter examSitesPresenter;
    private LinearLayoutManager manager;
    private  ArrayList<MultiItemEntity> leveloneDatas;
    private Bundle bundle;
    private ExamSubjectAdapter examSubjectAdapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context,ExamSubjectNewAct.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {
        examSitesPresenter.getExamSubject();
    }

    @Override
    public ExamSitesPresenter getPresenter() {
          examSitesPresenter = new ExamSitesPresenter(this);
        return examSitesPresenter;
    }

    @Override
    protected void initView() {
        bundle = new Bundle();
        // Relies on getPresenter having already assigned examSitesPresenter; otherwise this line
        // throws NullPointerException.
        examSitesPresenter.attachView(this,this);
        manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        tvTitle.setText("选择专业");
    }

    @Override
    protected void initData() {
        examSitesPresenter.getExamSubject();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(ExamSelectSubject datas) {
        // Each reply replaces the adapter, and expandAll runs after it is attached so every child
        // subject is visible and tappable.
        ArrayList<MultiItemEntity> list = generateDatas(datas);
        examSubjectAdapter = new ExamSubjectAdapter(list);
        examSubjectAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSubjectAdapter);
        examSitesRecyclerView.setLayoutManager(manager);
        examSubjectAdapter.expandAll();
    }

    @Override
    public void showSetSubjectSuccess(ExamSelectSubject entityBean) {
        // The server message is shown on success and on failure alike. On failure the list stays
        // open so another subject can be picked.
        ToastUtil.show(entityBean.getMessage(),0);
        if (entityBean.isSuccess()){
            finish();
        }
    }

    @Override
    public void showDataError(String result) {

    }

    //远程数据处理
    private ArrayList<MultiItemEntity> generateDatas(ExamSelectSubject datas) {

        // The same list object is reused and cleared so a reload does not append to the previous
        // rows.
        if (leveloneDatas ==null){
            leveloneDatas = new ArrayList<MultiItemEntity>();
        }else {
            leveloneDatas.clear();
        }

        // A null entity list, or an EntityBean that is not a MultiItemEntity, makes this loop
        // throw.
        List<ExamSelectSubject.EntityBean> entity = datas.getEntity();
        for (int i = 0; i < entity.size(); i++) {
            leveloneDatas.add((MultiItemEntity) entity.get(i));
            // The hasSubItem check keeps children from being attached twice to the same parent. A
            // subject with 2 children gives 1 top-level row and 2 sub-items.
            if (entity.get(i).getChildSubjectList()!=null && !entity.get(i).hasSubItem()) {
                for (int j=0; j<entity.get(i).getChildSubjectList().size(); j++) {//遍历赋值
                    entity.get(i).addSubItem( entity.get(i).getChildSubjectList().get(j));
                }
            }
        }
        return leveloneDatas;
    }


    @OnClick(R.id.exam_sites_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoreIdClick(final int parentId, final int childSubjectId) {
           // Both ids are sent as decimal strings; parent 4 and child 17 become "4" and "17".
           examSitesPresenter.setSubject(String.valueOf(parentId),String.valueOf(childSubjectId));

    }
}
