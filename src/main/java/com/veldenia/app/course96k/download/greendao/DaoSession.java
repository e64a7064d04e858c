/*
 * Builds a database session that owns the one DAO of the download table. The constructor takes the
 * master's shared per-DAO configuration, works on a copy with its own identity scope, and
 * registers the DAO under the entity class so the base session's generic entity calls find it.
 */
package com.veldenia.app.course96k.download.greendao;

import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the download database, written by hand in the style of greenDAO 3 generated code.
 */
public class DaoSession extends AbstractDaoSession {

    private final OwnDownloadInfoDao ownDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for OwnDownloadInfoDao, which DaoMaster's constructor
        // registers; without it get returns null and clone throws. Working on the copy keeps this
        // session's identity scope out of the shared entry.
        DaoConfig ownDownloadInfoDaoConfig = daoConfigMap.get(OwnDownloadInfoDao.class).clone();
        ownDownloadInfoDaoConfig.initIdentityScope(type);
        ownDownloadInfoDao = new OwnDownloadInfoDao(ownDownloadInfoDaoConfig, this);
        registerDao(OwnDownloadInfo.class, ownDownloadInfoDao);
    }

    public OwnDownloadInfoDao getOwnDownloadInfoDao() {
        return ownDownloadInfoDao;
    }
}
