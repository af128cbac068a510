/*
 * Carries the image path returned for a share.
 */
package com.midator.music.client.result;

public class ShareBeanResult {

    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }
}
