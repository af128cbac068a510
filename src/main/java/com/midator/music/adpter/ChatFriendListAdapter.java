/*
 * Binds one conversation per row from MailList data: the contact's head image, nickname, latest
 * message and send time. The latest message is coloured by whether it is new.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.MailList;

import java.util.List;

public class ChatFriendListAdapter extends BaseQuickAdapter<MailList.DataBean, BaseViewHolder> {

    public ChatFriendListAdapter(int layoutResId, @Nullable List<MailList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailList.DataBean item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_friend_list_img);
        // Loaded as a bitmap, with default_head shown until it arrives.
        Glide.with(mContext).asBitmap().load(item.getHeadimg())
                .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
        helper.setText(R.id.tv_adapter_friend_list_nick, item.getNickname())
                .setText(R.id.tv_adapter_friend_list_now_msg, item.getNewMsg())
                .setText(R.id.tv_adapter_friend_list_time, item.getSendTime());
        // Both branches set a colour, so a reused row does not keep the accent colour of an
        // earlier new message.
        if (item.isNowMsg()) {
            helper.setTextColor(R.id.tv_adapter_friend_list_now_msg, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_adapter_friend_list_now_msg, mContext.getResources().getColor(R.color.text_color_friend_list_new_msg));
        }
    }
}
