package com.ljy.devring;

import android.app.Application;

import com.ljy.devring.base.LifecycleCallbacks;
import com.ljy.devring.bus.support.IBusManager;
import com.ljy.devring.http.HttpConfig;
import com.ljy.devring.http.HttpManager;
import com.ljy.devring.image.support.ImageManager;

/** Entry point: http over Retrofit, images over Glide, the configured bus, and lifecycle tracking. */
public class DevRing {
    private static Application sApplication;
    private static final HttpConfig sHttpConfig = new HttpConfig();
    private static HttpManager sHttpManager;
    private static ImageManager sImageManager;
    private static IBusManager sBusManager;

    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    public static HttpConfig configureHttp() {
        return sHttpConfig;
    }

    public static void configureBus(IBusManager busManager) {
        sBusManager = busManager;
    }

    /** Builds the managers from the configuration given so far. */
    public static void create() {
        sHttpManager = new HttpManager(sHttpConfig);
        sHttpManager.refreshInstance();
        sImageManager = new ImageManager(sApplication);
    }

    public static HttpManager httpManager() {
        return sHttpManager;
    }

    public static ImageManager imageManager() {
        return sImageManager;
    }

    public static IBusManager busManager() {
        return sBusManager;
    }
}
