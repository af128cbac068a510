/*
 * Holds the user-info fields of EditMyInfoRequest plus imei, built through the nested Builder and
 * adjustable afterwards through plain setters. Builder setters each store one value and return the
 * builder for chaining, and build copies all nine values into a new request. Unset fields keep
 * Java defaults: 0 for the ints, 0L for userid, and null for the strings, imei included.
 */
package com.midator.music.client.request;

import java.io.Serializable;

public class UserInfoRequest implements Serializable {

    private long userid;
    private String nickname;
    private String headimg;
    private String birth;
    private int sex;
    private int provinceid;
    private int cityid;
    private String city;
    private String imei;

    /**
     * Copies each of the nine builder fields, imei last; a field added to Builder needs a matching
     * line here or it never reaches the request. The request holds no reference to the builder
     * afterwards.
     */
    public UserInfoRequest(Builder builder) {

        userid = builder.userid;
        nickname = builder.nickname;
        headimg = builder.headimg;
        birth = builder.birth;
        sex = builder.sex;
        provinceid = builder.provinceid;
        cityid = builder.cityid;
        city = builder.city;
        imei = builder.imei;
    }


    /**
     * Setters act on the built request and do not touch the builder it came from.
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Keeps pending values only; build leaves them in place, so reusing the builder yields
     * requests that share every earlier setting.
     */
    public static class Builder {
        private int provinceid;
        private int cityid;
        private String nickname;
        private String headimg;
        private String birth;
        private int sex;
        private String city;
        private long userid;
        private String imei;

        public UserInfoRequest build() {
            return new UserInfoRequest(this);
        }

        /**
         * The declared return type UserInfoRequest.Builder is the same class as Builder, so chains
         * behave exactly as in EditMyInfoRequest.
         */
        public UserInfoRequest.Builder setUserid(long userid) {
            this.userid = userid;
            return this;
        }

        public UserInfoRequest.Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public UserInfoRequest.Builder setHeadimg(String headimg) {
            this.headimg = headimg;
            return this;
        }

        public UserInfoRequest.Builder setBirth(String birth) {
            this.birth = birth;
            return this;
        }

        public UserInfoRequest.Builder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        public UserInfoRequest.Builder setProvinceid(int provinceid) {
            this.provinceid = provinceid;
            return this;
        }

        public UserInfoRequest.Builder setCityid(int cityid) {
            this.cityid = cityid;
            return this;
        }

        public UserInfoRequest.Builder setCity(String city) {
            this.city = city;
            return this;
        }

        /**
         * Example: new Builder().setUserid(5).setImei("x").build() yields userid 5, imei "x", sex
         * 0 and nickname null.
         */
        public UserInfoRequest.Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }
    }
}
