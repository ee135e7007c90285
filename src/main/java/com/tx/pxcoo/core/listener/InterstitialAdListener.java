/*
 * Base ad callbacks plus onLoaded, which delivers the loaded ATInterstitial.
 */
package com.tx.pxcoo.core.listener;

import com.anythink.interstitial.api.ATInterstitial;

public interface InterstitialAdListener extends AdvBaseListener {
    void onLoaded(ATInterstitial ad);
}
