package com.midator.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import static com.midator.stub.server.StubServer.fail;
import static com.midator.stub.server.StubServer.map;

/**
 * Song cards, the clips users record for them, votes and the clips' review (part of the server stand-in).
 * Only approved clips are shown to others and take votes; a clip leads its card while no approved clip of the
 * card is ahead of it (more votes, or as many and older). Ranks count the approved clips ahead.
 */
public final class SongEndpoints {
    public static final class Card {
        public long id;
        public long userid;
        public String title;
        public String author;
        /** "line1##line2". */
        public String lyric;
    }

    public static final class Song {
        public long id;
        public long cardid;
        public long userid;
        public String songpath;
        public int songsec;
        /** 0 in review, 1 approved, 2 refused. */
        public int status;
        public final Set<Long> voters = ConcurrentHashMap.newKeySet();
    }

    public static final Map<Long, Card> cards = new ConcurrentHashMap<>();
    public static final Map<Long, Song> songs = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    private SongEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/act/song_card/create.do", (r, srv) -> {
            String title = r.param("title");
            String author = r.param("author");
            String[] lyric = String.valueOf(r.param("lyric")).split("##");
            if (blank(title) || blank(author) || lyric.length != 2 || blank(lyric[0]) || blank(lyric[1])) {
                return fail("题卡数据不完整");
            }
            if (cards.values().stream().anyMatch(c -> c.title.equals(title) && c.author.equals(author))) {
                return fail("题卡已存在");
            }
            return ok("题卡提交成功", map("id", addCard(r.longParam("userid"), title, author, r.param("lyric")).id));
        });
        s.route("/dict/song_card/hotword.do", (r, srv) -> ok("", cards.values().stream()
                .sorted(Comparator.comparingLong((Card c) -> -songs.values().stream().filter(x -> x.cardid == c.id).count())
                        .thenComparingLong(c -> c.id))
                .map(c -> c.title).distinct().limit(10).collect(Collectors.toList())));
        s.route("/dict/song_card/search.do", (r, srv) -> {
            String key = String.valueOf(r.param("keyword")).toLowerCase();
            List<Object> found = cards.values().stream()
                    .filter(c -> (c.title + "\n" + c.author + "\n" + c.lyric).toLowerCase().contains(key))
                    .sorted(Comparator.comparingLong(c -> c.id))
                    .map(c -> map("id", c.id, "title", c.title, "author", c.author, "lyric", c.lyric))
                    .collect(Collectors.toList());
            return ok("", page(found, r.longParam("page"), r.longParam("pagesize")));
        });
        s.route("/act/song/save_song.do", (r, srv) -> {
            long userid = r.longParam("userid");
            long cardid = r.longParam("cardid");
            if (!cards.containsKey(cardid) || blank(r.param("songpath"))) {
                return fail("没有这张题卡或声音");
            }
            return ok("提交成功，等待审核", map("id", addSong(userid, cardid, r.param("songpath"), (int) r.longParam("songsec")).id));
        });
        s.route("/act/song/card_song_list.do", (r, srv) -> {
            long userid = r.longParam("userid");
            long cardid = r.longParam("cardid");
            Song mine = songs.values().stream().filter(x -> x.cardid == cardid && x.userid == userid).findFirst().orElse(null);
            List<Object> others = ranked().stream().filter(x -> x.cardid == cardid && x.userid != userid)
                    .map(x -> view(srv, x, userid)).collect(Collectors.toList());
            return ok("", map("mysong", mine == null ? null : view(srv, mine, userid),
                    "songlist", page(others, r.longParam("page"), r.longParam("pagesize"))));
        });
        s.route("/act/song/random.do", (r, srv) -> {
            List<Object> feed = ranked().stream().filter(SongEndpoints::leads)
                    .map(x -> view(srv, x, r.longParam("userid"))).collect(Collectors.toList());
            Collections.shuffle(feed);
            return ok("", feed.subList(0, Math.min(20, feed.size())));
        });
        s.route("/act/song/my_song_list.do", (r, srv) -> {
            long userid = r.longParam("userid");
            List<Song> mine = songs.values().stream().filter(x -> x.userid == userid)
                    .sorted(Comparator.comparingLong(x -> -x.id)).collect(Collectors.toList());
            return ok("", map(
                    "leadsonglist", mine.stream().filter(SongEndpoints::leads).map(x -> view(srv, x, userid)).collect(Collectors.toList()),
                    "songlist", mine.stream().map(x -> view(srv, x, userid)).collect(Collectors.toList())));
        });
        s.route("/act/song/vote.do", (r, srv) -> {
            Song song = songs.get(r.longParam("songid"));
            if (song == null || song.status != 1) {
                return fail("没有这首领唱");
            }
            if (!song.voters.add(r.longParam("userid"))) {
                return fail("你已经投过票了");
            }
            return ok("投票成功", map("votecnt", song.voters.size()));
        });
    }

    public static Card addCard(long userid, String title, String author, String lyric) {
        Card c = new Card();
        c.id = ids.incrementAndGet();
        c.userid = userid;
        c.title = title;
        c.author = author;
        c.lyric = lyric;
        cards.put(c.id, c);
        return c;
    }

    /** A new clip, in review; it replaces the user's earlier clip of the card. */
    public static Song addSong(long userid, long cardid, String songpath, int songsec) {
        songs.values().removeIf(x -> x.userid == userid && x.cardid == cardid);
        Song song = new Song();
        song.id = ids.incrementAndGet();
        song.userid = userid;
        song.cardid = cardid;
        song.songpath = songpath;
        song.songsec = songsec;
        songs.put(song.id, song);
        return song;
    }

    /** The review of a clip, as the server's staff would give it. */
    public static void review(long songid, boolean pass) {
        songs.get(songid).status = pass ? 1 : 2;
    }

    /** The approved clips, most votes first (the older first on a tie). */
    public static List<Song> ranked() {
        return songs.values().stream().filter(x -> x.status == 1)
                .sorted(Comparator.comparingInt((Song x) -> -x.voters.size()).thenComparingLong(x -> x.id))
                .collect(Collectors.toList());
    }

    public static int rank(Song song) {
        return 1 + (int) ranked().stream().filter(x -> x != song && ahead(x, song)).count();
    }

    public static boolean leads(Song song) {
        return song.status == 1 && songs.values().stream()
                .noneMatch(x -> x != song && x.status == 1 && x.cardid == song.cardid && ahead(x, song));
    }

    private static boolean ahead(Song a, Song b) {
        return a.voters.size() > b.voters.size() || a.voters.size() == b.voters.size() && a.id < b.id;
    }

    /** A clip as the app's beans read it (MySongs, AllLeaderSingResult, MyLeadersongs), seen by viewer. */
    public static Map<String, Object> view(StubServer srv, Song x, long viewer) {
        Card c = cards.get(x.cardid);
        JsonObject u = srv.user(x.userid);
        return map("id", x.id, "userid", x.userid, "cardid", x.cardid, "songpath", x.songpath, "songsec", x.songsec,
                "status", x.status, "votecnt", x.voters.size(), "isvoted", x.voters.contains(viewer), "rank", rank(x),
                "nickname", u.has("nickname") ? u.get("nickname").getAsString() : "",
                "headimg", u.has("headimg") ? u.get("headimg").getAsString() : "",
                "title", c.title, "author", c.author, "lyric", c.lyric);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("code", 100, "msg", msg, "data", data);
    }

    private static List<Object> page(List<Object> all, long page, long size) {
        int from = (int) Math.min(all.size(), Math.max(0, page - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size)));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
