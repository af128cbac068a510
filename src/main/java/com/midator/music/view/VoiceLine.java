/*
 * A custom view that draws an animated wave across its width, or a flat grey line when stopped.
 * While running, each onDraw advances phase, draws four curves and schedules another frame 30 ms
 * later, so drawing repeats until stop() clears run. The wave's amplitude, noise, is a share of
 * MAX (half the wave height minus 4 px). Each curve is shaped by globalAttenuationFn, which tapers
 * it to almost nothing at both ends.
 */
package com.midator.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.midator.music.R;
import com.midator.music.utils.UiTools;

public class VoiceLine extends View {
    private float WAVHeight;
    private float WAVWidth;

    private float K = 2.0f;

    private float F = 3;

    private float speed = 0.01f;

    private float noise = 0.0f;

    private float phase = 0.0f;

    private float MAX = 0.0f;
    Paint paint;

    public VoiceLine(Context context) {
        this(context, null);
    }

    public VoiceLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceLine);
        // Defaults to 32 dp; at density 2 that is 64 px, giving MAX = 28.
        WAVHeight = typedArray.getDimension(R.styleable.VoiceLine_wave_height, UiTools.dip2px(context, 32));
        MAX = WAVHeight / 2 - 4;
        speed = 0.4f;
        // Must follow the MAX assignment: noise becomes 0.4 × 28 = 11.2 px in the example above.
        setNoise(0.4f);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        start();
        typedArray.recycle();
    }

    /**
     * 开始动画
     */
    public void start() {
        phase = 0;
        run = true;
    }

    /**
     * 停止动画
     */
    public void stop() {
        run = false;
    }

    /**
     * 设置噪音范围
     */
    public void setNoise(float amplitude) {
        // Amplitudes above 1 are capped, so noise never exceeds MAX.
        noise = MAX * Math.min(amplitude, 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size is captured only while still zero, so later size changes keep the first
        // values.
        if (WAVHeight == 0) {
            WAVHeight = getMeasuredHeight();
            MAX = WAVHeight / 2 - 4;
        }
        if (WAVWidth == 0f) {
            WAVWidth = getMeasuredWidth();
        }
    }

    /**
     * 是否开启了动画效果
     */
    private boolean run = false;

    @Override
    protected void onDraw(Canvas canvas) {
        if (!run) {
            drawLineFirst(canvas, 1, 0xFF999999, 2);
            return;
        }
        super.onDraw(canvas);
        // 64π is a multiple of 2π, so wrapping phase keeps the float small without a jump in the
        // sine.
        phase = (float) ((phase + speed) % (Math.PI * 64));
        // The three lighter, thinner curves are drawn first so the darker main curve sits on top;
        // dividing by attenuation shrinks them, e.g. 1.2 gives 0.83 of full amplitude.
        drawLine(canvas, 1.2f, 0xFFCDCDCD, 1);
        drawLine(canvas, 1.6f, 0xFFCDCDCD, 1);
        drawLine(canvas, 2, 0xFFCDCDCD, 1);
        drawLine(canvas, 1, 0xFF999999, 2);
        postInvalidateDelayed(30);
    }

    /**
     * 全局衰减函数
     */
    private float globalAttenuationFn(float x) {
        // With K = 2 this is (8 / (8 + x⁴))⁴: 1 at x = 0 and (1/3)⁴ ≈ 0.012 at x = ±2.
        return (float) (Math.pow(K * 4 / (K * 4 + Math.pow(x, 4)), K * 2));
    }

    /**
     * 画线的方式
     */
    private void drawLine(Canvas canvas, float attenuation, int color, float width) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        Path mPath = new Path();
        float x;
        float y;
        mPath.moveTo(0, 0);
        // Samples x from -K to K in 0.01 steps (about 400 points), mapped linearly so -K lands at
        // 0 and K at WAVWidth.
        for (x = -K; x < K; x += 0.01) {
            // Centred on half the wave height; the largest offset is noise / attenuation near x =
            // 0.
            y = (float) (WAVHeight / 2 + noise * globalAttenuationFn(x) * (1 / attenuation) * Math.sin(F * x - phase));
            mPath.lineTo(WAVWidth * ((x + K) / (2 * K)), y);
        }
        canvas.drawPath(mPath, paint);
    }

    /**
     * 画静止时的水平线
     */
    private void drawLineFirst(Canvas canvas, float attenuation, int color, float width) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        Path mPath = new Path();
        float x;
        mPath.moveTo(0, 0);
        for (x = -K; x < K; x += 0.01) {
            // Unlike drawLine, the height comes from the current measured height, halved with
            // integer division.
            mPath.lineTo(WAVWidth * ((x + K) / (2 * K)), getMeasuredHeight()/2);
        }
        canvas.drawPath(mPath, paint);
    }

}
