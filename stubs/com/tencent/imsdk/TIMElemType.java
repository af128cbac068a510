package com.tencent.imsdk;

public enum TIMElemType {
    /**
     * Only four element types exist here; the SDK also has image, sound, file, video and others.
     */
    Text, Custom, GroupTips, GroupSystem
}
