package com.midator.stub.server;

import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static com.midator.stub.server.GameEndpoints.MAIN;
import static com.midator.stub.server.GameEndpoints.TICK_MS;
import static com.midator.stub.server.GameEndpoints.imId;
import static com.midator.stub.server.GameEndpoints.json;
import static com.midator.stub.server.GameEndpoints.push;
import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.text;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

/**
 * Own rooms (part of the server stand-in). A room number is handed out; once the owner's app has made the
 * room's IM group, a server account (the robot) joins it and reads the group from its inbox every TICK_MS:
 * joins and quits (774/775), ready (771/772, then 776), start (773: the round of GameEndpoints) and PK
 * (778: 779 and stand-in rivals, or 780).
 */
public final class UnionRoomEndpoints {
    static final long OPEN_MS = 10_000;
    private static final AtomicInteger numbers = new AtomicInteger(100000);
    private static final AtomicInteger robots = new AtomicInteger(700000);
    public static final Map<String, Own> owns = new ConcurrentHashMap<>();
    /** The users each user shared an own room with. */
    private static final Map<Long, Set<Long>> recent = new ConcurrentHashMap<>();

    public static final class Own {
        final String number;
        final long owner;
        final String base;
        final long ends = SystemClock.uptimeMillis() + OPEN_MS;
        String robot;
        int seen;
        List<Long> members = new ArrayList<>();
        final Set<Long> ready = new LinkedHashSet<>();
        boolean startable;
        boolean queued;

        Own(String number, long owner, String base) {
            this.number = number;
            this.owner = owner;
            this.base = base;
        }
    }

