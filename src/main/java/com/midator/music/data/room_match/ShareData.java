package com.midator.music.data.room_match;

public class ShareData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String headimg;
        private String qrcode_url;
        private SongCardBean song_card;
        private RankinfoBean rankinfo;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public SongCardBean getSong_card() {
            return song_card;
        }

        public RankinfoBean getRankinfo() {
            return rankinfo;
        }

        public static class SongCardBean {

            private String lyric;
            private String title;

            public String getLyric() {
                return lyric;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class RankinfoBean {

            private String graptime;
            private String grapbability;
            private String score;

            public String getGraptime() {
                return graptime;
            }

            public String getGrapbability() {
                return grapbability;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
