package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> {
    /**
     * Only a Context constructor exists here; the library's footer also takes an AttributeSet,
     * which XML layout inflation needs.
     */
    public ClassicsFooter(Context context) {
        super(context, new String[]{"上拉加载更多", "松开加载更多", "正在加载…", "没有更多数据了"}, true);
    }
}
