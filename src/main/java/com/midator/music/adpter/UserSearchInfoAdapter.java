/*
 * Binds user search results: nickname, user code, head image and one action button whose label and
 * click depend on the follow state. Clicks are not handled here. They are handed to the
 * UserSearchInfoBtClick passed to the constructor, together with the user id, and for follow
 * changes also the row position.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.UserSearchInfo;
import com.midator.music.utils.OtherUtil;
import com.ljy.devring.DevRing;

import java.util.List;

public class UserSearchInfoAdapter extends BaseQuickAdapter<UserSearchInfo,BaseViewHolder> {
    /**
     * The callback is held for the adapter's lifetime and used by every click listener set in
     * convert.
     */
    protected UserSearchInfoBtClick userSearchInfoBtClick;
    public UserSearchInfoAdapter(int layoutResId, @Nullable List<UserSearchInfo> data, UserSearchInfoBtClick userSearchInfoBtClick) {
        super(layoutResId, data);
        this.userSearchInfoBtClick=userSearchInfoBtClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSearchInfo item) {
        helper.setText(R.id.tv_searchuser_name,item.getNickname());
        helper.setText(R.id.tv_searchuser_id,item.getUsercode());
        // The head image loads through DevRing's image manager using the shared options from
        // OtherUtil.
        DevRing.imageManager().loadNet(item.getHeadimg(), (ImageView) helper.getView(R.id.iv_searchuser), OtherUtil.getLoadOption());

        helper.getView(R.id.iv_searchuser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSearchInfoBtClick.clickIMG(item.getUserid(),item.getHeadimg());
            }
        });
        // A followmsg of 0 offers follow, 1 offers unfollow and 2 offers private chat. Any other
        // value keeps the label and listener left on the recycled row.
        switch (item.getFollowmsg()) {
            //未关注按钮
            case 0:
                helper.setText(R.id.bt_searchuser,"未关注");
                // The id is copied before the listener is made, so the click sends the value read
                // at bind time.
                long id = item.getUserid();
                helper.getView(R.id.bt_searchuser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, not at bind, so the position
                        // matches where the row is currently shown.
                        userSearchInfoBtClick.attention( id, helper.getLayoutPosition());
                    }
                });
                break;
            //已关注按钮
            case 1:
                helper.setText(R.id.bt_searchuser,"已关注");
                long userid = item.getUserid();
                helper.getView(R.id.bt_searchuser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userSearchInfoBtClick !=null)
                            userSearchInfoBtClick.unattention(userid,helper.getLayoutPosition());
                    }
                });
                break;
            case 2:
                //私聊按钮
                helper.setText(R.id.bt_searchuser,"私聊");
                helper.getView(R.id.bt_searchuser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userSearchInfoBtClick.chat(item.getUserid());
                    }
                });
                break;
        }
    }
    /**
     * The hosting screen implements these callbacks. Every position argument is the row's layout
     * position at the moment of the click.
     */
    public interface UserSearchInfoBtClick{
        void attention(long userid, int position);
        void unattention(long userid, int position);
        void chat(long userid);
        void clickIMG(long userid,String url);
    }
}
