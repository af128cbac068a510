/*
 * Binds the gift picker rows: name, coin cost, a currency icon chosen by coin type, and the gift
 * image with a colour filter chosen by its status. One row can be marked selected.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.GiftList;
import com.midator.music.utils.OtherUtil;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftList.DataBean, BaseViewHolder> {
    /**
     * Adapter position of the selected gift. -1 matches no row, since positions start at 0. It is
     * only read in convert, so a change shows only after the affected rows rebind.
     */
    public int selectPosition = -1;

    public GiftListAdapter(int layoutResId, @Nullable List<GiftList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftList.DataBean item) {
        helper.itemView.setSelected(selectPosition == helper.getAdapterPosition());
        helper.setText(R.id.tv_adapter_gift_list_name, item.getTitle())
                .setText(R.id.tv_adapter_gift_list_num, item.getCoinnum() + "");
        // Cointype 0 uses mushroom_a; any other value uses mushroom_g.
        if (item.getCointype() == 0) {
            helper.setImageResource(R.id.iv_adapter_gift_list_currency_icon, R.mipmap.mushroom_a);
        } else {
            helper.setImageResource(R.id.iv_adapter_gift_list_currency_icon, R.mipmap.mushroom_g);
        }
        ImageView imageView = helper.itemView.findViewById(R.id.iv_adapter_gift_list_icon);
        // Status 1 passes 0 to the filter, and every other status passes 1.
        imageView.setColorFilter(OtherUtil.getImageViewFilter(item.getStatus() == 1 ? 0 : 1));
        Glide.with(mContext).load(item.getImgpath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);

    }

}
