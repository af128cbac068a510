/*
 * Binds matched players to avatar rows on the match screen, tinting each avatar by its ready state
 * and adding a sex icon.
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

public class MatchHeadAdapter extends BaseQuickAdapter<QueryMatchSuccess.DataBean,BaseViewHolder> {
    public MatchHeadAdapter(int layoutResId, @Nullable List<QueryMatchSuccess.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMatchSuccess.DataBean item) {
        ImageView mHead = helper.itemView.findViewById(R.id.iv_adapter_match_head);

        // The filter is set on every bind, so a reused row never keeps an earlier player's tint,
        // and it also covers the placeholder.
        mHead.setColorFilter(OtherUtil.getImageViewFilter(item.getIsready()));
        Glide.with(mContext).load(item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.default_head)).into(mHead);

        // A usersex of 0 picks the women icon; every other value, for example 1, picks the man
        // icon.
        helper.setImageResource(R.id.iv_adapter_match_head_sex,item.getUsersex()==0?R.mipmap.sex_women:R.mipmap.sex_man);

    }
}
