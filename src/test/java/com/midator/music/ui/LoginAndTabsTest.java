/*
 * Covers login by phone and SMS code, registration with nickname and avatar, the login through the
 * tv_login_qq button with a bound phone, the main tabs, messages and chat, all against the
 * AccountEndpoints, SongEndpoints and StubServer data set up through AppTestSupport. setUp resets
 * the server, starts SpUtils and grants the runtime permissions, so each test begins with
 * permission prompts out of the way unless it denies one itself. Helpers open activities, wait
 * with await for a started activity or a toast, and tap with a looper turn after each tap. Several
 * tests replace the RxJava IO scheduler to hold or drop requests and always reset RxJavaPlugins in
 * a finally block so later tests get the normal schedulers.
 */
package com.midator.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ljy.devring.DevRing;
import com.midator.music.AppTestSupport;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.data.ChatDAO;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.data.room_match.FriendListDAO;
import com.midator.music.dialog.TipsDialog;
import com.midator.music.ui.notice.ChatFriendListActivity;
import android.support.v4.app.Fragment;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StorageUtil;
import com.midator.stub.server.AccountEndpoints;
import com.midator.stub.server.SongEndpoints;
import com.midator.stub.server.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Step 12: log in (J4, J5), register (J3) and the main tabs (J9, J10, J18, J43). */
@RunWith(RobolectricTestRunner.class)
public class LoginAndTabsTest {
    /**
     * The application built for this test; permission grants and popup windows are read from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // The same server object is kept in a field so that tests can read its requests, files and
        // users.
        server = AppTestSupport.server();
        // SpUtils is started here because tests read the cached UID and flags from it directly.
        SpUtils.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so the views are laid out before a test
        // touches them; a null intent gets the launch default.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent next(Activity a) throws InterruptedException {
        // peek waits without using up the intent, then get removes it so the next call sees a
        // later start.
        assertTrue(AppTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    private void toast(String text) throws InterruptedException {
        // Only the latest toast counts, so an earlier toast with the same text does not satisfy a
        // later wait.
        assertTrue(AppTestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the code screen from a phone screen and types the SMS code the stand-in sent to phone. */
    private InputSecurityCodeActivity enterCode(Intent intent, String phone) throws InterruptedException {
        // Removing the earlier code makes the wait below succeed only once this screen has asked
        // for a new one.
        AccountEndpoints.codes.remove(phone);
        InputSecurityCodeActivity a = open(InputSecurityCodeActivity.class, intent);
        assertTrue(AppTestSupport.await(() -> AccountEndpoints.codes.containsKey(phone)));
        toast("验证码已发送");
        // The code field is filled with the exact code the endpoint stored for this phone.
        code(a).setText(AccountEndpoints.codes.get(phone));
        return a;
    }

