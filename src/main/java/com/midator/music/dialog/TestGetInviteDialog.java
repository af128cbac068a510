/*
 * A DialogFragment that inflates an invite layout with a round image, text, age, name, address and
 * constellation fields and two buttons, keeping a reference to each view in a field. It has no
 * title, uses the platform Material dialog theme and cannot be cancelled. It records in the saved
 * state whether it was showing at that moment.
 */
package com.midator.music.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midator.music.R;
import com.midator.music.view.CircleImageView;

public class TestGetInviteDialog extends DialogFragment {

    private CircleImageView ivImg;
    private TextView tvText,tvAge,tvName,tvAddress,tvConstellation;
    private Button bnSure,bnNo;
    private NoticeDialogListener listener;

    /**
     * An empty Bundle is set as the arguments, so getArguments() returns an object rather than
     * null.
     */
    public static TestGetInviteDialog newInstance(){
        TestGetInviteDialog fragment = new TestGetInviteDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Theme_Material_Dialog needs API 21, and the annotation declares that requirement for this
     * method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
        // In a DialogFragment this stops the back key and outside touches from dismissing the
        // dialog.
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // getDialog() can be null, for example before the dialog exists, so the flag is written
        // only when a dialog is present and currently shown.
        if(getDialog() != null && getDialog().isShowing()) {
            outState.putBoolean("DIALOG_SHOWN", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.dialog_invite, container, false);
        tvText = v.findViewById(R.id.tv_dialog_invite_text);
        tvAge = v.findViewById(R.id.tv_dialog_invite_age);
        tvName = v.findViewById(R.id.tv_dialog_invite_name);
        tvAddress = v.findViewById(R.id.tv_dialog_invite_address);
        tvConstellation = v.findViewById(R.id.tv_dialog_invite_constellation);
        ivImg = v.findViewById(R.id.iv_dialog_invite_img);
        bnSure = v.findViewById(R.id.bn_dialog_invite_sure);
        bnNo = v.findViewById(R.id.bn_dialog_invite_no);
        return v ;
    }

    public interface NoticeDialogListener {
        /**
         * Receives the fragment itself when the positive action is chosen.
         */
        void onDialogPositiveClick(DialogFragment dialog);
    }

}
