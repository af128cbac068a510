package com.stx.xhb.xbanner.entity;

/**
 * One banner item; its image address is handed to XBanner.XBannerAdapter through the model.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
