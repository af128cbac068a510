/*
 * Gives every screen the same start-up order in onCreate. It inflates the layout from
 * getContentView, binds views, registers the screen with AppManager, makes the status bar
 * transparent, and then runs initView and initData. onDestroy undoes this in reverse: it closes
 * both dialogs before the window goes, removes the screen from AppManager and unbinds. The dialog
 * helpers share one AlertDialog slot and one loading dialog that is built on first use. The
 * Retrofit helpers build a fresh client on every call.
 */
package com.midator.music;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liuguangqiang.materialdialog.MaterialDialog;
import com.midator.music.client.Constants;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.utils.AppManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base for screens that set up views and data in a fixed order, under a transparent status bar.
 * Like BaseFragment, it keeps at most one alert dialog and one loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and released last in onDestroy; unbind clears the bound view fields, so
     * subclasses must not touch them after that.
     */
    private Unbinder unbinder;
    /**
     * The single alert slot: every showStandardDialog dismisses the dialog held here before
     * storing the new one.
     */
    private AlertDialog mDialog;
    protected MaterialDialog mLoadingDialog;
    /**
     * Time of the last warning press in exitApp. It starts at 0, so the first press is always more
     * than two seconds after it.
     */
    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The hooks use the bound fields, so binding comes first.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        setTransparentStatusBar();
        initView();
        initData();
    }

    /**
     * The content is drawn behind the status bar; screens pad for it or colour it themselves.
     */
    private void setTransparentStatusBar() {
        // Lollipop and later can colour the status bar, so it is made fully transparent while the
        // layout flags let content extend under it. Older versions only get the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialogs are closed before super.onDestroy so that neither outlives the window it
        // belongs to.
        dismissAlertDialog();
        dismissLoadingDialog();
        super.onDestroy();
        // Matches the addActivity call in onCreate, so the screen leaves AppManager's stack as it
        // dies.
        AppManager.getInstance().finishActivity(this);
        unbinder.unbind();
    }

    /**
     * @param title           对话框标题，为空时用"提示"
     * @param msg             对话框信息
     * @param btnClick        确定按钮的点击监听
     * @param isSecondBtnGone 是否隐藏取消按钮
     */
    public AlertDialog showStandardDialog(String title, String msg,
                                          DialogInterface.OnClickListener btnClick, boolean isSecondBtnGone) {
        // Dismissing first keeps at most one alert on screen. The old dialog is dropped when
        // mDialog is reassigned below.
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title != null ? title : getString(R.string.prompt))
                .setPositiveButton(R.string.sure, btnClick);
        // The cancel button gets a null listener, so it only closes the dialog.
        if (!isSecondBtnGone)
            builder.setNegativeButton(R.string.cancel, null);
        // With a null message the dialog shows only its title and buttons.
        if (msg != null)
            builder.setMessage(msg);
        mDialog = builder.create();
        mDialog.show();
        return mDialog;
    }

    /**
     * Shortcut with the default title and both buttons.
     */
    public AlertDialog showStandardDialog(String msg, DialogInterface.OnClickListener btnClick) {
        return showStandardDialog(getString(R.string.prompt), msg, btnClick, false);
    }

    /**
     * Info box with only the confirm button. Its listener is null, so pressing it just closes the
     * box.
     */
    public AlertDialog showPromptDialog(String msg) {
        return showStandardDialog(getString(R.string.prompt), msg, null, true);
    }

    public void dismissAlertDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public void showLoadingDialog() {
        // Built once and reused; the user cannot cancel it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .isProgressDialog(true)
                    .setMessage(getString(R.string.load_str))
                    .cancelable(false)
                    .build();
        }
        // Calling this again while the dialog is already built only shows the same instance once
        // more.
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * The first press only warns; a second within two seconds closes the app.
     */
    public void exitApp() {
        // Example: presses at 10000 ms and 11500 ms. The first is more than 2000 ms after exitTime
        // 0, so it shows the toast and stores 10000. The second comes 1500 ms later, so the app
        // exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().AppExit();
        }
    }

    /**
     * Each call builds a new Retrofit and a new API proxy on the base URL; nothing is cached
     * between calls.
     */
    public LiveRoomApis getRetrofit() {
        return getRetrofit2(Constants.BaseUrl);
    }

    public LiveRoomApis getRetrofit2() {
        return getRetrofit2(Constants.BaseUrl);
    }

    public LiveRoomApis getRetrofit2(String baseUrl) {
        return getRetrofit3(baseUrl).create(LiveRoomApis.class);
    }

    /**
     * Gson parses the replies, and the RxJava 2 adapter lets LiveRoomApis methods return
     * Observable types.
     */
    public Retrofit getRetrofit3(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Layout resource id. It becomes the content view before ButterKnife binds.
     */
    protected abstract int getContentView();

    /**
     * Runs after binding and status bar setup, before initData.
     */
    protected abstract void initView();

    protected abstract void initData();
}
