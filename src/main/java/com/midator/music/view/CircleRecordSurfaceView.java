/*
 * Draws a SurfaceView record button. setters set the bitmaps, colors, radius in dp and duration in
 * seconds; startDraw() spawns a thread that grows the arc from the time elapsed and stops itself
 * once the arc is full. drawFrame is shared by that thread and the UI thread, and draws only
 * between surfaceCreated and surfaceDestroyed. reset() and the bitmap setter redraw at once, while
 * stopDraw only ends the thread and leaves the last frame on screen.
 */
package com.midator.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.midator.music.utils.UiTools;

/**
 * Press-and-hold record button: the start bitmap while idle, the stop bitmap while recording, and an arc that
 * closes around it over the duration, drawn on a thread of its own. When the arc is full the CompleteTimeCallBack
 * is told, on that thread.
 */
public class CircleRecordSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration = 10;
    private Bitmap startBitmap;
    private Bitmap stopBitmap;
    private int arcColor = Color.GREEN;
    private int smallCircleColor = Color.GREEN;
    private int defaultRadius = 50;
    private CompleteTimeCallBack callBack;
    /**
     * These three fields are read by the drawing thread and written from the UI thread, hence
     * volatile.
     */
    private volatile boolean drawing;
    private volatile boolean surfaceReady;
    private volatile float sweep;

    public CircleRecordSurfaceView(Context context) {
        this(context, null);
    }

    public CircleRecordSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // A translucent surface on top lets the views behind it show through the cleared areas
        // around the button.
        setZOrderOnTop(true);
    }

    /** In seconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartBitmap(int resId) {
        startBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Drawing before the surface exists does nothing; surfaceCreated draws the bitmap later.
        drawFrame();
    }

    public void setStopBitmap(int resId) {
        stopBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setArcColor(int color) {
        arcColor = color;
    }

    public void setSmallCircleColor(int color) {
        smallCircleColor = color;
    }

    /** The button's radius in dp; the arc runs just outside it. */
    public void setDefaultRadius(int radius) {
        defaultRadius = radius;
    }

    public void completeTime(CompleteTimeCallBack callBack) {
        this.callBack = callBack;
    }

    public void startDraw() {
        // The guard keeps a second drawing thread from starting while one is running.
        if (drawing) {
            return;
        }
        drawing = true;
        sweep = 0;
        new Thread(this, "circle-record").start();
    }

    public void stopDraw() {
        // The arc keeps its current sweep; reset() clears it.
        drawing = false;
    }

    /** Back to idle: no arc, the start bitmap. */
    public void reset() {
        drawing = false;
        sweep = 0;
        drawFrame();
    }

    @Override
    public void run() {
        long start = SystemClock.uptimeMillis();
        while (drawing) {
            // The sweep is based on the time elapsed, not on frame count, so slow frames do not
            // stretch the recording. For example, with duration 10, after 5,000 ms the sweep is
            // 180°; the cap holds it at 360.
            sweep = Math.min(360f, 360f * (SystemClock.uptimeMillis() - start) / (duration * 1000f));
            drawFrame();
            if (sweep >= 360f) {
                drawing = false;
                // stop() runs on the drawing thread, so a callback that touches views must post to
                // the UI thread.
                if (callBack != null) {
                    callBack.stop();
                }
                return;
            }
            try {
                // A 30 ms pause gives about 33 frames per second.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Synchronized because the UI thread and the drawing thread both lock the same surface.
     */
    private synchronized void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        // lockCanvas returns null when the surface is not usable; the frame is simply skipped.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // For example, 50 dp at density 2 gives r = 100 px, a 10 px stroke and a ring radius
            // of 110.
            float r = UiTools.dip2px(getContext(), defaultRadius);
            float stroke = r / 10;
            // While drawing is on, the stop bitmap is shown if set; otherwise the start bitmap is
            // used.
            Bitmap bitmap = drawing && stopBitmap != null ? stopBitmap : startBitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(cx - r, cy - r, cx + r, cy + r), paint);
            }
            if (sweep > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(arcColor);
                float ring = r + stroke;
                // The arc starts at -90°, the top, and sweeps clockwise.
                canvas.drawArc(new RectF(cx - ring, cy - ring, cx + ring, cy + ring), -90, sweep, false, paint);
                // The dot sits at the arc's end. For example, a sweep of 90 gives angle 0, which
                // places it at (cx + ring, cy).
                double head = Math.toRadians(sweep - 90);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(smallCircleColor);
                canvas.drawCircle(cx + ring * (float) Math.cos(head), cy + ring * (float) Math.sin(head), stroke, paint);
            }
        } finally {
            // Posting in finally always returns the canvas, even if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes later drawFrame calls return at once; a running thread keeps
        // timing and can still fire the callback.
        surfaceReady = false;
    }

    public interface CompleteTimeCallBack {
        void stop();
    }
}
