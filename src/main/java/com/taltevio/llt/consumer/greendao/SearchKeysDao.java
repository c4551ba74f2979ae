/*
 * Maps SearchKeys entities to the SEARCH_KEYS table for greenDAO: an auto-increment _id key and a
 * required KEYS text column. createTable and dropTable manage the table, the two bindValues
 * methods write an entity's fields into an insert or update statement, and readKey and the
 * readEntity methods read a cursor row starting at a given column offset. After an insert,
 * updateKeyAfterInsert copies the new row id onto the entity.
 */
package com.taltevio.llt.consumer.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taltevio.llt.consumer.model.SearchKeys;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchKeysDao extends AbstractDao<SearchKeys, Long> {
    /**
     * 数据表名
     */
    public static final String TABLENAME = "SEARCH_KEYS";

    /**
     * Properties of entity SearchKeys.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 match the column order in createTable and the cursor offsets
         * used when reading rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keys = new Property(1, String.class, "keys", false, "KEYS");
    }


    public SearchKeysDao(DaoConfig config) {
        super(config);
    }

    public SearchKeysDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEYS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYS\" TEXT NOT NULL );"); // 1: keys
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEYS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeys entity) {
        // The statement is reused, so clearing first keeps a previous entity's id from staying
        // bound when this entity has none.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // KEYS is NOT NULL in the table, so an entity needs its keys set before it is written.
        stmt.bindString(2, entity.getKeys());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeys entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKeys());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SearchKeys readEntity(Cursor cursor, int offset) {
        SearchKeys entity = new SearchKeys( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // keys
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchKeys entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeys(cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchKeys entity, long rowId) {
        // Storing the row id on the entity makes hasKey true afterwards, so later saves update
        // this row instead of inserting it again.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SearchKeys entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchKeys entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
