package com.tencent.imsdk;

public enum TIMGroupTipsType {
    /**
     * The SDK also has admin and info-change tips.
     */
    Join, Quit, Kick
}
