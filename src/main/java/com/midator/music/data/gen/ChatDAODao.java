/*
 * Maps ChatDAO entities to rows of the CHAT_DAO SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into an insert or
 * update statement, and readKey and the readEntity methods turn cursor rows back into objects.
 * Column order is the contract they all share. Properties ordinals, the CREATE TABLE column list,
 * statement parameter indexes (ordinal plus one) and cursor positions (offset plus ordinal) must
 * stay aligned, so adding or reordering a column means changing every method together.
 */
package com.midator.music.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midator.music.data.ChatDAO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatDAODao extends AbstractDao<ChatDAO, Long> {

    public static final String TABLENAME = "CHAT_DAO";

    /**
     * Properties of entity ChatDAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true argument, and maps to the _id column;
         * each ordinal gives the field's position in statements and cursors.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property MsgContent = new Property(2, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property FaceImg = new Property(3, String.class, "faceImg", false, "FACE_IMG");
        public final static Property FriendId = new Property(4, String.class, "friendId", false, "FRIEND_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property SendData = new Property(6, String.class, "sendData", false, "SEND_DATA");
        public final static Property IsNewMsg = new Property(7, boolean.class, "isNewMsg", false, "IS_NEW_MSG");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to entities.
     */
    private DaoSession daoSession;


    public ChatDAODao(DaoConfig config) {
        super(config);
    }
    
    public ChatDAODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and IS_NEW_MSG are NOT NULL because they come from primitive int and boolean fields
        // that always hold a value; the text columns accept NULL. _id is AUTOINCREMENT, so a row
        // inserted without an id gets a new key that SQLite does not reuse from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"MSG_CONTENT\" TEXT," + // 2: msgContent
                "\"FACE_IMG\" TEXT," + // 3: faceImg
                "\"FRIEND_ID\" TEXT," + // 4: friendId
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"SEND_DATA\" TEXT," + // 6: sendData
                "\"IS_NEW_MSG\" INTEGER NOT NULL );"); // 7: isNewMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatDAO entity) {
        // Clearing first matters when one statement is used for several entities: a parameter
        // skipped below because its value is null is then bound as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are one-based, so the field at ordinal 0 goes to index 1. A
            // null id leaves _id unbound, which lets SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(3, msgContent);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(5, friendId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String sendData = entity.getSendData();
        if (sendData != null) {
            stmt.bindString(7, sendData);
        }
        // The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatDAO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(3, msgContent);
        }
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(4, faceImg);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(5, friendId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String sendData = entity.getSendData();
        if (sendData != null) {
            stmt.bindString(7, sendData);
        }
        stmt.bindLong(8, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ChatDAO entity) {
        // The base class registers the entity first; then the entity receives the session held in
        // daoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key column sits at
        // offset + 0. A NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatDAO readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-field constructor in column order. Nullable columns
        // are checked with isNull, so a NULL id becomes null rather than 0. The NOT NULL TYPE and
        // IS_NEW_MSG columns are read directly.
        ChatDAO entity = new ChatDAO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // friendId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendData
            cursor.getShort(offset + 7) != 0 // isNewMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatDAO entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setMsgContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFriendId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsNewMsg(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatDAO entity, long rowId) {
        // After an insert, the row id SQLite returns is the new _id, because an INTEGER PRIMARY
        // KEY column is an alias for the rowid. Writing it back gives the entity its key without a
        // second query.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatDAO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChatDAO entity) {
        // Unlike getKey, this requires a non-null entity; an entity whose id is null counts as
        // having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for this entity type.
        return true;
    }
    
}
