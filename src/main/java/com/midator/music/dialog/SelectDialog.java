/*
 * A confirm dialog whose commit button reports true and cancel button reports false to the
 * SOnClicklistener, after which it closes. Whether the back key and outside touches can cancel it
 * depends on isTouchCancel.
 */
package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.midator.music.R;

public class SelectDialog extends Dialog {

    Button btCancel, btCommmit;
    private boolean isTouchCancel;
    private SOnClicklistener sOnClicklistener;

    public SelectDialog(@NonNull Context mContext, boolean isTouchCancel, SOnClicklistener listener) {
        super(mContext, R.style.dialogTranslucent);
        this.isTouchCancel = isTouchCancel;
        this.sOnClicklistener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added, which is why this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_iscommitsong);
        // When this is false, neither the back key nor an outside touch closes the dialog, so only
        // the buttons remain.
        setCancelable(isTouchCancel);
        btCancel = findViewById(R.id.bt_cancel);
        btCommmit = findViewById(R.id.bt_commmit);

        btCommmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs only inside this check, so with a null listener a tap on either
                // button does nothing.
                if (sOnClicklistener != null) {
                    sOnClicklistener.OnSClick(true);
                    dismiss();
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sOnClicklistener != null) {
                    sOnClicklistener.OnSClick(false);
                    dismiss();
                }
            }
        });
    }


    /**
     * The listener receives true for commit and false for cancel.
     */
    public interface SOnClicklistener {
        void OnSClick(boolean isTrue);
    }

}
