/*
 * Sets the toolbar title from an index, then downloads the HTML at the given address and shows it
 * in the WebView. Download errors and body-read errors are shown as short toasts. The request is
 * tied to the activity's lifecycle, so it is dropped once the activity is destroyed.
 */
package com.midator.music.ui;

import android.webkit.WebView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Shows the page at extra "protocol"; extra "protocoltype" picks the title: 0 公告, 1 用户协议, 2 充值协议.
 */
public class UserProtocolActivity extends BaseActivity implements MyToolBar.Delegate {

    private static final String[] TITLES = {"公告", "用户协议", "充值协议"};

    @Override
    protected int getContentView() {
        return R.layout.activity_userprotocol;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_title_chat));
        MyToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setDelegate(this);
        int type = getIntent().getIntExtra("protocoltype", 0);
        // An index outside the table falls back to 0. For example, 5 or -1 both give "公告" instead
        // of an ArrayIndexOutOfBoundsException.
        toolbar.setMyTitle(TITLES[type >= 0 && type < TITLES.length ? type : 0]);
    }

    @Override
    protected void initData() {
        final String url = getIntent().getStringExtra("protocol");
        final WebView webView = findViewById(R.id.webview);
        // The page is fetched through the app's Api service, not by WebView.loadUrl. Binding until
        // DESTROY disposes the request, so onResult never touches a destroyed activity's WebView.
        DevRing.httpManager().commonRequest(DevRing.httpManager().getService(Api.class).downloadHtml(url),
                new CommonObserver<ResponseBody>() {
                    @Override
                    public void onResult(ResponseBody body) {
                        try {
                            // Using url as the base URL lets the page's relative links and images
                            // resolve against where it came from. body.string() reads the whole
                            // body and can throw IOException, which is caught below.
                            webView.loadDataWithBaseURL(url, body.string(), "text/html", "utf-8", null);
                        } catch (IOException e) {
                            ToastUtil.showShort(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        ToastUtil.showShort(throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }

    @Override
    public void onClickLeftIV() {
        finish();
    }

    @Override
    public void onClickRightIV() {
    }

    @Override
    public void onClickRightTV() {
    }
}
