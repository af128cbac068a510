/*
 * A two-button dialog that neither the back key nor an outside touch can close. The relogin button
 * hands the dialog to the caller's OnListener and then dismisses it. The other button logs out
 * through TimUtils, stops IMService, opens LoginActivity and finishes the activity that AppManager
 * reports as current.
 */
package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midator.music.R;
import com.midator.music.service.IMService;
import com.midator.music.ui.LoginActivity;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.TimUtils;

public class OfflineDialog extends Dialog {

    private OnListener onListener ;
    private Unbinder unbinder;

    public OfflineDialog(@NonNull Context context) {
        super(context, R.style.dialogTranslucent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvContent = findViewById(R.id.tv_dialog_offline_relogin);
        TextView tvNo = findViewById(R.id.tv_dialog_offline_no);
        // Each button gets its own listener instance, and the listener works out which button was
        // tapped from the view id.
        tvNo.setOnClickListener(getListener());
        tvContent.setOnClickListener(getListener());
    }

    @NonNull
    private View.OnClickListener getListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_dialog_offline_relogin) {
                    // The dialog is passed to the callback before it is dismissed, so the callback
                    // can still act on it. The callback is called without a check, so
                    // setOnListener has to come before the tap.
                    onListener.onReLogin(OfflineDialog.this);
                    OfflineDialog.this.dismiss();
                }else {
                    if (view.getId() == R.id.tv_dialog_offline_no) {
                        TimUtils.logout();
                        // The service is stopped through the current activity while that activity
                        // is still alive, before it is finished further down.
                        AppManager.getInstance().currentActivity().stopService(new Intent(AppManager.getInstance().currentActivity(), IMService.class));
                        OfflineDialog.this.dismiss();
                        Intent intent = new Intent(AppManager.getInstance().currentActivity() , LoginActivity.class);
                        getContext().startActivity(intent);
                        // The login screen is started first, so finishing the current activity
                        // leaves the user on LoginActivity.
                        AppManager.getInstance().currentActivity().finish();
                    }
                }
            }
        };
    }

    public OfflineDialog setOnListener(OnListener listener){
        onListener = listener ;
        return this ;
    }

    public interface OnListener {
        void onReLogin(OfflineDialog dialog);
    }
}
