/*
 * A sex chooser dialog. Tapping male reports 1 and tapping female reports 0 to the optional
 * listener, and the dialog is dismissed first in both cases. show() then widens the window to full
 * width and centres it.
 */
package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.midator.music.R;

public class SexSelectDialog extends Dialog {

    private TextView tvFemale ;
    private TextView tvMale ;
    onClickListener clickListener ;
    private Context mContext ;

    /**
     * This constructor sets no listener, so a tap only closes the dialog.
     */
    public SexSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the listener that both option taps report to.
     */
    public SexSelectDialog( @NonNull Context context , onClickListener listener) {
        super(context);
        mContext = context ;
        clickListener = listener ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sex);
        setTitle("请选择性别");
        tvFemale = findViewById(R.id.tv_dialog_female);
        tvMale = findViewById(R.id.tv_dialog_male);
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it is already closing by the
                // time the listener runs.
                dismiss();
                if (clickListener != null) clickListener.onClick(1);
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) clickListener.onClick(0);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), when the window is in place, so the full
        // width and centred gravity apply to the displayed dialog.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public interface onClickListener{

        /**
         * label is 1 for male and 0 for female.
         */
        void onClick(int label);
    }
}
