/*
 * Callbacks shared by every ad listener: an error with its code and message, plus show, click and
 * close.
 */
package com.tx.pxcoo.core.listener;

/**
 * Events every ad reports. The last argument of onError is the ad id.
 */
public interface AdvBaseListener {
    void onError(int code, String message, String subCode);

    void onShow();

    void onClick();

    void onClose();
}
