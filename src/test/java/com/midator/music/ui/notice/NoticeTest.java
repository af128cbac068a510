/*
 * Exercises the system, friend and gift notice screens, which all list their rows in the
 * RecyclerView review_base_notify. Rows are seeded either through JPush messages or by inserting
 * DAO rows directly, then views inside rows are tapped. Follow and vote taps go to the stub
 * server, and their effects are read back from the user's JSON record through stored. Rows are
 * found by adapter position via ChatTest.row. Once a row is removed the next moves up to position
 * 0, which is why several taps reuse position 0.
 */
package com.midator.music.ui.notice;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.login;
import static com.midator.music.AppTestSupport.server;
import static com.midator.music.ui.ChatTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.gen.DaoSession;
import com.midator.music.data.gen.FriendNoticeDAODao;
import com.midator.music.data.gen.GiftNoticeDAODao;
import com.midator.music.receiver.ExampleUtil;
import com.midator.music.receiver.TagAliasOperatorHelper;
import com.midator.stub.server.SongEndpoints;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J46-J48 the notice lists and J51 pushes filling them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.review_base_notify);
    }

    private static String text(Activity screen, int position, int id) {
        return ((TextView) row(list(screen), position).findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, int position, int id) {
        row(list(screen), position).findViewById(id).performClick();
    }

    /**
     * True only when the record has the field and its JSON array holds the value as a number; a
     * user with no such field counts as not holding it.
     */
    private static boolean stored(long uid, String field, long value) {
        JsonObject u = server().user(uid);
        return u.has(field) && u.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    /**
     * Replaces the user's follows array with the given ids, so those notice senders count as
     * already followed when a screen opens.
     */
    private static void follows(long uid, long... ids) {
        server().user(uid).add("follows", new Gson().toJsonTree(ids));
    }

    /**
     * Presses a button on the latest AlertDialog, then drains the main looper so the choice takes
     * effect before the next assertion.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void pushesLandInTheirListsWhichMarkThemRead() {
        login(630);
        Context app = RuntimeEnvironment.getApplication();
        // The system push carries the current time in this pattern, so its row must be labelled as
        // today.
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        assertTrue(ExampleUtil.isValidTagAndAlias("630"));
        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = 2;
        bean.alias = "630";
        bean.isAliasAction = true;
        // Sets the alias to the uid through the helper before pushing; each of the three pushes is
        // addressed to that alias and must be accepted.
        TagAliasOperatorHelper.getInstance().handleAction(app, 0, bean);
        assertTrue(JPushInterface.push(app, "630", "system", "{\"datetime\":\"" + now + "\",\"text\":\"系统维护\"}"));
        assertTrue(JPushInterface.push(app, "630", "friend", "{\"userid\":631,\"text\":\"阿明关注了你\",\"msgtype\":1}"));
        assertTrue(JPushInterface.push(app, "630", "gift", "{\"userid\":\"632\",\"nickname\":\"小李\",\"sum\":3,\"realation\":\"0\"}"));
        idle();
        DaoSession db = MyApplication.getDaoSession();
        // A friend notice that has just arrived is flagged new before any list is opened.
        assertTrue(db.getFriendNoticeDAODao().loadAll().get(0).getIsNowMsg());

        SystemNoticeActivity sys = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        assertEquals("系统维护", text(sys, 0, R.id.tv_adapter_notice_system_msg));
        assertTrue(text(sys, 0, R.id.tv_adapter_notice_sys_time).startsWith("今天"));
        FriendNoticeActivity friend = Robolectric.buildActivity(FriendNoticeActivity.class).setup().get();
        assertEquals("阿明关注了你", text(friend, 0, R.id.tv_adapter_notice_friend_nick_name));
        GiftNoticeActivity gift = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();
        assertEquals("小李", text(gift, 0, R.id.tv_adapter_notice_gift_nick_name));
        assertEquals("3", text(gift, 0, R.id.tv_adapter_notice_gift_num));
        // clear drops the session's cached entities, so the loads below reread rows from the
        // database. This proves opening the screens wrote the cleared new flags back to the
        // tables.
        db.clear();
        assertFalse(db.getSysNoticeDAODao().loadAll().get(0).getIsNewMsg());
        assertFalse(db.getFriendNoticeDAODao().loadAll().get(0).getIsNowMsg());
        assertFalse(db.getGiftNoticeDAODao().loadAll().get(0).getIsNewMsg());

        // Clicking a system row deletes the notice from both the adapter and its table.
        row(list(sys), 0).performClick();
        idle();
        assertEquals(0, list(sys).getAdapter().getItemCount());
        assertEquals(0, db.getSysNoticeDAODao().count());
    }

    @Test
    public void friendNoticesPlayVoteFollowAndUnfollow() throws InterruptedException {
        login(640);
        follows(640, 643);
        FriendNoticeDAODao dao = MyApplication.getDaoSession().getFriendNoticeDAODao();
        String song = "http://voice.app.example/files/640.mp3";
        // The clip is added for user 641 and marked reviewed on the server. Its id and url are
        // copied into the first notice so voting and playback hit the same song.
        SongEndpoints.Song clip = SongEndpoints.addSong(641, SongEndpoints.addCard(641, "新歌", "阿明", "一##二").id, song, 9);
        SongEndpoints.review(clip.id, true);
        dao.insert(new FriendNoticeDAO(null, 641, "阿明的新歌", "", 0, 3, 0, "一##二", "阿明", song, (int) clip.id, true));
        dao.insert(new FriendNoticeDAO(null, 642, "小王关注了你", "", 0, 1, 0, null, null, null, 0, true));
        dao.insert(new FriendNoticeDAO(null, 643, "小李关注了你", "", 0, 1, 1, null, null, null, 0, true));
        // Registering a 1000 ms clip for the song url lets the shadow player prepare it, and the
        // create listener captures the player the screen makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        FriendNoticeActivity screen = Robolectric.buildActivity(FriendNoticeActivity.class).setup().get();

        // The first tap starts playback once idle lets preparation finish; a second tap on the
        // same row ends the player rather than pausing it.
        tap(screen, 0, R.id.ll_adapter_notice_friend_audio);
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        tap(screen, 0, R.id.ll_adapter_notice_friend_audio);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());

        // Voting toasts, adds 640 to the clip's voters and removes the song row, so three rows
        // drop to two.
        tap(screen, 0, R.id.iv_adapter_notice_friend_pick);
        assertTrue(await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(clip.voters.contains(640L));
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // Row 0 is now user 642's notice. Following removes the row once the server replies and
        // adds 642 to 640's follows.
        tap(screen, 0, R.id.bn_adapter_notice_friend_follow);
        assertTrue(await(() -> list(screen).getAdapter().getItemCount() == 1));
        assertTrue(stored(640, "follows", 642));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // The last row belongs to 643, who is already followed, so the tap asks first. Confirming
        // unfollows and removes both the row and its table entry.
        tap(screen, 0, R.id.bn_adapter_notice_friend_follow);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> list(screen).getAdapter().getItemCount() == 0));
        assertFalse(stored(640, "follows", 643));
        assertEquals(0, dao.count());
    }

    /** Follows tapped on two rows before the first reply: each reply removes its own notice. */
    @Test
    public void quickFollowsOnTwoRowsEachRemoveTheirOwnNotice() throws InterruptedException {
        login(660);
        FriendNoticeDAODao friends = MyApplication.getDaoSession().getFriendNoticeDAODao();
        GiftNoticeDAODao gifts = MyApplication.getDaoSession().getGiftNoticeDAODao();
        // Each screen gets three rows: friend notices for 661 to 663, and gift notices whose
        // userid is the uid plus 3, so 664 to 666.
        for (long uid = 661; uid <= 663; uid++) {
            friends.insert(new FriendNoticeDAO(null, (int) uid, "关注了你", "", 0, 1, 0, null, null, null, 0, true));
            gifts.insert(new GiftNoticeDAO(null, String.valueOf(uid + 3), "小王", "", "", 2, "0", true));
        }
        FriendNoticeActivity friend = Robolectric.buildActivity(FriendNoticeActivity.class).setup().get();
        GiftNoticeActivity gift = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();
        // the requests go out in the order tapped, and their replies come back in that order
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // With io work on the trampoline, each tap's request runs on the calling thread. Resetting
        // in finally restores the default schedulers even if a tap throws.
        try {
            tap(friend, 0, R.id.bn_adapter_notice_friend_follow);
            tap(friend, 1, R.id.bn_adapter_notice_friend_follow);
            tap(gift, 0, R.id.bn_adapter_notice_gift_follow);
            tap(gift, 1, R.id.bn_adapter_notice_gift_follow);
            idle();
        } finally {
            RxJavaPlugins.reset();
        }
        // After the cache is cleared, the loads show what remains in the tables: the rows tapped
        // at 0 and then at the shifted 1 were the first two, leaving 663 and 666.
        MyApplication.getDaoSession().clear();
        assertEquals(663, friends.loadAll().get(0).getUserid());
        assertEquals("666", gifts.loadAll().get(0).getUserid());
        assertEquals(1, list(friend).getAdapter().getItemCount());
        assertEquals(1, list(gift).getAdapter().getItemCount());
    }

    @Test
    public void giftNoticesFollowAndUnfollowOnlyWhenConfirmed() throws InterruptedException {
        login(650);
        follows(650, 652);
        GiftNoticeDAODao dao = MyApplication.getDaoSession().getGiftNoticeDAODao();
        // Given the follows set above, 651 is not followed and 652 is. The same button therefore
        // follows the first row directly but asks before unfollowing the second.
        dao.insert(new GiftNoticeDAO(null, "651", "小王", "", "", 2, "0", true));
        dao.insert(new GiftNoticeDAO(null, "652", "小李", "", "", 5, "1", true));
        GiftNoticeActivity screen = Robolectric.buildActivity(GiftNoticeActivity.class).setup().get();

        tap(screen, 0, R.id.bn_adapter_notice_gift_follow);
        assertTrue(await(() -> list(screen).getAdapter().getItemCount() == 1));
        assertTrue(stored(650, "follows", 651));

        tap(screen, 0, R.id.bn_adapter_notice_gift_follow);
        // Cancelling keeps both the remaining row and the follow of 652.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertTrue(stored(650, "follows", 652));

        tap(screen, 0, R.id.bn_adapter_notice_gift_follow);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> list(screen).getAdapter().getItemCount() == 0));
        assertFalse(stored(650, "follows", 652));
        assertEquals(0, dao.count());
    }
}
