/*
 * Scales ViewPager pages by scroll position, near full size at the centre and shrinking toward
 * 0.85 further off, and nudges partly visible pages inward by at most 2 pixels.
 */
package com.midator.music.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GuidePageAnimator implements ViewPager.PageTransformer {
    private Context mContext;
    private float MAX_SCALE = 1;
    private float MIN_SCALE = 0.85f;
    private ObjectAnimator animator = null;
    public GuidePageAnimator(Context context) {
        this.mContext = context;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {


        // Subtracting 0.15 puts full scale at raw position 0.15: raw 0 becomes -0.15 and scales to
        // 0.85 + 0.85 * 0.15 = 0.9775.
        position = position -0.15f;
        if (position <= 1.0F) {

            float scaleFactor = MIN_SCALE + (1-Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position>0)
                page.setTranslationX(-scaleFactor * 2f);
            else if (position<0 && position>-1)
                page.setTranslationX(scaleFactor * 2f);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }

}
