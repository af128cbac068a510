package com.midator.stub.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The lead-sing clips, their votes, and the share card of a clip. */
public final class SongEndpoints {
    /** Clips by id, under the names of the app's beans: id, userid, title, author, lyric, songpath, songsec. */
    public static final Map<Long, JsonObject> SONGS = new ConcurrentHashMap<>();
    /** The user ids that voted for each clip, by clip id. */
    public static final Map<Long, Set<Long>> VOTES = new ConcurrentHashMap<>();

    private SongEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/act/song/vote.do", (r, srv) -> {
            long id = r.longParam("songid");
            if (!SONGS.containsKey(id)) {
                return StubServer.fail("这首歌不存在");
            }
            if (!voters(id).add(r.longParam("userid"))) {
                return StubServer.fail("你已经投过票了");
            }
            return StubServer.map("code", 100, "msg", "投票成功", "data", null);
        });
        s.route("/act/share_card/get_card.do", (r, srv) -> {
            long id = r.longParam("song_id");
            return SONGS.containsKey(id) ? StubServer.ok(StubServer.map("imgpath",
                    r.scheme + "://" + r.host + "/files/card_" + id + ".png")) : StubServer.fail("这首歌不存在");
        });
        s.route("/act/share_card/share_notify.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            u.addProperty("sharenum", u.has("sharenum") ? u.get("sharenum").getAsInt() + 1 : 1);
            return StubServer.ok(null);
        });
    }

    static Set<Long> voters(long id) {
        return VOTES.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }
}
