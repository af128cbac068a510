/*
 * Round-trips greenDAO entities through a DaoSession on "test.db": chat and friend-list rows
 * first, then friend, gift and system notices, including flag updates. setUp opens a new session
 * before each test. After writing, each test calls session.clear() to empty the identity scope, so
 * the queries that follow build entities from the stored rows instead of returning the cached
 * objects.
 */
package com.midator.music.data.gen;

import android.app.Application;

import com.midator.music.data.ChatDAO;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.data.room_match.FriendListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// MyApplication is not on this branch yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    /**
     * Replaced in setUp before every test.
     */
    private DaoSession session;

    @Before
    public void setUp() {
        session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db")
                .getWritableDb()).newSession();
    }

    /**
     * Uses the current row count as the id, so rows get ids 0, 1, 2 in insert order; the arguments
     * fill ChatDAO's constructor with the fixed avatar "img" and a null in the sixth slot.
     */
    private void chat(int type, String friendId, String text, String sendData, boolean isNew) {
        ChatDAODao dao = session.getChatDAODao();
        dao.insert(new ChatDAO((long) dao.loadAll().size(), type, text, "img", friendId, null, sendData, isNew));
    }

    @Test
    public void chatRowsReadBackByFriendAndNewFlag() {
        chat(1, "1001", "hi", "10", false);   // sent, as ChatActivity stores it
        chat(0, "1001", "hello", "11", true); // received, as IMService stores it
        chat(0, "1002", "other", "12", true);
        // Stores the IM id as the string "1001" and flags a new message, for the lookup further
        // down.
        FriendListDAO friend = new FriendListDAO(null, "1001", null, "img", "hello", "11", true);
        session.getFriendListDAODao().insert(friend);
        // Without this clear, the queries could hand back the inserted objects instead of reading
        // the stored columns.
        session.clear();

        List<ChatDAO> withFriend = session.getChatDAODao().queryBuilder()
                .where(ChatDAODao.Properties.FriendId.eq("1001")).limit(10).list();
        assertEquals(2, withFriend.size());
        assertEquals("hi", withFriend.get(0).getMsgContent());
        // The type given at insert comes back as getItemType, here 1 for the sent row.
        assertEquals(1, withFriend.get(0).getItemType());
        assertEquals("hello", withFriend.get(1).getMsgContent());
        // Two rows are flagged new, one for each friend, so the flag query crosses friends.
        assertEquals(2, session.getChatDAODao().queryBuilder()
                .where(ChatDAODao.Properties.IsNewMsg.eq(true)).list().size());
        assertEquals(1, session.getChatDAODao().queryBuilder()
                .where(ChatDAODao.Properties.SendData.eq("12")).list().size());
        // ChatFriendListActivity looks the partner up by a numeric IM id.
        List<FriendListDAO> partners = session.getFriendListDAODao().queryBuilder()
                .where(FriendListDAODao.Properties.ImId.eq(1001))
                .where(FriendListDAODao.Properties.IsNewMsg.eq(true)).list();
        assertEquals("11", partners.get(0).getSendTime());
    }

    @Test
    public void noticeTablesRoundTrip() {
        session.getFriendNoticeDAODao().insert(new FriendNoticeDAO(null, 7, "nick", "head", 1500000000000L, 3, 2,
                "a##b", "author", "song.mp3", 9, true));
        session.getGiftNoticeDAODao().insert(new GiftNoticeDAO(null, "8", "giver", "head", "gift.png", 3, "1", true));
        session.getSysNoticeDAODao().insert(new SysNoticeDAO(null, "2020/01/02", "1", "notice", true));
        session.clear();

        FriendNoticeDAO friend = session.getFriendNoticeDAODao().queryBuilder()
                .where(FriendNoticeDAODao.Properties.IsNowMsg.eq(true)).unique();
        assertEquals(7, friend.getUserid());
        assertEquals(1500000000000L, friend.getDatetime());
        assertEquals(2, friend.getRealation());
        assertEquals("song.mp3", friend.getSongpath());
        assertEquals(9, friend.getSongid());
        GiftNoticeDAO gift = session.getGiftNoticeDAODao().queryBuilder()
                .where(GiftNoticeDAODao.Properties.IsNewMsg.eq(true)).unique();
        assertEquals("8", gift.getUserid());
        assertEquals(3, gift.getSum());
        assertEquals("gift.png", gift.getImgpath());
        SysNoticeDAO sys = session.getSysNoticeDAODao().queryBuilder()
                .where(SysNoticeDAODao.Properties.IsNewMsg.eq(true)).unique();
        assertEquals("notice", sys.getText());
        assertEquals("2020/01/02", sys.getDatetime());

        // Flags are flipped on the loaded entities and written with update, then the cache is
        // cleared so the checks read the database.
        friend.setIsNowMsg(false);
        session.getFriendNoticeDAODao().update(friend);
        gift.setIsNewMsg(false);
        session.getGiftNoticeDAODao().update(gift);
        session.clear();
        assertTrue(session.getFriendNoticeDAODao().queryBuilder()
                .where(FriendNoticeDAODao.Properties.IsNowMsg.eq(true)).list().isEmpty());
        // The gift table has one row, so loadAll().get(0) is the updated one.
        assertFalse(session.getGiftNoticeDAODao().loadAll().get(0).getIsNewMsg());
    }
}
