package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.midator.music.R;

/**
 * Tells a member that the owner removed them from the room; the one button hands over to the
 * listener. It cannot be dismissed otherwise.
 */
public class RemovedDialog extends Dialog {

    private OnClickListener listener;

    public RemovedDialog(@NonNull Context context) {
        super(context, R.style.dialogTranslucent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_removed);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_dialog_removed_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public RemovedDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickListener {
        void onClick();
    }
}
