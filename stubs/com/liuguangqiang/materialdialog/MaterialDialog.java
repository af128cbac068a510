package com.liuguangqiang.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog showing a message, after a spinner when it is a progress dialog. */
public class MaterialDialog extends Dialog {

    MaterialDialog(Builder builder) {
        super(builder.mContext);
        int pad = (int) (24 * builder.mContext.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(builder.mContext);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        if (builder.mProgress) content.addView(new ProgressBar(builder.mContext));
        TextView message = new TextView(builder.mContext);
        message.setText(builder.mMessage);
        message.setPadding(pad, 0, 0, 0);
        content.addView(message);
        setContentView(content);
        setCancelable(builder.mCancelable);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mProgress;
        private String mMessage;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder isProgressDialog(boolean progress) {
            mProgress = progress;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
