/*
 * A small 88 by 77 dp focusable popup that holds report and cancel text. Both pass their clicks to
 * the caller's listener, which tells them apart by view id and decides whether the popup closes.
 */
package com.midator.music.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.utils.UiTools;

public class ReportPopupWindow extends PopupWindow {

    private View rootView ;
    private TextView tvReport,tvCancel;

    public ReportPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_report,null) ;
        tvReport = rootView.findViewById(R.id.tv_popup_report);
        tvCancel = rootView.findViewById(R.id.tv_popup_cancel);
        // The popup does not dismiss itself on either tap; the caller's listener is responsible
        // for that, cancel included.
        tvReport.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        setContentView(rootView);

        setWidth(UiTools.dip2px(MyApplication.getInstance(),88));
        setHeight(UiTools.dip2px(MyApplication.getInstance(),77));
        setFocusable(true);
    }
}
