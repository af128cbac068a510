/*
 * Two constants, STOP_UPLOAD and STOP_DOWNLOAD, with no fields or behavior.
 */
package com.midator.music.bus.rxbus.event;

public enum  LifeEvent{
    STOP_UPLOAD,
    STOP_DOWNLOAD
}
