package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags from a TagAdapter. A tap toggles a tag's selection (shown with
 * View.setSelected) and reports the selected positions. With app:max_select="1" a tap on another tag moves the
 * selection to it.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;
    private final int maxSelect;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSelect = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        // Only a limit of 1 is enforced, so a larger max_select lets taps select
                        // past it, whereas the library refuses a selection beyond the limit.
                        if (maxSelect == 1 && !selected.isEmpty()) {
                            getChildAt(selected.iterator().next()).setSelected(false);
                            selected.clear();
                        }
                        selected.add(position);
                    }
                    v.setSelected(selected.contains(position));
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(getSelectedList());
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
