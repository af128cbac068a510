/*
 * Verifies the code texted to a phone number and then registers, logs in or binds a third-party
 * account, depending on the int extra "flag". initData starts a 60-second countdown and requests a
 * code at once; the countdown field is shared by timer, the resend tap and onDestroy. The next
 * button needs at least four digits and the READ_PHONE_STATE permission before it calls next. next
 * posts the code and the phone_number extra to one of three endpoints. A successful login caches
 * UID, isLogin, SEX and IMEI, starts MainActivity and finishes the login screens, this one
 * included.
 */
package com.midator.music.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.LoginCheckResult;
import com.midator.music.client.result.PhoneRegistResult;
import com.midator.music.dialog.TipsDialog;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.midator.music.view.NumberInputView;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码
 */
public class InputSecurityCodeActivity extends BaseActivity implements IBaseActivity {

    @BindView(R.id.view_input_security_code)
    NumberInputView inputCode;
    @BindView(R.id.tv_register_timer)
    TextView tvTimer;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    /**
     * Created by timer on first use and restarted by the resend tap. onDestroy cancels it so no
     * tick writes to tvTimer after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * The toolbar's back icon goes through onBackPressed rather than finish, so the activity's
     * normal back handling applies.
     */
    private MyToolBar.Delegate toolBarListener = new MyToolBar.Delegate() {
        @Override
        public void onClickLeftIV() {
            InputSecurityCodeActivity.this.onBackPressed();
        }

        @Override
        public void onClickRightIV() {

        }

        @Override
        public void onClickRightTV() {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_register_input_code_next, R.id.tv_register_timer})
    public void onClick(View view) {
        switch (view.getId()) {
            // With fewer than four digits entered, the tap does nothing and shows no message.
            case R.id.iv_register_input_code_next:
                //跳转
                if (inputCode.getCurrentNumber().length() < 4) {
                    return;
                }

                // When the permission is missing it is requested first, and next runs only if it
                // is granted. A refusal opens a TipsDialog whose cancel callback does nothing.
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    //申请READ_PHONE_STATE权限
                    new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                next();
                            }else{
                                //这里请求权限被拒绝
                                TipsDialog tipsDialog = new TipsDialog(InputSecurityCodeActivity.this, true, false, "该操作需要允许读取电话薄的权限,请往设置项中授权", new TipsDialog.IOnClicklistener() {
                                    @Override
                                    public void OnCancel(boolean isCancle) {

                                    }

                                });
                                tipsDialog.show();
                            }
                        }
                    });
                } else {
                    next();
                }

                break;
            case R.id.tv_register_timer:

                // Resend is allowed only after onFinish has put its label in tvTimer. While the
                // countdown runs the text differs, so the tap is ignored.
                if (!TextUtils.equals(tvTimer.getText().toString().trim(), "重新发送")) {
                    return;
                }

                // An existing timer is restarted from the full 60 seconds; timer is called only if
                // none was created.
                if (countDownTimer != null) {
                    countDownTimer.start();
                } else {
                    timer();
                }
                // The countdown is restarted before the request, so the label changes at once and
                // a second tap is ignored while the code is being sent.
                sendVerifyCode();
                break;
        }
    }

    /**
     * Any flag other than 0, 1 or 2 sends nothing. A missing extra reads as 0, so code login is
     * the default.
     */
    private void next() {
        //注册接口
        if (getIntent().getIntExtra("flag",0)==1){
            // Registration posts flag 15, the phone number and the code. The device id is not
            // sent, but it is cached as IMEI on success.
            Map<String, Object> params = new HashMap<>();
            params.put("flag", 15);
            params.put("mobile", getIntent().getStringExtra("phone_number"));
            params.put("authcode", inputCode.getCurrentNumber());
            Observable<PhoneRegistResult> observable = DevRing.httpManager().getService(Api.class).RegistByPhone(params);
            DevRing.httpManager().commonRequest(observable,
                    new CommonObserver<PhoneRegistResult>() {
                        @Override
                        public void onResult(PhoneRegistResult data) {
                            Log.i("RegistByPhone", "onResult: "+data.toString());

                            if (data.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                SpUtils.getInstance().setStringCache("IMEI", OtherUtil.getDeviceId(MyApplication.getInstance()));
                                Intent intent = new Intent(InputSecurityCodeActivity.this, EditInfoActivity.class);
                                // The new uid goes to EditInfoActivity as userid. This screen
                                // stays open, and nothing besides IMEI is cached yet.
                                intent.putExtra("userid",data.getMsg().getUid());
                                startActivity(intent);

                            } else {
                                // A non-success reply shows the server's desc and keeps the screen
                                // open for another attempt.
                                ToastUtil.show(data.getDesc());
                            }
                        }

                        @Override
                        public void onError(HttpThrowable httpThrowable) {
                            ToastUtil.showShort(httpThrowable.message);
                        }
                    },
                    RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

        }else
        if (getIntent().getIntExtra("flag",0)==0){
            // Code login posts flag 1 with the phone number, code and device id, under a loading
            // dialog that both callbacks dismiss.
            Map<String, Object> params = new HashMap<>();
                params.put("flag", 1);
                params.put("mobile", getIntent().getStringExtra("phone_number"));
                params.put("authcode", inputCode.getCurrentNumber());
                params.put("imei", OtherUtil.getDeviceId(this));
            Observable<PhoneRegistResult> observable = DevRing.httpManager().getService(Api.class).LoginByCode(params);
            showLoadingDialog();
            DevRing.httpManager().commonRequest(observable,
                    new CommonObserver<PhoneRegistResult>() {
                        @Override
                        public void onResult(PhoneRegistResult data) {
                            dismissLoadingDialog();
                            Log.i("LoginByCode", "onResult: "+data.toString());

                            if (data.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                startActivity(new Intent(InputSecurityCodeActivity.this,MainActivity.class));
                                // On success UID is stored, and screens such as
                                // IWantLeaderActivity later send it as userid. SEX is set to the
                                // constant 0 on this path.
                                SpUtils.getInstance().setLongCache("UID", data.getMsg().getUid());
                                SpUtils.getInstance().setBool("isLogin", true);
                                //0 女,1 男
                                    SpUtils.getInstance().setIntCache("SEX",0);
                                SpUtils.getInstance().setStringCache("IMEI", OtherUtil.getDeviceId(MyApplication.getInstance()));

                                MobclickAgent.onProfileSignIn( data.getMsg().getUid()+"");
                                //关闭界面
                                AppManager.getInstance().finishActivity(LoginActivity.class);
                                // AppManager closes the login screen and this one, leaving the
                                // MainActivity started above.
                                AppManager.getInstance().finishActivity(InputSecurityCodeActivity.class);
                            } else {
                                ToastUtil.show(data.getDesc());
                            }
                        }

                        @Override
                        public void onError(HttpThrowable httpThrowable) {
                            // Unlike the other branches, a failed login request is only logged,
                            // not shown to the user.
                            dismissLoadingDialog();
                            Log.e("duxiuhttperror",httpThrowable.message);
                        }
                    },
                    RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

        }else if (getIntent().getIntExtra("flag",0)==2){
            //微信QQ三方登陆
            Map<String, Object> params = new HashMap<>();
                // The third-party bind sends the openid, unionid, nickname, headimg and sign
                // extras along with the phone number, code and device id.
                params.put("flag", 2);
                params.put("openid", getIntent().getStringExtra("openid"));
                params.put("unionid", getIntent().getStringExtra("unionid"));
                params.put("mobile", getIntent().getStringExtra("phone_number"));
                params.put("authcode", inputCode.getCurrentNumber());
                params.put("imei", OtherUtil.getDeviceId(this));
                params.put("nickname", getIntent().getStringExtra("nickname"));
            // The sex extra becomes 0 when it equals the literal tested here and 1 for any other
            // value. The same test chooses the cached SEX after success.
            if (getIntent().getStringExtra("sex").equals("女")){
                params.put("sex",0);
            }else {
                params.put("sex",1);
            }
                params.put("headimg", getIntent().getStringExtra("headimg"));
                // The birth field is a fixed value, not taken from the intent.
                params.put("birth", "2000-01-01");
                params.put("sign", getIntent().getStringExtra("sign"));
            // thirdtype is 11 when isQQ is true and 12 otherwise, and isQQ defaults to false.
            if (getIntent().getBooleanExtra("isQQ",false)){
                params.put("thirdtype", 11);
            }else {
                params.put("thirdtype", 12);
            }

            Observable<LoginCheckResult> observable = DevRing.httpManager().getService(Api.class).BindThirdLogin(params);
            DevRing.httpManager().commonRequest(observable,
                    new CommonObserver<LoginCheckResult>() {
                        @Override
                        public void onResult(LoginCheckResult data) {

                            if (data.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                startActivity(new Intent(InputSecurityCodeActivity.this,MainActivity.class));
                                SpUtils.getInstance().setLongCache("UID", data.getMsg().getUid());
                                SpUtils.getInstance().setBool("isLogin", true);
                                //0 女,1 男
                                if (getIntent().getStringExtra("sex").equals("女")){
                                    SpUtils.getInstance().setIntCache("SEX",0);
                                }else {
                                    SpUtils.getInstance().setIntCache("SEX",1);
                                }
                                SpUtils.getInstance().setStringCache("IMEI", OtherUtil.getDeviceId(MyApplication.getInstance()));
                                // The same isQQ extra picks the provider label, QQ or WX, that is
                                // passed with the uid to the analytics sign-in.
                                if (getIntent().getBooleanExtra("isQQ",false)){
                                    MobclickAgent.onProfileSignIn("QQ",data.getMsg().getUid()+"");
                                }else {
                                    MobclickAgent.onProfileSignIn("WX",data.getMsg().getUid()+"");
                                }

                                //关闭界面
                                AppManager.getInstance().finishActivity(LoginActivity.class);
                                // This branch also closes LoginSetPhoneActivity, which the
                                // code-login branch does not.
                                AppManager.getInstance().finishActivity(LoginSetPhoneActivity.class);
                                AppManager.getInstance().finishActivity(InputSecurityCodeActivity.class);
                            } else {
                                ToastUtil.show(data.getDesc());
                            }
                        }

                        @Override
                        public void onError(HttpThrowable httpThrowable) {
                            ToastUtil.showShort(httpThrowable.message);
                        }
                    },
                    RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));

        }
    }

    /**
     * 发送验证码
     */
    protected void sendVerifyCode() {
        // The code request posts flag 12 with the phone number. The reply's desc is shown whether
        // or not the server reports success.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", 12);
        params.put("mobile", getIntent().getStringExtra("phone_number"));
        showLoadingDialog();
        Observable<PhoneRegistResult> observable = DevRing.httpManager().getService(Api.class).sendVerifyCode(params);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<PhoneRegistResult>() {
                    @Override
                    public void onResult(PhoneRegistResult data) {
                        dismissLoadingDialog();
                        Log.i("sendVerifyCode", "onResult: "+data.toString());
                        ToastUtil.show(data.getDesc());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        dismissLoadingDialog();
                        ToastUtil.showShort(httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }

    /**
     * 倒计时
     */
    private void timer() {
        // A 60-second countdown that ticks once a second. onTick shows whole seconds left by
        // integer division, so 45,600 ms displays 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("重发验证码 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Restoring the resend label is what lets onClick accept the next resend tap.
                tvTimer.setText("重新发送");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_security_code;
    }

    @Override
    protected void initData() {
        // The countdown starts before the first code request, so tvTimer shows the count, not the
        // resend label, while that code is pending.
        timer();
        toolbar.setDelegate(toolBarListener);
        sendVerifyCode();
        // Only flag 1 gets the first title. Code login, third-party binding and any other flag
        // share the second.
        if (getIntent().getIntExtra("flag",0)==1){
            toolbar.setMyTitle("注册");

        }else {
            toolbar.setMyTitle("登录");
        }
    }
}
