/*
 * Shows a diamond top-up screen, loads the purchasable packages and payment gateways from the
 * server, and runs a purchase through one of two payment SDKs. A tap on a package card stores that
 * package and opens a payment popup; the popup's buttons call getOrder with gateway index 0 or 1.
 * getOrder asks the pay host for an order and then either sends a WeChat PayReq or runs the Alipay
 * PayTask on a worker thread. The Alipay result comes back through mHandler, which confirms the
 * order with the server and then adds the package's diamonds to the cached balance. The HTTP base
 * URL is global DevRing state, so each pay-host request switches it and switches it back in its
 * callbacks.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.bus.rxbus.event.DiamondEvent;
import com.midator.music.bus.rxbus.event.PayResultEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.PayTypeResult;
import com.midator.music.client.result.ProductResult;
import com.midator.music.dialog.PayPopupWindow;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.google.gson.JsonObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar callbacks come from MyToolBar.Delegate; bus registration is done by hand in onCreate and
 * onDestroy.
 */
public class RechargeActivity extends BaseActivity implements MyToolBar.Delegate, IBaseActivity {
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.tv_diamons)
    TextView tvDiamons;
    @BindView(R.id.tv_item_rechagemoney1)
    TextView tvItemRechagemoney1;
    @BindView(R.id.tv_item_rechagemoney2)
    TextView tvItemRechagemoney2;
    @BindView(R.id.tv_item_rechagemoney3)
    TextView tvItemRechagemoney3;
    @BindView(R.id.tv_item_rechagemoney4)
    TextView tvItemRechagemoney4;
    @BindView(R.id.tv_item_rechagemoney5)
    TextView tvItemRechagemoney5;
    @BindView(R.id.tv_item_rechagemoney8)
    TextView tvItemRechagemoney8;

    @BindView(R.id.tv_item_rechagenum1)
    TextView tvItemRechagenum1;
    @BindView(R.id.tv_item_rechagenum2)
    TextView tvItemRechagenum2;
    @BindView(R.id.tv_item_rechagenum3)
    TextView tvItemRechagenum3;
    @BindView(R.id.tv_item_rechagenum4)
    TextView tvItemRechagenum4;
    @BindView(R.id.tv_item_rechagenum5)
    TextView tvItemRechagenum5;
    @BindView(R.id.tv_item_rechagenum8)
    TextView tvItemRechagenum8;
    @BindView(R.id.cl01)
    ConstraintLayout cl01;
    @BindView(R.id.cl02)
    ConstraintLayout cl02;
    @BindView(R.id.cl03)
    ConstraintLayout cl03;
    @BindView(R.id.cl04)
    ConstraintLayout cl04;
    @BindView(R.id.cl05)
    ConstraintLayout cl05;
    @BindView(R.id.cl06)
    ConstraintLayout cl06;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Replaced by a new popup on each package tap, so MyPayDialogClick always dismisses the one
     * most recently shown.
     */
    private PayPopupWindow mPayView;
    private static final String TAG = "RechargeActivity";

    //支付宝支付回调有关参数---------------------------------------------------------
    private static final int SDK_PAY_FLAG = 4369;
    /**
     * Starts as an empty map from initData; handleMessage clears whatever map it holds and then
     * replaces it with the one the Alipay SDK returned.
     */
    private Map<String,String> result;
    /**
     * refeshProduct and onViewClicked read fixed indexes 0 to 5, so the server list must hold at
     * least six packages in card order.
     */
    private List<ProductResult>listProduct;
    /**
     * Indexed directly by the paytype passed to getOrder: entry 0 must be the gateway for the
     * WeChat branch and entry 1 the gateway for the Alipay branch.
     */
    private List<PayTypeResult>listPayType;
    private MyPayDialogClick myPayDialogClick;
    /**
     * The last package tapped; MyPayDialogClick reads it when a payment button is pressed, not
     * when the popup is built.
     */
    private ProductResult productResult;

    /**
     * Coin count of the selected package, added to the cached DIAMOND balance once an Alipay
     * payment is confirmed.
     */
    private int diamonsize;

    /**
     * Set from the order response in both branches; the Alipay confirmation request sends it back
     * to the server.
     */
    private  String orderid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once, from here to onDestroy, so results posted while the pay screen covers this one arrive.
        DevRing.busManager().register(this);
    }

    protected void setListener() {
    }

    /**
     * 反注册EventBus
     */
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching views that are being
        // torn down.
        DevRing.busManager().unregister(this);
        super.onDestroy();
    }

    /**
     * 事件获取方法： @Subscribe注解
     *
     * @param event
     */
    @Subscribe
    public void onGetEvent(PayResultEvent event) {
        // On code 1 the label is re-read from the DIAMOND cache instead of being incremented here,
        // so the cache must already hold the new balance when the event is posted.
        ToastUtil.show(event.getMsg());
        if (event.getCode()==1){
            tvDiamons.setText("" + SpUtils.getInstance().getIntCache("DIAMOND",0));
        }
    }

    @Override
    protected void initView() {
        setListener();
        // Shows the locally cached balance at once, with 0 if nothing has been cached; no server
        // call refreshes it on this screen.
        tvDiamons.setText("" + SpUtils.getInstance().getIntCache("DIAMOND",0));
        OtherUtil.addStatusViewWithColor(this,getResources().getColor(R.color.bg_title_chat));
    }

    @Override
    protected void initData() {
        // Toolbar right-text click opens PayListActivity through onClickRightTV.
        toolbar.setDelegate(this);
        TextView text = toolbar.findViewById(R.id.tv_title_right);
        text.setTextColor(getResources().getColor(R.color.white));

        listProduct = new ArrayList<>();
        listPayType = new ArrayList<>();
        myPayDialogClick = new MyPayDialogClick();
        result = new HashMap<>();

        //获取充值列表
        Map<String, Object> params = new HashMap<>();
        // This Observable is built before the base URL is switched below, so the product request
        // stays on the default host.
        Observable<FeedBack<List<ProductResult>>> productList = DevRing.httpManager().getService(Api.class).getProductList(params);
        DevRing.httpManager().commonRequest(productList,
                new CommonObserver<FeedBack<List<ProductResult>>>() {
                    @Override
                    public void onResult(FeedBack<List<ProductResult>> listFeedBack) {
                        // Only code 100 is used; any other code leaves listProduct empty and the
                        // cards unfilled, and a later card tap would then throw on get.
                        if (listFeedBack.getCode()==100){
                            listProduct = listFeedBack.getData();
                            refeshProduct();

                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        ToastUtil.showShort(throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY)
        );

        //获取支付方式
        DevRing.configureHttp().setBaseUrl("https://pay.musicapp.example");
        // Each setBaseUrl is paired with refreshInstance before the next getService, so the
        // pay-type service is built against the pay host.
        DevRing.httpManager().refreshInstance();
        Map<String, Object> params1 = new HashMap<>();
        Observable<FeedBack<List<PayTypeResult>>> payType = DevRing.httpManager().getService(Api.class).getPayType(params1);
        DevRing.httpManager().commonRequest(payType,
                new CommonObserver<FeedBack<List<PayTypeResult>>>() {
                    @Override
                    public void onResult(FeedBack<List<PayTypeResult>> listFeedBack) {
                        // The switch back happens first in both callbacks, so later requests go to
                        // the default host whether this one succeeded or failed.
                        DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                        DevRing.httpManager().refreshInstance();
                        if (listFeedBack.getCode()==100){
                            listPayType = listFeedBack.getData();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                        DevRing.httpManager().refreshInstance();
                        ToastUtil.showShort(throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY)
        );

    }

    /**
     * Fills the six cards from products 0 to 5; the last pair of views ends in 8 but shows the
     * sixth product.
     */
    private void refeshProduct() {
        tvItemRechagenum1.setText(""+listProduct.get(0).getCoinnum());
        tvItemRechagenum2.setText(""+listProduct.get(1).getCoinnum());
        tvItemRechagenum3.setText(""+listProduct.get(2).getCoinnum());
        tvItemRechagenum4.setText(""+listProduct.get(3).getCoinnum());
        tvItemRechagenum5.setText(""+listProduct.get(4).getCoinnum());
        tvItemRechagenum8.setText(""+listProduct.get(5).getCoinnum());

        // The promotional price is shown when isIsact is true. For example, isact true, actprice 6
        // and price 8 give "6元"; with isact false it would show "8元".
        tvItemRechagemoney1.setText((listProduct.get(0).isIsact() ? listProduct.get(0).getActprice() : listProduct.get(0).getPrice())+"元");
        tvItemRechagemoney2.setText((listProduct.get(1).isIsact() ? listProduct.get(1).getActprice() : listProduct.get(1).getPrice())+"元");
        tvItemRechagemoney3.setText((listProduct.get(2).isIsact() ? listProduct.get(2).getActprice() : listProduct.get(2).getPrice())+"元");
        tvItemRechagemoney4.setText((listProduct.get(3).isIsact() ? listProduct.get(3).getActprice() : listProduct.get(3).getPrice())+"元");
        tvItemRechagemoney5.setText((listProduct.get(4).isIsact() ? listProduct.get(4).getActprice() : listProduct.get(4).getPrice())+"元");
        tvItemRechagemoney8.setText((listProduct.get(5).isIsact() ? listProduct.get(5).getActprice() : listProduct.get(5).getPrice())+"元");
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
        startActivity(new Intent(RechargeActivity.this, PayListActivity.class));
    }

    @Override
    public boolean isUseEventBus() {
        // Returns false even though this activity registers with the bus itself in onCreate.
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge;
    }

    /**
     * The six package cases differ only in the list index; each one also saves the coin count
     * under DIAMONDSIZE before the popup opens.
     */
    @OnClick({R.id.cl01, R.id.cl02, R.id.cl03, R.id.cl04, R.id.cl05, R.id.cl06, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl01:
                // Throws if the product list has not loaded yet or has fewer entries than this
                // card's index.
                productResult = listProduct.get(0);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                // The popup texts use the same promotional-versus-regular price choice as
                // refeshProduct, so the amount shown matches the card.
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.cl02:
                productResult = listProduct.get(1);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.cl03:
                productResult = listProduct.get(2);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.cl04:
                productResult = listProduct.get(3);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.cl05:
                productResult = listProduct.get(4);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.cl06:
                productResult = listProduct.get(5);
                diamonsize = productResult.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMONDSIZE",diamonsize);
                showPaySelectPop(String.format(getResources().getString(R.string.pay_money), productResult.isIsact() ? productResult.getActprice() : productResult.getPrice())
                        , String.format(getResources().getString(R.string.pay_diamond), "" + productResult.getCoinnum()));
                break;
            case R.id.tv_protocol:
                Intent intent= new Intent(RechargeActivity.this, UserProtocolActivity.class);

                // protocoltype 2 is passed along with the page address; UserProtocolActivity reads
                // both extras.
                intent.putExtra("protocol","https://voice.musicapp.example/protocol/pay_protocol.do");
                intent.putExtra("protocoltype",2);
                startActivity(intent);
                break;
        }
    }

    /**
     * paytype has two roles: it is the index into listPayType for the gateway id, and it selects
     * the client branch (0 for WeChat, anything else for Alipay). The user id falls back to 1 when
     * no UID is cached, and the device id falls back to an empty string.
     */
    private void getOrder(ProductResult result, final int paytype) {
        DevRing.configureHttp().setBaseUrl("https://pay.musicapp.example");
        DevRing.httpManager().refreshInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        params.put("goodsid", result.getId());
        // Throws IndexOutOfBoundsException if the pay-type request has not returned at least
        // paytype + 1 entries.
        params.put("paygatewayid", listPayType.get(paytype).getId());
        params.put("deviceid", SpUtils.getInstance().getStringCache("IMEI",""));
        Observable<FeedBack<JsonObject>> payOrder = DevRing.httpManager().getService(Api.class).getPayOrder(params);
        DevRing.httpManager().commonRequest(payOrder,
                new CommonObserver<FeedBack<JsonObject>>() {
                    @Override
                    public void onResult(FeedBack<JsonObject> jsonObjectFeedBack) {
                        // The default host is restored before the response is parsed, so a
                        // JSONException below still leaves the base URL switched back.
                        DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                        DevRing.httpManager().refreshInstance();
                        if (paytype == 0) {
                            try {
                                // The Gson JsonObject is converted to text and reparsed as
                                // org.json; a missing key throws JSONException, and the catch then
                                // only prints the stack, so no payment starts.
                                JSONObject wxOB = new JSONObject(jsonObjectFeedBack.getData().toString());
                                Log.e("okhttp", "wxorder:" + jsonObjectFeedBack.getData().toString());
                                PayReq req = new PayReq();
                                req.appId = wxOB.getString("appid");
                                req.partnerId = wxOB.getString("partnerid");
                                req.prepayId = wxOB.getString("prepayid");            // 预支付订单
                                req.packageValue = wxOB.getString("package");
                                req.nonceStr = wxOB.getString("noncestr");            // 随机字符串
                                req.timeStamp = wxOB.getString("timestamp");          // 时间戳
                                req.sign = wxOB.getString("sign");
                                //设置订单号 查询订单支付状态
                                orderid = wxOB.getString("orderid");
                                SpUtils.getInstance().setStringCache("WXORDERID", orderid);
                                // The WeChat result is not handled in this method; the order id is
                                // cached under WXORDERID so it can be looked up afterwards.
                                MyApplication.getInstance().getWxApi().sendReq(req);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                JSONObject zfbOB = new JSONObject(jsonObjectFeedBack.getData().toString());
                                orderid = zfbOB.getString("orderid");
                                //支付宝
                                final String orderInfo = zfbOB.getString("orderString");   // 订单信息

                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread, and the result map goes back to the main thread through
                                // mHandler.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // PayTask is given this activity so the SDK can show its
                                        // payment UI over it.
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        //调用是否返回支付结果开关
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // The local result map shadows the field; handleMessage
                                        // moves it into the field on the main thread.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // The error path restores the default host exactly as onResult does.
                        DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                        DevRing.httpManager().refreshInstance();
                        ToastUtil.showShort(throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY)
        );
    }

    /**
     * 支付宝支付结果回调
     */
    private Handler mHandler = new Handler() {
        // The Handler is created during field initialisation on the main thread, so this runs
        // there and can update tvDiamons. Messages with any other what value are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // This clears the map the field held before (the initial empty map, or an earlier
                // payV2 result) before the field is pointed at the new one.
                result.clear();
                result = (Map<String, String>) msg.obj;
                Log.e("okhttp",result.get("resultStatus"));
                // Only a resultStatus of "9000" leads to the server confirmation; any other status
                // just logs and nothing changes. A map without resultStatus makes get return null,
                // and equals then throws.
                if (result.get("resultStatus").equals("9000")){
                    //更新钻石
                    Map<String, Object> params = new HashMap<>();
                    params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                    params.put("orderid", orderid);
                    // The confirmation is sent to the pay host with the orderid that getOrder
                    // stored, and both callbacks restore the default host.
                    DevRing.configureHttp().setBaseUrl("https://pay.musicapp.example");
                    DevRing.httpManager().refreshInstance();
                    Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).GetPayResultZfb(params);
                    DevRing.httpManager().commonRequest(observable,
                            new CommonObserver<FeedBack>() {
                                @Override
                                public void onResult(FeedBack FeedBack) {
                                    DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                                    DevRing.httpManager().refreshInstance();
                                    if (FeedBack.getCode()==100){
                                        // The balance is only increased after the server answers
                                        // code 100. For example, a cached 50 plus diamonsize 60
                                        // gives 110, which is saved, shown and posted.
                                        int numd = SpUtils.getInstance().getIntCache("DIAMOND",0)+diamonsize;
                                        SpUtils.getInstance().setIntCache("DIAMOND",numd);
                                        tvDiamons.setText(""+numd);
                                        //通知钻石数更新
                                        DiamondEvent event = new DiamondEvent(numd);
                                        // DiamondEvent carries the new total so other subscribers
                                        // can update their own display.
                                        DevRing.busManager().postEvent(event);//发送事件
                                    }
                                }

                                @Override
                                public void onError(HttpThrowable throwable) {
                                    DevRing.configureHttp().setBaseUrl("https://voice.musicapp.example");
                                    DevRing.httpManager().refreshInstance();
                                    ToastUtil.showShort(throwable.message);
                                }
                            },
                            RxLifecycleUtil.bindUntilEvent(RechargeActivity.this, ActivityEvent.DESTROY)
                    );
                }
            }
        }
    };



    //显示支付框
    private void showPaySelectPop(String text, String number) {
        // The popup gets the shared myPayDialogClick, so its buttons are routed to
        // MyPayDialogClick.onClick.
        mPayView = new PayPopupWindow(this, myPayDialogClick, text, number);
        // Anchored at the bottom centre of the cl_pay view with no offset.
        mPayView.showAtLocation((View) findViewById(R.id.cl_pay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 支付控件点击接口实现
     */
    private class MyPayDialogClick implements View.OnClickListener {

        /**
         * Both payment buttons close the popup before the order request starts; close just
         * dismisses it and creates no order.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_wx:
                    mPayView.dismiss();
                    // Index 0 selects the WeChat branch in getOrder and also the first entry of
                    // listPayType.
                    getOrder(productResult, 0);
                    break;
                case R.id.iv_zfb:
                    mPayView.dismiss();
                    // Index 1 selects the Alipay branch in getOrder and also the second entry of
                    // listPayType.
                    getOrder(productResult, 1);
                    break;
                case R.id.iv_pay_close:
                    mPayView.dismiss();
            }
        }
    }

}
