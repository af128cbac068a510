/*
 * Shows chat messages in two layouts, friend (type 0) and own (type 1), registered with the
 * multi-item adapter. Each row loads the sender's face image with Glide and sets the message text.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.ChatDAO;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatDAO, BaseViewHolder> {

    public ChatAdapter(@Nullable List<ChatDAO> data) {
        super(data);
        addItemType(0, R.layout.adapter_chat_friend);
        addItemType(1, R.layout.adapter_chat_mine);
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatDAO item) {
        // Any type other than 0 binds the own-message view ids, so those ids only exist in rows
        // inflated from adapter_chat_mine. default_head shows while the image loads.
        if (item.getType() == 0) {
            ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_chat_friend_img);
            Glide.with(mContext).load(item.getFaceImg())
                    .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
            helper.setText(R.id.tv_adapter_chat_friend, item.getMsgContent());
        } else {
            ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_chat_mine_img);
            Glide.with(mContext).load(item.getFaceImg())
                    .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
            helper.setText(R.id.tv_adapter_chat_mine, item.getMsgContent());
        }
    }
}
