/*
 * Lists per-player results from a room: grab count, grab rate, nickname, a grade icon, a position
 * badge and a round avatar.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.ui.RecordRankActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class RecordRankAdapter extends BaseQuickAdapter<ExitRoom.DataBean, BaseViewHolder> {
    public RecordRankAdapter(int layoutResId, @Nullable List<ExitRoom.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExitRoom.DataBean bean) {
        // Appending "" turns the grab count into a String, so setText shows the number instead of
        // treating an int as a string resource id.
        helper.setText(R.id.tv_adapter_record_rank_rob_num,bean.getGraptime()+"")
                .setText(R.id.tv_adapter_record_rank_rate, OtherUtil.getFormat(Double.valueOf(bean.getGrapbability())))
                .setText(R.id.tv_adapter_record_rank_name,bean.getNickName());

        // TextUtils.equals accepts null, so a null grade, like any value other than "S" or "A",
        // falls through to the b icon.
        if (TextUtils.equals(bean.getScore(), "S")) {
            helper.setImageResource(R.id.iv_adapter_record_rank_level,R.mipmap.comment_s);
        } else if (TextUtils.equals(bean.getScore(), "A")) {
            helper.setImageResource(R.id.iv_adapter_record_rank_level,R.mipmap.comment_a);
        } else {
            helper.setImageResource(R.id.iv_adapter_record_rank_level,R.mipmap.comment_b);
        }
        try {
            // The badge is looked up by adapter position in RecordRankActivity.rankImgs; a
            // position past the array's end throws, is only logged, and leaves the badge image as
            // it was.
            helper.setImageResource(R.id.iv_adapter_record_rank_position,RecordRankActivity.rankImgs[helper.getAdapterPosition()]);
        }catch (Exception e){
            Log.e(TAG, "convert: "+e );
        }
        CircleImageView headView = helper.itemView.findViewById(R.id.tv_adapter_record_rank_head);
        Glide.with(mContext)
                .load(bean.getFaceImg())
                .apply(new RequestOptions().placeholder(R.drawable.default_head))
                .into(headView);
    }
}
