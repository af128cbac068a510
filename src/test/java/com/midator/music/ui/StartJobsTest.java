/*
 * Runs the launch flow end to end on top of OnlineTest, whose inherited app, server, service and
 * login are used throughout. The launcher is started and the test waits until it has finished and
 * recorded its next screen. That intent is then used to build the next activity, so each step
 * consumes what the previous one asked for. Version checks are answered by StartEndpoints releases
 * on the stub server, and IM traffic goes through the ImServer singleton. The offline tests watch
 * the IM login user switch to empty and back.
 */
package com.midator.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ljy.devring.DevRing;
import com.midator.music.AppTestSupport;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.dialog.OfflineDialog;
import com.midator.music.service.IMService;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.stub.server.StartEndpoints;
import com.midator.stub.server.StubServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import cn.jpush.android.api.JPushInterface;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Step 11: the app from its launcher (J1, J2), the IM connection (J-IM) and being kicked offline (J6). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends OnlineTest {
    /** Starts the launcher and answers the screen it moves on to, after its 2 s wait. */
    private Intent launch() throws InterruptedException {
        // setup takes the launcher through create, start and resume; its hand-off to the next
        // screen happens later, hence the wait below.
        BeginLoadingActivity splash = Robolectric.buildActivity(BeginLoadingActivity.class).setup().get();
        // Polling with peek leaves the intent queued. Requiring isFinishing as well means the
        // launcher has both handed off and closed before the intent is taken.
        assertTrue(AppTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null && splash.isFinishing()));
        // getNextStartedActivity removes the intent, so a later call sees only activities started
        // after this one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void upToDateAppOpensLoginWhenLoggedOut() throws Exception {
        // The published version equals the installed version code, so no update dialog is
        // expected, and the false login flag routes the launcher to LoginActivity.
        StartEndpoints.release(server, OtherUtil.getVersionCode(app), new byte[] {1});
        SpUtils.getInstance().setBool("isLogin", false);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // The version check must be the last request the server saw, with the version code sent as
        // the string 1, which is the installed code here.
        StubServer.Request check = server.requests.get(server.requests.size() - 1);
        assertEquals("/update/version.do", check.path);
        assertEquals("1", check.param("versionCode"));
    }

    @Test
    public void serverDownToastsTheErrorAndStillMovesOn() throws Exception {
        // Pointing the http client at a local port with nothing listening, then rebuilding its
        // instance, makes the version check fail. The launcher must still reach login and show an
        // error toast.
        DevRing.configureHttp().setBaseUrl("http://127.0.0.1:9");
        DevRing.httpManager().refreshInstance();
        SpUtils.getInstance().setBool("isLogin", false);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloadedAndOpenedInTheInstaller() throws Exception {
        // as on a device, the public Downloads folder lies in external storage (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Publishing the installed version code plus one makes the app outdated, so the launcher
        // shows an update AlertDialog whose positive button starts the download.
        StartEndpoints.release(server, OtherUtil.getVersionCode(app) + 1, new byte[] {1, 2, 3});
        Robolectric.buildActivity(BeginLoadingActivity.class).setup();
        assertTrue(AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the confirmation enqueue its download before the DownloadManager shadow is
        // inspected.
        AppTestSupport.idle();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith(".apk"));
        // Robolectric never completes downloads, so the completion broadcast is sent by hand. The
        // app's receiver must answer by starting an install view intent for the apk.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppTestSupport.idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk reaches the installer as a content uri from the app's FileProvider authority,
        // not as a file path.
        assertEquals("com.xinxianshi.fileprovider", install.getData().getAuthority());
        // The installer intent must be the only activity started after the download.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Logged in as uid: the launcher opens MainActivity, which starts IMService; answers MainActivity. */
    private MainActivity startMain(long uid) throws InterruptedException {
        login(uid);
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built from the launcher's own intent. The service it asked for is then
        // built and started by hand, because Robolectric only records service starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent im = shadowOf(app).getNextStartedService();
        assertEquals(IMService.class.getName(), im.getComponent().getClassName());
        service = Robolectric.buildService(IMService.class, im).create().startCommand(0, 1);
        String me = AppTestSupport.imId(uid);
        // IM login completes asynchronously; the wait ends once the IM SDK reports this uid's IM
        // id as the logged-in user.
        assertTrue(AppTestSupport.await(() -> me.equals(TIMManager.getInstance().getLoginUser())));
        return activity;
    }

    @Test
    public void mainScreenConnectsToImAndReceivesMessages() throws Exception {
        startMain(21);
        // Reaching the main screen also sets the push alias; reading it back for sequence 0 must
        // give the uid as text.
        assertEquals("21", JPushInterface.getAlias(app, 0));
        JsonObject chat = new JsonObject();
        chat.addProperty("friendId", AppTestSupport.imId(22));
        chat.addProperty("nickName", "小明");
        chat.addProperty("msgContent", "你好");
        chat.addProperty("sendData", "2024-01-01 10:00:00");
        // User 22 sends user 21 a custom message with ext 130. After idle it must be stored as a
        // chat row and add one friend-list entry.
        ImServer.get().sendCustom(AppTestSupport.imId(22), TIMConversationType.C2C, AppTestSupport.imId(21), "130", chat.toString());
        AppTestSupport.idle();
        assertEquals("你好", MyApplication.getDaoSession().getChatDAODao().loadAll().get(0).getMsgContent());
        assertEquals(1, MyApplication.getDaoSession().getFriendListDAODao().count());
    }

    @Test
    public void messagesThatCameWhileLoggedOutAllLandAtLogin() throws Exception {
        // Both messages go to user 41 before that user logs in. Each send time ends in the text
        // length, 01 for the first and 02 for the second, so the two differ.
        for (String text : new String[] {"早", "在吗"}) {
            JsonObject chat = new JsonObject();
            chat.addProperty("friendId", AppTestSupport.imId(42));
            chat.addProperty("msgContent", text);
            chat.addProperty("sendData", "2024-01-01 10:00:0" + text.length());
            TIMCustomElem elem = new TIMCustomElem();
            // The element is built by hand here, with type 130 as ext bytes and the JSON as UTF-8
            // data.
            elem.setExt("130".getBytes());
            elem.setData(chat.toString().getBytes(StandardCharsets.UTF_8));
            TIMMessage msg = new TIMMessage();
            msg.addElement(elem);
            ImServer.get().send(AppTestSupport.imId(42), TIMConversationType.C2C, AppTestSupport.imId(41), msg, false);
        }
        startMain(41);
        AppTestSupport.idle();
        // Both messages queued while logged out must be stored once the main screen logs in, not
        // just the latest.
        assertEquals(2, MyApplication.getDaoSession().getChatDAODao().count());
    }

    private OfflineDialog kick(String me) {
        // Logging the same IM id in elsewhere forces this session off. Afterward the SDK reports
        // an empty login user and an OfflineDialog must be showing.
        ImServer.get().loginOnOtherDevice(me, ImServer.sign(me));
        AppTestSupport.idle();
        assertEquals("", TIMManager.getInstance().getLoginUser());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (OfflineDialog) dialog;
    }

    @Test
    public void kickedOfflineCanLogInAgainOrLeave() throws Exception {
        MainActivity main = startMain(31);
        String me = AppTestSupport.imId(31);
        // Choosing relogin in the dialog must restore the IM login for the same id.
        kick(me).findViewById(R.id.tv_dialog_offline_relogin).performClick();
        assertTrue(AppTestSupport.await(() -> me.equals(TIMManager.getInstance().getLoginUser())));

        // A second kick chooses to leave: IMService is stopped, login opens, MainActivity finishes
        // and the IM user stays empty.
        kick(me).findViewById(R.id.tv_dialog_offline_no).performClick();
        AppTestSupport.idle();
        assertEquals(IMService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }
}
