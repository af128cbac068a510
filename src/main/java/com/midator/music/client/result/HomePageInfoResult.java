/*
 * Reply model for the home page. It holds the user's avatar, name, coin balances and sex code,
 * plus banner entries that each pair an image with a link.
 */
package com.midator.music.client.result;

import java.util.List;

public class HomePageInfoResult {

    private String headimg;
    private String nickname;
    /**
     * Diamond and gold balances are separate counts.
     */
    private int diamond_num;
    private int gold_num;
    private int sex;
    /**
     * Null when the reply leaves it out, in which case there are no banners.
     */
    private List<LoopsBean> loops;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getDiamond_num() {
        return diamond_num;
    }

    public int getGold_num() {
        return gold_num;
    }

    public int getSex() {
        return sex;
    }

    public List<LoopsBean> getLoops() {
        return loops;
    }

    public static class LoopsBean {

        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
