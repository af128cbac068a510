package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's, this has no getElementCount.
 */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();

    /** 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i < elems.size() ? elems.get(i) : null;
    }
}
