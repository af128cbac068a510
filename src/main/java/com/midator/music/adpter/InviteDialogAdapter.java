/*
 * Binds each friend entry in the invite dialog list to a row showing nickname, status text and
 * avatar. BaseQuickAdapter calls convert for each bound row, passing the reused holder and the
 * entry at that position. Because rows are reused, every binding sets both text colors explicitly,
 * so an online row never keeps the grey of an earlier offline one.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.FriendList;

import java.util.List;

public class InviteDialogAdapter extends BaseQuickAdapter<FriendList.DataBean,BaseViewHolder> {
    public InviteDialogAdapter(int layoutResId, @Nullable List<FriendList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendList.DataBean item) {
        helper.setText(R.id.tv_adapter_invite_dialog_name,item.getNickname())
                .setText(R.id.tv_adapter_invite_dialog_state,item.getStatustitle());
        // Only a status title exactly equal to the offline literal greys out both texts; any other
        // title, including null, takes the normal colors, since TextUtils.equals(null, "离线") is
        // false.
        if (TextUtils.equals(item.getStatustitle(),"离线")){
            helper.setTextColor(R.id.tv_adapter_invite_dialog_name,mContext.getResources().getColor(R.color.text_color_invite_dialog_off_line))
                    .setTextColor(R.id.tv_adapter_invite_dialog_state,mContext.getResources().getColor(R.color.text_color_invite_dialog_off_line));
        }else {
            helper.setTextColor(R.id.tv_adapter_invite_dialog_name, mContext.getResources().getColor(R.color.song_color))
                    .setTextColor(R.id.tv_adapter_invite_dialog_state, mContext.getResources().getColor(R.color.text_color_room_invite_dialog));
        }

        ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_invite_dialog_head);

        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
    }
}
