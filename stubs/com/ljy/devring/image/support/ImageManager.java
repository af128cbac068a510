package com.ljy.devring.image.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Loads images into views with Glide, shaped and cached as a LoadOption says. */
public class ImageManager {
    private final Context mContext;

    public ImageManager(Context context) {
        mContext = context;
    }

    public void loadNet(String url, ImageView imageView) {
        loadNet(url, imageView, new LoadOption());
    }

    public void loadNet(String url, ImageView imageView, LoadOption option) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(option.isUseDiskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!option.isUseMemoryCache);
        if (option.loadingResId != 0) options = options.placeholder(option.loadingResId);
        if (option.errorResId != 0) options = options.error(option.errorResId);
        Transformation<Bitmap> shape = option.isCircle
                ? new CircleBorder(option.borderWidth * mContext.getResources().getDisplayMetrics().density,
                option.borderColorRes == 0 ? 0 : ContextCompat.getColor(mContext, option.borderColorRes))
                : option.roundRadius > 0 ? new RoundedCorners(option.roundRadius) : null;
        if (shape != null) options = options.transform(shape);
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(url).apply(options);
        if (option.isShowTransition) request = request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(imageView);
    }

    /** Crops to a circle and draws a ring of the given width and colour around it. */
    static class CircleBorder extends BitmapTransformation {
        private final float mWidth;
        private final int mColor;

        CircleBorder(float width, int color) {
            mWidth = width;
            mColor = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (mWidth <= 0) return circle;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mWidth);
            paint.setColor(mColor);
            float r = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, r - mWidth / 2, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorder && ((CircleBorder) o).mWidth == mWidth && ((CircleBorder) o).mColor == mColor;
        }

        @Override
        public int hashCode() {
            return 31 * Float.floatToIntBits(mWidth) + mColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ByteBuffer.allocate(12).putInt(0x43424f52).putFloat(mWidth).putInt(mColor).array());
        }
    }
}
