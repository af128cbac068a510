/*
 * Shows one gift banner (sender, gift and receiver images plus an "xN" count) that callers drive
 * by passing each gift message to setGift and then its increment to addNum. setGift reloads the
 * three images and zeroes the count only when the sender/gift/receiver image triple differs from
 * the running combo, so repeats of one triple add up. Each addNum updates the text, plays a short
 * shrink animation and restarts the hide timer. When the timer fires, the hide Runnable hides the
 * view and clears the count and key, so the next gift starts a fresh combo.
 */
package com.midator.music.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midator.music.R;
import com.midator.music.data.room_match.GiftMsg;

/**
 * The room's gift banner: sender, gift, receiver and a "xN" combo count. The same gift again
 * raises the count; the banner hides after a few seconds without gifts.
 */
public class GiftItemView extends LinearLayout {
    /**
     * Milliseconds after the latest addNum before the hide Runnable runs.
     */
    private static final long SHOW_TIME = 3000;

    private final ImageView ivFrom;
    private final ImageView ivGift;
    private final ImageView ivTo;
    private final TextView tvNum;
    /**
     * The three image URLs of the running combo joined by "|"; null means no combo, so the next
     * setGift always counts as new.
     */
    private String comboKey;
    private int num;

    /**
     * Resets num and comboKey along with hiding, so a gift arriving after the banner hid starts
     * again from zero.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            num = 0;
            comboKey = null;
        }
    };

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_item, this, true);
        ivFrom = findViewById(R.id.iv_gift_item_from);
        ivGift = findViewById(R.id.iv_gift_item_gift);
        ivTo = findViewById(R.id.iv_gift_item_to);
        tvNum = findViewById(R.id.tv_gift_item_num);
        setVisibility(GONE);
    }

    public void setGift(GiftMsg gift) {
        // Only the image URLs identify a combo: gifts whose sender avatar, gift image and receiver
        // avatar are all equal share one count, e.g. "a.png|rose.png|b.png" twice in a row keeps
        // num running.
        String key = gift.getFromUserImg() + "|" + gift.getGiftImg() + "|" + gift.getToUserImg();
        // TextUtils.equals accepts the null comboKey left by the constructor or by hide, so the
        // first gift after either always reloads.
        if (!TextUtils.equals(key, comboKey)) {
            comboKey = key;
            num = 0;
            load(gift.getFromUserImg(), ivFrom);
            load(gift.getGiftImg(), ivGift);
            load(gift.getToUserImg(), ivTo);
        }
        setVisibility(VISIBLE);
    }

    public void addNum(int add) {
        num += add;
        tvNum.setText("x" + num);
        tvNum.setScaleX(1.6f);
        tvNum.setScaleY(1.6f);
        tvNum.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        // Removing before posting keeps at most one hide pending, so every gift extends the
        // banner: gifts at 0 s and 2 s hide it at 5 s, not 3 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }

    private void load(String url, ImageView view) {
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so it does not fire after the view leaves the window; num and
        // comboKey keep their values.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
