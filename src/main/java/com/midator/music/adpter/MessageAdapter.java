/*
 * Binds chat messages to rows holding the sender's avatar and the message text.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.room_match.ChatMsg;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<ChatMsg,BaseViewHolder> {
    public MessageAdapter(int layoutResId, @Nullable List<ChatMsg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsg item) {
        // Avatars skip Glide's disk cache (DiskCacheStrategy.NONE), so an image is fetched again
        // once it leaves the memory cache, and a new picture behind the same URL shows up.
        ImageView imageHead = helper.itemView.findViewById(R.id.iv_item_msg_head);
        // Messages from user id 1 are system notices and get the system icon as placeholder
        Glide.with(mContext).load(item.getUserImg())
                .apply(new RequestOptions().placeholder(item.getFromUserId()==1? R.mipmap.ico_notice_sys: R.mipmap.head_list_default).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageHead);
        // A null message leaves the text view empty, because TextView.setText(null) shows an empty
        // string.
        helper.setText(R.id.iv_item_msg_message,item.getMsg());

    }
}
