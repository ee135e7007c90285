/*
 * Splash callbacks added to the base listener: the loaded ad and a load timeout.
 */
package com.tx.pxcoo.core.listener;

import com.anythink.splashad.api.ATSplashAd;

public interface SplashAdListener extends AdvBaseListener {
    void onLoaded(ATSplashAd ad);

    void onTimeout();
}
