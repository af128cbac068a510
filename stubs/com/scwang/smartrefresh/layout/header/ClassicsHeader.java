package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> {
    /**
     * Only a Context constructor exists here; the library's header also takes an AttributeSet,
     * which XML layout inflation needs.
     */
    public ClassicsHeader(Context context) {
        super(context, new String[]{"下拉刷新", "松开刷新", "正在刷新…", "刷新完成"}, false);
    }
}
