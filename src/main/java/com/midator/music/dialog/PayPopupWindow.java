/*
 * A full-screen payment popup that shows an amount and a diamond count. Two payment images and a
 * close image all report to one caller-supplied listener, which tells them apart by view id and
 * handles dismissal itself.
 */
package com.midator.music.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midator.music.R;

public class PayPopupWindow extends PopupWindow {
    private TextView tv_money, tv_diamond;
    private ImageView iv_wx, iv_zfb,iv_exit;
    private View mPayView;

    @SuppressLint("InflateParams")
    public PayPopupWindow(Context context, View.OnClickListener listener, String money, String diamond) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPayView = layoutInflater.inflate(R.layout.layout_dialog_pay, null);
        tv_money = mPayView.findViewById(R.id.tv_money);
        tv_diamond = mPayView.findViewById(R.id.tv_diamond);
        iv_wx = mPayView.findViewById(R.id.iv_wx);
        iv_zfb = mPayView.findViewById(R.id.iv_zfb);
        iv_exit = mPayView.findViewById(R.id.iv_pay_close);
        tv_money.setText(money);
        tv_diamond.setText(diamond);
        // All three images share the listener, so the caller has to check the view id, including
        // iv_pay_close, to decide what to do.
        iv_wx.setOnClickListener(listener);
        iv_zfb.setOnClickListener(listener);
        iv_exit.setOnClickListener(listener);

        setContentView(mPayView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // 0x80000000 is ARGB black with alpha 0x80 out of 0xFF, which gives a half-transparent dim
        // layer over the whole screen.
        ColorDrawable colorDrawable = new ColorDrawable(0x80000000);
        setBackgroundDrawable(colorDrawable);
        // Touches outside the content do not dismiss it, so the close image, handled through the
        // listener, is the intended way out.
        setOutsideTouchable(false);

    }
}
