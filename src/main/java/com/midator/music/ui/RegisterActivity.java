/*
 * Collects a phone number for registration and, once it passes both checks, opens
 * InputSecurityCodeActivity with the number and a flag of 1. The toolbar's left icon closes the
 * screen; its right-side callbacks do nothing.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.StringUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;

public class RegisterActivity extends BaseActivity implements MyToolBar.Delegate {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.ed_register_number)
    EditText edPhoneNumber;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.iv_register_next)
    public void onClick() {
        // The empty check comes first, so an empty field gets its own message instead of the
        // format message.
        if (TextUtils.isEmpty(edPhoneNumber.getText().toString())) {
            ToastUtil.show("手机号码不能为空");
        } else if (!StringUtil.isMobileNO(edPhoneNumber.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
        }else {
            Intent intent = new Intent(RegisterActivity.this, InputSecurityCodeActivity.class);
            intent.putExtra("phone_number", edPhoneNumber.getText().toString());
            // The number is sent exactly as typed, and this screen always sends a flag of 1.
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(RegisterActivity.this, getResources().getColor(R.color.bg_default_color));
    }

    @Override
    protected void initData() {
        // Registering this activity as the delegate is what routes the toolbar icon taps to the
        // three callbacks below.
        toolbar.setDelegate(this);
        // Input is capped at 11 characters, so longer text never reaches the checks in onClick.
        edPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override public void onClickLeftIV() {
        finish();
    }

    @Override public void onClickRightIV() {

    }

    @Override public void onClickRightTV() {

    }
}
