/*
 * Holds a user's profile reply nested under data, with every profile field kept as text and
 * exposed only through getters.
 */
package com.midator.music.client.result;

public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headimg;
        private String nickname;
        private String usercode;
        /**
         * Age is text rather than a number, so callers must parse it before any arithmetic and
         * expect null when it was absent.
         */
        private String age;
        private String area;
        private String constellation;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public String getConstellation() {
            return constellation;
        }
    }
}