    private UnionRoomEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/unionroom/openroom.do", (r, srv) -> r.longParam("userid") <= 0 ? fail("用户id有误")
                : ok(open(srv, r.longParam("userid"), r.scheme + "://" + r.host)));
        s.route("/unionroom/invitefriend.do", (r, srv) -> {
            JsonObject u = srv.user(r.longParam("userid"));
            List<Long> ids = new ArrayList<>();
            if (u.has("follows")) {
                for (JsonElement e : u.getAsJsonArray("follows")) {
                    ids.add(e.getAsLong());
                }
            }
            return friends(srv, ids);
        });
        s.route("/unionroom/newlyinvite.do", (r, srv) -> friends(srv,
                recent.getOrDefault(r.longParam("userid"), Collections.emptySet())));
        s.route("/unionroom/searchuser.do", (r, srv) -> {
            String q = r.param("searchuser");
            long me = r.longParam("userid");
            return friends(srv, srv.users.keySet().stream().filter(id -> id != me && q != null
                    && (text(srv.user(id), "nickname", "").contains(q) || String.valueOf(id).equals(q)))
                    .collect(Collectors.toList()));
        });
        s.route("/unionroom/exitroom.do", (r, srv) -> {
            Own own = owns.get(String.valueOf(r.param("roomnumber")));
            if (own == null || !own.queued || GameEndpoints.rooms.containsKey(own.number)) {
                return fail("房间不在PK队列中");
            }
            MAIN.removeCallbacksAndMessages(own);
            own.queued = false;
            MAIN.post(() -> look(srv, own));
            return ok(null);
        });
    }

    /** Opens a room for owner (its app then makes the IM group) and answers its number. */
    public static String open(StubServer srv, long owner, String base) {
        Own own = new Own(String.valueOf(numbers.incrementAndGet()), owner, base);
        owns.put(own.number, own);
        MAIN.post(() -> look(srv, own));
        return own.number;
    }

    private static Map<String, Object> friends(StubServer srv, java.util.Collection<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) {
            boolean playing = owns.values().stream().anyMatch(o -> o.members.contains(id))
                    || GameEndpoints.rooms.values().stream().anyMatch(g -> g.players.stream().anyMatch(p -> p.get("userid").equals(id)));
            boolean online = !ImServer.get().profiles(Collections.singletonList(imId(id))).isEmpty();
            JsonObject u = srv.user(id);
            list.add(map("userid", id, "nickname", text(u, "nickname", ""), "image", text(u, "headimg", ""),
                    "status", playing ? 3 : online ? 2 : 1, "statustitle", playing ? "游戏中" : online ? "在线" : "离线", "isInvite", 0));
        }
        return ok(list);
    }

    private static Map<String, Object> player(StubServer srv, long id) {
        JsonObject u = srv.user(id);
        return map("userid", id, "usersex", text(u, "sex", "0"), "image", text(u, "headimg", ""),
                "nickname", text(u, "nickname", ""), "isready", 0);
    }

    /** One look at the room's group: who is in it, and what reached the robot since the last look. */
    private static void look(StubServer srv, Own own) {
        List<TIMGroupMemberInfo> in;
        try {
            in = ImServer.get().members(own.number);
        } catch (ImServer.Failure gone) {
            if (own.robot != null || SystemClock.uptimeMillis() > own.ends) {
                owns.remove(own.number);
            } else {
                MAIN.postDelayed(() -> look(srv, own), TICK_MS);
            }
            return;
        }
        if (own.robot == null) {
            own.robot = imId(robots.incrementAndGet());
            ImServer.get().join(own.number, own.robot);
        }
        List<Long> ids = in.stream().filter(m -> !m.getUser().equals(own.robot))
                .map(m -> Long.parseLong(m.getUser()) - 112233).collect(Collectors.toList());
        if (!ids.equals(own.members)) {
            for (long gone : own.members) {
                if (!ids.contains(gone)) {
                    own.ready.remove(gone);
                    push(srv, own.number, 775, map("roomnumber", own.number, "userid", gone));
                }
            }
            boolean joined = !own.members.containsAll(ids);
            own.members = ids;
            if (joined) {
                List<Map<String, Object>> heads = new ArrayList<>();
                for (long id : ids) {
                    recent.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).addAll(ids);
                    recent.get(id).remove(id);
                    heads.add(map("userid", id, "image", text(srv.user(id), "headimg", ""),
                            "usersex", Integer.parseInt(text(srv.user(id), "sex", "0")), "groupOwnID", own.owner));
                }
                push(srv, own.number, 774, heads);
            }
        }
        List<TIMMessage> inbox = ImServer.get().received(own.robot);
        while (own.seen < inbox.size()) {
            TIMElem e = inbox.get(own.seen++).getElement(0);
            if (!(e instanceof TIMCustomElem) || !"101".equals(new String(((TIMCustomElem) e).getExt(), StandardCharsets.UTF_8))) {
                continue;
            }
            JsonObject m = new JsonParser().parse(new String(((TIMCustomElem) e).getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            int code = m.has("code") ? m.get("code").getAsInt() : -1;
            if (code == 771 || code == 772) {
                long uid = m.getAsJsonObject("data").get("userid").getAsLong() - 112233;
                if (code == 771) {
                    own.ready.add(uid);
                } else {
                    own.ready.remove(uid);
                }
            } else if (code == 773 && own.startable) {
                play(srv, own, Collections.emptyList());
                return;
            } else if (code == 778 && !own.queued && ids.size() >= 2 && ids.size() <= 4) {
                own.queued = true;
                push(srv, own.number, 779, null);
                MAIN.postDelayed(() -> rivals(srv, own), own, GameEndpoints.FILL_MS);
                return;
            } else if (code == 778) {
                push(srv, own.number, 780, null);
            }
        }
        boolean all = ids.size() > 1 && own.ready.containsAll(ids.stream().filter(id -> id != own.owner).collect(Collectors.toList()));
        if (all && !own.startable) {
            push(srv, own.number, 776, null);
        }
        own.startable = all;
        MAIN.postDelayed(() -> look(srv, own), TICK_MS);
    }

    /** The PK queue found no one: stand-in rivals, as many as the room's members, join the group. */
    private static void rivals(StubServer srv, Own own) {
        List<Long> side = new ArrayList<>();
        for (int i = 0; i < own.members.size(); i++) {
            long id = GameEndpoints.standIns.incrementAndGet();
            srv.user(id).addProperty("nickname", "歌手" + id);
            ImServer.get().join(own.number, imId(id));
            side.add(id);
        }
        play(srv, own, side);
    }

    /** Hands the room to GameEndpoints: all ready at once (773), or the rivals' ready check (PK). */
    private static void play(StubServer srv, Own own, List<Long> rivals) {
        GameEndpoints.Room room = new GameEndpoints.Room(own.number, 0, own.base);
        List<Map<String, Object>> side = new ArrayList<>();
        for (long id : own.members) {
            room.players.add(player(srv, id));
        }
        for (long id : rivals) {
            side.add(player(srv, id));
            room.standIns.add(id);
        }
        room.players.addAll(side);
        room.watcher = own.robot;
        room.seen = own.seen;
        room.ends = SystemClock.uptimeMillis() + GameEndpoints.READY_MS;
        if (rivals.isEmpty()) {
            room.ready.addAll(own.members);
        }
        GameEndpoints.rooms.put(own.number, room);
        if (!rivals.isEmpty()) {
            push(srv, own.number, 100, side);
        }
        for (long id : rivals) {
            room.ready.add(id);
            ImServer.get().sendCustom(imId(id), TIMConversationType.Group, own.number, "101",
                    json(map("code", 205, "msg", "准备", "data", map("userid", id, "roomnumber", own.number))));
        }
        GameEndpoints.watch(srv, room);
    }
}
