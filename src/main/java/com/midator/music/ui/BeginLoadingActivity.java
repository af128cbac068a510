/*
 * Startup screen that sends the installed version code to the server and shows a loading dialog
 * while it waits. If the reply carries the success code, it offers an update; accepting starts a
 * Wi-Fi-only system download whose completion broadcast launches the package installer. Any other
 * code, or a request error, calls start, which after two seconds opens either the main or the
 * login screen based on the stored "isLogin" flag. The downloaded file's path is kept in a static
 * field so the static receiver can read it, and onDestroy cancels the pending timer.
 */
package com.midator.music.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.ApkVersionResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BeginLoadingActivity extends BaseActivity implements IBaseActivity {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Static so the static DownloadReceiver can reach it; it is set before the download is queued,
     * and the receiver installs nothing while it is empty.
     */
    private static String downloadUpdateApkFilePath;
    /**
     * Kept so the dialog callback and the fallback in downLoadApk can read the download URL.
     */
    private ApkVersionResult apkVersionResult;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_beginloading;
    }


    @Override
    protected void initView() {
        Map<String, Object> params = new HashMap<>();
        // The server decides from this version code whether a newer package exists.
        params.put("versionCode",OtherUtil.getVersionCode(this));
        Observable<FeedBack<ApkVersionResult>> observable = DevRing.httpManager().getService(Api.class).getApkVersion(params);
        // Shown before the request and dismissed first in both callbacks, so it never stays up
        // after a reply or an error.
        showLoadingDialog();
        DevRing.httpManager()
                .commonRequest(observable,
                        new CommonObserver<FeedBack<ApkVersionResult>>() {
                            @Override
                            public void onResult(FeedBack<ApkVersionResult> result) {
                                dismissLoadingDialog();
                               // The success code is treated as "update available"; any other code
                               // skips straight to the delayed navigation.
                               if(result.getCode() ==Api.REQUEST_CODE_SUCCESS)
                               {
                                   apkVersionResult = result.getData();
                                   showStandardDialog("提示", "有新版本，是否更新？", new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           // Confirming the dialog starts the download with the
                                           // URL from the stored result.
                                           downLoadApk(BeginLoadingActivity.this,apkVersionResult.getUrl());
                                       }
                                   },true);
                               }else {
                                   start();
                               }
                            }

                            @Override
                            public void onError(HttpThrowable ex) {
                                dismissLoadingDialog();
                                ToastUtil.showShort(ex.message);
                                // A failed check still moves on to the next screen, so a network
                                // error never blocks startup.
                                start();
                            }
                        },
                        RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY)
                );

    }

    @Override
    protected void initData() {

    }



    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    /**
     * Queues the download with the system download manager and registers for the completion
     * broadcast; if any step throws, the URL is opened with an ACTION_VIEW intent instead.
     */
    public void downLoadApk(final Context context, String apkUrl) {
        try {
            Uri uri = Uri.parse(apkUrl);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Limited to Wi-Fi, so on mobile data the request waits until Wi-Fi is available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "midator.apk");
            // Built from the same public Downloads folder and file name as the destination above,
            // so the installer opens exactly the file the download writes.
            downloadUpdateApkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "midator.apk";
            //设置为可见和可管理
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            request.setTitle("毒秀");
            request.setDescription("应用更新");
            request.setMimeType("application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                // Keeps the system notification visible while running and after completion; the
                // call is made only above HONEYCOMB.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            dm.enqueue(request);
            // Registered on the given context after queueing, so it is in place before the
            // download-complete broadcast can arrive.
            context.registerReceiver(new DownloadReceiver(), new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // Fallback when the download manager path throws, for example on an unparsable URL;
            // the new-task flag lets the intent start from any context.
            Uri uri = Uri.parse(apkVersionResult.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Opens the system installer for the file at filePath, choosing how to pass the file URI by
     * platform version.
     */
    private static void installNormal(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);

        // From Android N on, a raw file URI cannot be handed to another app, so a FileProvider
        // content URI with a read grant is used; older versions take the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.xinxianshi.fileprovider", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    /**
     * Static, so it holds no reference to the activity and depends only on the shared static path.
     */
    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!TextUtils.isEmpty(downloadUpdateApkFilePath)) {
                installNormal(context, downloadUpdateApkFilePath);
            }
        }
    }


    /**
     * Starts a one-shot task on a background Timer thread; the task reads the "isLogin" flag
     * (default false) and finishes this screen after launching the next one.
     */
    private void start(){
        timer =  new Timer();
        timerTask =new TimerTask() {
            @Override
            public void run() {

                if(SpUtils.getInstance().getBool("isLogin",false))
                {
                    startActivity(new Intent(BeginLoadingActivity.this,MainActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(BeginLoadingActivity.this,LoginActivity.class));
                    finish();
                }
            }
        };
        // Two-second delay before leaving the startup screen.
        timer.schedule(timerTask,2000);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling here stops a pending task from opening another screen after this one is
        // destroyed, for example when the user leaves within the two seconds.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            // purge drops the cancelled task from the timer's queue before the reference is
            // released.
            timer.purge();
            timer = null;
        }
    }

}
