package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private final long joinTime;
    private final String role;

    public TIMGroupMemberInfo(String user, long joinTime, String role) {
        this.user = user;
        this.joinTime = joinTime;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    /** Seconds since the epoch. */
    public long getJoinTime() {
        return joinTime;
    }

    /** "Owner" or "Normal". */
    public String getRole() {
        return role;
    }
}
