/*
 * Lists song-library categories by type name; taps on each row's matching button are reported
 * through the adapter's child-click listener rather than handled here.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.SongLibList;

import java.util.List;

public class QuickMatchingAdapter extends BaseQuickAdapter<SongLibList.DataBean, BaseViewHolder> {
    public QuickMatchingAdapter(int layoutResId, @Nullable List<SongLibList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongLibList.DataBean bean) {
        // addOnClickListener only registers the view id; the owner must set an
        // OnItemChildClickListener to receive the tap.
        helper.setText(R.id.tv_adapter_quick_match_sing_flag,bean.getTypename())
                .addOnClickListener(R.id.tv_adapter_quick_matching);
    }
}
