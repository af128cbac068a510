/*
 * Drives CreateRoomActivity with the IM service running, in two roles: owner, entering through
 * MainActivity's create-room button, and guest, accepting a GetInviteDialog from an owner the test
 * plays through ImServer. The helpers chain: home logs in, builds MainActivity and starts the
 * service; own and guest then build the room activity from the intent it started and wait until
 * mUserInfo lists the expected members. member gives other accounts a nickname on both the server
 * and ImServer. Messages the app sends are read back through got, which checks the first element
 * of each message an IM account received, while custom and code decode the JSON payload of custom
 * elements by ext.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.dialog.GetInviteDialog;
import com.midator.music.dialog.RemovedDialog;
import com.midator.music.ui.match.CreateRoomMatchActivity;
import com.midator.music.ui.ready.CreateRoomReady;
import com.midator.music.utils.SpUtils;
import com.midator.stub.server.UnionRoomEndpoints;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34-J40: my own room, as owner from the home button and as an invited guest, with the IM service running. */
@RunWith(RobolectricTestRunner.class)
public class OwnRoomTest extends OnlineTest {
    /** A user played by the test: a stored nickname and an IM account. */
    private String member(long uid, String nick) {
        // The nickname is set both on the server's user record and in the IM profile, so either
        // lookup finds it; the returned IM id is what ImServer calls expect.
        server.user(uid).addProperty("nickname", nick);
        ImServer.get().modifyProfile(imId(uid), nick, null, null);
        return imId(uid);
    }

