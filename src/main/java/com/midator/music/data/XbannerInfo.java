/*
 * Banner item for the XBanner library. It hands its image url to the library through getXBannerUrl
 * and keeps a separate weburl that callers read with getWeburl.
 */
package com.midator.music.data;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class XbannerInfo extends SimpleBannerInfo {
    private String url;
    public String getWeburl() {
        return weburl;
    }

    private String weburl;

    public XbannerInfo(String url, String weburl) {
        this.url = url;
        this.weburl=weburl;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
