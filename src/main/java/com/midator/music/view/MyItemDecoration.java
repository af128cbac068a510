/*
 * Draws a solid horizontal divider of the given colour and pixel height beneath every RecyclerView
 * row except the last adapter item. getItemOffsets reserves the space below each row and onDraw
 * paints a rectangle into that space. Both decide through isLast, so the reserved gap and the
 * painted line always agree.
 */
package com.midator.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider: a line of the given colour and px thickness below every row but the last.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private MyItemDecoration(@ColorInt int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    /**
     * The only way to build an instance; it always draws horizontal lines below rows.
     */
    public static RecyclerView.ItemDecoration createVertical(Context context, @ColorInt int color, int size) {
        return new MyItemDecoration(color, size);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        // A missing adapter or a child with no adapter position (such as one being removed) counts
        // as last and gets no gap. Example: with 5 items, positions 0–3 get size px below them and
        // position 4 gets 0.
        return parent.getAdapter() == null || pos == RecyclerView.NO_POSITION || pos >= parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's content width between its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts below the child's bottom margin, which is where the offset from
            // getItemOffsets begins; every RecyclerView child carries RecyclerView.LayoutParams,
            // so the cast holds.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
