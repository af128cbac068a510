/*
 * Turns a WeChat pay result delivered to this activity into bus events. onCreate and onNewIntent
 * both pass the intent to the IWXAPI, which calls back onResp. Non-success codes post a
 * PayResultEvent and finish at once. Success first confirms the cached order with the server, then
 * credits diamonds. The HTTP base URL is shared global state: it is switched for that call and
 * switched back in both callbacks.
 */
package com.midator.music.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.midator.music.R;
import com.midator.music.bus.rxbus.event.DiamondEvent;
import com.midator.music.bus.rxbus.event.PayResultEvent;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() consistent with the result now being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5 = WeChat pay response
        if(resp.getType()== 5){

            // Status codes posted with PayResultEvent are 1 success, 2 cancelled, 3 denied and 4
            // for any other result.
            switch (resp.errCode) {
                //用户取消
                case -2:
                    DevRing.busManager().postEvent(new PayResultEvent("用户取消",2));
                    finish();
                    break;
                //被拒绝
                case -4:
                    DevRing.busManager().postEvent(new PayResultEvent("发送被拒绝",3));
                    finish();
                    break;
                //成功
                case 0:
                    // The user id and order id are read from the SpUtils cache, falling back to 1
                    // and an empty string.
                    Map<String,Object> params=new HashMap<>();
                    params.put("userid", SpUtils.getInstance().getLongCache("UID",1L));
                    params.put("orderid", SpUtils.getInstance().getStringCache("WXORDERID",""));
                    DevRing.configureHttp().setBaseUrl("https://pay.example");
                    // The service must be rebuilt after changing the base URL, or GetPayResultWx
                    // would still target the previous host.
                    DevRing.httpManager().refreshInstance();
                    Observable<FeedBack> GetPayResultWx = DevRing.httpManager().getService(Api.class).GetPayResultWx(params);
                    DevRing.httpManager().commonRequest(GetPayResultWx, new CommonObserver<FeedBack>() {
                        @Override
                        public void onResult(FeedBack feedBack) {

                            // The regular host is restored first, whatever the result, so later
                            // requests elsewhere use it.
                            DevRing.configureHttp().setBaseUrl("http://voice.example");

                            DevRing.httpManager().refreshInstance();

                            // Only code 100 credits diamonds and finishes; other codes post no
                            // event.
                            if(feedBack.getCode()==100){
                                // Example: a cached DIAMOND of 50 and DIAMONDSIZE of 30 give 80,
                                // which is stored and broadcast.
                                int diamond=SpUtils.getInstance().getIntCache("DIAMOND",0)+SpUtils.getInstance().getIntCache("DIAMONDSIZE",0);
                                SpUtils.getInstance().setIntCache("DIAMOND",diamond);
                                DevRing.busManager().postEvent(new PayResultEvent("支付成功",1));
                                DiamondEvent diamondEvent=new DiamondEvent(diamond);
                                DevRing.busManager().postEvent(diamondEvent);
                                finish();
                            }
                        }
                        @Override
                        public void onError(HttpThrowable t) {

                            // On failure the host is restored the same way, the error is shown and
                            // no diamonds are added.
                            DevRing.configureHttp().setBaseUrl("http://voice.example");

                            DevRing.httpManager().refreshInstance();

                            ToastUtil.showShort(t.message);
                            finish();
                        }
                    }, null);

                    break;
                default:
                    DevRing.busManager().postEvent(new PayResultEvent("发送返回",4));
                    finish();
                    break;
            }
        }
    }
}
