/*
 * Collects and checks a phone number, then starts InputSecurityCodeActivity with every extra this
 * screen was started with, plus the number and flag 2. The toolbar's back icon finishes the
 * screen. The next arrow runs next(), which shows a toast instead of moving on when the number is
 * empty or fails StringUtil.isMobileNO.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.StringUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;

/**
 * After a WeChat or QQ login with no bound phone: asks for a phone number, then hands it and the
 * third-party profile to InputSecurityCodeActivity (flag 2), which binds them.
 */
public class LoginSetPhoneActivity extends BaseActivity implements MyToolBar.Delegate {

    private EditText edPhoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_set_phone;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.bg_default_color));
        ((MyToolBar) findViewById(R.id.toolbar)).setDelegate(this);
        edPhoneNumber = findViewById(R.id.ed_login_set_phone_number);
        // Capping input at 11 characters matches the 11-digit pattern that isMobileNO requires, so
        // a valid number always fits.
        edPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        findViewById(R.id.iv_login_set_phone_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void next() {
        String phone = edPhoneNumber.getText().toString();
        // Empty text is checked first so it gets its own message. For example, "12345678901"
        // passes this check but fails the next one, because its second digit is not in 3 to 9.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号码不能为空");
        } else if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.show("请输入正确的手机号");
        } else {
            // putExtras(getIntent()) copies all incoming extras, so the profile data given to this
            // screen travels on unchanged. The number and flag are put after it, so they win over
            // any same-named incoming extras.
            Intent intent = new Intent(this, InputSecurityCodeActivity.class)
                    .putExtras(getIntent())
                    .putExtra("phone_number", phone)
                    .putExtra("flag", 2);
            startActivity(intent);
        }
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
