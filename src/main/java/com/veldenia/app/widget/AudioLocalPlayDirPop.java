/*
 * Shows a popup listing locally downloaded audio directories and forwards a tapped entry to the
 * caller. The popup library inflates the layout in onCreatePopupView during the super constructor.
 * That lets the constructor look up the list and close button right away and feed the given items
 * to a DownloadNewAdapter. The adapter reports clicks back through the OnDownloadedClickListener
 * methods, and of these only onDirDownloadedClick does anything here. setDirData swaps in a new
 * list later.
 */
package com.veldenia.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.R;
import com.veldenia.app.adapter.DownloadNewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AudioLocalPlayDirPop extends BasePopupWindow implements View.OnClickListener , DownloadNewAdapter.OnDownloadedClickListener{

    private OnDirItemClickLister listener;
    private List<MultiItemEntity> dirDatas;
    private final DownloadNewAdapter downloadNewAdapter;

    public AudioLocalPlayDirPop(Context context, ArrayList<MultiItemEntity> localDirDatas ) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setAutoLocatePopup(true);
        if (null == dirDatas){
            dirDatas = new ArrayList<>();
        }else {
            dirDatas.clear();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_audio_local_dir_recyclerView);
        findViewById(R.id.close_local_audio_pop).setOnClickListener(this);


        // Calling expandAll after the adapter is attached opens every group, so second-level
        // entries show without a tap.
        downloadNewAdapter = new DownloadNewAdapter(localDirDatas);
        downloadNewAdapter.setOnDownloadedClickListener(this);
        recyclerView.setAdapter(downloadNewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        downloadNewAdapter.expandAll();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_audio_loacl_play_dir);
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
        // Slides the content from an offset of 500 to 0 over 300 ms.
        return getTranslateAnimation(500,0,300);
    }


    /**
     * Passes every argument unchanged to the listener set by setOnDirItemClickLister, which must
     * be set before an entry is tapped. The popup stays open afterwards.
     */
    @Override
    public void onDirDownloadedClick(boolean isCatalog, boolean isOpen,int catalogId,String catalogUrl, String catalogPath,String catalogTitle,String parentTitle, boolean isFree) {
        //                                isCatalog  是否  一级目录
        //                                isOpen     是否  展开  二级目录
        //                                catalogId 目录的唯一标识（一级目录钟是一级目录的标识，二级目录中是二级目录的标识）
        //                                catalogUrl 目录下载的地址
        //                                catalogPath 目录保存的路径
        listener.onDirItemClick(isCatalog,isOpen,catalogId,catalogUrl,catalogPath,catalogTitle,parentTitle,isFree);
    }

    /**
     * This and the next three adapter callbacks are empty, so add, check, remove and delete events
     * from the list have no effect in this popup.
     */
    @Override
    public void addBrother(String msg) {

    }

    @Override
    public void checkEvent() {

    }

    @Override
    public void removeBrother(String msg) {

    }

    @Override
    public void onDeleteDownloadedClick(int sort) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_local_audio_pop:
                dismiss();
                break;
        }
    }

    /**
     * Replaces the adapter's items, then calls expandAll again so the new groups are opened too.
     */
    public void setDirData(ArrayList<MultiItemEntity> dirsData) {
        downloadNewAdapter.setNewData( dirsData);
        downloadNewAdapter.expandAll();
    }

    public void setOnDirItemClickLister(OnDirItemClickLister listener) {
        this.listener = listener;
    }

    public interface OnDirItemClickLister {
        void onDirItemClick(boolean isCatalog, boolean isOpen,int catalogId,String catalogUrl,String catalogPath,String catalogTitle,String parentTitle, boolean isFree);
    }


}
