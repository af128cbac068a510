/*
 * Starts a login in one of two ways. A valid phone number goes on to InputSecurityCodeActivity,
 * with flag 0. WeChat or QQ asks the UMeng SDK for the user's platform info, then asks the server
 * whether that account is already bound. A bound account is stored as logged in and the user goes
 * straight to MainActivity. An unbound one goes to LoginSetPhoneActivity with the platform
 * profile. onActivityResult must pass results on to the SDK, or the third-party flow never
 * completes.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midator.music.BaseActivity;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.client.Api;
import com.midator.music.client.result.LoginCheckResult;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.StringUtil;
import com.midator.music.utils.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in with a phone number and an SMS code (InputSecurityCodeActivity, flag 0), or with WeChat or
 * QQ. A third-party account that no phone is bound to goes on to LoginSetPhoneActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** The auser2 flag that asks whether a third-party account is bound; thirdtype tells QQ (11) from WeChat (12). */
    private static final int FLAG_CHECK_THIRD = 3;

    /**
     * The only text input on this screen; its content is checked only when the next button is
     * tapped.
     */
    private EditText edPhoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
        edPhoneNumber = findViewById(R.id.ed_login_number);
        // At most 11 characters can be typed; the format itself is checked by
        // StringUtil.isMobileNO.
        edPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        // All four buttons share this listener, and onClick tells them apart by id.
        for (int id : new int[] {R.id.iv_login_next, R.id.tv_login_register, R.id.tv_login_wx, R.id.tv_login_qq}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_next:
                // An empty field is reported before the format check, so each case gets its own
                // message.
                String phone = edPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("手机号码不能为空");
                } else if (!StringUtil.isMobileNO(phone)) {
                    ToastUtil.show("请输入正确的手机号");
                } else {
                    startActivity(new Intent(this, InputSecurityCodeActivity.class)
                            .putExtra("phone_number", phone)
                            .putExtra("flag", 0));
                }
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_wx:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_login_qq:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * The platform's result comes back on UMAuthListener; only onComplete goes on to the server
     * check.
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Anything other than QQ, here only WeChat, is treated as WeChat from this point
                // on.
                checkThird(platform == SHARE_MEDIA.QQ, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showShort("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showShort("已取消");
            }
        });
    }

    /**
     * Builds the check request from the openid and unionid in the platform data, plus the device
     * id.
     */
    private void checkThird(final boolean isQQ, final Map<String, String> info) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", FLAG_CHECK_THIRD);
        params.put("openid", info.get("openid"));
        params.put("unionid", info.get("unionid"));
        // The server tells the platform apart by thirdtype: 11 for QQ, 12 for WeChat.
        params.put("thirdtype", isQQ ? 11 : 12);
        params.put("imei", OtherUtil.getDeviceId(this));
        Api api = DevRing.httpManager().getService(Api.class);
        // Each platform has its own endpoint, but both get the same parameter map.
        Observable<LoginCheckResult> observable = isQQ ? api.checkQQLogin(params) : api.checkWxLogin(params);
        showLoadingDialog();
        DevRing.httpManager().commonRequest(observable, new CommonObserver<LoginCheckResult>() {
            @Override
            public void onResult(LoginCheckResult data) {
                dismissLoadingDialog();
                // A missing gender is taken as 男, so the SEX cache below becomes 1.
                String sex = info.get("gender") == null ? "男" : info.get("gender");
                // A success code means the account is already bound, so its uid is stored and the
                // user is logged in without a phone step.
                if (data.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    SpUtils.getInstance().setLongCache("UID", data.getMsg().getUid());
                    SpUtils.getInstance().setBool("isLogin", true);
                    //0 女,1 男
                    SpUtils.getInstance().setIntCache("SEX", sex.equals("女") ? 0 : 1);
                    SpUtils.getInstance().setStringCache("IMEI", OtherUtil.getDeviceId(MyApplication.getInstance()));
                    // The profile sign-in is reported under "QQ" or "WX", with the uid as text.
                    MobclickAgent.onProfileSignIn(isQQ ? "QQ" : "WX", data.getMsg().getUid() + "");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Any other code sends the platform profile to the phone-binding screen; sign
                    // is always empty, and isQQ tells it which platform to finish with.
                    startActivity(new Intent(LoginActivity.this, LoginSetPhoneActivity.class)
                            .putExtra("openid", info.get("openid"))
                            .putExtra("unionid", info.get("unionid"))
                            .putExtra("nickname", info.get("name"))
                            .putExtra("sex", sex)
                            .putExtra("headimg", info.get("iconurl"))
                            .putExtra("sign", "")
                            .putExtra("isQQ", isQQ));
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the UMeng SDK can finish the authorization that getPlatformInfo
        // started and call the listener in thirdLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
