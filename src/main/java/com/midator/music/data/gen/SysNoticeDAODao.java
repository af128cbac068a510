/*
 * Maps SysNoticeDAO objects to rows of the SYS_NOTICE_DAO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals match both the column order in
 * createTable and the cursor offsets read back. On write, bindValues copies entity fields into
 * 1-based statement parameters; on read, readEntity builds or refills an entity from a cursor row
 * starting at a given column offset. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity so later updates and deletes hit the same row.
 */
package com.midator.music.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midator.music.data.SysNoticeDAO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_NOTICE_DAO".
*/
public class SysNoticeDAODao extends AbstractDao<SysNoticeDAO, Long> {

    public static final String TABLENAME = "SYS_NOTICE_DAO";

    /**
     * Properties of entity SysNoticeDAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the zero-based column index used by readKey and readEntity; only Id is
         * the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Datetime = new Property(1, String.class, "datetime", false, "DATETIME");
        public final static Property Msgtype = new Property(2, String.class, "msgtype", false, "MSGTYPE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        /**
         * Declared as primitive boolean, so it is never null and is stored as INTEGER 0 or 1.
         */
        public final static Property IsNewMsg = new Property(4, boolean.class, "isNewMsg", false, "IS_NEW_MSG");
    }


    public SysNoticeDAODao(DaoConfig config) {
        super(config);
    }
    
    public SysNoticeDAODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay 0 to 4 as in Properties; IS_NEW_MSG is NOT NULL, matching the
        // always-bound flag, while the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_NOTICE_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATETIME\" TEXT," + // 1: datetime
                "\"MSGTYPE\" TEXT," + // 2: msgtype
                "\"TEXT\" TEXT," + // 3: text
                "\"IS_NEW_MSG\" INTEGER NOT NULL );"); // 4: isNewMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_NOTICE_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysNoticeDAO entity) {
        // The statement is reused, and a null field is left unbound, so without clearing it would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal n binds at index n+1. A null id leaves parameter 1
        // unbound, so the AUTOINCREMENT key gets the next row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(2, datetime);
        }
 
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(3, msgtype);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getIsNewMsg() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement variant for the raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysNoticeDAO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(2, datetime);
        }
 
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(3, msgtype);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysNoticeDAO readEntity(Cursor cursor, int offset) {
        // Offsets are relative so the columns can sit anywhere in a wider row: offset 3 reads id
        // from column 3 and the flag from column 7, where any non-zero value means true.
        SysNoticeDAO entity = new SysNoticeDAO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // datetime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getShort(offset + 4) != 0 // isNewMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysNoticeDAO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDatetime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check is needed because the column is NOT NULL.
        entity.setIsNewMsg(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SysNoticeDAO entity, long rowId) {
        // Without this the entity would keep a null id and could not be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysNoticeDAO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SysNoticeDAO entity) {
        // Unlike getKey this dereferences entity directly, so callers must pass non-null; an
        // unsaved entity returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that update operations are allowed for this entity.
        return true;
    }
    
}
