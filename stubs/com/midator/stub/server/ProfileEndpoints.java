/*
 * Builds profiles, edits, achievements, missions and gifts from the per-user JSON objects in
 * memory. Counts such as follownum, followednum and lead songs are worked out on each request from
 * FollowEndpoints and SongEndpoints, not stored. Balance changes for mission rewards and gifts
 * lock on srv.
 */
package com.midator.stub.server;

import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.num;
import static com.midator.stub.server.StubServer.text;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Profiles, profile edits, achievements, daily missions and gifts sent from a profile (part of the server
 * stand-in); follows come from FollowEndpoints, lead songs from SongEndpoints. Per user in srv.user(id):
 * nickname, headimg, sex (1 male, 0 female), birth (yyyy-MM-dd), province (the name of provinceid), provinceid, cityid, city, gold_num,
 * diamond_num, achieves (lit achievement ids), missions (claimed mission ids), counters logindates, matchnum,
 * qcnum, paynum, activelevel, receivegiftnum, giftsent, sharenum, and qclevels (3 numbers).
 */
public final class ProfileEndpoints {
    /** The achievement table: ids in AchievementActivity's icon order. */
    public static final List<Integer> ACHIEVEMENTS = new CopyOnWriteArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12));
    /** Daily missions in the app's task_info order: id, gold reward, the counter that must be above 0 ("songs": clips sent). */
    private static final Object[][] MISSIONS = {{1, 10, "logindates"}, {2, 20, "matchnum"}, {3, 20, "qcnum"},
            {4, 30, "songs"}, {5, 20, "giftsent"}, {6, 10, "sharenum"}};
    /** Gifts: id, title, price, coin type (0 gold, 1 diamond). */
    private static final Object[][] GIFTS = {{1, "鲜花", 10, 0}, {2, "棒棒糖", 50, 0}, {3, "跑车", 5, 1}, {4, "火箭", 20, 1}};
    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign begins. */
    private static final int[] CUSPS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /** The province table, "code name" pairs: the province-level codes that the city picker sends as provinceid. */
    private static final String[] PROVINCES = ("110000 北京市 120000 天津市 130000 河北省 140000 山西省 150000 内蒙古自治区 "
            + "210000 辽宁省 220000 吉林省 230000 黑龙江省 310000 上海市 320000 江苏省 330000 浙江省 340000 安徽省 350000 福建省 "
            + "360000 江西省 370000 山东省 410000 河南省 420000 湖北省 430000 湖南省 440000 广东省 450000 广西壮族自治区 "
            + "460000 海南省 500000 重庆市 510000 四川省 520000 贵州省 530000 云南省 540000 西藏自治区 610000 陕西省 620000 甘肃省 "
            + "630000 青海省 640000 宁夏回族自治区 650000 新疆维吾尔自治区 710000 台湾省 810000 香港特别行政区 820000 澳门特别行政区").split(" ");

    private ProfileEndpoints() {
    }

    static void register(StubServer s) {
        StubServer.Endpoint profile = (r, srv) -> {
            long id = r.longParam("userid");
            if (id <= 0) {
                return fail("用户不存在");
            }
            JsonObject u = srv.user(id);
            List<Object> levels = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                levels.add(map("num", u.has("qclevels") ? u.getAsJsonArray("qclevels").get(i).getAsInt() : 0));
            }
            List<Object> achieves = new ArrayList<>();
            for (int a : ACHIEVEMENTS) {
                if (lit(u, a)) {
                    achieves.add(map("achieveid", a, "islight", true));
                }
            }
            String birth = text(u, "birth");
            LocalDate b = birth.isEmpty() ? null : LocalDate.parse(birth);
            Map<String, Object> m = map("relactiontype", FollowEndpoints.relation(srv, r.longParam("followid"), id),
                    "nickname", text(u, "nickname"), "headimg", text(u, "headimg"), "usercode", String.valueOf(id),
                    "sex", num(u, "sex") == 1 ? "男" : "女", "birth", birth,
                    "age", b == null ? "" : String.valueOf(Period.between(b, LocalDate.now()).getYears()),
                    "constellation", b == null ? "" : STARS[b.getDayOfMonth() >= CUSPS[b.getMonthValue() - 1] ? b.getMonthValue() : b.getMonthValue() - 1],
                    "province", text(u, "province"), "provinceid", num(u, "provinceid"), "cityid", num(u, "cityid"),
                    "area", text(u, "city"), "qclevels", levels, "achieves", achieves,
                    "leadsongs", SongEndpoints.songs.values().stream().filter(x -> x.userid == id && SongEndpoints.leads(x))
                            .map(x -> SongEndpoints.view(srv, x, id)).collect(Collectors.toList()),
                    "follownum", String.valueOf(u.has("follows") ? u.getAsJsonArray("follows").size() : 0),
                    "followednum", String.valueOf(srv.users.keySet().stream().filter(o -> FollowEndpoints.follows(srv, o, id)).count()));
            for (String k : new String[]{"activelevel", "matchnum", "qcnum", "paynum", "receivegiftnum"}) {
                m.put(k, num(u, k));
            }
            return ok(m);
        };
        s.route("/user/index.do", profile);
        s.route("/user/user_in_room.do", profile);
        s.route("/user/edit.do", (r, srv) -> {
            long id = r.longParam("userid");
            String nickname = r.param("nickname");
            if (id <= 0 || nickname == null || nickname.trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            JsonObject u = srv.user(id);
            for (String k : new String[]{"nickname", "headimg", "birth", "city"}) {
                if (r.param(k) != null) {
                    u.addProperty(k, r.param(k));
                }
            }
            for (String k : new String[]{"sex", "provinceid", "cityid"}) {
                u.addProperty(k, r.longParam(k));
            }
            u.addProperty("province", province(r.longParam("provinceid")));
            return map("code", 100, "msg", "修改成功");
        });
        s.route("/user/achieve_list.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            List<Object> achieves = new ArrayList<>();
            for (int a : ACHIEVEMENTS) {
                achieves.add(map("achieveid", a, "islight", lit(u, a)));
            }
            return ok(map("achieves", achieves, "logindates", num(u, "logindates")));
        });
        s.route("/user/mission_list.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            List<Object> list = new ArrayList<>();
            for (Object[] m : MISSIONS) {
                list.add(map("missionid", m[0], "gamemoneynum", m[1], "status", status(u, m)));
            }
            return ok(list);
        });
        s.route("/mission/reward.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            synchronized (srv) {
                for (Object[] m : MISSIONS) {
                    if (m[0].equals((int) r.longParam("missionid")) && status(u, m) == 1) {
                        ids(u, "missions").add((Integer) m[0]);
                        u.addProperty("gold_num", num(u, "gold_num") + (Integer) m[1]);
                        return map("code", 100, "msg", "领取成功");
                    }
                }
            }
            return fail("不能领取");
        });
        s.route("/act/gift/list.do", (r, srv) -> {
            List<Object> gifts = new ArrayList<>();
            for (Object[] g : GIFTS) {
                gifts.add(map("id", g[0], "title", g[1], "coinnum", g[2], "cointype", g[3], "status", 0, "imgpath", ""));
            }
            return ok(gifts);
        });
        s.route("/act/gift/send_gift_page.do", ProfileEndpoints::give);
        s.route("/act/gift/send_gift_room.do", (r, srv) -> {
            Map<String, Object> answer = give(r, srv);
            if (answer.get("code").equals(100)) {
                ImServer.get().sendCustom(ImServer.ADMIN, TIMConversationType.Group, r.param("roomnumber"), "101",
                        new Gson().toJson(map("code", 541, "data", map("roomnumber", r.param("roomnumber"),
                                "userid", r.longParam("userid"), "userimg", text(srv.user(r.longParam("userid")), "headimg"),
                                "receiveimg", text(srv.user(r.longParam("receiveid")), "headimg"), "giftimg", ""))));
            }
            return answer;
        });
    }

    /** Gives a gift (userid to receiveid, giftid) when the giver can pay it. */
    private static Map<String, Object> give(StubServer.Request r, StubServer srv) {
        long to = r.longParam("receiveid");
        JsonObject u = srv.user(r.longParam("userid"));
        for (Object[] g : GIFTS) {
            if (g[0].equals((int) r.longParam("giftid")) && to > 0) {
                String coin = (Integer) g[3] == 0 ? "gold_num" : "diamond_num";
                synchronized (srv) {
                    if (num(u, coin) < (Integer) g[2]) {
                        return fail("余额不足");
                    }
                    u.addProperty(coin, num(u, coin) - (Integer) g[2]);
                    u.addProperty("giftsent", num(u, "giftsent") + 1);
                    srv.user(to).addProperty("receivegiftnum", num(srv.user(to), "receivegiftnum") + 1);
                }
                return map("code", 100, "msg", "赠送成功");
            }
        }
        return fail("礼物不存在");
    }

    /** The name of the province with that code; "" for a code that is not in the table. */
    static String province(long code) {
        for (int i = 0; i < PROVINCES.length; i += 2) {
            if (PROVINCES[i].equals(String.valueOf(code))) {
                return PROVINCES[i + 1];
            }
        }
        return "";
    }

    private static boolean lit(JsonObject u, int achieve) {
        return u.has("achieves") && u.getAsJsonArray("achieves").contains(new JsonPrimitive(achieve));
    }

    /** 2 claimed, 1 done and not claimed, 0 not done. */
    private static int status(JsonObject u, Object[] mission) {
        if (ids(u, "missions").contains(new JsonPrimitive((Integer) mission[0]))) {
            return 2;
        }
        long uid = u.get("userid").getAsLong();
        return ("songs".equals(mission[2]) ? SongEndpoints.songs.values().stream().filter(x -> x.userid == uid).count()
                : num(u, (String) mission[2])) > 0 ? 1 : 0;
    }

    private static JsonArray ids(JsonObject u, String key) {
        if (!u.has(key)) {
            u.add(key, new JsonArray());
        }
        return u.getAsJsonArray(key);
    }
}
