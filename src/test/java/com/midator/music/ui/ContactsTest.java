/*
 * Drives MailListActivity's three tabs and SearchUserActivity against follow lists kept in
 * StubServer user objects. user writes a nickname and a follows array on the server, and follows
 * reads that array back, so assertions check what the app actually sent. row and text read views
 * from view holders that are already bound. Each step clicks, then waits with await or idle for
 * the asynchronous reply before checking the adapter, toasts and the stored follows.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.ui.notice.MailListActivity;
import com.midator.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J49 contacts and J50 user search against the server stand-in's stored follows. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Each call replaces the user's whole follows array; it returns the shared server so a test
     * can keep a handle to it.
     */
    private static StubServer user(long id, String nickname, long... follows) {
        StubServer s = AppTestSupport.server();
        JsonObject u = s.user(id);
        u.addProperty("nickname", nickname);
        JsonArray f = new JsonArray();
        for (long o : follows) {
            f.add(o);
        }
        u.add("follows", f);
        return s;
    }

    private static boolean follows(StubServer s, long a, long b) {
        // Matches the array's JSON text with word boundaries, e.g. "[9101,9103]" matches 9101 but
        // not 910.
        return s.user(a).getAsJsonArray("follows").toString().matches(".*\\b" + b + "\\b.*");
    }

    /**
     * The holder at position must already be bound, otherwise the lookup yields null and the call
     * throws.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    @Test
    public void contactsListUnfollowFollowBackChatAndProfile() throws Exception {
        AppTestSupport.login(9100);
        user(9101, "互粉甲", 9100);
        user(9102, "粉丝乙", 9100);
        // 9100 follows 9101 and 9103, while 9101 and 9102 follow 9100, so 9101 is the only mutual
        // follow.
        StubServer s = user(9100, "我", 9101, 9103);
        user(9103, "关注丙");
        MailListActivity a = Robolectric.buildActivity(MailListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.review_mail_list);
        // The default tab is expected to list only the one mutual follow, 9101.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        idle();
        assertEquals("互粉甲", text(list, 0, R.id.tv_adapter_notice_nick_name));
        assertEquals("互相关注", text(list, 0, R.id.bn_adapter_notice_follow));

        // The avatar opens the profile with a long followid, and the chat button opens
        // ChatActivity with imId 112233 + 9101 = 121334.
        row(list, 0, R.id.iv_adapter_notice_img).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(9101L, profile.getLongExtra("followid", -1));
        row(list, 0, R.id.bn_adapter_notice_chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(112233 + 9101, chat.getIntExtra("imId", -1));

        // On the following tab the first row is 9103, who does not follow back, labelled as
        // followed.
        a.findViewById(R.id.tv_base_notify_follow).performClick();
        idle();
        assertEquals("关注丙", text(list, 0, R.id.tv_adapter_notice_nick_name));
        assertEquals("已关注", text(list, 0, R.id.bn_adapter_notice_follow));

        a.findViewById(R.id.tv_base_notify_mutual_follow).performClick();
        idle();
        // On the mutual tab the follow button asks for confirmation first; confirming unfollows,
        // the row disappears and the server drops 9101 from 9100's follows.
        row(list, 0, R.id.bn_adapter_notice_follow).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定不再关注了吗", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
        assertFalse(follows(s, 9100, 9101));

        // the fans tab: the one who followed me, then the one I just unfollowed
        a.findViewById(R.id.tv_base_notify_fins).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("粉丝乙", text(list, 0, R.id.tv_adapter_notice_nick_name));
        // Following back 9102 from the fans tab removes that row and records 9102 in 9100's
        // follows.
        row(list, 0, R.id.bn_adapter_notice_follow).performClick();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(follows(s, 9100, 9102));

        // The QQ invite button is only expected to show a toast.
        a.findViewById(R.id.bn_base_notify_qq).performClick();
        assertEquals("邀请QQ好友", ShadowToast.getTextOfLatestToast());
        idle();
    }

    /** An unfollow answered after a switch to another tab leaves that tab's rows as they are. */
    @Test
    public void anUnfollowAnsweredOnAnotherTabLeavesThatTab() throws Exception {
        AppTestSupport.login(9400);
        user(9401, "互粉丁", 9400);
        StubServer s = user(9400, "我", 9401, 9403);
        user(9403, "关注己");
        MailListActivity a = Robolectric.buildActivity(MailListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.review_mail_list);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        a.findViewById(R.id.tv_base_notify_follow).performClick();
        idle();
        assertEquals("关注己", text(list, 0, R.id.tv_adapter_notice_nick_name));
        row(list, 0, R.id.bn_adapter_notice_follow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.tv_base_notify_mutual_follow).performClick();
        assertTrue(await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(follows(s, 9400, 9403));
        idle();
        // The mutual tab still shows its one row, 9401, even though the answered unfollow
        // concerned a row on the other tab.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("互粉丁", text(list, 0, R.id.tv_adapter_notice_nick_name));
    }

    @Test
    public void searchUsersFollowUnfollowChatAndProfile() throws Exception {
        AppTestSupport.login(9200);
        user(9201, "搜索歌手甲");
        user(9202, "搜索歌手乙", 9200);
        StubServer s = user(9200, "我", 9202);
        SearchUserActivity a = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        et.setText("搜索歌手");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        idle();
        // The search result order is not relied on: the stranger's index is found by name and the
        // other row is 1 − stranger.
        int stranger = text(list, 0, R.id.tv_searchuser_name).equals("搜索歌手甲") ? 0 : 1;
        assertEquals("9201", text(list, stranger, R.id.tv_searchuser_id));
        // 9201 has no follow in either direction and shows the follow label; 9202 is mutual and
        // shows the chat label instead.
        assertEquals("未关注", text(list, stranger, R.id.bt_searchuser));
        assertEquals("私聊", text(list, 1 - stranger, R.id.bt_searchuser));

        // Two clicks on the stranger's button: the first follows and the second unfollows, each
        // awaited on the label and checked on the server.
        row(list, stranger, R.id.bt_searchuser).performClick();
        assertTrue(await(() -> "已关注".equals(text(list, stranger, R.id.bt_searchuser))));
        assertTrue(follows(s, 9200, 9201));
        row(list, stranger, R.id.bt_searchuser).performClick();
        assertTrue(await(() -> "未关注".equals(text(list, stranger, R.id.bt_searchuser))));
        assertFalse(follows(s, 9200, 9201));

        // For the mutual user the same button opens ChatActivity instead of changing follows.
        row(list, 1 - stranger, R.id.bt_searchuser).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(112233 + 9202, chat.getIntExtra("imId", -1));
        row(list, stranger, R.id.iv_searchuser).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(9201L, profile.getLongExtra("followid", -1));

        // the code that a row (and the user's profile) shows finds that user
        et.setText("9201");
        // Searching by the numeric id should return exactly that user.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        idle();
        assertEquals("搜索歌手甲", text(list, 0, R.id.tv_searchuser_name));
    }

    /**
     * Counts search requests StubServer has recorded; only the difference across a test is used.
     */
    private static long searches() {
        return AppTestSupport.server().requests.stream().filter(r -> r.path.equals("/user/search.do")).count();
    }

    @Test
    public void blankSearchIsRefused() {
        AppTestSupport.login(9300);
        // The count is taken as a baseline, so requests recorded before this point do not affect
        // the check.
        long before = searches();
        Activity a = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et);
        // Whitespace only: expected to show the toast and send no search request.
        et.setText("   ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("请输入搜索内容，不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals(before, searches());
    }
}
