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

/** Song votes (user field "votes": the song ids a user voted for); follows are in FollowEndpoints. */
final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register(StubServer s) {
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
