/*
 * Registers the five DAO classes with greenDAO, creates and drops their tables as a group, and
 * opens DaoSession instances over one database. SCHEMA_VERSION goes both to the base class and to
 * the open helpers, which compare it with the version stored in the database to choose between
 * onCreate and onUpgrade. newDevSession shows the expected order: open a writable database through
 * a helper, wrap it in a DaoMaster, then ask it for a session.
 */
package com.midator.music.data.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database run onUpgrade the next time it is opened;
     * with DevOpenHelper that empties every table.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatDAODao.createTable(db, ifNotExists);
        FriendNoticeDAODao.createTable(db, ifNotExists);
        GiftNoticeDAODao.createTable(db, ifNotExists);
        FriendListDAODao.createTable(db, ifNotExists);
        SysNoticeDAODao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatDAODao.dropTable(db, ifExists);
        FriendNoticeDAODao.dropTable(db, ifExists);
        GiftNoticeDAODao.dropTable(db, ifExists);
        FriendListDAODao.dropTable(db, ifExists);
        SysNoticeDAODao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // If the stored version is older, DevOpenHelper's onUpgrade runs while the writable
        // database is obtained, so the tables are rebuilt before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain Android SQLiteDatabase in greenDAO's StandardDatabase, so both
        // constructors go through the same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds the DaoConfig that newSession later hands to DaoSession; a DAO
        // left out here would make DaoSession's constructor fail when it looks up that config.
        registerDaoClass(ChatDAODao.class);
        registerDaoClass(FriendNoticeDAODao.class);
        registerDaoClass(GiftNoticeDAODao.class);
        registerDaoClass(FriendListDAODao.class);
        registerDaoClass(SysNoticeDAODao.class);
    }
    
    public DaoSession newSession() {
        // The default IdentityScopeType.Session caches loaded entities per session, so reading the
        // same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // CREATE TABLE runs without IF NOT EXISTS, so this fails if a table already exists; it
            // runs for a fresh database and after DevOpenHelper has dropped every table.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with IF EXISTS, so a missing table does not abort the upgrade.
            // onCreate then recreates them empty, and all earlier rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
