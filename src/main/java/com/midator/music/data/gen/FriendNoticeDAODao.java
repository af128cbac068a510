/*
 * Maps FriendNoticeDAO entities to and from rows of the FRIEND_NOTICE_DAO table for greenDAO. The
 * Properties indices, the createTable column list, the bind positions and the cursor offsets all
 * follow one order, from id at 0 to isNowMsg at 11. A column that is added or moved must therefore
 * change all four together. String columns may hold NULL, while the int, long and boolean fields
 * are NOT NULL and are always written.
 */
package com.midator.music.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midator.music.data.FriendNoticeDAO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_NOTICE_DAO".
*/
public class FriendNoticeDAODao extends AbstractDao<FriendNoticeDAO, Long> {

    public static final String TABLENAME = "FRIEND_NOTICE_DAO";

    /**
     * Properties of entity FriendNoticeDAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The bind position is this index plus one, so Userid at index 1 is bound at position 2
         * and read from cursor column offset + 1.
         */
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Headimg = new Property(3, String.class, "headimg", false, "HEADIMG");
        /**
         * Datetime is typed long, so millisecond values above 2147483647 fit without truncation.
         */
        public final static Property Datetime = new Property(4, long.class, "datetime", false, "DATETIME");
        public final static Property Msgtype = new Property(5, int.class, "msgtype", false, "MSGTYPE");
        public final static Property Realation = new Property(6, int.class, "realation", false, "REALATION");
        public final static Property Lyric = new Property(7, String.class, "lyric", false, "LYRIC");
        public final static Property Author = new Property(8, String.class, "author", false, "AUTHOR");
        public final static Property Songpath = new Property(9, String.class, "songpath", false, "SONGPATH");
        public final static Property Songid = new Property(10, int.class, "songid", false, "SONGID");
        public final static Property IsNowMsg = new Property(11, boolean.class, "isNowMsg", false, "IS_NOW_MSG");
    }


    public FriendNoticeDAODao(DaoConfig config) {
        super(config);
    }
    
    public FriendNoticeDAODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again leaves the existing table and its rows
        // untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_NOTICE_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"TEXT\" TEXT," + // 2: text
                "\"HEADIMG\" TEXT," + // 3: headimg
                "\"DATETIME\" INTEGER NOT NULL ," + // 4: datetime
                "\"MSGTYPE\" INTEGER NOT NULL ," + // 5: msgtype
                "\"REALATION\" INTEGER NOT NULL ," + // 6: realation
                "\"LYRIC\" TEXT," + // 7: lyric
                "\"AUTHOR\" TEXT," + // 8: author
                "\"SONGPATH\" TEXT," + // 9: songpath
                "\"SONGID\" INTEGER NOT NULL ," + // 10: songid
                "\"IS_NOW_MSG\" INTEGER NOT NULL );"); // 11: isNowMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // This drops the table together with every stored notice; with ifExists false, a missing
        // table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_NOTICE_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendNoticeDAO entity) {
        // Clearing first matters because the statement is reused and null strings below are
        // skipped. Without it, the previous notice's values would stay bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the AUTOINCREMENT key is assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, so an unset userid is stored as 0 and never
        // as NULL.
        stmt.bindLong(2, entity.getUserid());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
        // datetime, msgtype and realation all go in as integers; bindLong widens the int values
        // without changing them.
        stmt.bindLong(5, entity.getDatetime());
        stmt.bindLong(6, entity.getMsgtype());
        stmt.bindLong(7, entity.getRealation());
 
        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(8, lyric);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
 
        String songpath = entity.getSongpath();
        if (songpath != null) {
            stmt.bindString(10, songpath);
        }
        // songid is stored for every notice, as 0 if it was never set.
        stmt.bindLong(11, entity.getSongid());
        // isNowMsg becomes 1 for true and 0 for false, which matches the getShort != 0 test used
        // when reading.
        stmt.bindLong(12, entity.getIsNowMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendNoticeDAO entity) {
        // The binding is the same as in the DatabaseStatement overload above, but for the Android
        // statement type, so the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
        stmt.bindLong(5, entity.getDatetime());
        stmt.bindLong(6, entity.getMsgtype());
        stmt.bindLong(7, entity.getRealation());
 
        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(8, lyric);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
 
        String songpath = entity.getSongpath();
        if (songpath != null) {
            stmt.bindString(10, songpath);
        }
        stmt.bindLong(11, entity.getSongid());
        stmt.bindLong(12, entity.getIsNowMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from the row's column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendNoticeDAO readEntity(Cursor cursor, int offset) {
        // Int and long columns are read without a NULL check because the table declares them NOT
        // NULL. String columns go through isNull, so a NULL column yields null.
        FriendNoticeDAO entity = new FriendNoticeDAO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headimg
            cursor.getLong(offset + 4), // datetime
            cursor.getInt(offset + 5), // msgtype
            cursor.getInt(offset + 6), // realation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lyric
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // author
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // songpath
            cursor.getInt(offset + 10), // songid
            cursor.getShort(offset + 11) != 0 // isNowMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendNoticeDAO entity, int offset) {
        // Overwrites every field of an existing entity from the same column positions, so no stale
        // value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDatetime(cursor.getLong(offset + 4));
        entity.setMsgtype(cursor.getInt(offset + 5));
        entity.setRealation(cursor.getInt(offset + 6));
        entity.setLyric(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSongpath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSongid(cursor.getInt(offset + 10));
        // A stored 1 reads back as true, as does any other nonzero value.
        entity.setIsNowMsg(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FriendNoticeDAO entity, long rowId) {
        // Puts the inserted row id into the entity, so hasKey becomes true and later updates or
        // deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendNoticeDAO entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FriendNoticeDAO entity) {
        // This dereferences the entity directly, so it needs a non-null argument; an entity counts
        // as keyed once its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
