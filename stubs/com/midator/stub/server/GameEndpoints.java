/*
 * Runs quick match and a whole game round in process, timed by posts to the main looper. matchroom
 * queues the user and reschedules fill, which builds a Room with generated players and an IM
 * group. watch then polls that group's inbox every TICK_MS, feeding command and stepping round
 * until the room is removed. All progress lives in the Room fields and the static maps, which both
 * request threads and looper tasks touch.
 */
package com.midator.stub.server;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static com.midator.stub.server.StubServer.text;
import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

/**
 * Quick match and the game round (part of the server stand-in). Users wait in a queue per song class; when
 * no one else joins for FILL_MS (main-looper time), a room of ROOM_SIZE is formed, stand-in players (IM members driven from here,
 * ready a moment after the match) filling the places. The server reads what the players send to the room's group through the
 * inbox of the room's first stand-in, and pushes (ext "102") what follows from it.
 */
public final class GameEndpoints {
    static final int ROOM_SIZE = 3;
    static final long FILL_MS = 1500;
    static final long TICK_MS = 50;
    static final long READY_MS = 10_000;
    /** The stand-in players press ready this long after the match, once the ready screen is there. */
    static final long STAND_IN_READY_MS = 1_000;
    static final long STEP_MS = 5_000;
    /** How long a singer has before the song ends without RecordEnd. */
    static final long SING_MS = 25_000;
    /** A stand-in robs every second song that nobody robbed within this time, and sings it this long. */
    static final long STAND_IN_MS = 1_500;
    public static final Map<Integer, String> classes = new ConcurrentHashMap<>();
    public static final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** The scores of each finished room (the 1001 data), by room number. */
    public static final Map<String, List<Map<String, Object>>> results = new ConcurrentHashMap<>();
    private static final Map<Integer, Set<Long>> queues = new ConcurrentHashMap<>();
    /** The stand-in keeps time on the app's main looper (under Robolectric: its clock). */
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger numbers = new AtomicInteger(810000);
    static final AtomicInteger standIns = new AtomicInteger(800000);

    public static final class Room {
        public final String number;
        final int classic;
        final String base;
        public final List<Map<String, Object>> players = new ArrayList<>();
        public final Set<Long> standIns = new LinkedHashSet<>();
        public final Set<Long> ready = ConcurrentHashMap.newKeySet();
        String watcher;
        int seen;
        long ends;
        boolean entered;
        int songs;
        int song = -1;
        boolean robbing;
        long singer;
        long next;
        public final Map<Long, Integer> robs = new ConcurrentHashMap<>();
        public final Map<Integer, String> uploads = new ConcurrentHashMap<>();
        final Map<Long, Integer> sung = new ConcurrentHashMap<>();

        Room(String number, int classic, String base) {
            this.number = number;
            this.classic = classic;
            this.base = base;
        }
    }

    private GameEndpoints() {
    }

