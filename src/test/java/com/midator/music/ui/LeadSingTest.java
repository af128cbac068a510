/*
 * Exercises the song-card screens against the SongEndpoints stores: a card's recordings with votes
 * and paging, finding a card by hot tag or search, recording and uploading a clip, submitting a
 * card and listing the user's own clips. Each test logs in through AppTestSupport, puts cards and
 * songs straight into the static maps, opens an activity with Robolectric and then waits with
 * await until the adapter reaches the expected row count, because answers arrive asynchronously.
 * The row, text and swipe helpers force a measure and layout so that view holders exist before a
 * row is read. MediaPlayer instances are collected in creation order through a ShadowMediaPlayer
 * create listener, so a test can check which player was released.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.login;
import static com.midator.music.AppTestSupport.microphone;
import static com.midator.music.AppTestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.midator.music.R;
import com.midator.music.client.result.SearchCardResult;
import com.midator.music.utils.AudioFileFunc;
import com.midator.stub.server.SongEndpoints;
import com.midator.stub.server.SongEndpoints.Card;
import com.midator.stub.server.SongEndpoints.Song;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Step 10: song cards, recording a clip, votes, a card's recordings and my songs (J19, J21-J25). */
@RunWith(RobolectricTestRunner.class)
public class LeadSingTest {

    /**
     * The card and song maps are static and outlive a test, so they are emptied before each one;
     * otherwise counts such as 52 rows would include songs left by earlier tests.
     */
    @Before
    public void emptyStore() {
        server();
        SongEndpoints.cards.clear();
        SongEndpoints.songs.clear();
    }

    /** J21 and J19: my clip first, then the others by votes, 50 a page; a vote counts once. */
    @Test
    public void cardRecordingsVoteOnceAndPage() throws Exception {
        login(2101);
        // The lyric holds two lines split by "##"; the header row and other screens read the
        // second line from the part after it.
        Card card = SongEndpoints.addCard(1, "晴天", "周杰伦", "故事的小黄花##从出生那年就飘着");
        // The logged-in user's own clip is not reviewed (status 4, while the others are reviewed
        // with status 5), so the list shows it in row 1 with the review-state text rather than a
        // vote count.
        SongEndpoints.addSong(2101, card.id, "http://up.app.example/files/mine.wav", 4);
        // Users 3000 to 3050 give 51 reviewed clips, one more than a page of 50. The first load
        // therefore shows 1 header + my clip + 50 = 52 rows, and one more page adds the 51st.
        for (long u = 3000; u < 3051; u++) {
            server().user(u).addProperty("nickname", "singer" + u);
            SongEndpoints.review(SongEndpoints.addSong(u, card.id, "http://up.app.example/files/" + u + ".wav", 5).id, true);
        }
        // Giving user 3050 an extra voter (id 7) makes its clip the only one with a vote, so it
        // sorts first among the others and lands in row 2 with "1" in tv_pic.
        Song top = SongEndpoints.songs.values().stream().filter(s -> s.userid == 3050).findFirst().get();
        top.voters.add(7L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSongListActivity.class)
                .putExtra("cardid", card.id).putExtra("title", card.title).putExtra("author", card.author).putExtra("lyric", card.lyric);
        CardSongListActivity a = Robolectric.buildActivity(CardSongListActivity.class, intent).setup().get();
        // A second screen is loaded before the vote. Its rows still allow a vote, so a tap there
        // must reach the server, which refuses it as a repeat.
        CardSongListActivity stale = Robolectric.buildActivity(CardSongListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 52 && rows(stale.findViewById(R.id.recyclerView)) == 52));
        assertEquals("晴天  周杰伦", text(row(rv, 0), R.id.tv_song));
        assertEquals("声音正在审核中", text(row(rv, 1), R.id.tv_state));
        assertEquals("singer3050", text(row(rv, 2), R.id.tv_name));
        assertEquals("1", text(row(rv, 2), R.id.tv_pic));

