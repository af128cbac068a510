package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.client.Constants;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.service.IMService;
import com.midator.music.ui.ready.MatchReadyActivity;
import com.midator.music.utils.SpUtils;
import com.midator.stub.server.GameEndpoints;
import com.midator.stub.server.StubServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** J29 quick match, J30 ready check, J31 a round nobody robs, from the quick-match screen on, with the IM service running. */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ServiceController<IMService> service;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        ImServer.get().reset();
        Constants.userSig = null;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Starts the IM service (it asks for permissions through the current activity) as the logged-in user. */
    private void online(long uid) throws InterruptedException {
        service = Robolectric.buildService(IMService.class).create().startCommand(0, 1);
        assertTrue(await(() -> imId(uid).equals(TIMManager.getInstance().getLoginUser())));
    }

    private static void login(long uid) {
        SpUtils.getInstance().setLongCache(SpUtils.UID, uid);
        SpUtils.getInstance().setBool("isLogin", true);
    }

    /** Lets the main looper's clock run (the stand-in keeps time on it) until done holds. */
    private static boolean passing(BooleanSupplier done) throws InterruptedException {
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private Intent next(Class<?> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue(passing(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            started[0] = i == null || i.getComponent() == null ? started[0] : i; // skips the permission requests
            return started[0] != null;
        }));
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** From the home button's screen to the ready screen: answers the ready screen's intent. */
    private Intent match(long uid) throws InterruptedException {
        login(uid);
        QuickMatchingActivity quick = Robolectric.buildActivity(QuickMatchingActivity.class).setup().get();
        online(uid);
        RecyclerView list = quick.findViewById(R.id.review_quick_matching);
        assertTrue(await(() -> list.getAdapter().getItemCount() == GameEndpoints.classes.size()
                && list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Robolectric.buildActivity(MatchingActivity.class, next(MatchingActivity.class)).setup();
        return next(MatchReadyActivity.class);
    }

    @Test
    public void quickMatchFillsTheRoomWithStandIns() throws Exception {
        QueryMatchSuccess room = (QueryMatchSuccess) match(1401).getSerializableExtra("data");
        assertEquals(3, room.getData().size());
        assertEquals(1401, room.getData().get(0).getUserid());
        assertEquals(3, ImServer.get().members(room.getRoomnumber()).size());
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/room/matchroom.do") && "2".equals(r.param("classicid"))));
    }

    @Test
    public void cancelledMatchLeavesTheQueue() throws Exception {
        login(1402);
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, new Intent().putExtra("id", 3))
                .setup().get();
        assertTrue(await(() -> server.requests.stream().anyMatch(r -> r.path.equals("/room/matchroom.do"))));
        matching.findViewById(R.id.iv_matching_cancel).performClick();
        assertTrue(await(() -> server.requests.stream().anyMatch(r -> r.path.equals("/room/exitmatch.do")
                && "3".equals(r.param("classicid")))));
        assertTrue(matching.isFinishing());
        Thread.sleep(2000);
        assertTrue(GameEndpoints.rooms.values().stream().noneMatch(r -> r.players.stream()
                .anyMatch(p -> p.get("userid").equals(1402L))));
    }

    @Test
    public void allReadyPlayTheRoundToTheRanking() throws Exception {
        MatchReadyActivity ready = Robolectric.buildActivity(MatchReadyActivity.class, match(1403)).setup().get();
        ready.findViewById(R.id.bn_macth_ready).performClick();
        Intent live = next(LiveRoomActivity.class);
        EnterRoom songs = (EnterRoom) live.getSerializableExtra("data");
        Robolectric.buildActivity(LiveRoomActivity.class, live).setup();
        ExitRoom result = (ExitRoom) next(RecordRankActivity.class).getSerializableExtra("data");
        assertEquals(3, result.getData().size());
        assertEquals(3, songs.getData().size());
        String url = songs.getData().get(0).getSongurl();
        assertTrue(server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void notReadyInTimeIsSentAway() throws Exception {
        MatchReadyActivity ready = Robolectric.buildActivity(MatchReadyActivity.class, match(1404)).setup().get();
        assertTrue(passing(ready::isFinishing));
        assertEquals("你没有点击准备，被踢出了房间", ShadowToast.getTextOfLatestToast());
    }
}
