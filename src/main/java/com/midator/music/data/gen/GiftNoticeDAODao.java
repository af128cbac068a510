package com.midator.music.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midator.music.data.GiftNoticeDAO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GIFT_NOTICE_DAO".
*/
public class GiftNoticeDAODao extends AbstractDao<GiftNoticeDAO, Long> {

    public static final String TABLENAME = "GIFT_NOTICE_DAO";

    /**
     * Properties of entity GiftNoticeDAO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Headimg = new Property(3, String.class, "headimg", false, "HEADIMG");
        public final static Property Imgpath = new Property(4, String.class, "imgpath", false, "IMGPATH");
        public final static Property Sum = new Property(5, int.class, "sum", false, "SUM");
        public final static Property Realation = new Property(6, String.class, "realation", false, "REALATION");
        public final static Property IsNewMsg = new Property(7, boolean.class, "isNewMsg", false, "IS_NEW_MSG");
    }


    public GiftNoticeDAODao(DaoConfig config) {
        super(config);
    }
    
    public GiftNoticeDAODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_NOTICE_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"HEADIMG\" TEXT," + // 3: headimg
                "\"IMGPATH\" TEXT," + // 4: imgpath
                "\"SUM\" INTEGER NOT NULL ," + // 5: sum
                "\"REALATION\" TEXT," + // 6: realation
                "\"IS_NEW_MSG\" INTEGER NOT NULL );"); // 7: isNewMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_NOTICE_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftNoticeDAO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
 
        String imgpath = entity.getImgpath();
        if (imgpath != null) {
            stmt.bindString(5, imgpath);
        }
        stmt.bindLong(6, entity.getSum());
 
        String realation = entity.getRealation();
        if (realation != null) {
            stmt.bindString(7, realation);
        }
        stmt.bindLong(8, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftNoticeDAO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String headimg = entity.getHeadimg();
        if (headimg != null) {
            stmt.bindString(4, headimg);
        }
 
        String imgpath = entity.getImgpath();
        if (imgpath != null) {
            stmt.bindString(5, imgpath);
        }
        stmt.bindLong(6, entity.getSum());
 
        String realation = entity.getRealation();
        if (realation != null) {
            stmt.bindString(7, realation);
        }
        stmt.bindLong(8, entity.getIsNewMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GiftNoticeDAO readEntity(Cursor cursor, int offset) {
        GiftNoticeDAO entity = new GiftNoticeDAO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgpath
            cursor.getInt(offset + 5), // sum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // realation
            cursor.getShort(offset + 7) != 0 // isNewMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftNoticeDAO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgpath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSum(cursor.getInt(offset + 5));
        entity.setRealation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsNewMsg(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GiftNoticeDAO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftNoticeDAO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GiftNoticeDAO entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
