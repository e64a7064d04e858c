/*
 * Lists downloaded lessons through a quick adapter and opens the matching local player when a row
 * is tapped. initView builds the adapter and list, and initData fills them. Each sticky
 * DownloadMessage refills them through showDownloads, which reads both the in-progress count and
 * the finished list from DownloadModel. An audio tap passes the course, the URL and the lesson's
 * rank among earlier audio rows of the same course.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.activity.AudioLocalPlayActivity;
import com.veldenia.app.activity.DownloadingActivity;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.course96k.LocalVideoPlayActivity;
import com.veldenia.app.course96k.Message.DownloadMessage;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.model.DownloadModel;
import com.veldenia.app.util.Constant;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载: the lessons downloaded for offline use, by course; a video opens the local video player, an
 * audio the local audio player. The row on top counts the unfinished downloads and opens their list.
 */
public class DownloadFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.download_ing_layout)
    LinearLayout downloadIngLayout;
    @BindView(R.id.download_ing_num)
    TextView downloadIngNum;
    @BindView(R.id.download_rec)
    RecyclerView downloadRec;
    @BindView(R.id.download_empty)
    TextView downloadEmpty;

    /**
     * Created in initView and read by showDownloads and onItemClick, so it is null until initView
     * has run.
     */
    private BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_download;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // Starting with null data leaves the list empty until showDownloads calls setNewData; each
        // row shows the course name and the catalog name, prefixed by a tag chosen by isVideo.
        adapter = new BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder>(R.layout.item_download, null) {
            @Override
            protected void convert(BaseViewHolder helper, OwnDownloadInfo item) {
                helper.setText(R.id.item_download_course, item.getCourseName())
                        .setText(R.id.item_download_name, (item.isVideo() ? "[视频] " : "[音频] ") + item.getCatalogName());
            }
        };
        adapter.setOnItemClickListener(this);
        downloadRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        downloadRec.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showDownloads();
    }

    /** Sticky, so a change made while this page was away shows when it registers again. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadMessage message) {
        showDownloads();
    }

    private void showDownloads() {
        int downloading = DownloadModel.getDownloadingNum();
        // The in-progress row hides when nothing is downloading; with 2 running it shows, and the
        // count reads 2 followed by the unit character.
        downloadIngLayout.setVisibility(downloading == 0 ? View.GONE : View.VISIBLE);
        downloadIngNum.setText(downloading + "个");
        List<OwnDownloadInfo> downloads = DownloadModel.getDownloadedList();
        adapter.setNewData(downloads);
        // The empty notice shows only when there are neither finished nor running downloads, so a
        // page with only running downloads shows the in-progress row without the notice.
        downloadEmpty.setVisibility(downloads.isEmpty() && downloading == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.download_ing_layout)
    public void onViewClicked() {
        startActivity(DownloadingActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's own list rather than a fresh query, so position matches the row that
        // was tapped.
        List<OwnDownloadInfo> downloads = this.adapter.getData();
        OwnDownloadInfo lesson = downloads.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.COURSE_NAME, lesson.getCourseName());
        bundle.putString(Constant.COURSEID, lesson.getCourseId());
        if (lesson.isVideo()) {
            // A video lesson passes its stored URL under the video-code key and skips the index
            // count below.
            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, lesson.getUrl());
            startActivity(LocalVideoPlayActivity.class, bundle);
            return;
        }
        // The lesson's place among its course's audio downloads, the order the offline player numbers them in.
        int index = 0;
        // Counts only earlier rows: for rows [A audio, A video, B audio, A audio] with the last
        // one tapped, index is 1, since only row 0 is an audio of course A.
        for (int i = 0; i < position; i++) {
            if (!downloads.get(i).isVideo() && TextUtils.equals(downloads.get(i).getCourseName(), lesson.getCourseName())) {
                index++;
            }
        }
        bundle.putString(Constant.CATALOG_NAME, lesson.getCatalogName());
        bundle.putString(Constant.COURSE_URL_KEY, lesson.getUrl());
        bundle.putInt(Constant.PARENT_INDEX, index);
        startActivity(AudioLocalPlayActivity.class, bundle);
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msg) {
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
