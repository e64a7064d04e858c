package com.veldenia.app.course96k.download.greendao;

import com.veldenia.app.app.DemoApplication;

/**
 * Opens the download database once and hands out sessions on it.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "own_download.db";
    private static GreenDaoManager instance;

    private final DaoMaster daoMaster;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(DemoApplication.getAppContext(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /** A fresh session, so its reads are not served from an older session's cache. */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
