/*
 * A tip dialog with a sure button and an optional cancel button. Each button dismisses the dialog
 * and then reports to the IOnClicklistener, true for sure and false for cancel. An empty tip is
 * replaced by a default question.
 */
package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midator.music.R;

public class TipsDialog extends Dialog {

    private boolean isShowCancel;
    private boolean isTouchCancel;
    private String mTips;
    private IOnClicklistener listener;
    private Context mContext;

    /**
     * Without a listener, both buttons only close the dialog.
     */
    public TipsDialog(@NonNull Context mContext, boolean isShowCancel, boolean isTouchCancel, String mTips) {
        super(mContext);
        this.mContext = mContext;
        this.isShowCancel = isShowCancel;
        this.isTouchCancel = isTouchCancel;
        this.mTips = mTips;
    }

    public TipsDialog(@NonNull Context mContext, boolean isShowCancel, boolean isTouchCancel, String mTips, IOnClicklistener listener) {
        super(mContext);
        this.mContext = mContext;
        this.isShowCancel = isShowCancel;
        this.isTouchCancel = isTouchCancel;
        this.mTips = mTips;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        // Outside touches dismiss only when there is no cancel button. Without isTouchCancel
        // neither they nor the back key cancel it, so it ends only through its buttons.
        setCanceledOnTouchOutside(!isShowCancel);
        setCancelable(isTouchCancel);
        initViews();
    }


    private void initViews() {
        // Each button gets its own OnClicklistener instance, and both share the same id-based
        // switch.
        findViewById(R.id.tv_dialog_tips_sure).setOnClickListener(new OnClicklistener());

        TextView tvCancel = findViewById(R.id.tv_dialog_tips_cancel);
        // GONE removes the cancel button from the layout entirely, so its click handler cannot
        // fire when isShowCancel is false.
        tvCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        tvCancel.setOnClickListener(new OnClicklistener());

        TextView tvTips = findViewById(R.id.tv_dialog_tips_txt);
        // isEmpty is true for both null and "", and either one falls back to the default question.
        tvTips.setText(TextUtils.isEmpty(mTips) ? "are you sure ？" : mTips);
    }



    /**
     * The class is an inner class rather than a static one, so it can call the dialog's dismiss()
     * and read its listener field.
     */
    class OnClicklistener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_tips_cancel:
                    // The dialog is dismissed before the callback is made, on both buttons.
                    dismiss();
                    if (listener!=null ) listener.OnCancel(false);
                    break;

                case R.id.tv_dialog_tips_sure:
                   dismiss();
                    if (listener!=null ) listener.OnCancel(true);
                    break;

                default:
                    dismiss();
                    break;
            }
        }
    }
    public interface IOnClicklistener{
        /**
         * Despite the method's name, it runs for both buttons: isTrue is true after sure and false
         * after cancel.
         */
        void OnCancel(boolean isTrue);
    }

}
