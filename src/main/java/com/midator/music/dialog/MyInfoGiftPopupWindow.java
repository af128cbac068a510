/*
 * Shows a gift picker in a popup, along with the recipient's name, the diamond and gold balance
 * taken from the SpUtils cache, and recharge and send buttons. Tapping a gift moves the adapter's
 * highlight and stores that gift in giftInfo. The send button passes the stored gift to the
 * OtherListner, and the recharge button only notifies it. onClick calls the listener directly, so
 * a caller must attach one with setOtherListner before the popup's buttons can be tapped.
 */
package com.midator.music.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.adpter.GiftListAdapter;
import com.midator.music.client.result.GiftList;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.UiTools;

import org.jetbrains.annotations.NotNull;

public class MyInfoGiftPopupWindow extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private Context mContext;
    private GiftList giftList;
    private GiftListAdapter mAdapter;
    private TextView tvWho ,tvBalance;
    /**
     * The gift from the most recent tap. Only the item click handler assigns it, so it stays null
     * until the user taps a gift.
     */
    private GiftList.DataBean giftInfo ;
    private OtherListner otherListner ;

    public MyInfoGiftPopupWindow(Context context, GiftList giftList,String who){
        super(context);
        mContext = context ;
        this.giftList = giftList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_info_gift,null);
        tvWho = rootView.findViewById(R.id.tv_info_who);
        tvBalance = rootView.findViewById(R.id.tv_dialog_info_give_gift_balance);
        tvWho.setText(who);
        TextView tvRecharge = rootView.findViewById(R.id.tv_dialog_info_give_gift_recharge);
        TextView tvSend = rootView.findViewById(R.id.tv_dialog_info_give_gift_send);
        tvRecharge.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        initGiftList(rootView);
        // Diamond and gold are passed to R.string.balance in that order, and each falls back to 0
        // when nothing is cached; refreshBalance builds the same text.
        tvBalance.setText(String.format(mContext.getResources().getString(R.string.balance),SpUtils.getInstance().getIntCache("DIAMOND",0),SpUtils.getInstance().getIntCache("GOLD",0)));
        setContentView(rootView);
        // A transparent drawable, so only the inflated layout is visible around the content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部消失
        setOutsideTouchable(true);
        setFocusable(true);
        //设置窗口宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口高度
        setHeight(UiTools.dip2px(MyApplication.getInstance(),200));
    }

    private void initGiftList(@NotNull View parent) {
        RecyclerView rvGift = parent.findViewById(R.id.review_info_gift);
        // With a span count of 1 and horizontal orientation, the grid is a single row that scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvGift.setLayoutManager(layoutManager);
        // The adapter and the click handler read the same getData() list, so a click position is
        // also an index into giftList.
        mAdapter = new GiftListAdapter(R.layout.adapter_gift_list,giftList.getData());
        rvGift.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old selection is refreshed before the index changes and the new one after,
                // so both rows rebind. For example, going from 2 to 5 redraws item 2 without the
                // highlight and item 5 with it.
                mAdapter.notifyItemChanged(mAdapter.selectPosition);
                mAdapter.selectPosition = position;
                mAdapter.notifyItemChanged(mAdapter.selectPosition);
                giftInfo = giftList.getData().get(position);
            }
        });
        // After a fling, the snap helper brings the nearest item to rest in the centre of the row.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvGift);
    }

    //更新余额
    public void setBalance(String balance){
        // A null leaves the current text in place. Any other string is shown exactly as given,
        // without the R.string.balance formatting.
        if (balance == null) return;
        tvBalance.setText(balance);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_dialog_info_give_gift_recharge:
                otherListner.OnRecharge();
                break;
            case R.id.tv_dialog_info_give_gift_send:
                // Nothing is sent until a gift has been tapped.
                if (giftInfo == null) break;
                otherListner.OnSend(giftInfo);
                break;
        }
    }

    //刷新余额
    public void refreshBalance() {
        // Re-reads both cached values. If the format resource is missing, the error is logged and
        // the old text stays on screen.
        try {
            int diamond = SpUtils.getInstance().getIntCache("DIAMOND",0);
            int gold = SpUtils.getInstance().getIntCache("GOLD",0);
            tvBalance.setText(String.format(mContext.getResources().getString(R.string.balance),diamond,gold));
        } catch (Resources.NotFoundException e) {
            Log.e("MyInfoGift", "refreshBalance: ", e);
        }
    }

    public interface OtherListner {
        void OnSend(@NotNull GiftList.DataBean info);
        void OnRecharge();
    }
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public MyInfoGiftPopupWindow setOtherListner(OtherListner listner) {
        otherListner = listner;
        return this;
    }
}
