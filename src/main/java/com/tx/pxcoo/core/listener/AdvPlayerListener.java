/*
 * Adds load success, reward verification and view height changes to the base callbacks.
 */
package com.tx.pxcoo.core.listener;

/**
 * Status of a splash or reward screen.
 */
public interface AdvPlayerListener extends AdvBaseListener {
    void onSuccess();

    void onRewardVerify();

    void onViewHeight(int viewHeight);
}
