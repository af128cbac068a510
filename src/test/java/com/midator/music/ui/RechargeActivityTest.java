/*
 * Exercises RechargeActivity and PayListActivity with Robolectric against the order service, which
 * the test also calls directly over OkHttp through post() to create orders, mark them paid and
 * read their states. open() logs in only when the cached uid differs, resets the cached diamond
 * count to 5 and waits for prices and the HTTP configuration before returning; every controller it
 * builds is kept and destroyed after each test. buy() taps a price tile and then a payment method
 * in the popup, respond() feeds a WeChat PayResp to a fresh pay screen, and drag() synthesizes
 * pull gestures. Order states are read through states(), newest order first.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ljy.devring.DevRing;
import com.midator.music.AppTestSupport;
import com.midator.music.R;
import com.midator.music.utils.SpUtils;
import com.midator.music.wxapi.WXPayEntryActivity;
import com.midator.stub.server.StubServer;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J52-J54: recharge with WeChat Pay and Alipay, and the recharge history, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void weChatPayCreditsOnlyOnTheSuccessResponse() throws Exception {
        ActivityController<RechargeActivity> c = open(501);
        RechargeActivity a = c.get();
        buy(a, R.id.cl01, R.id.iv_wx);
        // The cached WeChat order id shows the order was created; its payresult stays 0 until a
        // success response.
        assertTrue(await(() -> !SpUtils.getInstance().getStringCache("WXORDERID", "").isEmpty()));
        assertEquals(0, states(501).get(0).getAsJsonObject().get("payresult").getAsInt());

        // errCode -2 only shows the cancel toast: the order stays unpaid and the diamonds stay at
        // the seeded 5.
        respond(-2);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, states(501).get(0).getAsJsonObject().get("payresult").getAsInt());
        assertEquals("5", text(a, R.id.tv_diamons));

        // The recharge screen is paused and stopped before success, so the credit must still reach
        // a screen that is not in the foreground.
        c.pause().stop(); // WeChat covers the screen while it pays
        WXPayEntryActivity w = respond(0);
        assertTrue(await(w::isFinishing));
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // 5 seeded plus 60 bought gives 65 on screen, while the server holds only 60 because the
        // seeded 5 exists only in the local cache.
        assertEquals("65", text(a, R.id.tv_diamons));
        assertEquals(1, states(501).get(0).getAsJsonObject().get("payresult").getAsInt());
        assertEquals(60, AppTestSupport.server().user(501).get("diamond_num").getAsInt());
    }

    @Test
    public void alipayCreditsOnlyWhenTheTestSaysPaid() throws Exception {
        RechargeActivity a = open(502).get();
        // The next PayTask result 9000 counts as paid, so buying the cl03 tile takes the display
        // from 5 to 985 and the server to 980.
        PayTask.setNextResultForTest("9000");
        buy(a, R.id.cl03, R.id.iv_zfb);
        assertTrue(await(() -> "985".equals(text(a, R.id.tv_diamons))));

        // The second purchase gets no forced result; its popup must show 24.00 and its order must
        // stay unpaid.
        buy(a, R.id.cl02, R.id.iv_zfb);
        assertEquals("支付金额：24.00元", text(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), R.id.tv_money));
        assertTrue(await(() -> states(502).size() == 2));
        // The sleep and idle let any late payment callback arrive before the checks that nothing
        // more was credited.
        Thread.sleep(300);
        idle();
        JsonArray orders = states(502);
        // Index 0 is the newer, unpaid order and index 1 the paid one, so the list is newest
        // first.
        assertEquals(0, orders.get(0).getAsJsonObject().get("payresult").getAsInt());
        assertEquals(1, orders.get(1).getAsJsonObject().get("payresult").getAsInt());
        assertEquals("985", text(a, R.id.tv_diamons));
        assertEquals(985, SpUtils.getInstance().getIntCache("DIAMOND", 0));
        assertEquals(980, AppTestSupport.server().user(502).get("diamond_num").getAsInt());
    }

    @Test
    public void historyShowsEachOrderStateAndLoadsMoreAfterAFullPage() throws Exception {
        AppTestSupport.login(503);
        // Seven orders with goodsid i % 6 + 1, that is 2, 3, 4, 5, 6, 1, 2, all with paygatewayid
        // 2.
        for (int i = 1; i <= 7; i++) {
            post("/order/create_order.do", "userid", 503, "goodsid", i % 6 + 1, "paygatewayid", 2, "deviceid", "t");
        }
        String newest = states(503).get(0).getAsJsonObject().get("orderid").getAsString();
        // Marks only the newest order paid, so the first history row shows the paid state and the
        // second the unpaid one.
        post("/order/AliPay/back.do", "userid", 503, "orderid", newest);

        RechargeActivity a = open(503).get();
        // Remembers the request count so the https check looks only at requests made from here on.
        int seen = AppTestSupport.server().requests.size();
        a.findViewById(R.id.tv_title_right).performClick();
        PayListActivity p = Robolectric.buildActivity(PayListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = p.findViewById(R.id.recyclerView);
        // The first page holds 6 of the 7 orders; a full page is what allows load-more to fetch
        // the seventh.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1));
        assertEquals("支付完成", text(list.getChildAt(0), R.id.tv_item_orderstate));
        assertEquals("已创建未支付", text(list.getChildAt(1), R.id.tv_item_orderstate));
        assertEquals("订单号:" + newest, text(list.getChildAt(0), R.id.tv_item_ordernum));

        // Scrolls to the bottom and pulls up to load 7 rows, then scrolls to the top and pulls
        // down, which refreshes back to one page of 6.
        list.scrollBy(0, 100_000);
        drag(p.findViewById(R.id.refreshLayout), 300, -500);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 7));
        list.scrollBy(0, -100_000);
        drag(p.findViewById(R.id.refreshLayout), 100, 900);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 6));
        // The request list is copied before taking the sublist, as requests may still be added;
        // every order_list request since seen must have used https.
        assertTrue(new ArrayList<>(AppTestSupport.server().requests).subList(seen, AppTestSupport.server().requests.size())
                .stream().filter(r -> r.path.equals("/order/order_list.do")).allMatch(r -> r.scheme.equals("https")));

        // a refresh the server refuses leaves no rows the list no longer holds
        long asked = AppTestSupport.server().requests.stream().filter(r -> r.path.equals("/order/order_list.do")).count();
        // Removing user 503 makes the server refuse the next refresh; after it, the list must show
        // exactly as many children as the adapter reports.
        AppTestSupport.server().users.remove(503L);
        drag(p.findViewById(R.id.refreshLayout), 100, 900);
        assertTrue(await(() -> AppTestSupport.server().requests.stream()
                .filter(r -> r.path.equals("/order/order_list.do")).count() > asked));
        Thread.sleep(500);
        idle();
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    /**
     * Every controller open() builds is kept here so close() destroys each activity after the
     * test.
     */
    private final List<ActivityController<RechargeActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<RechargeActivity> c : opened) {
            c.destroy();
        }
    }

    private ActivityController<RechargeActivity> open(long uid) throws Exception {
        // Logs in only when another uid is cached, so a test that logged in before opening keeps
        // its session.
        if (SpUtils.getInstance().getLongCache(SpUtils.UID, 0L) != uid) {
            AppTestSupport.login(uid);
        }
        // Seeding DIAMOND to 5 makes every expected total 5 plus what was bought.
        SpUtils.getInstance().setIntCache("DIAMOND", 5);
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        opened.add(c);
        // Waits until the first tile shows its price of 60 and the HTTP base URL is set, so clicks
        // never run before the prices load.
        assertTrue(await(() -> "60".equals(text(c.get(), R.id.tv_item_rechagenum1))
                && DevRing.configureHttp().getBaseUrl().contains("voice")));
        return c;
    }

    private static void buy(RechargeActivity a, int tile, int way) {
        // Runs pending main-looper work first so the tile and the popup opened by its click are
        // ready.
        idle();
        a.findViewById(tile).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(way).performClick();
    }

    /** A finger pulling the list from one height to another: up at the bottom loads more, down at the top refreshes. */
    static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Four heights: start, 100 px toward the target, target, target; drag(v, 300, -500) sends
        // 300, 200, -500, -500, because signum(-800) is -1.
        float[] ys = {from, from + Math.signum(to - from) * 100, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event uses t as both down time and event time, with x fixed at 10.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
        }
    }

    /** The test's own call: hands the pay screen the response WeChat would send. */
    private static WXPayEntryActivity respond(int errCode) {
        // A fresh pay screen is built per call and onResp is invoked directly, then idle() lets
        // its follow-up work run.
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        w.onResp(resp);
        idle();
        return w;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static JsonArray states(long uid) {
        // Reads page 1 of the user's orders and returns its data array.
        return post("/order/order_list.do", "userid", uid, "page_num", 1).getAsJsonArray("data");
    }

    private static com.google.gson.JsonObject post(String path, Object... keysAndValues) {
        // server() is called only for its effect; the return value is discarded.
        AppTestSupport.server();
        Request request = new Request.Builder().url("http://pay.service.example" + path)
                .post(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(StubServer.map(keysAndValues)))).build();
        // try-with-resources closes the response; an IOException becomes an IllegalStateException
        // so callers need no checked handling.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
