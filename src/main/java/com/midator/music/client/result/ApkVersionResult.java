/*
 * Read-only record with no setters or constructor arguments.
 */
package com.midator.music.client.result;

import java.util.Date;

public class ApkVersionResult {

    /**
     * Its fields are private and never assigned in this class, so they stay at 0, false or null
     * unless filled by reflection.
     */
    private long id;
    private String remark;
    private int versioncode;
    private boolean isenable;
    private String url;
    private Date addtime;

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIsenable() {
        return isenable;
    }

    public Date getAddtime() {
        return addtime;
    }

    public int getVersioncode() {
        return versioncode;
    }
}
