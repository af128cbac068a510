/*
 * Shows a horizontal strip of room members' small head images and marks one of them as chosen. The
 * owner sets the public selectPosition and re-binds the rows. Clicks on the head view go through
 * the library's child-click listener.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class SmallHeadAdapter extends BaseQuickAdapter<GroupUserInfoByRoom, BaseViewHolder> {
    /**
     * A value of -1 means no row is chosen. The adapter only reads this field and never changes it
     * itself.
     */
    public int selectPosition=-1;

    public SmallHeadAdapter(int layoutResId, @Nullable List<GroupUserInfoByRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfoByRoom item) {
        helper.addOnClickListener(R.id.iv_adapter_head_small);
        // When there is exactly one item, the row is always marked selected. The background view
        // below still follows selectPosition alone, so it stays hidden at -1.
        if (getItemCount()==1){
            helper.itemView.setSelected(true);
        }else {
            helper.itemView.setSelected(selectPosition==helper.getAdapterPosition());
        }
        helper.setVisible(R.id.iv_adapter_head_small_bg,selectPosition==helper.getAdapterPosition());
        CircleImageView imageView =  helper.itemView.findViewById(R.id.iv_adapter_head_small);
        // Disk caching is turned off, so each bind fetches the image again unless Glide's memory
        // cache still holds it.
        Glide.with(mContext).load(item.getImgUrl()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }
}
