/*
 * Answers the contact lists and the user search by scanning every stored user: a list keeps those
 * whose two follow directions match the asked pair, and search matches a nickname substring or the
 * exact id.
 */
package com.midator.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.midator.stub.server.StubServer.text;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

/** Contacts (follows, fans, mutual) and the user search, computed from the stored follows. */
final class ContactEndpoints {

    private ContactEndpoints() {
    }

    static void register(StubServer s) {
        // follow_list: I follow them only; followed_list: they follow me only; friend_list: both ways
        s.route("/user/follow_list.do", (r, srv) -> ok(contacts(srv, r.longParam("userid"), true, false)));
        s.route("/user/followed_list.do", (r, srv) -> ok(contacts(srv, r.longParam("userid"), false, true)));
        s.route("/user/friend_list.do", (r, srv) -> ok(contacts(srv, r.longParam("userid"), true, true)));
        s.route("/user/search.do", (r, srv) -> {
            long me = r.longParam("userid");
            String key = String.valueOf(r.param("searchuser")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject u : new ArrayList<>(srv.users.values())) {
                long id = u.get("userid").getAsLong();
                // a user's code is its id, as its profile (ProfileEndpoints) shows it
                String code = String.valueOf(id);
                if (id != me && !key.isEmpty() && (text(u, "nickname").contains(key) || code.equals(key))) {
                    int relation = FollowEndpoints.relation(srv, me, id);
                    found.add(map("userid", id, "nickname", text(u, "nickname"), "usercode", code,
                            "headimg", text(u, "headimg"), "followmsg", relation));
                }
            }
            return ok(found);
        });
    }

    private static List<Map<String, Object>> contacts(StubServer srv, long me, boolean mine, boolean theirs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject u : new ArrayList<>(srv.users.values())) {
            long id = u.get("userid").getAsLong();
            if (id != me && FollowEndpoints.follows(srv, me, id) == mine && FollowEndpoints.follows(srv, id, me) == theirs) {
                list.add(map("userid", id, "nickname", text(u, "nickname"), "headimg", text(u, "headimg")));
            }
        }
        return list;
    }
}
