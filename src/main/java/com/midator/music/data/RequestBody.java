/*
 * Collects the parameters of one request, a mix of String and numeric fields, and offers several
 * ways to fill them: convenience constructors for common subsets, per-field setters, and a nested
 * fluent Builder whose build() copies every Builder field into a new instance. Fields left unset
 * stay null for Strings and 0 for numbers, so an unset int cannot be told apart from an explicit
 * 0. Several Builder methods accept an int and store it as its decimal string, so those ids travel
 * as text.
 */
package com.midator.music.data;

public class RequestBody
{
    private String userid;
    private String classicid;
    private String usersex;
    private String roomnumber;
    private String singid;
    private String recuserid;
    private String roomusercount;
    private int songid;
    private int code;
    private int songindex;
    /**
     * Read and written through getRecive_userid and setRecive_userid, and in the Builder through
     * setReciveUserid; it is a long, while the other ids are int or String.
     */
    private long receiveid;
    private int giftid;
    private String searchuser;
    /**
     * Leaves every field at its default so values can be filled in afterwards through the setters.
     */
    public RequestBody() {
    }

    /**
     * Copies all thirteen Builder fields one to one; the Builder itself is not kept, so later
     * changes to it do not reach this instance.
     */
    public RequestBody(Builder builder) {
        this.userid = builder.userid;
        this.classicid = builder.classicid;
        this.usersex = builder.usersex;
        this.roomnumber = builder.roomnumber;
        this.singid = builder.singid;
        this.recuserid = builder.recuserid;
        this.roomusercount = builder.roomusercount;
        this.songid = builder.songid;
        this.code = builder.code;
        this.songindex = builder.songindex;
        this.receiveid = builder.receiveid;
        this.giftid = builder.giftid;
        this.searchuser = builder.searchuser;
    }

    /**
     * Sets only userid, converting the int to decimal text, e.g. 42 becomes "42"; every other
     * field stays at its default.
     */
    public RequestBody(int userId) {
        userid = String.valueOf(userId) ;
    }

    /**
     * Stores userid, classicid and usersex exactly as given, with no conversion or null check.
     */
    public RequestBody(String userId, String classicId, String usersex) {
        this.userid = userId;
        this.classicid = classicId;
        this.usersex = usersex;
    }

    /**
     * Sets only userid and roomnumber; the remaining fields keep their defaults.
     */
    public RequestBody(String userId, String roomNumber) {
        this.userid = userId;
        this.roomnumber = roomNumber;
    }

    public String getSearchuser() {
        return searchuser;
    }

    public void setSearchuser(String searchuser) {
        this.searchuser = searchuser;
    }

    public int getSongid() {
        return songid;
    }

    public void setSongid(int songid) {
        this.songid = songid;
    }

    public long getRecive_userid() {
        return receiveid;
    }

    public void setRecive_userid(long receiveid) {
        this.receiveid = receiveid;
    }

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public int getSongindex() {
        return songindex;
    }

    public void setSongindex(int songindex) {
        this.songindex = songindex;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClassicid() {
        return classicid;
    }

    public void setClassicid(String classicid) {
        this.classicid = classicid;
    }

    public String getUsersex() {
        return usersex;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getSingid() {
        return singid;
    }

    public void setSingid(String singid) {
        this.singid = singid;
    }

    public String getRecuserid() {
        return recuserid;
    }

    public void setRecuserid(String recuserid) {
        this.recuserid = recuserid;
    }

    public String getRoomusercount() {
        return roomusercount;
    }

    public void setRoomusercount(String roomusercount) {
        this.roomusercount = roomusercount;
    }

    /**
     * Each setter stores one value and returns this so calls can be chained before build().
     * Setters may be called in any order, and a repeated call overwrites the earlier value.
     */
    public static class Builder {
        private String userid;
        private String classicid;
        private String usersex;
        private String roomnumber;
        private String singid;
        private String recuserid;
        private String roomusercount;
        private int songid;
        private int code;
        private int songindex;
        private int giftid;
        private long receiveid;
        private String searchuser;
        public Builder() {
        }

        public Builder setSearchuser(String searchuser) {
            this.searchuser = searchuser;
            return this;
        }
        public Builder setReciveUserid(long receiveid){
            this.receiveid = receiveid;
            return this;
        }

        public Builder setGiftid(int giftid) {
            this.giftid = giftid;
            return this;
        }

        /**
         * classicid has two Builder setters: this one stores the string unchanged, while
         * setClassicId converts an int; whichever runs last decides the value.
         */
        public Builder setClassicid(String classicid) {
            this.classicid = classicid;
            return this;
        }

        public Builder setSongindex(int songindex) {
            this.songindex = songindex;
            return this;
        }

        public Builder setSongid(int songid) {
            this.songid = songid;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        /**
         * Stores the int as decimal text, e.g. 7 becomes "7", to fit the String type of classicid.
         */
        public Builder setClassicId(int classicId) {
            this.classicid = String.valueOf(classicId);
            return this;
        }

        public Builder setUserId(int userId) {
            this.userid = String.valueOf(userId);
            return this;
        }

        public Builder setUserSex(String usersex) {
            this.usersex = usersex;
            return this;
        }

        public Builder setRoomNumber(String roomnumber) {
            this.roomnumber = roomnumber;
            return this;
        }

        /**
         * Converts singId to its decimal string because the singid field is a String.
         */
        public Builder setSingId(int singId) {
            this.singid = String.valueOf(singId);
            return this;
        }

        public Builder setRecuserId(String recuserid) {
            this.recuserid = recuserid;
            return this;
        }

        /**
         * The count is kept as text, e.g. 3 becomes "3".
         */
        public Builder setRoomUserCount(int roomUserCount) {
            this.roomusercount = String.valueOf(roomUserCount);
            return this;
        }

        /**
         * Creates a new RequestBody from the current values on each call, so one Builder can
         * produce several bodies.
         */
        public RequestBody build() {
            return new RequestBody(this);
        }
    }
}
