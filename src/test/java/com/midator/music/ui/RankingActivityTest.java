/*
 * Drives RankingActivity in Robolectric against the server that AppTestSupport exposes, seeding
 * users and songs before each page opens. setUp logs in as ME and clears the song list; user() and
 * clip() seed data, open() builds a fresh activity, switches its ViewPager to a tab and returns
 * that fragment's view, and text() reads a TextView from it. Tests then await the asynchronous
 * loads, click views and check started intents, popups, toasts, dialogs, MediaPlayer states and
 * what the server recorded. Vote and share tests must call leadSing() first, since it sets first.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.fragment.FragmentActiveRanking;
import com.midator.music.fragment.FragmentLeaderSingRanking;
import com.midator.music.fragment.FragmentNowRanking;
import com.midator.stub.server.SongEndpoints;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The three rankings (J26-J28) and, from the lead-sing ranking, voting (J19) and sharing (J20). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RankingActivityTest {
    /**
     * Logged-in user id; intent extras, voter sets and the server's share record are checked
     * against it.
     */
    private static final long ME = 9100;
    private RankingActivity activity;
    /**
     * Assigned only by leadSing(), so it stays null in tests that never call it.
     */
    private SongEndpoints.Song first;

    @Before
    public void setUp() {
        AppTestSupport.login(ME);
        server().user(ME).addProperty("nickname", "我");
        // Clearing songs keeps clips from earlier tests out of the lead-sing list, which must hold
        // exactly two rows.
        SongEndpoints.songs.clear();
    }

    @Test
    public void realTimeRankingPodiumListMyBarAndRefresh() throws Exception {
        // Seeds 301 users scored 100000 to 100300, so S300 is first, S299 second and S298 third
        // with 100298; the list is expected to hold 97 rows besides the podium.
        for (int i = 0; i <= 300; i++) {
            user(20000 + i, "S" + i, "score", 100000 + i);
        }
        // With score 1, ME ranks below all 301 others, 302nd, which the bar must show as 300+.
        user(ME, "我", "score", 1);
        View page = open(0, FragmentNowRanking.class);
        assertTrue(await(() -> "S300".contentEquals(text(page, R.id.tv_firstname))));
        assertEquals("S299", text(page, R.id.tv_secondname));
        assertEquals("100298", text(page, R.id.tv_threepick));
        assertEquals(97, ((ListView) page.findViewById(R.id.lv_ranking)).getAdapter().getCount());
        assertEquals("300+", text(page, R.id.tv_myranking));

        // The first-place avatar opens MyInfoActivity with followid 20300, the id of S300.
        page.findViewById(R.id.iv_first).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20300L, next.getLongExtra("followid", -1));
        idle();
        page.findViewById(R.id.iv_my).performClick();
        // The own-ranking avatar also opens a profile but with no followid extra, so the profile
        // is the logged-in user's.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("followid"));

        activity.findViewById(R.id.iv_title_right).performClick();
        // The rule popup is not a child of the activity, so it is found as the application's
        // latest PopupWindow.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        assertEquals(activity.getString(R.string.rank_rule), text(rules.getContentView(), R.id.tv_trip_msg));

        // Only the server's score changes; S0 can reach first place only if the refresh reloads
        // the ranking.
        user(20000, "S0", "score", 999999);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        // The refresh is fired by reading SwipeRefreshLayout's private mListener field by
        // reflection and calling it, which avoids a touch gesture; if the library renames that
        // field this fails with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(await(() -> "S0".contentEquals(text(page, R.id.tv_firstname))));
    }

    @Test
    public void activeRankingListAvatarOpensThatProfile() throws Exception {
        // Four users A0 to A3 with activescore 1000 to 1003, and ME at 50, so A3 leads and ME
        // ranks fifth.
        for (int i = 0; i < 4; i++) {
            user(30000 + i, "A" + i, "activescore", 1000 + i);
        }
        user(ME, "我", "activescore", 50);
        View page = open(2, FragmentActiveRanking.class);
        assertTrue(await(() -> "A3".contentEquals(text(page, R.id.tv_firstname))));
        assertEquals("5", text(page, R.id.tv_myranking));
        ListView list = page.findViewById(R.id.lv_ranking);
        // Waits for the list's rows to be laid out before reading a child; child 0 must be A0, the
        // only one of the four off the podium.
        assertTrue(await(() -> list.getChildCount() == 2));
        assertEquals("A0", text(list.getChildAt(0), R.id.tv_item_myname));
        // Clicking a list row's avatar opens that row's user, here A0 with id 30000.
        list.getChildAt(0).findViewById(R.id.iv_item_my).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30000L, next.getLongExtra("followid", -1));
    }

    @Test
    public void leadSingRankingPlaysOneClipAtATimeAndStopsWhenHidden() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every MediaPlayer in creation order, so index 0 is the first
        // clip played and index 1 the next.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView rows = leadSing();
        assertEquals("L1", text(rows.getChildAt(0), R.id.tv_item_leaderranking_nickname));
        assertEquals("a", text(rows.getChildAt(0), R.id.tv_song01));
        // ME's clip has no votes and L1's has one, so the own-best panel shows rank 2 and a zero
        // pick count.
        assertEquals("2", text(activity.findViewById(R.id.cons_mybest), R.id.tv_myleadernum));
        assertEquals("0次", text(activity.findViewById(R.id.cons_mybest), R.id.tv_picknum));

        rows.getChildAt(0).findViewById(R.id.ll_play).performClick();
        assertTrue(await(() -> players.get(0).isPlaying()));
        // Playing a second row must create a new player and release the first, leaving it in END.
        rows.getChildAt(1).findViewById(R.id.ll_play).performClick();
        assertTrue(await(() -> players.size() == 2 && players.get(1).isPlaying()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void aClipStillPreparingOrEndedIsReleasedForTheNext() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView rows = leadSing();
        rows.getChildAt(0).findViewById(R.id.ll_play).performClick();
        rows.getChildAt(1).findViewById(R.id.ll_play).performClick();
        assertTrue(await(() -> players.size() == 2 && players.get(1).isPlaying()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Moves the main looper 61 seconds ahead, past the 60000 ms length clip() registered, so
        // the second clip has ended; replaying row 0 must still release that ended player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        rows.getChildAt(0).findViewById(R.id.ll_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void voteCountsAndTheRowTurnsUnclickable() throws Exception {
        RecyclerView rows = leadSing();
        // Row 0 is L1's clip with one vote, so a successful vote shows 2 and disables the vote
        // view.
        rows.getChildAt(0).findViewById(R.id.tv_picnum_musciranking).performClick();
        assertTrue(await(() -> "2".contentEquals(text(rows.getChildAt(0), R.id.tv_pic))));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertFalse(rows.getChildAt(0).findViewById(R.id.tv_picnum_musciranking).isClickable());
        assertTrue(first.voters.contains(ME));
    }

    @Test
    public void aSecondVoteIsRefused() throws Exception {
        RecyclerView rows = leadSing();
        first.voters.add(ME); // voted meanwhile from the feed
        rows.getChildAt(0).findViewById(R.id.tv_picnum_musciranking).performClick();
        assertTrue(await(() -> "你已经投过票了".equals(ShadowToast.getTextOfLatestToast())));
        // The server keeps only 40002 and ME, two voters, and the row still shows the count it
        // loaded, 1.
        assertEquals(2, first.voters.size());
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_pic));
    }

    @Test
    public void shareGetsTheCardAndReportsTheShare() throws Exception {
        // Storage permissions are granted up front so the share path runs straight through to the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rows = leadSing();
        rows.getChildAt(0).findViewById(R.id.iv_share).performClick();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // Choosing the first dialog item must make the server record a sharenum on ME and receive
        // a card request for first's song id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(await(() -> server().user(ME).has("sharenum")));
        assertTrue(server().requests.stream().anyMatch(r -> r.path.equals("/act/share_card/get_card.do")
                && r.longParam("song_id") == first.id));
    }

    /** An approved clip by L1 with one vote (first), then mine; opens the lead-sing page once both rows show. */
    private RecyclerView leadSing() throws Exception {
        // Gives the clip owner a nickname so row 0 shows L1.
        server().user(40001).addProperty("nickname", "L1");
        first = clip(40001, "http://voice.app.example/files/1.mp3");
        first.voters.add(40002L);
        clip(ME, "http://voice.app.example/files/2.mp3");
        View page = open(1, FragmentLeaderSingRanking.class);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Both rows must be laid out before callers reach for getChildAt(0) and getChildAt(1).
        assertTrue(await(() -> rows.getChildCount() == 2));
        return rows;
    }

    private static SongEndpoints.Song clip(long userid, String path) {
        // Each clip gets its own card titled after the user id; the tests expect the row's first
        // lyric field to read a from the a##b lyrics.
        SongEndpoints.Song song = SongEndpoints.addSong(userid,
                SongEndpoints.addCard(userid, "歌" + userid, "作者", "a##b").id, path, 12);
        // Approving the clip is what lets it appear in the ranking.
        SongEndpoints.review(song.id, true);
        // Registers a 60000 ms media length for the clip's path so ShadowMediaPlayer can prepare
        // and play it; the 61-second idle relies on this length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return song;
    }

    /**
     * Writes into the server's JSON object for the user, so a second call for the same id replaces
     * the nickname and that field's value.
     */
    private static void user(long id, String nickname, String field, int value) {
        JsonObject u = server().user(id);
        u.addProperty("nickname", nickname);
        u.addProperty(field, value);
    }

    private View open(int index, Class<? extends Fragment> type) {
        // Each call builds a new activity and stores it in activity, which the intent checks read
        // afterwards.
        activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
        // The page is found by fragment type among the attached fragments; if none matches, the
        // test fails with an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Throws ClassCastException if the id is not a TextView in that view tree.
     */
    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}
