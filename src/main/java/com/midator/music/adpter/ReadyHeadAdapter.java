/*
 * Shows matched players' avatars, tinting each one by its ready flag through a colour filter and
 * adding a sex icon.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.utils.OtherUtil;

import java.util.List;

public class ReadyHeadAdapter extends BaseQuickAdapter<QueryMatchSuccess.DataBean, BaseViewHolder> {
    public ReadyHeadAdapter(int layoutResId, @Nullable List<QueryMatchSuccess.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMatchSuccess.DataBean bean) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_ready_head);
        // The filter is set on every bind, so a reused view picks up the current entry's ready
        // state; Glide shows the default head until the image loads.
        imageView.setColorFilter(OtherUtil.getImageViewFilter(bean.getIsready()));
        Glide.with(mContext).load(bean.getImage()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(imageView);

        // Sex 0 shows the women icon; any other value shows the man icon.
        helper.setImageResource(R.id.iv_adapter_ready_head_sex,bean.getUsersex()==0? R.mipmap.sex_women:R.mipmap.sex_man);
    }
}
