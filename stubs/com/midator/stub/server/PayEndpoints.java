/*
 * Keeps goods, gateways and orders in memory, all built inside register, so they last only as long
 * as the process.
 */
package com.midator.stub.server;

import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain stand-in for the recharge side of the server: goods, pay gateways and orders. An order is made unpaid;
 * only the pay callback of its own gateway, for an unpaid order of that user, marks it paid and credits the
 * user's diamond_num.
 */
final class PayEndpoints {
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String KEY = UUID.randomUUID().toString();
    private static final int PAGE = 6;

    private PayEndpoints() {
    }

    static void register(StubServer s) {
        List<Map<String, Object>> goods = new ArrayList<>();
        int[] coins = {60, 300, 980, 1980, 3280, 6480};
        for (int i = 0; i < coins.length; i++) {
            int yuan = coins[i] / 10;
            goods.add(map("id", i + 1, "coinnum", coins[i], "isact", i == 1, "price", yuan + ".00",
                    "actprice", (yuan * 8 / 10) + ".00", "title", "钻石"));
        }
        List<Map<String, Object>> gateways = new ArrayList<>();
        gateways.add(map("id", 1, "title", "微信"));
        gateways.add(map("id", 2, "title", "支付宝"));
        List<Map<String, Object>> orders = new ArrayList<>();
        AtomicLong ids = new AtomicLong();

        s.route("/act/goods/list.do", (r, srv) -> ok(goods));
        s.route("/order/pay_gateway_list.do", (r, srv) -> ok(gateways));
        s.route("/order/create_order.do", (r, srv) -> {
            long uid = r.longParam("userid");
            Map<String, Object> g = find(goods, "id", r.param("goodsid"));
            Map<String, Object> gw = find(gateways, "id", r.param("paygatewayid"));
            if (uid <= 0 || g == null || gw == null) {
                return fail("bad order");
            }
            srv.user(uid);
            long id = ids.incrementAndGet();
            String orderid = String.format("%d%06d", System.currentTimeMillis(), id);
            String price = (Boolean) g.get("isact") ? (String) g.get("actprice") : (String) g.get("price");
            String now = Instant.ofEpochMilli(System.currentTimeMillis()).toString();
            Map<String, Object> o = map("id", id, "orderid", orderid, "userid", uid, "goodsid", g.get("id"),
                    "goodstitle", g.get("title"), "goodscount", 1, "coinnum", g.get("coinnum"), "price", price,
                    "realprice", price, "gatewayid", gw.get("id"), "gatewaytitle", gw.get("title"), "payresult", 0,
                    "deviceid", r.param("deviceid"), "addtime", now, "payfinishtime", now);
            synchronized (orders) {
                orders.add(0, o);
            }
            if (gw == gateways.get(0)) {
                // WeChat Pay issues a real prepayid from its unified-order API. Here the prepayid
                // and sign are made locally from a per-process random KEY, so the fields only have
                // WeChat's shape.
                TreeMap<String, Object> req = new TreeMap<>(map("appid", WX_APP_ID, "partnerid", "1000000001",
                        "prepayid", "wx" + md5(orderid + KEY).substring(0, 24), "package", "Sign=WXPay",
                        "noncestr", md5(orderid + id).substring(0, 16),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
                req.put("sign", md5(query(req) + "&key=" + KEY).toUpperCase());
                req.put("orderid", orderid);
                return ok(req);
            }
            String biz = "{\"out_trade_no\":\"" + orderid + "\",\"total_amount\":\"" + price + "\",\"subject\":\""
                    + g.get("coinnum") + g.get("title") + "\"}";
            // Alipay's app-pay orderString carries sign_type and an RSA or RSA2 signature. This
            // one appends an MD5 over the query plus KEY instead.
            TreeMap<String, Object> pay = new TreeMap<>(map("app_id", "2016000000000001", "biz_content", biz,
                    "method", "alipay.trade.app.pay", "timestamp", now));
            return ok(map("orderid", orderid, "orderString", query(pay) + "&sign=" + md5(query(pay) + KEY)));
        });
        s.route("/order/Wechat/back.do", (r, srv) -> paid(srv, orders, r, gateways.get(0)));
        s.route("/order/AliPay/back.do", (r, srv) -> paid(srv, orders, r, gateways.get(1)));
        s.route("/order/order_list.do", (r, srv) -> {
            long uid = r.longParam("userid");
            if (!srv.users.containsKey(uid)) {
                return fail("用户不存在");
            }
            long page = Math.max(1, r.longParam("page_num"));
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (orders) {
                orders.stream().filter(o -> (long) o.get("userid") == uid)
                        .skip((page - 1) * PAGE).limit(PAGE).forEach(mine::add);
            }
            return ok(mine);
        });
    }

    private static Object paid(StubServer srv, List<Map<String, Object>> orders, StubServer.Request r,
                               Map<String, Object> gateway) {
        Map<String, Object> o;
        synchronized (orders) {
            o = find(orders, "orderid", r.param("orderid"));
            if (o == null || (long) o.get("userid") != r.longParam("userid") || !o.get("gatewayid").equals(gateway.get("id"))
                    || (int) o.get("payresult") != 0) {
                return fail("no unpaid order " + r.param("orderid"));
            }
            o.put("payresult", 1);
            o.put("payfinishtime", Instant.ofEpochMilli(System.currentTimeMillis()).toString());
        }
        com.google.gson.JsonObject u = srv.user(r.longParam("userid"));
        synchronized (u) {
            int had = u.has("diamond_num") ? u.get("diamond_num").getAsInt() : 0;
            u.addProperty("diamond_num", had + (int) o.get("coinnum"));
        }
        return ok(map("orderid", o.get("orderid"), "payresult", 1));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static String query(Map<String, Object> sorted) {
        StringBuilder b = new StringBuilder();
        sorted.forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return b.toString();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
