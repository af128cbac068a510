/*
 * Checks that the app's IM helpers in OtherUtil and its DevRing http client reach ImServer and the
 * StubServer from AppTestSupport. The group test sends in both directions inside group 900 between
 * the logged-in user and a second member. The http test reads the server's recorded requests
 * before and after the base url is switched to https.
 */
package com.midator.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.midator.music.AppTestSupport;
import com.midator.music.client.Other;
import com.midator.music.client.result.UserSig;
import com.midator.music.data.RequestBody;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.stub.server.StubServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's IM helpers and http client reach the two stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ImAndServerTest {

    @Test
    public void groupMessagesTravelBetweenTheAppAndAnotherMember() {
        String me = AppTestSupport.login(5);
        String other = AppTestSupport.imId(7);
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public", "room");
        // Group 900 is used by both the send and the receive below; the other member joins so the
        // app's message reaches it.
        param.setGroupId("900");
        ImServer.get().createGroup(me, param);
        ImServer.get().join("900", other);

        OtherUtil.sendIMTextMsg(OtherUtil.getChatMsg("hello"), "900");
        AppTestSupport.idle();
        List<TIMMessage> got = ImServer.get().received(other);
        // The app's text message body is ChatMsg JSON, so the last message the other member
        // received is parsed back into a ChatMsg.
        ChatMsg chat = new Gson().fromJson(((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText(), ChatMsg.class);
        assertEquals("hello", chat.getMsg());
        assertEquals(OtherUtil.getIMId(5), chat.getFromUserId());

        List<TIMMessage> mine = new ArrayList<>();
        // The listener is registered on the app's TIMManager before the other member sends,
        // collecting whatever the app receives.
        TIMManager.getInstance().addMessageListener(msgs -> mine.addAll(msgs));
        String json = OtherUtil.getJsonHead("900", 7, 205, "\"ready\"");
        ImServer.get().sendCustom(other, TIMConversationType.Group, "900", "101", json);
        AppTestSupport.idle();
        TIMCustomElem elem = (TIMCustomElem) mine.get(0).getElement(0);
        // Type 101 is carried in ext and the getJsonHead JSON in data, both unchanged.
        assertEquals("101", new String(elem.getExt()));
        assertEquals(json, new String(elem.getData()));
    }

    @Test
    public void userSigRequestReachesTheServerOverHttpAndHttps() throws Exception {
        StubServer server = AppTestSupport.server();
        // The request count is taken first, so this test's first request is found later at that
        // index.
        int before = server.requests.size();
        UserSig http = DevRing.httpManager().getService(Other.class).getUserSig(new RequestBody(9)).execute().body();
        assertEquals(AppTestSupport.imId(9), http.getData().getIdentifier());

        // Switching to an https base url and refreshing rebuilds the client. The same server must
        // still answer, now recording scheme https and the new host.
        DevRing.configureHttp().setBaseUrl("https://im-api.example");
        DevRing.httpManager().refreshInstance();
        UserSig https = DevRing.httpManager().getService(Other.class).getUserSig(new RequestBody(9)).execute().body();
        assertEquals(ImServer.sign(AppTestSupport.imId(9)), https.getData().getUser_sig());
        StubServer.Request last = server.requests.get(server.requests.size() - 1);
        assertEquals("https im-api.example", last.scheme + " " + last.host);
        // The first request, made before the switch, must have gone to the default host.
        assertTrue(server.requests.get(before).host.startsWith("voice.app.example"));
    }
}
