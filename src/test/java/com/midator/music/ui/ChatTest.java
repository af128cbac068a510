/*
 * Exercises ChatActivity and ChatFriendListActivity against StubServer, ImServer and the app's
 * DaoSession. Each test logs a user in, seeds ChatDAO or FriendListDAO rows and builds the
 * activity with an int imId extra of 112233 + uid, which matches imId. It pumps the main looper
 * with idle or await before reading views, stored rows and the messages ImServer recorded for a
 * recipient. row forces a layout pass so view holders exist for the positions asked.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.imId;
import static com.midator.music.AppTestSupport.login;
import static com.midator.music.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.client.Constants;
import com.midator.music.client.result.UserSig;
import com.midator.music.data.ChatDAO;
import com.midator.music.data.gen.ChatDAODao;
import com.midator.music.data.gen.FriendListDAODao;
import com.midator.music.data.room_match.FriendListDAO;
import com.midator.music.ui.notice.ChatFriendListActivity;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J44 private chat and J45 the chat friend list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Lays the list out and answers the row at position. */
    public static View row(RecyclerView list, int position) {
        // Robolectric performs no layout here by itself, and findViewHolderForAdapterPosition only
        // finds holders of rows placed by a layout pass; the 1080×1920 exact size must be tall
        // enough for the position asked, or the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chatShowsTheHistoryAndSendsToTheFriend() {
        String me = login(601);
        // The outgoing message's friendId is later expected to equal me, and this identifier is
        // where the test supplies it.
        Constants.userSig = new Gson().fromJson("{\"data\":{\"identifier\":\"" + me + "\"}}", UserSig.class);
        String friend = imId(602);
        // The title is expected to show this IM profile nickname rather than the "nick" extra
        // passed below.
        ImServer.get().modifyProfile(friend, "小红", null, null);
        ChatDAODao chats = MyApplication.getDaoSession().getChatDAODao();
        // One history row for the friend and one for user 603; only the friend's row should
        // appear, giving a count of 1.
        chats.insert(new ChatDAO(0L, 0, "你好", "", friend, null, "1", false));
        chats.insert(new ChatDAO(1L, 0, "别人", "", imId(603), null, "2", false));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("imId", 112233 + 602).putExtra("nickName", "nick")).setup().get();
        idle();
        assertEquals("小红", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.review_chat_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // With the input empty, the send stores nothing (the count stays at the two seeded rows)
        // and delivers nothing.
        chat.findViewById(R.id.iv_chat_send).performClick();
        idle();
        assertEquals(2, chats.count());
        assertTrue(ImServer.get().received(friend).isEmpty());

        EditText input = chat.findViewById(R.id.ed_chat);
        input.setText("在吗");
        // Two sends follow, first through the keyboard action and then through the button, giving
        // 1 history row + 2 = 3 list items and two type-1 rows for the friend.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("晚上见");
        chat.findViewById(R.id.iv_chat_send).performClick();
        // The button send is expected to clear the field.
        assertEquals("", input.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, chats.queryBuilder().where(ChatDAODao.Properties.FriendId.eq(friend),
                ChatDAODao.Properties.Type.eq(1)).count());

        List<TIMMessage> got = ImServer.get().received(friend);
        assertEquals(2, got.size());
        // The first message the friend received is the first one sent; its custom element carries
        // an ext tag and a ChatDAO as JSON.
        TIMCustomElem elem = (TIMCustomElem) got.get(0).getElement(0);
        assertEquals("130", new String(elem.getExt()));
        ChatDAO sent = new Gson().fromJson(new String(elem.getData()), ChatDAO.class);
        assertEquals("在吗", sent.getMsgContent());
        // The payload's friendId is the sender, so on the receiving side the message files under
        // the person who sent it.
        assertEquals(me, sent.getFriendId());
    }

    @Test
    public void chatShowsTheLatestTenAndTellsAFailedSend() {
        login(621);
        String friend = imId(622);
        ChatDAODao chats = MyApplication.getDaoSession().getChatDAODao();
        // Twelve rows with ids and sendData 0 to 11.
        for (long i = 0; i < 12; i++) {
            chats.insert(new ChatDAO(i, 0, "第" + i + "条", "", friend, null, String.valueOf(i), false));
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("imId", 112233 + 622)).setup().get();
        idle();
        RecyclerView list = chat.findViewById(R.id.review_chat_list);
        // Only the latest ten show, oldest first: 12 − 10 = 2, so the first row reads 第2条 and the
        // tenth 第11条.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("第2条", ((TextView) row(list, 0).findViewById(R.id.tv_adapter_chat_friend)).getText().toString());
        assertEquals("第11条", ((TextView) row(list, 9).findViewById(R.id.tv_adapter_chat_friend)).getText().toString());

        Constants.userSig = new Gson().fromJson("{\"data\":{\"identifier\":\"" + imId(621) + "\"}}", UserSig.class);
        // Logging the same id in on another device should make the next send fail and show the
        // failure toast.
        ImServer.get().loginOnOtherDevice(imId(621), ImServer.sign(imId(621)));
        idle();
        EditText input = chat.findViewById(R.id.ed_chat);
        input.setText("在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("消息发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendListShowsMutualFollowsWithTheirLastMessage() throws InterruptedException {
        login(611);
        // 611 follows 612 and 613, but only 612 follows back, so exactly one mutual friend is
        // listed.
        server().user(611).add("follows", new Gson().toJsonTree(new long[]{612, 613}).getAsJsonArray());
        server().user(612).add("follows", new Gson().toJsonTree(new long[]{611}).getAsJsonArray());
        server().user(612).addProperty("nickname", "阿明");
        FriendListDAODao friends = MyApplication.getDaoSession().getFriendListDAODao();
        // The local row supplies the last message and the new flag that the list row shows for
        // 612.
        friends.insert(new FriendListDAO(0L, imId(612), "阿明", "", "晚上好", "0", true));

        ChatFriendListActivity screen = Robolectric.buildActivity(ChatFriendListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.review_chat_friend_list);
        // The adapter is expected only after the friend-list request has been answered, so the
        // test polls for it.
        assertTrue(await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getItemCount());
        // The request must have gone to the friend-list path over https.
        assertTrue(server().requests.stream().anyMatch(r -> r.path.equals("/user/friend_list.do") && r.scheme.equals("https")));
        View row = row(list, 0);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.tv_adapter_friend_list_nick)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.tv_adapter_friend_list_now_msg)).getText().toString());

        // The click should mark the row read and open ChatActivity with the partner's int imId and
        // nickname.
        row.performClick();
        // Clears the cached entities so load reads the stored flag.
        MyApplication.getDaoSession().clear();
        assertFalse(friends.load(0L).getIsNewMsg());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(112233 + 612, next.getIntExtra("imId", 0));
        assertEquals("阿明", next.getStringExtra("nickName"));
    }
}
