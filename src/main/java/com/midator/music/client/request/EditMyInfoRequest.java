/*
 * Holds the profile fields for an edit request. They are filled through the nested Builder and can
 * then be changed through plain setters. Each Builder setter stores one value and returns the same
 * Builder so calls chain, and build copies every value into a new request. Fields never set stay
 * at Java defaults: 0 for provinceid, cityid and sex, 0L for userid, and null for the strings.
 */
package com.midator.music.client.request;

import java.io.Serializable;

public class EditMyInfoRequest implements Serializable {
    private int provinceid ;
    private int cityid ;
    private String nickname ;
    private String headimg ;
    private String birth ;
    private int sex;
    private String city;
    private long userid;

    /**
     * Copies all eight builder fields one by one; a field added to Builder must also be copied
     * here or it is dropped. The request keeps no link to the builder, so later builder calls
     * leave an already built request unchanged.
     */
    public EditMyInfoRequest(Builder builder) {
        userid = builder.userid;
        nickname = builder.nickname;
        headimg = builder.headimg;
        birth = builder.birth;
        sex = builder.sex;
        provinceid = builder.provinceid;
        cityid = builder.cityid;
        city = builder.city;
    }


    /**
     * The request stays mutable after build; these setters overwrite the copied values with no
     * checks.
     */
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getUserid() {
        return userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * Mirrors the request's fields with the same names and types. Nothing is reset by build, so
     * one builder can produce several requests, each carrying the values set so far.
     */
    public static class Builder {
        private int provinceid ;
        private int cityid ;
        private String nickname ;
        private String headimg;
        private String birth ;
        private int sex;
        private String city;
        private long userid;

        public EditMyInfoRequest build() {
            return new EditMyInfoRequest(this);
        }

        /**
         * Example: new Builder().setUserid(7).setNickname("a").build() gives userid 7, nickname
         * "a", sex 0, provinceid 0 and city null.
         */
        public Builder setUserid(long userid) {
            this.userid = userid;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setHeadimg(String headimg) {
            this.headimg = headimg;
            return this;
        }

        public Builder setBirth(String birth) {
            this.birth = birth;
            return this;
        }

        public Builder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder setProvinceid(int provinceid) {
            this.provinceid = provinceid;
            return this;
        }

        public Builder setCityid(int cityid) {
            this.cityid = cityid;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

    }
}
