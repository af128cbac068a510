/*
 * VideoView that swaps width and height when measuring, so its measured width is the height it was
 * offered and vice versa.
 */
package com.midator.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 修改 onMeasure 方法，测量时宽高互换
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and 0 when unspecified;
        // for example, specs of 1080 by 1920 measure as 1920 by 1080.
        int width = getDefaultSize(0,widthMeasureSpec);
        int height = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(height,width);
    }
}
