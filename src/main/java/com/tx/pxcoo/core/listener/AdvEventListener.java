/*
 * Adds load success and content height changes to the base ad callbacks.
 */
package com.tx.pxcoo.core.listener;

/**
 * Events of an ExpressAdvView.
 */
public interface AdvEventListener extends AdvBaseListener {
    void onSuccess();

    void onHeightChanged(int height);
}
