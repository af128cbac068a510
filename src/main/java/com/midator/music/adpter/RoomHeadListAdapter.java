/*
 * Shows a room's members as round avatars tinted by online state, with optional owner, remove,
 * position and crown decorations chosen by four flags. The flags are set through chaining setters
 * and read on each bind, so a change only reaches rows that are bound again, e.g. after
 * notifyDataSetChanged. selectPosition marks one row through the item view's selected state.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.utils.OtherUtil;
import com.midator.music.view.CircleImageView;

import java.util.List;

public class RoomHeadListAdapter extends BaseQuickAdapter<GroupUserInfoByRoom,BaseViewHolder> {
    /**
     * The value -1 selects no row; callers assign it directly and must rebind for the change to
     * show.
     */
    public int selectPosition = -1;
    private boolean isShowRemove;
    private boolean isShowRoomOwner;
    private boolean isShowPosition;
    private boolean isShowCrown;

    public RoomHeadListAdapter(int layoutResId, @Nullable List<GroupUserInfoByRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfoByRoom groupUserInfoByRoom) {
        // Compared on each bind, so only rebound rows reflect a new selectPosition.
        helper.itemView.setSelected(selectPosition == helper.getAdapterPosition());

        CircleImageView headView = helper.getView(R.id.iv_adapter_live_room_head_list);
        headView.setColorFilter(OtherUtil.getImageViewFilter(groupUserInfoByRoom.getIsLine()));
        Glide.with(mContext)
                .load(groupUserInfoByRoom.getImgUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.head_list_default))
                .into(headView);
        // The remove icon shows only for non-owner members and only while isShowRoomOwner is set;
        // whether its tap is reported depends separately on isShowRemove below.
        helper.setVisible(R.id.iv_adapter_live_room_head_list_owner,groupUserInfoByRoom.getIsGroupOwn())
                .setVisible(R.id.iv_adapter_live_room_head_list_remove,!groupUserInfoByRoom.getIsGroupOwn()&&isShowRoomOwner)
                .setVisible(R.id.tv_adapter_live_room_head_list_position,isShowPosition)
                .setVisible(R.id.iv_adapter_live_room_head_list_crown,isShowCrown);
        if (isShowRemove){
            helper.addOnClickListener(R.id.iv_adapter_live_room_head_list_remove);
        }
        if (isShowPosition){
            // Positions are shown one-based: adapter position 0 reads "1".
            helper.setText(R.id.tv_adapter_live_room_head_list_position,String.valueOf(helper.getAdapterPosition()+1));
        }
        if (isShowCrown){
            // Only positions 0 to 2 get a crown image; from position 3 on, the crown that
            // setVisible above turned on is hidden again.
            if (helper.getAdapterPosition()==0){
                helper.setImageResource(R.id.iv_adapter_live_room_head_list_crown,R.mipmap.crown_frist);
            }else if (helper.getAdapterPosition()==1){
                helper.setImageResource(R.id.iv_adapter_live_room_head_list_crown,R.mipmap.crown_scrond);
            }else if (helper.getAdapterPosition()==2){
                helper.setImageResource(R.id.iv_adapter_live_room_head_list_crown,R.mipmap.crown_thrid);
            }else {
                helper.setVisible(R.id.iv_adapter_live_room_head_list_crown,false);
            }
        }
    }
    /**
     * Each setter returns the adapter for chaining and affects only binds made after it.
     */
    public RoomHeadListAdapter setShowRemove(boolean showRemove) {
        isShowRemove = showRemove;
        return this;
    }

    public RoomHeadListAdapter setShowRoomOwner(boolean showRoomOwner) {
        isShowRoomOwner = showRoomOwner;
        return this;
    }
    public RoomHeadListAdapter setShowPosition(boolean showPosition) {
        isShowPosition = showPosition;
        return this;
    }
    public RoomHeadListAdapter setShowCrown(boolean showCrown) {
        isShowCrown = showCrown;
        return this;
    }
}
