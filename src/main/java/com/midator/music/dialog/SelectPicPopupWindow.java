package com.midator.music.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midator.music.R;

/**
 * Bottom menu for a new avatar: take a photo, pick one from the gallery, or cancel. All three go to
 * the caller's listener, which branches on the view id and dismisses the window.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View rootView = context.getLayoutInflater().inflate(R.layout.popup_select_pic, null);
        rootView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        rootView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        rootView.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
