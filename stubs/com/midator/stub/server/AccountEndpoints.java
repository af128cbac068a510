package com.midator.stub.server;

import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.num;
import static com.midator.stub.server.StubServer.text;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts (part of the server stand-in): SMS codes, phone login and register, third-party login and binding
 * (/auser2/action/do.htm by flag), /user/init.do, the home header (/index.do) and the My tab (/user/user_center.do).
 * Users are found by phone number (stored as "mobile" on the user) and by "thirdtype:openid".
 */
public final class AccountEndpoints {
    /** The last SMS code sent to each phone number, as the phone would read it. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The user id bound to each phone number and to each "thirdtype:openid". */
    public static final Map<String, Long> accounts = new ConcurrentHashMap<>();
    /** The home banner's loops: img, link. */
    public static final List<Map<String, Object>> loops = Collections.synchronizedList(new ArrayList<>());
    private static final Random random = new Random();

    private AccountEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/auser2/action/do.htm", (r, srv) -> {
            int flag = (int) r.longParam("flag");
            String mobile = r.param("mobile");
            if (flag == 3) {
                Long uid = accounts.get(r.param("thirdtype") + ":" + r.param("openid"));
                return uid == null ? reply(0, "未绑定手机号", 0) : reply(100, "登录成功", uid);
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return reply(0, "手机号码不正确", 0);
            }
            if (flag == 12) {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, code);
                return reply(100, "验证码已发送", 0);
            }
            if (!String.valueOf(r.param("authcode")).equals(codes.get(mobile))) {
                return reply(0, "验证码错误", 0);
            }
            codes.remove(mobile);
            Long uid = accounts.get(mobile);
            if (flag == 15 && uid != null) {
                return reply(0, "该手机号已注册", 0);
            }
            if (flag == 15 || flag == 1 || flag == 2) {
                uid = uid != null ? uid : newUser(srv, mobile);
                if (flag == 2) {
                    accounts.put(r.param("thirdtype") + ":" + r.param("openid"), uid);
                    JsonObject u = srv.user(uid);
                    u.addProperty("nickname", r.param("nickname"));
                    u.addProperty("headimg", r.param("headimg"));
                    u.addProperty("sex", r.longParam("sex"));
                    u.addProperty("birth", r.param("birth"));
                }
                return reply(100, "成功", uid);
            }
            return reply(0, "未知操作", 0);
        });
        s.route("/user/init.do", (r, srv) -> {
            long id = r.longParam("userid");
            String nickname = r.param("nickname");
            if (id <= 0 || !srv.users.containsKey(id)) {
                return fail("用户不存在");
            }
            if (nickname == null || nickname.trim().isEmpty() || r.param("headimg") == null) {
                return fail("资料不完整");
            }
            JsonObject u = srv.user(id);
            for (String k : new String[]{"nickname", "headimg", "birth", "city", "imei"}) {
                u.addProperty(k, r.param(k));
            }
            for (String k : new String[]{"sex", "provinceid", "cityid"}) {
                u.addProperty(k, r.longParam(k));
            }
            u.addProperty("province", ProfileEndpoints.province(r.longParam("provinceid")));
            return map("code", 100, "msg", "");
        });
        s.route("/index.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            return ok(map("headimg", text(u, "headimg"), "nickname", text(u, "nickname"), "diamond_num", num(u, "diamond_num"),
                    "gold_num", num(u, "gold_num"), "sex", num(u, "sex"), "loops", new ArrayList<>(loops)));
        });
        s.route("/user/user_center.do", (r, srv) -> {
            long id = r.longParam("userid");
            JsonObject u = srv.user(id);
            return ok(map("headimg", text(u, "headimg"), "nickname", text(u, "nickname"),
                    "follownum", u.has("follows") ? u.getAsJsonArray("follows").size() : 0,
                    "leadsongnum", SongEndpoints.songs.values().stream().filter(x -> x.userid == id && SongEndpoints.leads(x)).count(),
                    "votenum", SongEndpoints.songs.values().stream().filter(x -> x.voters.contains(id)).count()));
        });
    }

    private static synchronized long newUser(StubServer srv, String mobile) {
        long id = srv.users.keySet().stream().mapToLong(Long::longValue).max().orElse(1000) + 1;
        srv.user(id).addProperty("mobile", mobile);
        accounts.put(mobile, id);
        return id;
    }

    private static Map<String, Object> reply(int code, String desc, long uid) {
        return map("code", code, "desc", desc, "msg", map("uid", uid));
    }
}
