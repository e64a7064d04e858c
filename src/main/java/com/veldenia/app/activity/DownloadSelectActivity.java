/*
 * Lists the video and audio lessons of one course, taken from a directory passed in the intent,
 * and downloads the checked ones one at a time. The start button copies the checked lessons into
 * queue, and downloadNext moves the front lesson into current and asks the presenter for a play
 * check. The chain checkPlaySuccess, onPlayCodeSuccess and then an NSKUtils listener callback ends
 * in startDownload, which calls downloadNext again. Every failure goes through showDataError,
 * which also advances the queue, so a lesson that fails does not stop the rest. current stays set
 * from the first pop until downloadNext finds the queue empty.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.binder.DownloadBinder;
import com.veldenia.app.contract.CourseDirPlayContract;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.presenter.CourseDirPlayPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NSKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks video and audio lessons of one course of the directory (COURSE_DIR_DATA, COURSE_DIR_INDEX)
 * to download. Each picked lesson is checked like playing it (play sign, play code, address), then
 * stored as a download row and handed to the download service, one after the other.
 */
public class DownloadSelectActivity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity> implements CourseDirPlayContract.View,
        NSKUtils.NskStandardResultUrlListener, NSKUtils.NskAudioResultUrlListener {

    /** A downloadable lesson: a chapter or a section with video or audio. */
    private static class Lesson {
        /**
         * Id of the chapter or section. It is sent to the play check and, with courseId, forms the
         * key of the download row.
         */
        int catalogId;
        /** The node before it in reading order, 0 for none (the play check needs it). */
        int prevCatalogId;
        /**
         * Position of the chapter in the catalog list. It is stored in the download row together
         * with subIndex.
         */
        int parentIndex;
        /** -1 for a chapter. */
        int subIndex;
        /**
         * Shown in the list, put in front of error toasts and stored as the row's catalog name.
         */
        String name;
        /**
         * True for Constant.VIDEO and false for audio. It picks which NSKUtils listener resolves
         * the address and is stored in the row.
         */
        boolean video;
        /**
         * Flipped by tapping a row and set by select-all. Only checked lessons enter queue when
         * start is pressed.
         */
        boolean checked;
    }

    /**
     * Created in getPresenter and attached in initView before any request is made.
     */
    private CourseDirPlayPresenter courseDirPlayPresenter;
    private BaseQuickAdapter<Lesson, BaseViewHolder> lessonAdapter;
    /**
     * Lessons still waiting in this batch, taken from the front one at a time.
     */
    private final List<Lesson> queue = new ArrayList<>();
    /**
     * The lesson whose check or address lookup is running; the callbacks read its name, id and
     * type.
     */
    private Lesson current;
    /**
     * Read from the intent with a default of 0, sent to checkPlay and used as the prefix of the
     * download id.
     */
    private int courseId;
    /**
     * Id of the course picked out of the directory, sent as the first checkPlay argument.
     */
    private int packCourseId;
    private String courseName;

    @Override
    public CourseDirPlayPresenter getPresenter() {
        // Each call builds a new presenter and keeps it in the field the rest of the class uses.
        courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return courseDirPlayPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        courseDirPlayPresenter.attachView(this, this);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        // The directory extra must be present; the course at COURSE_DIR_INDEX (default 0) is the
        // one whose lessons are listed.
        CourseDetailEntity.DirectoryEntity directory = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean course =
                directory.getEntity().get(getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, 0)).getCourse();
        packCourseId = course.getId();
        courseName = course.getCourseName();
        List<Lesson> lessons = new ArrayList<>();
        // prevId follows every catalog node visited, lessons or not. For chapter 10 with sections
        // 11 and 12, then chapter 20: 10 gets 0, 11 gets 10, 12 gets 11 and 20 gets 12.
        int prevId = 0;
        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogs = course.getCatalogList();
        for (int i = 0; i < catalogs.size(); i++) {
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalog = catalogs.get(i);
            // A chapter gets subIndex -1 and is offered only if its own material type is video or
            // audio, but prevId moves on either way.
            addLesson(lessons, catalog.getId(), prevId, i, -1, catalog.getCatalogName(), catalog.getMaterialTypeKey());
            prevId = catalog.getId();
            // A chapter with no section list adds only itself.
            if (catalog.getSubCatalogList() == null) {
                continue;
            }
            for (int j = 0; j < catalog.getSubCatalogList().size(); j++) {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean sub = catalog.getSubCatalogList().get(j);
                addLesson(lessons, sub.getId(), prevId, i, j, sub.getCatalogName(), sub.getMaterialTypeKey());
                prevId = sub.getId();
            }
        }
        // The adapter shares the lessons list, so the click handlers change the same objects it
        // draws.
        lessonAdapter = new BaseQuickAdapter<Lesson, BaseViewHolder>(R.layout.item_download_select, lessons) {
            @Override
            protected void convert(BaseViewHolder helper, Lesson lesson) {
                helper.setText(R.id.download_select_name, lesson.name);
                ((CheckBox) helper.getView(R.id.download_select_ckb)).setChecked(lesson.checked);
            }
        };
        // Only the tapped row is redrawn after its flag flips.
        lessonAdapter.setOnItemClickListener((adapter, view, position) -> {
            lessons.get(position).checked = !lessons.get(position).checked;
            adapter.notifyItemChanged(position);
        });
        RecyclerView recyclerView = findViewById(R.id.download_select_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(lessonAdapter);
        findViewById(R.id.download_select_back).setOnClickListener(v -> finish());
        // Sets every lesson checked; nothing here unchecks them all again.
        findViewById(R.id.download_select_all).setOnClickListener(v -> {
            for (Lesson lesson : lessons) {
                lesson.checked = true;
            }
            lessonAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.download_select_start).setOnClickListener(v -> {
            // Presses are ignored while a batch is still queued or running, so a lesson is not
            // queued twice in one run.
            if (!queue.isEmpty() || current != null) {
                return;
            }
            for (Lesson lesson : lessons) {
                if (lesson.checked) {
                    queue.add(lesson);
                }
            }
            // With nothing checked, only a toast is shown and no request is made.
            if (queue.isEmpty()) {
                showShortToast("请选择要下载的课程");
            } else {
                downloadNext();
            }
        });
    }

    /**
     * Only the VIDEO and AUDIO type keys make a lesson. Other keys, including null, are dropped
     * because equals is called on the constant.
     */
    private static void addLesson(List<Lesson> lessons, int catalogId, int prevId, int parentIndex, int subIndex, String name, String typeKey) {
        if (Constant.VIDEO.equals(typeKey) || Constant.AUDIO.equals(typeKey)) {
            Lesson lesson = new Lesson();
            lesson.catalogId = catalogId;
            lesson.prevCatalogId = prevId;
            lesson.parentIndex = parentIndex;
            lesson.subIndex = subIndex;
            lesson.name = name;
            lesson.video = Constant.VIDEO.equals(typeKey);
            lessons.add(lesson);
        }
    }

    private void downloadNext() {
        // An empty queue ends the batch: clearing current lets start work again, and the toast
        // shows once.
        if (queue.isEmpty()) {
            current = null;
            showShortToast("已加入下载列表");
            return;
        }
        // Removing from the front keeps the list order.
        current = queue.remove(0);
        // All ids go as strings; prevCatalogId is 0 for the very first catalog node.
        courseDirPlayPresenter.checkPlay(String.valueOf(packCourseId), String.valueOf(current.catalogId),
                String.valueOf(courseId), String.valueOf(current.prevCatalogId));
    }

    @Override
    public void checkPlaySuccess(PlayInfoEntity data) {
        // Either full play rights or audition allow the lesson; otherwise the error path skips it
        // and the next one starts.
        if (data.getEntity().isPlay() || data.getEntity().isAudition()) {
            courseDirPlayPresenter.getVideoPlayCode(data.getEntity().getSign());
        } else {
            showDataError(current.name + ":请先购买或完成上一节的学习");
        }
    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity data) {
        // The material's playUrl is a code that NSKUtils turns into an address, by the video or
        // the audio listener.
        String code = data.getEntity().getMaterial().getPlayUrl();
        if (current.video) {
            NSKUtils.getInstance().setNskStandardResultUrlListener(this, code);
        } else {
            NSKUtils.getInstance().setNskAudioResultUrlListener(this, code);
        }
    }

    @Override
    public void nskStandardResultUrl(String url) {
        startDownload(url);
    }

    @Override
    public void nskAudioResultUrl(String url) {
        startDownload(url);
    }

    @Override
    public void nskStandardError(String message) {
        // The message is shown as it comes, without the lesson name that the audio error adds.
        showDataError(message);
    }

    @Override
    public void nskAudioResultError() {
        showDataError(current.name + ":获取下载地址失败");
    }

    /** Stores the lesson's download row (once) and starts its download. */
    private void startDownload(String url) {
        // For example, course 7 and lesson 42 give "7_42", so the same lesson always maps to the
        // same row.
        String downloadId = courseId + "_" + current.catalogId;
        OwnDownloadInfoDao dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // A row and a service download are created only when no row with this id exists; an
        // existing one is left alone and the lesson is skipped.
        if (dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).count() == 0) {
            OwnDownloadInfo info = new OwnDownloadInfo();
            info.setDownloadId(downloadId);
            info.setUrl(url);
            info.setVideo(current.video);
            info.setCourseId(String.valueOf(courseId));
            info.setCourseName(courseName);
            info.setCatalogName(current.name);
            info.setParentIndex(current.parentIndex);
            info.setSubIndex(current.subIndex);
            dao.insert(info);
            DownloadBinder.getInstance(this).getDownloadService().callGoOnDownload(downloadId, url, current.video);
        }
        // Runs whether a row was inserted or not, which keeps the batch moving.
        downloadNext();
    }

    /** A failed lesson is reported and skipped. */
    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // With no batch running, an error only shows a toast; during a batch the failed lesson is
        // dropped and the next one starts.
        if (current != null) {
            downloadNext();
        }
    }

    /**
     * The contract's detail, directory and purchase callbacks have no use on this screen.
     */
    @Override
    public void showDataSuccess(CourseDetailEntity data) {

    }

    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity dirEntity) {

    }

    @Override
    public void showBuyFeeResult() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }
}
