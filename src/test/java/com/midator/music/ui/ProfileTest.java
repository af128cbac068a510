/*
 * Drives the profile screens, the achievement list, the daily tasks and the profile gift dialog
 * under Robolectric, against the in-process stub server that the app's requests reach. setUp logs
 * in ME and rebuilds both users' records, so every test starts from the same profile. Most tests
 * open a screen through profile() or Robolectric, act through click(), and read results back
 * through find() and text(). They then check the stub server's records and request log, the
 * SpUtils cache and any screens built earlier. Tests that check a change spreading to other
 * screens build those screens first and cover() them, so they sit stopped underneath.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.login;
import static com.midator.music.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.midator.music.R;
import com.midator.music.utils.SpUtils;
import com.midator.stub.server.ProfileEndpoints;
import com.midator.stub.server.SongEndpoints;
import com.midator.stub.server.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Profiles (J12-J15), achievements (J16), daily tasks (J17) and a gift from a profile (J55). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileTest {
    /**
     * ME is the logged-in user, whose own profile opens when no followid is given; OTHER is a
     * second user, whose profile opens through the followid extra.
     */
    private static final long ME = 7101;
    private static final long OTHER = 7102;
    /**
     * This is the stub server the app talks to; tests both seed its user records and read its
     * request log and records afterwards.
     */
    private StubServer srv;

    @Before
    public void setUp() {
        // ME is logged in, so profile(null) and the other screens load ME's data.
        login(ME);
        srv = server();
        // Dropping both records discards whatever earlier tests left, so the srv.user calls below
        // fill fresh records.
        srv.users.remove(ME);
        srv.users.remove(OTHER);
        JsonObject me = srv.user(ME);
        me.addProperty("nickname", "阿明");
        me.addProperty("sex", 1);
        // The test reads this birthday back as the star sign: May 1 falls in 金牛座. The editor must
        // show it unchanged as 2000-05-01.
        me.addProperty("birth", "2000-05-01");
        me.addProperty("province", "浙江省");
        // The editor shows the province and city joined, as 浙江省杭州市.
        me.addProperty("provinceid", 330000);
        me.addProperty("city", "杭州市");
        srv.user(OTHER).addProperty("nickname", "小红");
    }

    @Test
    public void myProfileShowsMeAndPlaysOneLeadSongAtATime() {
        // Two achievement ids give the count text "2个成就"; the ids need not be consecutive.
        srv.user(ME).add("achieves", ids(1, 9));
        song(1);
        song(2);
        // With no followid this is ME's own profile, so the follow button is hidden rather than
        // removed.
        MyInfoActivity a = profile(null);
        assertEquals("金牛座", text(a, R.id.tv_star));
        assertEquals("2个成就", text(a, R.id.tv_achievement));
        assertEquals(View.INVISIBLE, find(a, R.id.bt_attention).getVisibility());
        // Positions 0 and 1 come before the clips, so the two clips added above sit at positions 2
        // and 3.
        View first = a.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_play);
        View second = a.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_play);
        first.performClick();
        idle();
        // A playing clip animates its play control, so the animation shows which clip plays;
        // starting the second must clear the first's.
        assertNotNull(first.getAnimation());
        second.performClick();
        idle();
        assertNull(first.getAnimation());
        assertNotNull(second.getAnimation());
    }

    /** A clip tapped while the one before still prepares plays alone; one that can't be loaded says so. */
    @Test
    public void clipsTappedQuicklyPlayOneAtATimeAndALoadFailureIsShown() {
        // The static song list keeps clips from earlier tests; clearing it makes songs 1 to 3 land
        // at positions 2 to 4.
        SongEndpoints.songs.clear();
        song(1);
        song(2);
        song(3);
        // Loading song 3's file throws, so the third tap must end in the 播放失败 toast instead of
        // playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://voice.app.example/files/song3.mp3"),
                new IOException("unreachable"));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player the app creates is recorded in creation order. EMULATE makes a call in the
        // wrong state act as on a device instead of throwing in the test.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(p);
        });
        MyInfoActivity a = profile(null);
        // The two taps come with no idle between them, so the second arrives while the first
        // player is still preparing. Only the second player may reach STARTED; the first must be
        // released (END).
        playView(a, 2).performClick();
        playView(a, 3).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        playView(a, 4).performClick();
        idle();
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    /** Sharing my clip asks only for permissions an app can be granted; granted, it fetches the share card. */
    @Test
    public void sharingMyClipProceedsOnceThePermissionsAreGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        song(1);
        MyInfoActivity a = profile(null);
        a.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_share).performClick();
        // The permissions are already granted, so the tap goes straight on; the card request is
        // asynchronous, so the test polls the request log until the get_card path appears.
        assertTrue(await(() -> srv.requests.stream().anyMatch(r -> r.path.equals("/act/share_card/get_card.do"))));
    }

    /**
     * Returns the play control of the card at an adapter position; position 2 is the first clip.
     */
    private static View playView(MyInfoActivity a, int position) {
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_play);
    }

    @Test
    public void sixAchievementsFillTheFiveIconsWhichOpenTheList() {
        // Six ids fill more than the five icons; the count still reads 6, and the fifth icon opens
        // AchievementActivity.
        srv.user(ME).add("achieves", ids(1, 2, 3, 4, 5, 9));
        MyInfoActivity a = profile(null);
        assertEquals("6个成就", text(a, R.id.tv_achievement));
        click(a, R.id.iv_ahieve5);
        assertEquals(AchievementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMutualFriendsProfileOpensChatAndReport() {
        // Each user follows the other, so the profile shows 已关注, the chat button and no edit link.
        srv.user(ME).add("follows", ids(OTHER));
        srv.user(OTHER).add("follows", ids(ME));
        MyInfoActivity a = profile(OTHER);
        assertEquals("已关注", text(a, R.id.bt_attention));
        assertEquals(View.INVISIBLE, find(a, R.id.tv_editinfo).getVisibility());
        click(a, R.id.bt_chat);
        assertEquals(112233 + OTHER, shadowOf(a).getNextStartedActivity().getIntExtra("imId", 0));
        // The three-dot button opens a popup, and find() reaches the report entry inside it
        // because it searches the newest window first. The report screen gets OTHER's id as
        // reportedid.
        click(a, R.id.iv_sandian);
        click(a, R.id.tv_popup_report);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReporActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(OTHER, report.getLongExtra("reportedid", 0));
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndTheFollowers() throws Exception {
        // Without mutual follows the chat button stays hidden.
        MyInfoActivity a = profile(OTHER);
        assertEquals(View.INVISIBLE, find(a, R.id.bt_chat).getVisibility());
        click(a, R.id.bt_attention);
        // Following is asynchronous; once the button reads 已关注, OTHER's follower count has gone
        // from 0 to 1 and ME's follows list on the server holds OTHER. Unfollowing takes it back
        // to 0.
        assertTrue(await(() -> "已关注".equals(text(a, R.id.bt_attention))));
        assertEquals("1", text(a, R.id.tv_my_fanstime));
        assertTrue(srv.user(ME).getAsJsonArray("follows").contains(new JsonPrimitive(OTHER)));
        click(a, R.id.bt_attention);
        assertTrue(await(() -> "未关注".equals(text(a, R.id.bt_attention))));
        assertEquals("0", text(a, R.id.tv_my_fanstime));
    }

    @Test
    public void editMyProfileRefusesABlankNameThenSavesAvatarNameSexAndBirthday() throws Exception {
        // With camera and storage already granted, the photo button starts the capture intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The home screen is built before the profile, so the test can check that the new nickname
        // reaches it while it is stopped underneath.
        MainActivity home = homeBelow();
        MyInfoActivity my = profile(null);
        click(my, R.id.tv_editinfo);
        // The profile is stopped while the editor sits on top, as on a device; it must still show
        // the new name after the save.
        cover(my);
        EditMyInfoActivity e = Robolectric.buildActivity(EditMyInfoActivity.class, shadowOf(my).getNextStartedActivity())
                .setup().get();
        EditText name = e.findViewById(R.id.ed_edit_my_name);
        assertEquals("阿明", name.getText().toString());
        assertEquals("浙江省杭州市", text(e, R.id.tv_edit_my_city));
        // A single space counts as blank, so the save is refused with 昵称不能为空.
        name.setText(" ");
        click(e, R.id.tv_title_right);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("阿亮");
        click(e, R.id.tv_edit_my_sex);
        // Choosing female shows 女; after the save the server record holds sex 0, replacing the 1
        // set in setUp.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_female).performClick();
        assertEquals("女", text(e, R.id.tv_edit_my_sex));
        assertEquals("2000-05-01", text(e, R.id.tv_edit_my_birth));
        // Any date in next year lies in the future, so it is refused with a toast.
        birthday(e, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("醒醒！你不可能穿越的！", ShadowToast.getTextOfLatestToast());
        // DatePickerDialog months are zero-based, so month 11 is shown as 12: 1999-12-25.
        birthday(e, 1999, 11, 25);
        assertEquals("1999-12-25", text(e, R.id.tv_edit_my_birth));
        click(e, R.id.tv_edit_my_city);
        // The city dialog's content holds one container. Its child 1 holds the province and city
        // wheels, and the third child of its child 0 is the view tapped to accept the choice.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        turn((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0), "广东省");
        turn((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(1), "深圳市");
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("广东省深圳市", text(e, R.id.tv_edit_my_city));
        click(e, R.id.iv_edit_my_head);
        click(e, R.id.takePhotoBtn);
        Intent camera = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A capture returns its picture as a Bitmap in the "data" extra; an 8x8 one is enough. The
        // editor uploads it and closes its dialog, which the next line waits for.
        shadowOf(e).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        click(e, R.id.tv_title_right);
        // The save is asynchronous, and the editor finishes only after it completes, so waiting
        // for isFinishing orders the checks that follow.
        assertTrue(await(e::isFinishing));
        JsonObject me = srv.user(ME);
        assertEquals("阿亮", me.get("nickname").getAsString());
        assertEquals(0, me.get("sex").getAsInt());
        assertEquals("1999-12-25", me.get("birth").getAsString());
        // The avatar now points at a file stored by the server's upload path.
        assertTrue(me.get("headimg").getAsString().contains("/files/"));
        // The new nickname also lands in the SpUtils cache, on the stopped profile and in the home
        // header.
        assertEquals("阿亮", SpUtils.getInstance().getStringCache(SpUtils.NICK_NAME, ""));
        assertEquals("阿亮", text(my, R.id.tv_nickname));
        assertEquals("阿亮", text(home, R.id.tv_fragmenthome_name));
        assertEquals("广东省", me.get("province").getAsString());
        // A fresh profile and editor read the city from the server, which proves the province and
        // city were saved and not only shown.
        MyInfoActivity again = profile(null);
        click(again, R.id.tv_editinfo);
        assertEquals("广东省深圳市", text(Robolectric.buildActivity(EditMyInfoActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get(), R.id.tv_edit_my_city));
    }

    /** Turns a wheel to the value named, as a swipe that stops there does. */
    private static void turn(NumberPicker wheel, String value) {
        // setValueInternal with notify set to true fires the wheel's value-change listener, as a
        // finished swipe does. indexOf returns -1 if the value is not among the displayed values.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class,
                Arrays.asList(wheel.getDisplayedValues()).indexOf(value)), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Opens the date dialog from the birthday field, sets the date and presses the positive
     * button. The idle lets the result or the refusal toast land before the caller checks.
     */
    private static void birthday(EditMyInfoActivity e, int year, int month, int day) {
        click(e, R.id.tv_edit_my_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void achievementsShowLitOnesInColourAndTheirDetails() throws Exception {
        // Achievements 1 and 9 and three login days make up the summary line "已累计登录3天，点亮了2个成就".
        srv.user(ME).add("achieves", ids(1, 9));
        srv.user(ME).addProperty("logindates", 3);
        AchievementActivity a = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        assertTrue(await(() -> "已累计登录3天，点亮了2个成就".equals(text(a, R.id.tv))));
        // Icon 01 belongs to achievement 1, which is lit, so it is in full colour. Icon 02's
        // achievement is not among the ids, so it is grey.
        assertEquals(0f, saturationTerm(a, R.id.iv_ahieve_v2_01), 0f);
        assertNotEquals(0f, saturationTerm(a, R.id.iv_ahieve_v2_02), 0f);
        click(a, R.id.iv_ahieve_v2_01);
        // Tapping an icon puts that achievement's title into tv_achieve.
        assertEquals("初次领唱", text(a, R.id.tv_achieve));
    }

    @Test
    public void anAchievementListOfAnotherLengthIsRefused() throws Exception {
        // remove(int) removes by index, so the entry at index 10 goes and the list served is one
        // entry shorter. The finally block appends the same entry back at the end, even if the
        // wait fails.
        int removed = ProfileEndpoints.ACHIEVEMENTS.remove(10);
        try {
            Robolectric.buildActivity(AchievementActivity.class).setup();
            assertTrue(await(() -> "获取成就失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            ProfileEndpoints.ACHIEVEMENTS.add(removed);
        }
    }

    @Test
    public void aDoneTaskGivesGoldOnceAndAnOpenOneClosesTheScreen() throws Exception {
        srv.user(ME).addProperty("logindates", 1);
        MainActivity home = homeBelow();
        // The cache starts at 5 gold and the server record at none. Claiming the task adds 10: the
        // cache reads 5 + 10 = 15, the server gold_num reads 10, and the home header shows 15.
        SpUtils.getInstance().setIntCache("GOLD", 5);
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The task list loads asynchronously; waiting for row 1 to bind ensures the rows read
        // below exist.
        assertTrue(await(() -> a.recyclerView.findViewHolderForAdapterPosition(1) != null));
        assertEquals(6, a.recyclerView.getAdapter().getItemCount());
        TextView claim = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state);
        assertEquals("可领取", claim.getText().toString());
        claim.performClick();
        assertTrue(await(() -> "已完成".equals(claim.getText().toString())));
        assertEquals(15, SpUtils.getInstance().getIntCache("GOLD", 0));
        assertEquals(10, srv.user(ME).get("gold_num").getAsInt());
        assertEquals("15", text(home, R.id.tv_fragmenthome_gold));
        // After a long swipe, the first row, bound again, must still read 已完成 rather than offer
        // the reward a second time.
        LeadSingTest.swipe(a.recyclerView, 10000);
        TextView done = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state);
        assertEquals("已完成", done.getText().toString());
        // Tapping a done task sends no request (the log length is unchanged) and keeps the screen
        // open.
        int asked = srv.requests.size();
        done.performClick();
        idle();
        assertEquals(asked, srv.requests.size());
        assertFalse(a.isFinishing());
        // Row 1's task is still open, and its button closes the task screen.
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGiftFromAProfileNeedsTheBalanceAndLowersIt() throws Exception {
        // The server and the cache both start at 30 gold.
        srv.user(ME).addProperty("gold_num", 30);
        SpUtils.getInstance().setIntCache("GOLD", 30);
        MainActivity home = homeBelow();
        MyInfoActivity a = profile(OTHER);
        click(a, R.id.bt_sendgift);
        assertTrue(await(() -> find(a, R.id.review_info_gift) != null));
        RecyclerView gifts = (RecyclerView) find(a, R.id.review_info_gift);
        assertTrue(await(() -> gifts.findViewHolderForAdapterPosition(2) != null));
        click(a, R.id.tv_dialog_info_give_gift_send); // no gift tapped yet: nothing is sent
        // The gift at position 2 costs more than 30, so it is refused. The gift at position 0
        // costs 10, leaving 30 - 10 = 20 in the cache, on the server and in the home header, and
        // OTHER's received count becomes 1.
        gifts.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(a, R.id.tv_dialog_info_give_gift_send);
        assertEquals("对不起，您的余额不足", ShadowToast.getTextOfLatestToast());
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(a, R.id.tv_dialog_info_give_gift_send);
        assertTrue(await(() -> "礼物发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(20, SpUtils.getInstance().getIntCache("GOLD", 0));
        assertEquals(20, srv.user(ME).get("gold_num").getAsInt());
        assertEquals("20", text(home, R.id.tv_fragmenthome_gold));
        assertEquals(1, srv.user(OTHER).get("receivegiftnum").getAsInt());
        // The balance line is formatted from the balance string with 0 and 20.
        assertEquals(a.getString(R.string.balance, 0, 20), text(a, R.id.tv_dialog_info_give_gift_balance));
    }

    /**
     * A null followid opens ME's own profile; otherwise the given user's. The method waits until
     * the nickname is filled and the list has more than one child, so callers can read the header
     * and the clip cards at once. InterruptedException is wrapped, so callers need not declare it.
     */
    private static MyInfoActivity profile(Long followid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class);
        if (followid != null) {
            intent.putExtra("followid", followid.longValue());
        }
        MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        try {
            assertTrue(await(() -> !"".equals(text(a, R.id.tv_nickname)) && a.recyclerView.getChildCount() > 1));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /** The home screen with its header loaded, then covered by the screens the test opens. */
    private static MainActivity homeBelow() throws InterruptedException {
        // The wait for setUp's nickname ensures the header has loaded before the screen is
        // covered.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(await(() -> "阿明".equals(text(home, R.id.tv_fragmenthome_name))));
        cover(home);
        return home;
    }

    /** Pauses and stops a screen, as Android does when another screen opens on top of it. */
    private static void cover(Activity a) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnStop(a);
    }

    /** The view of an id in the newest window that has one (popups and dialogs of the activity included). */
    private static View find(Activity a, int id) {
        // The window manager's shadow lists every root view added to it, oldest first. Scanning
        // from the end lets a dialog's or popup's view win over a view with the same id in the
        // activity.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        View v = find(a, id);
        // Returns null when no window has the id, so await conditions built on it read as "not
        // yet" instead of throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void click(Activity a, int id) {
        // The idle runs work posted by the click, so the caller sees its effects.
        find(a, id).performClick();
        idle();
    }

    /** An off-diagonal term of an icon's colour matrix: 0 in full colour, not 0 in grey. */
    private static float saturationTerm(Activity a, int id) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) find(a, id)).getColorFilter()).getColorMatrix(m);
        // Index 1 of the row-major 4x5 array is row 0, column 1: the green input's weight in the
        // red output.
        return m.getArray()[1];
    }

    /**
     * Builds the JSON id lists the server records use, such as follows and achieves.
     */
    private static JsonArray ids(long... ids) {
        JsonArray array = new JsonArray();
        for (long id : ids) {
            array.add(id);
        }
        return array;
    }

    /** A clip of mine, approved, leading a card of its own; the player knows its file. */
    private static void song(int i) {
        // The same URL is registered with the player shadow as a 60000 ms clip that prepares with
        // no delay. It is then added to a card of ME's and approved, so it shows on the profile.
        String url = "http://voice.app.example/files/song" + i + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SongEndpoints.review(SongEndpoints.addSong(ME, SongEndpoints.addCard(ME, "歌" + i, "阿明", "一##二").id, url, 10).id, true);
    }
}
