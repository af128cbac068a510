/*
 * A small 160 by 60 dp popup on a transparent background that shows one message taken from a
 * string resource id. It stays open until the caller dismisses it.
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

public class PopHomeTrip extends PopupWindow {

    private View rootView ;
    private TextView tv_home_trip;

    public PopHomeTrip(Context context,  int msgRes) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.popup_home_trip, null);
        tv_home_trip = rootView.findViewById(R.id.tv_home_trip);
        setContentView(rootView);
        // msgRes goes to setText(int), so it has to be a valid string resource id.
        tv_home_trip.setText(msgRes);
        // dip2px converts density-independent pixels to screen pixels, so the popup keeps the same
        // physical size on any density.
        setWidth(UiTools.dip2px(MyApplication.getInstance(),160));
        setHeight(UiTools.dip2px(MyApplication.getInstance(),60));

        setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(R.color.transparent));
        setFocusable(true);
        setOutsideTouchable(false);
    }
}