    /** Taps a view (ButterKnife takes one tap per looper turn). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    private static EditText code(Activity a) {
        // The EditText is child 1 of the custom code view, so a change in that view's layout
        // breaks this helper.
        return (EditText) ((android.view.ViewGroup) a.findViewById(R.id.view_input_security_code)).getChildAt(1);
    }

    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        String phone = "13800000004";
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.ed_login_number)).setText(phone);
        login.findViewById(R.id.iv_login_next).performClick();
        InputSecurityCodeActivity a = enterCode(shadowOf(login).getNextStartedActivity(), phone);
        // The right code is kept so that a wrong one can be made that surely differs from it.
        String good = code(a).getText().toString();
        int before = server.requests.size();
        // A two-character code is too short, so neither the next button nor the timer (still
        // counting) may send a request, as the unchanged request count proves.
        code(a).setText("12");
        tap(a, R.id.iv_register_input_code_next);
        tap(a, R.id.tv_register_timer);
        AppTestSupport.idle();
        assertEquals(before, server.requests.size());
        // Whichever of "0000" or "1111" is not the right code is typed, so the server must refuse
        // it.
        code(a).setText(good.equals("0000") ? "1111" : "0000");
        tap(a, R.id.iv_register_input_code_next);
        toast("验证码错误");
        // 61 s of main-looper time end the resend countdown, which makes the timer text change and
        // be tappable again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView timer = a.findViewById(R.id.tv_register_timer);
        assertEquals("重新发送", timer.getText().toString());
        // The old code is dropped so the wait below sees only the resent one.
        AccountEndpoints.codes.remove(phone);
        tap(a, R.id.tv_register_timer);
        assertTrue(AppTestSupport.await(() -> AccountEndpoints.codes.containsKey(phone)));
        code(a).setText(AccountEndpoints.codes.get(phone));
        tap(a, R.id.iv_register_input_code_next);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // The UID cache must hold the account id the endpoint created for this phone; for example
        // the account stored under the phone number must equal the getLongCache("UID") value.
        assertEquals((long) AccountEndpoints.accounts.get(phone), SpUtils.getInstance().getLongCache("UID", -1));
        assertTrue(SpUtils.getInstance().getBool("isLogin", false));
    }

    /** J4 without the phone permission: the tip that explains it closes through its buttons, not the back key. */
    @Test
    public void deniedPhonePermissionTipClosesThroughItsButtons() throws Exception {
        String phone = "13800000006";
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The code screen is opened straight with the "phone_number" extra, so the test does not
        // go through LoginActivity.
        InputSecurityCodeActivity a = enterCode(new Intent(app, InputSecurityCodeActivity.class).putExtra("phone_number", phone), phone);
        tap(a, R.id.iv_register_input_code_next);
        // The tap started the platform's permission request; answering it with those extras and
        // PERMISSION_DENIED acts as the user refusing.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        AppTestSupport.idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipsDialog && tip.isShowing());
        // The back key is ignored by the tip, so it still shows after onBackPressed.
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_dialog_tips_cancel).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void registerWithPhoneNicknameAndAvatar() throws Exception {
        String phone = "13800000003";
        RegisterActivity reg = open(RegisterActivity.class, null);
        EditText number = reg.findViewById(R.id.ed_register_number);
        tap(reg, R.id.iv_register_next);
        // An empty number is checked before anything is sent.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        number.setText("12345");
        tap(reg, R.id.iv_register_next);
        // A five-digit number fails the format check with another message.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        number.setText(phone);
        tap(reg, R.id.iv_register_next);
        InputSecurityCodeActivity a = enterCode(shadowOf(reg).getNextStartedActivity(), phone);
        tap(a, R.id.iv_register_input_code_next);
        Intent toInfo = next(a);
        // The extra is read as an int and compared with the long account id, so the ids must stay
        // within int range.
        int uid = toInfo.getIntExtra("userid", -1);
        assertEquals((long) AccountEndpoints.accounts.get(phone), uid);

        EditInfoActivity info = open(EditInfoActivity.class, toInfo);
        EditText nick = info.findViewById(R.id.ed_edit_info_name);
        // A nickname of spaces only counts as empty.
        nick.setText("  ");
        tap(info, R.id.iv_register_edit_info_next);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nick.setText("小明");
        tap(info, R.id.iv_register_edit_info_next);

        EditHeadImgActivity head = open(EditHeadImgActivity.class, shadowOf(info).getNextStartedActivity());
        // Going on without an avatar is refused with a toast.
        tap(head, R.id.iv_edit_head_next);
        assertEquals("请先选择一张头像", ShadowToast.getTextOfLatestToast());
        tap(head, R.id.iv_edit_head_select);
        // The photo-pick button lives in a popup window, so it is reached through the
        // application's latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a gallery whose provider gives no file path: its uri goes to the crop screen
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked content URI must be passed on unchanged as the data of the next intent.
        assertEquals(picked, shadowOf(head).getNextStartedActivity().getData());
        // the system crop screen (started after the pick) hands back its file
        Files.write(new File(StorageUtil.getImageDir(), "avatarRT.jpeg").toPath(), new byte[] {1, 2, 3});
        // The result is sent with the request code the screen handles for the crop, and with no
        // data, since the file is read from disk.
        head.onActivityResult(0xa2, Activity.RESULT_OK, null);
        // uploaded, and the screen shows the uploaded avatar (its load follows the upload's answer)
        assertTrue(AppTestSupport.await(() -> server.files.size() > 0 && server.requests.stream().anyMatch(r -> r.path.equals("/file/upload.do"))
                && server.requests.stream().anyMatch(r -> r.path.startsWith("/files/") && r.path.endsWith("_avatarRT.jpeg"))));
        // A looper turn lets the answer to the avatar load reach the screen before the next tap.
        AppTestSupport.idle();
        tap(head, R.id.iv_edit_head_next);
        assertEquals(MainActivity.class.getName(), next(head).getComponent().getClassName());
        assertEquals("小明", server.user(uid).get("nickname").getAsString());
        // The province is filled without any input from the test.
        assertEquals("北京市", server.user(uid).get("province").getAsString());
        assertNotEquals("", server.user(uid).get("headimg").getAsString());
        assertEquals(uid, SpUtils.getInstance().getLongCache("UID", -1));
    }

