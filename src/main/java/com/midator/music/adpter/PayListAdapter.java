/*
 * Shows payment orders, one per row: order id, goods title with coin count, gateway name, finish
 * time, price, and a state label whose text and colour depend on the payment result code.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.client.result.PayResultModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<PayResultModel, BaseViewHolder>{

    public PayListAdapter(int layoutResId, @Nullable List<PayResultModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayResultModel item) {
        helper.setText(R.id.tv_item_ordernum,"订单号:"+item.getOrderid());
        helper.setText(R.id.tv_item_product,item.getGoodstitle()+String.valueOf(item.getCoinnum())+"个");
        helper.setText(R.id.tv_item_paytype,item.getGatewaytitle()+"支付");
        // The finish time goes through getStringDate below, giving year-month-day followed by
        // 24-hour time.
        helper.setText(R.id.tv_item_paytime,getStringDate(item.getPayfinishtime()));
        helper.setText(R.id.tv_item_price,item.getPrice());
        TextView textView = helper.getView(R.id.tv_item_orderstate);
        // Result 0 means created but unpaid, 1 paid and 2 failed; each sets its own text and
        // colour. Any other value leaves both as the reused row last had them.
        switch (item.getPayresult()) {
            case 0:
                helper.setText(R.id.tv_item_orderstate,"已创建未支付");
                textView.setTextColor(mContext.getResources().getColor(R.color.pay_fail));
                break;
            case 1:
                helper.setText(R.id.tv_item_orderstate,"支付完成");
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_invite_dialog_off_line));
                break;
            case 2:
                helper.setText(R.id.tv_item_orderstate,"支付失败");
                textView.setTextColor(mContext.getResources().getColor(R.color.gray_verylight));
                break;
        }
    }

    /**
     * Date类型转字符串
    */


    public static String getStringDate( Date date) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe and this
        // method is static; the default locale and time zone apply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }
}
