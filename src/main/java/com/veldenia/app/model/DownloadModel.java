package com.veldenia.app.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;
import com.veldenia.app.course96k.download.greendao.GreenDaoManager;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao;
import com.veldenia.app.course96k.download.greendao.OwnDownloadInfoDao.Properties;
import com.veldenia.app.entity.DownloadedParentEntity;
import com.veldenia.app.entity.DownloadingNewEntity;
import com.veldenia.app.entity.DownloadingSection;
import com.veldenia.app.service.ImplDownloadService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Reads the lesson download database that ImplDownloadService keeps. The lists are kept and refilled
 * in place, so an adapter holding one shows the new rows after notifyDataSetChanged.
 */
public class DownloadModel {

    private static final ArrayList<MultiItemEntity> downloadList = new ArrayList<>();
    /** The course and lesson addresses downloadList was built from. */
    private static String downloadListKey;
    private static final List<DownloadingSection> downloadingList = new ArrayList<>();

    /** The finished lessons, by course and then in play order. */
    public static List<OwnDownloadInfo> getDownloadedList() {
        return ordered(query().where(Properties.Status.eq(ImplDownloadService.STATUS_FINISHED))).list();
    }

    /**
     * The finished audio lessons of a course for the offline player, numbered in play order
     * (getParentIndex). While they stay the same the same items come back, so the marks the player
     * sets on them last.
     */
    public static ArrayList<MultiItemEntity> getDownloadList(String courseName) {
        List<OwnDownloadInfo> rows = ordered(query().where(Properties.Status.eq(ImplDownloadService.STATUS_FINISHED),
                Properties.CourseName.eq(courseName), Properties.Video.eq(false))).list();
        StringBuilder key = new StringBuilder(String.valueOf(courseName));
        for (OwnDownloadInfo row : rows) {
            key.append('\n').append(row.getUrl());
        }
        if (!key.toString().equals(downloadListKey)) {
            downloadListKey = key.toString();
            downloadList.clear();
            for (int i = 0; i < rows.size(); i++) {
                downloadList.add(new DownloadedParentEntity(i, rows.get(i).getCatalogName(), rows.get(i).getUrl()));
            }
        }
        return downloadList;
    }

    /** The unfinished downloads under their course names; showCheck shows the edit-mode check boxes. */
    public static List<DownloadingSection> getDownloadingSectionList(boolean showCheck) {
        downloadingList.clear();
        String courseName = null;
        for (OwnDownloadInfo row : unfinished()) {
            if (downloadingList.isEmpty() || !TextUtils.equals(courseName, row.getCourseName())) {
                courseName = row.getCourseName();
                downloadingList.add(new DownloadingSection(true, courseName));
            }
            DownloadingNewEntity download = new DownloadingNewEntity(row);
            download.setShowCheck(showCheck);
            downloadingList.add(new DownloadingSection(download));
        }
        return downloadingList;
    }

    public static void setDownloadingListAllChecked(boolean checked) {
        List<OwnDownloadInfo> rows = unfinished();
        for (OwnDownloadInfo row : rows) {
            row.setChecked(checked);
        }
        dao().updateInTx(rows);
    }

    /** The ids of the ticked unfinished downloads. */
    public static ArrayList<String> getDownloadingCheckDatas() {
        ArrayList<String> ids = new ArrayList<>();
        for (OwnDownloadInfo row : unfinished()) {
            if (row.isChecked()) {
                ids.add(row.getDownloadId());
            }
        }
        return ids;
    }

    public static int getDownloadingNum() {
        return (int) query().where(Properties.Status.notEq(ImplDownloadService.STATUS_FINISHED)).count();
    }

    private static List<OwnDownloadInfo> unfinished() {
        return ordered(query().where(Properties.Status.notEq(ImplDownloadService.STATUS_FINISHED))).list();
    }

    private static QueryBuilder<OwnDownloadInfo> ordered(QueryBuilder<OwnDownloadInfo> query) {
        return query.orderAsc(Properties.CourseName, Properties.ParentIndex, Properties.SubIndex);
    }

    private static QueryBuilder<OwnDownloadInfo> query() {
        return dao().queryBuilder();
    }

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }
}