    private MainActivity home(long uid) throws InterruptedException {
        // Login state must be stored before MainActivity is built, so the activity starts as this
        // user.
        login(uid);
        // The app user's nickname is always "我" followed by the uid, e.g. "我1501", which the
        // ranking and decline assertions rely on.
        server.user(uid).addProperty("nickname", "我" + uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service starts only after the activity exists, since it asks for permissions through
        // the current activity.
        online(uid);
        return main;
    }

    /** From the home button "create room" into my room as its owner; others join it. */
    private ActivityController<CreateRoomActivity> own(long uid, long... guests) throws InterruptedException {
        // The click only records a started intent; the room activity is then built from that
        // intent.
        home(uid).findViewById(R.id.rl_createroom).performClick();
        ActivityController<CreateRoomActivity> c = Robolectric.buildActivity(CreateRoomActivity.class,
                next(CreateRoomActivity.class)).setup();
        for (long g : guests) {
            // Each guest joins the room's IM group directly, named "客" plus its id.
            ImServer.get().join(c.get().roomNumber, member(g, "客" + g));
        }
        // Waits until the owner and every guest are listed, e.g. own(1501, 1502) waits for two
        // entries.
        assertTrue(passing(() -> c.get().mUserInfo.size() == 1 + guests.length));
        return c;
    }

    /** owner (played by the test) opens a room, and the app's user (at home) gets the invitation. */
    private GetInviteDialog invited(long uid, long owner, String[] number) throws InterruptedException {
        // number is a holder shared across calls: the first call opens the room and creates its IM
        // group with the room number as id, and later calls with the same array only resend the
        // invitation.
        if (number[0] == null) {
            home(uid);
            // The room number returned by open also serves as the IM group's name and id.
            number[0] = UnionRoomEndpoints.open(server, owner, "http://room.example");
            TIMGroupManager.CreateGroupParam p = new TIMGroupManager.CreateGroupParam("Public", number[0]);
            p.setGroupId(number[0]);
            ImServer.get().createGroup(member(owner, "房主" + owner), p);
        }
        // A C2C custom message with ext "101" and code 779 carries the owner id and the room
        // number, both written unquoted.
        ImServer.get().sendCustom(imId(owner), TIMConversationType.C2C, imId(uid), "101",
                "{\"msg\":\"\",\"code\":779,\"data\":{\"userid\":" + owner + ",\"roomnumber\":" + number[0] + "}}");
        // Waits until the latest dialog is a showing GetInviteDialog whose name field reads "房主"
        // plus the owner id.
        assertTrue(passing(() -> ShadowDialog.getLatestDialog() instanceof GetInviteDialog && ShadowDialog.getLatestDialog().isShowing()
                && ("房主" + owner).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_invite_name)).getText().toString())));
        return (GetInviteDialog) ShadowDialog.getLatestDialog();
    }

    private ActivityController<CreateRoomActivity> guest(long uid, long owner, String[] number) throws InterruptedException {
        invited(uid, owner, number).findViewById(R.id.bn_dialog_invite_sure).performClick();
        Intent i = next(CreateRoomActivity.class);
        // A guest's intent must not carry isRoomOwner as true; a missing extra also passes.
        assertFalse(i.getBooleanExtra("isRoomOwner", false));
        ActivityController<CreateRoomActivity> c = Robolectric.buildActivity(CreateRoomActivity.class, i).setup();
        // The guest room is ready once two members are listed and the first is the group owner.
        assertTrue(passing(() -> c.get().mUserInfo.size() == 2 && c.get().mUserInfo.get(0).getIsGroupOwn()));
        return c;
    }

    /** Whether a message that reached the IM account im matches. */
    private static boolean got(String im, Predicate<TIMElem> match) {
        // Only element 0 of each received message is tested, so an element later in a message
        // never matches.
        return ImServer.get().received(im).stream().map(m -> m.getElement(0)).anyMatch(match);
    }

    private static JsonObject custom(TIMElem e, String ext) {
        // Returns null unless the element is custom with exactly this ext, so callers test for
        // null before reading fields; otherwise the data bytes are parsed as a JSON object.
        return e instanceof TIMCustomElem && ext.equals(new String(((TIMCustomElem) e).getExt()))
                ? new JsonParser().parse(new String(((TIMCustomElem) e).getData())).getAsJsonObject() : null;
    }

    private static boolean code(TIMElem e, int code) {
        JsonObject m = custom(e, "101");
        // True only for ext "101" payloads whose "code" field equals the given code.
        return m != null && m.get("code").getAsInt() == code;
    }

    private static void say(String from, String room, int code) {
        // Sends a group message into the room with ext "101"; roomnumber is quoted while userid is
        // inserted as the raw IM id.
        ImServer.get().sendCustom(from, TIMConversationType.Group, room, "101",
                "{\"code\":" + code + ",\"msg\":\"\",\"data\":{\"roomnumber\":\"" + room + "\",\"userid\":" + from + "}}");
    }

    @Test
    public void ownerFillsTheRoomAndPlaysItToTheRanking() throws Exception {
        CreateRoomActivity room = own(1501, 1502).get();
        assertEquals(1501, room.mUserInfo.get(0).getUserId());
        assertEquals(View.VISIBLE, room.bnPKByCreateRoom.getVisibility());
        // Opening the room is expected to have made a request to /unionroom/newlyinvite.do.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/unionroom/newlyinvite.do")));
        // After a code-771 message from the guest, the owner should see the start button, a toast
        // naming the guest, and the guest's ready flag at 1.
        say(imId(1502), room.roomNumber, 771);
        assertTrue(passing(() -> room.ivStart.getVisibility() == View.VISIBLE));
        assertEquals("用户【客1502】点击了准备", ShadowToast.getTextOfLatestToast());
        assertEquals(1, room.mUserInfo.get(1).getIsReady());
        room.ivStart.performClick();
        // Pressing start should send the guest a code-773 message before the ranking screen opens.
        assertTrue(got(imId(1502), e -> code(e, 773)));
        Intent ranking = next(RecordRankActivity.class);
        // Nicknames are sorted before comparison, so the order of entries in the ExitRoom data
        // does not matter.
        assertEquals(Arrays.asList("客1502", "我1501"), ((com.midator.music.client.room_im_msg.ExitRoom) ranking.getSerializableExtra("data"))
                .getData().stream().map(d -> d.getNickName()).sorted().collect(Collectors.toList()));
        assertEquals(room.roomNumber, ranking.getStringExtra("roomnumber"));
    }

    @Test
    public void giftSheetOffersWhoIsInTheRoomNow() throws Exception {
        CreateRoomActivity room = own(1591, 1592).get();
        // The gift list is loaded asynchronously, so the sheet is only opened after it arrives.
        assertTrue(passing(() -> room.mGiftList != null));
        room.findViewById(R.id.gift).performClick();
        // The sheet is opened and closed once before a third member joins, so the final opening
        // must reflect current members rather than an earlier list.
        AppTestSupport.idle();
        room.findViewById(R.id.gift).performClick();
        AppTestSupport.idle();
        ImServer.get().join(room.roomNumber, member(1593, "客1593"));
        assertTrue(passing(() -> room.mUserInfo.size() == 3));
        room.findViewById(R.id.gift).performClick();
        AppTestSupport.idle();
        RecyclerView heads = room.mGiftPopup.getContentView().findViewById(R.id.review_dialog_room_give_gift_user_list);
        // Three members yield two entries in the gift recipient list.
        assertEquals(2, heads.getAdapter().getItemCount());
    }

    @Test
    public void sixMembersFillTheRoom() throws Exception {
        // An owner plus five guests makes six members.
        CreateRoomActivity room = own(1511, 1512, 1513, 1514, 1515, 1516).get();
        assertTrue(passing(() -> "房间人数已满".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(room.bnInvitation.isEnabled());
        try {
            // ImServer must refuse a seventh member with Failure code 10014; a join that succeeds
            // fails the test through the AssertionError.
            ImServer.get().join(room.roomNumber, member(1517, "晚到"));
            throw new AssertionError("joined a full room");
        } catch (ImServer.Failure f) {
            assertEquals(10014, f.code);
        }
    }

    private RecyclerView sheet(CreateRoomActivity room) throws InterruptedException {
        // Opens the invitation sheet and waits until its first row is bound, so callers can click
        // it directly.
        room.bnInvitation.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.review_invitation_dialog_list);
        assertTrue(passing(() -> list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    private void follows(long uid, long... ids) {
        JsonArray a = new JsonArray();
        for (long id : ids) {
            a.add(id);
        }
        // The followed ids are stored as a "follows" array on the server's user record.
        server.user(uid).add("follows", a);
    }

    @Test
    public void ownerInvitesFollowsRecentAndFound() throws Exception {
        // 1522 is followed and gets an IM profile through member, while 1523 joins the room and so
        // shows up among recent users.
        follows(1521, 1522);
        member(1522, "阿甲");
        CreateRoomActivity room = own(1521, 1523).get();
        RecyclerView list = sheet(room);
        // Clicking the first row, the followed 1522, should send a code-779 invitation carrying
        // this room's number.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(passing(() -> got(imId(1522), e -> code(e, 779)
                && custom(e, "101").getAsJsonObject("data").get("roomnumber").getAsString().equals(room.roomNumber))));
        ShadowDialog.getLatestDialog().dismiss();
        // After the invitation, mDataByNewly should hold one entry.
        assertTrue(passing(() -> room.mDataByNewly.size() == 1));
        sheet(room);
        ((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdo_invite_dialog_newly)).setChecked(true);
        assertEquals(1523, room.mDataByDialogAdapter.get(0).getUserid());
        assertEquals("游戏中", room.mDataByDialogAdapter.get(0).getStatustitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_invitation_dialog_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_search_friend)).setText("阿甲");
        assertTrue(passing(() -> "搜索到1条记录".equals(ShadowToast.getTextOfLatestToast())));
        // A reply with ext "-1" and the decliner's nick should make the owner see a toast built
        // from that nick.
        ImServer.get().sendCustom(imId(1522), TIMConversationType.C2C, imId(1521), "-1",
                "{\"code\":-1,\"msg\":\"\",\"data\":{\"nick\":\"阿甲\"}}");
        assertTrue(passing(() -> "阿甲拒绝了你的邀请".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void offlineFriendCannotBeInvited() throws Exception {
        // 1532 gets a nickname only on the server and no IM profile through member; the app must
        // show the offline toast and send it nothing.
        follows(1531, 1532);
        server.user(1532).addProperty("nickname", "阿乙");
        CreateRoomActivity room = own(1531).get();
        sheet(room).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("离线，不可邀请", ShadowToast.getTextOfLatestToast());
        assertTrue(ImServer.get().received(imId(1532)).isEmpty());
    }

    @Test
    public void invitationDeclinedThenAccepted() throws Exception {
        String[] number = new String[1];
        // Declining sends back an ext "-1" message whose nick is the stored nickname set by home,
        // here "我1541".
        invited(1541, 1542, number).findViewById(R.id.bn_dialog_invite_no).performClick();
        assertTrue(got(imId(1542), e -> custom(e, "-1") != null
                && custom(e, "-1").getAsJsonObject("data").get("nick").getAsString().equals("我1541")));
        // Reusing the same number array makes guest resend the invitation to the existing room
        // instead of opening a new one.
        CreateRoomActivity room = guest(1541, 1542, number).get();
        assertEquals(1542, room.mUserInfo.get(0).getUserId());
        // As a guest the user never sees the start button.
        assertEquals(View.GONE, room.ivStart.getVisibility());
    }

    @Test
    public void declineCarriesTheStoredNicknameAsItIs() throws Exception {
        GetInviteDialog invite = invited(1561, 1562, new String[1]);
        // Waits until the NICKNAME cache holds the server nickname, then overwrites it with text
        // containing a backslash and parentheses; the decline must carry that text unchanged
        // through JSON encoding.
        assertTrue(passing(() -> "我1561".equals(SpUtils.getInstance().getStringCache("NICKNAME"))));
        SpUtils.getInstance().setStringCache("NICKNAME", "\\(^o^)/");
        invite.findViewById(R.id.bn_dialog_invite_no).performClick();
        assertTrue(got(imId(1562), e -> custom(e, "-1") != null
                && custom(e, "-1").getAsJsonObject("data").get("nick").getAsString().equals("\\(^o^)/")));
    }

    @Test
    public void guestReadiesAndSeesTheRoomDissolved() throws Exception {
        String[] number = new String[1];
        CreateRoomActivity room = guest(1551, 1552, number).get();
        say(imId(1552), number[0], 771);
        // A code-771 message from the owner should show a toast naming the owner.
        assertTrue(passing(() -> "用户【房主1552】点击了准备".equals(ShadowToast.getTextOfLatestToast())));
        // Ready is clicked twice with the looper idled between; the owner must receive both a 771
        // and a 772 message.
        room.ivReady.performClick();
        AppTestSupport.idle();
        room.ivReady.performClick();
        // userid is read as a string and compared with the guest's IM id.
        assertTrue(got(imId(1552), e -> code(e, 771) && custom(e, "101").getAsJsonObject("data").get("userid").getAsString().equals(imId(1551))));
        assertTrue(got(imId(1552), e -> code(e, 772)));
        // Deleting the IM group as its owner should finish the guest's room with a toast.
        ImServer.get().delete(number[0], imId(1552));
        assertTrue(passing(room::isFinishing));
        assertEquals("房主解散了房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerKicksAMember() throws Exception {
        CreateRoomActivity room = own(1561, 1562).get();
        // Position 1 is the guest's head, since the owner is listed first; its remove button kicks
        // that member.
        assertTrue(passing(() -> room.reviewHeadList.findViewHolderForAdapterPosition(1) != null));
        room.reviewHeadList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_adapter_live_room_head_list_remove).performClick();
        assertTrue(passing(() -> room.mUserInfo.size() == 1));
        // The kicked member should get both a kick system element and a code-990 custom message.
        assertTrue(got(imId(1562), e -> e instanceof TIMGroupSystemElem && ((TIMGroupSystemElem) e).getSubtype()
                == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE));
        assertTrue(got(imId(1562), e -> code(e, 990)));
    }

    @Test
    public void kickedGuestIsToldAndLeaves() throws Exception {
        String[] number = new String[1];
        CreateRoomActivity room = guest(1571, 1572, number).get();
        // The owner removes the guest through ImServer; the guest sees a RemovedDialog and
        // confirming it finishes the room.
        ImServer.get().kick(number[0], imId(1572), Collections.singletonList(imId(1571)));
        assertTrue(passing(() -> ShadowDialog.getLatestDialog() instanceof RemovedDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_removed_sure).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void pkAgainstStandInsLeadsIntoTheLiveRoom() throws Exception {
        ActivityController<CreateRoomActivity> c = own(1581, 1582);
        c.get().bnPKByCreateRoom.performClick();
        Intent wait = next(CreateRoomMatchActivity.class);
        // The room activity is paused and stopped before the match activity is built, as when
        // another activity covers it.
        c.pause().stop();
        CreateRoomMatchActivity match = Robolectric.buildActivity(CreateRoomMatchActivity.class, wait).setup().get();
        // The countdown may read 39 or 40 seconds depending on whether a tick has passed by the
        // time it is read.
        assertTrue(((android.widget.TextView) match.findViewById(R.id.tv_create_room_match_time)).getText().toString().matches("剩余(39|40)秒"));
        Intent ready = next(CreateRoomReady.class);
        // The ready screen's match data should hold two entries.
        assertEquals(2, ((QueryMatchSuccess) ready.getSerializableExtra("data")).getData().size());
        Robolectric.buildActivity(CreateRoomReady.class, ready).setup().get().findViewById(R.id.bn_ready).performClick();
        // A code-205 group message from the guest should open LiveRoomActivity for this room's
        // number.
        ImServer.get().sendCustom(imId(1582), TIMConversationType.Group, c.get().roomNumber, "101",
                "{\"code\":205,\"msg\":\"\",\"data\":{\"userid\":1582,\"roomnumber\":\"" + c.get().roomNumber + "\"}}");
        assertEquals(c.get().roomNumber, next(LiveRoomActivity.class).getStringExtra("roomNumber"));
    }

    @Test
    public void pkQueueRefusesFiveMembers() throws Exception {
        CreateRoomActivity room = own(1591, 1592).get();
        // Three more guests make five members in total.
        for (long g = 1593; g <= 1595; g++) {
            ImServer.get().join(room.roomNumber, member(g, "客" + g));
        }
        assertTrue(passing(() -> room.mUserInfo.size() == 5));
        room.bnPKByCreateRoom.performClick();
        // The PK queue should refuse five members with a failure toast while the PK button stays
        // visible.
        assertTrue(passing(() -> "加入PK野生网友队列失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, room.bnPKByCreateRoom.getVisibility());
    }

    private static void confirm(String text) {
        // Checks the latest AlertDialog's message text, then presses its positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ownerDissolvesTheRoom() throws Exception {
        CreateRoomActivity room = own(1601, 1602).get();
        // Back as owner asks to dissolve the group; confirming returns to MainActivity and the
        // guest gets a delete-group system element.
        room.onBackPressed();
        confirm("您当前是群主，退出将解散群，确认退出吗？");
        next(MainActivity.class);
        assertTrue(got(imId(1602), e -> e instanceof TIMGroupSystemElem && ((TIMGroupSystemElem) e).getSubtype()
                == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE));
    }

    @Test
    public void guestQuitsTheRoom() throws Exception {
        String[] number = new String[1];
        CreateRoomActivity room = guest(1611, 1612, number).get();
        // The guest's back button asks for confirmation; confirming returns to MainActivity and
        // the owner receives a Quit tips element.
        room.findViewById(R.id.iv_quick_sing_back).performClick();
        confirm("确认退出吗");
        next(MainActivity.class);
        assertTrue(got(imId(1612), e -> e instanceof TIMGroupTipsElem && ((TIMGroupTipsElem) e).getTipsType() == TIMGroupTipsType.Quit));
    }
}
