/*
 * A four-digit code entry built as a centred row of four bordered boxes with a full-size EditText
 * stacked on top of it. The EditText takes focus, key presses and deletes, but its text is
 * transparent and its cursor hidden. After every change, its watcher copies character i into box i
 * and blanks the rest. getCurrentNumber reads the EditText, so the boxes only display what it
 * holds.
 */
package com.midator.music.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midator.music.utils.UiTools;

/**
 * 验证码输入框: four digit boxes over a transparent numeric field that takes the typing and deletes.
 */
public class NumberInputView extends FrameLayout {

    /**
     * COUNT sizes both the boxes array and the input's LengthFilter, so afterTextChanged never
     * indexes past the last box.
     */
    private static final int COUNT = 4;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText input;

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        // Boxes are 48dp squares with an 8dp margin on each side, so neighbours sit 16dp apart;
        // the corner radius is half the gap, 4dp.
        int boxSize = UiTools.dip2px(context, 48);
        int gap = UiTools.dip2px(context, 8);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(UiTools.dip2px(context, 1), Color.GRAY);
            bg.setCornerRadius(gap / 2f);
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the input, so the input lies above it in the FrameLayout and
        // receives the touches.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at four characters, e.g. typing "12345" keeps "1234", so every
        // typed character has a box.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        input.setCursorVisible(false);
        input.setTextColor(Color.TRANSPARENT);
        input.setBackground(null);
        // With long-click off, no selection or paste menu opens over the invisible text.
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Example: text "12" fills "1", "2", "", "", and deleting from "123" to "12"
                    // blanks the third box again.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The digits typed so far, never null.
     */
    public String getCurrentNumber() {
        // Between zero and four characters, empty before anything is typed.
        return input.getText().toString();
    }
}
