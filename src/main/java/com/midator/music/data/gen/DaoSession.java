/*
 * Builds one DAO for each of the five entity types and ties them to a single session over a shared
 * database. The constructor takes the per-DAO configurations prepared by DaoMaster and clones each
 * one, so this session gets its own identity scope. It then creates the DAOs with a reference back
 * to the session and registers them by entity class. clear empties every scope, and the getters
 * return the DAOs created during construction.
 */
package com.midator.music.data.gen;

import com.midator.music.data.ChatDAO;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.data.room_match.FriendListDAO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatDAODaoConfig;
    private final DaoConfig friendNoticeDAODaoConfig;
    private final DaoConfig giftNoticeDAODaoConfig;
    private final DaoConfig friendListDAODaoConfig;
    private final DaoConfig sysNoticeDAODaoConfig;

    private final ChatDAODao chatDAODao;
    private final FriendNoticeDAODao friendNoticeDAODao;
    private final GiftNoticeDAODao giftNoticeDAODao;
    private final FriendListDAODao friendListDAODao;
    private final SysNoticeDAODao sysNoticeDAODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's DaoConfig untouched, so sessions built from the same map do
        // not share cached entities. The map must contain every DAO class, or clone is called on
        // null and throws a NullPointerException.
        chatDAODaoConfig = daoConfigMap.get(ChatDAODao.class).clone();
        // The scope type passed in, such as IdentityScopeType.Session from DaoMaster.newSession(),
        // decides how loaded entities are cached in this session.
        chatDAODaoConfig.initIdentityScope(type);

        friendNoticeDAODaoConfig = daoConfigMap.get(FriendNoticeDAODao.class).clone();
        friendNoticeDAODaoConfig.initIdentityScope(type);

        giftNoticeDAODaoConfig = daoConfigMap.get(GiftNoticeDAODao.class).clone();
        giftNoticeDAODaoConfig.initIdentityScope(type);

        friendListDAODaoConfig = daoConfigMap.get(FriendListDAODao.class).clone();
        friendListDAODaoConfig.initIdentityScope(type);

        sysNoticeDAODaoConfig = daoConfigMap.get(SysNoticeDAODao.class).clone();
        sysNoticeDAODaoConfig.initIdentityScope(type);

        // Passing this lets each DAO hand the session to the entities it attaches, as
        // ChatDAODao.attachEntity does.
        chatDAODao = new ChatDAODao(chatDAODaoConfig, this);
        friendNoticeDAODao = new FriendNoticeDAODao(friendNoticeDAODaoConfig, this);
        giftNoticeDAODao = new GiftNoticeDAODao(giftNoticeDAODaoConfig, this);
        friendListDAODao = new FriendListDAODao(friendListDAODaoConfig, this);
        sysNoticeDAODao = new SysNoticeDAODao(sysNoticeDAODaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for a given entity.
        registerDao(ChatDAO.class, chatDAODao);
        registerDao(FriendNoticeDAO.class, friendNoticeDAODao);
        registerDao(GiftNoticeDAO.class, giftNoticeDAODao);
        registerDao(FriendListDAO.class, friendListDAODao);
        registerDao(SysNoticeDAO.class, sysNoticeDAODao);
    }
    
    /**
     * Only drops cached entities; no database rows change, and later loads build fresh objects
     * from the database.
     */
    public void clear() {
        chatDAODaoConfig.clearIdentityScope();
        friendNoticeDAODaoConfig.clearIdentityScope();
        giftNoticeDAODaoConfig.clearIdentityScope();
        friendListDAODaoConfig.clearIdentityScope();
        sysNoticeDAODaoConfig.clearIdentityScope();
    }

    public ChatDAODao getChatDAODao() {
        return chatDAODao;
    }

    public FriendNoticeDAODao getFriendNoticeDAODao() {
        return friendNoticeDAODao;
    }

    public GiftNoticeDAODao getGiftNoticeDAODao() {
        return giftNoticeDAODao;
    }

    public FriendListDAODao getFriendListDAODao() {
        return friendListDAODao;
    }

    public SysNoticeDAODao getSysNoticeDAODao() {
        return sysNoticeDAODao;
    }

}