        // The tap in the first screen adds 2101 to the voters and updates the row in place from
        // "1" to "2" without a reload.
        row(rv, 2).findViewById(R.id.tv_picnum_musciranking).performClick();
        assertTrue(await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(top.voters.contains(2101L));
        assertEquals("2", text(row(rv, 2), R.id.tv_pic));
        RecyclerView staleRv = stale.findViewById(R.id.recyclerView);
        row(staleRv, 2).findViewById(R.id.tv_picnum_musciranking).performClick();
        assertTrue(await(() -> "你已经投过票了".equals(ShadowToast.getTextOfLatestToast())));
        // Two voters, 7 and 2101, prove that the second tap from the stale screen did not count
        // again.
        assertEquals(2, top.voters.size());

        // Scrolling to the last loaded row puts the list at its end, so the following drag on the
        // refresh layout asks for the next page instead of a refresh.
        row(rv, 51);
        RechargeActivityTest.drag(a.findViewById(R.id.refreshLayout), 700, -400);
        // The second page holds only the 51st other clip, so the count goes from 52 to 53.
        assertTrue(await(() -> rows(rv) == 53));

        a.findViewById(R.id.bt_iwant).performClick();
        idle();
        // idle lets the click handler run first; the recorded intent must open
        // SearchResultActivity with the card title as the search text.
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("晴天", search.getStringExtra("searchtitle"));
    }

