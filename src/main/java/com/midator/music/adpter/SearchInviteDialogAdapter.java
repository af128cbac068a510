/*
 * Fills each row of the friend invite dialog from one SearchFriend.DataBean. The nickname and
 * status title go into text views, and Glide loads the head image into the row's ImageView.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.SearchFriend;

import java.util.List;

// 好友邀请弹窗列表
public class SearchInviteDialogAdapter extends BaseQuickAdapter<SearchFriend.DataBean,BaseViewHolder> {


    public SearchInviteDialogAdapter(int layoutResId, @Nullable List<SearchFriend.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriend.DataBean item) {
        helper.setText(R.id.tv_adapter_invite_dialog_name,item.getNickname())
        .setText(R.id.tv_adapter_invite_dialog_state,item.getStatustitle());
        ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_invite_dialog_head);
        // Glide ties the load to the adapter's mContext, so the request follows that context's
        // lifecycle. The default head drawable shows while the image is loading.
        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);

    }
}
