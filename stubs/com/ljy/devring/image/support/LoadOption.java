package com.ljy.devring.image.support;

/** How ImageManager loads one image; the colour and drawables are resource ids. */
public class LoadOption {
    boolean isCircle;
    int borderWidth;
    int borderColorRes;
    int roundRadius;
    int errorResId;
    int loadingResId;
    boolean isShowTransition;
    boolean isUseDiskCache = true;
    boolean isUseMemoryCache = true;

    public LoadOption setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        return this;
    }

    public LoadOption setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public LoadOption setBorderColor(int borderColorRes) {
        this.borderColorRes = borderColorRes;
        return this;
    }

    public LoadOption setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        return this;
    }

    public LoadOption setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public LoadOption setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
        return this;
    }

    public LoadOption setIsShowTransition(boolean isShowTransition) {
        this.isShowTransition = isShowTransition;
        return this;
    }

    public LoadOption setIsUseDiskCache(boolean isUseDiskCache) {
        this.isUseDiskCache = isUseDiskCache;
        return this;
    }

    public LoadOption setIsUseMemoryCache(boolean isUseMemoryCache) {
        this.isUseMemoryCache = isUseMemoryCache;
        return this;
    }
}
