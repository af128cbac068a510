/*
 * Formats each system notice's millisecond timestamp into a relative label and shows it next to
 * the notice text. OtherUtil decides whether the day is today or yesterday.
 */
package com.midator.music.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midator.music.R;
import com.midator.music.data.SysNoticeDAO;
import com.midator.music.utils.OtherUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SysNoticeAdapter extends BaseQuickAdapter<SysNoticeDAO, BaseViewHolder> {

    public static final int FLAG_NOTICE_PICK = 1;
    public static final int FLAG_NOTICE_SYS = 2;

    public SysNoticeAdapter(int layoutResId, @Nullable List<SysNoticeDAO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysNoticeDAO item) {
        // OtherUtil.isToday and isYesterday parse the day in OtherUtil's own date format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        String date = OtherUtil.getDateFormat().format(new Date(item.getDatetime()));
        String time = "";
        if (OtherUtil.isToday(date)) {
            // Today and yesterday show a label plus the hour and minute, for example 今天09时05分 for
            // a notice at 09:05 today. Older notices show only the day as yyyy/MM/dd.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH时mm分");
            time = "今天" + sdf1.format(new Date(item.getDatetime()));

        } else if (OtherUtil.isYesterday(date)) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH时mm分");
            time = "昨天" + sdf1.format(new Date(item.getDatetime()));
        } else {

            time = simpleDateFormat.format(new Date(item.getDatetime()));
        }


        helper.setText(R.id.tv_adapter_notice_system_msg, item.getText())
                .setText(R.id.tv_adapter_notice_sys_time, time);
    }
}
