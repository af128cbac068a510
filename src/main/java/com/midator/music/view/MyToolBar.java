/*
 * Toolbar that inflates its own title bar layout into itself, with a title text, a left icon and a
 * right side that shows either text or an icon. The constructor inflates first, then finds the
 * four child views and wires their clicks. Only then does it apply the TitleBar attributes from
 * XML, since initAttr writes into those views. Clicks on the left icon, right icon and right text
 * are forwarded to the Delegate set through setDelegate, and are ignored while none is set.
 */
package com.midator.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midator.music.R;

/**
 * 自定义标题栏
 */
public class MyToolBar extends Toolbar {


    private TextView toolbar_title;
    private int titleColor;
    private ImageView toolbar_left_iv;
    private TextView toolbar_right_tv;
    private ImageView toolbar_right_iv;
    private Drawable left_icon;
    private Drawable right_icon;
    private Delegate mDelegate;

    /**
     * Chains to the two-argument constructor with no attributes, which in turn passes a default
     * style of 0.
     */
    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching view_title to this toolbar must come first, because initView looks its
        // children up by id.
        inflate(context, R.layout.view_title, this);
        initView();
        setListener();

        // getIndexCount counts only the attributes that have a value, so the loop visits only
        // those, in the order getIndex returns them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int indexCount = typedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            initAttr(typedArray.getIndex(i), typedArray);
        }
        // The TypedArray goes back to the pool after the loop and must not be read after this
        // point.
        typedArray.recycle();

    }


    /**
     * @param : 这里的各个索引的值在attrs文件中的declare-styleable配置
     */
    protected void initAttr(int index, TypedArray typedArray) {
        // Each index is an attribute's position in the TitleBar declare-styleable.
        if (index == R.styleable.TitleBar_title_text) {
            // Absent or empty text clears the title.
            if (TextUtils.isEmpty(typedArray.getText(index))) {
                toolbar_title.setText("");
            } else {
                toolbar_title.setText(typedArray.getText(index));
            }

        } else if (index == R.styleable.TitleBar_title_visible) {
            // The title stays visible unless the attribute is explicitly false.
            if (typedArray.getBoolean(index, true)) {
                toolbar_title.setVisibility(VISIBLE);
            } else {
                toolbar_title.setVisibility(GONE);
            }

        } else if (index == R.styleable.TitleBar_left_icon) {
            left_icon = typedArray.getDrawable(index);
            toolbar_left_iv.setImageDrawable(left_icon);
        } else if (index == R.styleable.TitleBar_left_visible) {
            if (typedArray.getBoolean(index, false)) {
                toolbar_left_iv.setVisibility(GONE);
                toolbar_left_iv.setVisibility(VISIBLE);
            } else {
                toolbar_right_tv.setVisibility(VISIBLE);
                toolbar_right_iv.setVisibility(GONE);
            }
        } else if (index == R.styleable.TitleBar_right_icon) {
            right_icon = typedArray.getDrawable(index);
            // With no drawable, the right icon is hidden rather than shown empty.
            if (right_icon == null) {
                toolbar_right_iv.setVisibility(GONE);
            } else {
                toolbar_right_iv.setVisibility(VISIBLE);
                toolbar_right_iv.setImageDrawable(right_icon);
            }
        } else if (index == R.styleable.TitleBar_right_text) {

            // Any right text, even empty, shows the text and hides the right icon, so whichever of
            // right_icon and right_text is applied later decides the right side.
            if (TextUtils.isEmpty(typedArray.getText(index))) {
                toolbar_right_tv.setVisibility(VISIBLE);
                toolbar_right_iv.setVisibility(GONE);

                toolbar_right_tv.setText("");
            } else {
                toolbar_right_tv.setVisibility(VISIBLE);
                toolbar_right_iv.setVisibility(GONE);

                toolbar_right_tv.setText(typedArray.getText(index));
            }
        } else if (index == R.styleable.TitleBar_title_text_color) {
            // White is the fallback when the attribute cannot be read as a colour.
            titleColor = typedArray.getColor(index, getResources().getColor(R.color.white));
            toolbar_title.setTextColor(titleColor);
        }

    }

    /**
     * Sets the title at run time, replacing any title_text applied from XML.
     */
    public void setMyTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * @description : 控件点监听
     */
    private void setListener() {
        // Each listener checks mDelegate at click time, so a delegate set after construction still
        // receives clicks.
        toolbar_left_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickLeftIV();
                }
            }
        });

        toolbar_right_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickRightIV();
                }
            }
        });

        toolbar_right_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickRightTV();
                }
            }
        });
    }


    /**
     * @description : 控件初始化
     */
    private void initView() {
        // Must run after the inflate call in the constructor, since these children only exist once
        // view_title is attached to this toolbar.
        toolbar_title = findViewById(R.id.tv_title);
        toolbar_left_iv = findViewById(R.id.iv_title_exit);
        toolbar_right_tv = findViewById(R.id.tv_title_right);
        toolbar_right_iv = findViewById(R.id.iv_title_right);
    }



    /**
     * Receives taps on the left icon, the right icon and the right text.
     */
    public interface Delegate {
        void onClickLeftIV();

        void onClickRightIV();

        void onClickRightTV();
    }

    /**
     * Returns this so the call can be chained.
     */
    public MyToolBar setDelegate(Delegate delegate) {
        mDelegate = delegate;
        return this;
    }

}
