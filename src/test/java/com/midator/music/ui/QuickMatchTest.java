/*
 * Plays quick match from start to finish with the IM service running. match() goes from the class
 * list through the waiting screen and returns the ready screen's intent, and enter() presses ready
 * and opens the live room. The tests check the stub game server's static classes and rooms, the IM
 * server's groups and messages, the voice engine and the toasts. The class list and rooms are
 * shared static state, so a test that adds a class removes it in a finally block.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.ui.ready.MatchReadyActivity;
import com.midator.music.utils.SpUtils;
import com.google.gson.Gson;
import com.midator.stub.gme.VoiceEngine;
import com.midator.stub.server.GameEndpoints;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** J29-J33, J40-J42: quick match, ready check, the round, room chat and gifts, leaving, ranking and share, with the IM service running. */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest extends OnlineTest {
    /** From the home button's screen to the ready screen: answers the ready screen's intent. */
    private Intent match(long uid) throws InterruptedException {
        login(uid);
        QuickMatchingActivity quick = Robolectric.buildActivity(QuickMatchingActivity.class).setup().get();
        online(uid);
        RecyclerView list = quick.findViewById(R.id.review_quick_matching);
        // The list is ready once it has one row per server class and row 1 is bound.
        assertTrue(await(() -> list.getAdapter().getItemCount() == GameEndpoints.classes.size()
                && list.findViewHolderForAdapterPosition(1) != null));
        // Row 0 shows no 经典 label. Row 1 is tapped, and its class id 2 is what the later matchroom
        // request must carry as classicid.
        assertTrue(texts(ChatTest.row(list, 0)).noneMatch("经典"::equals));
        tap(ChatTest.row(list, 1));
        // Building the waiting screen from the intent the list started sends the match request;
        // the resulting intent for the ready screen is returned.
        Robolectric.buildActivity(MatchingActivity.class, next(MatchingActivity.class)).setup();
        return next(MatchReadyActivity.class);
    }

    /** A finger's tap on the middle of a view. */
    private static void tap(View v) {
        // Down and up share one timestamp at the view's centre. Dispatching real touch events runs
        // handlers that listen for touches, which performClick bypasses.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        AppTestSupport.idle();
    }

    /**
     * Collects the texts of every TextView under v, depth-first in child order; other leaf views
     * add nothing.
     */
    private static java.util.stream.Stream<String> texts(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            return java.util.stream.IntStream.range(0, g.getChildCount()).boxed().flatMap(i -> texts(g.getChildAt(i)));
        }
        return v instanceof TextView ? java.util.stream.Stream.of(((TextView) v).getText().toString()) : java.util.stream.Stream.empty();
    }

    @Test
    public void quickMatchFillsTheRoomWithStandInsWhoGetReady() throws Exception {
        // User 1401 queues alone, and the room comes back filled to three players with 1401 first;
        // the IM group for the room has the same three members.
        Intent intent = match(1401);
        QueryMatchSuccess room = (QueryMatchSuccess) intent.getSerializableExtra("data");
        assertEquals(3, room.getData().size());
        assertEquals(1401, room.getData().get(0).getUserid());
        assertEquals(3, ImServer.get().members(room.getRoomnumber()).size());
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/room/matchroom.do") && "2".equals(r.param("classicid"))));
        Robolectric.buildActivity(MatchReadyActivity.class, intent).setup();
        // The two other players must mark themselves ready without any input; passing keeps
        // polling until they do.
        assertTrue(passing(() -> room.getData().stream().filter(p -> p.getUserid() != 1401).allMatch(p -> p.getIsready() == 1)));
    }

    @Test
    public void cancelledMatchLeavesTheQueue() throws Exception {
        login(1402);
        // The class id 3 goes in as the "id" extra, and the cancel must send it back as classicid
        // 3.
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, new Intent().putExtra("id", 3))
                .setup().get();
        assertTrue(await(() -> server.requests.stream().anyMatch(r -> r.path.equals("/room/matchroom.do"))));
        // The countdown starts at 40 seconds and may already have ticked once, so either 39 or 40
        // is accepted.
        assertTrue(((TextView) matching.findViewById(R.id.tv_matching_current_wait_time)).getText().toString().matches("剩余(39|40)秒"));
        matching.findViewById(R.id.iv_matching_cancel).performClick();
        assertTrue(await(() -> server.requests.stream().anyMatch(r -> r.path.equals("/room/exitmatch.do")
                && "3".equals(r.param("classicid")))));
        assertTrue(matching.isFinishing());
        // The 2 second pause gives a late matching pass time to act; afterwards no room may hold
        // user 1402.
        Thread.sleep(2000);
        assertTrue(GameEndpoints.rooms.values().stream().noneMatch(r -> r.players.stream()
                .anyMatch(p -> p.get("userid").equals(1402L))));
    }

    /** A class the server no longer has answers 404: the list, the waiting screen and its cancel say so and stay up. */
    @Test
    public void aClassTheServerNoLongerHasFailsWithoutACrash() throws Exception {
        login(1410);
        RecyclerView list;
        QuickMatchingActivity quick;
        // Class 9 is added only while the list loads, so it shows as the fourth row. It is removed
        // before the tap, so the server no longer has it and answers 404.
        GameEndpoints.classes.put(9, "摇滚");
        try {
            quick = Robolectric.buildActivity(QuickMatchingActivity.class).setup().get();
            list = quick.findViewById(R.id.review_quick_matching);
            assertTrue(await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null));
        } finally {
            GameEndpoints.classes.remove(9);
        }
        tap(ChatTest.row(list, 3));
        assertTrue(await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(quick.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the toasts makes the next wait see the waiting screen's own 请求失败, not the
        // list's.
        ShadowToast.reset();
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, new Intent().putExtra("id", 9))
                .setup().get();
        assertTrue(await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
        matching.findViewById(R.id.iv_matching_cancel).performClick();
        assertTrue(await(() -> server.requests.stream().anyMatch(r -> r.path.equals("/room/exitmatch.do"))));
        // The pause and idle let the cancel's response be handled before the screen's finishing
        // state is checked.
        Thread.sleep(500);
        AppTestSupport.idle();
        assertTrue(matching.isFinishing());
    }

    /** A ready that can't reach the room (the IM session is lost) leaves the button as the others still see it. */
    @Test
    public void aReadyThatIsNotSentIsTakenBack() throws Exception {
        MatchReadyActivity ready = Robolectric.buildActivity(MatchReadyActivity.class, match(1411)).setup().get();
        TextView button = ready.findViewById(R.id.bn_macth_ready);
        // Logging out of IM with empty callbacks drops the session, so the ready tap can't reach
        // the room and the button must stay at 准备.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        button.performClick();
        AppTestSupport.idle();
        assertEquals("准备", button.getText().toString());
    }

    /** A share card that can't be written to storage is not reported saved, and is not shared. */
    @Test
    public void aCardThatCannotBeWrittenIsNotReportedSaved() {
        login(1412);
        // A directory made at the PNG's path makes the write fail. The delete at the end succeeds
        // only while that directory is still empty, so it also shows nothing was written into it.
        File target = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        assertTrue(target.mkdirs());
        RankShareActivity share = Robolectric.buildActivity(RankShareActivity.class,
                new Intent(app, RankShareActivity.class).putExtra("roomnumber", "810001")).setup().get();
        share.findViewById(R.id.iv_share_save).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idle();
        share.findViewById(R.id.iv_share_we_chat).performClick();
        AppTestSupport.idle();
        assertTrue(target.delete());
    }

    /** From the ready screen into the live room of the filled room. */
    private LiveRoomActivity enter(long uid) throws InterruptedException {
        // Presses ready on the ready screen from match() and opens the live room with the intent
        // that follows.
        MatchReadyActivity ready = Robolectric.buildActivity(MatchReadyActivity.class, match(uid)).setup().get();
        ready.findViewById(R.id.bn_macth_ready).performClick();
        return Robolectric.buildActivity(LiveRoomActivity.class, next(LiveRoomActivity.class)).setup().get();
    }

    /** Waits for the rob button's next opening (it shows, enabled, for a few seconds). */
    private boolean robOpens(LiveRoomActivity live) throws InterruptedException {
        // Disabling the button first makes passing wait for the room's next opening, not a state
        // left from earlier.
        live.frameLayoutRob.setEnabled(false);
        return passing(live.frameLayoutRob::isEnabled);
    }

    /**
     * All ready; I rob and sing the first song (recorded, uploaded, ended), a stand-in sings the second while I
     * listen, nobody robs the third; the ranking shows my rob, and its share card follows.
     */
    @Test
    public void allReadyPlayTheRoundToTheRanking() throws Exception {
        AppTestSupport.microphone();
        LiveRoomActivity live = enter(1403);
        GameEndpoints.Room room = GameEndpoints.rooms.get(live.roomNumber);
        robOpens(live);
        live.findViewById(R.id.iv_live_room_rob).performClick();
        assertTrue(passing(() -> !room.uploads.isEmpty()));
        String url = room.uploads.values().iterator().next();
        // The stored file is named by the upload URL's last path segment, and its first four bytes
        // must read RIFF.
        assertEquals("RIFF", new String(server.files.get(url.substring(url.lastIndexOf('/') + 1)), 0, 4));
        // While another player sings, the speaker must be on, and the room must record two robs
        // before the ranking opens.
        assertTrue(passing(() -> VoiceEngine.get().speakerOn() && room.robs.size() == 2));
        Intent ranking = next(RecordRankActivity.class);
        ExitRoom result = (ExitRoom) ranking.getSerializableExtra("data");
        assertEquals(3, result.getData().size());
        RecordRankActivity rank = Robolectric.buildActivity(RecordRankActivity.class, ranking).setup().get();
        // One successful rob shows as rob count 1 and the comment 抢唱成功1次.
        assertEquals("1", ((TextView) rank.findViewById(R.id.tv_record_rob_num)).getText().toString());
        assertEquals("抢唱成功1次", ((TextView) rank.findViewById(R.id.tv_record_rank_comment)).getText().toString());
        rank.findViewById(R.id.bn_record_rank_shard).performClick();
        RankShareActivity share = Robolectric.buildActivity(RankShareActivity.class, next(RankShareActivity.class)).setup().get();
        TextView score = share.findViewById(R.id.tv_share_rob_num);
        // The share card's grade loads asynchronously, so the test waits for A before reading the
        // song title.
        assertTrue(await(() -> "A".contentEquals(score.getText())));
        assertEquals("第1首", ((TextView) share.findViewById(R.id.tv_share_song_title)).getText().toString());
        share.findViewById(R.id.iv_share_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingLeadsToAnotherMatchOrTheHall() throws Exception {
        login(1405);
        // A ranking for one player is built by hand, so both buttons can be tested without playing
        // a round.
        ExitRoom scores = new Gson().fromJson("{\"roomnumber\":\"810009\",\"data\":[{\"userid\":\"1405\",\"score\":\"S\",\"msg\":\"\",\"grapbability\":\"0\"}]}",
                ExitRoom.class);
        Intent intent = new Intent(app, RecordRankActivity.class).putExtra("data", scores).putExtra("roomnumber", "810009");
        Robolectric.buildActivity(RecordRankActivity.class, intent).setup().get().findViewById(R.id.bn_record_rank_again)
                .performClick();
        // Again opens the quick match list and back opens the home screen. Each button is pressed
        // on its own screen built from the same intent.
        assertEquals(QuickMatchingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.idle();
        Robolectric.buildActivity(RecordRankActivity.class, intent).setup().get().findViewById(R.id.bn_record_rank_back)
                .performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.idle();
    }

    @Test
    public void noRobChancesLeftSendsNothing() throws Exception {
        LiveRoomActivity live = enter(1408);
        String watcher = imId(GameEndpoints.rooms.get(live.roomNumber).standIns.iterator().next());
        // A rob count of -1 leaves no chances. The rob tap must only disable the button, and the
        // watching player must get no custom message containing 501.
        live.robNum = -1;
        robOpens(live);
        live.findViewById(R.id.iv_live_room_rob).performClick();
        assertTrue(passing(() -> !live.frameLayoutRob.isEnabled()));
        assertTrue(ImServer.get().received(watcher).stream().noneMatch(m -> m.getElement(0) instanceof TIMCustomElem
                && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("501")));
    }

    /** J32: typed text (button and keyboard) and a quick phrase reach the other members; theirs shows in my list. */
    @Test
    public void roomChatReachesTheOtherMembers() throws Exception {
        LiveRoomActivity live = enter(1406);
        String other = imId(GameEndpoints.rooms.get(live.roomNumber).standIns.iterator().next());
        EditText input = live.findViewById(R.id.ed_live_room_input_msg);
        // Three messages go out in order: by the send button, by the keyboard's send action and by
        // the first quick phrase, which the check expects to be 唱得真好听.
        input.setText("大家好");
        live.findViewById(R.id.tv_live_room_send_msg).performClick();
        AppTestSupport.idle();
        input.setText("再来一首");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        live.findViewById(R.id.tv_live_room_quick).performClick();
        AppTestSupport.idle();
        ViewGroup phrases = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.msg_list);
        phrases.getChildAt(0).performClick();
        TIMTextElem text = new TIMTextElem();
        // An incoming room message is JSON text with fromUserId and msg. Once the room gets it,
        // the text 你好 must appear in the chat list.
        text.setText("{\"fromUserId\":" + other + ",\"msg\":\"你好\"}");
        TIMMessage theirs = new TIMMessage();
        theirs.addElement(text);
        ImServer.get().send(other, TIMConversationType.Group, live.roomNumber, theirs, true);
        assertTrue(await(() -> live.charMesgList.stream().anyMatch(m -> "你好".equals(m.getMsg()))));
        List<String> got = ImServer.get().received(other).stream().filter(m -> m.getElement(0) instanceof TIMTextElem)
                .map(m -> ((TIMTextElem) m.getElement(0)).getText()).collect(Collectors.toList());
        assertTrue(got.get(0).contains("大家好") && got.get(1).contains("再来一首") && got.get(2).contains("唱得真好听"));
        // A new room screen built from the same intent must not carry the earlier chat over.
        LiveRoomActivity nextRoom = Robolectric.buildActivity(LiveRoomActivity.class, live.getIntent()).setup().get();
        assertTrue(nextRoom.charMesgList == null || nextRoom.charMesgList.stream().noneMatch(m -> "你好".equals(m.getMsg())));
    }

    /** With 30 gold, opens the room's gift sheet once its first two gifts and heads show. */
    private View giftSheet(LiveRoomActivity live, long uid) throws InterruptedException {
        // Thirty gold in both the cache and the server lets a 10-gold gift through while the gift
        // at position 1 is refused.
        SpUtils.getInstance().setIntCache("GOLD", 30);
        server.user(uid).addProperty("gold_num", 30);
        // The gift list loads asynchronously; the sheet is opened only after it arrives, so it has
        // gifts to show.
        assertTrue(await(() -> live.mGiftList != null));
        live.findViewById(R.id.gift).performClick();
        View sheet = live.mGiftPopup.getContentView();
        RecyclerView gifts = sheet.findViewById(R.id.review_room_gift);
        RecyclerView heads = sheet.findViewById(R.id.review_dialog_room_give_gift_user_list);
        assertTrue(await(() -> gifts.findViewHolderForAdapterPosition(1) != null && heads.findViewHolderForAdapterPosition(1) != null));
        return sheet;
    }

    /** J33: no receiver chosen, too little gold, then a gift that every member sees. */
    @Test
    public void giftGoesToTheChosenPlayer() throws Exception {
        LiveRoomActivity live = enter(1407);
        String other = imId(GameEndpoints.rooms.get(live.roomNumber).standIns.iterator().next());
        View sheet = giftSheet(live, 1407);
        RecyclerView gifts = sheet.findViewById(R.id.review_room_gift);
        RecyclerView heads = sheet.findViewById(R.id.review_dialog_room_give_gift_user_list);
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.tv_dialog_room_give_gift_send).performClick();
        // A gift without a receiver is refused with 送给谁？ before any balance check.
        assertEquals("送给谁？", ShadowToast.getTextOfLatestToast());
        heads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_adapter_head_small).performClick();
        sheet.findViewById(R.id.tv_dialog_room_give_gift_send).performClick();
        assertEquals("对不起，您的余额不足", ShadowToast.getTextOfLatestToast());
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.tv_dialog_room_give_gift_send).performClick();
        // After the send, 30 - 10 = 20 gold is left in the cache and on the server, and the room
        // shows one gift.
        assertTrue(await(() -> SpUtils.getInstance().getIntCache("GOLD", 0) == 20 && live.gifts.size() == 1));
        assertEquals(20, server.user(1407).get("gold_num").getAsInt());
        // The other members get the gift as a custom message carrying code 541.
        assertTrue(ImServer.get().received(other).stream().anyMatch(m -> m.getElement(0) instanceof TIMCustomElem
                && new String(((TIMCustomElem) m.getElement(0)).getData()).contains("\"code\":541")));
    }

    /** J33: send waits for a gift, and a tap beside a head's picture chooses that player too. */
    @Test
    public void sendWaitsForAGiftAndAHeadTapChoosesTheReceiver() throws Exception {
        LiveRoomActivity live = enter(1410);
        View sheet = giftSheet(live, 1410);
        RecyclerView gifts = sheet.findViewById(R.id.review_room_gift);
        RecyclerView heads = sheet.findViewById(R.id.review_dialog_room_give_gift_user_list);
        // Tapping the row beside head 1's picture chooses that player. The first send has no gift
        // and must charge nothing.
        heads.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.tv_dialog_room_give_gift_send).performClick();
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.tv_dialog_room_give_gift_send).performClick();
        // The test expects the receiver to be the second user other than 1410 in the room's user
        // list.
        List<Long> others = live.mUserInfo.stream().map(u -> (long) u.getUserId()).filter(id -> id != 1410).collect(Collectors.toList());
        assertTrue(await(() -> server.user(others.get(1)).has("receivegiftnum")));
        // Only the one 10-gold gift was charged (30 - 10 = 20), so the send without a gift cost
        // nothing.
        assertEquals(20, server.user(1410).get("gold_num").getAsInt());
    }

    /** J40: the menu's exit tells the server, which takes me out of the room's group. */
    @Test
    public void leavingTheRoomTellsTheServer() throws Exception {
        LiveRoomActivity live = enter(1409);
        live.findViewById(R.id.iv_live_room_menu_top).performClick();
        AppTestSupport.idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the exit item, as a tap on that entry would
        // call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_exit));
        assertTrue(await(live::isFinishing));
        // After leaving, no member of the room's IM group has 1409's IM id.
        assertTrue(ImServer.get().members(live.roomNumber).stream().noneMatch(m -> m.getUser().equals(imId(1409))));
    }

    @Test
    public void notReadyInTimeIsSentAway() throws Exception {
        MatchReadyActivity ready = Robolectric.buildActivity(MatchReadyActivity.class, match(1404)).setup().get();
        // Nobody presses ready, so the ready screen must close on its own and show the kick toast.
        assertTrue(passing(ready::isFinishing));
        assertEquals("你没有点击准备，被踢出了房间", ShadowToast.getTextOfLatestToast());
    }
}
