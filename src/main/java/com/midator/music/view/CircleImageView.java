/*
 * Clips the normal ImageView drawing to a circle, then strokes a ring over it when a border width
 * is set. The path is rebuilt on each draw from the current size.
 */
package com.midator.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.midator.music.R;

/**
 * 圆形头像: draws its drawable (any kind, colour filter included) clipped to a circle, with an
 * optional border (civ_border_width, civ_border_color).
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // Without the attributes, the border width is 0, so no ring is drawn, and the color
        // defaults to white.
        borderWidth = a.getDimension(R.styleable.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // FIT_CENTER, the default, would leave empty bands inside the circle for a non-square
        // image. It is swapped for CENTER_CROP, which also replaces an explicit fitCenter.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The smaller half-side keeps the circle inside the view. For example, 100×80 px gives a
        // radius of 40.
        float r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the border is drawn unclipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centered on its path, so pulling the radius in by half the width keeps
            // the ring inside the view. For example, radius 40 with border 4 draws at 38, spanning
            // 36 to 40.
            canvas.drawCircle(cx, cy, r - borderWidth / 2, borderPaint);
        }
    }
}
