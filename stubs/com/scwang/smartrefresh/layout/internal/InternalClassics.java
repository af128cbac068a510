package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Header or footer row: an arrow and a text that follow the pull state. */
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {
    public static final int PULL = 0;
    public static final int RELEASE = 1;
    public static final int WORKING = 2;
    public static final int DONE = 3;
    private final ImageView arrow;
    private final TextView title;
    private final String[] texts;

    protected InternalClassics(Context context, String[] texts, boolean up) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        arrow = new ImageView(context);
        arrow.setImageResource(up ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        addView(arrow, new LayoutParams(dp(20), dp(20)));
        title = new TextView(context);
        title.setPadding(dp(10), 0, 0, 0);
        addView(title);
        setState(PULL);
    }

    /**
     * While WORKING this row shows only its text, with no spinning progress image like the
     * library's header and footer show.
     */
    public void setState(int state) {
        title.setText(texts[state]);
        arrow.setVisibility(state <= RELEASE ? VISIBLE : GONE);
        arrow.setRotation(state == RELEASE ? 180 : 0);
    }

    @SuppressWarnings("unchecked")
    public T setDrawableSize(int sizeDp) {
        LayoutParams lp = (LayoutParams) arrow.getLayoutParams();
        lp.width = lp.height = dp(sizeDp);
        arrow.setLayoutParams(lp);
        return (T) this;
    }

    /**
     * Same as setDrawableSize here, since there is no progress view; in the library,
     * setDrawableSize sizes both arrow and progress, and this method sizes only the arrow.
     */
    public T setDrawableArrowSize(int sizeDp) {
        return setDrawableSize(sizeDp);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