    /** J21: my clip without a path is not listed, and a full page of the others still lets the next page load. */
    @Test
    public void myClipWithoutPathKeepsThePaging() throws Exception {
        login(2111);
        Card card = SongEndpoints.addCard(1, "稻香", "周杰伦", "对这个世界##如果你有太多的抱怨");
        // My clip has a null path, so the list leaves it out: 1 header + 50 others = 51 rows. The
        // page still counts 50 others, so a full page means more may follow.
        SongEndpoints.addSong(2111, card.id, null, 4);
        for (long u = 3100; u < 3151; u++) {
            SongEndpoints.review(SongEndpoints.addSong(u, card.id, "http://up.app.example/files/" + u + ".wav", 5).id, true);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSongListActivity.class).putExtra("cardid", card.id);
        CardSongListActivity a = Robolectric.buildActivity(CardSongListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 51));
        row(rv, 50);
        RechargeActivityTest.drag(a.findViewById(R.id.refreshLayout), 700, -400);
        // The skipped clip must not stop the paging: the 51st other clip loads and adds the 52nd
        // row.
        assertTrue(await(() -> rows(rv) == 52));
    }

    /** J21 and J23: a tap on a clip releases the player before it, whether that one finished or is still preparing. */
    @Test
    public void aNewClipReleasesTheEarlierPlayer() throws Exception {
        login(2121);
        Card card = SongEndpoints.addCard(1, "后来", "刘若英", "后来##我总算学会了如何去爱");
        for (long u = 3200; u < 3202; u++) {
            SongEndpoints.review(SongEndpoints.addSong(u, card.id, "http://up.app.example/files/" + u + ".wav", 1).id, true);
        }
        // Every data source reports a 1000 ms duration and a 100 ms preparation delay, so a second
        // tap within 100 ms finds the first player still preparing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 100));
        List<MediaPlayer> players = new ArrayList<>();
        // The list records players in creation order: 0 and 1 come from the two row taps, 2 from
        // the later tap on row 1 and 3 from the continue screen's first tap.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSongListActivity.class).putExtra("cardid", card.id);
        CardSongListActivity a = Robolectric.buildActivity(CardSongListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 3));
        row(rv, 1).findViewById(R.id.ll_play).performClick();
        row(rv, 2).findViewById(R.id.ll_play).performClick();
        // After 200 ms both preparations are over; player 0 must already be released (END) while
        // player 1 plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
        // One more second runs past player 1's 1000 ms duration, so the next tap must also release
        // a player that has completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(rv, 1).findViewById(R.id.ll_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        // A JSON round trip copies the Card fields with matching names into a SearchCardResult,
        // the Serializable type the screen reads from the "cardresult" extra.
        SearchCardResult cardresult = new Gson().fromJson(new Gson().toJson(card), SearchCardResult.class);
        ContinueLeaderSingActivity c = Robolectric.buildActivity(ContinueLeaderSingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContinueLeaderSingActivity.class).putExtra("cardresult", cardresult)).setup().get();
        c.findViewById(R.id.ll_play).performClick();
        // Two seconds pass the clip's 1000 ms, so the second tap on the same control must release
        // the finished player 3 rather than resume it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        c.findViewById(R.id.ll_play).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(3)).getState());
    }

    /** J22: hot cards as tags, a search from the keyboard, the results by page; a row opens the recorder. */
    @Test
    public void findACard() throws Exception {
        login(2201);
        Card sunny = SongEndpoints.addCard(1, "晴天", "周杰伦", "故事的小黄花##从出生那年就飘着");
        SongEndpoints.addCard(1, "稻香", "周杰伦", "对这个世界##如果你有太多的抱怨");
        SongEndpoints.addCard(1, "后来", "刘若英", "后来##我总算学会了如何去爱");
        // Only 夜曲 gets a song, which puts it first among the hot tags; the other three cards have
        // none.
        SongEndpoints.addSong(5, SongEndpoints.addCard(1, "夜曲", "周杰伦", "一群嗜血的蚂蚁##被腐肉所吸引").id, "x", 3);

        IWantLeaderActivity hot = Robolectric.buildActivity(IWantLeaderActivity.class).setup().get();
        ViewGroup tags = hot.findViewById(R.id.id_flowlayout);
        // The tags are added once the hot-card answer arrives, so the test waits for all four.
        assertTrue(await(() -> tags.getChildCount() == 4));
        assertEquals("夜曲", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("晴天", shadowOf(hot).getNextStartedActivity().getStringExtra("searchtitle"));
        tags.getChildAt(0).performClick();
        assertEquals("夜曲", shadowOf(hot).getNextStartedActivity().getStringExtra("searchtitle"));
        // Two taps in a row on the same tag start one activity only; the assertNull below proves
        // no second intent was recorded.
        tags.getChildAt(1).performClick();
        tags.getChildAt(1).performClick();
        assertEquals("晴天", shadowOf(hot).getNextStartedActivity().getStringExtra("searchtitle"));
        assertNull(shadowOf(hot).getNextStartedActivity());
        hot.findViewById(R.id.tv_iwantleader).performClick();
        idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et);
        // A text of spaces only must start nothing on the search action, as the following
        // assertNull checks.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        et.setText("周杰伦");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals("周杰伦", found.getStringExtra("searchtitle"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, found).setup().get();
        RecyclerView rv = result.findViewById(R.id.recyclerView);
        // Three of the four cards have 周杰伦 as author, so the search by that name returns three
        // rows, with 晴天 first.
        assertTrue(await(() -> rows(rv) == 3));
        assertEquals("晴天", text(row(rv, 0), R.id.tv_songname));
        // tv_song2 shows the lyric part after "##".
        assertEquals("从出生那年就飘着", text(row(rv, 0), R.id.tv_song2));
        row(rv, 0).performClick();
        // The row passes the whole card as a Serializable extra; its id must be the one of the
        // seeded card.
        SearchCardResult picked = (SearchCardResult) shadowOf(result).getNextStartedActivity().getSerializableExtra("cardresult");
        assertEquals(sunny.id, picked.getId());
    }

    /** J22: a card of one lyric line leaves the second line empty, also on a view that showed another card. */
    @Test
    public void aOneLineLyricLeavesTheSecondLineEmpty() throws Exception {
        login(2202);
        // Six two-line cards and one one-line card make seven rows, so row 6 is reached only after
        // earlier holders have been recycled.
        for (int i = 0; i < 6; i++) {
            SongEndpoints.addCard(1, "晴天" + i, "周杰伦", "故事的小黄花##从出生那年就飘着");
        }
        SongEndpoints.addCard(1, "简单爱", "周杰伦", "说不上为什么我变得很主动");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchtitle", "周杰伦")).setup().get();
        RecyclerView rv = result.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 7));
        // The 40 px window and a long scroll make the list recycle holders, so row 6 is bound onto
        // a view that showed a two-line card and must clear tv_song2.
        swipe(rv, 10000);
        assertEquals("说不上为什么我变得很主动", text(row(rv, 6), R.id.tv_song1));
        assertEquals("", text(row(rv, 6), R.id.tv_song2));
    }

    /** J23: hold to record (13 s at most), listen, record again, submit; the next screen shows the clip. */
    @Test
    public void recordAndSubmitAClip() throws Exception {
        Card card = SongEndpoints.addCard(1, "晴天", "周杰伦", "故事的小黄花##从出生那年就飘着");
        Intent intent = recorder(2301, card);
        File wav = new File(AudioFileFunc.getWavFilePath());
        File raw = new File(AudioFileFunc.getRawFilePath());
        // the platform's decoder: a 16 kHz 16 bit mono WAV lasts as long as its data
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo((int) ((wav.length() - 44) / 32), 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        UpLoadVoiceActivity a = Robolectric.buildActivity(UpLoadVoiceActivity.class, intent).setup().get();
        assertEquals("晴天 周杰伦", text(a.getWindow().getDecorView(), R.id.tv_song));
        View record = a.findViewById(R.id.circleRecord);
        View panel = a.findViewById(R.id.cl);

        touch(record, MotionEvent.ACTION_DOWN);
        // 64000 raw bytes are 2 s of sound at 32000 bytes per second; the test waits for them
        // while the finger is held down.
        assertTrue(await(() -> raw.length() >= 64000));
        touch(record, MotionEvent.ACTION_UP);
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        byte[] clip = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(clip, 0, 4, "US-ASCII"));
        // Byte 45 is the high byte of the first 16-bit little-endian sample after the header, so
        // this checks that the recorded data was copied behind the header.
        assertEquals((byte) 31, clip[45]);
        a.findViewById(R.id.iv_listen).performClick();
        idle();
        // Listening creates a new player, so the check uses the last one in the list.
        assertTrue(players.get(players.size() - 1).isPlaying());

        // Recording again hides the panel until the next recording ends.
        a.findViewById(R.id.iv_rerecod).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        touch(record, MotionEvent.ACTION_DOWN);
        // The wait for 96000 raw bytes (3 s) makes sure the second clip runs longer than the first
        // before the limit is reached.
        assertTrue(await(() -> raw.length() >= 96000));
        // Advancing the main looper by 13 s reaches the recording limit, so the screen must stop
        // by itself and show the panel while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(await(() -> panel.getVisibility() == View.VISIBLE));
        touch(record, MotionEvent.ACTION_UP);
        // The same 32000 bytes per second gives whole seconds, rounded down: 96044 bytes give 3.
        int sec = (int) ((wav.length() - 44) / 32000);
        assertTrue(sec >= 3);

        a.findViewById(R.id.iv_commit).performClick();
        // The commit button opens a confirmation dialog, and only its button starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_commmit).performClick();
        assertTrue(await(a::isFinishing));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(sec, next.getIntExtra("songlenth", -1));
        Song song = SongEndpoints.songs.values().stream().filter(s -> s.userid == 2301).findFirst().get();
        assertEquals(card.id, song.cardid);
        assertEquals(sec, song.songsec);
        assertEquals(0, song.status);
        // The stored path ends with the uploaded file's name, so the text after the last '/' is
        // the key in the server's files map, and its bytes must equal the local WAV.
        assertArrayEquals(Files.readAllBytes(wav.toPath()), server().files.get(song.songpath.substring(song.songpath.lastIndexOf('/') + 1)));

        ContinueLeaderSingActivity c = Robolectric.buildActivity(ContinueLeaderSingActivity.class, next).setup().get();
        // The continue screen shows the length passed in "songlenth" followed by "S", and the
        // card's second lyric line.
        assertEquals(sec + "S", text(c.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("从出生那年就飘着", text(c.getWindow().getDecorView(), R.id.tv_song02));
        c.findViewById(R.id.bt_sure).performClick();
        Intent back = shadowOf(c).getNextStartedActivity();
        assertEquals(IWantLeaderActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared exactly, so adding or dropping one would fail this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // ButterKnife takes one tap per looper turn, so the loop must turn before the exit icon is
        // tapped.
        idle();
        c.findViewById(R.id.iv_title_exit).performClick();
        idle();
        assertTrue(c.isFinishing());
    }

    /** J23: leaving the screen while the clip uploads gives the other screens their server back. */
    @Test
    public void leavingDuringTheUploadRestoresTheServer() throws Exception {
        Intent intent = recorder(2302, SongEndpoints.addCard(1, "晴天", "周杰伦", "故事的小黄花##从出生那年就飘着"));
        ActivityController<UpLoadVoiceActivity> screen = Robolectric.buildActivity(UpLoadVoiceActivity.class, intent).setup();
        View record = screen.get().findViewById(R.id.circleRecord);
        touch(record, MotionEvent.ACTION_DOWN);
        // One second of raw sound (32000 bytes) is enough for a clip to commit.
        assertTrue(await(() -> new File(AudioFileFunc.getRawFilePath()).length() >= 32000));
        touch(record, MotionEvent.ACTION_UP);
        idle();
        screen.get().findViewById(R.id.iv_commit).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_commmit).performClick();
        // The screen is destroyed right after the upload starts, while it is still in progress.
        screen.pause().stop().destroy();
        // The upload points the shared DevRing HTTP configuration at another base URL; destroying
        // the screen mid-upload must put the voice host back for every later request.
        assertEquals("http://voice.voiceapp.example", DevRing.configureHttp().getBaseUrl());
    }

    /** J24: every field must be plain text; the card is stored with its two lines joined by "##". */
    @Test
    public void commitACard() throws Exception {
        login(2401);
        CommitCardActivity a = Robolectric.buildActivity(CommitCardActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_lyric1)).setText("我的天空");
        ((EditText) a.findViewById(R.id.et_lyric2)).setText("星星也会亮");
        ((EditText) a.findViewById(R.id.et_songname)).setText("天空");
        ((EditText) a.findViewById(R.id.et_author)).setText("歌手<1>");
        a.findViewById(R.id.bt_commitcard).performClick();
        idle();
        assertEquals("题卡数据不能为空，也不能有特殊字符", ShadowToast.getTextOfLatestToast());
        assertTrue(SongEndpoints.cards.isEmpty());

        ((EditText) a.findViewById(R.id.et_author)).setText("歌手");
        // Turning the looper first lets ButterKnife accept the next tap.
        idle();
        a.findViewById(R.id.bt_commitcard).performClick();
        assertTrue(await(a::isFinishing));
        // The maps were emptied in emptyStore, so the only card is the one this form created.
        Card card = SongEndpoints.cards.values().iterator().next();
        assertEquals("我的天空##星星也会亮", card.lyric);
        // The owner comes from the logged-in user, not from any field of the form.
        assertEquals(2401, card.userid);
    }

    /** J25: my leading clips with their rank, then all my clips with their review state. */
    @Test
    public void myLeadSongs() throws Exception {
        login(2501);
        long a = SongEndpoints.addCard(1, "晴天", "周杰伦", "故事的小黄花##从出生那年就飘着").id;
        long b = SongEndpoints.addCard(1, "后来", "刘若英", "后来##我总算学会了如何去爱").id;
        // My clip on card a is reviewed and gets one extra voter, so it ranks first there and
        // shows NO.1.
        Song leading = SongEndpoints.addSong(2501, a, "x", 4);
        SongEndpoints.review(leading.id, true);
        leading.voters.add(9L);
        SongEndpoints.review(SongEndpoints.addSong(9, b, "y", 4).id, true);
        // This clip of mine on card b stays unreviewed, while user 9 already has a reviewed clip
        // on the same card.
        SongEndpoints.addSong(2501, b, "z", 6);
        MyLeaderSingActivity m = Robolectric.buildActivity(MyLeaderSingActivity.class).setup().get();
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 3));
        assertEquals("NO.1", text(row(rv, 0), R.id.tv_alllist));
        assertEquals("晴天 周杰伦", text(row(rv, 0), R.id.tv_song));
        assertEquals("声音正在审核中", text(row(rv, 1), R.id.tv_state));
        assertEquals("NO.3", text(row(rv, 1), R.id.tv_alllist));
        assertEquals("声音审核已通过", text(row(rv, 2), R.id.tv_state));

        // A reviewed clip on a new one-line card is added after the first load, so only a pull to
        // refresh can show it.
        SongEndpoints.review(SongEndpoints.addSong(2501, SongEndpoints.addCard(1, "简单爱", "周杰伦", "说不上为什么我变得很主动").id, "w", 5).id, true);
        // Scrolling to row 0 puts the list at its top, so the drag with a positive second value
        // refreshes the list instead of loading a next page.
        row(rv, 0);
        RechargeActivityTest.drag(m.findViewById(R.id.refreshLayout), 100, 1300);
        assertTrue(await(() -> rows(rv) == 5));
        assertEquals("说不上为什么我变得很主动", text(row(rv, 0), R.id.tv_song01));
        assertEquals("", text(row(rv, 0), R.id.tv_song02));
        // Row 2 is bound after a refresh that reused views, so it checks that a card with one
        // lyric line also clears the second line there.
        assertEquals("", text(row(rv, 2), R.id.tv_song02));
    }

    /** Swipes a list by dy px in a window lower than a row, then lays it out at its size again, as on a small screen. */
    static void swipe(RecyclerView rv, int dy) {
        // The present size is kept so that the list can be laid out at it again after the scroll.
        int w = rv.getWidth();
        int h = rv.getHeight();
        // A height of 40 px keeps only about one row attached, so scrolling by dy detaches and
        // recycles holders as it goes.
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, 40);
        rv.scrollBy(0, dy);
        // Laying out again at the original size lets row() and later checks bind rows normally.
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, h);
    }

    /** J25: a track tapped while the one before still prepares plays alone, and leaving the screen ends it. */
    @Test
    public void myLeadSongsPlayOneAtATimeAndStopWithTheScreen() throws Exception {
        login(2502);
        for (String clip : new String[] {"http://up.app.example/files/a.wav", "http://up.app.example/files/b.wav"}) {
            // Each clip URL is given a 60 s duration with no preparation delay, so neither clip
            // ends during the test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The clip URL doubles as the card title only so that the two cards differ.
            SongEndpoints.addSong(2502, SongEndpoints.addCard(1, clip, "周杰伦", "一##二").id, clip, 4);
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            // EMULATE makes a call in the wrong state act as it would on a device instead of
            // throwing, so a release during preparation is handled as in the app.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(p);
        });
        ActivityController<MyLeaderSingActivity> screen = Robolectric.buildActivity(MyLeaderSingActivity.class).setup();
        RecyclerView rv = screen.get().findViewById(R.id.recyclerView);
        assertTrue(await(() -> rows(rv) == 2));
        row(rv, 0).findViewById(R.id.ll_play).performClick();
        row(rv, 1).findViewById(R.id.ll_play).performClick();
        idle();
        // Player 1 plays and player 0 is released, though the second tap came while the first
        // still prepared.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        screen.pause().stop().destroy();
        // Destroying the screen must release the player that was still playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    /** The recorder screen for a card, as user uid, with the microphone and storage allowed. */
    private static Intent recorder(long uid, Card card) {
        // The login is done first so that the screen starts as user uid.
        login(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        microphone();
        // The same JSON round trip as in the other tests makes the card a SearchCardResult extra.
        SearchCardResult cardresult = new Gson().fromJson(new Gson().toJson(card), SearchCardResult.class);
        return new Intent(RuntimeEnvironment.getApplication(), UpLoadVoiceActivity.class).putExtra("cardresult", cardresult);
    }

    private static int rows(RecyclerView rv) {
        // The count includes header rows, such as the card header of CardSongListActivity.
        return rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only takes effect on the next layout, so an explicit measure and layout
        // at 480 x 800 follows to bind the holder.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // This throws a NullPointerException if the position is still not bound after the layout.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (10, 10) with equal down and event times; DOWN starts a hold on the record
        // view and a later UP ends it.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
