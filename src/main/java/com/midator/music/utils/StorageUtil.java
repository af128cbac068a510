/*
 * Resolves the external-storage folder the app keeps images in.
 */
package com.midator.music.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * The image folder under the app root (Constants.APP_ROOT_PATH) on external storage, created
     * if missing. No trailing separator.
     */
    public static String getImageDir() {
        // The folder is rebuilt on each call, so one deleted in the meantime is recreated on the
        // next request.
        File dir = new File(Environment.getExternalStorageDirectory(), "midator" + File.separator + "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
