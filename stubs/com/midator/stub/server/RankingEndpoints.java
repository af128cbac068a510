package com.midator.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The rankings: real-time (users by their "score"), active (users by their "activescore") and lead-sing (clips
 * of {@link SongEndpoints} by votes). A list holds the first {@link #TOP}; the caller's own entry has its true rank.
 */
final class RankingEndpoints {
    static final int TOP = 100;

    private RankingEndpoints() {
    }

    static void register(StubServer s) {
        SongEndpoints.register(s);
        s.route("/rank_list/real_time_rank.do", (r, srv) -> users(srv, r.longParam("userid"), "score"));
        s.route("/rank_list/active_rank.do", (r, srv) -> users(srv, r.longParam("userid"), "activescore"));
        s.route("/rank_list/song_rank.do", (r, srv) -> songs(srv, r.longParam("userid")));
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
        List<JsonObject> clips = new ArrayList<>(SongEndpoints.SONGS.values());
        clips.sort(Comparator.comparingInt((JsonObject c) -> -votes(c)).thenComparingLong(c -> c.get("id").getAsLong()));
        List<Object> list = new ArrayList<>();
        Object best = null;
        for (int i = 0; i < clips.size(); i++) {
            JsonObject c = clips.get(i);
            long id = c.get("id").getAsLong();
            JsonObject singer = srv.user(c.get("userid").getAsLong());
            if (i < TOP) {
                list.add(StubServer.map("id", id, "rank", i + 1, "nickname", text(singer, "nickname"),
                        "headimg", text(singer, "headimg"), "title", text(c, "title"), "author", text(c, "author"),
                        "lyric", text(c, "lyric"), "songpath", text(c, "songpath"), "songsec", c.get("songsec"),
                        "votecnt", votes(c), "isvoted", SongEndpoints.voters(id).contains(uid)));
            }
            if (best == null && c.get("userid").getAsLong() == uid) {
                best = StubServer.map("votecnt", votes(c), "rank", i + 1, "songpath", text(c, "songpath"),
                        "songsec", c.get("songsec"));
            }
        }
        return StubServer.ok(StubServer.map("ranklist", list, "mybest", best));
    }

    private static int votes(JsonObject clip) {
        return SongEndpoints.voters(clip.get("id").getAsLong()).size();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
