/*
 * Bottom sheet with a RecyclerView of friends to invite, whose list and close handler are bound by
 * ButterKnife in onCreate. dismiss releases the binding and onStart recreates it, so a dialog
 * shown again after dismissing gets fresh view references.
 */
package com.midator.music.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.R;

import java.util.List;

/**
 *  邀请好友对话框
 */

public class InviteFriendsDialog extends BottomSheetDialog {

    @BindView(R.id.review_invitation_dialog_list)
    RecyclerView review;

    private Context mContext;
    /**
     * Held as given by setData, without copying.
     */
    private List<String> mData;
    private Unbinder unbinder;


    public InviteFriendsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_room_invitation_dialog);
        // Binding fills review and attaches the close handler; the Unbinder is kept so dismiss can
        // release them.
        unbinder = ButterKnife.bind(this);
        setVolumeControlStream(9);                        //设置对话框声音控制模式

        initDialogByInviteFriends();
    }




    @OnClick(R.id.iv_invitation_dialog_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invitation_dialog_close:               //退出界面
                dismiss();
                break;
            case R.id.bn_invitation_dialog:                     //邀请好友


                break;
        }
    }

    //获得需要邀请的好友数据
    public void setData(List<String> data) {
        mData   =   data;
    }

    //初始化数据
    private void initDialogByInviteFriends(){

    }

    /**
     * onCreate runs once per dialog, so after dismiss has cleared the binding, this is where a
     * reshown dialog gets its views bound again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //再次显示时重新绑定
        if (unbinder == null) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        // A second unbind throws IllegalStateException, so the field is nulled afterwards and the
        // null check makes repeated dismiss calls harmless.
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
