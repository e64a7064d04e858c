/*
 * Shows the chapter directory of one course out of a course list, letting the user page between
 * courses, see what is playing and pick an item to play. The constructor builds one item list per
 * course via generateDatas and shows the list at index. lastCourse, nextCourse and setUpDateUI
 * later move index and swap that list into the adapter. Play flags live on the shared
 * directoryEntity beans, so resetNormalUI clears them in every course before one item is marked.
 * Taps come back through onDirClick, which may send the user to log in, forwards the choice and
 * dismisses.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.CourseDetailDirectoryAdapter;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AudioPlayDirPop extends BasePopupWindow implements View.OnClickListener , CourseDetailDirectoryAdapter.OnDirClickListener{

    private OnDirItemClickLister listener;
    private List<MultiItemEntity> dirDatas;
    /**
     * Rebuilt by generateDatas. dirsList then refers to this same list, which has one entry per
     * course in the order of directoryEntity.getEntity().
     */
    private ArrayList<ArrayList<MultiItemEntity>> dirsDatas;
    private ArrayList<ArrayList<MultiItemEntity>> dirsList;
    private final CourseDetailDirectoryAdapter courseDetailDirectoryAdapter;
    private final LinearLayoutManager manager;
    private final CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Position of the course being shown. It indexes both directoryEntity.getEntity() and
     * dirsList.
     */
    private int index = 0;
    private final TextView courseNameTv;
    /**
     * Id of the last item forwarded to the listener. It starts at -1, so a first tap on any real
     * id passes the repeat check in onDirClick.
     */
    private int catalogId = -1;
    /**
     * Read when the popup is built and read again on each click of locked content.
     */
    int localUserId = PreferencesUtils.getInt(getContext(), Constant.USERIDKEY);

    public AudioPlayDirPop(Context context,String classify, CourseDetailEntity.DirectoryEntity directoryEntity,int index ) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setAutoLocatePopup(true);
        this.directoryEntity = directoryEntity;
        if (null == dirDatas) {
            dirDatas = new ArrayList<>();
        } else {
            dirDatas.clear();
        }
        this.index = index;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_audio_dir_recyclerView);

        RelativeLayout directoryTitle  = (RelativeLayout) findViewById(R.id.directory_title);
        ImageView lastCourseView = (ImageView) findViewById(R.id.dir_title_last);
        TextView lastCourseTv = (TextView) findViewById(R.id.dir_title_last_tv);
        courseNameTv = (TextView) findViewById(R.id.dir_courseName);
        ImageView nextCourseView = (ImageView) findViewById(R.id.dir_title_next);
        TextView nextCourseTv = (TextView) findViewById(R.id.dir_title_next_tv);
        lastCourseView.setOnClickListener(this);
        lastCourseTv.setOnClickListener(this);
        nextCourseView.setOnClickListener(this);
        nextCourseTv.setOnClickListener(this);

        // classify must not be null. The previous/next course bar is shown only for a package.
        if (classify.equals(Constant.PACKAGE)){
            //组别课程目录显示
            directoryTitle.setVisibility(View.VISIBLE);
        }else {
            directoryTitle.setVisibility(View.GONE);
        }


        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts on the empty dirDatas list, and setDirData at the end of the
        // constructor replaces it with the chosen course.
        courseDetailDirectoryAdapter = new CourseDetailDirectoryAdapter(dirDatas);
        courseDetailDirectoryAdapter.setOnDirClickListener(this);
        recyclerView.setAdapter(courseDetailDirectoryAdapter);
        recyclerView.setLayoutManager(manager);
        courseDetailDirectoryAdapter.expandAll();

        setDirData();
    }

    private void setDirData() {
        // index must be a valid position in the course list, or get throws.
        CourseDetailEntity.DirectoryEntity.EntityBean courseDetailEntity = directoryEntity.getEntity().get(index);
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = courseDetailEntity.getCourse();
        courseNameTv.setText(course.getCourseName());
        dirsList = generateDatas();
        courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
        courseDetailDirectoryAdapter.expandAll();
    }

    /**
     * Builds one list per course holding its top-level catalog items in order. Sub-catalogs are
     * attached as expandable children only while a catalog has none yet, so a repeat call adds no
     * duplicates. For example, a catalog with 3 sub-catalogs gets 3 children the first time and
     * none the next.
     */
    private ArrayList<ArrayList<MultiItemEntity>> generateDatas() {
        if (dirsDatas == null) {
            dirsDatas = new ArrayList<>();
        } else {
            dirsDatas.clear();
        }
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entity = directoryEntity.getEntity();
        for (int i = 0; i < entity.size(); i++) {
            ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = entity.get( i ).getCourse().getCatalogList();
            for (int j = 0; j < catalogList.size(); j++) {
                multiItemEntities.add(catalogList.get(j));
                if (catalogList.get(j).getSubCatalogList() != null && !catalogList.get(j).hasSubItem()) {
                    for (int k = 0; k < catalogList.get(j).getSubCatalogList().size(); k++) {
                        catalogList.get(j).addSubItem(catalogList.get(j).getSubCatalogList().get(k));
                    }
                }
            }
            dirsDatas.add(multiItemEntities);
        }
        return dirsDatas;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_audio_play_dir);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500,0,300);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dir_title_last_tv:
            case R.id.dir_title_last:
                //上一个课程
                lastCourse();
                break;
            case R.id.dir_title_next_tv:
            case R.id.dir_title_next:
                //下一个课程
                nextCourse();
                break;
        }
    }

    /**
     * 下一个课程
     */
    private void nextCourse() {
        // With 3 courses, index 2 only shows the last-course toast, while index 1 moves to 2 and
        // shows that course's name and list.
        if (index == dirsList.size()-1){
            ToastUtil.showShort("已经是最后一个课程!");
        }else if (index < dirsList.size()-1){
            index++;
            CourseDetailEntity.DirectoryEntity.EntityBean entityBean = directoryEntity.getEntity().get(index);
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = entityBean.getCourse();
            courseNameTv.setText(course.getCourseName());
            courseDetailDirectoryAdapter.setNewData(dirsList.get( index ));
            courseDetailDirectoryAdapter.expandAll();
        }
    }

    /**
     * 上一个课程
     */
    private void lastCourse() {
        // At index 0 only a toast appears. Otherwise the previous course's name and list replace
        // the current ones.
        if (index == 0){
            ToastUtil.showShort("已经是第一个课程!");
        }else if (index > 0){
            index--;
            CourseDetailEntity.DirectoryEntity.EntityBean entityBean = directoryEntity.getEntity().get(index);
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course = entityBean.getCourse();
            courseNameTv.setText(course.getCourseName());
            courseDetailDirectoryAdapter.setNewData(dirsList.get( index ));
            courseDetailDirectoryAdapter.expandAll();
        }

    }

    /**
     * Handles a tapped item from the adapter. position and subPosition refer to the course
     * currently shown at index.
     */
    @Override
    public void onDirClick(boolean isCatalog, int position, int subPosition,int catalogId ,String title,String url,int lockType) {

        // Any lockType other than 2 needs a logged-in user. The stored id is read fresh, so a
        // login made after the popup was built counts.
        if (lockType != 2){
            //非免费内容且未登录时跳转登录
            localUserId = PreferencesUtils.getInt(getContext(), Constant.USERIDKEY);
            if (localUserId == Constant.USERDEFAULTID) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.TO_LOGIN_TYPE, 2);
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent );
                // Returns before dismiss, so the popup stays open behind the login screen.
                return;
            }
        }
        if (!TextUtils.isEmpty(url)){
            // A repeat tap on the item forwarded last is skipped, except for article entries,
            // which are always forwarded. For example, with catalogId 7 sent last, tapping 7 again
            // only closes the popup.
            if (this.catalogId != catalogId || url.equals(Constant.ARTICLE)){
                listener.onDirItemClick(isCatalog,index, position, subPosition ,catalogId,title,url );
                if (!url.equals(Constant.ARTICLE)) {
                    // Play flags are left as they are for articles. For anything else, every flag
                    // in every course is cleared first so that only the tapped item ends up
                    // marked.
                    resetNormalUI();
                }
                // A top-level item marks its catalog bean. A sub-item marks the child at
                // subPosition under the catalog at position.
                if (isCatalog && !url.equals(Constant.ARTICLE)) {
                    directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position).setPlay(true);
                } else {
                    if (!url.equals(Constant.ARTICLE)) {
                        directoryEntity.getEntity().get(index).getCourse().getCatalogList().get(position).getSubCatalogList().get(subPosition).setPlay(true);
                    }
                }
                courseDetailDirectoryAdapter.notifyDataSetChanged();
                courseDetailDirectoryAdapter.expandAll();
                // This is stored for articles too, so a later non-article tap with the same id is
                // skipped.
                this.catalogId = catalogId;
            }
        }else {
            ToastUtil.showShort("该节未上传任何内容");
        }

        // Every path past the login check closes the popup, including the empty-url toast and a
        // skipped repeat.
        dismiss();

    }

    /**
     * 重置为正常状态
     */
    private void resetNormalUI() {
        // Catalogs without sub-catalogs skip the inner loop. Any exception is caught and logged,
        // which can leave the flags only partly cleared.
        try {
            for (CourseDetailEntity.DirectoryEntity.EntityBean entityBean : directoryEntity.getEntity()) {
                for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBeanX : entityBean.getCourse().getCatalogList()) {
                    catalogListBeanX.setPlay(false);
                    if (catalogListBeanX.getSubCatalogList() == null) continue;
                    for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean : catalogListBeanX.getSubCatalogList()) {
                        subCatalogListBean.setPlay(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("zq", "音频恢复目录UI数据异常");
        }
    }

    /**
     * Syncs the popup with playback driven from outside. It clears all flags, marks the sub-item
     * or catalog at the given positions and shows course playIndex. isCatalog is compared with
     * Constant.ISCATALOG_NO and ISCATALOG_YES, and any other value only clears the marks. dirsList
     * must already be built, which the constructor does.
     */
    public void setUpDateUI(int isCatalog ,int playIndex , int playPosition ,int playSubPosition){
        resetNormalUI();
        if (isCatalog == Constant.ISCATALOG_NO){
            directoryEntity.getEntity().get( playIndex ).getCourse().getCatalogList().get(playPosition).getSubCatalogList().get(playSubPosition).setPlay(true);
        }else if (isCatalog == Constant.ISCATALOG_YES){
            directoryEntity.getEntity().get( playIndex ).getCourse().getCatalogList().get(playPosition).setPlay(true);
        }

        index = playIndex;
        courseNameTv.setText(directoryEntity.getEntity().get(index).getCourse().getCourseName());
        courseDetailDirectoryAdapter.setNewData(dirsList.get(index));
        courseDetailDirectoryAdapter.notifyDataSetChanged();
        courseDetailDirectoryAdapter.expandAll();
    }
    /**
     * Must be set before an item with a url is tapped.
     */
    public void setOnOnDirItemClickLister(OnDirItemClickLister listener) {
        this.listener = listener;
    }

    /**
     * index is the course position, and position and subPosition locate the item within that
     * course's catalog list.
     */
    public interface OnDirItemClickLister {
        void onDirItemClick(boolean isCatalog ,int index, int position, int subPosition,int catalogId,String title,String url );
    }


}
