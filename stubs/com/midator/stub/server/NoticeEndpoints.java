package com.midator.stub.server;

import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows (user field "follows": the ids a user follows), mutual follows as friends, and song votes (user field
 * "votes": the song ids a user voted for).
 */
final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/user/follow.do", (r, srv) -> {
            synchronized (srv) {
                long me = r.longParam("userid");
                long other = r.longParam("followedid");
                JsonArray mine = ids(srv, me, "follows");
                if (me <= 0 || other <= 0 || me == other) {
                    return fail("关注失败");
                }
                if (mine.contains(new JsonPrimitive(other))) {
                    return fail("已关注");
                }
                mine.add(other);
                return ok(map("relactiontype", ids(srv, other, "follows").contains(new JsonPrimitive(me)) ? 2 : 1));
            }
        });
        s.route("/user/cancel_follow.do", (r, srv) -> {
            synchronized (srv) {
                boolean removed = ids(srv, r.longParam("userid"), "follows")
                        .remove(new JsonPrimitive(r.longParam("followedid")));
                return removed ? ok(null) : fail("未关注该用户");
            }
        });
        s.route("/user/friend_list.do", (r, srv) -> {
            synchronized (srv) {
                long me = r.longParam("userid");
                List<Object> friends = new ArrayList<>();
                for (JsonElement id : ids(srv, me, "follows")) {
                    if (ids(srv, id.getAsLong(), "follows").contains(new JsonPrimitive(me))) {
                        JsonObject u = srv.user(id.getAsLong());
                        friends.add(map("userid", id, "nickname", u.get("nickname"), "headimg", u.get("headimg")));
                    }
                }
                return ok(friends);
            }
        });
        s.route("/act/song/vote.do", (r, srv) -> {
            synchronized (srv) {
                JsonPrimitive song = new JsonPrimitive(r.longParam("songid"));
                JsonArray votes = ids(srv, r.longParam("userid"), "votes");
                if (song.getAsLong() <= 0 || votes.contains(song)) {
                    return fail("已经投过票了");
                }
                votes.add(song);
                int count = 0;
                for (JsonObject u : srv.users.values()) {
                    count += u.has("votes") && u.getAsJsonArray("votes").contains(song) ? 1 : 0;
                }
                return ok(map("votecnt", count));
            }
        });
    }

    private static JsonArray ids(StubServer srv, long uid, String field) {
        JsonObject u = srv.user(uid);
        if (!u.has(field)) {
            u.add(field, new JsonArray());
        }
        return u.getAsJsonArray(field);
    }
}
