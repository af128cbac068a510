/*
 * Reply model for the gift list: a reply code, plus one entry per gift with its price, coin kind,
 * availability and image.
 */
package com.midator.music.client.result;

import java.util.List;

public class GiftList {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        /**
         * The price, counted in the coin kind given by cointype.
         */
        private int coinnum;
        /** 0 gold, 1 diamond. */
        private int cointype;
        /** 1 can be given. */
        private int status;
        private String imgpath;

        public int getId() {
            return id;
        }

        /**
         * The only setter; every other field comes from the reply alone.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public int getCoinnum() {
            return coinnum;
        }

        public int getCointype() {
            return cointype;
        }

        public int getStatus() {
            return status;
        }

        public String getImgpath() {
            return imgpath;
        }
    }
}
