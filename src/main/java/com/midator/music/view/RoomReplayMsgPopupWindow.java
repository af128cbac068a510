/*
 * A popup that turns each child of the inflated view's msg_list into a clickable preset message
 * and passes the tapped text to a Listener. The constructor wires the clicks once, so the listener
 * given at construction receives every tap. On API 24 and above, showAsDropDown first stretches
 * the popup from the anchor's bottom edge to the bottom of the screen.
 */
package com.midator.music.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midator.music.R;

public class RoomReplayMsgPopupWindow extends PopupWindow {

    private TextView view4;

    private TextView view2;

    private TextView view1;

    private TextView view3;

    private LinearLayout msg_list;
    private Context mContext;



    public RoomReplayMsgPopupWindow(View view, Context context, Listener listener){
        super(view);
        mListener=listener;
        mContext=context;
        msg_list=view.findViewById(R.id.msg_list);
        int count=msg_list.getChildCount();
        // Every child is cast to TextView, so msg_list must hold only TextViews or construction
        // throws ClassCastException.
        for (int i = 0; i <count ; i++) {
             final TextView textView= (TextView) msg_list.getChildAt(i);
             textView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The text is read at click time, so later changes to a child's text are what
                     // the listener receives.
                     mListener.OnClick(textView.getText().toString());
                 }
             });
        }
        // A fully transparent background, with outside-touchable and focusable set, lets touches
        // outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a screen 1920 px tall with the anchor's visible bottom at 600 gives a popup
            // height of 1320.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
    private RoomReplayMsgPopupWindow.Listener mListener;
    public interface Listener{
        void OnClick(String msg);
    }
}
