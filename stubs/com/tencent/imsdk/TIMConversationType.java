package com.tencent.imsdk;

/**
 * The SDK's enum also has Invalid and System.
 */
public enum TIMConversationType {
    C2C, Group
}
