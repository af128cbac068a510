package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain stand-in for the Tencent IM cloud, which can't be had: a small in-process IM server behind the
 * com.tencent.imsdk stand-in classes. Accounts, profiles, C2C and group messages and groups live in memory.
 * The app's TIMManager is one session, logged in as one account; the server stand-in, tests and stand-in
 * players act as any other account through the public methods here. Whatever reaches an account is kept in
 * its inbox ({@link #received}); the app's session also gets it through its listeners, on the main looper.
 */
public final class ImServer {
    /** The server's own account: it sends to any group without being a member. */
    public static final String ADMIN = "admin";

    /** An IM error, with the code and description that the callbacks get. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public interface Op<T> {
        T run();
    }

    private static final class Account {
        final TIMUserProfile profile;
        final List<TIMMessage> inbox = new ArrayList<>();
        final List<TIMMessage> pending = new ArrayList<>();

        Account(String id) {
            profile = new TIMUserProfile(id);
        }
    }

    private static final class Group {
        final String id;
        final String owner;
        final TIMGroupManager.CreateGroupParam info;
        final Map<String, Long> members = new LinkedHashMap<>();

        Group(String id, String owner, TIMGroupManager.CreateGroupParam info) {
            this.id = id;
            this.owner = owner;
            this.info = info;
        }
    }

    private static final ImServer INSTANCE = new ImServer();
    private static final byte[] KEY = new byte[32];

    static {
        // The key is drawn anew each time the process starts, so a signature made in an earlier
        // run fails login, and a signature never expires; real UserSigs carry an expiry time and
        // stay valid across app restarts.
        new SecureRandom().nextBytes(KEY);
    }

    /**
     * Accounts, groups and messages exist only in this process's memory and vanish on reset or
     * when the process ends, whereas the real service keeps them on its servers.
     */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private int nextGroup = 1;

    public static ImServer get() {
        return INSTANCE;
    }

    /** The user signature of an identifier, as the app's server hands it out: HMAC-SHA256 with this server's key. */
    public static String sign(String identifier) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account the app's session is logged in as. */
    public static String me() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            throw new Failure(6014, "not logged in");
        }
        return user;
    }

    /** Runs op and posts onSuccess with its result, or onError with its Failure, to the main looper. */
    public static <T> void answer(TIMValueCallBack<T> cb, Op<T> op) {
        try {
            // The operation runs at once on the calling thread, so its effects are in place before
            // the SDK call returns; only the callback waits for the main looper, while the real
            // SDK does the work in the background.
            T value = op.run();
            post(() -> cb.onSuccess(value));
        } catch (Failure f) {
            post(() -> cb.onError(f.code, f.getMessage()));
        }
    }

    public static void answer(TIMCallBack cb, Runnable op) {
        try {
            op.run();
            post(cb::onSuccess);
        } catch (Failure f) {
            post(() -> cb.onError(f.code, f.getMessage()));
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Forgets every account, group and message, and resets the app's session (login, listeners). */
    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        TIMManager.getInstance().clear();
    }

    synchronized void login(String id, String sig) {
        if (!sign(id).equals(sig)) {
            throw new Failure(70001, "user sig invalid for " + id);
        }
        TIMManager session = TIMManager.getInstance();
        session.user = id;
        Account a = account(id);
        if (!a.pending.isEmpty()) {
            session.notifyMessages(new ArrayList<>(a.pending));
        }
        a.pending.clear();
    }

    /**
     * The account logs in on another device: the app's session, when logged in as it, is forced offline and
     * told so through its user status listener.
     */
    public synchronized void loginOnOtherDevice(String id, String sig) {
        if (!sign(id).equals(sig)) {
            throw new Failure(70001, "user sig invalid for " + id);
        }
        account(id);
        TIMManager session = TIMManager.getInstance();
        if (id.equals(session.getLoginUser())) {
            session.forceOffline();
        }
    }

    /**
     * Sends msg as account from: to account peer (C2C), or to every other member of group peer. An online
     * message is not kept for an app session that is logged out.
     */
    public synchronized void send(String from, TIMConversationType type, String peer, TIMMessage msg, boolean online) {
        if (type == TIMConversationType.C2C) {
            deliver(peer, msg, online);
            return;
        }
        Group g = group(peer);
        if (!ADMIN.equals(from) && !g.members.containsKey(from)) {
            throw new Failure(10007, from + " is not a member of group " + peer);
        }
        for (String m : g.members.keySet()) {
            if (!m.equals(from)) {
                deliver(m, msg, online);
            }
        }
    }

    /** Sends a custom element (ext, JSON data) as account from, e.g. the server (ADMIN) with ext "102". */
    public void sendCustom(String from, TIMConversationType type, String peer, String ext, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes(StandardCharsets.UTF_8));
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        send(from, type, peer, message(elem), true);
    }

    /** Every message (with tips and system elements) that has reached the account, oldest first. */
    public synchronized List<TIMMessage> received(String id) {
        return new ArrayList<>(account(id).inbox);
    }

    /** Creates a group owned by owner and answers its id: the one asked for, or a new one. */
    public synchronized String createGroup(String owner, TIMGroupManager.CreateGroupParam param) {
        String id = param.groupId != null ? param.groupId : "@TGS#" + nextGroup++;
        if (groups.containsKey(id)) {
            throw new Failure(10021, "group id " + id + " is in use");
        }
        Group g = new Group(id, owner, param);
        g.members.put(owner, now());
        groups.put(id, g);
        return id;
    }

    /** user joins the group; the other members get a Join tip. */
    public synchronized void join(String id, String user) {
        Group g = group(id);
        if (g.members.containsKey(user)) {
            return;
        }
        // A group set to approval refuses the join outright here; the real service instead records
        // a pending application that the owner may accept.
        if (g.info.addOption == TIMGroupAddOpt.TIM_GROUP_ADD_AUTH) {
            throw new Failure(10014, "group " + id + " takes new members by approval only");
        }
        g.members.put(user, now());
        tips(g, TIMGroupTipsType.Join, user);
    }

    /** user leaves the group; the other members get a Quit tip. The owner deletes the group instead. */
    public synchronized void quit(String id, String user) {
        Group g = member(id, user);
        if (user.equals(g.owner)) {
            throw new Failure(10009, "the owner can't quit group " + id);
        }
        g.members.remove(user);
        tips(g, TIMGroupTipsType.Quit, user);
    }

    /** The owner dissolves the group; the other members get a DELETE_GROUP system element. */
    public synchronized void delete(String id, String owner) {
        Group g = owned(id, owner);
        groups.remove(id);
        for (String m : g.members.keySet()) {
            if (!m.equals(owner)) {
                system(m, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, id);
            }
        }
    }

    /**
     * The owner removes users; each one removed gets a KICK_OFF system element, the members left get a Kick
     * tip. Answers the users that were removed.
     */
    public synchronized List<String> kick(String id, String owner, List<String> users) {
        Group g = owned(id, owner);
        List<String> removed = new ArrayList<>();
        for (String u : users) {
            if (!u.equals(owner) && g.members.remove(u) != null) {
                removed.add(u);
                system(u, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, id);
            }
        }
        if (!removed.isEmpty()) {
            tips(g, TIMGroupTipsType.Kick, owner);
        }
        return removed;
    }

    public synchronized List<TIMGroupMemberInfo> members(String id) {
        Group g = group(id);
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (Map.Entry<String, Long> m : g.members.entrySet()) {
            list.add(new TIMGroupMemberInfo(m.getKey(), m.getValue(), m.getKey().equals(g.owner) ? "Owner" : "Normal"));
        }
        return list;
    }

    /** A member changes the group's add option and/or notification (null: unchanged). */
    public synchronized void modifyGroup(String id, String user, TIMGroupAddOpt addOption, String notification) {
        Group g = member(id, user);
        if (addOption != null) {
            g.info.addOption = addOption;
        }
        if (notification != null) {
            g.info.notification = notification;
        }
    }

    /** Sets the profile fields that are not null. */
    public synchronized void modifyProfile(String id, String nickName, String faceUrl, TIMFriendGenderType gender) {
        TIMUserProfile p = account(id).profile;
        if (nickName != null) {
            p.nickName = nickName;
        }
        if (faceUrl != null) {
            p.faceUrl = faceUrl;
        }
        if (gender != null) {
            p.gender = gender;
        }
    }

    /** The profiles of the accounts among ids that this server knows. */
    public synchronized List<TIMUserProfile> profiles(List<String> ids) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : ids) {
            if (accounts.containsKey(id)) {
                list.add(accounts.get(id).profile);
            }
        }
        return list;
    }

    private Account account(String id) {
        Account a = accounts.get(id);
        if (a == null) {
            a = new Account(id);
            accounts.put(id, a);
        }
        return a;
    }

    private Group group(String id) {
        Group g = groups.get(id);
        if (g == null) {
            throw new Failure(10015, "group " + id + " does not exist");
        }
        return g;
    }

    private Group member(String id, String user) {
        Group g = group(id);
        if (!g.members.containsKey(user)) {
            throw new Failure(10007, user + " is not a member of group " + id);
        }
        return g;
    }

    private Group owned(String id, String user) {
        Group g = group(id);
        if (!user.equals(g.owner)) {
            throw new Failure(10004, "only the owner of group " + id + " may do this");
        }
        return g;
    }

    private void deliver(String to, TIMMessage msg, boolean online) {
        Account a = account(to);
        a.inbox.add(msg);
        TIMManager session = TIMManager.getInstance();
        if (to.equals(session.getLoginUser())) {
            session.notifyMessage(msg);
        } else if (!online) {
            a.pending.add(msg);
        }
    }

    private void system(String to, TIMGroupSystemElemType type, String groupId) {
        deliver(to, message(new TIMGroupSystemElem(type, groupId)), false);
    }

    private void tips(Group g, TIMGroupTipsType type, String op) {
        TIMGroupTipsElem tips = new TIMGroupTipsElem(type, g.id, account(op).profile);
        TIMMessage msg = message(tips);
        TIMManager session = TIMManager.getInstance();
        for (String m : g.members.keySet()) {
            if (!m.equals(op)) {
                account(m).inbox.add(msg);
                if (m.equals(session.getLoginUser())) {
                    session.notifyTips(tips);
                }
            }
        }
    }

    private static TIMMessage message(TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
