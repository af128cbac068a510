/*
 * Shows a gift-sending popup with the user's diamond and gold balance, a grid of room users to
 * pick a recipient from and a horizontal strip of gifts to pick from. Taps on a head or a gift
 * move that list's highlight and store the choice in userNo or giftInfo. The send button then
 * passes both to the OtherListner, and the recharge button calls it without data. The listener
 * must be set with setOtherListner before either button is tapped, since onClick calls it without
 * a null check. The balance text comes from SpUtils cache entries, read at construction or by
 * refreshBalance.
 */
package com.midator.music.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.R;
import com.midator.music.adpter.GiftListAdapter;
import com.midator.music.adpter.SmallHeadAdapter;
import com.midator.music.client.result.GiftList;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.utils.SpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LiveRoomGiftPopupWindow extends PopupWindow implements View.OnClickListener {
    private String TAG = "TAG.LiveRoomGiftPopupWindow";
    private Context mContext;
    private TextView tvBalance;
    private OtherListner otherListner;
    private GiftList giftList;
    private List<GroupUserInfoByRoom> userInfoList;
    private GiftListAdapter mAdapter;
    private SmallHeadAdapter headAdapter;
    private GiftList.DataBean giftInfo;
    private GroupUserInfoByRoom mUserInfo;
    /**
     * A child click on a head moves the highlight and makes the tapped recipient userNo, as an
     * item click on the head does.
     */
    private BaseQuickAdapter.OnItemChildClickListener headAdapterListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int selectPosition) {
            headAdapter.notifyItemChanged(headAdapter.selectPosition);
            headAdapter.selectPosition = selectPosition;
            headAdapter.notifyItemChanged(headAdapter.selectPosition);
            userNo = userInfoList.get(selectPosition).getUserId();
        }
    };
    /**
     * Stays 0 until a head is clicked or, at send time, the list holds exactly one user.
     */
    private int userNo = 0;

    /**
     * Builds the window with the room's users as possible recipients and fills the balance at once
     * from the cached DIAMOND and GOLD values, each defaulting to 0.
     */
    public LiveRoomGiftPopupWindow(View contentView, Context mContext, int width, int height, GiftList giftList, List<GroupUserInfoByRoom> userInfoList) {
        super(contentView, width, height);
        this.mContext = mContext;
        this.userInfoList = userInfoList;
        this.giftList = giftList;
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup, or the back key, close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        // A failure while binding views is only logged, so construction still finishes; any view
        // not yet found stays null.
        try {
            initView(contentView);
        } catch (Exception e) {
            Log.e(TAG, "LiveRoomGiftPopupWindow: ", e);
        }
        tvBalance.setText(String.format(this.mContext.getResources().getString(R.string.balance)
                , SpUtils.getInstance().getIntCache("DIAMOND", 0), SpUtils.getInstance().getIntCache("GOLD", 0)));

    }

    /**
     * Leaves userInfoList unset and does not fill the balance text; setBalance or refreshBalance
     * can set that text later.
     */
    public LiveRoomGiftPopupWindow(View contentView, Context mContext, int width, int height, GiftList giftList) {
        super(contentView, width, height);
        this.mContext = mContext;
        this.giftList = giftList;
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        try {
            initView(contentView);
        } catch (Exception e) {
            Log.e(TAG, "LiveRoomGiftPopupWindow: ", e);
        }

    }

    public interface OtherListner {
        /**
         * receiverId is a user id, 0 when no recipient has been chosen.
         */
        void OnSend(@NotNull GiftList.DataBean giftInfo, int receiverId);

        void OnRecharge();
    }


    /**
     * Both buttons route to this window's own onClick, which tells them apart by view id.
     */
    private void initView(@NotNull View parent) throws Exception {
        tvBalance = parent.findViewById(R.id.tv_dialog_room_give_gift_balance);
        parent.findViewById(R.id.tv_dialog_room_give_gift_recharge).setOnClickListener(this);
        parent.findViewById(R.id.tv_dialog_room_give_gift_send).setOnClickListener(this);
        //主播用户列表
        initHeadList(parent);
        //礼物列表
        initGiftList(parent);
    }

    private void initGiftList(@NotNull View parent) {
        RecyclerView rv = parent.findViewById(R.id.review_room_gift);

        // One span in a horizontal grid gives a single row of gifts that scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        mAdapter = new GiftListAdapter(R.layout.adapter_gift_list, giftList.getData());
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int selectPosition) {
                // Notifying the old position before changing selectPosition, and the new one
                // after, makes both rows rebind, so only the tapped gift shows as selected.
                mAdapter.notifyItemChanged(mAdapter.selectPosition);
                mAdapter.selectPosition = selectPosition;
                mAdapter.notifyItemChanged(mAdapter.selectPosition);
                giftInfo = giftList.getData().get(selectPosition);
            }
        });
        //添加居中效果
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // When a fling ends, the snap helper scrolls so that the nearest gift sits in the centre
        // of the row.
        linearSnapHelper.attachToRecyclerView(rv);
    }

    private void initHeadList(@NotNull View parent) {
        RecyclerView rv = parent.findViewById(R.id.review_dialog_room_give_gift_user_list);

        // Six columns in the default vertical orientation; for example, 8 users fill one row of 6
        // and a second row of 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        rv.setLayoutManager(manager);

        headAdapter = new SmallHeadAdapter(R.layout.adapter_head_list_small, userInfoList);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int selectPosition) {
                // Uses the same two-step refresh as the gift list; the tapped head's user id
                // becomes the recipient.
                headAdapter.notifyItemChanged(headAdapter.selectPosition);
                headAdapter.selectPosition = selectPosition;
                headAdapter.notifyItemChanged(headAdapter.selectPosition);
                userNo = userInfoList.get(selectPosition).getUserId();
            }
        });
        headAdapter.setOnItemChildClickListener(headAdapterListener);

        rv.setAdapter(headAdapter);
    }


    /**
     * A null balance is ignored, so the previous text stays.
     */
    public void setBalance(String balance) {
        if (balance == null) return;
        tvBalance.setText(balance);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is recomputed to reach from the anchor's bottom edge to the
        // bottom of the screen. For example, a 1920-pixel-high display and an anchor ending at y
        // 600 give a height of 1320. Earlier versions keep the height passed to the constructor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_room_give_gift_recharge:
                otherListner.OnRecharge();
                break;
            case R.id.tv_dialog_room_give_gift_send:
                try {
                    // With exactly one user, that user becomes the recipient without a tap. With a
                    // null list, size() throws, the exception is logged and userNo keeps its
                    // value, which is 0 unless a head was tapped.
                    if (userInfoList.size() == 1) {
                        userNo = userInfoList.get(0).getUserId();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onClick: 用户列表为空");
                }
                // Nothing is sent until a gift has been tapped.
                if (giftInfo == null) break;
                otherListner.OnSend(giftInfo, userNo);
                break;
        }
    }

    public void refreshBalance() {
        try {
            // Both values default to 0 when nothing is cached; they fill the balance format string
            // in diamond, gold order.
            int diamond = SpUtils.getInstance().getIntCache("DIAMOND", 0);
            int gold = SpUtils.getInstance().getIntCache("GOLD", 0);
            tvBalance.setText(String.format(mContext.getResources().getString(R.string.balance), diamond, gold));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "refreshBalance: ", e);
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public LiveRoomGiftPopupWindow setOtherListner(OtherListner otherListner) {
        this.otherListner = otherListner;
        return this;
    }
}
