package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission (or, from requestEachCombined, for several joined by ", ").
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Denied, and Android still lets the app ask again (no "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
