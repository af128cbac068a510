/*
 * ViewPager whose drag paging can be switched off with setScroll(false). Both touch hooks then
 * return false, so the pager neither claims nor handles touches, while its children still receive
 * them. Scrolling is on by default.
 */
package com.midator.music.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPage extends ViewPager {

    private boolean isScroll = true;

    /**
     * Takes effect from the next touch event; pages can still be changed in code, since only the
     * touch hooks check this flag.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public NoScrollViewPage(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
