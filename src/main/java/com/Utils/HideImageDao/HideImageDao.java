/*
 * Maps HideImage objects to the HIDE_IMAGE table for greenDAO. Properties gives each field its
 * column and position, and createTable makes the table. The overrides bind an entity into a
 * statement and read one back from a cursor at a given column offset. Positions 0 to 3 are shared
 * by all of them, so a column that is added or moved must be changed in every one.
 */
package com.Utils.HideImageDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.Data.HideImage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Reads and writes HideImage rows of the HIDE_IMAGE table.
 */
public class HideImageDao extends AbstractDao<HideImage, Long> {

    public static final String TABLENAME = "HIDE_IMAGE";

    /**
     * The ordinals here are the cursor offsets used by readEntity, and "_id" is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property OldPathUrl = new Property(2, String.class, "oldPathUrl", false, "OLD_PATH_URL");
        public final static Property NewPathUrl = new Property(3, String.class, "newPathUrl", false, "NEW_PATH_URL");
    }

    public HideImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"HIDE_IMAGE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " \"TITLE\" TEXT, \"OLD_PATH_URL\" TEXT, \"NEW_PATH_URL\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HideImage entity) {
        stmt.clearBindings();
        // After clearBindings a null id stays unbound, so SQLite picks the row id on insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Statement indexes are 1-based, one above the property ordinal.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getOldPathUrl());
        stmt.bindString(4, entity.getNewPathUrl());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected HideImage readEntity(Cursor cursor, int offset) {
        return new HideImage(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    protected void readEntity(Cursor cursor, HideImage entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setOldPathUrl(cursor.getString(offset + 2));
        entity.setNewPathUrl(cursor.getString(offset + 3));
    }

    /**
     * Copies the new row id into the entity so that a later update or delete finds its row.
     */
    @Override
    protected Long updateKeyAfterInsert(HideImage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(HideImage entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
