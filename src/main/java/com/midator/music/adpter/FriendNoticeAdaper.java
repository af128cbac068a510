/*
 * Binds friend notices, each with text, a date and a head image. Notices with msgtype 3 show a
 * song block with lyric, author and two tappable views. All others show a follow button whose
 * label and background depend on the relation value. Taps are only registered here with
 * addOnClickListener and reach whatever item-child click listener the host sets on the adapter.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendNoticeAdaper extends BaseQuickAdapter<FriendNoticeDAO, BaseViewHolder> {
    public FriendNoticeAdaper(int layoutResId, @Nullable List<FriendNoticeDAO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendNoticeDAO item) {
        // getDatetime is read as epoch milliseconds and printed in the device time zone; for
        // example, 0 prints as 1970/01/01 on a device set to UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        helper.setText(R.id.tv_adapter_notice_friend_nick_name, item.getText())
                .setText(R.id.tv_adapter_notice_friend_follow_time, format.format(new Date(item.getDatetime())));
        CircleImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_notice_friend_img);
        Glide.with(mContext).load(item.getHeadimg())
                .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
        if (item.getMsgtype() == 3) {
            // In this library setGone(id, true) shows the view and false hides it, so the song
            // block appears and the follow button is removed. "##" in the lyric becomes a line
            // break, so "A##B" shows on two lines.
            helper.setGone(R.id.layout_adapter_notice_friend, true)
                    .setGone(R.id.bn_adapter_notice_friend_follow, false)
                    .setText(R.id.tv_adapter_notice_friend_lyric, item.getLyric().replace("##", "\n"))
                    .setText(R.id.tv_adapter_notice_friend_song_title, item.getAuthor())
                    .addOnClickListener(R.id.iv_adapter_notice_friend_pick)
                    .addOnClickListener(R.id.ll_adapter_notice_friend_audio);
        } else {
            helper.addOnClickListener(R.id.bn_adapter_notice_friend_follow);
            // For relation 1, 0 and 2, each branch sets the label and background, shows the follow
            // button and hides the song block.
            if (item.getRealation() == 1) {
                helper.setText(R.id.bn_adapter_notice_friend_follow, "已关注")
                        .setBackgroundRes(R.id.bn_adapter_notice_friend_follow, R.drawable.shape_notice_item_buttom_follow)
                        .setGone(R.id.bn_adapter_notice_friend_follow, true)
                        .setGone(R.id.layout_adapter_notice_friend, false);
            } else if (item.getRealation() == 0) {
                helper.setText(R.id.bn_adapter_notice_friend_follow, "关注")
                        .setBackgroundRes(R.id.bn_adapter_notice_friend_follow, R.drawable.shape_notice_item_follow)
                        .setGone(R.id.bn_adapter_notice_friend_follow, true)
                        .setGone(R.id.layout_adapter_notice_friend, false);
            } else if (item.getRealation() == 2) {
                //互相关注
                helper.setText(R.id.bn_adapter_notice_friend_follow, "互相关注")
                        .setBackgroundRes(R.id.bn_adapter_notice_friend_follow, R.drawable.shape_notice_item_buttom_follow)
                        .setGone(R.id.bn_adapter_notice_friend_follow, true)
                        .setGone(R.id.layout_adapter_notice_friend, false);
            }
        }

    }
}
