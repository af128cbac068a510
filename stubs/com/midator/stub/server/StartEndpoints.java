package com.midator.stub.server;

import static com.midator.stub.server.StubServer.map;
import static com.midator.stub.server.StubServer.ok;

/**
 * The app's start: the update check. The server holds its newest release (none at first); an app
 * older than it gets the release's url, where the apk is served.
 */
public final class StartEndpoints {
    private static volatile int latestVersion;
    private static volatile String latestApk;

    private StartEndpoints() {
    }

    /** Makes versionCode the newest release, with apk served under /files/. */
    public static void release(StubServer s, int versionCode, byte[] apk) {
        String name = "midator-" + versionCode + ".apk";
        s.files.put(name, apk);
        latestVersion = versionCode;
        latestApk = name;
    }

    static void register(StubServer s) {
        s.route("/update/version.do", (r, srv) -> {
            if (latestApk == null || latestVersion <= r.longParam("versionCode")) {
                return map("code", 101, "msg", "已是最新版本");
            }
            return ok(map("versioncode", latestVersion, "isenable", true,
                    "url", r.scheme + "://" + r.host + "/files/" + latestApk));
        });
    }
}
