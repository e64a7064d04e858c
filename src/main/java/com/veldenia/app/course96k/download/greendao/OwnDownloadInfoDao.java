/*
 * Maps OwnDownloadInfo beans to and from rows of the OWN_DOWNLOAD_INFO table for greenDAO's
 * AbstractDao. The Properties list, the CREATE TABLE column order, the bind indices and the cursor
 * offsets all follow one layout: the property with ordinal n is column n, is bound at parameter
 * n+1 and is read at cursor offset+n. Writes go through bindValues and reads through readEntity,
 * and the row id SQLite assigns on insert is copied back into the bean. Changing a column means
 * changing all four places together.
 */
package com.veldenia.app.course96k.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldenia.app.course96k.download.entity.OwnDownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OWN_DOWNLOAD_INFO" (written by hand in the style of greenDAO 3 generated code).
 */
public class OwnDownloadInfoDao extends AbstractDao<OwnDownloadInfo, Long> {

    public static final String TABLENAME = "OWN_DOWNLOAD_INFO";

    /** Properties of entity OwnDownloadInfo, for QueryBuilder and for column names. */
    public static class Properties {
        /**
         * The id column is named _id, while every other column follows the upper-case field name.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property Video = new Property(3, boolean.class, "video", false, "VIDEO");
        public static final Property Status = new Property(4, int.class, "status", false, "STATUS");
        public static final Property CourseId = new Property(5, String.class, "courseId", false, "COURSE_ID");
        public static final Property CourseName = new Property(6, String.class, "courseName", false, "COURSE_NAME");
        public static final Property CatalogName = new Property(7, String.class, "catalogName", false, "CATALOG_NAME");
        public static final Property ParentIndex = new Property(8, int.class, "parentIndex", false, "PARENT_INDEX");
        public static final Property SubIndex = new Property(9, int.class, "subIndex", false, "SUB_INDEX");
        public static final Property Checked = new Property(10, boolean.class, "checked", false, "CHECKED");
        public static final Property CurrentSize = new Property(11, long.class, "currentSize", false, "CURRENT_SIZE");
        public static final Property TotalSize = new Property(12, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public OwnDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public OwnDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes it, the statement fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans and ints are stored as NOT NULL INTEGER columns, so VIDEO and CHECKED hold 1 or
        // 0, while the text columns may hold NULL. DOWNLOAD_ID is UNIQUE, so a second insert with
        // the same task id fails, though SQLite lets several rows keep NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_DOWNLOAD_INFO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"DOWNLOAD_ID\" TEXT UNIQUE ,"
                + "\"URL\" TEXT,"
                + "\"VIDEO\" INTEGER NOT NULL ,"
                + "\"STATUS\" INTEGER NOT NULL ,"
                + "\"COURSE_ID\" TEXT,"
                + "\"COURSE_NAME\" TEXT,"
                + "\"CATALOG_NAME\" TEXT,"
                + "\"PARENT_INDEX\" INTEGER NOT NULL ,"
                + "\"SUB_INDEX\" INTEGER NOT NULL ,"
                + "\"CHECKED\" INTEGER NOT NULL ,"
                + "\"CURRENT_SIZE\" INTEGER NOT NULL ,"
                + "\"TOTAL_SIZE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper's upgrade passes it, dropping a table that is not
        // there is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_DOWNLOAD_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnDownloadInfo entity) {
        // Needed because the statement object may be reused between rows and bindString skips null
        // values: without clearing, a null field would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is NULL and AUTOINCREMENT picks the next row
        // id; a set id writes to that row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getDownloadId());
        bindString(stmt, 3, entity.getUrl());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(4, entity.isVideo() ? 1L : 0L);
        stmt.bindLong(5, entity.getStatus());
        bindString(stmt, 6, entity.getCourseId());
        bindString(stmt, 7, entity.getCourseName());
        bindString(stmt, 8, entity.getCatalogName());
        stmt.bindLong(9, entity.getParentIndex());
        stmt.bindLong(10, entity.getSubIndex());
        stmt.bindLong(11, entity.isChecked() ? 1L : 0L);
        stmt.bindLong(12, entity.getCurrentSize());
        stmt.bindLong(13, entity.getTotalSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnDownloadInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the given offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OwnDownloadInfo readEntity(Cursor cursor, int offset) {
        OwnDownloadInfo entity = new OwnDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnDownloadInfo entity, int offset) {
        // Offsets follow the property ordinals: offset+4 is STATUS and offset+12 is TOTAL_SIZE.
        // Text columns are null-checked because they may hold NULL, while the NOT NULL number
        // columns are read directly.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDownloadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideo(cursor.getShort(offset + 3) != 0);
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCourseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCatalogName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentIndex(cursor.getInt(offset + 8));
        entity.setSubIndex(cursor.getInt(offset + 9));
        entity.setChecked(cursor.getShort(offset + 10) != 0);
        entity.setCurrentSize(cursor.getLong(offset + 11));
        entity.setTotalSize(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(OwnDownloadInfo entity, long rowId) {
        // After an insert the bean gets the row id SQLite assigned, so a later update or delete of
        // the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnDownloadInfo entity) {
        // Returns a null key for a null entity; hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OwnDownloadInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods write changed beans back.
        return true;
    }
}
