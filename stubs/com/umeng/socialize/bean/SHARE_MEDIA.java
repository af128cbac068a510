package com.umeng.socialize.bean;

/** Share and sign-in platforms (plain stand-in: see com.umeng.socialize.ShareAction). */
public enum SHARE_MEDIA {
    QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