    static void register(StubServer s) {
        classes.put(1, "流行");
        classes.put(2, "经典");
        classes.put(3, "民谣");
        s.route("/dict/song_class/list.do", (r, srv) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            classes.forEach((id, name) -> list.add(map("id", id, "typename", name)));
            return ok(list);
        });
        s.route("/room/matchroom.do", (r, srv) -> {
            int classic = (int) r.longParam("classicid");
            if (!classes.containsKey(classic)) {
                // no such class: 404
                return null;
            }
            synchronized (queues) {
                queues.computeIfAbsent(classic, k -> new LinkedHashSet<>()).add(r.longParam("userid"));
                Integer key = classic;
                MAIN.removeCallbacksAndMessages(key);
                MAIN.postDelayed(() -> fill(srv, classic, r.scheme + "://" + r.host), key, FILL_MS);
            }
            return ok(null);
        });
        s.route("/room/exitmatch.do", (r, srv) -> {
            if (!classes.containsKey((int) r.longParam("classicid"))) {
                return null;
            }
            synchronized (queues) {
                Set<Long> q = queues.get((int) r.longParam("classicid"));
                return q != null && q.remove(r.longParam("userid")) ? ok(null) : StubServer.fail("不在匹配中");
            }
        });
        s.route("/room/exitroom.do", (r, srv) -> {
            Room room = rooms.get(String.valueOf(r.param("roomnumber")));
            if (room == null) {
                return StubServer.fail("房间不存在");
            }
            ImServer.get().quit(room.number, imId(r.longParam("userid")));
            return ok(null);
        });
        s.route("/room/uploadsong.do", (r, srv) -> {
            Room room = rooms.get(String.valueOf(r.param("roomNumber")));
            if (room == null || r.param("file") == null) {
                return StubServer.fail("房间不存在");
            }
            room.uploads.put((int) r.longParam("songindex"), r.param("file"));
            return ok(null);
        });
        s.route("/share/get_card.do", (r, srv) -> {
            long uid = r.longParam("userid");
            List<Map<String, Object>> scores = results.getOrDefault(String.valueOf(r.param("roomnumber")), new ArrayList<>());
            for (Map<String, Object> score : scores) {
                if (score.get("userid").equals(String.valueOf(uid))) {
                    JsonObject u = srv.user(uid);
                    return ok(map("nickname", text(u, "nickname", ""), "headimg", text(u, "headimg", ""),
                            "song_card", map("title", "第" + ((int) score.get("song") + 1) + "首", "lyric", ""),
                            "rankinfo", map("graptime", String.valueOf(score.get("graptime")),
                                    "grapbability", score.get("grapbability"), "score", score.get("score"))));
                }
            }
            return StubServer.fail("没有战绩");
        });
    }

    static String imId(long uid) {
        return String.valueOf(112233 + uid);
    }

    /** Forms a room of the users waiting for classic (up to ROOM_SIZE), stand-ins filling it. */
    private static void fill(StubServer srv, int classic, String base) {
        Room room = new Room(String.valueOf(numbers.incrementAndGet()), classic, base);
        List<Long> users = new ArrayList<>();
        synchronized (queues) {
            Set<Long> q = queues.getOrDefault(classic, new LinkedHashSet<>());
            for (Long u : new ArrayList<>(q)) {
                if (users.size() < ROOM_SIZE) {
                    users.add(u);
                    q.remove(u);
                }
            }
        }
        if (users.isEmpty()) {
            return;
        }
        while (users.size() < ROOM_SIZE) {
            long id = standIns.incrementAndGet();
            JsonObject u = srv.user(id);
            u.addProperty("nickname", "歌手" + id);
            room.standIns.add(id);
            users.add(id);
        }
        room.watcher = imId(room.standIns.iterator().next());
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public", room.number);
        param.setGroupId(room.number);
        ImServer.get().createGroup(room.watcher, param);
        for (long id : users) {
            ImServer.get().join(room.number, imId(id));
            JsonObject u = srv.user(id);
            room.players.add(map("userid", id, "usersex", text(u, "sex", "0"), "image", text(u, "headimg", ""),
                    "nickname", text(u, "nickname", ""), "isready", 0));
        }
        rooms.put(room.number, room);
        room.ends = SystemClock.uptimeMillis() + READY_MS;
        push(srv, room.number, 100, room.players);
        for (long id : room.standIns) {
            MAIN.postDelayed(() -> {
                room.ready.add(id);
                ImServer.get().sendCustom(imId(id), TIMConversationType.Group, room.number, "101",
                        json(map("code", 205, "msg", "准备", "data", map("userid", id, "roomnumber", room.number))));
            }, STAND_IN_READY_MS);
        }
        watch(srv, room);
    }

    static String json(Object o) {
        return new com.google.gson.Gson().toJson(o);
    }

    /** Reads what reached the room's group since the last look, and answers it. */
    static void watch(StubServer srv, Room room) {
        List<TIMMessage> inbox = ImServer.get().received(room.watcher);
        for (; room.seen < inbox.size(); room.seen++) {
            TIMElem e = inbox.get(room.seen).getElement(0);
            if (e instanceof TIMCustomElem && "101".equals(new String(((TIMCustomElem) e).getExt(), StandardCharsets.UTF_8))) {
                JsonObject m = new JsonParser().parse(new String(((TIMCustomElem) e).getData(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
                command(srv, room, m.get("code").getAsInt(), m);
            }
        }
        if (!room.entered && room.ready.size() == room.players.size()) {
            room.entered = true;
            List<Map<String, Object>> songs = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                String name = "room" + room.number + "-" + i + ".wav";
                srv.files.put(name, wav(i));
                songs.add(map("songurl", room.base + "/files/" + name));
            }
            push(srv, room.number, 301, songs);
            room.songs = songs.size();
            room.next = SystemClock.uptimeMillis() + STEP_MS;
        } else if (room.entered && SystemClock.uptimeMillis() >= room.next) {
            if (!round(srv, room)) {
                rooms.remove(room.number);
                return;
            }
        } else if (!room.entered && SystemClock.uptimeMillis() >= room.ends) {
            push(srv, room.number, 25, null);
            rooms.remove(room.number);
            return;
        }
        MAIN.postDelayed(() -> watch(srv, room), TICK_MS);
    }

    /**
     * The next step of the round: each song is played (321) and robbing opens (401); with no rob the song
     * ends (901), a singer's time runs out as RecordEnd would end it (110), and the next song follows (168).
     * After the last, 1001 scores the players from their robs. Answers false when the room is over.
     */
    private static boolean round(StubServer srv, Room room) {
        room.next = SystemClock.uptimeMillis() + STEP_MS;
        if (room.robbing) {
            room.robbing = false;
            push(srv, room.number, 901, null);
            nextSong(srv, room);
        } else if (room.singer != 0) {
            sung(srv, room);
        } else if (++room.song < room.songs) {
            push(srv, room.number, 321, map("songindex", room.song));
            push(srv, room.number, 401, null);
            room.robbing = true;
            int song = room.song;
            if (song % 2 == 1 && !room.standIns.isEmpty()) {
                long id = new ArrayList<>(room.standIns).get(room.standIns.size() - 1);
                MAIN.postDelayed(() -> standIn(srv, room, id, song, 501), STAND_IN_MS);
            }
        } else {
            List<Map<String, Object>> scores = new ArrayList<>();
            for (Map<String, Object> p : room.players) {
                int robs = room.robs.getOrDefault((Long) p.get("userid"), 0);
                scores.add(map("userid", String.valueOf(p.get("userid")), "msg", "抢唱成功" + robs + "次", "graptime", robs,
                        "grapbability", String.format(java.util.Locale.ROOT, "%.2f", robs / (double) room.songs), "score", robs >= 2 ? "S" : robs == 1 ? "A" : "B",
                        "song", room.sung.getOrDefault((Long) p.get("userid"), 0)));
            }
            scores.sort((a, b) -> (Integer) b.get("graptime") - (Integer) a.get("graptime"));
            results.put(room.number, scores);
            push(srv, room.number, 1001, scores);
            return false;
        }
        return true;
    }

    /** Pushes code (ext "102") with its data to room's group. */
    static void push(StubServer srv, String room, int code, Object data) {
        srv.push(TIMConversationType.Group, room, json(map("code", code, "msg", "", "roomnumber", room, "data", data)));
    }

    private static void nextSong(StubServer srv, Room room) {
        if (room.song + 1 < room.songs) {
            push(srv, room.number, 168, map("songindex", room.song + 1));
        }
    }

    /** The singer's song is over: the result (110), then the next song (168). */
    private static void sung(StubServer srv, Room room) {
        push(srv, room.number, 110, text(srv.user(room.singer), "nickname", "") + "演唱完毕");
        room.singer = 0;
        room.next = SystemClock.uptimeMillis() + STEP_MS;
        nextSong(srv, room);
    }

    /** A stand-in player robs (501) or ends its song (605) as a member would, unless the song has moved on. */
    private static void standIn(StubServer srv, Room room, long id, int song, int code) {
        if (room.song != song || (code == 501 ? !room.robbing : room.singer != id)) {
            return;
        }
        Map<String, Object> data = map("roomnumber", room.number, "userid", code == 501 ? imId(id) : String.valueOf(id),
                "songindex", song, "code", code);
        String m = json(map("code", code, "msg", "", "data", data));
        ImServer.get().sendCustom(imId(id), TIMConversationType.Group, room.number, "101", m);
        command(srv, room, code, new JsonParser().parse(m).getAsJsonObject());
        if (code == 501) {
            MAIN.postDelayed(() -> standIn(srv, room, id, song, 605), STAND_IN_MS);
        }
    }

    private static void command(StubServer srv, Room room, int code, JsonObject m) {
        if (code == 501 && room.robbing) {
            room.robbing = false;
            room.singer = m.getAsJsonObject("data").get("userid").getAsLong() - 112233;
            room.robs.merge(room.singer, 1, Integer::sum);
            room.sung.put(room.singer, room.song);
            room.next = SystemClock.uptimeMillis() + SING_MS;
            push(srv, room.number, 601, java.util.Collections.singletonList(map("userid", room.singer)));
        } else if (code == 605 && room.singer == m.getAsJsonObject("data").get("userid").getAsLong()) {
            sung(srv, room);
        } else if (code == 205 || code == 201) {
            long uid = m.getAsJsonObject("data").get("userid").getAsLong();
            if (code == 205) {
                room.ready.add(uid);
            } else {
                room.ready.remove(uid);
            }
        }
    }

    /** A short mono 8 kHz 16-bit WAV: a tone whose pitch tells the songs apart. */
    static byte[] wav(int song) {
        int samples = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * (440 + 110 * song) * i / 8000)));
        }
        return b.array();
    }
}
