/*
 * Binds contact entries to rows with an avatar, a nickname, a chat button and a follow button
 * whose label and background come from one list-wide mode held in flag. convert reads flag for
 * every row, so all rows share one follow state, and setFlag does not rebind rows already on
 * screen.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.MailList;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class MailListAdapter extends BaseQuickAdapter<MailList.DataBean,BaseViewHolder> {

    public static final int FLAG_FOLLOW =1;
    public static final int FLAG_FRIEND =2;
    public static final int FLAG_FINS =3;
    private int flag ;

    public MailListAdapter(int layoutResId, @Nullable List<MailList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailList.DataBean item) {
       CircleImageView imageView=helper.itemView.findViewById(R.id.iv_adapter_notice_img);
        Glide.with(mContext).load(item.getHeadimg()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);
        // Registering these three ids sends taps on the chat button, the follow button and the
        // avatar to the adapter's child-click listener instead of the whole-row click.
        helper.setText(R.id.tv_adapter_notice_nick_name,item.getNickname()).addOnClickListener(R.id.bn_adapter_notice_chat)
                .addOnClickListener(R.id.bn_adapter_notice_follow).addOnClickListener(R.id.iv_adapter_notice_img);
        // A flag other than the three constants, such as the default 0, leaves the follow button's
        // text and background as the layout or an earlier binding of this reused row left them.
        if (flag == FLAG_FOLLOW)
            helper.setText(R.id.bn_adapter_notice_follow,"已关注").setBackgroundRes(R.id.bn_adapter_notice_follow,R.drawable.shape_notice_item_buttom_follow);
        else if (flag ==FLAG_FINS )
            helper.setText(R.id.bn_adapter_notice_follow,"关注").setBackgroundRes(R.id.bn_adapter_notice_follow,R.drawable.shape_notice_item_follow);
        else if (flag==FLAG_FRIEND)
            helper.setText(R.id.bn_adapter_notice_follow,"互相关注").setBackgroundRes(R.id.bn_adapter_notice_follow,R.drawable.shape_notice_item_buttom_follow);
    }



    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
