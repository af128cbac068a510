package com.midator.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Feedback, user reports and the agreement/notice pages. Feedback and reports are kept on the users concerned. */
final class SettingsEndpoints {
    /** Report reasons by code, as reason_list.do serves them. */
    static final Map<String, String> REASONS = new LinkedHashMap<>();
    /** The pages by path: title and text. */
    static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        REASONS.put("1", "色情低俗");
        REASONS.put("2", "辱骂攻击");
        REASONS.put("3", "广告骚扰");
        REASONS.put("4", "政治敏感");
        PAGES.put("/protocol/user_server.do", new String[]{"用户服务协议", "使用本应用即表示你同意本协议。"});
        PAGES.put("/protocol/pay_protocol.do", new String[]{"充值协议", "钻石一经充值不予退还。"});
        PAGES.put("/banner/gong_gao.do", new String[]{"公告", "新赛季已经开始。"});
    }

    private SettingsEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/log/feedback/create.do", (r, srv) -> {
            long uid = r.longParam("userid");
            String text = r.param("context");
            if (uid <= 0 || text == null || text.trim().isEmpty()) {
                return StubServer.fail("请输入你的问题");
            }
            add(srv.user(uid), "feedback", StubServer.map("context", text));
            return StubServer.map("code", 100, "msg", "感谢你的反馈", "data", null);
        });
        s.route("/user/report/reason_list.do", (r, srv) -> StubServer.ok(REASONS));
        s.route("/user/report/submit.do", (r, srv) -> {
            long uid = r.longParam("userid");
            long reported = r.longParam("reportedid");
            String content = r.param("content");
            if (uid <= 0 || reported <= 0 || !srv.users.containsKey(reported) || content == null) {
                return StubServer.fail("举报的用户不存在");
            }
            add(srv.user(reported), "reports", StubServer.map("userid", uid, "roomnumber", r.param("roomnumber"),
                    "reasoncode", r.longParam("reasoncode"), "content", content));
            return StubServer.ok(null);
        });
        for (String path : PAGES.keySet()) {
            s.route(path, (r, srv) -> {
                String[] page = PAGES.get(r.path);
                return ("<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h3>"
                        + page[0] + "</h3><p>" + page[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            });
        }
    }

    private static void add(JsonObject user, String list, Map<String, Object> entry) {
        synchronized (user) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, Object> e : entry.entrySet()) {
                o.addProperty(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            user.getAsJsonArray(list).add(o);
        }
    }
}
