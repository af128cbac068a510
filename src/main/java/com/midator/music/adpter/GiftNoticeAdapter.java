/*
 * Binds gift notices: sender nickname, gift total, sender head image and gift image, plus a follow
 * button whose label and background follow the relation string. The button tap is registered as a
 * child click for the host's listener.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class GiftNoticeAdapter extends BaseQuickAdapter<GiftNoticeDAO, BaseViewHolder> {

    public GiftNoticeAdapter(int layoutResId, @Nullable List<GiftNoticeDAO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GiftNoticeDAO item) {
        helper.setText(R.id.tv_adapter_notice_gift_nick_name, item.getNickname())
                .setText(R.id.tv_adapter_notice_gift_num, String.valueOf(item.getSum()));
        CircleImageView iconImg = helper.itemView.findViewById(R.id.iv_adapter_notice_gift_img);
        // The head and gift images use different placeholders, head_list_default and default_head.
        Glide.with(mContext).load(item.getHeadimg())
                .apply(new RequestOptions().placeholder(R.mipmap.head_list_default)).into(iconImg);
        CircleImageView giftImg = helper.itemView.findViewById(R.id.iv_adapter_notice_gift);
        Glide.with(mContext).load(item.getImgpath())
                .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(giftImg);
        helper.addOnClickListener(R.id.bn_adapter_notice_gift_follow);
        // getRealation is a string parsed with Integer.valueOf, so a null or non-numeric value
        // throws NumberFormatException during binding. Values 1 and 2 get the followed-style
        // background; any other number, including 0, gets the follow label and background.
        if (Integer.valueOf(item.getRealation()) == 1) {
            helper.setText(R.id.bn_adapter_notice_gift_follow, "已关注")
                    .setBackgroundRes(R.id.bn_adapter_notice_gift_follow, R.drawable.shape_notice_item_buttom_follow);
        } else if (Integer.valueOf(item.getRealation()) == 2) {
            //互相关注
            helper.setText(R.id.bn_adapter_notice_gift_follow, "互相关注")
                    .setBackgroundRes(R.id.bn_adapter_notice_gift_follow, R.drawable.shape_notice_item_buttom_follow);
        } else {
            helper.setText(R.id.bn_adapter_notice_gift_follow, "关注")
                    .setBackgroundRes(R.id.bn_adapter_notice_gift_follow, R.drawable.shape_notice_item_follow);
        }
    }
}