    /** J3: leaving the avatar screen while its upload still runs puts later requests back on the voice host. */
    @Test
    public void leavingDuringTheAvatarUploadRestoresTheServer() throws Exception {
        // the upload is held before it is sent, so the screen is left while it runs
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> { }));
        try {
            ActivityController<EditHeadImgActivity> head = Robolectric.buildActivity(EditHeadImgActivity.class,
                    new Intent(app, EditHeadImgActivity.class).putExtra("userid", 510)).setup();
            Files.write(new File(StorageUtil.getImageDir(), "avatarRT.jpeg").toPath(), new byte[] {1, 2, 3});
            head.get().onActivityResult(0xa2, Activity.RESULT_OK, null);
            head.pause().stop().destroy();
            // Destroying the screen must point the shared HTTP base URL back at the voice host
            // even though the upload never finished.
            assertEquals("http://voice.music-app.example", DevRing.configureHttp().getBaseUrl());
        } finally {
            // Reset in finally so that later tests get the real IO scheduler even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    private static String shown(MainActivity main) {
        // Exactly one fragment in id_content may be visible; the assertEquals(null, name) fails if
        // a second visible one is found.
        String name = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.id_content) {
                assertEquals(null, name);
                name = f.getClass().getSimpleName();
            }
        }
        return name;
    }

    private String opens(Activity a, int id) throws InterruptedException {
        tap(a, id);
        // The short class name is relative to the package, for example ".ui.RankingActivity".
        return next(a).getComponent().getShortClassName();
    }

    @Test
    public void homeAndMyTabsShowTheServersUser() throws Exception {
        AppTestSupport.login(501);
        server.user(501).addProperty("nickname", "阿星");
        // The tabs must show these server values, not cached ones.
        server.user(501).addProperty("gold_num", 30);
        server.user(501).addProperty("diamond_num", 7);
        // The banner list is static, so it is cleared and given one entry with an empty link.
        AccountEndpoints.loops.clear();
        AccountEndpoints.loops.add(StubServer.map("img", "/files/banner.png", "link", ""));
        MainActivity main = open(MainActivity.class, null);
        TextView name = main.findViewById(R.id.tv_fragmenthome_name);
        assertTrue(AppTestSupport.await(() -> "阿星".equals(name.getText().toString())));
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_fragmenthome_gold)).getText().toString());
        // The home screen must ask for /index.do with a version parameter of "1.0".
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/index.do") && "1.0".equals(r.param("version"))));
        // The diamond count from the answer is also cached under "DIAMOND".
        assertEquals(7, SpUtils.getInstance().getIntCache("DIAMOND", 0));
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        // The banner pager is measured and laid out by hand so that its first page view exists and
        // can be clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 400);
        pager.getChildAt(0).performClick();
        assertEquals(0, next(main).getIntExtra("protocoltype", -1));
        // A GoldEvent on the DevRing bus must update the gold shown on the home tab without a new
        // request.
        com.ljy.devring.DevRing.busManager().postEvent(new com.midator.music.bus.rxbus.event.GoldEvent(55));
        AppTestSupport.idle();
        assertEquals("55", ((TextView) main.findViewById(R.id.tv_fragmenthome_gold)).getText().toString());
        assertEquals(".ui.RankingActivity", opens(main, R.id.bt_ranking));
        assertEquals(".ui.RechargeActivity", opens(main, R.id.tv_fragmenthome_diamond));

        tap(main, R.id.rl_main04);
        assertEquals("FragmentMy", shown(main));
        TextView id = main.findViewById(R.id.tv_information_id);
        assertTrue(AppTestSupport.await(() -> "阿星".equals(id.getText().toString())));
        assertEquals(".ui.MySettingActivity", opens(main, R.id.tv_information_setting));
        assertEquals(".ui.InformationCreditActivity", opens(main, R.id.tv_information_credit_value));
        assertEquals(".ui.UserFeedBackActivity", opens(main, R.id.tv_information_feedback));
        assertEquals(".ui.RechargeActivity", opens(main, R.id.tv_information_recharge));
        assertEquals(".ui.MyInfoActivity", opens(main, R.id.iv_information_head_img));
        tap(main, R.id.rl_main01);
        assertEquals("FragmentHomepage", shown(main));
        // The first back key only shows a toast; a second one soon after finishes the activity.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    /** J43: new system notices and friend messages, the latter read once their chat is opened from the friend list. */
    @Test
    public void messageTabTellsOfNewSystemNoticesAndFriendMessages() throws Exception {
        AppTestSupport.login(502);
        // The notice table is emptied so that the tab starts with the no-news text.
        MyApplication.getDaoSession().getSysNoticeDAODao().deleteAll();
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.rl_main03);
        TextView sys = main.findViewById(R.id.tv_notice_sys_new);
        assertEquals("还没有新信息，快去互动吧~", sys.getText().toString());
        // The last constructor argument marks the notice as new.
        MyApplication.getDaoSession().getSysNoticeDAODao().insert(new SysNoticeDAO(null, "2020/01/02", "1", "notice", true));
        // The tab reads the table again only when it is shown, so the test switches away and back.
        tap(main, R.id.rl_main01);
        tap(main, R.id.rl_main03);
        assertEquals("有新的系统消息", sys.getText().toString());
        assertEquals(".ui.notice.SystemNoticeActivity", opens(main, R.id.layout_sys_notice));

        // Mutual follows between 502 and 512 make them friends, which the friend list needs.
        server.user(502).add("follows", new com.google.gson.Gson().toJsonTree(new long[]{512}));
        server.user(512).add("follows", new com.google.gson.Gson().toJsonTree(new long[]{502}));
        String friend = AppTestSupport.imId(512);
        // The chat and the friend-list row are both marked new, which makes the tab show the
        // friend-message text.
        MyApplication.getDaoSession().getChatDAODao().insert(new ChatDAO(null, 0, "在吗", "", friend, null, "1", true));
        MyApplication.getDaoSession().getFriendListDAODao().insert(new FriendListDAO(null, friend, "阿明", "", "在吗", "1", true));
        tap(main, R.id.rl_main01);
        tap(main, R.id.rl_main03);
        TextView chats = main.findViewById(R.id.tv_notice_chat_new);
        assertEquals("有新的好友消息", chats.getText().toString());
        ChatFriendListActivity friends = open(ChatFriendListActivity.class, null);
        android.support.v7.widget.RecyclerView list = friends.findViewById(R.id.review_chat_friend_list);
        assertTrue(AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // Opening the chat from the list marks the friend's messages as read, so the tab shows the
        // no-news text again after switching back.
        ChatTest.row(list, 0).performClick();
        tap(main, R.id.rl_main01);
        tap(main, R.id.rl_main03);
        assertEquals("还没有新信息，快去互动吧~", chats.getText().toString());
    }

    @Test
    public void leadSingTabDrawsTheFeedAgainOnPull() throws Exception {
        AppTestSupport.login(503);
        // The card and song are both seeded with user 504 and reviewed so that the feed of user
        // 503 has something to show.
        SongEndpoints.Song song = SongEndpoints.addSong(504, SongEndpoints.addCard(504, "歌", "人", "一##二").id, "/files/x.mp3", 10);
        SongEndpoints.review(song.id, true);
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.rl_main02);
        assertEquals("FragmentSinger", shown(main));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> list.getAdapter().getItemCount() > 0));
        assertTrue(((TextView) main.findViewById(R.id.tv_day)).getText().length() > 0);
        // The count of draw requests before the pull is kept so that exactly one more can be
        // required.
        long draws = server.requests.stream().filter(r -> r.path.equals("/act/song/random.do")).count();
        android.support.v4.widget.SwipeRefreshLayout pull = main.findViewById(R.id.swipeLayout);
        // The listener is read by reflection and called directly, which runs the same refresh a
        // pull gesture would trigger.
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(pull)).onRefresh();
        // The refresh indicator must stop once the new draw is in.
        assertTrue(AppTestSupport.await(() -> !pull.isRefreshing()));
        assertEquals(draws + 1, server.requests.stream().filter(r -> r.path.equals("/act/song/random.do")).count());
        tap(main, R.id.bt_fragment_singer_why);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** J18: one clip at a time, also when the last one is still preparing or has ended; a share asks to write storage. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void leadSingFeedReleasesEachClipAndShareAsksForStorage() throws Exception {
        AppTestSupport.login(507);
        for (int i = 0; i < 2; i++) {
            SongEndpoints.review(SongEndpoints.addSong(508, SongEndpoints.addCard(508, "歌" + i, "人", "一##二").id, "/files/f" + i + ".mp3", 10).id, true);
        }
        // Every clip lasts 60 s with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(p));
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.rl_main02);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_play).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_play).performClick();
        // Player 1 must play and player 0 be released after the second tap.
        assertTrue(AppTestSupport.await(() -> players.size() == 2 && players.get(1).isPlaying()));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // 61 s run past the 60 s clip, so the next tap must release a player that has completed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        // Write storage is denied only now so that the share tap has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share).performClick();
        AppTestSupport.idle();
        // The share tap must start the platform's permission request, naming write storage among
        // the permissions.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** J9, J10, J18: answers and ticks that come after the main screen is gone change nothing (an Rx error would crash). */
    @Test
    public void answersAfterLeavingTheMainScreenAreDropped() throws Exception {
        AppTestSupport.login(509);
        List<Runnable> held = new CopyOnWriteArrayList<>();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Every IO task is held in a list instead of run, so the requests made by the tabs are
        // still pending when the screen goes.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        // RxJava errors that nobody handles are collected here instead of crashing, so the test
        // can require there were none.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = c.get();
            tap(main, R.id.rl_main02);
            // Switching between the tabs several times starts the requests of each tab, some more
            // than once.
            tap(main, R.id.rl_main04);
            tap(main, R.id.rl_main01);
            tap(main, R.id.rl_main04);
            tap(main, R.id.rl_main01);
            // The create-room request is also held until after destroy.
            main.findViewById(R.id.rl_createroom).performClick();
            c.pause().stop().destroy();
            // Each held task runs on its own thread only after destroy, so every answer reaches a
            // screen that is gone.
            held.forEach(r -> new Thread(r).start());
            // The pause gives the threads time to send their requests and get answers.
            Thread.sleep(1500);
            // A looper turn delivers anything posted back to the main thread.
            AppTestSupport.idle();
            assertEquals(new ArrayList<Throwable>(), errors);
            // The create-room request was still sent, so dropping answers must not stop the
            // requests themselves.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("/unionroom/openroom.do")));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void qqLoginBindsAPhoneThenLogsStraightIn() throws Exception {
        String phone = "13800000005";
        LoginActivity login = open(LoginActivity.class, null);
        // The tap starts LoginSetPhoneActivity with "openid" and "nickname" extras from the login.
        Intent setPhone = open(login, R.id.tv_login_qq);
        assertEquals(LoginSetPhoneActivity.class.getName(), setPhone.getComponent().getClassName());
        LoginSetPhoneActivity bind = open(LoginSetPhoneActivity.class, setPhone);
        ((EditText) bind.findViewById(R.id.ed_login_set_phone_number)).setText(phone);
        tap(bind, R.id.iv_login_set_phone_next);
        InputSecurityCodeActivity a = enterCode(shadowOf(bind).getNextStartedActivity(), phone);
        tap(a, R.id.iv_register_input_code_next);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // The account stored under "11:" followed by the openid must be the same as the one for
        // the bound phone.
        long uid = AccountEndpoints.accounts.get("11:" + setPhone.getStringExtra("openid"));
        assertEquals((long) AccountEndpoints.accounts.get(phone), uid);
        // The new user's nickname comes from the login's nickname extra.
        assertEquals(setPhone.getStringExtra("nickname"), server.user(uid).get("nickname").getAsString());

        // Clearing the preferences logs the user out locally while the server keeps the binding.
        SpUtils.getInstance().clear(app);
        LoginActivity again = open(LoginActivity.class, null);
        // With the openid already bound, the same tap must go straight to MainActivity.
        assertEquals(MainActivity.class.getName(), open(again, R.id.tv_login_qq).getComponent().getClassName());
        assertEquals(uid, SpUtils.getInstance().getLongCache("UID", -1));
    }

    /**
     * Overload of open that taps a view and returns the next started intent instead of building an
     * activity.
     */
    private Intent open(Activity a, int id) throws InterruptedException {
        tap(a, id);
        return next(a);
    }

    @Test
    public void chatFromAFriendReachesTheOpenChat() throws Exception {
        // login returns the user's IM id, used as the receiver of the messages.
        String me = AppTestSupport.login(505);
        String friend = AppTestSupport.imId(506);
        // The signature is cleared so that its value after the service start proves the service
        // fetched it.
        com.midator.music.client.Constants.userSig = null;
        org.robolectric.android.controller.ServiceController<com.midator.music.service.IMService> im =
                Robolectric.buildService(com.midator.music.service.IMService.class).create();
        // Messages can be received only once the service has its signature.
        assertTrue(AppTestSupport.await(() -> com.midator.music.client.Constants.userSig != null));
        say(friend, me, "早", "2024-02-02 08:00:00");
        // The first message is stored before the chat opens, so the chat must read it from the
        // database.
        assertTrue(AppTestSupport.await(() -> MyApplication.getDaoSession().getChatDAODao().count() == 1));
        // The chat screen takes the IM id as an int extra, so the id must parse as an int.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("imId", Integer.parseInt(friend)));
        android.support.v7.widget.RecyclerView list = chat.findViewById(R.id.review_chat_list);
        AppTestSupport.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        say(friend, me, "在吗", "2024-02-02 20:00:00");
        // The second message arrives with the chat open and must be added to the list at once.
        assertTrue(AppTestSupport.await(() -> list.getAdapter().getItemCount() == 2));
        // The friend-list row keeps the newest text, so it must now be the second message.
        assertEquals("在吗", MyApplication.getDaoSession().getFriendListDAODao().queryBuilder()
                .where(com.midator.music.data.gen.FriendListDAODao.Properties.ImId.eq(friend)).unique().getNewMsg());
        // Destroying the service ends its IM connection so that it does not outlast the test.
        im.destroy();
    }

    /** A private message (ext 130) from one IM account to another, as the app's chat sends it. */
    private static void say(String from, String to, String text, String time) {
        // The fields match what the app's chat sends; the receiver reads friendId and msgContent
        // from this JSON.
        com.google.gson.JsonObject msg = new com.google.gson.JsonObject();
        msg.addProperty("friendId", from);
        msg.addProperty("nickName", "小红");
        msg.addProperty("msgContent", text);
        msg.addProperty("sendData", time);
        // The message is sent as a C2C custom message with ext "130", the kind the chat screen and
        // service handle.
        com.tencent.imsdk.ImServer.get().sendCustom(from, com.tencent.imsdk.TIMConversationType.C2C, to, "130", msg.toString());
    }
}
