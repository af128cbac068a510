package com.midator.stub.server;

import static com.midator.stub.server.StubServer.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The rankings: real-time (users by their "score"), active (users by their "activescore") and lead-sing (approved
 * clips of {@link SongEndpoints} by votes); a list holds the first {@link #TOP}, the caller's own entry has its true
 * rank. Also a clip's share card and the report of a share (kept as the user's "sharenum").
 */
final class RankingEndpoints {
    static final int TOP = 100;

    private RankingEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/rank_list/real_time_rank.do", (r, srv) -> users(srv, r.longParam("userid"), "score"));
        s.route("/rank_list/active_rank.do", (r, srv) -> users(srv, r.longParam("userid"), "activescore"));
        s.route("/rank_list/song_rank.do", (r, srv) -> songs(srv, r.longParam("userid")));
        s.route("/act/share_card/get_card.do", (r, srv) -> {
            long id = r.longParam("song_id");
            return SongEndpoints.songs.containsKey(id) ? StubServer.ok(StubServer.map("imgpath",
                    r.scheme + "://" + r.host + "/files/card_" + id + ".png")) : StubServer.fail("没有这首领唱");
        });
        s.route("/act/share_card/share_notify.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            u.addProperty("sharenum", u.has("sharenum") ? u.get("sharenum").getAsInt() + 1 : 1);
            return StubServer.ok(null);
        });
    }

    private static Object users(StubServer srv, long uid, String field) {
        if (uid <= 0) {
            return StubServer.fail("userid is required");
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject u : srv.users.values()) {
            if (u.has(field)) {
                ranked.add(u);
            }
        }
        ranked.sort(Comparator.comparingLong((JsonObject u) -> -u.get(field).getAsLong())
                .thenComparingLong(u -> u.get("userid").getAsLong()));
        List<Object> list = new ArrayList<>();
        Object mine = null;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject u = ranked.get(i);
            Map<String, Object> e = StubServer.map("userid", u.get("userid").getAsLong(), "headimg", text(u, "headimg"),
                    "nickname", text(u, "nickname"), "score", u.get(field).getAsInt(), "rank", i + 1);
            if (i < TOP) {
                list.add(e);
            }
            if (u.get("userid").getAsLong() == uid) {
                mine = e;
            }
        }
        if (mine == null) {
            JsonObject me = srv.user(uid);
            mine = StubServer.map("userid", uid, "headimg", text(me, "headimg"), "nickname", text(me, "nickname"),
                    "score", 0, "rank", ranked.size() + 1);
        }
        return StubServer.ok(StubServer.map("songlist", list, "mysong", mine));
    }

    private static Object songs(StubServer srv, long uid) {
        List<SongEndpoints.Song> ranked = SongEndpoints.ranked();
        List<Object> list = new ArrayList<>();
        Object best = null;
        for (int i = 0; i < ranked.size(); i++) {
            SongEndpoints.Song x = ranked.get(i);
            if (i < TOP) {
                list.add(SongEndpoints.view(srv, x, uid));
            }
            if (best == null && x.userid == uid) {
                best = StubServer.map("votecnt", x.voters.size(), "rank", i + 1, "songpath", x.songpath,
                        "songsec", x.songsec);
            }
        }
        return StubServer.ok(StubServer.map("ranklist", list, "mybest", best));
    }
}
