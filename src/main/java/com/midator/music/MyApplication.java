/*
 * Runs once per process before any activity, so everything set here is ready for every screen. It
 * stores itself and one DaoSession in static fields for global access. It gives DevRing its http
 * base URL and bus before calling create, then registers WeChat and JPush. Last, it hooks the
 * creation and destruction of every activity into AppManager.
 */
package com.midator.music;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ljy.devring.DevRing;
import com.midator.music.bus.rxbus.RxBusManager;
import com.midator.music.client.Api;
import com.midator.music.data.gen.DaoMaster;
import com.midator.music.data.gen.DaoSession;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.SpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up, before any screen, what the screens take as ready: prefs, the local database, DevRing
 * (http at Api.BASE_URL, images, the project's RxBus), WeChat pay and share, push, and the activity
 * stack.
 */
public class MyApplication extends Application {

    /**
     * The same placeholder WXPayEntryActivity uses; the pay request's own appId comes from the server.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String DB_NAME = "midator.db";

    /**
     * Set at the start of onCreate, so getInstance returns null only if called before the
     * application is created.
     */
    private static MyApplication sInstance;
    /**
     * A single session over the writable database, built once in onCreate and shared by every
     * caller of getDaoSession.
     */
    private static DaoSession sDaoSession;
    private IWXAPI wxApi;

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Prefs come first so that anything read later in start-up can use them.
        SpUtils.getInstance().init(this);
        // The helper opens or creates the named database file, and the session made from it is
        // reused for the life of the process.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();

        // DevRing settings are applied between init and create, so these calls must stay in this
        // order.
        DevRing.init(this);
        DevRing.configureHttp().setBaseUrl(Api.BASE_URL);
        DevRing.configureBus(new RxBusManager());
        DevRing.create();

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Registering the app id lets the WeChat client accept requests from this app.
        wxApi.registerApp(WX_APP_ID);
        PlatformConfig.setWeixin(WX_APP_ID, null);

        // Push debug logging follows the debuggable flag of the running build.
        JPushInterface.setDebugMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        JPushInterface.init(this);

        // Covers every activity, not only BaseActivity subclasses, so AppManager's stack reflects
        // all open screens.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().finishActivity(activity);
            }

            // The other lifecycle callbacks need no work here.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
