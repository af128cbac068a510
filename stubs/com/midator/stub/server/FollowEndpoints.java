/*
 * Keeps follows as a "follows" id array on each user; setFollow and follows lock the class, and
 * relation reads both directions to give 0 to 3.
 */
package com.midator.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.fail;

/** Follows, kept in srv.user(id) as "follows": the ids this user follows. */
final class FollowEndpoints {

    private FollowEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/user/follow.do", (r, srv) -> {
            long me = r.longParam("userid");
            long other = r.longParam("followedid");
            if (me <= 0 || other <= 0 || me == other) {
                return fail("用户id有误");
            }
            if (!setFollow(srv, me, other, true)) {
                return fail("已关注该用户");
            }
            return map("code", 100, "msg", "关注成功", "data", map("relactiontype", relation(srv, me, other)));
        });
        s.route("/user/cancel_follow.do", (r, srv) -> setFollow(srv, r.longParam("userid"), r.longParam("followedid"), false)
                ? map("code", 100, "msg", "取消关注成功") : fail("未关注该用户"));
    }

    /** Adds or drops the follow me -> other; false when nothing changed. */
    static synchronized boolean setFollow(StubServer srv, long me, long other, boolean on) {
        JsonArray follows = srv.user(me).has("follows") ? srv.user(me).getAsJsonArray("follows") : new JsonArray();
        srv.user(me).add("follows", follows);
        JsonPrimitive id = new JsonPrimitive(other);
        if (on == follows.contains(id)) {
            return false;
        }
        if (on) {
            follows.add(id);
        } else {
            follows.remove(id);
        }
        return true;
    }

    static synchronized boolean follows(StubServer srv, long me, long other) {
        JsonElement f = srv.user(me).get("follows");
        return f != null && f.getAsJsonArray().contains(new JsonPrimitive(other));
    }

    /** 0 none, 1 me following other, 2 mutual, 3 self. */
    static int relation(StubServer srv, long me, long other) {
        if (me == other) {
            return 3;
        }
        return follows(srv, me, other) ? (follows(srv, other, me) ? 2 : 1) : 0;
    }
}
