/*
 * A full-screen, focusable popup that shows a message from a string resource and a title parsed as
 * HTML. Its close image passes clicks to the caller's listener, which decides whether to dismiss.
 */
package com.midator.music.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midator.music.MyApplication;
import com.midator.music.R;

public class PageTripsDialog extends PopupWindow {

    private View rootView ;
    private TextView tv_trip_msg;
    private ImageView tv_trip_close;
    private TextView tv_trip_title;

    public PageTripsDialog(Context context, int msg , String title , View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_trip,null) ;
        tv_trip_msg = rootView.findViewById(R.id.tv_trip_msg);
        tv_trip_close = rootView.findViewById(R.id.tv_trip_close);
        tv_trip_title = rootView.findViewById(R.id.tv_trip_title);
        tv_trip_close.setOnClickListener(listener);
        setContentView(rootView);
        // Because msg is an int, setText(int) treats it as a string resource id rather than
        // printing the number.
        tv_trip_msg.setText(msg);
        // fromHtml turns markup in the title into styled text, and plain text passes through
        // unchanged.
        tv_trip_title.setText(Html.fromHtml(title));

        setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(R.color.blackfourtoten));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside touches do not close the popup, so it stays open until the caller's listener
        // dismisses it.
        setOutsideTouchable(false);
    }
}
