/*
 * Drives the settings-related screens under Robolectric. Each test logs in its own uid, builds one
 * activity, clicks its views, and then checks the shared preferences, the DAO tables, or the JSON
 * user records that server() holds. The dialog and toasted helpers read only the latest dialog or
 * toast Robolectric recorded. Each such check must therefore follow the click that produced it,
 * before anything replaces it. Work that finishes asynchronously is polled with await, and idle
 * drains the main looper.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static com.midator.music.AppTestSupport.login;
import static com.midator.music.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.data.ChatDAO;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.data.gen.DaoSession;
import com.midator.music.data.room_match.FriendListDAO;
import com.midator.music.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** J7 log out, J8 agreement page, J56 feedback, J57 report: each from its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Takes the most recently shown dialog and fails unless its message view holds exactly the
     * given text. It returns the dialog so the caller can press a button or dismiss it. A
     * ClassCastException here means the latest dialog is not an AlertDialog.
     */
    private static AlertDialog dialog(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    /**
     * Compares only against the newest toast, so a matching earlier toast stops counting once
     * another appears. Inside await it polls until the expected toast has been shown.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAsksThenWipesSessionAndTables() {
        // One row goes into each of the five notice, friend-list and chat tables, so the summed
        // count below proves every table was emptied, not just one.
        login(41);
        DaoSession db = MyApplication.getDaoSession();
        db.getSysNoticeDAODao().insert(new SysNoticeDAO());
        db.getFriendNoticeDAODao().insert(new FriendNoticeDAO());
        db.getGiftNoticeDAODao().insert(new GiftNoticeDAO());
        db.getFriendListDAODao().insert(new FriendListDAO());
        db.getChatDAODao().insert(new ChatDAO());
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();

        activity.findViewById(R.id.bt_exit).performClick();
        // The first round cancels: the negative button must leave the login flag set and the chat
        // row in place.
        dialog("确认注销吗？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SpUtils.getInstance().getBool("isLogin", false));
        assertEquals(1, db.getChatDAODao().count());

        activity.findViewById(R.id.bt_exit).performClick();
        dialog("确认注销吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the log-out work, and idle runs it so the preference, table and finish
        // checks below see its effects.
        idle();
        assertFalse(SpUtils.getInstance().getBool("isLogin", false));
        assertEquals(0, SpUtils.getInstance().getUid());
        // Summing the five counts lets one assertion cover every table; any leftover row makes the
        // total non-zero.
        assertEquals(0, db.getSysNoticeDAODao().count() + db.getFriendNoticeDAODao().count()
                + db.getGiftNoticeDAODao().count() + db.getFriendListDAODao().count() + db.getChatDAODao().count());
        assertTrue(activity.isFinishing());
        // ShadowProcess only records the kill, so the test confirms that confirming log-out also
        // ends the app's own process, not just the screen.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void settingsOpensTheUserAgreementPage() throws Exception {
        login(42);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_service).performClick();
        // The intent recorded by the click is popped from the queue and used to build the
        // agreement page, so the page starts exactly as settings asked.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        // The agreement text reaches the WebView asynchronously, so the test polls until
        // loadDataWithBaseURL has been called before reading its data.
        assertTrue(await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        page.findViewById(R.id.iv_title_exit).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenIsStored() throws Exception {
        login(43);
        UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.editText);

        // Whitespace-only input counts as empty: the click must show the prompt dialog rather than
        // submit.
        text.setText("  ");
        activity.findViewById(R.id.bt_commit_feedback).performClick();
        // Dismissing the prompt keeps it from hiding the second attempt, whose outcome is checked
        // by toast.
        dialog("请输入你的问题").dismiss();

        text.setText("匹配太慢了");
        activity.findViewById(R.id.bt_commit_feedback).performClick();
        assertTrue(await(() -> toasted("感谢你的反馈")));
        assertTrue(activity.isFinishing());
        // The submitted text is read back from the first entry of the feedback array on user 43's
        // server record, under the key context.
        JsonObject stored = server().user(43).getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("匹配太慢了", stored.get("context").getAsString());
    }

    @Test
    public void reportNeedsAReasonThenIsStored() throws Exception {
        login(44);
        // Touches user 7's server record before the screen opens; the report is later read from
        // that same record.
        server().user(7);
        ReporActivity activity = Robolectric.buildActivity(ReporActivity.class,
                new Intent().putExtra("reportedid", 7L)).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tagflowlayout_report);
        // The reason tags are filled in asynchronously; four children are expected, and the one at
        // position 1 is identified by its label.
        assertTrue(await(() -> tags.getChildCount() == 4));
        assertEquals("辱骂攻击", ((TextView) tags.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.bn_report).performClick();
        // Submitting with no tag selected only toasts. The exit button then asks before discarding
        // input, and the negative answer keeps the screen for the real attempt.
        assertTrue(toasted("你还没有选择举报理由"));
        activity.findViewById(R.id.iv_title_exit).performClick();
        dialog("退出后输入的信息不会保存的哦！").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Tags at positions 1 and 3 are selected together, and a typed reason is added before
        // submitting.
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        ((TextView) activity.findViewById(R.id.ed_report_input_reason)).setText("他一直骂人");
        activity.findViewById(R.id.bn_report).performClick();
        assertTrue(await(() -> toasted("举报成功")));
        assertTrue(activity.isFinishing());
        JsonObject stored = server().user(7).getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("44", stored.get("userid").getAsString());
        // The report is stored under the reported user 7, with userid holding the reporter 44.
        // Both fields are compared as strings, including the reason code 10 for the two selected
        // tags.
        assertEquals("10", stored.get("reasoncode").getAsString());
    }
}
