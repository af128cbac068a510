/*
 * Shows the avatars of users grouped in a room match as circular images, with the row layout fixed
 * in the constructor so callers pass only the data.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class MatchingAdapter extends BaseQuickAdapter<GroupUserInfoByRoom,BaseViewHolder> {
    public MatchingAdapter(@Nullable List<GroupUserInfoByRoom> data) {
        super(R.layout.adapter_face_matching, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfoByRoom item) {
        CircleImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_face_img);

        // Only the avatar is bound; the row carries no text and registers no click handling.
        Glide.with(mContext).load(item.getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);


    }
}
