/*
 * Reports an upload outcome as a result flag plus the url of the stored file.
 */
package com.midator.music.client.result;

public class UploadResult {

    /** "success" when the file was stored at url. */
    private String result;
    private String url;

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
