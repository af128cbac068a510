/*
 * Maps FriendListDAO entities to and from rows of the FRIEND_LIST_DAO table for greenDAO.
 * Properties gives each column's index and name, and createTable and dropTable manage the table.
 * The bindValues pair writes an entity into a statement, and the readEntity pair reads a cursor
 * row back, both in one shared column order. After an insert, updateKeyAfterInsert puts the new
 * row id into the entity, which getKey and hasKey rely on later.
 */
package com.midator.music.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midator.music.data.room_match.FriendListDAO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_LIST_DAO".
*/
public class FriendListDAODao extends AbstractDao<FriendListDAO, Long> {

    public static final String TABLENAME = "FRIEND_LIST_DAO";

    /**
     * Properties of entity FriendListDAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column index in the cursor, and bindValues uses that
         * index plus one because SQL bind positions start at 1. Id maps to the _id primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImId = new Property(1, String.class, "imId", false, "IM_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property FaceImg = new Property(3, String.class, "faceImg", false, "FACE_IMG");
        public final static Property NewMsg = new Property(4, String.class, "newMsg", false, "NEW_MSG");
        public final static Property SendTime = new Property(5, String.class, "sendTime", false, "SEND_TIME");
        /**
         * IsNewMsg is the only primitive property, which is why its column is NOT NULL and it is
         * always bound.
         */
        public final static Property IsNewMsg = new Property(6, boolean.class, "isNewMsg", false, "IS_NEW_MSG");
    }


    public FriendListDAODao(DaoConfig config) {
        super(config);
    }
    
    public FriendListDAODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table leaves that table and its rows alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_LIST_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IM_ID\" TEXT," + // 1: imId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"FACE_IMG\" TEXT," + // 3: faceImg
                "\"NEW_MSG\" TEXT," + // 4: newMsg
                "\"SEND_TIME\" TEXT," + // 5: sendTime
                "\"IS_NEW_MSG\" INTEGER NOT NULL );"); // 6: isNewMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_LIST_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendListDAO entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first is what makes them NULL instead of the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key is assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String newMsg = entity.getNewMsg();
        if (newMsg != null) {
            stmt.bindString(5, newMsg);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendListDAO entity) {
        // This must stay in step with the DatabaseStatement overload above; it takes the Android
        // statement type directly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(2, imId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String newMsg = entity.getNewMsg();
        if (newMsg != null) {
            stmt.bindString(5, newMsg);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
        stmt.bindLong(7, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column within the cursor row. With offset 0
        // the key is read from column 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendListDAO readEntity(Cursor cursor, int offset) {
        // The arguments follow FriendListDAO's full constructor order, which must match columns 0
        // to 6 in turn.
        FriendListDAO entity = new FriendListDAO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newMsg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendTime
            cursor.getShort(offset + 6) != 0 // isNewMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendListDAO entity, int offset) {
        // Refills an existing entity in place, field by field, from the same column positions used
        // when building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, so a row written with 1 gives true.
        entity.setIsNewMsg(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FriendListDAO entity, long rowId) {
        // Writing the row id back lets later update or delete calls find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendListDAO entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FriendListDAO entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
